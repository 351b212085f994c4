/*
 * Shows a news article in a com.tencent.smtt WebView with a toolbar for like, comment, collect,
 * font size and share, and sends custom links from the page to native screens. onCreate reads the
 * launch extras, binds views and listeners, loads the page with user headers and reads the local
 * favorite flag. Each onResume runs GetNewsDetail, whose result replaces mArticle and refreshes
 * the like, collect and comment badges. The WebViewClient sorts page navigations by URL pattern,
 * and like, comment, collect and uncollect each post to the server in an AsyncTask. Several of
 * these tasks re-run GetNewsDetail on success, so the counts end up coming from the server.
 */
package com.raltetix.news.sjnmg.test;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.raltetix.news.sjnmg.AheadNews2Application;
import com.raltetix.news.sjnmg.R;
import com.raltetix.news.sjnmg.adapter.SharePage;
import com.raltetix.news.sjnmg.adapter.SkipNewsDetail;
import com.raltetix.news.sjnmg.app.BaseActivity;
import com.raltetix.news.sjnmg.app.ListCommentActivity;
import com.raltetix.news.sjnmg.app.LoginActivity;
import com.raltetix.news.sjnmg.comment.AlbumActivity;
import com.raltetix.news.sjnmg.comment.DefaultWeb;
import com.raltetix.news.sjnmg.common.AppContents;
import com.raltetix.news.sjnmg.data.Article;
import com.raltetix.news.sjnmg.db.dao.FavoriteNewsDao;
import com.raltetix.news.sjnmg.net.data.NewsCommentParam;
import com.raltetix.news.sjnmg.net.data.NewsCommentResult;
import com.raltetix.news.sjnmg.newparam.ArticleDetailParam;
import com.raltetix.news.sjnmg.newparam.CollectJsonParam;
import com.raltetix.news.sjnmg.newparam.CollectResult;
import com.raltetix.news.sjnmg.newparam.PraiseParam;
import com.raltetix.news.sjnmg.result.PraiseJsonResult;
import com.raltetix.news.sjnmg.util.BindPhoneDialog;
import com.raltetix.news.sjnmg.util.CommonMethod;
import com.raltetix.news.sjnmg.util.ScreenUtils;
import com.raltetix.news.sjnmg.view.BadgeView;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.totyu.lib.communication.http.JSONAccessor;
import com.totyu.lib.util.LogHelper;
import com.totyu.lib.view.OnSingleClickListener;

import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLDecoder;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

public class DefineWebView extends BaseActivity {
	/**
	 * Tag for the LogHelper output written from the WebViewClient.
	 */
	protected static final String TAG = "WebNewsActivity";
	//接收详情页面传过来的参数
	private String Url, Description, MediaType, title, TypeValue_key, ImgSrc;
	/**
	 * Article id from the "Id" extra, or -1 when it is absent. It keys the favorite lookup, the
	 * comment list, the like and collect requests and the detail fetch.
	 */
	private int Id;
	/**
	 * Raised by the first like tap or when GetNewsDetail reports the article as praised. It limits
	 * the red tint, the animation and the +1 badge to a single time, but PraiseTask still runs on
	 * every tap.
	 */
	private boolean ishasclick = false;//点赞

	private boolean isFavorite = false;// 是否收藏
	/**
	 * Cleared on the first onPageFinished, so the stored font factor is applied to the first
	 * finished page only.
	 */
	private boolean isFirstFont = true;

	/**
	 * Starts empty and is replaced by each successful GetNewsDetail. Its IsCollected flag decides
	 * whether the collect button uncollects or collects.
	 */
	private Article mArticle = new Article();
	private WebView mWebView;
	private ImageView mBack, mShare, mCollect, mFont, webview_zan;
	private FrameLayout mwWindowLayout;

	/**
	 * Kept in step with the factor sent to fontZoom: 1 for 1.2, 2 for 1 or any other stored value,
	 * and 3 for 0.8.
	 */
	private int mFontSize = 2; // 1：大， 2：中， 3：小
	private BadgeView badgeZan, badgeComment;
	private String mColumnName;

	private TextView list_webcomment;// 评论数
	private TextView sendMsg;// 评论 点亮
	private EditText edit_content;
	private String  articalName, articalDescription, articalImageurl, articalUrl;

	/**
	 * Parsed from the MediaType extra. It stays 0 when the extra is missing or not a number; the
	 * value 5 makes onPageFinished push the vote config a second time.
	 */
	private int media_Type;// 媒体类型
	private PopupWindow pw;
	private SharedPreferences settings;
	/**
	 * Tint for a collected button when the state comes from the local favorite table. It defaults
	 * to #e76414 when the preference is unset.
	 */
	private String themeColor;

	private long m_intentTime = 0;
	private AheadNews2Application application;

	private ArrayList<String> albumPics = new ArrayList<String>();

	/**
	 * Back closes the screen at once; it does not step back through the WebView's history.
	 */
	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web_newhascomment);

		settings = getSharedPreferences("PrefsFile", MODE_PRIVATE);
		themeColor = settings.getString("ThemeColor", "#e76414");

		// Order matters here. initData sets Url and Id, and initView binds the views that
		// registerListener and initWebView use. queryNewFavorite needs Id, mCollect and the
		// themeColor read above.
		initData();

		initView();

		registerListener();

		initWebView();

		queryNewFavorite();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {

		}

		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Runs on every resume, including the first. Returning from login, the comment list or a
		// share therefore brings the counts and button states back in line with the server.
		new GetNewsDetail().execute();
	}

	@SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled" })
	private void initWebView() {
		// 设置WebView属性,能够执行Javascript脚本
		WebSettings webSettings = mWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);// 设置脚本是否允许自动打开弹窗
		webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
		webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		webSettings.setAppCacheEnabled(false);// 不使用缓存

		// The platform agent string is first passed through CommonMethod.UserAgent, then the
		// feature tokens below are appended so the page can read them.
		String userAgent = CommonMethod.UserAgent(webSettings.getUserAgentString());
		// 在UserAgent中追加标识，网页可通过JavaScript读取
		webSettings.setUserAgentString(userAgent
				+ "qianchen Aheading ImageSwitcher VideoCanFullScreen SetPageShare openpageshare");

		// 请求头中带上 UserToken,UserIdx 参数
		HashMap<String, String> map = new HashMap<String, String>();
		// These headers go only with this first load and with the #IsLogin reloads below. With no
		// signed-in user, String.valueOf turns a null session into the text "null" for UserToken.
		map.put("UserIdx", String.valueOf(AppContents.getUserInfo().getUserId()));
		map.put("UserToken", String.valueOf(AppContents.getUserInfo().getSessionId()));
		map.put("user-agent", "qianchen Aheading");

		// 添加需要加载的页面
		mWebView.loadUrl(Url,map);

		mWebView.setWebViewClient(new WebViewClient() {

			// Compared against the lower-cased URL, so any letter case matches.
			private String loadImagesPrefix="aheading://loadimages/";

			// Matched case-sensitively against the raw URL. The text after it must be a decimal
			// int index.
			private String showImagePrefix="aheading://ShowImage/";

			// Latest image list sent by the page, handed to AlbumActivity when an image is tapped.
			// Each load-images link replaces its contents.
			private ArrayList<String> albumPics = new ArrayList<String>();

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				LogHelper.d(TAG, url + ">url");
				// Vote links are never loaded by the WebView, because the branch falls through to
				// the final return true. isLogin opens the login screen when no session exists.
				if (url.startsWith("http://vote/")) {// 投票链接需要先登录
					isLogin();
				} else if (url.endsWith(".apk") || url.endsWith(".APK")) {
					// 用于控制apk点击下载
					Uri uri = Uri.parse(url);
					// APK links go to the system viewer, so the download happens outside the
					// WebView.
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(intent);
					return true;
				} else if (url.contains("aheading://NeedBindUid")) {
					BindPhoneDialog dialog = new BindPhoneDialog(
							DefineWebView.this);
					dialog.showDialog();
					return true;
				} else if (url.equals("http://www.news.example/")) {
					// This exact URL opens the native comment list instead of loading a page.
					// Login is required first.
					gotoNewsCommentList();
				} else if (url.indexOf("#IsLogin") != -1) {
					// Must come before the generic '#' branch. The link reloads in place with the
					// auth headers only when a session exists; otherwise isLogin starts
					// LoginActivity and nothing loads.
					if (isLogin()) {
						// 请求头中带上 UserToken,UserIdx 参数
						HashMap<String, String> map = new HashMap<String, String>();
						map.put("UserIdx", String.valueOf(AppContents.getUserInfo()
								.getUserId()));
						map.put("UserToken", String.valueOf(AppContents.getUserInfo()
								.getSessionId()));
						view.loadUrl(url, map);
					}
				} else if (url.indexOf("#") != -1) {
					// Any other '#' link is treated as a possible JSON article. toJson falls back
					// to loading it as an ordinary anchor.
					toJson(url);
				} else if (url.startsWith("tel:")) {
					// 用于控制跳转电话拨号界面
					Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
					// Dial links open the phone dialer prefilled with the number, without placing
					// the call.
					startActivity(intent);
				} else if(url.toLowerCase().startsWith(loadImagesPrefix)){
					LogHelper.i(TAG,"\u63a5\u6536\u5230h5\u5173\u4e8e\u9875\u9762\u4e0a\u56fe\u7247\u5217\u8868\u4fe1\u606furl="+url);
					// 正文图片集合
					String str=url.substring(loadImagesPrefix.length(), url.length());
					LogHelper.i(TAG,"\u63a5\u6536\u5230h5\u5173\u4e8e\u9875\u9762\u4e0a\u56fe\u7247\u5217\u8868\u4fe1\u606fstr="+str);
					String[] strArray=str.split(",");
					LogHelper.i(TAG,"\u63a5\u6536\u5230h5\u5173\u4e8e\u9875\u9762\u4e0a\u56fe\u7247\u5217\u8868\u4fe1\u606fstrArray="+strArray);
					albumPics.clear();
					for (int i = 0; i < strArray.length; i++) {
						albumPics.add(strArray[i]);
					}
				} else if(url.startsWith(showImagePrefix)){
					// 点击正文图片
					String str=url.substring(showImagePrefix.length(), url.length());
					int imgindex=Integer.parseInt(str);
					// 开启图集
					Intent intent = new Intent(DefineWebView.this, AlbumActivity.class);
					intent.putExtra("EXTRA_ALBUM_INDEX",imgindex);
					intent.putStringArrayListExtra("EXTRA_ALBUM_DATA", albumPics);
					startActivity(intent);
				} else if(url.toLowerCase().startsWith(loadImagesPrefix)){
					LogHelper.i(TAG,"\u63a5\u6536\u5230h5\u5173\u4e8e\u9875\u9762\u4e0a\u56fe\u7247\u5217\u8868\u4fe1\u606furl="+url);
					// 正文图片集合
					String str=url.substring(loadImagesPrefix.length(), url.length());
					LogHelper.i(TAG,"\u63a5\u6536\u5230h5\u5173\u4e8e\u9875\u9762\u4e0a\u56fe\u7247\u5217\u8868\u4fe1\u606fstr="+str);
					String[] strArray=str.split(",");
					LogHelper.i(TAG,"\u63a5\u6536\u5230h5\u5173\u4e8e\u9875\u9762\u4e0a\u56fe\u7247\u5217\u8868\u4fe1\u606fstrArray="+strArray);
					albumPics.clear();
					for (int i = 0; i < strArray.length; i++) {
						albumPics.add(strArray[i]);
					}
				} else if (url.toLowerCase().startsWith("aheading://setpageshare")){
					// 网页设置分享内容
					String params = "";
					if (url.contains("?")) {
						int questionIndex = url.indexOf("?");
						params = url.substring(questionIndex + 1, url.length());
					}
					Log.d("setpageshare", params);
					articalName = CommonMethod.getH5UrlParams(params, "Title");
					articalDescription = CommonMethod.getH5UrlParams( params,
							"Description");
					articalImageurl = CommonMethod.getH5UrlParams(params,
							"ImageUrl");
					articalUrl= CommonMethod.getH5UrlParams(params,
							"HttpUrl");
					Log.d("setpageshare", articalName + "----" + articalDescription
							+ "----" +articalImageurl + "----"
							+ articalUrl);
					return true;
				} else if(url.startsWith(showImagePrefix)){
					// 点击正文图片
					String str=url.substring(showImagePrefix.length(), url.length());
					int imgindex=Integer.parseInt(str);
					// 开启图集
					Intent intent = new Intent(DefineWebView.this, AlbumActivity.class);
					intent.putExtra("EXTRA_ALBUM_INDEX",imgindex);
					intent.putStringArrayListExtra("EXTRA_ALBUM_DATA", albumPics);
					startActivity(intent);
				}else {
					// 点击超链接时调用
					WebView.HitTestResult hit = view.getHitTestResult();
					int hitType = hit != null ? hit.getType() : WebView.HitTestResult.UNKNOWN_TYPE;
					if (hit != null && hitType != WebView.HitTestResult.UNKNOWN_TYPE) {
						Intent intent = new Intent(DefineWebView.this, DefaultWeb.class);
						intent.putExtra("INTENT_LINK_URL", url);
						startActivity(intent);
						return true;
					} else {
						// hit为空或者hitType为未知
						return false;
					}
				}
				// Every matched branch that has not returned earlier ends here, so the WebView
				// does not load those URLs itself.
				return true;
			}

			// Pushes the vote config after every page load, then reacts to the finished URL. Video
			// and APK addresses go to external viewers, vote pages get the config pushed again,
			// and the first load applies the saved font factor.
			@Override
			public void onPageFinished(WebView view, String url) {
				// 配置投票信息
				setVoteConfig();

				try {
					String key = URLDecoder.decode(url, "UTF-8");
					if (key.contains("TypeValue") && key.contains("MediaType")
							&& key.contains("ImgSrc") && key.contains("Title")
							&& key.contains("Description")) {
						key.indexOf("=");
						key.indexOf("&");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (url.endsWith(".mp4") || url.endsWith(".MP4")) {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setDataAndType(Uri.parse(url), "video/*");
					startActivity(intent);
				} else if (url.endsWith(".apk") || url.endsWith(".APK")) {
					// 用于控制apk点击下载
					Uri uri = Uri.parse(url);
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(intent);

				} else {
					// media_Type 5 or an #IsLogin page triggers a second setVoteConfig.
					// setVoteConfig itself returns early when CommonMethod.isSameHost rejects the
					// page against the launch Url.
					if (media_Type == 5 || url.indexOf("#IsLogin") != -1) {
						// 投票类网页再配置一次投票信息
						setVoteConfig();
					}
				}

				if (isFirstFont) {
					isFirstFont = false;
					// For example, a stored "0.8" sets mFontSize to 3 and runs fontZoom( 0.8). "1"
					// or any other value maps to 2 but is still passed to fontZoom exactly as
					// stored.
					String strFont = AppContents.getPreferences().getmFont();
					if ("1.2".equals(strFont)) {
						mFontSize = 1;
					} else if ("0.8".equals(strFont)) {
						mFontSize = 3;
					} else {
						mFontSize = 2;
					}
					mWebView.loadUrl("javascript:fontZoom( " + strFont + ")");
				}

				super.onPageFinished(view, url);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
										String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
			}
		});
		mWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
			}
		});
	}

	/**
	 * 配置投票信息
	 */
	private void setVoteConfig() {
		// Pages that CommonMethod.isSameHost does not match with the launch Url are skipped. The
		// user name, session and device id are then not sent into those pages.
		if (!CommonMethod.isSameHost(mWebView.getUrl(), Url)) {
			return;
		}
		String strUser = String.valueOf(AppContents.getUserInfo().getUserName());
		String strSession = AppContents.getUserInfo().getSessionId();
		String strDeviceId = CommonMethod.getDeviceId(this);
		// The script built by CommonMethod.setConfigScript is run through loadUrl, so it executes
		// in whatever page is currently shown.
		mWebView.loadUrl(CommonMethod.setConfigScript(strUser, strSession, strDeviceId));
	}

	private void initData() {
		TypeValue_key = getIntent().getStringExtra("TypeValue");
		ImgSrc = getIntent().getStringExtra("ImgSrc");
		// Defaults to -1 when the extra is missing, and every request keyed by Id then carries -1.
		Id = getIntent().getIntExtra("Id", -1);
		Url = getIntent().getStringExtra("Url");

		articalUrl= Url;
		if (articalUrl.contains("?")) {
			int questionIndex = articalUrl.indexOf("?");
			articalUrl = articalUrl.substring(0, questionIndex);
		}

		MediaType = getIntent().getStringExtra("MediaType");
		try {
			// A missing or non-numeric MediaType makes parseInt throw; the empty catch leaves
			// media_Type at 0.
			media_Type = Integer.parseInt(MediaType);
		} catch (Exception e) {
		}
		title = getIntent().getStringExtra("Title");// 取得新闻标题
		Description = getIntent().getStringExtra("Description");
		mColumnName =title;

	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		LinearLayout tool_layout = (LinearLayout) findViewById(R.id.tool_rllayout);
		ScreenUtils.setTranslucentStatus(DefineWebView.this,tool_layout,"#000000");
		mBack = (ImageView) findViewById(R.id.web_news_return);

		mShare = (ImageView) findViewById(R.id.share_btn);
		mCollect = (ImageView) findViewById(R.id.collect_btn);
		mFont = (ImageView) findViewById(R.id.font_btn);

		mwWindowLayout = (FrameLayout) getWindow().findViewById(
				android.R.id.content);
		mWebView = (WebView) findViewById(R.id.web_news);
		webview_zan = (ImageView) findViewById(R.id.webviewfor_zan);
		// The like icon starts gray; a tap or a praised GetNewsDetail result tints it red.
		webview_zan.setVisibility(View.VISIBLE);
		webview_zan.setImageResource(R.drawable.icon_comment_zan_gray);
		list_webcomment = (TextView) findViewById(R.id.listview_webcomment);
		sendMsg = (TextView) findViewById(R.id.shuoliangju);
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The WebView is cleared and destroyed after the activity's own teardown and cannot be
		// used once destroy returns.
		mWebView.clearFormData();
		mWebView.clearView();
		mWebView.removeAllViews();
		mWebView.destroy();
	}

	/**
	 * 注册监听事件
	 */
	private void registerListener() {
		sendMsg.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the comment input dialog. Login is checked when the comment is sent, not
				// here.
				showImageDialog();
			}
		});

		// 点击评论量
		list_webcomment.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				// Login is required before the comment list opens. The extras are the same ones
				// gotoNewsCommentList sends.
				if (isLogin()) {
					Intent intent = new Intent(DefineWebView.this,
							ListCommentActivity.class);
					intent.putExtra("TypeValue_key", TypeValue_key);
					intent.putExtra("Id", Id);
					startActivity(intent);
				}

			}
		});
		
		// 点赞
		webview_zan.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// PraiseTask starts on every tap, even after the first. Only the local tint,
				// animation and badge are limited to once by ishasclick.
				new PraiseTask().execute();
				if (!ishasclick) {
					webview_zan.setColorFilter(Color.parseColor("#FF0000"));
					ishasclick = true;

					// 点赞的小动画
					webview_zan.startAnimation(AnimationUtils.loadAnimation(
							DefineWebView.this, R.anim.trans_click_a_like_web));
					if (badgeZan == null) {
						badgeZan = new BadgeView(DefineWebView.this,
								webview_zan);
					}
					// The badge shows the last fetched count plus one; for example, 12 becomes 13.
					// A successful PraiseTask then refetches the detail, which replaces it with
					// the server figure.
					badgeZan.setText("" + (mArticle.getZambiaCount() + 1));
					badgeZan.setTextSize(10);
					badgeZan.setBadgePosition(2);
					badgeZan.show();

				}

			}
		});

		mBack.setOnClickListener(new OnSingleClickListener() {
			@Override
			public void doOnClick(View v) {
				finish();
			}
		});
		
		//分享的方法
		sharedia();
		mCollect.setOnClickListener(new OnSingleClickListener() {

			@Override
			public void doOnClick(View v) {
				// Chooses by the server's IsCollected flag in mArticle, not by the local table
				// read in queryNewFavorite. Uncollecting does not check login.
				if (1 == mArticle.getIsCollected()) {
					new DeleteTask(mArticle).execute();
				} else {
					collection();
				}
			}
		});

		mFont.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Builds a new bottom dialog on each tap. Each size button sends its factor to
				// fontZoom, stores it for the next page load and closes the dialog.
				View content_View = getLayoutInflater().inflate(R.layout.setingphoto_textsize, null);
                final Dialog dialog = new Dialog(DefineWebView.this,R.style.MyDialog);
                dialog.setContentView(content_View, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                Window window = dialog.getWindow();
                window.setWindowAnimations(R.style.main_menu_animstyle);
                WindowManager.LayoutParams wl = window.getAttributes();

				// 根据x，y坐标设置窗口需要显示的位置
                wl.x = 0;// x小于0左移，大于0右移
                // Setting y to the full display height pushes the window down to the bottom edge.
                wl.y = getWindowManager().getDefaultDisplay().getHeight();// y小于0上移，大于0下移
                wl.width = LayoutParams.MATCH_PARENT;
                wl.height = LayoutParams.WRAP_CONTENT;
                dialog.onWindowAttributesChanged(wl);
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();

				Button mTextSize1 = (Button) content_View.findViewById(R.id.ftext_type1);
				Button mTextSize2 = (Button) content_View.findViewById(R.id.ftext_type2);
				Button mTextSize3 = (Button) content_View.findViewById(R.id.ftext_type3);
				Button cancel = (Button) content_View.findViewById(R.id.cancel);

				mTextSize1.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Large size: factor 1.2 pairs with mFontSize 1, and the stored string is
						// what onPageFinished reads back.
						mFontSize = 1;
						mWebView.loadUrl("javascript:fontZoom(1.2)");
						AppContents.getPreferences().setmFont("1.2");
						dialog.dismiss();
					}
				});

				mTextSize2.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						mFontSize = 2;
						mWebView.loadUrl("javascript:fontZoom(1)");
						AppContents.getPreferences().setmFont("1");
						dialog.dismiss();
					}
				});

				mTextSize3.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						mFontSize = 3;
						mWebView.loadUrl("javascript:fontZoom(0.8)");
						AppContents.getPreferences().setmFont("0.8");
						dialog.dismiss();
					}
				});

				cancel.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
			}
		});
	}

	/**
	 * 收藏
	 */
	protected void collection() {
		// Only a signed-in user posts. Otherwise isLogin opens the login screen and the tap ends
		// here.
		if (isLogin()) {
			new CollectTask().execute();
		}

	}

	/**
	 * 分享 功能 分享的 控件
	 */
	public void sharedia() {
		mShare.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 显示在文件底部
				View contentView = getLayoutInflater().inflate(R.layout.activity_sharedialog, null);
				// A new popup is built on each tap and shown 120 px above the bottom centre of the
				// window.
				pw = new PopupWindow(contentView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

				pw.setFocusable(true);// 设置焦点
				pw.setBackgroundDrawable(new BitmapDrawable());// 点击其他地方消失
				int[] location=new int[2];
				mShare.getLocationInWindow(location);
				int left=location[0]-80;
				int top=location[1]-80;
				pw.showAtLocation(mShare, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 120);
				AnimationSet set=new AnimationSet(false);
				AlphaAnimation alpha=new AlphaAnimation(0.3f,1f);
				alpha.setDuration(200);
				// Width scales from 0 to 1 around the left edge (pivot x 0, y 0.5) while height
				// stays full, and it fades in from 0.3 alpha over the same 200 ms.
				ScaleAnimation scale=new ScaleAnimation(0f,1f,1f,1f, ScaleAnimation.RELATIVE_TO_SELF,0f, ScaleAnimation.RELATIVE_TO_SELF,0.5f);
				scale.setDuration(200);
				set.addAnimation(alpha);
				set.addAnimation(scale);
				contentView.startAnimation(set);
				final ImageView shut_share = (ImageView) contentView.findViewById(R.id.shut_sharelog);
				shut_share.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						pw.dismiss();
					}
				});
				RelativeLayout weixin_item = (RelativeLayout) contentView.findViewById(R.id.weixin_click);
				weixin_item.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// Each target dismisses the popup and builds a SharePage from the current
						// artical* fields plus mArticle's type value and id. Only the final share
						// call differs between the six items.
						pw.dismiss();
						final SharePage share = new SharePage(DefineWebView.this,
								articalDescription, articalName,
								articalUrl, articalImageurl,
								mArticle.getTypeValue(), String.valueOf(mArticle.getId()));
						share.sharewx();
					}
				});
				RelativeLayout weixin_quan = (RelativeLayout) contentView.findViewById(R.id.weixin_penyou);
				weixin_quan.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						pw.dismiss();
						final SharePage share = new SharePage(DefineWebView.this,
								articalDescription, articalName,
								articalUrl, articalImageurl,
								mArticle.getTypeValue(), String.valueOf(mArticle.getId()));
						share.sharewxcircle();

					}
				});
				RelativeLayout qqitem_haoyou = (RelativeLayout) contentView.findViewById(R.id.qq_haoyou);
				qqitem_haoyou.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						pw.dismiss();
						final SharePage share = new SharePage(DefineWebView.this,
								articalDescription, articalName,
								articalUrl, articalImageurl,
								mArticle.getTypeValue(), String.valueOf(mArticle.getId()));
						share.shareqq();

					}
				});
				RelativeLayout qq_space = (RelativeLayout) contentView.findViewById(R.id.kongjian_qq);
				qq_space.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						pw.dismiss();
						final SharePage share = new SharePage(DefineWebView.this,
								articalDescription, articalName,
								articalUrl, articalImageurl,
								mArticle.getTypeValue(), String.valueOf(mArticle.getId()));
						share.shareqzone();
					}
				});
				RelativeLayout weibo_sina = (RelativeLayout) contentView.findViewById(R.id.sina_weibo);
				weibo_sina.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						pw.dismiss();
						final SharePage share = new SharePage(DefineWebView.this,
								articalDescription, articalName,
								articalUrl, articalImageurl,
								mArticle.getTypeValue(), String.valueOf(mArticle.getId()));
						share.shareSina();

					}
				});
				RelativeLayout dingding_item = (RelativeLayout) contentView.findViewById(R.id.share_dingding);
				dingding_item.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						pw.dismiss();
						final SharePage share = new SharePage(DefineWebView.this,
								articalDescription, articalName,
								articalUrl, articalImageurl,
								mArticle.getTypeValue(), String.valueOf(mArticle.getId()));
						share.shareDingDing();
					}
				});
			}
		});
	}

	/**
	 * 跳转到评论列表
	 * 传递参数给评论列表
	 */
	private void gotoNewsCommentList() {
		// Same login gate and extras as tapping the comment count.
		if (isLogin()) {
			Intent intent = new Intent(DefineWebView.this, ListCommentActivity.class);
			intent.putExtra("Id", Id);
			intent.putExtra("TypeValue_key", TypeValue_key);
			startActivity(intent);
		}
	}

	/** 创建一个Dialog 用于写评论
	 *
	 */
	private void showImageDialog() {

		final Dialog dialog = new Dialog(DefineWebView.this, R.style.MyDialog);
		// The dialog ignores outside taps; only cancel or send dismiss it.
		dialog.setCanceledOnTouchOutside(false);

		View view = getLayoutInflater().inflate(R.layout.layoutlog_item_text,
				null);
		dialog.setContentView(view);

		Window window = dialog.getWindow();
		window.setLayout(android.view.WindowManager.LayoutParams.MATCH_PARENT,
				android.view.WindowManager.LayoutParams.WRAP_CONTENT);
		window.setGravity(Gravity.BOTTOM);

		TextView fCancele = (TextView) dialog.findViewById(R.id.dia_fcell);

		fCancele.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		TextView send_comment = (TextView) dialog.findViewById(R.id.videosend_comments);
		// A new dialog replaces edit_content. SubmitCommentTask reads the field when the task is
		// constructed, so it captures the text from the dialog just sent.
		edit_content = (EditText) dialog.findViewById(R.id.comment_getcontent);

		send_comment.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The dialog closes before the login check. If login is needed, the typed text
				// stays in the dismissed dialog.
				dialog.dismiss();
				if (isLogin()) {
					String msg = edit_content.getText().toString().trim();

					int length = msg.getBytes().length;

					// Input that is blank after trimming shows the needcentpn string instead of
					// posting.
					if (msg != null && msg.length() > 0) {
						new SubmitCommentTask().execute();

					} else {// 当数据为空时

						Toast.makeText(getApplicationContext(), getResources().getText(R.string.needcentpn), Toast.LENGTH_SHORT).show();

					}
				}

			}
		});
		dialog.show();
	}

	/**
	 * Signed in means a non-null, non-empty session id. Otherwise it starts LoginActivity for
	 * result with request code 0 and returns false, and each caller drops its action. The next
	 * onResume refetches the article.
	 */
	private boolean isLogin() {
		boolean loggedIn = false;
		if (AppContents.getUserInfo().getSessionId() != null
				&& AppContents.getUserInfo().getSessionId().length() > 0) {
			loggedIn = true;// 已经登录
		} else {
			// 进入登录页面
			Intent it = new Intent(this, LoginActivity.class);
			startActivityForResult(it, 0);
			overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
		}
		return loggedIn;
	}

	/**
	 * 从数据库中查询是否收藏。 设置按钮的样式
	 */
	private void queryNewFavorite() {
		// Reads the local favorite table by Id; a SQLException leaves the button uncollected.
		// GetNewsDetail later repaints the button from the server's flag.
		boolean isFavoriteInDb = false;
		try {
			FavoriteNewsDao favoriteNewsDao = new FavoriteNewsDao(
					getHelper());
			isFavoriteInDb = favoriteNewsDao.isExists(Id);
		} catch (SQLException e) {
			e.printStackTrace();
		}

		isFavorite = isFavoriteInDb;

		setCollectionButtonState(isFavorite);
	}

	private void setCollectionButtonState(boolean isCollected) {
		if (isCollected) {
			// State from the local table uses the theme colour, while the server-driven paths use
			// red.
			mCollect.setColorFilter(Color.parseColor(themeColor));

		} else {
			mCollect.clearColorFilter();

		}
		// The tag mirrors the boolean state shown by the tint.
		mCollect.setTag(isCollected);
	}

	/**
	 * 解析url
	 *
	 * @param url
	 */
	private void toJson(String url) {
		// For example, page.html#%7B%22Id%22%3A5%7D decodes to {"Id":5}, parses to an Article and
		// opens its native detail through SkipNewsDetail. By contrast, #top is not a JSON object,
		// so JsonSyntaxException sends the URL back to the WebView.
		Gson gson = new Gson();
		// Only the text after the first '#' is used.
		int index = url.indexOf("#") + 1;
		String strJson = url.substring(index);

		try {
            strJson=URLDecoder.decode(strJson, "utf8");
        } catch (UnsupportedEncodingException e) {
           e.printStackTrace();
       }

		Article article = null;
		try {
			article = gson.fromJson(strJson, Article.class);
		} catch (JsonSyntaxException e) {
			// 普通锚点链接，交给网页自己跳转
			mWebView.loadUrl(url);
		}

		if (article != null) {
			SkipNewsDetail detail = new SkipNewsDetail(article, this, "", 0);
			detail.skipNewsDetailActivity();
		}
	}

	private class SubmitCommentTask extends
			AsyncTask<Void, Void, NewsCommentResult> {

		/**
		 * This field initializer runs on the UI thread when the task is created, not in
		 * doInBackground.
		 */
		String content = edit_content.getText().toString().trim();
		@Override
		protected NewsCommentResult doInBackground(Void... params) {
			JSONAccessor accessor = new JSONAccessor(DefineWebView.this,
					1);

			NewsCommentParam param = new NewsCommentParam();

			param.setTitle(title);
			param.setDetail(content);
			// The user id is narrowed to int for the request.
			param.setU_Id((int) AppContents.getUserInfo().getUserId());
			param.setToken(AppContents.getUserInfo().getSessionId());
			param.setNid("8012");
			// The article id comes from the fetched mArticle, while the other requests use Id from
			// the intent.
			param.setArticleId(String.valueOf(mArticle.getId()));
			param.setIdx(String.valueOf(mArticle.getId()));
			param.setFlowIdx("0");
			param.setFloorIdx("0");
			// TypeValue falls back to "4" when the launch intent had no TypeValue extra.
			if (TypeValue_key != null) {
				param.setTypeValue(TypeValue_key);
			} else {
				param.setTypeValue(String.valueOf(4));
			}

			// JSONAccessor.execute sends the param and maps the JSON reply to NewsCommentResult. A
			// null reply is shown below as a request failure.
			return accessor
					.execute(
							"http://cms.news.example/api/Article/Comment", param,
							NewsCommentResult.class);
		}

		@Override
		protected void onPostExecute(NewsCommentResult result) {
			if (result != null) {
				// Success is the string "true". It clears the input and refetches the detail so
				// the comment badge updates.
				if ("true".equals(result.getResult())) {
					Toast.makeText(DefineWebView.this, "\u8bc4\u8bba\u6210\u529f", Toast.LENGTH_SHORT).show();
					edit_content.setText("");
					edit_content.clearFocus();
					// 再次刷新列表
					new GetNewsDetail().execute();

				} else {
					Toast.makeText(DefineWebView.this, result.getMessage(), Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(DefineWebView.this, "\u670d\u52a1\u5668\u8bf7\u6c42\u5931\u8d25", Toast.LENGTH_SHORT).show();
			}

		}
	}

	/**
	 * 顶部zan点赞api
	 *
	 */
	private class PraiseTask extends AsyncTask<URL, Void, PraiseJsonResult> {

		@Override
		protected PraiseJsonResult doInBackground(URL... params) {
			JSONAccessor accessor = new JSONAccessor(DefineWebView.this, 1);
			PraiseParam param = new PraiseParam();
			// Type value is fixed at 4, and the article is keyed by the intent Id.
			param.setTypeValue(4);
			param.setTypeIndex(Id);
			param.setUserIdx(String.valueOf(AppContents.getUserInfo()
					.getUserId()));
			param.setToken(AppContents.getUserInfo().getSessionId());
			param.setDeviceKey(CommonMethod.getDeviceId(DefineWebView.this));

			return accessor
					.execute(
							"http://cms.news.example/api/Article/PostArticleZambia",
							param, PraiseJsonResult.class);
		}

		@Override
		protected void onPostExecute(PraiseJsonResult result) {
			super.onPostExecute(result);
			// Nothing is shown when the reply is null or carries no message. A success also
			// refetches the detail, replacing the local +1 badge.
			if (result != null && result.getMessage() != null
					&& result.getMessage().length() > 0) {
				if (result.Result) {
					Toast.makeText(DefineWebView.this, result.Message, Toast.LENGTH_SHORT).show();
					new GetNewsDetail().execute();
				} else {
					Toast.makeText(DefineWebView.this, result.Message, Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	/**
	 * 取消收藏
	 */
	private class DeleteTask extends AsyncTask<Integer, Void, CollectResult> {

		/**
		 * The article captured at click time; its type value and id key the delete request.
		 */
		private Article article;

		public DeleteTask(Article article) {
			this.article = article;
		}

		@Override
		protected CollectResult doInBackground(Integer... params) {

			CollectJsonParam param = new CollectJsonParam();

			param.setTypeValue(article.getTypeValue());
			param.setTypeIndex(String.valueOf(article.getId()));
			param.setUserIdx(String.valueOf(AppContents.getUserInfo()
					.getUserId()));
			param.setToken(AppContents.getUserInfo().getSessionId());
			param.setDeviceKey(CommonMethod.getDeviceId(DefineWebView.this));

			JSONAccessor accessor = new JSONAccessor(DefineWebView.this,
					1);
			return accessor
					.execute(
							"http://cms.news.example/api/Article/DeleteCollection", param,
							CollectResult.class);
		}

		@Override
		protected void onPostExecute(CollectResult result) {
			super.onPostExecute(result);
			if (result != null) {

				// On success only the in-memory flag and the tint change, leaving the local
				// favorite table as it was.
				if (result.getResult()) {
					mArticle.setIsCollected(0);
					mCollect.clearColorFilter();
					Toast.makeText(DefineWebView.this, result.getMessage(), Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(DefineWebView.this, result.getMessage(), Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	/**
	 * 发起收藏api,默认都是4
	 */
	private class CollectTask extends AsyncTask<URL, Void, CollectResult> {

		@Override
		protected CollectResult doInBackground(URL... params) {

			// 提交收藏状态
			CollectJsonParam param = new CollectJsonParam();

			// Unlike DeleteTask, which sends the article's own type value and id, collect sends 4
			// and the intent Id.
			param.setTypeValue(4);
			param.setTypeIndex(String.valueOf(Id));
			param.setUserIdx(String.valueOf(AppContents.getUserInfo().getUserId()));
			param.setToken(AppContents.getUserInfo().getSessionId());
			param.setDeviceKey(CommonMethod.getDeviceId(DefineWebView.this));

			JSONAccessor accessor = new JSONAccessor(DefineWebView.this,1);

			return accessor.execute("http://cms.news.example/api/Article/PostCollection",
					param, CollectResult.class);
		}

		@Override
		protected void onPostExecute(CollectResult result) {
			super.onPostExecute(result);
			// Acts only on a non-empty message. Success tints the button red and sets IsCollected
			// to 1, so the next tap uncollects.
			if (result != null && result.getMessage() != null && result.getMessage().length() > 0) {
				if (result.getResult()) {
					//收藏的布局更新
					mCollect.setColorFilter(Color.parseColor("#FF0000"));
					mArticle.setIsCollected(1);
					Toast.makeText(DefineWebView.this, "\u6536\u85cf\u6210\u529f\uff01", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(DefineWebView.this, result.getMessage(), Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	/**
	 * 取新闻信息
	 */
	private class GetNewsDetail extends AsyncTask<URL, Void, Article> {

		@Override
		protected Article doInBackground(URL... params) {
			String strSession = AppContents.getUserInfo().getSessionId();
			JSONAccessor accessor = new JSONAccessor(DefineWebView.this,
					2);
			// Request built from the fixed 8012 value that comments also send as Nid, plus the
			// current session and Id.
			ArticleDetailParam param = new ArticleDetailParam(Long.parseLong("8012"),strSession,Id);
			return accessor.execute("http://cms.news.example/api/Article/GetArticle/", param, Article.class);
		}

		@Override
		protected void onPostExecute(Article result) {
			// A null result leaves mArticle and every view as they were.
			if (result != null) {
				mArticle = result;
				// ishasclick is raised here, but the else branch only clears the tint and leaves
				// the flag alone.
				if (1 == mArticle.getIsPraised()) {
					ishasclick = true;
					webview_zan.setColorFilter(Color.parseColor("#FF0000"));
				} else {
					webview_zan.clearColorFilter();
				}

				if (1 == mArticle.getIsCollected()) {
					mCollect.setColorFilter(Color.parseColor("#FF0000"));
				} else {
					mCollect.clearColorFilter();
				}
				// Badges are created once and reused, so later fetches only update their text.
				if (badgeZan == null) {
					badgeZan = new BadgeView(DefineWebView.this, webview_zan);
				}
				badgeZan.setText(result.getZambiaCount() + "");
				badgeZan.setTextSize(10);
				badgeZan.setBadgePosition(2);
				badgeZan.show();

				if (badgeComment == null) {
					badgeComment = new BadgeView(DefineWebView.this,
							list_webcomment);
				}
				badgeComment.setText(result.getCommentCount() + "");
				badgeComment.setTextSize(10);
				badgeComment.setBadgePosition(2);
				badgeComment.show();

				// Overwrites the share title, description and image, replacing anything the page
				// set through setpageshare. articalUrl is left as it is.
				articalName =result.getTitle();
				articalDescription = result
						.getDescription();
				articalImageurl = result.getImgSrc();
			}
			super.onPostExecute(result);
		}
	}

}
