/*
 * Shows an article page in an embedded web view with a bottom toolbar for commenting, liking,
 * collecting, font size and sharing. onCreate reads the launching intent's article, styles the
 * toolbar by media type (type "3" gets a dark bar with white icons and a like button), adds the
 * session token to the page address and loads it. The web view client intercepts site article
 * links and custom-scheme links to open other screens, pick up share data or dial. Each resume
 * runs GetNewsDetail, whose result replaces mArticle; that object then supplies the id, counts and
 * flags used by the like, collect, comment and share actions. Login-gated actions open
 * LoginActivity for a result, and onActivityResult passes results on to the vote script, a reload,
 * the share SDK and the image uploader.
 */
package com.raltetix.news.sjnmg.comment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.raltetix.news.sjnmg.AheadNews2Application;
import com.raltetix.news.sjnmg.R;
import com.raltetix.news.sjnmg.adapter.SharePage;
import com.raltetix.news.sjnmg.app.ListCommentActivity;
import com.raltetix.news.sjnmg.app.LoginActivity;
import com.raltetix.news.sjnmg.common.AppContents;
import com.raltetix.news.sjnmg.data.Article;
import com.raltetix.news.sjnmg.net.data.NewsCommentParam;
import com.raltetix.news.sjnmg.net.data.NewsCommentResult;
import com.raltetix.news.sjnmg.newparam.ArticleDetailParam;
import com.raltetix.news.sjnmg.newparam.CollectJsonParam;
import com.raltetix.news.sjnmg.newparam.CollectResult;
import com.raltetix.news.sjnmg.newparam.PraiseParam;
import com.raltetix.news.sjnmg.page.ZhiboWebActivity;
import com.raltetix.news.sjnmg.page.ZhuangTiNew;
import com.raltetix.news.sjnmg.result.PraiseJsonResult;
import com.raltetix.news.sjnmg.util.BindPhoneDialog;
import com.raltetix.news.sjnmg.util.CommonMethod;
import com.raltetix.news.sjnmg.util.NetUtils;
import com.raltetix.news.sjnmg.util.RequestPermissionUtil;
import com.raltetix.news.sjnmg.util.UploadWebImage;
import com.raltetix.news.sjnmg.view.BadgeView;
import com.raltetix.news.sjnmg.view.MyToast;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.totyu.lib.communication.http.JSONAccessor;
import com.totyu.lib.util.LogHelper;
import com.totyu.lib.view.OnSingleClickListener;
import com.umeng.socialize.UMShareAPI;

import java.io.ByteArrayOutputStream;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;

public class WebNewsHasCommentActivity extends Activity {

	private RelativeLayout webviewBar;
	private LinearLayout tool_layout;
	private WebView mWebView;
	private TextView list_webcomment;
	/**
	 * Page address: it starts from the "linkURL" extra, is replaced by the intent article's url in
	 * initView when an article arrived, and then gains a Token query parameter in initWebView.
	 * setVoteConfig compares hosts against it.
	 */
	private String linkURL = "";
	/**
	 * Article id from the intent article; it is sent by GetNewsDetail and compared with tapped
	 * article links to detect the page already shown. It stays 0 when initData fails.
	 */
	private int id;
	/**
	 * String form of the intent article's type value; it is passed to the comment list and sent
	 * with the collect and comment requests.
	 */
	private String TypeValue;
	/**
	 * String form of the intent article's media type; "3" selects the dark toolbar, white collect
	 * filter and visible like button throughout the class.
	 */
	private String mediaType;
	/**
	 * Set by the first like tap or by a detail result that reports the article as praised; it
	 * guards the red icon, animation and badge update so they happen once.
	 */
	private boolean ishasclick = false;
	/**
	 * Image addresses from the latest loadimages link, handed to AlbumActivity together with the
	 * tapped index.
	 */
	private ArrayList<String> albumPics = new ArrayList<String>();
	private UMShareAPI mShareAPI = null;
	/**
	 * Article from the "NEWS_DATA_LIST" extra; it becomes null when the extra is absent, which
	 * initView checks before reading its url.
	 */
	private Article intentArticle = new Article();
	private ImageView mBack, mShare, mCollect, mFont;
	private long mColumnId;
	private String mColumnName;
	private String strSession;
	/**
	 * Last font choice: 1 for zoom 1.2, 2 for zoom 1, 3 for zoom 0.8.
	 */
	private int mFontSize = 2;
	/**
	 * Blank until the first GetNewsDetail result arrives, then replaced by each result; the
	 * comment list, like, collect and share actions read its id, counts and flags.
	 */
	private Article mArticle = new Article();
	private BadgeView badgeZan,badgeComment;
	private Dialog dialogShare;
	/**
	 * Share address: the page address without its query, unless a setpageshare link supplies
	 * HttpUrl.
	 */
	private String articalUrl;
	/**
	 * Share title, description and image come from a setpageshare link or from each detail result,
	 * whichever ran last.
	 */
	private String articalName;
	private String articalDescription;
	private String articalImageurl;
	/**
	 * Whole "tel:" link, held until the call permission is granted so toCall can parse it.
	 */
	private String telphoneNum;
	private String fine_Url;
	private EditText edit_content;
	private TextView sendMsg;
	private ImageView webview_zan;
	/**
	 * Created anew for each file-chooser request; it receives later activity results and the
	 * camera permission result.
	 */
	private UploadWebImage uploadWebImage;
	private long m_intentTime = 0L;

	protected static final String TAG = "WebNewsHasCommentActivity";


	/**
	 * Checked once in onCreate; when offline the page is never loaded and only a toast appears.
	 */
	private boolean isConnectNet;
	private AheadNews2Application application;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature must be requested before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFormat(PixelFormat.TRANSLUCENT);
		setContentView(R.layout.activity_web_newhascomment);
		mShareAPI = UMShareAPI.get(this);
		application = (AheadNews2Application)getApplication();
		isConnectNet = NetUtils.isConnected(this);
		// Fallback address, used when no article extra arrives.
		linkURL = getIntent().getStringExtra("linkURL");
		initData();
		initView();
		initWebView();
		registerListener();
	}

	/**
	 * Any exception is swallowed. With no article extra, getTypeValue on null throws, so TypeValue
	 * and mediaType stay null and id stays 0, and initView keeps the linkURL extra.
	 */
	private void initData() {
		try {
			strSession = AppContents.getUserInfo().getSessionId();
			mColumnName = getIntent().getStringExtra("INTENT_COLUMN_NAME");
			mColumnId = getIntent().getLongExtra("INTENT_COLUMN_ID", 0);
			intentArticle = (Article) getIntent().getSerializableExtra(
					"NEWS_DATA_LIST");
			// String concatenation makes both fields strings, so later checks compare with "3" by
			// equals.
			TypeValue = ""+intentArticle.getTypeValue();
			mediaType = ""+intentArticle.getMediaType();
			id = (int) intentArticle.getId();

		} catch (Exception e) {
		}

	}
	@SuppressLint("ResourceAsColor")
	private void initView() {
		if (intentArticle != null) {
			// The article's url takes precedence over the "linkURL" extra.
			linkURL = intentArticle.getUrl();
		}
		fine_Url = linkURL;
		// linkURL must be non-null here. For a page at …/ArticleRead/42?x=1 the share address
		// becomes …/ArticleRead/42.
		if(fine_Url.contains("?")){
			int questionIndex = fine_Url.indexOf("?");
			articalUrl = fine_Url.substring(0, questionIndex);
		}else{
			articalUrl = fine_Url;
		}
		// webview_bar
		webviewBar = (RelativeLayout) findViewById(R.id.webview_bar);
		tool_layout = (LinearLayout) findViewById(R.id.tool_rllayout);
		View  line1 = findViewById(R.id.line1);
		sendMsg = (TextView) findViewById(R.id.shuoliangju);
		RelativeLayout  relateve_head = (RelativeLayout)findViewById(R.id.relateve_head);
		mBack = (ImageView) findViewById(R.id.web_news_return);
		mShare = (ImageView) findViewById(R.id.share_btn);
		mCollect = (ImageView) findViewById(R.id.collect_btn);
		mFont = (ImageView) findViewById(R.id.font_btn);
		webview_zan = (ImageView) findViewById(R.id.webviewfor_zan);
		list_webcomment = (TextView)findViewById(R.id.listview_webcomment);
		// web_news
		mWebView = (WebView) findViewById(R.id.web_news);
		// Media type "3" gives the dark bar: white text and icon filters, the white comment icon,
		// a black input background and the like button; other types get a white bar, a gray input
		// and no like button.
		if ("3".equals(mediaType)) {
			tool_layout.setBackgroundColor(ContextCompat.getColor(this, R.color.title_text));
			line1.setVisibility(View.GONE);
			webviewBar.setBackgroundColor(ContextCompat.getColor(this, R.color.title_text));
			relateve_head.setBackgroundColor(ContextCompat.getColor(this, R.color.title_text));
			sendMsg.setTextColor(ContextCompat.getColor(this, R.color.white));
			webview_zan.setVisibility(View.VISIBLE);
			mBack.setColorFilter(ContextCompat.getColor(this, R.color.white));
			mShare.setColorFilter(ContextCompat.getColor(this, R.color.white));
			mFont.setColorFilter(ContextCompat.getColor(this, R.color.white));
			mCollect.setColorFilter(ContextCompat.getColor(this, R.color.white));
			setCommentIcon(true,list_webcomment);
			sendMsg.setBackgroundResource(R.drawable.bg_black);
		} else {
			tool_layout.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
			line1.setVisibility(View.VISIBLE);
			webviewBar.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
			relateve_head.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
			sendMsg.setTextColor(Color.parseColor("#999999"));
			webview_zan.setVisibility(View.GONE);
			sendMsg.setBackgroundResource(R.drawable.bg_gray);
		}
		
		
		
	}
	@SuppressWarnings("deprecation")
	private void setCommentIcon(boolean white,TextView textview){
		Drawable img;
		if (white) {
			img = getResources().getDrawable(
					R.drawable.pinglun_img_new_white);
		}else{
			 img = getResources().getDrawable(
	                    R.drawable.pinglun_img_new);
		}
		 img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());

		 textview.setCompoundDrawables(null, null, img, null);
	}
	
	
	
	@SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled" })
	private void initWebView() {
		WebSettings webSettings = mWebView.getSettings();
		webSettings.setDomStorageEnabled(true);
		webSettings.setSupportMultipleWindows(true);
		webSettings.setAllowFileAccess(true);
		webSettings.setSupportZoom(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);// 适应内容大小
		webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
		webSettings.setAppCacheEnabled(false);
		// Takes the user agent string returned by CommonMethod.UserAgent and appends fixed
		// capability words to it before setting it.
		String userAgent = CommonMethod.UserAgent(webSettings.getUserAgentString());
	 webSettings
				.setUserAgentString(userAgent + "qianchen Aheading ImageSwitcher VideoCanFullScreen SetPageShare openpageshare");

		// Adds the token as a second parameter when a query exists, else starts one: "a?b=1"
		// becomes "a?b=1&Token=s", "a" becomes "a?Token=s".
		if (linkURL.contains("?")) {
			linkURL += "&Token=" + AppContents.getUserInfo().getSessionId();
		}else{
			linkURL += "?Token=" + AppContents.getUserInfo().getSessionId();
		}
		if (isConnectNet) {
			mWebView.loadUrl(linkURL);
		} else {
			MyToast.showToast(this, "网络不给力！").show();
		}
		mWebView.setWebViewClient(new WebViewClient() {

			private String loadImagesPrefix = "aheading://loadimages/";
			private String showImagePrefix = "aheading://ShowImage/";

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				
				if (url != null) {
					LogHelper.i(TAG,"url != null哈哈哈"+url);
					// Both the single-slash and double-slash spellings of the article-read path
					// are matched.
					if (url.startsWith("http://cms-ui.example//Article/ArticleRead/")
							|| url.startsWith("http://cms-ui.example/Article/ArticleRead/")) {
						// Article links without both NewsPaperGroupId and Title return false and
						// load inside this page.
						if (url.contains("NewsPaperGroupId")
								&& url.contains("Title")) {
							try {
								// After decoding, the id is the last path segment before "?", the
								// media type is the text after the last "=" before "&ImgSrc", and
								// the title is the text after the last "=" before "&Description".
								// For "…/ArticleRead/57?…&MediaType=7&ImgSrc=…" that gives id 57
								// and type "7".
								String key = URLDecoder.decode(url, "UTF-8");
								int dbId = 0;
								String mediaType = null;
								String title = null;
								if (key.contains("?")) {
									int queryIndex = key.indexOf("?");
									String articalurl = key.substring(0, queryIndex);
									int lastSlash = articalurl
											.lastIndexOf("/");
									dbId = Integer
											.parseInt(articalurl.substring(
													lastSlash + 1,
													articalurl.length()));
									// indexOf gives -1 when "&ImgSrc" or "&Description" is
									// missing, so substring throws and the catch below returns
									// false.
									int imgSrcIndex = key.indexOf("&ImgSrc");
									String mediaTypeurl = key.substring(0,
											imgSrcIndex);
									int mediaTypeStart = mediaTypeurl
											.lastIndexOf("=");
									mediaType = mediaTypeurl.substring(
											mediaTypeStart + 1,
											mediaTypeurl.length());
									int descriptionIndex = key.indexOf("&Description");
									String titleurl = key.substring(0, descriptionIndex);
									int titleStart = titleurl.lastIndexOf("=");
									//专题title
									title = titleurl.substring(
											titleStart + 1,
											titleurl.length());
									
									
									
								} else {
									// With no query, the whole tail after the last "/" must parse
									// as the id.
									dbId = Integer
											.parseInt(key.substring(key
													.lastIndexOf("/") + 1,
													key.length()));
								}

								// A link to the article already shown only shows a toast.
								if (id != dbId) {
									// Type 7 opens the subject page, type 8 the live page, and
									// anything else a new instance of this activity carrying the
									// link and id.
									if (mediaType != null
											&& Integer.parseInt(mediaType) == 7) {
										Intent intent = new Intent(
												WebNewsHasCommentActivity.this,
												ZhuangTiNew.class);
										intent.putExtra("SubjectId",
												dbId);
										intent.putExtra("title", title);
										startActivity(intent);
									} else if (mediaType != null
											&& Integer.parseInt(mediaType) == 8) {//直播
										Intent intent = new Intent(
												WebNewsHasCommentActivity.this,
												ZhiboWebActivity.class);
										intent.putExtra("INTENT_COLUMN_NAME",
												title);
										intent.putExtra("INTENT_COLUMN_ID",
												dbId);
										Bundle bundle = new Bundle();
										Article article = new Article();
										article.setUrl(url);
										article.setId(dbId);
										bundle.putSerializable("NEWS_DATA_LIST",
												article);
										intent.putExtras(bundle);
										startActivity(intent);
									} else {
										Intent intent = new Intent(
												WebNewsHasCommentActivity.this,
												WebNewsHasCommentActivity.class);
										Bundle bundle = new Bundle();
										Article article = new Article();
										article.setUrl(url);
										article.setId(dbId);
										if (mediaType != null) {
											article.setMediaType(Integer
													.parseInt(mediaType));
										}

										bundle.putSerializable("NEWS_DATA_LIST",
												article);
										intent.putExtras(bundle);
										startActivity(intent);
										// Pauses this web view so its media and scripts stop while
										// the new page is on top.
										view.onPause();
									}
								} else {
									Toast.makeText(
											WebNewsHasCommentActivity.this,
											"已经是当前打开页面！", Toast.LENGTH_SHORT)
											.show();
								}

							} catch (Exception e) {
								e.printStackTrace();
								return false;
							}

						} else {
							return false;
						}
					} else {
						// The prefix is compared with the lowercased link, so any letter case
						// matches; the comma-separated list replaces the previous album.
						if (url.toLowerCase().startsWith(loadImagesPrefix)) {

							String current_url = url.substring(loadImagesPrefix.length(),
									url.length());
							String[] urls = current_url.split(",");
							LogHelper.i(TAG,"url.toLowerCase().startsWith(start)嘿嘿嘿");
							albumPics.clear();
							for (int i = 0; i < urls.length; i++) {
								albumPics.add(urls[i]);
							}
						} else if (url.startsWith(showImagePrefix)) {
							LogHelper.i(TAG,"url.startsWith(index)我拿数据了");
							int imgindex = Integer.parseInt(url.substring(
									showImagePrefix.length(), url.length()));
							Intent intent = new Intent(
									WebNewsHasCommentActivity.this,
									AlbumActivity.class);
							intent.putExtra("EXTRA_ALBUM_INDEX", imgindex);
							intent.putStringArrayListExtra("EXTRA_ALBUM_DATA",
									albumPics);
							startActivity(intent);
						} else {
							// 需要绑定手机号
							if (url.contains("aheading://NeedBindUid")) {
								// Shows the phone-binding dialog and keeps the page where it is.
								BindPhoneDialog dialog = new BindPhoneDialog(WebNewsHasCommentActivity.this);
								dialog.showDialog();
								return true;
							}
							// Vote links need a session; without one ReLogin opens the login
							// screen, and the script is injected on return through
							// onActivityResult.
							if (url.startsWith("http://vote/")) {
								if (ReLogin()) {

									setVoteConfig();
								}
							} else if (url.equals("http://www.portal.example/")) {
								// 跳转到评论列表
								gotoNewsCommentList();
							} else if (url.startsWith("aheading://StartUp/DLD")) {
								// 打开下载页并尝试启动外部应用
								Intent intent = new Intent(
										WebNewsHasCommentActivity.this,
										DefaultWeb.class);
								intent.putExtra(
										"INTENT_LINK_URL",
										"http://appstore.partner.example/appdownload/zjclue?mobileType=1&appType=3");
								startActivity(intent);
								try {
									Intent linkage = new Intent();
									linkage.setData(Uri.parse("tianque://linkage"));
									startActivity(linkage);
								} catch (Exception e) {
								}

							} else if (url.toLowerCase().startsWith(
									"aheading://setpageshare")) {
								// Takes the query after "?" and reads Title, Description, ImageUrl
								// and HttpUrl from it into the share fields, e.g.
								// "Title=a&HttpUrl=b" sets the name to "a" and the address to "b".
								String query = "";
								if (url.contains("?")) {
									query = url.substring(url.indexOf("?") + 1,
											url.length());
								} else {
									query = "";
								}
								Log.d("setpageshare", query);
								articalName = CommonMethod.getH5UrlParams(query,
										"Title");
								articalDescription = CommonMethod
										.getH5UrlParams(query, "Description");
								articalImageurl = CommonMethod.getH5UrlParams(
										query, "ImageUrl");
								articalUrl = CommonMethod.getH5UrlParams(query,
										"HttpUrl");
								Log.d("setpageshare", articalName + "----"
										+ articalDescription + "----"
										+ articalImageurl + "----" + articalUrl);
								return true;
							} else if (url.toLowerCase().startsWith(
									"aheading://openpageshare")) {
								// The platform name is the last path segment; names the switch
								// does not know open the share dialog instead. The share carries
								// mArticle's type value and id.
								String platform = url.substring(
										url.lastIndexOf("/") + 1, url.length());
								SharePage share = new SharePage(
										WebNewsHasCommentActivity.this,
										articalDescription, articalName,
										articalUrl, articalImageurl,
										mArticle.getTypeValue(), String.valueOf(mArticle.getId()));
								switch (platform) {
								case "QQZone":
									share.shareqzone();
									break;
								case "QQ":
									share.shareqq();
									break;
								case "WeChat":
									share.sharewx();
									break;
								case "WeChatMoments":
									share.sharewxcircle();
									break;
								case "Weibo":
									share.shareSina();
									break;
								case "DingDing":
									share.shareDingDing();
									break;
								default:
									showShareDialog();
									break;
								}
							} else if (url.toLowerCase().startsWith("tel:")) {
								telphoneNum = url;
								// The callback dials right away; otherwise
								// onRequestPermissionsResult calls toCall once the grant arrives.
								RequestPermissionUtil.request(WebNewsHasCommentActivity.this,REQUEST_PERMISSION_CALLPHONE,new RequestPermissionUtil.RequestListener(){

									@Override
									public void callBack() {
										toCall();
									}
								}, Manifest.permission.CALL_PHONE);
								return true;
							} else if (url.startsWith("http")) {
								// Only links with a known hit-test type, such as a tapped link or
								// image, open in DefaultWeb; links with no hit information return
								// false and load here.
								WebView.HitTestResult hit = view.getHitTestResult();
								int hitType = hit != null ? hit.getType() : WebView.HitTestResult.UNKNOWN_TYPE;
								if (hit != null
										&& hitType != WebView.HitTestResult.UNKNOWN_TYPE) {
									Intent intent = new Intent(
											WebNewsHasCommentActivity.this,
											DefaultWeb.class);
									intent.putExtra("INTENT_LINK_URL", url);
									startActivity(intent);

								} else {
									return false;
								}

							} else {
								// Any other scheme is consumed so the web view does not try to
								// load it.
								return true;

							}

						}
					}
				}
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				setVoteConfig();
				if (url.startsWith("http://vote/")) {
					if (ReLogin()) {
						setVoteConfig();
					}
				}
				// 页面加载完成之后，设置字号、停止媒体播放并隐藏页脚广告
				mWebView.loadUrl("javascript:fontZoom("+ AppContents.getPreferences().getmFont()+ ")");
                mWebView.loadUrl("javascript:stopAllMediaplay()");
               
				view.loadUrl("JavaScript:function setTop(){document.querySelector('.ad-footer').style.display=\"none\";}setTop();");
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
			}

		});
		mWebView.setWebChromeClient(chromeClient = new MyChromeClient());
	}
	
	// 拨打电话
	public void toCall(){
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_CALL);
		intent.setData(Uri.parse(telphoneNum));
		startActivity(intent);
	}

	private void setVoteConfig() {
		// The script is injected only while the current page shares a host with linkURL; it
		// carries the user name, session id and device id.
		if (!CommonMethod.isSameHost(mWebView.getUrl(), linkURL)) {
			return;
		}
		String strUser = String.valueOf(AppContents.getUserInfo().getUserName());
		String strSession = AppContents.getUserInfo().getSessionId();
		String strDeviceId = CommonMethod.getDeviceId(WebNewsHasCommentActivity.this);
		mWebView.loadUrl(CommonMethod.setConfigScript(strUser, strSession, strDeviceId));
	}

	/**
	 * Same session check as isLogin, but it uses request code 101, which onActivityResult answers
	 * with setVoteConfig when the login returns result 6.
	 */
	private boolean ReLogin() {
		boolean loggedIn = false;
		if ((AppContents.getUserInfo().getSessionId() != null) && (AppContents.getUserInfo().getSessionId().length() > 0)) {
			loggedIn = true;
		} else {
			Intent it = new Intent(WebNewsHasCommentActivity.this,LoginActivity.class);
			startActivityForResult(it, 101);
			overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);// 动画
		}
		return loggedIn;
	}

	@Override
	protected void onResume() {
		super.onResume();
		mWebView.onResume();
		// Refetching on every resume refreshes the counts, flags and share fields after returning
		// from other screens.
		new GetNewsDetail().execute();
	}
	
	@Override
	protected void onDestroy() {
		// Detaches, clears and destroys the web view, then releases the share SDK instance created
		// in onCreate.
		super.onDestroy();
		tool_layout.removeView(mWebView);
		mWebView.clearFormData();
		mWebView.clearView();
		mWebView.removeAllViews();
		mWebView.destroy();
		mShareAPI.release();
	}

	private void registerListener() {
		// Stores the intent article's id in the application object.
		application.PinLunID = id;
		// 点击评论框，弹出对话框评论
		sendMsg.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Posting a comment needs a session; without one the login screen opens and no
				// dialog appears.
				if (isLogin()) {
					showImageDialog();
				}
			}
		});
		// 跳到评论列表Activity，listComment
		list_webcomment.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The list is keyed by mArticle's id, so before the first detail result it carries
				// the blank article's id.
				Intent intent = new Intent(WebNewsHasCommentActivity.this,
						ListCommentActivity.class);
				intent.putExtra("Id",
						Integer.parseInt(String.valueOf(mArticle.getId())));
				LogHelper.i(TAG,"list_webcomment.setOnClickListener里的mArticle.getId()" + mArticle.getId());
				LogHelper.i(TAG,"前+***********TypeValue"+TypeValue);
				intent.putExtra("TypeValue_key", TypeValue);
				startActivity(intent);
			}
		});
		// 点赞
		webview_zan.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The request is sent on each tap; the red icon, animation and optimistic count
				// (current count + 1) apply only on the first.
				new PraiseTask().execute();
				if (!ishasclick) {
					webview_zan.setImageResource(R.drawable.icon_comment_zan_red);
					ishasclick = true;
					webview_zan.startAnimation(AnimationUtils.loadAnimation(
							WebNewsHasCommentActivity.this, R.anim.trans_click_a_like_web));

					if (badgeZan == null) {
						badgeZan = new BadgeView(WebNewsHasCommentActivity.this, webview_zan);
					}
					badgeZan.setText("" + (mArticle.getZambiaCount() + 1));
					badgeZan.setTextSize(10);
					badgeZan.setBadgePosition(2);
					badgeZan.show();

				}

			}
		});
		// 返回键
		mBack.setOnClickListener(new OnSingleClickListener() {

			@Override
			public void doOnClick(View v) {
				// Steps back through the page history first and leaves the activity only when no
				// history remains, as onBackPressed does.
				if (mWebView.canGoBack()) {
					mWebView.goBack();

				} else {
					mWebView.onPause();// 暂停主进程播放；
					finish();
				}

			}
		});
		// 分享
		sharedia();
		// 收藏
		mCollect.setOnClickListener(new OnSingleClickListener() {

			@Override
			public void doOnClick(View v) {
				// A collected article (flag 1) is removed; otherwise the collect request runs
				// after the login check.
				if (1 == mArticle.getIsCollected()) {
					new DeleteTask(mArticle).execute();
				} else {
					collection();
				}
			}
		});

		// 设置字号
		mFont.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Full-width dialog pushed to the bottom by setting y to the screen height, with
				// the menu slide animation.
				View content_View = getLayoutInflater().inflate(
						R.layout.setingphoto_textsize, null);
				final Dialog dialog = new Dialog(
						WebNewsHasCommentActivity.this, R.style.MyDialog);
				dialog.setContentView(content_View, new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				Window window = dialog.getWindow();
				window.setWindowAnimations(R.style.main_menu_animstyle);
				WindowManager.LayoutParams wl = window.getAttributes();
				wl.x = 0;
				wl.y = getWindowManager().getDefaultDisplay().getHeight();
				wl.width = WindowManager.LayoutParams.MATCH_PARENT;
				wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
				dialog.onWindowAttributesChanged(wl);
				dialog.setCanceledOnTouchOutside(true);
				dialog.show();

				final Button mTextSize1;
				final Button mTextSize2;
				final Button mTextSize3;
				final Button cancel;
				mTextSize1 = (Button) content_View.findViewById(R.id.ftext_type1);
				mTextSize2 = (Button) content_View.findViewById(R.id.ftext_type2);
				mTextSize3 = (Button) content_View.findViewById(R.id.ftext_type3);
				cancel = (Button) content_View.findViewById(R.id.cancel);

				mTextSize1.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// Each choice applies the zoom right away and saves the same factor, which
						// onPageFinished reapplies to later pages.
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
	 * Sends the collect request only when a session exists; otherwise isLogin opens the login
	 * screen.
	 */
	protected void collection() {
		if (isLogin()) {
			new CollectTask().execute();
		}
	}

	public void sharedia() {
		mShare.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showShareDialog();
			}
		});

	}

	private void showShareDialog() {
		// Builds the bottom share sheet; each item dismisses it and shares the current title,
		// description, address and image together with mArticle's type value and id.
		View view = WebNewsHasCommentActivity.this.getLayoutInflater().inflate(
				R.layout.fenxiang, null);
		dialogShare = new Dialog(WebNewsHasCommentActivity.this,
				R.style.transparentFrameWindowStyle);
		dialogShare.setContentView(view, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		Window window = dialogShare.getWindow();
		window.setWindowAnimations(R.style.main_menu_animstyle);
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.x = 0;
		wl.y = getWindowManager().getDefaultDisplay().getHeight();
		wl.width = WindowManager.LayoutParams.MATCH_PARENT;
		wl.height = WindowManager.LayoutParams.WRAP_CONTENT;

		dialogShare.onWindowAttributesChanged(wl);
		dialogShare.setCanceledOnTouchOutside(true);
		dialogShare.show();

		// 分享取消或者叉叉点击事件
		ImageView shut = (ImageView) dialogShare.findViewById(R.id.shut_quit);
		shut.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogShare.dismiss();
			}
		});
		// 微信
		RelativeLayout weixin_item = (RelativeLayout) dialogShare
				.findViewById(R.id.hweixin_click);
		weixin_item.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogShare.dismiss();
				SharePage share = new SharePage(WebNewsHasCommentActivity.this,
						articalDescription, articalName, articalUrl,
						articalImageurl, mArticle.getTypeValue(), String.valueOf(mArticle.getId()));
				share.sharewx();
			}
		});
		// 微信圈
		RelativeLayout weixin_quan = (RelativeLayout) dialogShare
				.findViewById(R.id.hweixin_penyou);
		weixin_quan.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogShare.dismiss();
				SharePage share = new SharePage(WebNewsHasCommentActivity.this,
						articalDescription, articalName, articalUrl,
						articalImageurl, mArticle.getTypeValue(), String.valueOf(mArticle.getId()));
				share.sharewxcircle();
			}
		});
		// QQ
		RelativeLayout qqitem_haoyou = (RelativeLayout) dialogShare
				.findViewById(R.id.hqq_haoyou);
		qqitem_haoyou.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogShare.dismiss();
				SharePage share = new SharePage(WebNewsHasCommentActivity.this,
						articalDescription, articalName, articalUrl,
						articalImageurl, mArticle.getTypeValue(), String.valueOf(mArticle.getId()));
				share.shareqq();
			}
		});
		// QQ空间
		RelativeLayout qq_space = (RelativeLayout) dialogShare
				.findViewById(R.id.hkongjian_qq);
		qq_space.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogShare.dismiss();
				SharePage share = new SharePage(WebNewsHasCommentActivity.this,
						articalDescription, articalName, articalUrl,
						articalImageurl, mArticle.getTypeValue(), String.valueOf(mArticle.getId()));
				share.shareqzone();
			}
		});
		// 新浪微博
		RelativeLayout weibo_sina = (RelativeLayout) dialogShare
				.findViewById(R.id.hsina_weibo);
		weibo_sina.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogShare.dismiss();
				SharePage share = new SharePage(WebNewsHasCommentActivity.this,
						articalDescription, articalName, articalUrl,
						articalImageurl, mArticle.getTypeValue(), String.valueOf(mArticle.getId()));
				share.shareSina();
			}
		});
		// 钉钉
		RelativeLayout dingding_item = (RelativeLayout) dialogShare
				.findViewById(R.id.hdingding);
		dingding_item.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogShare.dismiss();
				SharePage share = new SharePage(WebNewsHasCommentActivity.this,
						articalDescription, articalName, articalUrl,
						articalImageurl, mArticle.getTypeValue(), String.valueOf(mArticle.getId()));
				share.shareDingDing();
			}
		});

	}

	// 跳转到精彩评论列表

	private void gotoNewsCommentList() {
		if (isLogin()) {
			// Same destination as the comment label, but only after the login check.
			Intent intent = new Intent(WebNewsHasCommentActivity.this,ListCommentActivity.class);
			intent.putExtra("Id",Integer.parseInt(String.valueOf(mArticle.getId())));
			LogHelper.i(TAG,"gotoNewsCommentList里的mArticle.getId()" + mArticle.getId());
			intent.putExtra("TypeValue_key", TypeValue);
			startActivity(intent);
		}
	}

	private void showImageDialog() {
		// Bottom-anchored full-width input dialog; edit_content is pointed at this dialog's field,
		// and SubmitCommentTask reads it when constructed.
		final Dialog dialog = new Dialog(WebNewsHasCommentActivity.this,
				R.style.MyDialog);
		dialog.setCanceledOnTouchOutside(false);
		View view = getLayoutInflater().inflate(R.layout.layoutlog_item_text,null);
		dialog.setContentView(view);
		dialog.setCanceledOnTouchOutside(true);
		Window window = dialog.getWindow();
		window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

		window.setGravity(Gravity.BOTTOM);
		// 点击取消
		TextView fCancele = (TextView) dialog.findViewById(R.id.dia_fcell);
		fCancele.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		// 点击事件，发布
		TextView send_comment = (TextView) dialog
				.findViewById(R.id.videosend_comments);
		edit_content = (EditText) dialog.findViewById(R.id.comment_getcontent);

		send_comment.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// 判断评论是否登陆
				if (isLogin()) {
					String msg = edit_content.getText().toString().trim();
					// Whitespace-only input is trimmed to empty and only shows the "needcentpn"
					// message.
					if (msg != null && msg.length() > 0) {
						new SubmitCommentTask().execute();
					} else {
						Toast.makeText(
								getApplicationContext(),
								WebNewsHasCommentActivity.this.getResources()
										.getText(R.string.needcentpn), Toast.LENGTH_SHORT)
								.show();
					}
				}
			}
		});

		dialog.show();
	}

	/**
	 * Returns true when a non-empty session id exists; otherwise it opens LoginActivity with
	 * request code 0 and returns false, so callers skip the action.
	 */
	private boolean isLogin() {
		boolean loggedIn = false;
		if ((AppContents.getUserInfo().getSessionId() != null)
				&& (AppContents.getUserInfo().getSessionId().length() > 0)) {
			loggedIn = true;
		} else {
			Intent it = new Intent(WebNewsHasCommentActivity.this,
					LoginActivity.class);
			startActivityForResult(it, 0);

			overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);// 动画
		}
		return loggedIn;
	}

	/**
	 * 将图片压缩为 PNG 字节数组
	 * */
	public byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
		// PNG is lossless, so the quality value of 60 has no effect; the bitmap is recycled after
		// compressing only when needRecycle is set.
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.PNG, 60, output);
		if (needRecycle) {
			bmp.recycle();
		}

		byte[] result = output.toByteArray();
		try {
			output.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 101 with result 6 reinjects the vote script and request 123456 with result 123
		// reloads the page; every result also reaches the share SDK and any pending image upload.
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 101 && resultCode == 6) {
			setVoteConfig();
		}
		if (requestCode == 123456 && resultCode == 123) {
			mWebView.reload();
		}
		mShareAPI.onActivityResult(requestCode, resultCode, data);
		if (uploadWebImage != null) {
			uploadWebImage.getResultCode(requestCode, resultCode, data);
		}

	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		// Request code 0 is the camera permission for the image uploader and
		// REQUEST_PERMISSION_CALLPHONE (1) is the call permission; only the first grant entry is
		// checked.
		if (requestCode == 0) {
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				//调用相机
				if (uploadWebImage != null) {
					uploadWebImage.openCamera();
				}
			} else {
				Toast.makeText(this, "您未赋予权限，拍摄功能不能使用", Toast.LENGTH_SHORT)
						.show();
			}
		} else {
			super.onRequestPermissionsResult(requestCode, permissions,
					grantResults);
		}
		
		if (requestCode == REQUEST_PERMISSION_CALLPHONE) {
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				toCall();
			} else {
				Toast.makeText(this, "您未赋予权限，不能拨打电话", Toast.LENGTH_SHORT)
						.show();
			}
		} else {
			super.onRequestPermissionsResult(requestCode, permissions,
					grantResults);
		}
	}
	
	/**
	 * Request code for the call permission; it must differ from 0, which is used for the camera.
	 */
	public static final int REQUEST_PERMISSION_CALLPHONE = 1;
	
	@Override
	public void onBackPressed() {
		if (mWebView.canGoBack()) {
			mWebView.goBack();
		} else {
			mWebView.onPause();// 暂停主进程播放；
			finish();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Runs the page's MediaPause script before pausing the web view, so audio stops when the
		// screen leaves the foreground.
		mWebView.loadUrl("javascript:MediaPause()");//暂停音频播放
		mWebView.onPause();
		Log.i("hhhhhhhhhhhhhhhh", "onpause");
	}


	/**
	 * 收藏任务
	 * */
	private class CollectTask extends AsyncTask<URL, Void, CollectResult> {
		@Override
		protected CollectResult doInBackground(URL... params) {

			// TypeValue must be numeric, since parseInt throws on null or on the text "null".
			CollectJsonParam param = new CollectJsonParam();
			param.setTypeValue(Integer.parseInt(TypeValue));
			param.setTypeIndex(String.valueOf(mArticle.getId()));
			LogHelper.i("haha","********************TypeIndex="+mArticle.getId());
			param.setUserIdx(String.valueOf(AppContents.getUserInfo().getUserId()));
			param.setToken(AppContents.getUserInfo().getSessionId());
			param.setDeviceKey(CommonMethod.getDeviceId(WebNewsHasCommentActivity.this));

			JSONAccessor accessor = new JSONAccessor(
					WebNewsHasCommentActivity.this,
					1);
			return accessor
					.execute("http://cms-api.example/api/Article/PostCollection", param,
							CollectResult.class);
		}

		@Override
		protected void onPostExecute(CollectResult result) {
			super.onPostExecute(result);
			// 用于添加收藏成功
			if (result != null && result.getMessage() != null
					&& result.getMessage().length() > 0) {
				if (result.getResult()) {
					mCollect.setColorFilter(Color.parseColor("#ffd800"));
					mArticle.setIsCollected(1);
					Toast.makeText(WebNewsHasCommentActivity.this, "收藏成功！", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(WebNewsHasCommentActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
				}
			}

		}
	}

	/**
	 * 取消收藏任务
	 * */
	private class DeleteTask extends AsyncTask<Integer, Void, CollectResult> {

		/**
		 * Article captured at tap time; its own type value is sent rather than TypeValue.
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
			param.setDeviceKey(CommonMethod.getDeviceId(WebNewsHasCommentActivity.this));

			JSONAccessor accessor = new JSONAccessor(
					WebNewsHasCommentActivity.this,
					1);
			return accessor.execute("http://cms-api.example/api/Article/DeleteCollection",
					param, CollectResult.class);
		}

		@Override
		protected void onPostExecute(CollectResult result) {
			super.onPostExecute(result);
			if (result != null) {
				if (result.getResult()) {
					// Resets the flag and the icon to the toolbar theme: a white filter on the
					// dark bar, no filter on the light one.
					mArticle.setIsCollected(0);
					if ("3".equals(mediaType)) {
						mCollect.setColorFilter(ContextCompat.getColor(WebNewsHasCommentActivity.this, R.color.white));
					}else{
						mCollect.clearColorFilter();
					}
					Toast.makeText(WebNewsHasCommentActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(WebNewsHasCommentActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
				}
			}
		}
	}
	/**
	 * 点赞任务
	 * */
	private class PraiseTask extends AsyncTask<URL, Void, PraiseJsonResult> {

		@Override
		protected PraiseJsonResult doInBackground(URL... params) {

			JSONAccessor accessor = new JSONAccessor(
					WebNewsHasCommentActivity.this,
					1);
			PraiseParam param = new PraiseParam();
			// The type value is fixed at 4, unlike the collect and comment requests, which send
			// TypeValue.
			param.setTypeValue(4);
			param.setTypeIndex(Integer.parseInt(String.valueOf(mArticle
					.getId())));
			param.setUserIdx(String.valueOf(AppContents.getUserInfo().getUserId()));
			param.setToken(AppContents.getUserInfo().getSessionId());
			param.setDeviceKey(CommonMethod.getDeviceId(WebNewsHasCommentActivity.this));
			param.setNewspaperGroupIdx(Integer.parseInt("8012"));

			return accessor.execute("http://cms-api.example/api/Article/PostArticleZambia",
					param, PraiseJsonResult.class);
		}

		@Override
		protected void onPostExecute(PraiseJsonResult result) {

			super.onPostExecute(result);

			if (result != null) {
				// An empty or null message is ignored; on success the detail is fetched again to
				// refresh the praise state.
				if (result.getMessage() == null
						|| "".equals(result.getMessage())) {
				} else {
					if (result.Result) {
						Toast.makeText(WebNewsHasCommentActivity.this, result.Message, Toast.LENGTH_SHORT)
								.show();
						new GetNewsDetail().execute();
					} else {
						Toast.makeText(WebNewsHasCommentActivity.this, result.Message, Toast.LENGTH_SHORT)
								.show();
					}
				}
			}

		}
	}

	/***
	 * 发布评论
	 */
	private class SubmitCommentTask extends
			AsyncTask<Void, Void, NewsCommentResult> {
		/**
		 * Read on the UI thread when the task is constructed, before doInBackground runs, so later
		 * edits do not change what is sent.
		 */
		String mContent = edit_content.getText().toString().trim();

		@Override
		protected NewsCommentResult doInBackground(Void... params) {
			JSONAccessor accessor = new JSONAccessor(
					WebNewsHasCommentActivity.this,
					1);

			NewsCommentParam param = new NewsCommentParam();
			param.setTitle(mArticle.getTitle());
			param.setDetail(mContent);
			param.setU_Id((int) AppContents.getUserInfo().getUserId());
			param.setToken(AppContents.getUserInfo().getSessionId());
			param.setNid("8012");
			param.setArticleId(String.valueOf(mArticle.getId()));
			param.setIdx(String.valueOf(mArticle.getId()));
			param.setFlowIdx("0");
			param.setFloorIdx("0");
			// A null TypeValue falls back to type 4.
			if (TypeValue != null) {
				param.setTypeValue(TypeValue);
			}else {// 默认类型
				param.setTypeValue(String.valueOf(4));
			}
			return accessor.execute("http://cms-api.example/api/Article/Comment", param,
					NewsCommentResult.class);
		}

		@Override
		protected void onPostExecute(NewsCommentResult result) {
			if (result != null) {
				// The result is compared as the string "true"; on success the input is cleared and
				// the detail refetched to update the comment count.
				if ("true".equals(result.getResult())) {
					Toast.makeText(WebNewsHasCommentActivity.this, result.getMessage(), Toast.LENGTH_SHORT)
							.show();
					edit_content.setText("");
					edit_content.clearFocus();
					new GetNewsDetail().execute();

				} else {
					Toast.makeText(WebNewsHasCommentActivity.this, result.getMessage(), Toast.LENGTH_SHORT)
							.show();
				}
			} else {
				// A null result means the request failed, shown as a server error toast.
				Toast.makeText(WebNewsHasCommentActivity.this, "服务器请求失败", Toast.LENGTH_SHORT)
						.show();
			}
		}
	}

	/**
	 * 获取新闻详情
	 * */
	private class GetNewsDetail extends AsyncTask<URL, Void, Article> {

		@Override
		protected Article doInBackground(URL... params) {
			JSONAccessor accessor = new JSONAccessor(
					WebNewsHasCommentActivity.this,
					2);
			ArticleDetailParam param = new ArticleDetailParam(
					Long.parseLong("8012"), AppContents.getUserInfo().getSessionId(),
					id);
			LogHelper.i(TAG,"GetNewsDetail请求里的id="+id);
			return accessor.execute("http://cms-api.example/api/Article/GetArticle/", param,
					Article.class);
		}

		@SuppressLint("NewApi")
		@Override
		protected void onPostExecute(Article result) {
			if (result != null) {
				// The fetched article replaces mArticle; a praised flag of 1 turns the heart red
				// and blocks another optimistic like.
				mArticle = result;
				if (1 == mArticle.getIsPraised()) {
					ishasclick = true;
					webview_zan.setImageResource(R.drawable.icon_comment_zan_red);
				} else {
					webview_zan.setImageResource(R.drawable.icon_comment_zan_white);
				}
				if (1 == mArticle.getIsCollected()) {
					mCollect.setColorFilter(Color.parseColor("#ffd800"));
				}else{
					if ("3".equals(mediaType)) {
						mCollect.setColorFilter(ContextCompat.getColor(WebNewsHasCommentActivity.this, R.color.white));
					}else{
						mCollect.clearColorFilter();
					}
				}
				// The like badge is built only once and only on the dark theme; a count of 0 hides
				// it.
				if (badgeZan == null&&"3".equals(mediaType)) {
					badgeZan = new BadgeView(WebNewsHasCommentActivity.this,
							webview_zan);
					badgeZan.setText("" + result.getZambiaCount());
					badgeZan.setTextSize(10);
					badgeZan.setBadgePosition(2);
					badgeZan.show();
					if (mArticle.getZambiaCount()>0) {
						badgeZan.setVisibility(View.VISIBLE);
					}else{
						badgeZan.setVisibility(View.GONE);
					}
				}

			// On the dark theme the comment badge shows when the count is above 0; otherwise the
			// badge stays hidden and the count is written on the label, blank for 0.
			if (badgeComment == null){
				badgeComment = new BadgeView(WebNewsHasCommentActivity.this, list_webcomment);
			}
				badgeComment.setText("" + result.getCommentCount());
				badgeComment.setTextSize(10);
				badgeComment.setBadgePosition(2);
			badgeComment.show();
			if ("3".equals(mediaType)) {
				if (mArticle.getCommentCount()>0) {
					badgeComment.setVisibility(View.VISIBLE);
				}else{
					badgeComment.setVisibility(View.GONE);
				}
				}else{
					badgeComment.setVisibility(View.GONE);
					int commentnum = mArticle.getCommentCount();
					list_webcomment.setText(commentnum==0?"":""+commentnum);
				}
				// These overwrite any share title, description and image set by a setpageshare
				// link; the share address is left as it is.
				articalName = result.getTitle();
				articalDescription = result.getDescription();
				articalImageurl = result.getImgSrc();
			}
			super.onPostExecute(result);
		}
	}

	private MyChromeClient chromeClient;
	/**
	 * Hidden web view given to the engine for each popup window request.
	 */
	private WebView newWebview;

	public class MyChromeClient extends WebChromeClient {

		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
		}

		@Override
		public boolean onCreateWindow(WebView view, boolean isDialog,
				boolean isUserGesture, Message resultMsg) {
			newWebview = new WebView(view.getContext());
			newWebview.setWebViewClient(new WebViewClient() {
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					Intent intent = new Intent(WebNewsHasCommentActivity.this,
							DefaultWeb.class);
					intent.putExtra("INTENT_LINK_URL", url);
					startActivity(intent);
					return true;
				}
			});
			WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
			transport.setWebView(newWebview);
			resultMsg.sendToTarget();
			return true;
		}

		/**
		 * Called when a page file input is used; a fresh UploadWebImage takes the callback, and
		 * its result arrives through onActivityResult or the camera permission result.
		 */
		public void openFileChooser(ValueCallback<Uri> uploadMsg,
				String acceptType) {
			uploadWebImage = new UploadWebImage(WebNewsHasCommentActivity.this);
			uploadWebImage.selectImage(uploadMsg);
		}

		public void openFileChooser(ValueCallback<Uri> uploadMsg) {
			// The shorter and longer overloads both forward to the two-argument version, with ""
			// or the given accept type.
			openFileChooser(uploadMsg, "");
		}

		@Override
		public void openFileChooser(ValueCallback<Uri> uploadMsg,
				String acceptType, String capture) {
			openFileChooser(uploadMsg, acceptType);
		}
	}

}
