/*
 * Shows a web page whose address arrives in the INTENT_LINK_URL extra and turns selected
 * navigations into native screens. onCreate reads the address, findViews binds the views and
 * initWeb configures the WebView, loads the page and installs its clients.
 * shouldOverrideUrlLoading dispatches on the URL's prefix or content: article links open topic,
 * live or comment screens, a loadimages link fills albumPics for a later ShowImage link, and a
 * vote link needs a login before setVoteConfig injects the user's credentials. The lifecycle
 * overrides pause page media and tear the WebView down.
 */
package com.raltetix.news.sjnmg.app;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import com.raltetix.news.sjnmg.R;
import com.raltetix.news.sjnmg.comment.AlbumActivity;
import com.raltetix.news.sjnmg.comment.WebNewsHasCommentActivity;
import com.raltetix.news.sjnmg.common.AppContents;
import com.raltetix.news.sjnmg.data.Article;
import com.raltetix.news.sjnmg.page.ZhiboWebActivity;
import com.raltetix.news.sjnmg.page.ZhuangTiNew;
import com.raltetix.news.sjnmg.util.BindPhoneDialog;
import com.raltetix.news.sjnmg.util.CommonMethod;
import com.raltetix.news.sjnmg.util.ScreenUtils;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import org.json.JSONObject;

import java.net.URLDecoder;
import java.util.ArrayList;

public class SignUpDetailWebActivity extends BaseActivity {
	private WebView mWebview;
	private ImageButton mReturn;
	private String mTitle;
	private String mLinkUrl;
	/**
	 * Holds only the list from the latest loadimages link, because it is cleared before each
	 * refill; it is empty until the page sends one and is passed as-is to the album screen.
	 */
	private ArrayList<String> albumPics = new ArrayList<String>();

	private long m_intentTime = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_signup_detailweb);

		View layoutAll = findViewById(R.id.layout_All);
		ScreenUtils.setTranslucentStatus(this, layoutAll, "#2E2E2E");

		// initWeb loads this address and setVoteConfig compares hosts against it, so it has to be
		// read before initWeb runs.
		mLinkUrl = this.getIntent().getStringExtra("INTENT_LINK_URL");
		// findViews has to run before initWeb, which dereferences mWebview.
		findViews();
		initWeb();
	}

	private void findViews() {
		mWebview = (WebView) findViewById(R.id.webview_newspaper);
		mReturn = (ImageButton) findViewById(R.id.back_newspaper);
		// 左上角返回事件
		mReturn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@SuppressLint("SetJavaScriptEnabled") private void initWeb() {
		WebSettings webSettings = mWebview.getSettings();
		webSettings.setDomStorageEnabled(true); // 启用DOM Storage
		webSettings.setJavaScriptEnabled(true); //打开支持JavaScript
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true); // 允许JS打开新窗口
		webSettings.setUseWideViewPort(true); // 设置是否进行双击缩放并且缩放来适应屏幕

		webSettings.setPluginState(WebSettings.PluginState.ON);
		webSettings.setSupportZoom(true);//设置是否支持变焦
		webSettings.setBuiltInZoomControls(true);//设置内置的缩放控件
		webSettings.setUseWideViewPort(true);//设置此属性，可任意比例缩放
		webSettings.setLoadWithOverviewMode(true);//设置显示比例自动缩放
		
		String src = CommonMethod.UserAgent(webSettings.getUserAgentString());
		// The tokens are appended to whatever CommonMethod.UserAgent returns for the default agent
		// string.
		webSettings.setUserAgentString(src + "qianchen Aheading " + "ImageSwitcher " + "VideoCanFullScreen " + "SetPageShare " + "openpageshare"); // 给UserAgent追加标识，供页面JS判断

		mWebview.loadUrl(mLinkUrl);
		// 下载链接交给系统处理
		mWebview.setDownloadListener(new DownloadListener() {
			@Override
			public void onDownloadStart(String url, String userAgent,String contentDisposition, String mimetype,
					long contentLength) {
				// Any download is handed to whichever app answers ACTION_VIEW for the URL; nothing
				// is fetched by the WebView itself.
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
			}
		});
		mWebview.setWebViewClient(new WebViewClient() {
			// This prefix is tested against the lowercased URL, so it must stay lowercase;
			// showImagePrefix is tested case-sensitively.
			private String loadImagesPrefix = "aheading://loadimages/";
			private String showImagePrefix = "aheading://ShowImage/";
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// A null URL is consumed and nothing is loaded.
				if (url == null)
					return true;
				// Both the single-slash and double-slash forms of the article path are accepted.
				if (url.startsWith("http://ui.news.example//Article/ArticleRead/") || url.startsWith("http://ui.news.example/Article/ArticleRead/")) {
					try {
						// Only links carrying both NewsPaperGroupId and Title are opened natively;
						// any other article link returns false and the WebView loads it itself.
						if (url.contains("NewsPaperGroupId")&& url.contains("Title")) { // 满足条件说明-该链接为报纸
							String idText = null;
							// Decoding first turns encoded '?', '&' and '=' into literal
							// characters, so the index searches below find them.
							String newUrl = URLDecoder.decode(url, "UTF-8");
							int articleId = 0;
							if (newUrl.contains("?")) { // 由于有些报纸链接带参数，需要取出真实的文章id
								int queryIndex = newUrl.indexOf("?"); // 截取到参数之前
								idText = newUrl.substring(0, queryIndex);
								// The prefix ends at the '?', so its slash positions match newUrl:
								// ".../ArticleRead/123?x=1" gives idText "123".
								int lastSlash = idText.lastIndexOf("/");
								idText = newUrl.substring(lastSlash + 1,queryIndex);
								articleId = Integer.parseInt(idText);
								
								// The media type is the text after the last '=' before "&ImgSrc":
								// "...&MediaType=7&ImgSrc=a" gives "7". Without "&ImgSrc", indexOf
								// returns -1, substring throws and the catch below ends the
								// handling.
								int mediaTypeTemp=newUrl.indexOf("&ImgSrc");
								String mediaType = newUrl.substring(0,mediaTypeTemp);
								int mediaTypeIdPos = mediaType.lastIndexOf("=");
								mediaType = mediaType.substring(mediaTypeIdPos+1,mediaType.length());
								
								// The title is taken the same way, from the last '=' before
								// "&Description".
								int titleTemp = newUrl.indexOf("&Description");
								String title = newUrl.substring(0,titleTemp);
								int titleTypeIdPos = title.lastIndexOf("=");
								title = title.substring(titleTypeIdPos+1,title.length());
								if (articleId != android.R.attr.id) {
									// A media type of 7 opens ZhuangTiNew with SubjectId, 8 opens
									// ZhiboWebActivity, and any other value opens the comment
									// screen with that media type set.
									if(mediaType != null && Integer.parseInt(mediaType) == 7){
										Intent intent = new Intent(SignUpDetailWebActivity.this,ZhuangTiNew.class);
										intent.putExtra("SubjectId",articleId);
										intent.putExtra("title", title);
										SignUpDetailWebActivity.this.startActivity(intent);
									}else if(mediaType != null && Integer.parseInt(mediaType) == 8){
										Intent intent= new Intent(SignUpDetailWebActivity.this,ZhiboWebActivity.class);
										intent.putExtra("INTENT_COLUMN_NAME", title);
										intent.putExtra("INTENT_COLUMN_ID", articleId);
										
										Bundle bundle = new Bundle();
										Article article = new Article();
										// The Article carries the URL as received, not the decoded
										// form.
										article.setUrl(url);
										article.setId(articleId);
										bundle.putSerializable("NEWS_DATA_LIST", article);
										intent.putExtras(bundle);
										
										SignUpDetailWebActivity.this.startActivity(intent);
									}else{
										Intent intent = new Intent(SignUpDetailWebActivity.this,WebNewsHasCommentActivity.class);
										Bundle bundle = new Bundle();
										Article article = new Article();
										article.setUrl(url);
										article.setId(articleId);
										if(mediaType!=null){
											article.setMediaType(Integer.parseInt(mediaType));
										}
										bundle.putSerializable("NEWS_DATA_LIST", article);
										intent.putExtras(bundle);
										SignUpDetailWebActivity.this.startActivity(intent);
										view.onPause();// 执行打开新的页面时，先暂停当前的所有HTML5视频
									}
								} else {
									Toast.makeText(SignUpDetailWebActivity.this,"已经是当前打开页面！",Toast.LENGTH_SHORT).show();
								}
							} else {
								// Without a query string, the id is everything after the last
								// slash: ".../ArticleRead/456" gives 456.
								articleId = Integer.parseInt(newUrl.substring(newUrl.lastIndexOf("/") + 1, newUrl.length()));
								if (articleId != android.R.attr.id) {
									Intent intent = new Intent(SignUpDetailWebActivity.this,WebNewsHasCommentActivity.class);
									Bundle bundle = new Bundle();
									Article article = new Article();
									article.setUrl(url);
									article.setId(articleId);
									bundle.putSerializable("NEWS_DATA_LIST",article);
									intent.putExtras(bundle);
									SignUpDetailWebActivity.this.startActivity(intent);
									view.onPause();// 执行打开新的页面时，先暂停当前的所有HTML5视频
								} else {
									Toast.makeText(SignUpDetailWebActivity.this,"已经是当前打开页面！",Toast.LENGTH_SHORT).show();
								}
							}
						} else {
							return false;
						}
					} catch (Exception e) {
						// Any parse or substring failure is only logged, and control falls through
						// to return true, so the link is neither opened natively nor loaded.
						e.printStackTrace();
					}
				}else if (url.toLowerCase().startsWith(loadImagesPrefix)) {
					String imageList = url.substring(loadImagesPrefix.length(), url.length());
					String[] images = imageList.split(",");
					albumPics.clear();
					for (int i = 0; i < images.length; i++) {
						albumPics.add(images[i]);
					}
				} else if (url.contains("Activity/SignActivityDetails")) {
					Intent intent = new Intent(SignUpDetailWebActivity.this, WebActivity.class);
					intent.putExtra("Url", url);
					startActivity(intent);
				}else if(url.startsWith(showImagePrefix)){
					int imageIndex = Integer.parseInt(url.substring(showImagePrefix.length(),url.length()));
					Intent intent = new Intent(SignUpDetailWebActivity.this,AlbumActivity.class);
					intent.putExtra("EXTRA_ALBUM_INDEX", imageIndex);
					intent.putStringArrayListExtra("EXTRA_ALBUM_DATA", albumPics);
					startActivity(intent);
				}else if(url.contains("aheading://NeedBindUid")){
					BindPhoneDialog dialog = new BindPhoneDialog(SignUpDetailWebActivity.this);
					dialog.showDialog();
					return true;
				}else if(url.startsWith("http://vote/"))
				{
					// If the user is not logged in, ReLogin opens the login screen and no
					// credentials are sent for this link.
					if (ReLogin())
					{
						setVoteConfig();
					}
				}else if(url.startsWith("aheading://StartUp/DLD")){
					// Opens a new instance of this activity at a fixed address, then tries a
					// custom-scheme intent; if starting it throws, the error is swallowed.
					Intent intent = new Intent(SignUpDetailWebActivity.this, SignUpDetailWebActivity.class);
					intent.putExtra("INTENT_LINK_URL", "http://appstore.example/appdownload/zjclue?mobileType=1&appType=3");
					startActivity(intent);
					try {
						Intent in = new Intent();
						in.setData(Uri.parse("tianque://linkage"));
						startActivity(in);
					} catch (Exception e) {
						
					}
				}else{
					// 非http链接交给WebView默认处理
					if(!url.startsWith("http")){
						return false;
					}
					// When the hit test names a touched element, the link opens in a new instance
					// of this activity; otherwise it is loaded in this view.
					WebView.HitTestResult hit = view.getHitTestResult();
					if (hit != null && hit.getType() != WebView.HitTestResult.UNKNOWN_TYPE) {
						Intent intent = new Intent(SignUpDetailWebActivity.this, SignUpDetailWebActivity.class);
						intent.putExtra("INTENT_LINK_URL", url);
						SignUpDetailWebActivity.this.startActivity(intent);
						return true;
					}
					view.loadUrl(url);
				}
				// Returning true tells the WebView not to load the URL itself in every branch that
				// reaches here.
				return true;
			}
		});

		mWebview.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String title) {
				mTitle = title;
			}
		});
	}
	
	// 未登录时跳转登录页
	private boolean ReLogin()
	{
		boolean loggedIn = false;
		// A non-empty session id counts as logged in; otherwise the login screen is started with
		// request code 101 and false is returned, so the caller does nothing yet.
		if (AppContents.getUserInfo().getSessionId() != null && AppContents.getUserInfo().getSessionId().length() > 0 )
		{
			loggedIn = true;
		}
		else
		{
			Intent it = new Intent(SignUpDetailWebActivity.this, LoginActivity.class);
			startActivityForResult(it, 101);
			overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
		}
		return loggedIn;
	}
	
	private void setVoteConfig() {
		// Credentials are injected only while the current page shares a host with the address this
		// activity was opened with.
		if (!CommonMethod.isSameHost(mWebview.getUrl(), mLinkUrl)) {
			return;
		}
		String strUser = String.valueOf(AppContents.getUserInfo().getUserName());
		String strDeviceId = CommonMethod.getDeviceId(this);
		// JSONObject.quote escapes each value as a quoted JavaScript string literal;
		// String.valueOf turns a null user name into the text "null".
		mWebview.loadUrl("javascript:SetConfig(" + JSONObject.quote(strUser) + "," + JSONObject.quote(AppContents.getUserInfo().getSessionId()) + "," + JSONObject.quote(strDeviceId) + ")");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mWebview.clearFormData();
		mWebview.clearView();
		mWebview.removeAllViews();
		mWebview.setVisibility(View.GONE);
		// destroy comes last because the WebView is unusable after it.
		mWebview.destroy();
	}
	@Override
	protected void onPause() {
		super.onPause();
		//暂停HTML5视频播放
		mWebview.loadUrl("javascript:MediaPause()");
		mWebview.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mWebview.onResume();
	}

	@Override
	public void onBackPressed() {
		finish();
		super.onBackPressed();
	}
}
