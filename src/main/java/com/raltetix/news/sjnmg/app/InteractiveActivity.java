/*
 * Discovery screen with three fixed entry buttons and a list of hot events. The events are fetched
 * once in the background during onCreate, but only when NetUtils reports a connection. The fetched
 * result fills mEvents. EventAdapter draws from that list, and the item click handler indexes into
 * it by position to open the sign-up page. The submission entry needs storage permission.
 * openTouGao requests it with code 0 and onTouGaoPermission handles the answer. Both are static so
 * another activity can reuse them.
 */
package com.raltetix.news.sjnmg.app;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.raltetix.news.sjnmg.R;
import com.raltetix.news.sjnmg.common.Settings;
import com.raltetix.news.sjnmg.page.ShopTongling;
import com.raltetix.news.sjnmg.page.TouGaoXSBN;
import com.raltetix.news.sjnmg.result.HotActivityResult;
import com.raltetix.news.sjnmg.util.NetUtils;
import com.raltetix.news.sjnmg.util.RequestPermissionUtil;
import com.raltetix.news.sjnmg.view.MyToast;
import com.totyu.lib.communication.http.JSONAccessor;

import java.util.ArrayList;
import java.util.List;

/** 发现：投稿、商城、分类信息入口和热门活动，活动点击进入报名页 */
public class InteractiveActivity extends BaseActivity implements View.OnClickListener {

	private List<HotActivityResult.Event> mEvents = new ArrayList<HotActivityResult.Event>();
	private EventAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_interactive);
		// The title bar color comes from the saved ThemeColor, which defaults to #e76414.
		// parseColor throws if the stored string is not a valid color.
		String themeColor = getSharedPreferences("PrefsFile", MODE_PRIVATE).getString("ThemeColor", "#e76414");
		findViewById(R.id.title_bg).setBackgroundColor(Color.parseColor(themeColor));
		findViewById(R.id.first_jujia).setOnClickListener(this);
		findViewById(R.id.second_zou).setOnClickListener(this);
		findViewById(R.id.thid_zou).setOnClickListener(this);
		ListView list = (ListView) findViewById(R.id.hotlist_view);
		mAdapter = new EventAdapter();
		list.setAdapter(mAdapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position indexes mEvents directly. This holds because EventAdapter serves
				// the same list in the same order.
				HotActivityResult.Event event = mEvents.get(position);
				Intent intent = new Intent(InteractiveActivity.this, SignUpWebActivity.class);
				intent.putExtra("INTENT_LINK_URL", event.getUrl());
				intent.putExtra("ActivitName", event.getTitle());
				intent.putExtra("ActivityDescription", event.getDescription());
				intent.putExtra("ImageUrl", event.getImageUrl());
				// The event url is sent twice, as both INTENT_LINK_URL and Fine_Url.
				intent.putExtra("Fine_Url", event.getUrl());
				intent.putExtra("ActionId", event.getId());
				startActivity(intent);
			}
		});
		if (NetUtils.isConnected(this)) {
			new HotActivityTask().execute();
		} else {
			MyToast.showToast(this, "网络不给力！").show();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.first_jujia:
			openTouGao(this);
			break;
		case R.id.second_zou:
			startActivity(new Intent(this, ShopTongling.class));
			break;
		case R.id.thid_zou:
			Intent intent = new Intent(this, SortListNeActivity.class);
			// CityID 0 and ClassifyId 1, with the sort_info title, are fixed values for this
			// entry.
			intent.putExtra("CityID", 0);
			intent.putExtra("ClassifyId", 1);
			intent.putExtra("name", getString(R.string.sort_info));
			startActivity(intent);
			break;
		}
	}

	/** 投稿要从存储卡选图片上传：有存储权限时打开投稿页，否则先申请（结果经TransactionMainTabAct转来） */
	public static void openTouGao(final Activity activity) {
		// Request code 0 here must equal the code that onTouGaoPermission accepts. Changing one
		// means changing the other.
		RequestPermissionUtil.request(activity, 0, new RequestPermissionUtil.RequestListener() {
			@Override
			public void callBack() {
				activity.startActivity(new Intent(activity, TouGaoXSBN.class));
			}
		}, RequestPermissionUtil.WRITE_EXTERNAL_STORAGE);
	}

	/** 存储权限申请的结果：同意则打开投稿页 */
	public static void onTouGaoPermission(Activity activity, int requestCode, int[] grantResults) {
		// Results for any other request code are ignored, so a caller can forward every permission
		// result here.
		if (requestCode != 0) {
			return;
		}
		// An empty grantResults, as when the request is cancelled, counts as a refusal.
		if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			activity.startActivity(new Intent(activity, TouGaoXSBN.class));
		} else {
			Toast.makeText(activity, "您未赋予权限，投稿功能不能使用", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Forwards every result; onTouGaoPermission filters them by request code.
		onTouGaoPermission(this, requestCode, grantResults);
	}

	private class HotActivityTask extends AsyncTask<Void, Void, HotActivityResult> {

		@Override
		protected HotActivityResult doInBackground(Void... params) {
			// The response is parsed into HotActivityResult. A null result is treated as a failed
			// request in onPostExecute.
			return new JSONAccessor(InteractiveActivity.this, 2).execute(Settings.HOTACTIVITY_URL, null,
					HotActivityResult.class);
		}

		@Override
		protected void onPostExecute(HotActivityResult result) {
			if (result == null) {
				MyToast.showToast(InteractiveActivity.this, "服务器请求失败").show();
			} else if (result.getCode() != 0) {
				MyToast.showToast(InteractiveActivity.this, result.getMessage()).show();
			} else {
				// This appends rather than replaces. The task runs once per onCreate, so the list
				// starts empty.
				mEvents.addAll(result.getData());
				mAdapter.notifyDataSetChanged();
			}
		}
	}

	private class EventAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mEvents.size();
		}

		@Override
		public HotActivityResult.Event getItem(int position) {
			return mEvents.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// Rows are inflated without a parent and reused once recycled.
				convertView = View.inflate(InteractiveActivity.this, R.layout.partact, null);
			}
			HotActivityResult.Event event = getItem(position);
			((TextView) convertView.findViewById(R.id.Activityname)).setText(event.getTitle());
			((TextView) convertView.findViewById(R.id.address_activ)).setText(event.getDescription());
			// Glide is bound to the application context, so loads are not tied to this activity's
			// lifecycle.
			Glide.with(getApplicationContext()).load(event.getImageUrl()).crossFade()
					.into((ImageView) convertView.findViewById(R.id.news_image));
			return convertView;
		}
	}
}
