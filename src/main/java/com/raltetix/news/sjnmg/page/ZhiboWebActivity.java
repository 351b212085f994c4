package com.raltetix.news.sjnmg.page;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.raltetix.news.sjnmg.R;
import com.raltetix.news.sjnmg.adapter.SharePage;
import com.raltetix.news.sjnmg.app.LoginActivity;
import com.raltetix.news.sjnmg.comment.AlbumActivity;
import com.raltetix.news.sjnmg.comment.DefaultWeb;
import com.raltetix.news.sjnmg.common.AppContents;
import com.raltetix.news.sjnmg.data.Article;
import com.raltetix.news.sjnmg.net.data.NewsCommentResult;
import com.raltetix.news.sjnmg.newparam.ArticleDetailParam;
import com.raltetix.news.sjnmg.newparam.CollectJsonParam;
import com.raltetix.news.sjnmg.newparam.CollectResult;
import com.raltetix.news.sjnmg.newparam.EditCommentParam;
import com.raltetix.news.sjnmg.util.BindPhoneDialog;
import com.raltetix.news.sjnmg.util.CommonMethod;
import com.raltetix.news.sjnmg.util.NetUtils;
import com.raltetix.news.sjnmg.util.UploadWebImage;
import com.raltetix.news.sjnmg.view.MyToast;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.totyu.lib.communication.http.JSONAccessor;
import com.totyu.lib.util.LogHelper;
import com.umeng.socialize.UMShareAPI;

import java.net.URL;
import java.util.ArrayList;

public class ZhiboWebActivity extends Activity {
	/**
	 * Time of the last video launch, in milliseconds, used to ignore repeat taps that come within
	 * 2000 ms.
	 */
	private long m_intentTime = 0;
	/**
	 * Filled by a loadimages URL and read by a later ShowImage URL, so the page has to send the
	 * list before it asks to open an image.
	 */
	private ArrayList<String> albumPics = new ArrayList<String>();
	/**
	 * Starts as an empty string so link() can call contains safely when no Article came with the
	 * intent.
	 */
	private String linkURL = "";
	private Article mArticle;
	private ImageView back, mComment, collect;
	private ImageView share;//分享按钮
	/**
	 * Article URL with its query string removed; every share target uses it as the link.
	 */
	private String fine_Url;
	private EditText editContent;
	private Dialog dialog;
	private Dialog dialogShare;
	private SharedPreferences settings;
	private Long column_getId;
	/**
	 * Read once in onCreate and never checked again, so a connection that comes back later does
	 * not load the page.
	 */
	private boolean isConnectNet;
	private String strToken;//获取到本地的token值
	private String column_name;
	private UMShareAPI mShareAPI = null;
	/**
	 * Set by GetNewsDetail on its background thread and null until the first fetch returns; share,
	 * comment and collect all check it first.
	 */
	private Article articleDetail;
	/**
	 * Set to 1 by a successful CollectTask and to 0 by a successful DeleteTask, and refreshed by
	 * GetNewsDetail; a tap on collect uses it to choose between collecting and deleting.
	 */
	private int IsCollected;//获取当前状态的标识，为1时则显示星星被选中
	private WebView mWebView;
	/**
	 * Hex color string, with a default when it is not in the preferences, used to tint the collect
	 * icon.
	 */
	private String themeColor;
	/**
	 * Made again each time the page opens a file chooser; activity results and camera permission
	 * results are passed on to it.
	 */
	private UploadWebImage uploadWebImage;
	/**
	 * The network check has to run before initWebView, which reads isConnectNet, and initView has
	 * to run before initWebView because it assigns mWebView.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去除系统标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFormat(PixelFormat.TRANSLUCENT);
		// requestWindowFeature only takes effect when it runs before setContentView, which is why
		// the title bar is removed first.
		setContentView(R.layout.zhibo_detail_layout);
		mShareAPI = UMShareAPI.get(this);

		settings = getSharedPreferences("PrefsFile", MODE_PRIVATE);
		themeColor = settings.getString("ThemeColor","#e76414");
		// 首先从登录信息里拿到存储在本地的token值
		strToken = AppContents.getUserInfo().getSessionId();
		isConnectNet=NetUtils.isConnected(this);
		initView();
		initWebView();
	}
	
	private void initView(){
		column_name=getIntent().getStringExtra("INTENT_COLUMN_NAME");
		mArticle=(Article) getIntent().getSerializableExtra("NEWS_DATA_LIST");
		//获取栏目column_id共参考
		column_getId=getIntent().getLongExtra("INTENT_COLUMN_ID", 0L);
		LogHelper.i("WebViewFragment", "直播里column_getId="+column_getId);
		// link() runs before the click listeners exist, so fine_Url is ready before the share
		// button can be used.
		link();
		back =(ImageView) findViewById(R.id.back_zhibo);
		back.setOnClickListener(clickListener);
		share =(ImageView) findViewById(R.id.share_zhibo);
		share.setOnClickListener(clickListener);
		
		mWebView = (WebView) findViewById(R.id.webview_zhibo);
		mComment =(ImageView) findViewById(R.id.comment_zhibo);
		mComment.setOnClickListener(clickListener);
		collect =(ImageView) findViewById(R.id.collect_zhibo);
		collect.setOnClickListener(clickListener);
		
	}
	
	private void link(){
		if (mArticle!=null) {
			linkURL=mArticle.getUrl();
		}
	    if (linkURL.contains("?")) {
			int queryStart = linkURL.indexOf("?");
			fine_Url=linkURL.substring(0, queryStart);
		}else{
			fine_Url=linkURL;
		}
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView() {
		WebSettings webSettings = mWebView.getSettings();
		webSettings.setDomStorageEnabled(true);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setPluginState(WebSettings.PluginState.ON);
		webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
		String userAgent = CommonMethod.UserAgent(webSettings.getUserAgentString());
		// CommonMethod.UserAgent adjusts the default string, then capability tokens are added so
		// the loaded page sees them in its user agent.
		webSettings.setUserAgentString(userAgent + "qianchen Aheading ImageSwitcher VideoCanFullScreen SetPageShare openpageshare");
		mWebView.requestFocus();
		// When offline, only a toast is shown; the clients below are still installed.
		if (isConnectNet) {//检测网络
			mWebView.loadUrl(mArticle.getUrl());
		}else{
			MyToast.showToast(this, "网络不给力！").show();
		}
		mWebView.setWebViewClient(webViewClient);
		chromeClient = new MyWebChromeClient();
		mWebView.setWebChromeClient(chromeClient);
	}

	private MyWebChromeClient chromeClient;
	private WebViewClient webViewClient = new WebViewClient() {
		// 标志前缀
		private String start = "aheading://loadimages/";
		private String index = "aheading://ShowImage/";
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// 视频播放
			if (url.startsWith("aheading://mediaPlayer/")) {
				int prefixLength = "aheading://mediaPlayer/".length();
				String videoUrl = url.substring(prefixLength);

				// Debounce example: a tap at 10000 ms starts the video, one at 11500 is ignored
				// because 1500 < 2000, and one at 12100 starts it again.
				if (System.currentTimeMillis() - m_intentTime > 2000) {
					m_intentTime = System.currentTimeMillis();
					Intent intent = new Intent(ZhiboWebActivity.this, Video.class);
					intent.putExtra("video_url", videoUrl);
					intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
					startActivity(intent);
				}

			} else if (url.toLowerCase().startsWith(start)) {
				String urlString = url.substring(start.length(), url.length());
				String[] pic_urls = urlString.split(",");
				albumPics.clear();
				for (int i = 0; i < pic_urls.length; i++) {
					albumPics.add(pic_urls[i]);
				}
			} else if (url.startsWith(index)) {
				String urlString = url.substring(index.length(), url.length());
				// The rest of the URL has to be a plain integer such as "3"; Integer.parseInt
				// throws on anything else.
				int imgindex = Integer.parseInt(urlString);
				Intent intent = new Intent(ZhiboWebActivity.this, AlbumActivity.class);
				intent.putExtra("EXTRA_ALBUM_INDEX", imgindex);
				intent.putStringArrayListExtra("EXTRA_ALBUM_DATA", albumPics);
				startActivity(intent);
			}else if(url.contains("aheading://NeedBindUid")){
				BindPhoneDialog dialog = new BindPhoneDialog(ZhiboWebActivity.this);
				dialog.showDialog();
				return true;
			}else if (url.startsWith("http://vote/")) {
					// Without a session, ReLogin opens the login screen with request code 101, and
					// onActivityResult sends the config once login returns.
					boolean relogin = ReLogin();
					if (relogin) {
						setVoteConfig();
					}
			}else if(url.startsWith("aheading://StartUp/DLD")){
				// The download page opens first, and the custom-scheme intent is then attempted on
				// its own.
				Intent intent = new Intent(ZhiboWebActivity.this, DefaultWeb.class);
				intent.putExtra("INTENT_LINK_URL", "http://download.example/appdownload/zjclue?mobileType=1&appType=3");
				startActivity(intent);
				try {
					Intent linkageIntent = new Intent();
					linkageIntent.setData(Uri.parse("tianque://linkage"));
					startActivity(linkageIntent);
				} catch (Exception e) {
				}
			}else if(url.toLowerCase().startsWith("aheading://setpageshare")){
				return true;
			}
			else {
				// Any other non-http scheme is absorbed so the WebView does not try to load it.
				if (!url.startsWith("http"))
					return true;
				// The hit test tells a tapped link from a navigation that has no element under the
				// touch, which reports UNKNOWN_TYPE and loads inside this page; tapped links open
				// in a new DefaultWeb screen.
				WebView.HitTestResult hit = view.getHitTestResult();
				int hitType = hit.getType();
				if (hit == null || hitType == WebView.HitTestResult.UNKNOWN_TYPE)
					return false;
				{
					Intent intent = new Intent(ZhiboWebActivity.this, DefaultWeb.class);
					intent.putExtra("INTENT_LINK_URL", url);
					startActivity(intent);
					return true;
				}
			}
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			// After every page load, calls the page's stopAllMediaplay function and then pushes
			// the login config again.
			mWebView.loadUrl("javascript:stopAllMediaplay()");
			setVoteConfig();
		}
	};
	
	/**
	 * One listener serves the toolbar icons and the buttons in both dialogs and dispatches on the
	 * view id; dialog ids only arrive after showDialog or showPop has created those dialogs.
	 */
	public View.OnClickListener clickListener = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back_zhibo:
				// Steps back through the WebView history before leaving the screen.
				if (mWebView.canGoBack()) {
					mWebView.goBack();
				}else{
					finish();
				}
				break;
			case R.id.share_zhibo://分享按钮
				if (articleDetail != null) {//分享用文章详情，未取到时不弹出
					showDialog();
				}
				break;
			case R.id.comment_zhibo://评论按钮
				Toast.makeText(ZhiboWebActivity.this,"点击发送评论",Toast.LENGTH_SHORT).show();
				boolean login = isLogin();
				if(login && articleDetail != null) {//评论要用文章详情的类型
					View parent=findViewById(R.id.zhibo_parent);
					showPop(parent);
				}
				break;
			case R.id.collect_zhibo://收藏按钮
				boolean islogin = isLogin();
				if(islogin && articleDetail != null) {//收藏要用文章详情的类型
					// Toggles the collect state: a collected article is removed, anything else is
					// collected.
					if (IsCollected == 1) {
						new DeleteTask(articleDetail).execute();
					} else {

						new CollectTask().execute();
					}
				}
				break;
			case R.id.shut_quit:
				dialogShare.dismiss();
				break;
			// Every share target dismisses the dialog, then builds a SharePage from articleDetail
			// with the same arguments, the title prefixed with "直播:" and fine_Url as the link.
			case R.id.hweixin_click:
				dialogShare.dismiss();
				SharePage share_wx = new SharePage(
						ZhiboWebActivity.this,
						articleDetail.getDescription(),
						"直播:"+articleDetail.getTitle(), fine_Url,
						articleDetail.getImgSrc(),
						articleDetail.getTypeValue(), String.valueOf(articleDetail.getId()));
				share_wx.sharewx();
				break;
			case R.id.hweixin_penyou:
				dialogShare.dismiss();
				SharePage share_wxCircle = new SharePage(
						ZhiboWebActivity.this,
						articleDetail.getDescription(),
						"直播:"+articleDetail.getTitle(), fine_Url,
						articleDetail.getImgSrc(),
						articleDetail.getTypeValue(), String.valueOf(articleDetail.getId()));
				share_wxCircle.sharewxcircle();
				break;
			case R.id.hqq_haoyou:
				dialogShare.dismiss();
				SharePage share_qq = new SharePage(
						ZhiboWebActivity.this,
						articleDetail.getDescription(),
						"直播:"+articleDetail.getTitle(), fine_Url,
						articleDetail.getImgSrc(),
						articleDetail.getTypeValue(), String.valueOf(articleDetail.getId()));
				share_qq.shareqq();
				break;
			case R.id.hkongjian_qq:
				dialogShare.dismiss();
				SharePage share_qzone = new SharePage(
						ZhiboWebActivity.this,
						articleDetail.getDescription(),
						"直播:"+articleDetail.getTitle(), fine_Url,
						articleDetail.getImgSrc(),
						articleDetail.getTypeValue(), String.valueOf(articleDetail.getId()));
				share_qzone.shareqzone();
				break;
			case R.id.hsina_weibo:
				dialogShare.dismiss();
				SharePage share_sina = new SharePage(ZhiboWebActivity.this,
						articleDetail.getDescription(),
						"直播:"+articleDetail.getTitle(), fine_Url,
						articleDetail.getImgSrc(),
						articleDetail.getTypeValue(), String.valueOf(articleDetail.getId()));
				share_sina.shareSina();
				break;
			case R.id.hdingding:
				dialogShare.dismiss();
				SharePage share_ding = new SharePage(ZhiboWebActivity.this,
						articleDetail.getDescription(),
						"直播:"+articleDetail.getTitle(), fine_Url,
						articleDetail.getImgSrc(),
						articleDetail.getTypeValue(), String.valueOf(articleDetail.getId()));
				share_ding.shareDingDing();
				break;
			case R.id.dia_fcell://弹出的评论窗口里的取消按钮
				dialog.dismiss();
				break;
			case R.id.videosend_comments://弹出的评论窗口里的提交
				// Empty input shows a toast and leaves the comment dialog open so the user can
				// keep typing.
				if (editContent.length() == 0 || editContent == null) {
					Toast.makeText(getApplicationContext(), getResources().getText(R.string.needcentpn), Toast.LENGTH_SHORT).show();
					break;
				}
				dialog.dismiss();
				// SubmitCommentTask reads editContent in its field initializer, so the text is
				// captured here on the UI thread after the dialog closes.
				new SubmitCommentTask().execute();
				break;
			}
		}
	};
	private void setVoteConfig() {
		if (!isArticleHost(mWebView.getUrl())) {
			return;
		}
		String strUser = String.valueOf(AppContents.getUserInfo().getUserName());
		String strSession = AppContents.getUserInfo().getSessionId();
		String strDeviceId = CommonMethod.getDeviceId(ZhiboWebActivity.this);
		String script = "javascript:SetConfig(\"" + strUser + "\",\"" + strSession + "\",\"" + strDeviceId + "\")";
		mWebView.loadUrl(script);
	}
	/**
	 * Returns false when the page URL, the article or its URL is missing, or when the page URL has
	 * no host.
	 */
	private boolean isArticleHost(String pageUrl) {
		if (pageUrl == null || mArticle == null || mArticle.getUrl() == null) {
			return false;
		}
		String pageHost = Uri.parse(pageUrl).getHost();
		String articleHost = Uri.parse(mArticle.getUrl()).getHost();
		return pageHost != null && pageHost.equalsIgnoreCase(articleHost);
	}
	/**
	 * Each openFileChooser overload funnels into the two-argument one, which stores a new
	 * UploadWebImage so later activity results can reach it.
	 */
	public class MyWebChromeClient extends WebChromeClient {
		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
		}
		public void openFileChooser( ValueCallback<Uri> uploadMsg, String acceptType ) {
			uploadWebImage = new UploadWebImage(ZhiboWebActivity.this);
			uploadWebImage.selectImage(uploadMsg);
		}
		// For Android < 3.0
		public void openFileChooser( ValueCallback<Uri> uploadMsg ) {
			// An empty accept type is passed when the page gives none.
			openFileChooser( uploadMsg, "" );
		}
		// For Android > 4.1.1
		@Override
		public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
			openFileChooser(uploadMsg, acceptType);
		}
	}
	/**
	 * 检测当前android sdk的版本信息
	 */
	public static int getPhoneAndroidSDK() {
		// Returns 0 when Build.VERSION.SDK does not parse as an integer.
		int version = 0;
		try {
			version = Integer.valueOf(Build.VERSION.SDK);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return version;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Passes every key to the default handling unchanged.
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Returns true when the session id is non-empty; otherwise it opens LoginActivity with request
	 * code 101 and returns false, so the caller skips the config until the result arrives.
	 */
	private boolean ReLogin() {
		boolean result = true;
		if (AppContents.getUserInfo().getSessionId() == null
				|| AppContents.getUserInfo().getSessionId().length() <= 0) {
			result = false;
			Intent intent = new Intent(this,
					LoginActivity.class);
			startActivityForResult(intent, 101);
			overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
		}
		return result;
	}

	/**
	 * 收藏当前文章；用户未登录时跳转到登录界面。
	 * 用户登录后即保存用户信息，未登录时sessionId为null，据此判断用户是否已经登录
	 */
	public void collection(){
		// Unlike the collect button, this only ever collects and never deletes, whatever
		// IsCollected holds.
		boolean islogin = isLogin();
		if(islogin && articleDetail != null){//收藏要用文章详情的类型
			new CollectTask().execute();
		}
	}

	/**
	 * 分享用户实现弹出框的功能
	 */
	public void showDialog() {
		// Builds a new share dialog on every call and replaces dialogShare, so the dismiss calls
		// in clickListener act on the most recent one.
		View view = getLayoutInflater().inflate(R.layout.fenxiang, null);
		dialogShare = new Dialog(this,
				R.style.transparentFrameWindowStyle);
		dialogShare.setContentView(view, new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT));
		Window window = dialogShare.getWindow();
		window.setWindowAnimations(R.style.main_menu_animstyle);
		WindowManager.LayoutParams wl = window.getAttributes();
		// 设置显示位置
		wl.x = 0;
		// Sets the y offset to the display height.
		wl.y = getWindowManager().getDefaultDisplay().getHeight();
		wl.width = LayoutParams.MATCH_PARENT;
		wl.height = LayoutParams.WRAP_CONTENT;
		// 设置显示位置
		dialogShare.onWindowAttributesChanged(wl);
		// 设置点击外围解散
		dialogShare.setCanceledOnTouchOutside(true);
		dialogShare.show();
		// Listeners are looked up and attached after show(), once the content view is set in the
		// dialog.
		ImageView shut = (ImageView) dialogShare.findViewById(R.id.shut_quit);
		shut.setOnClickListener(clickListener);
		RelativeLayout weixin_item = (RelativeLayout) dialogShare.findViewById(R.id.hweixin_click);
		weixin_item.setOnClickListener(clickListener);
		RelativeLayout weixin_quan = (RelativeLayout) dialogShare.findViewById(R.id.hweixin_penyou);
		weixin_quan.setOnClickListener(clickListener);
		RelativeLayout qqitem_haoyou = (RelativeLayout) dialogShare.findViewById(R.id.hqq_haoyou);
		qqitem_haoyou.setOnClickListener(clickListener);
		RelativeLayout qq_space = (RelativeLayout) dialogShare.findViewById(R.id.hkongjian_qq);
		qq_space.setOnClickListener(clickListener);
		RelativeLayout weibo_sina = (RelativeLayout) dialogShare.findViewById(R.id.hsina_weibo);
		weibo_sina.setOnClickListener(clickListener);
		RelativeLayout dingding_item =	(RelativeLayout) dialogShare.findViewById(R.id.hdingding);
		dingding_item.setOnClickListener(clickListener);
	}

	public void showPop(View parent) {
		// Creates a new dialog each time and points editContent at its new EditText, so the submit
		// path reads the box the user just typed in.
		dialog = new Dialog(this, R.style.MyDialog);// Dialog模式下，按物理返回键dialog会消失
		dialog.setCanceledOnTouchOutside(false) ;//点击外部不消失
		View view = LayoutInflater.from(this).inflate(R.layout.layoutlog_item_text, null);
		editContent=(EditText) view.findViewById(R.id.comment_getcontent);
		TextView cancel=(TextView) view.findViewById(R.id.dia_fcell);
		TextView send=(TextView) view.findViewById(R.id.videosend_comments);
		dialog.setContentView(view);
		Window window = dialog.getWindow();
		window.setLayout(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		window.setGravity(Gravity.BOTTOM);
		dialog.show();
		cancel.setOnClickListener(clickListener);
		send.setOnClickListener(clickListener);
	}
	
	/**
	 * Has a side effect: with no session it opens LoginActivity with request code 0 and returns
	 * false, so the caller's action is dropped and has to be tapped again after login.
	 */
	private boolean isLogin() {
		boolean result = false;//当前的状态为未登录
		if (AppContents.getUserInfo().getSessionId() != null
				&& AppContents.getUserInfo().getSessionId().length() > 0) {
			result = true;
		}else{
			Intent intent = new Intent(ZhiboWebActivity.this,LoginActivity.class);
			startActivityForResult(intent, 0);// 以返回值形式打开登录界面
			overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
		}
		return result;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Both resume calls are needed: the activity's and the WebView's own, matching onPause.
		mWebView.onResume();
		// 获取到文章详细信息，判断是否被收藏
		new GetNewsDetail().execute();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		mWebView.onPause();
	}

	@Override
	protected void onDestroy() {
		// The WebView is cleared and destroyed here and cannot be used after this; the share API
		// is released last.
		super.onDestroy();
		mWebView.clearFormData();
		mWebView.clearView();
		mWebView.removeAllViews();
		this.mWebView.destroy();
		mShareAPI.release();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 101 from ReLogin with resultCode 6 pushes the config again.
		if (requestCode == 101 && resultCode == 6){
			setVoteConfig();
		}
		//第三方用户登录很重要的Activity退回监听
		mShareAPI.onActivityResult(requestCode, resultCode, data);
		// uploadWebImage is set only after the page has opened a file chooser; until then the
		// result is not passed on.
		if (uploadWebImage!=null){
			uploadWebImage.getResultCode(requestCode,resultCode,data);
		}
	}
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Request code 0 is the camera permission asked for by UploadWebImage; a grant opens the
		// camera, a denial or empty result shows a toast.
		if (requestCode==0){
			if (grantResults.length > 0 && grantResults[0]==PackageManager.PERMISSION_GRANTED){
				uploadWebImage.openCamera();
			}else{
				Toast.makeText(ZhiboWebActivity.this, "您未赋予权限，拍摄功能不能使用", Toast.LENGTH_SHORT).show();
			}
		}else{super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	/**
	 * 判断文章是否被收藏
	 */
	private class GetNewsDetail extends AsyncTask<URL, Void, Article> {
		@Override
		protected Article doInBackground(URL... params) {
			JSONAccessor accessor = new JSONAccessor(ZhiboWebActivity.this,
					2);
			// Writes articleDetail on the background thread as well as returning it, so the
			// buttons can see it before onPostExecute runs; the article id is cast to int.
			ArticleDetailParam param = new ArticleDetailParam(Long.parseLong("8012"), AppContents.getUserInfo().getSessionId(), (int) mArticle.getId());
			articleDetail = accessor.execute("http://api.example/api/Article/GetArticle/", param, Article.class);
			return articleDetail;
		}

		protected void onPostExecute(Article result) {
			if (result != null) {
				// Only the values 1 and 0 change the tint; any other value leaves the icon as it
				// was.
				IsCollected = result.getIsCollected();
				if (IsCollected == 1) {
					collect.setColorFilter(Color.parseColor(themeColor));
				}
				if(IsCollected == 0){
					collect.clearColorFilter();
				}
			}
			super.onPostExecute(result);
		}
	}

	/**
	 * 评论部分的网络回调
	 */
	private class SubmitCommentTask extends AsyncTask<Void, Void, NewsCommentResult> {
		/**
		 * Field initializer, so the trimmed text is read on the UI thread when the task is built.
		 */
		String content = editContent.getText().toString().trim();

		@Override
		protected NewsCommentResult doInBackground(Void... params) {
			JSONAccessor accessor = new JSONAccessor(ZhiboWebActivity.this,
					1);
			EditCommentParam param = new EditCommentParam();
			param.setIdx(mArticle.getId());
			param.setDetail(content);
			param.setU_Id((int) AppContents.getUserInfo().getUserId());
			param.setToken(AppContents.getUserInfo().getSessionId());
			param.setNid(Integer.parseInt("8012"));
			param.setArticleId(mArticle.getId());
			param.setFlowIdx(0);
			param.setFloorIdx(0);
			// Depends on articleDetail, which the comment button checked before opening the
			// dialog.
			param.setTypeValue(articleDetail.getTypeValue());
			return accessor.execute("http://api.example/api/Article/Comment", param,
					NewsCommentResult.class);
		}

		@Override
		protected void onPostExecute(NewsCommentResult result) {
			if (result != null) {
				// Success is the exact string "true"; it clears the box and hides the keyboard,
				// and the server message is shown either way.
				if ("true".equals(result.getResult())) {
					Toast.makeText(ZhiboWebActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
					editContent.setText("");
					//清除editText焦点，以隐藏输入法软键盘
					editContent.clearFocus();
					//隐藏输入法软键盘
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(editContent.getWindowToken(), 0);
				} else {
					Toast.makeText(ZhiboWebActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
				}

			} else {
				// A null result means the request returned nothing, so a generic failure toast is
				// shown.
				Toast.makeText(ZhiboWebActivity.this, "服务器请求失败", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * 用户点击收藏时触发的任务
	 */
	private class CollectTask extends AsyncTask<URL, Void, CollectResult> {
		@Override
		protected CollectResult doInBackground(URL... params) {
			CollectJsonParam param = new CollectJsonParam();
			// Takes the type from articleDetail but the id from mArticle.
			param.setTypeValue(articleDetail.getTypeValue());
			param.setTypeIndex(String.valueOf(mArticle.getId()));
			param.setUserIdx(String.valueOf(AppContents.getUserInfo().getUserId()));
			param.setToken(AppContents.getUserInfo().getSessionId());
			param.setDeviceKey(CommonMethod.getDeviceId(ZhiboWebActivity.this));
			JSONAccessor accessor = new JSONAccessor(ZhiboWebActivity.this,1);
			return accessor.execute("http://api.example/api/Article/PostCollection", param, CollectResult.class);
		}

		protected void onPostExecute(CollectResult result) {
			super.onPostExecute(result);
			if (result != null) {
				// IsCollected changes only on success, while any non-empty server message is shown
				// whatever the result.
				if (result.getResult()) {
					IsCollected = 1;//已收藏
					collect.setColorFilter(Color.parseColor(themeColor));
				}
				if (result.getMessage() != null && result.getMessage().length()>0) {//只需要返回的有结果即可，不论res的返回值是什么
					Toast.makeText(ZhiboWebActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	/**
	 * 用户点击取消收藏时需要调用的任务。
	 */
	private class DeleteTask extends AsyncTask<Integer, Void, CollectResult> {
		/**
		 * The Article handed in at click time; its type and id build the delete request.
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
			param.setUserIdx(String.valueOf(AppContents.getUserInfo().getUserId()));
			param.setToken(AppContents.getUserInfo().getSessionId());
			param.setDeviceKey(CommonMethod.getDeviceId(ZhiboWebActivity.this));
			JSONAccessor accessor = new JSONAccessor(ZhiboWebActivity.this,
					1);
			return accessor.execute("http://api.example/api/Article/DeleteCollection", param, CollectResult.class);
		}

		@Override
		protected void onPostExecute(CollectResult result) {
			super.onPostExecute(result);
			if (result != null) {
				// On success the state goes back to 0 and the tint is cleared; the server message
				// is shown whether it succeeded or not.
				if (result.getResult()) {
					IsCollected = 0;
					collect.clearColorFilter();
					Toast.makeText(ZhiboWebActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(ZhiboWebActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
				}

			}

		}

	}
}
