/*
 * Shows one news column as a refreshable list fed from a remote article API and cached in a local
 * database through an ArticleDao. onCreate reads the column id, name and flag from the arguments
 * and opens the dao. onCreateView then either fills the list from the cache when offline or starts
 * a GetArticleTask. The task posts page parameters, stores the returned articles under columnId in
 * one transaction, and getLocalNewsData reads them back into mArticleList and mTopArticleList,
 * which back the list adapter and the headline gallery header. mPageIndex and mArticleTask are
 * shared by pull-to-refresh, scroll-to-bottom paging and the task.
 */
package com.raltetix.news.sjnmg.page;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.raltetix.news.sjnmg.AheadNews2Application;
import com.raltetix.news.sjnmg.R;
import com.raltetix.news.sjnmg.adapter.MyGalleryAdapter;
import com.raltetix.news.sjnmg.adapter.NewsArticleListAdapter;
import com.raltetix.news.sjnmg.adapter.SkipNewsDetail;
import com.raltetix.news.sjnmg.app.LoginActivity;
import com.raltetix.news.sjnmg.common.AppContents;
import com.raltetix.news.sjnmg.data.Article;
import com.raltetix.news.sjnmg.data.GetArticleListResult;
import com.raltetix.news.sjnmg.db.DatabaseHelper;
import com.raltetix.news.sjnmg.db.dao.ArticleDao;
import com.raltetix.news.sjnmg.net.data.GetArticleListParam;
import com.raltetix.news.sjnmg.util.NetUtils;
import com.raltetix.news.sjnmg.util.ScreenUtils;
import com.raltetix.news.sjnmg.view.MoreFooter;
import com.raltetix.news.sjnmg.view.MyRefreshListView;
import com.raltetix.news.sjnmg.view.MyToast;
import com.pelnovik.hezisdk.HzSDK;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.misc.TransactionManager;
import com.totyu.lib.communication.http.JSONAccessor;
import com.totyu.lib.util.LogHelper;
import com.totyu.lib.view.OnRefreshListener;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class ReNewFragment extends Fragment {
	/** Debug Log tag */
	private static final String TAG = "NewsDetailFragment";
	public  final static int SET_NEWSLIST = 0;
	/**
	 * Zero-based page counter: the request sends mPageIndex + 1 and the cache query uses
	 * mPageIndex itself; reset to 0 on a full reload and incremented for tab 2.
	 */
	private int mPageIndex = 0;
	/**
	 * Current load; onPostExecute sets it back to null, so isTaskRunning reports false between
	 * loads.
	 */
	private GetArticleTask mArticleTask;
	private MyRefreshListView mNewsList;
	private MoreFooter mFooter;
	private NewsArticleListAdapter mNewsListAdapter;
	/**
	 * The adapter is given this same list object, so it is cleared and refilled in place and never
	 * reassigned.
	 */
	private List<Article> mArticleList = new ArrayList<Article>();
	private List<Article> mTopArticleList = new ArrayList<Article>();
	protected AheadNews2Application mApplication;
	private volatile DatabaseHelper mHelper;
	private Context context;
	Activity activity;
	private Long columnId;
	/**
	 * Gallery header built from the top articles; removed before each full reload so it is not
	 * added twice.
	 */
	private View mHeadline;
	private LayoutInflater mLayoutInflater;
	private ArticleDao dao;
	/**
	 * intflag holds the "flag" argument; the headline gallery is built only when it is non-zero.
	 */
	private int mScreenWidth, intflag;
	private float mScreenDensity;
	int channel_id;
	private boolean isConnectNet;
	/**
	 * Empty-state header added when a first-page load returns nothing, and removed by the next
	 * full load's onPreExecute.
	 */
	private View noContent;
	private ArrayList<Long> ColumnIdlist = new ArrayList<Long>();
	private int position;
	String text;
	private String column_name;
	ImageView detail_loading;

	public ReNewFragment() {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without arguments columnId stays null unless setter supplies it.
		if (getArguments() != null) {
			columnId = getArguments().getLong("columngetId");
			column_name = getArguments().getString("titlename");
			intflag = getArguments().getInt("flag");
		}

		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		mScreenWidth = dm.widthPixels;
		mScreenDensity = dm.density;
		try {
			dao = new ArticleDao(getHelper());
		} catch (SQLException e) {
		}
	}

	/**
	 * Does nothing until onCreateView has found the list.
	 */
	public void gototop() {
		if (mNewsList != null)
			mNewsList.setSelection(0);
	}

	@Override
	public void onAttach(Activity activity) {
		context = getActivity();
		mFooter = new MoreFooter(context);
		super.onAttach(activity);
		Log.d("hhh", "onAttach");
	}

	/**
	 * Obtains the helper lazily, once per fragment, and caches it in the volatile field.
	 */
	public DatabaseHelper getHelper() {
		if (mHelper == null) {
			mHelper = OpenHelperManager.getHelper(getActivity(),
					DatabaseHelper.class);
		}
		return mHelper;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mLayoutInflater = inflater;
		View view = inflater.inflate(R.layout.news_fragment, container, false);
		mApplication = new AheadNews2Application();
		findViews(view); // 初始化控件
		initViews(inflater); // 初始化控件

		return view;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Connectivity is rechecked each time the page becomes visible while attached, and a toast
		// is shown when offline.
		if (isVisibleToUser && getActivity() != null) {
			isConnectNet = NetUtils.isConnected(getActivity());
			if (!isConnectNet) {
				MyToast.showToast(getActivity(), "网络不给力！").show();
			}

		}
		Log.d("hhh", "setUserVisibleHint==" + isVisibleToUser);
	}

	private void findViews(View view) {
		mNewsList = (MyRefreshListView) view.findViewById(R.id.create_newlist);

	}

	/**
	 * Resets all list state, then takes either the offline cache path or a network load with tab
	 * 1.
	 */
	private void initViews(LayoutInflater inflater) {
		isConnectNet = NetUtils.isConnected(getActivity());
		mNewsListAdapter = new NewsArticleListAdapter(getActivity(),mArticleList,false);
		mNewsList.setAdapter(mNewsListAdapter);
		if (isConnectNet)
			mNewsList.instantLoad(context, true);
		mFooter.reset();
		mNewsList.removeFooterView(mFooter);
		mArticleList.clear();
		mTopArticleList.clear();
		// AsyncTask.cancel makes a cancelled task skip onPostExecute, so an old load cannot append
		// to the freshly cleared lists.
		if (isTaskRunning()) {
			mArticleTask.cancel(true);
		}
		if (mArticleList != null && mArticleList.size()>0) {
			mArticleList.clear();
		}
		mPageIndex = 0;
		initListView();
		// Offline, page 0 is read from the cache; the headline appears only when cached top
		// articles exist and intflag is non-zero.
		if (!isConnectNet) {
			try {
				getLocalNewsData();
				if (getActivity() != null) {
					if (mTopArticleList != null
							&& mTopArticleList.size() != 0) {
						if (intflag != 0) {
							MyGalleryAdapter adapter = new MyGalleryAdapter(
									mTopArticleList, getActivity(),
									mLayoutInflater, column_name, columnId);
							adapter.setLoginCommentListener(new MyGalleryAdapter.HasLoginListener() {

								@Override
								public boolean HasLogin() {
									return IsLogin();
								}
							});
							mHeadline = adapter.initView(); // 头条显示view
							mNewsList.addIgnoredView(mHeadline);
							mNewsList.addHeaderView(mHeadline);
						}

					}
					// The footer is added only when cached articles exist, because scroll paging
					// requires a footer to be present.
					if (mArticleList != null && mArticleList.size() != 0) {
						if (mNewsList.getFooterViewsCount() == 0) {
							mNewsList.addFooterView(mFooter);
						}
						mFooter.reset();
						mFooter.loading();
					}
					mNewsList.onRefreshHeaderComplete();
					mNewsListAdapter.notifyDataSetChanged();
				}

			} catch (SQLException e) {
				e.printStackTrace();
			}
		} else {
			mArticleTask = new GetArticleTask(1);
			mArticleTask.execute();
		}
	}

	/**
	 * Only RUNNING counts, so a task that is still PENDING is reported as not running.
	 */
	private boolean isTaskRunning() {
		return mArticleTask != null
				&& mArticleTask.getStatus() == AsyncTask.Status.RUNNING;
	}

	private void initListView() {
		mNewsList.setOnRefreshHeaderListener(new OnRefreshListener() {

			@Override
			public void onRefresh(boolean... _isRefresh) {
				if (isTaskRunning()) {
					mArticleTask.cancel(true);
				}
				// An explicit false maps to tab 1, while no argument or true maps to tab 0; both
				// are full reloads and are handled the same way below.
				if (_isRefresh != null && _isRefresh.length != 0
						&& _isRefresh[0] == false) {
					refreshArticleData(1);
				} else {
					LogHelper.e("_isRefresh=============", true + "");

					refreshArticleData(0);
				}
			}
		});
		mNewsList.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Paging starts when scrolling stops on the last row. The adapter count includes
				// header and footer rows, so with 15 articles, one header and one footer the count
				// is 17 and the last visible position must be 16.
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
						&& view.getLastVisiblePosition() + 1 == view
								.getAdapter().getCount()) {
					if (!isTaskRunning()) {
						if (mNewsList.getFooterViewsCount() > 0) {
							if (mNewsList.getFooterViewsCount() > 0) {
								refreshArticleData(2);
							}
						}
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		});

		mNewsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// getItemAtPosition accounts for header rows; the read flag is saved before the
				// detail screen opens, and notifyDataSetChanged lets the row redraw as read.
				Article article = (Article) parent.getItemAtPosition(position);
				if (article != null) {
					article.setIsReaded(1);
					try {
						dao.update(article);
					} catch (SQLException e) {
						e.printStackTrace();
					}
					SkipNewsDetail detail = new SkipNewsDetail(article,
							getActivity(), column_name, columnId);
					detail.skipNewsDetailActivity();
					mNewsListAdapter.notifyDataSetChanged();
				}
			}
		});
	}

	// _tab: 0 and 1 reload from the first page, 2 loads the next page
	private void refreshArticleData(int _tab) {
		// Offline, only the refresh indicator is stopped and the lists are left as they are.
		if (!NetUtils.isConnected(getActivity())) {
			mNewsList.stopRefresh();
		} else {
			if (_tab == 2) {
				mPageIndex++;
			} else {
				// A full reload empties both lists and detaches the footer and headline so that
				// onPostExecute can rebuild them.
				mPageIndex = 0;
				mTopArticleList.clear();
				mArticleList.clear();
				if (mFooter != null)
					mNewsList.removeFooterView(mFooter);
				if (mHeadline != null) {
					mNewsList.removeHeaderView(mHeadline);
				}
			}
			mArticleTask = new GetArticleTask(_tab);
			mArticleTask.execute(); // 异步下载News_Item列表

		}
	}

	/**
	 * Tab 2 fetches the next page; any other tab is a full reload.
	 */
	private class GetArticleTask extends
			AsyncTask<Void, Void, GetArticleListResult> {

		private JSONAccessor mJsonAccessor;
		private int tab;

		public GetArticleTask(int _tab) {
			tab = _tab;
		}

		@Override
		protected void onPreExecute() {
			if (tab == 2) {
				mFooter.loading();
			} else {
				// Before a full reload, dao.deleteList removes this column's cached rows, so the
				// cache is rebuilt from the new results.
				if (NetUtils.isConnected(getActivity())) {
					if (noContent != null) {
						mNewsList.removeHeaderView(noContent);
					}
					try {
						dao.deleteList(columnId);
					} catch (SQLException e) {
						e.printStackTrace();
					}
				}

			}
		}

		@Override
		protected GetArticleListResult doInBackground(Void... params) {
			LogHelper.e("isHeader====", tab + "");
			GetArticleListParam param = new GetArticleListParam();
			param.setClassifyIdx(columnId);
			param.setClassifyType(getArguments().getInt("flag"));
			param.setType(getArguments().getInt("TYPE", 0));
			// The server counts pages from 1: mPageIndex 0 requests page 1, with 15 items per
			// page.
			param.setPageIndex(mPageIndex + 1);
			param.setPageSize(15);
			mJsonAccessor = new JSONAccessor(context, 2);
			return mJsonAccessor.execute("http://news-cms.example/api/Article/List",
					param, GetArticleListResult.class);
		}

		@Override
		protected void onPostExecute(final GetArticleListResult result) {
			super.onPostExecute(result);
			try {
				// A result counts as data when it has at least one top or normal article; a null
				// result or two empty lists takes the empty-state branch.
				if (result != null
						&& (result.getTopArticle().size() > 0
						|| result.getArticleList().size() > 0)) {
					// All inserts run in one transaction; an id already stored for this column is
					// skipped, and the boolean given to isExistsId keeps top and normal articles
					// apart.
					TransactionManager.callInTransaction(getHelper()
							.getConnectionSource(), new Callable<Void>() {

						@Override
						public Void call() throws Exception {
							for (Article article : result.getArticleList()) {
								article.setClassifyId(columnId);
								if (!dao.isExistsId(article.getId(),
										columnId, false)) {
									dao.create(article);
								}
							}

							for (Article article : result.getTopArticle()) {
								article.setClassifyId(columnId);
								article.setIsTopStories(1);
								if (!dao.isExistsId(article.getId(),
										columnId, true)) {
									dao.create(article);
								}
							}
							return null;
						}

					});
					// Reads page mPageIndex back from the cache and appends it, so the list shows
					// what was stored and not the raw response.
					getLocalNewsData();
					if (mNewsList.getFooterViewsCount() == 0) {
						mNewsList.addFooterView(mFooter); // 新添加footer
					}
					mFooter.reset();
				} else {
					// An empty first page shows no_content at full width and two thirds of the
					// screen height (1920 px tall gives 1280). An empty tab-2 page only drops the
					// footer, which stops further paging.
					if (tab != 2
							&& getActivity() != null) {
						noContent = LayoutInflater.from(getActivity())
								.inflate(R.layout.no_content, null);
						LinearLayout layout = (LinearLayout) noContent
								.findViewById(R.id.no_content_Llayout);
						layout.setLayoutParams(new RelativeLayout.LayoutParams(
								ScreenUtils.getScreenW(getActivity()),
								ScreenUtils.getScreenH(getActivity()) * 2
										/ 3));
						mNewsList.addHeaderView(noContent);
					}
					mNewsList.removeFooterView(mFooter);
				}
				// The refresh header is shown only by full reloads, so only they complete it.
				if (tab != 2) {
					mNewsList.onRefreshHeaderComplete();
				}
				// Cleared so isTaskRunning reports false and the next scroll to the bottom may
				// load again.
				mArticleTask = null;
				if (getActivity() != null) {
					// The gallery is rebuilt only on full reloads, after the lists have been
					// refilled.
					if (tab == 1
							|| tab == 0) {
						if (mTopArticleList != null
								&& mTopArticleList.size() != 0) {

							if (intflag != 0) {
								MyGalleryAdapter adapter = new MyGalleryAdapter(
										mTopArticleList, getActivity(),
										mLayoutInflater, column_name,
										columnId);
								adapter.setLoginCommentListener(new MyGalleryAdapter.HasLoginListener() {

									@Override
									public boolean HasLogin() {
										return IsLogin();
									}
								});
								mHeadline = adapter.initView(); // 头条显示view
								mNewsList.addIgnoredView(mHeadline);
								mNewsList.addHeaderView(mHeadline);
							}
						}
					}
					mNewsListAdapter.notifyDataSetChanged();
				}

			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Top articles load only while that list is empty, so paging never duplicates headlines;
	 * normal articles append page mPageIndex in pages of 15, matching the request size.
	 */
	private void getLocalNewsData() throws SQLException {
		if (mTopArticleList.size() == 0) {
			mTopArticleList.addAll(dao.queryList(columnId, true, 0, 15));
		}
		mArticleList.addAll(dao.queryList(columnId, false, mPageIndex, 15));
	}

	/**
	 * Only ColumnIdlist and position are used; columnId becomes the element at position, and the
	 * list throws IndexOutOfBoundsException when position is out of range.
	 */
	public void setter(int ComName, String ComTitle, String TabName, ArrayList<Long> ColumnIdlist, int position) {
		this.ColumnIdlist = ColumnIdlist;
		this.position = position;
		columnId = ColumnIdlist.get(position);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		HzSDK.getInstance().stopShow();
	}

	/**
	 * The resume, pause and destroy callbacks are forwarded to the HzSDK singleton.
	 */
	@Override
	public void onResume() {
		super.onResume();
		HzSDK.getInstance().onActivityResume(getActivity());
	}

	@Override
	public void onPause() {
		super.onPause();
		HzSDK.getInstance().onActivityPause(getActivity());
	}

	/**
	 * A null or empty session id opens LoginActivity with request code 101 and returns false;
	 * otherwise it returns true without opening anything.
	 */
	public boolean IsLogin() {
		if (AppContents.getUserInfo().getSessionId() == null
				|| AppContents.getUserInfo().getSessionId().length() <= 0) {
			Intent intent = new Intent(getActivity(), LoginActivity.class);
			startActivityForResult(intent, 101);
			getActivity().overridePendingTransition(R.anim.push_up_in,
					R.anim.push_up_out);
			return false;
		}
		return true;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Result code 6 from the login request starts a full reload with tab 1.
		if (requestCode == 101 && resultCode == 6) {
			refreshArticleData(1);
		}
	}
}
