/*
 * Services screen that shows cached service links at once and then refreshes them from the
 * network. onCreate loads the cached group, keyed by the service type name and value 0, into the
 * grid. When the device is online, ServiceLinkTask fetches fresh links, replaces the cached group
 * and redraws the grid. Tapping a link opens a web screen, passing its url and its detail text as
 * the name.
 */
package com.raltetix.news.sjnmg.page;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;

import com.raltetix.news.sjnmg.R;
import com.raltetix.news.sjnmg.app.BaseActivity;
import com.raltetix.news.sjnmg.app.WebLinkstActivity;
import com.raltetix.news.sjnmg.common.Settings;
import com.raltetix.news.sjnmg.db.dao.ServiceLinkDao;
import com.raltetix.news.sjnmg.result.ServiceLink;
import com.raltetix.news.sjnmg.util.NetUtils;
import com.raltetix.news.sjnmg.view.MyToast;
import com.raltetix.news.sjnmg.yintan.LinkGridSortParam;
import com.raltetix.news.sjnmg.yintan.LinkGridSortResult;
import com.raltetix.news.sjnmg.yintan.ZhengQiGridLinearLayout;
import com.totyu.lib.communication.http.JSONAccessor;

import java.sql.SQLException;

/** 服务：服务链接（缓存到数据库，离线时显示缓存），点击打开WebLinkstActivity */
public class ItemActivity extends BaseActivity {

	/**
	 * Together with type value 0, this name is the key for this screen's cached group in the
	 * table.
	 */
	private static final String SER_TYPE_NAME = "服务";
	private ZhengQiGridLinearLayout mGrid;
	private ServiceLinkDao serviceLinkDao;
	private String themeColor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.service_view);
		themeColor = getSharedPreferences("PrefsFile", MODE_PRIVATE).getString("ThemeColor", "#e76414");
		findViewById(R.id.title_bg).setBackgroundColor(Color.parseColor(themeColor));
		mGrid = (ZhengQiGridLinearLayout) findViewById(R.id.zqlly);
		mGrid.setZhengQiListener(new ZhengQiGridLinearLayout.ZhengQiListener() {
			@Override
			public void onSerGridClick(ServiceLink data) {
				Intent intent = new Intent(ItemActivity.this, WebLinkstActivity.class);
				intent.putExtra("INTENT_LINK_URL", data.getUrl());
				intent.putExtra("name", data.getDetail());
				startActivity(intent);
			}
		});
		try {
			serviceLinkDao = new ServiceLinkDao(getHelper());
			// The cache is read before any fetch, so an offline user still sees the last saved
			// links; a database error leaves the grid unset, but the fetch still runs.
			mGrid.setData(serviceLinkDao.queryServiceLinkList(SER_TYPE_NAME, 0), themeColor);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		if (NetUtils.isConnected(this)) {
			new ServiceLinkTask().execute();
		} else {
			MyToast.showToast(this, "网络不给力！").show();
		}
	}

	private class ServiceLinkTask extends AsyncTask<Void, Void, LinkGridSortResult> {

		@Override
		protected LinkGridSortResult doInBackground(Void... params) {
			LinkGridSortParam param = new LinkGridSortParam();
			param.setNid(8012);
			return new JSONAccessor(ItemActivity.this, 2).execute(Settings.SERVICELINK, param,
					LinkGridSortResult.class);
		}

		@Override
		protected void onPostExecute(LinkGridSortResult result) {
			// A failed, null or empty response returns early, leaving both the cached table and
			// the grid untouched.
			if (result == null || result.getData() == null || result.getData().isEmpty()) {
				return;
			}
			try {
				// Deleting before inserting leaves the group holding only this response's links;
				// if an insert fails part way, the rest are missing from the table, though the
				// grid still shows the full result.
				serviceLinkDao.deleteList(SER_TYPE_NAME, 0);
				for (ServiceLink link : result.getData()) {
					// Each link is tagged with the same name and value that the cache query uses,
					// so the next start finds it.
					link.setTypeValue(0);
					link.setSerTypeName(SER_TYPE_NAME);
					serviceLinkDao.create(link);
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
			mGrid.setData(result.getData(), themeColor);
		}
	}
}
