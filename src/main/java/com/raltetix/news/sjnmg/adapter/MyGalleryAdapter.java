/*
 * Builds the headline carousel shown above a news column: a looping gallery of top articles, plus
 * a row of dots marking the current one. The caller constructs the adapter, may set the login
 * listener, then calls initView, which inflates the layout and wires both inner adapters to the
 * shared article list. TopArticleAdapter fakes endless scrolling by reporting 5000 items and
 * mapping each position back to an article with modulo. DotGridAdapter applies the same modulo to
 * the gallery's selected position to pick the highlighted dot. A click opens the article's detail
 * screen, and under narrow conditions one slot shows an SDK banner built from the current user's
 * data.
 */
package com.raltetix.news.sjnmg.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltetix.news.sjnmg.R;
import com.raltetix.news.sjnmg.common.AppContents;
import com.raltetix.news.sjnmg.data.Article;
import com.raltetix.news.sjnmg.util.BindPhoneDialog;
import com.raltetix.news.sjnmg.util.NetUtils;
import com.raltetix.news.sjnmg.view.MyGallery;
import com.raltetix.news.sjnmg.view.ShowShareDialog;
import com.bumptech.glide.Glide;
import com.pelnovik.hezisdk.bean.HzSDKBean;
import com.pelnovik.hezisdk.listener.HzSDKListener;
import com.pelnovik.hezisdk.listener.HzSDkBannerListener;
import com.pelnovik.hezisdk.views.HzSDKBannerView;
import com.totyu.lib.util.DensityUtils;
import com.totyu.lib.util.LogHelper;

import java.util.ArrayList;
import java.util.List;

public class MyGalleryAdapter {
	
	/**
	 * Read by both inner adapters and by the click listener; the constructor replaces it with the
	 * caller's list, which may be null.
	 */
	private List<Article> mTopArticleList = new ArrayList<Article>();
	private MyGallery mGallery;
	private GridView mDotGrid;

	private Activity context;
	private LayoutInflater inflater;
	private DotGridAdapter mDotGridAdapter;
	private TopArticleAdapter mTopArticleAdapter;
	private String column_name;
	private Long columnId;
	/**
	 * Refreshed from preferences each time a banner is built, and read again later by the banner
	 * click listener; 0 is treated as a bound phone.
	 */
	private int IsTemp;
	private SharedPreferences settings;
	private HasLoginListener loginListener;
	private HzSDKBean sdkBean;

	/**
	 * Only stores references and opens the private "PrefsFile" preferences; no views exist until
	 * initView is called.
	 */
	public MyGalleryAdapter(List<Article> mTopArticleList, Activity context,
			LayoutInflater inflater,String column_name,Long columnId) {
		this.mTopArticleList = mTopArticleList;
		this.context = context;
		this.inflater = inflater;
		this.column_name = column_name;
		this.columnId = columnId;
		this.settings = context.getSharedPreferences(
				"PrefsFile", Context.MODE_PRIVATE);
	}

	/**
	 * Returns null when there is no context or the article list is null or empty, so callers must
	 * handle a missing header.
	 */
	public View initView() {
		View articleItem = null;
		if (context==null) {
			return articleItem;
		}
		if (mTopArticleList != null && mTopArticleList.size() != 0) {

			articleItem = inflater.inflate(R.layout.news_headline, null);
			mGallery = (MyGallery) articleItem.findViewById(R.id.headline_gallery);
			mDotGrid = (GridView) articleItem.findViewById(R.id.dot_grid);
			mTopArticleAdapter = new TopArticleAdapter();
			mDotGridAdapter = new DotGridAdapter();
			mGallery.setAdapter(mTopArticleAdapter);
			if (articleItem != null) {
				mTopArticleAdapter.notifyDataSetChanged();
				if(mTopArticleList.size()>1){
					// Starts near the middle of the 5000 fake items so the user can scroll both
					// ways, aligned to a multiple of the list size so it maps to the first
					// article; with 3 articles, 2500 - 2500 % 3 = 2499, and 2499 % 3 = 0.
					mGallery.setSelection(2500 - 2500 % mTopArticleList.size());
					mGallery.startTimer();
				}else{
					// With one article getCount returns 1, so there is nothing to loop and
					// auto-scrolling is stopped.
					mGallery.setSelection(0);
					mGallery.stopTimer();
				}
				updateDotGrid();
			}

			mGallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent, View view,
						int position, long id) {
					// Redraws the dots so the highlighted one follows the new selection.
					mDotGridAdapter.notifyDataSetChanged();
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {
				}

			});
			mGallery.setOnItemClickListener(new AdapterView.OnItemClickListener(){

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					int index = position;
					// Fake positions are folded back onto the list; position 2500 with 3 articles
					// opens article 1.
					if (index >= mTopArticleList.size()) {
						index = position % mTopArticleList.size();
					}

					Article article = mTopArticleList.get(index);
					if (article != null) {
						SkipNewsDetail detail = new SkipNewsDetail(
							mTopArticleList.get(index), context, column_name, columnId);
						detail.skipNewsDetailActivity();
					}
					
				}
				
			});
			mDotGrid.setAdapter(mDotGridAdapter);

		
		}
		
		return articleItem;
	}

	/**
	 * 更新Adaper
	 */
	private void updateDotGrid() {

		// One column per dot keeps them in a single row; the width is n dots of 8dp plus (n-1)
		// gaps of 7dp, so 3 dots take 24 + 14 = 38dp. The cast requires the grid's parent to give
		// it FrameLayout params.
		mDotGrid.setNumColumns(mDotGridAdapter.getCount());
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mDotGrid
				.getLayoutParams();
		params.width = mDotGridAdapter.getCount()
				* DensityUtils.dp2px(context, 8)
				+ DensityUtils.dp2px(context, 7)
				* (mDotGridAdapter.getCount() - 1);
		mDotGrid.setLayoutParams(params);
		mDotGridAdapter.notifyDataSetChanged();

	}

	private class TopArticleAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// More than one article gives 5000 items for the endless loop, exactly one gives a
			// single static item, and a null or empty list gives none.
			if (mTopArticleList != null && mTopArticleList.size() > 1) {
				return 5000;
			}else if(mTopArticleList != null && mTopArticleList.size() == 1){
				return 1;
			} else {
				return 0;
			}
		}

		@Override
		public Object getItem(int position) {
			// Returns the article index as a boxed Integer, which getView parses back from its
			// string form; positions below the list size are returned unchanged.
			return (position > 0 && position >= mTopArticleList.size()
					&& mTopArticleList.size() > 0) ? position
					% mTopArticleList.size() : position;
		}

		@Override
		public long getItemId(int position) {
			return (position > 0 && position >= mTopArticleList.size()
					&& mTopArticleList.size() > 0) ? position
					% mTopArticleList.size() : position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;

			if (convertView == null) {
				convertView = inflater.inflate(R.layout.news_headline_item, parent, false);
				holder = new ViewHolder();
				holder.image = (ImageView) convertView
						.findViewById(R.id.headline_image);
				holder.text = (TextView) convertView.findViewById(R.id.headline_text);
				holder.bannerView = (HzSDKBannerView) convertView.findViewById(R.id.banner);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			LogHelper.e("index===", String.valueOf(position));
			if (mTopArticleList != null && mTopArticleList.size() > 0) {

				Article data = mTopArticleList.get(Integer
						.parseInt(getItem(position).toString()));
				
				// The banner replaces the normal item only when every condition holds, including
				// column 0, the second slot of each cycle (position % size == 1), a network
				// connection and a matching package name; otherwise the banner is hidden and the
				// title is shown.
				if(columnId == 0l && "8618".equals("8012")
						&& (position % mTopArticleList.size()==1)
						&& NetUtils.isConnected(context)
						&& "com.raltetix.news.zspyrb".equals(context.getPackageName())){
					
					holder.bannerView.setVisibility(View.VISIBLE);
					buildBannerHezi(holder.bannerView, holder.image, holder.text, data.getTitle());
				}else{
					holder.bannerView.setVisibility(View.GONE);
					holder.text.setText(data.getTitle());
				}

				if (data != null) {
					// The default image is set first so a recycled view does not keep the previous
					// article's picture while Glide loads the host prefix plus the article's
					// relative image path.
					holder.image.setImageResource(R.drawable.default_image);
					Glide.with(context.getApplicationContext())
							.load("http://cmsv3.example" + data.getImgSrc())
							.crossFade()
							.into(holder.image);
				}
			}

			return convertView;
		}

		private class ViewHolder {
			public ImageView image;
			public TextView text;
			public HzSDKBannerView bannerView;
		}

	}
	
	/**
	 * 更新横幅
	 * @param bannerView
	 * @param imageView
	 * @param textView
	 * @param title
	 */
	private void buildBannerHezi(final HzSDKBannerView bannerView, final ImageView imageView,final TextView textView, final String title){
		
		// Fills the shared sdkBean, which is created once and reused for later banners, with user,
		// region, sex and position data plus listeners, then displays it.
		bannerView.setDefaultLoadingBg(R.drawable.default_image);
		
		if (sdkBean ==null) {
			sdkBean = new HzSDKBean();
		}
		
		IsTemp = settings.getInt("IsTemp", 0);
		// The real phone is sent only when the session id is non-empty, IsTemp is 0 and the stored
		// phone is non-empty; every other case falls back to the fixed number.
		if(AppContents.getUserInfo().getSessionId() != null
				&& AppContents.getUserInfo().getSessionId().length() > 0
				&& IsTemp == 0){
			
			String tel = AppContents.getUserInfo().getTel();
			if(tel!=null && tel.length()>0){
				sdkBean.setUserName(AppContents.getUserInfo().getTel());
				sdkBean.setMobile(AppContents.getUserInfo().getTel());
			}else{
				// 未绑定时给通栏写死的假手机号
				sdkBean.setUserName("13000000000");
				sdkBean.setMobile("13000000000");
			}
			
		}else{
			// 未绑定时给通栏写死的假手机号
			sdkBean.setUserName("13000000000");
			sdkBean.setMobile("13000000000");
		}
		
		sdkBean.setProvince(AppContents.getDeviceInfo().getProvince());
		sdkBean.setCity(AppContents.getDeviceInfo().getCity());
		
		// true为男 false为女
		if(AppContents.getUserInfo().getSex()){
			sdkBean.setSex("男");
		}else{
			sdkBean.setSex("女");
		}
		
		
		sdkBean.setPositionKey("YOUR_HEZI_POSITION_KEY");
		
		sdkBean.setHzSDKListener(new HzSDKListener(){
			
			//sdk分享事件响应函数
			@Override
			public void onWebViewShareClick(Context context, String linkUrl,
					String title, String content, String imgUrl, String callBackUrl) {
				
				// Casts the SDK's context to Activity, so the share dialog requires the banner to
				// run inside an Activity.
				ShowShareDialog shareDialog = new ShowShareDialog((Activity)context, content, title, linkUrl, imgUrl);
				shareDialog.showDialog();
				
				
			}
			
			@Override
			public boolean onWebViewOpen(Context context, String url) {
				return false;
			}
			
			@Override
			public void onWebViewFinish() {
				
			}
		});
		
		bannerView.disPlayWithBean(sdkBean);
		bannerView.setBannerListener(new HzSDkBannerListener() {
			
			// 点击事件监听
			@Override
			public boolean onBannerClick(View view, int index, String link) {
				// 判断是否已登录
				boolean res = false;
				// The click result is true only when the login listener reports logged in and
				// IsTemp is 0; logged in with IsTemp non-zero shows the bind dialog and returns
				// false, and a missing listener always yields false.
				if(loginListener!=null){
					res = loginListener.HasLogin();
				}
				if(res){
					// 假如绑定了手机
					if(IsTemp == 0){
						res = true;
					}else{
						// 假如未绑定了手机弹出手机号绑定窗口
						BindPhoneDialog dialog = new BindPhoneDialog(context);
						dialog.showDialog();
						res= false;
					}
					
				}
				return res;
			}

			@Override
			public void bannerDataIsEmpty(View view, boolean isEmpty) {
				if(isEmpty){
					// An empty banner is hidden and the normal image and title are restored, so
					// the slot still shows its article.
					view.setVisibility(View.GONE);
					bannerView.setDefaultLoadingBg(R.drawable.default_image);
					imageView.setVisibility(View.VISIBLE);
					textView.setText(title);
				}
				
				
			}
		});
	}
	
	//是否登录的回调接口

		public interface HasLoginListener {

		   /**
		    * Banner clicks use this to check login state; if it is never set, every banner click
		    * returns false.
		    */
		   public boolean HasLogin();
		} 
	
	/**
	 * 是否登录监听
	 * @param loginListener
	 */
	public void setLoginCommentListener(HasLoginListener loginListener)
	{
	    // Read only when a banner is clicked, so it can be set before or after initView.
	    this.loginListener=loginListener;
	}

	private class DotGridAdapter extends BaseAdapter {

		@Override
		public int getCount() {

			// One dot per article, independent of the 5000 fake gallery items.
			if (mTopArticleList == null || mTopArticleList.size() <= 0) {
				return 0;
			} else {
				return mTopArticleList.size();
			}

		}

		@Override
		public Object getItem(int position) {

			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {

				// Dots are built in code as 8dp squares, which matches the width computed in
				// updateDotGrid.
				convertView = new ImageView(context);
				int pointWidth = DensityUtils.dp2px(context, 8);
				AbsListView.LayoutParams params = new AbsListView.LayoutParams(pointWidth,
						pointWidth);
				convertView.setLayoutParams(params);
			}

			// Folds the gallery's fake selected position back into list range to choose which dot
			// is highlighted.
			if (mGallery.getSelectedItemPosition() % mTopArticleList.size() == position) {

				convertView.setBackgroundResource(R.drawable.point_selected);
			} else {
				convertView.setBackgroundResource(R.drawable.point_unselected);
			}

			return convertView;
		}
	}

}
