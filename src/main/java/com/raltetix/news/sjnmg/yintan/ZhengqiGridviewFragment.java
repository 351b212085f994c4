/*
 * Shows one card column's service links as a grid. It loads them from the server when the device
 * is online and from the ServiceLinkDao cache when it is offline. onCreateView reads the theme
 * color, wires the grid and pull-to-refresh, starts the load, then registers the tap handler. A
 * successful server load replaces the cached rows under the same SerTypeName and type value, so
 * later offline loads see the newest list. A tap either fetches a column list with GetColumnTask
 * and opens ModeNewActivity, or opens WebServiceActivity with the session token added; links that
 * need login first send the user to LoginActivity, and onActivityResult then finishes the open.
 */
package com.raltetix.news.sjnmg.yintan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.raltetix.news.sjnmg.R;
import com.raltetix.news.sjnmg.app.LoginActivity;
import com.raltetix.news.sjnmg.app.ModeNewActivity;
import com.raltetix.news.sjnmg.app.WebServiceActivity;
import com.raltetix.news.sjnmg.common.AppContents;
import com.raltetix.news.sjnmg.data.Article;
import com.raltetix.news.sjnmg.data.ClassifyInfo;
import com.raltetix.news.sjnmg.data.ClassifyList;
import com.raltetix.news.sjnmg.db.DatabaseHelper;
import com.raltetix.news.sjnmg.db.dao.ArticleDao;
import com.raltetix.news.sjnmg.db.dao.ServiceLinkDao;
import com.raltetix.news.sjnmg.net.data.ClassifyParam;
import com.raltetix.news.sjnmg.pullto.PullToRefreshLayout;
import com.raltetix.news.sjnmg.result.ServiceLink;
import com.raltetix.news.sjnmg.util.NetUtils;
import com.raltetix.news.sjnmg.view.MyToast;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.totyu.lib.communication.http.JSONAccessor;

import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** 政情        GridView      卡片栏目
 * 
 *
 */
public class ZhengqiGridviewFragment extends Fragment {
	
	public static final String TAG = " ZhengqiActivity";
	
	private Activity context;
	private boolean isConnectNet;
	private boolean isShowToast;
	
	private ZhengQiGridLinearLayout zqlly;
	
	
 

	/**
	 * Holds the grid contents; the loaders replace it wholesale, and the same list object is
	 * handed to the grid, which reads it directly.
	 */
	private List<ServiceLink> sort = new ArrayList<ServiceLink>();

	/**
	 * Read from the ZHEGNQILISTTYPY argument and sent as Pid in the server request.
	 */
	private int pid; // 政情
	
	/**
	 * Stored as a string and parsed with Integer.parseInt wherever it is used; it keys the cache,
	 * the server request and the flag extra.
	 */
	private String zhengqitype;  //政情type   
	private String SerTypeName;
	private String themeColor;
	
	/**
	 * Link saved when a login-required tap finds no session, so onActivityResult can open it after
	 * login.
	 */
	private String serviceUrl;   //服务链接URL

	private String link_url;
	private String blink_url;
	
	private SharedPreferences settings;
	private ServiceLinkDao serviceLinkDao;
	
	private ArticleDao dao;
	private volatile DatabaseHelper mHelper;
	private long mServiceId;
	private Article mVoteArticle;
	/**
	 * mClassifys and the three lists below are filled together by GetColumnTask in result order,
	 * so index i of namelist, ColumnIdlist and mUrls describes the same column.
	 */
	private ClassifyList mClassifys = new ClassifyList();
	private ArrayList<Integer> ColumnIdlist = new ArrayList<Integer>();
	private ArrayList<String> namelist = new ArrayList<String>();
	private  ArrayList<String> mUrls = new ArrayList<String>();
	
 
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 0 matches isLogin(0) in the tap handler; the saved serviceUrl is opened
		// only when the result code is 6.
		if (requestCode == 0&&resultCode == 6) {		
			Intent intent = new Intent(context,
					WebServiceActivity.class);
			// A link marked #IsLogin is passed unchanged; any other link gets the token joined
			// with '&', e.g. "x?a=1" becomes "x?a=1&Token=<session id>".
			if(serviceUrl.contains("#IsLogin")&&serviceUrl.indexOf("#IsLogin")!=-1){
				intent.putExtra("INTENT_LINK_URL",serviceUrl);
			}else{
				intent.putExtra("INTENT_LINK_URL", serviceUrl
						+ "&Token="+AppContents.getUserInfo().getSessionId());
			}
			startActivity(intent);
		}
	}

	@Override
	public void onAttach(Activity activity) {
		// context is the host activity, used later for preferences, toasts, intents and the
		// transition animation.
		context = getActivity();

		super.onAttach(activity);
	}
 
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			zhengqitype = getArguments().getString("EXTRA_ALBUM_INDEX");
			if (TextUtils.isEmpty(zhengqitype)) zhengqitype = "10"; // 没有类别时同请求一样按10
			SerTypeName = getArguments().getString("ZHEGNQITYPENAME");
			pid = getArguments().getInt("ZHEGNQILISTTYPY");
			isShowToast = getArguments().getBoolean("ISSHOW");
		}
		// Both DAOs share the single helper cached by getHelper.
		try {
			dao = new ArticleDao(getHelper());
			serviceLinkDao = new ServiceLinkDao(getHelper());

		} catch (java.sql.SQLException e) {

		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.zhenqigrid_fragment, container,
				false);
		// themeColor must be read before getData, because the offline path fills the grid with it
		// right away.
		settings = context.getSharedPreferences("PrefsFile", Context.MODE_PRIVATE);
		themeColor = settings.getString("ThemeColor", "#e76414");
		// initViews must run before getData, which may call zqlly.setData at once when offline.
		initViews(view);

		getData();
		
		// The grid reads the listener at click time, so registering it after the grid is filled
		// still catches every tap.
		find();
		
		return view;
	}
 
	
	//获取数据网络
	private void getData(){
		// When online, LinkSort runs asynchronously; when offline, a toast appears only if the
		// ISSHOW argument was true, and then the grid is filled from the cache.
		isConnectNet = NetUtils.isConnected(context);
		if(isConnectNet){
			new LinkSort().execute();
		}else{
			if(isShowToast){
				MyToast.showToast(context, "网络不给力！").show();
			}
			try {
				getLocalData();
			} catch (java.sql.SQLException e) {
				e.printStackTrace();
			}
		}
		
	}
	
	
	//获取本地数据库内容
	private void getLocalData() throws java.sql.SQLException {
		// If the cache has no rows for this SerTypeName and type, sort stays empty and the grid is
		// rebuilt empty.
		sort.clear();
		List<ServiceLink> links = serviceLinkDao.queryServiceLinkList(SerTypeName, Integer.parseInt(zhengqitype));
		if( links.size()>0){
			sort = links;
		}
		
		zqlly.setData(sort, themeColor);
	}
	
	//初始化控件
	private void initViews(View view) {
		zqlly = (ZhengQiGridLinearLayout) view.findViewById(R.id.zqlly);

		PullToRefreshLayout refreshLayout = (PullToRefreshLayout) view
				.findViewById(R.id.refresh_view);
		refreshLayout.setOnRefreshListener(new MyListener());
	}
	
	
	//item 点击事件
	private void find(){
		zqlly.setZhengQiListener(new ZhengQiGridLinearLayout.ZhengQiListener() {
			
			@Override
			public void onSerGridClick(ServiceLink data) {
				String url =  data.getUrl();
				Log.i("url", "*********************Url="+url);
				// An empty url marks an internal column: the entry's id goes to GetColumnTask with
				// the type so it can fetch that column list.
				if ("".equals(url)||url.length()<=0) {
					//记录服务id
					mServiceId = Long.parseLong(String.valueOf(data.getId()));
					new GetColumnTask("http://api.example/api/Article/Classify",data.getDetail())
					.execute(Long.parseLong(zhengqitype), mServiceId);
				}else {//外部资源
					// A login-required link opens only when a session exists; otherwise isLogin
					// has already started LoginActivity, and the url waits in serviceUrl for
					// onActivityResult.
					if (url.indexOf("IsLogin") != -1) {
						boolean isLogin = isLogin(0);//跳转到登录界面
						if (isLogin) {
							Intent intent = new Intent(context,
									WebServiceActivity.class);
							intent.putExtra("title", data.getDetail());
							if(url.contains("#IsLogin")&&url.indexOf("#IsLogin")!=-1){
								intent.putExtra("INTENT_LINK_URL",url);
							}else{
								intent.putExtra("INTENT_LINK_URL", url
										+ "&Token="+AppContents.getUserInfo().getSessionId());
							}
							startActivity(intent);
						}else {
							serviceUrl = url;
						}
					}else if (url.indexOf("?") == -1) {
						blink_url = url + "?Token="+AppContents.getUserInfo().getSessionId();
						Intent intent = new Intent(context,
								WebServiceActivity.class);
						intent.putExtra("title", data.getDetail());
						intent.putExtra("INTENT_LINK_URL", blink_url);
						startActivity(intent);
					}else if (url.indexOf("?") != -1) {
						link_url = url + "&Token="+AppContents.getUserInfo().getSessionId();
						Intent intent = new Intent(context,
								WebServiceActivity.class);
						intent.putExtra("title", data.getDetail());
						intent.putExtra("INTENT_LINK_URL", link_url);
						startActivity(intent);
					}
					
					
				}
				
			}
		});
	}
	
	
	//获取栏目
	private class GetColumnTask extends
			AsyncTask<Long, Void, List<ClassifyInfo>> {

		private String mUrl;
		private String title;
		public GetColumnTask(String url,String title) {
			this.mUrl = url;
			this.title = title;
		}

		@Override
		protected List<ClassifyInfo> doInBackground(Long... params) {
			// Any exception during the request is printed and yields null, which onPostExecute
			// reports as no data.
			List<ClassifyInfo> classifyList = null;
			try {
				JSONAccessor accessor = new JSONAccessor(context, 2);
				long typeId = params[0];

				ClassifyParam param = new ClassifyParam();
				param.setNid("8012");
				param.setTypeId(String.valueOf(typeId));
				// Pidx is sent only when a second parameter is passed, as the tap handler does
				// with the service id.
				if (params.length > 1)
					param.setPidx(String.valueOf(params[1]));
				classifyList = accessor.execute(mUrl,
						param, ClassifyList.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return classifyList;
		}

		@Override
		protected void onPostExecute(List<ClassifyInfo> classifyList) {
			if (!isAdded()) return; // 已离开本页时不再打开栏目
			// The three lists are cleared before filling so they match the new result index by
			// index.
			namelist.clear();
			ColumnIdlist.clear();
			mUrls.clear();
			if (classifyList != null && classifyList.size() > 0) {
				for (Iterator<ClassifyInfo> it = classifyList.iterator(); it.hasNext();) {
				    ClassifyInfo info = it.next();
					String name = info.getName();
					namelist.add(name);
					// The id is narrowed to int to fit the integer list extra.
					int id = (int) info.getId();
					ColumnIdlist.add(id);
					Log.d(TAG, name);
					String url = info.getUrl();
					mUrls.add(url);
				}
				mClassifys.clear();
				mClassifys.addAll(classifyList);
			} else if (classifyList == null) {
				MyToast.showToast(context, "暂无数据").show();
				return;
			}
			
			Intent intent = new Intent(context, ModeNewActivity.class);
			intent.putStringArrayListExtra("namelist",
					namelist);
			intent.putIntegerArrayListExtra("ColumnIdlist",
					ColumnIdlist);
			intent.putExtra("title", title);
			// flag carries the type as an int, so zhengqitype must be numeric at this point.
			intent.putExtra("flag", Integer.parseInt(zhengqitype));
			Log.i("flag", "**************zhengqitype="+zhengqitype);
			intent.putStringArrayListExtra("mUrls",
					mUrls);
			
			startActivity(intent);

		}

	}

	
	//网络获取数据
	private class LinkSort extends AsyncTask<URL, Void, LinkGridSortResult> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected LinkGridSortResult doInBackground(URL... params) {
			LinkGridSortParam param = new LinkGridSortParam();
			param.setNid(Integer.parseInt("8012"));
			param.setPid(pid);
			// An empty type falls back to 10 in the request.
			if(!"".equals(zhengqitype)&&zhengqitype.length()>0){
				param.setTypeValue(Integer.parseInt(zhengqitype));
			}else{
				param.setTypeValue(10);
			}

			JSONAccessor accessor = new JSONAccessor(context, 2);
			return accessor.execute(
					"http://api.example/api/GovWindowLinkApi/GetClassifyNew",
					param, LinkGridSortResult.class);
		}

		@Override
		protected void onPostExecute(LinkGridSortResult result) {
			super.onPostExecute(result);
			
			// A null or empty result leaves both the grid and the cache as they were.
			if (result != null) {
				if (result.getData().size() > 0) {
					sort.clear();
					List<ServiceLink> data = result.getData();
					
					
					//缓存服务链接到数据库（update）
					try {
						// Old rows for this SerTypeName and type are deleted before the new ones
						// are inserted, and each new row is stamped with the same two keys so
						// getLocalData finds it. An SQL error is printed and the grid is still
						// updated.
						serviceLinkDao.deleteList(SerTypeName, Integer.parseInt(zhengqitype));
						for(int i=0;i<data.size();i++){
							//服务链接标识typeValue  卡片栏目的typeId 
							data.get(i).setTypeValue(Integer.parseInt(zhengqitype));
							data.get(i).setSerTypeName(SerTypeName); 
							serviceLinkDao.create(data.get(i));
						}
					} catch (java.sql.SQLException e) {
						e.printStackTrace();
					}
					
					if(data.size()>0){
						sort = data;
					}

					zqlly.setData(sort,themeColor);

				}

			}
		}

	}
	

	
	// 主界面下拉刷新
		public class MyListener implements PullToRefreshLayout.OnRefreshListener {
			/**
			 * After a fixed 2000 ms delay the refresh indicator closes. If the fragment still has
			 * an activity, the list is cleared and reloaded from the server; when offline only a
			 * toast is shown and the cache is not read.
			 */
			@Override
			public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
				// 下拉刷新操作
				new Handler() {
					@Override
					public void handleMessage(Message msg) {
						// 千万别忘了告诉控件刷新完毕了哦！
						pullToRefreshLayout.refreshFinish(0);

						sort.clear();
						if (getActivity() != null) {
							isConnectNet = NetUtils.isConnected(getActivity());
							if (isConnectNet) {

								new LinkSort().execute();
							} else {
								MyToast.showToast(getActivity(), "网络不给力！").show();
							}
						}

					}
				}.sendEmptyMessageDelayed(0, 2000);
			}

			/**
			 * No paging is done here: the load-more indicator simply closes after 100 ms.
			 */
			@Override
			public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
				// 加载操作
				new Handler() {
					@Override
					public void handleMessage(Message msg) {
						// 千万别忘了告诉控件加载完毕了哦！
						pullToRefreshLayout
								.loadmoreFinish(0);
					}
				}.sendEmptyMessageDelayed(0, 100);
			}

		}
		
		
		

		/**
		 * Fetches the ORMLite helper once and caches it in mHelper; getActivity() must be non-null
		 * at the first call, as it is in onCreate.
		 */
		public DatabaseHelper getHelper() {
			if (mHelper == null) {
				mHelper = OpenHelperManager.getHelper(getActivity(),
						DatabaseHelper.class);
			}
			return mHelper;
		}
		
		
		
		//判断用户登录标志
		private boolean isLogin(int requestCode) {
			boolean flag = false;
			if (AppContents.getUserInfo().getSessionId()==null || AppContents.getUserInfo()
					.getSessionId().length() <= 0) {
				Intent intent = new Intent(context, LoginActivity.class);
				startActivityForResult(intent, requestCode);
				context.overridePendingTransition(R.anim.push_up_in,
						R.anim.push_up_out);
				flag = false;
			} else {

				flag = true;
			}
			return flag;
		}
}
