/*
 * Loads a list of column classifications in two ways at once. GetColumnTask runs in the background
 * for column 7 and mServiceId. It downloads from the server and stores the results only when the
 * database has no rows for that column and service; otherwise it reads them from the database. At
 * the same time, initColumnData reads the database on the UI thread and fills mClassifys plus
 * parallel id and name lists. initColumnData runs right after execute and does not wait, so it
 * sees what the database held before the download finished. Whichever of the two finishes last
 * leaves its list in mClassifys.
 */
package com.raltetix.news.sjnmg.page;

import android.os.AsyncTask;
import android.os.Bundle;

import com.raltetix.news.sjnmg.app.BaseActivity;
import com.raltetix.news.sjnmg.data.ClassifyInfo;
import com.raltetix.news.sjnmg.data.ClassifyList;
import com.raltetix.news.sjnmg.data.ClassifyRelation;
import com.raltetix.news.sjnmg.db.dao.ClassifyDao;
import com.raltetix.news.sjnmg.db.dao.ClassifyRelationDao;
import com.raltetix.news.sjnmg.net.data.ClassifyParam;
import com.totyu.lib.communication.http.JSONAccessor;
import com.totyu.lib.util.LogHelper;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class Testlanmu extends BaseActivity {

	private final static String TAG = "Testlanmu";

	/**
	 * Both initColumnData and onPostExecute clear this list and refill it, so the later of the two
	 * decides its contents.
	 */
	private ClassifyList mClassifys = new ClassifyList();
// 创建保存columnId和columnName的数组，便于取值
	private ArrayList<Long> ColumnIdlist = new ArrayList<Long>();
	/**
	 * Parallel to ColumnIdlist: the entries at the same index come from the same ClassifyInfo.
	 */
	private ArrayList<String> namelist = new ArrayList<String>();

	/**
	 * 获取栏目的DAO.
	 */
	private ClassifyDao classifyDao;
	/**
	 * 
	 * 获取栏目关系的DAO，该对象用于在不同栏目下二级栏目的切换.
	 */
	private ClassifyRelationDao classifyRelationDao;

	private long mServiceId;

	/**
	 * 加载界面
	 * @param savedInstanceState 包含数据
	 * @see BaseActivity#onCreate(Bundle)
	 */
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {

			// Both DAOs share the database helper from BaseActivity's getHelper().
			classifyDao = new ClassifyDao(getHelper());
			classifyRelationDao = new ClassifyRelationDao(getHelper());

		} catch (SQLException e) {
			e.printStackTrace();
		}
		mServiceId = 24197;
		GetColumnTask task = new GetColumnTask("http://cmsweb.newsportal.example/api/Article/Classify");
		// params[0] is the column id 7, and params[1] is mServiceId, which the task sends as the
		// Pidx request value.
		task.execute(7l, mServiceId);
		// Runs immediately on the UI thread, in parallel with the task just started.
		initColumnData();
    }

	private void initColumnData() {
		try {
			classifyDao = new ClassifyDao(getHelper());
			List<ClassifyInfo> classifyInfos = classifyDao.queryClassifyList(7, -1l);

			// Only a non-empty query result replaces mClassifys and appends to the id and name
			// lists; null or empty leaves them as they were.
			if (classifyInfos != null && classifyInfos.size() > 0) {
				mClassifys.clear();
				mClassifys.addAll(classifyInfos);
				for (ClassifyInfo info:mClassifys){
					ColumnIdlist.add(info.getId());//123,456,789
					namelist.add(info.getName());//A.B.C
					LogHelper.d(TAG,info.getName()+"这是打印的name啊 现在情况");
					LogHelper.d(TAG,info.getId()+info.getName()+"现在名字Id");
				}
				LogHelper.d(TAG, mClassifys.size() + "查询集合>>>mClassifys.size()");
			

			}

		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 
	 * 将数据从服务器端所爬去下来并存储到数据库中，同时将其对应的关系表也一并存储.
	 * 
	 * @throws SQLException
	 */
	private void insertOrUpdate(List<ClassifyInfo> classifyList, long _columnId) throws SQLException {
		
		// For each item, createOrUpdate inserts or updates the classification row, and then a new
		// relation row always links it to _columnId and mServiceId.
		for (ClassifyInfo info : classifyList) {
			classifyDao.createOrUpdate(info);//添加，如果已经存在，则更新

			classifyRelationDao.create(new ClassifyRelation(info, _columnId, mServiceId));
	
		}
	}
	/**
	 * 
	 * 先从代下载下来或者从本地数据库查询数据，耗时放在doInBackground方法里完成，
	 * 
	 * 在onPostExcute里做UI操作.
	 */
	private class GetColumnTask extends AsyncTask<Long, Void, List<ClassifyInfo>> {
		private String mUrl;

		public GetColumnTask(String _url) {
			this.mUrl = _url;
		}
	
		/**
	 	 * 下载或者查询数据库中的数据.
	 	 */

		@Override
		protected List<ClassifyInfo> doInBackground(Long... params) {
			List<ClassifyInfo> classifyList = null;
	
			//如果关系表中不存在该父栏目的信息，则说明该栏目的信息刚刚加入，目前还未将子栏目信息下载并存储，
			//这里要调用ClassifyParam的setTypeId方法，该值表示请求的子栏目的路径
	
			try {
				// A count of zero means nothing is stored for this column and service yet, so the
				// list is fetched from mUrl; any other count is served from the database.
				if (classifyDao.queryClassifyCount(params[0], mServiceId) == 0) {
					JSONAccessor accessor = new JSONAccessor(Testlanmu.this, 2);
					long columnId = params[0];
					ClassifyParam classifyParam = new ClassifyParam();
	
					classifyParam.setNid("8012");
		
					classifyParam.setTypeId(String.valueOf(columnId));
					// Pidx is set only when a second argument is passed; onCreate always passes
					// mServiceId.
					if (params.length > 1)
						classifyParam.setPidx(String.valueOf(params[1]));
					//执行JSONAccessor的execute方法完成爬虫过程，第三个参数必须为List<T>
	
					classifyList = accessor.execute(mUrl, classifyParam, ClassifyList.class);
					// Only a non-empty download is written to the database; a null or empty one is
					// returned unchanged.
					if (classifyList != null && classifyList.size() > 0) {
						insertOrUpdate(classifyList, params[0]);
					}
				} else {
					classifyList = classifyDao.queryClassifyList(params[0], mServiceId);
				}
			} catch (SQLException e) {
				// On a database error the task still returns whatever classifyList holds, which is
				// either the downloaded list or null.
				e.printStackTrace();
			}
	
			return classifyList;
		}
		/**
		 * 下载完毕后更新UI.
		 */
		@Override
		protected void onPostExecute(List<ClassifyInfo> result) {
			// A null or empty result leaves mClassifys as initColumnData filled it.
			if (result != null && result.size() > 0) {
				mClassifys.clear();
				mClassifys.addAll(result);
			
				//栏目建议采用GridView来进行布局，将栏目的ID值，和栏目的名字绑定起来
	
			}
		}
	}

	
}
