package com.raltetix.news.sjnmg.comment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.raltetix.news.sjnmg.R;
import com.raltetix.news.sjnmg.adapter.SharePage;
import com.raltetix.news.sjnmg.app.BaseActivity;
import com.raltetix.news.sjnmg.app.LoginActivity;
import com.raltetix.news.sjnmg.common.AppContents;
import com.raltetix.news.sjnmg.data.Article;
import com.raltetix.news.sjnmg.page.ZhiboWebActivity;
import com.raltetix.news.sjnmg.page.ZhuangTiNew;
import com.raltetix.news.sjnmg.util.BindPhoneDialog;
import com.raltetix.news.sjnmg.util.CommonMethod;
import com.raltetix.news.sjnmg.util.ScreenUtils;
import com.raltetix.news.sjnmg.util.UploadWebImage;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.socialize.UMShareAPI;

import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;

/**
 * h5默认web容器
 *
 */
public class DefaultWeb extends BaseActivity{

    /**
     * Destroyed in onDestroy, so it must not be used after that.
     */
    private WebView mWebview;
    /**
     * Start URL taken from the intent in onCreate. It is loaded first, it is the host reference
     * for setVoteConfig, and it is the fallback share title and description.
     */
    private String mLinkUrl;
    /**
     * Replaced as a whole by each loadimages URL and passed to AlbumActivity by ShowImage. The
     * page must send loadimages first, or the viewer gets an empty or stale list.
     */
    private ArrayList<String> albumPics = new ArrayList<String>();
    private long m_intentTime = 0;
    //底部dialog
    private Dialog dialog;

    private RelativeLayout titleBg;
    private ImageButton mReturn, share;
    private SharedPreferences settings;
    /**
     * Hex colour string later parsed by Color.parseColor in findViews.
     */
    private String themeColor;
    /**
     * articalName starts null and the description and image start empty. articalUrl is set to the
     * start URL in onCreate, so sharing works before the page supplies its own values.
     */
    private String articalName, articalDescription = "", articalUrl, articalImageurl = "";
    /**
     * Obtained in onCreate, given every activity result, released in onDestroy.
     */
    private UMShareAPI mShareAPI = null;
    /**
     * Created only when the page first opens a file chooser, so it stays null until then.
     */
    private UploadWebImage uploadWebImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.digital_newspaper_detail);
        // Theme colour comes from the "PrefsFile" preferences, with a fixed default when none is
        // stored.
        settings = getSharedPreferences("PrefsFile", MODE_PRIVATE);
        themeColor = settings.getString("ThemeColor", "#e76414");
        View layoutAll = findViewById(R.id.layout_All);
        // Colours the status bar to match the theme before the views are wired.
        ScreenUtils.setTranslucentStatus(this, layoutAll, themeColor);

        mShareAPI = UMShareAPI.get(this);
        // Without this extra the URL is null. The WebView then loads nothing useful, and the share
        // fallbacks skip the host.
        mLinkUrl = getIntent().getStringExtra("INTENT_LINK_URL");
        articalUrl = mLinkUrl;
        // findViews must run before initWeb, because initWeb uses mWebview.
        findViews();
        initWeb();
    }

    private void findViews() {
        titleBg = (RelativeLayout) findViewById(R.id.title);
        titleBg.setBackgroundColor(Color.parseColor(themeColor));
        mWebview = (WebView) findViewById(R.id.webview_newspaper);
        mReturn = (ImageButton) findViewById(R.id.back_newspaper);
        mReturn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }// back
        });
        share = (ImageButton) findViewById(R.id.share_newspaper);
        // The share button shares one listener with the sheet's items; it is told apart by its
        // view id.
        share.setOnClickListener(clickListener);
    }

    /**
     * Builds a new bottom sheet on each call and stores it in dialog, which the listener later
     * dismisses. The sheet is full width, wraps its content, and closes on an outside touch.
     */
    public void showDialog() {
        View view = getLayoutInflater().inflate(R.layout.fenxiang, null);
        dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        dialog.setContentView(view, new Gallery.LayoutParams(
                Gallery.LayoutParams.FILL_PARENT, Gallery.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        // 设置显示动画
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // Uses the display height as the vertical offset to place the sheet at the bottom of the
        // screen.
        wl.y = getWindowManager().getDefaultDisplay().getHeight();
        // 设置显示位置
        // 以下这两句是为了保证按钮可以水平满屏
        wl.width = WindowManager.LayoutParams.FILL_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // 设置生效
        dialog.onWindowAttributesChanged(wl);
        // 设置点击外围解散
        dialog.setCanceledOnTouchOutside(true);
        // The item views are looked up after show. Each is given the shared clickListener, which
        // tells them apart by id.
        dialog.show();
        ImageView shut = (ImageView) dialog.findViewById(R.id.shut_quit);
        shut.setOnClickListener(clickListener);
        RelativeLayout weixin_item = (RelativeLayout) dialog
                .findViewById(R.id.hweixin_click);
        weixin_item.setOnClickListener(clickListener);
        RelativeLayout weixin_quan = (RelativeLayout) dialog
                .findViewById(R.id.hweixin_penyou);
        weixin_quan.setOnClickListener(clickListener);
        RelativeLayout qqitem_haoyou = (RelativeLayout) dialog
                .findViewById(R.id.hqq_haoyou);
        qqitem_haoyou.setOnClickListener(clickListener);
        RelativeLayout qq_space = (RelativeLayout) dialog
                .findViewById(R.id.hkongjian_qq);
        qq_space.setOnClickListener(clickListener);
        RelativeLayout weibo_sina = (RelativeLayout) dialog
                .findViewById(R.id.hsina_weibo);
        weibo_sina.setOnClickListener(clickListener);
        RelativeLayout dingding_item = (RelativeLayout) dialog
                .findViewById(R.id.hdingding);
        dingding_item.setOnClickListener(clickListener);

    }

    /**
     * Before the switch, every click fills empty share fields. A null or empty name becomes the
     * start URL's host, and a null or empty description becomes the whole start URL.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            URL url = null;
            // A malformed or null start URL leaves url null, so the host fallback is skipped and
            // the name may stay empty.
            try {
                url = new URL(mLinkUrl);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
            if ((articalName == null || articalName.length() == 0) && url != null)
                articalName = url.getHost();
            if (articalDescription == null || articalDescription.length() == 0)
                articalDescription = mLinkUrl;
            switch (v.getId()) {
                case R.id.share_newspaper:
                    showDialog();
                    break;
                // These ids exist only inside the sheet, so dialog has already been created by
                // showDialog when they arrive.
                case R.id.shut_quit:
                    // 收起
                    dialog.dismiss();
                    break;
                // Each share row closes the sheet first, then passes the same four fields in the
                // same order to SharePage. Only the method called differs.
                case R.id.hweixin_click:
                    // 微信好友
                    dialog.dismiss();
                    new SharePage(DefaultWeb.this, articalDescription,
                            articalName, articalUrl, articalImageurl, 0, "0")
                            .sharewx();
                    break;
                case R.id.hweixin_penyou:
                    // 微信朋友圈
                    dialog.dismiss();
                    new SharePage(DefaultWeb.this, articalDescription,
                            articalName, articalUrl, articalImageurl, 0, "0")
                            .sharewxcircle();
                    break;
                case R.id.hqq_haoyou:
                    // QQ好友
                    dialog.dismiss();
                    new SharePage(DefaultWeb.this, articalDescription,
                            articalName, articalUrl, articalImageurl, 0, "0")
                            .shareqq();
                    break;
                case R.id.hkongjian_qq:
                    // QQ空间
                    dialog.dismiss();
                    new SharePage(DefaultWeb.this, articalDescription,
                            articalName, articalUrl, articalImageurl, 0, "0")
                            .shareqzone();
                    break;
                case R.id.hsina_weibo:
                    // 新浪微博
                    dialog.dismiss();
                    new SharePage(DefaultWeb.this, articalDescription,
                            articalName, articalUrl, articalImageurl, 0, "0")
                            .shareSina();
                    break;
                case R.id.hdingding:
                    // 钉钉
                    dialog.dismiss();
                    new SharePage(DefaultWeb.this, articalDescription,
                            articalName, articalUrl, articalImageurl, 0, "0")
                            .shareDingDing();
                    break;
            }
        }
    };

    @SuppressLint("SetJavaScriptEnabled")
    private void initWeb() {
        // The settings allow JavaScript, DOM storage, script-opened windows, wide viewport and
        // zoom.
        WebSettings webSettings = mWebview.getSettings();
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setUseWideViewPort(true);//设置此属性，可任意比例缩放
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // The base agent comes from CommonMethod.UserAgent. Capability tokens are then appended so
        // the page can detect them; SetPageShare matches the setpageshare scheme handled below.
        String userAgent = CommonMethod.UserAgent(webSettings.getUserAgentString());

        webSettings.setUserAgentString(userAgent + "qianchen Aheading ImageSwitcher " +
                "VideoCanFullScreen SetPageShare openpageshare");
        mWebview.loadUrl(mLinkUrl);

        // Downloads go to an external app through an ACTION_VIEW intent. If no app can handle it,
        // the exception is swallowed and nothing happens.
        mWebview.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition,
                                        String mimetype, long contentLength) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                }
            }
        });
        mWebview.setWebViewClient(new WebViewClient() {
            private String loadImagesPrefix = "aheading://loadimages/";
            private String showImagePrefix = "aheading://ShowImage/";

            // Returning true stops the WebView from loading the URL; returning false lets it load
            // normally. Branches that fall through reach the final true.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                if (url != null) {
                    // Only article-read links that carry both NewsPaperGroupId and Title are
                    // opened natively. Other links with this prefix return false and load in the
                    // page.
                    if (url.startsWith("http://cms.example//Article/ArticleRead/") ||
                            url.startsWith("http://cms.example/Article/ArticleRead/")) {
                        if (url.contains("NewsPaperGroupId") && url.contains("Title")) {
                            try {
                                // The whole URL is decoded and then cut by position, not by
                                // parameter name. For
                                // "ArticleRead/123?NewsPaperGroupId=5&K=7&ImgSrc=p&Title=News&Description=d"
                                // the id is 123. The media type is the value just before "&ImgSrc"
                                // ("7"), and the title is the value just before "&Description"
                                // ("News").
                                String key = URLDecoder.decode(url, "UTF-8");
                                String mediaType = null;
                                String title = null;
                                int id;
                                if (key.contains("?")) {
                                    int queryIndex = key.indexOf("?");
                                    String path = key.substring(0, queryIndex);
                                    int lastSlash = path.lastIndexOf("/");
                                    // A non-numeric segment throws here. The catch below then
                                    // returns false, so the link loads normally.
                                    id = Integer.parseInt(key.substring(lastSlash + 1, queryIndex));
                                    //获取媒体类型
                                    int imgSrcIndex = key.indexOf("&ImgSrc");
                                    String beforeImgSrc = key.substring(0, imgSrcIndex);
                                    int mediaTypeStart = beforeImgSrc.lastIndexOf("=");
                                    mediaType = beforeImgSrc.substring(mediaTypeStart + 1, beforeImgSrc.length());
                                    //获取标题
                                    int descriptionIndex = key.indexOf("&Description");
                                    String beforeDescription = key.substring(0, descriptionIndex);
                                    int titleStart = beforeDescription.lastIndexOf("=");
                                    title = beforeDescription.substring(titleStart + 1, beforeDescription.length());
                                } else {
                                    // Without a query, the id is the last path segment. Media type
                                    // and title stay null, so the default branch below is used.
                                    int lastSlash = key.lastIndexOf("/");
                                    id = Integer.parseInt(key.substring(lastSlash + 1, key.length()));
                                }
                                if (android.R.attr.id != id) {
                                    // Media type 7 opens ZhuangTiNew with the id as SubjectId and
                                    // the parsed title.
                                    if (mediaType != null && Integer.parseInt(mediaType) == 7) {
                                        Intent intent = new Intent(DefaultWeb.this, ZhuangTiNew.class);
                                        intent.putExtra("SubjectId", id);
                                        intent.putExtra("title", title);
                                        startActivity(intent);
                                    } else if (mediaType != null && Integer.parseInt(mediaType) == 8) {
                                        // Media type 8 opens ZhiboWebActivity. It receives an
                                        // Article that holds the raw, undecoded URL and the id.
                                        Intent intent = new Intent(DefaultWeb.this, ZhiboWebActivity.class);
                                        intent.putExtra("INTENT_COLUMN_NAME", title);
                                        intent.putExtra("INTENT_COLUMN_ID", id);
                                        Bundle bundle = new Bundle();
                                        Article article = new Article();
                                        article.setUrl(url);
                                        article.setId(id);
                                        bundle.putSerializable("NEWS_DATA_LIST", article);
                                        intent.putExtras(bundle);
                                        startActivity(intent);
                                    } else {
                                        // Any other or missing media type opens
                                        // WebNewsHasCommentActivity. The media type is set only
                                        // when present.
                                        Intent intent = new Intent(DefaultWeb.this, WebNewsHasCommentActivity.class);
                                        Bundle bundle = new Bundle();
                                        Article article = new Article();
                                        article.setUrl(url);
                                        article.setId(id);
                                        if (mediaType != null) {
                                            article.setMediaType(Integer.parseInt(mediaType));
                                        }
                                        bundle.putSerializable("NEWS_DATA_LIST", article);
                                        intent.putExtras(bundle);
                                        startActivity(intent);
                                        // Only this branch pauses this WebView while the comment
                                        // screen covers it.
                                        view.onPause();
                                    }
                                } else {
                                    Toast.makeText(DefaultWeb.this, "已经是当前打开页面！", Toast.LENGTH_SHORT).show();
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                // Any parsing or launch failure falls back to loading the link in
                                // this WebView.
                                return false;
                            }
                        } else {
                            return false;
                        }
                    } else if (url.toLowerCase().startsWith(loadImagesPrefix)) {
                        String pics = url.substring(loadImagesPrefix.length(), url.length());
                        String[] picUrls = pics.split(",");
                        albumPics.clear();
                        for (int i = 0; i < picUrls.length; i++) {
                            albumPics.add(picUrls[i]);
                        }
                    } else if (url.startsWith(showImagePrefix)) {
                        // The text after the prefix is the start index into albumPics for the
                        // viewer.
                        int imgindex = Integer.parseInt(url.substring(
                                showImagePrefix.length(), url.length()));
                        Intent intent = new Intent(DefaultWeb.this, AlbumActivity.class);
                        intent.putExtra("EXTRA_ALBUM_INDEX", imgindex);
                        intent.putStringArrayListExtra("EXTRA_ALBUM_DATA",
                                albumPics);
                        DefaultWeb.this.startActivity(intent);
                    } else if (url.contains("aheading://NeedBindUid")) {
                        //绑定手机号
                        new BindPhoneDialog(DefaultWeb.this).showDialog();
                        return true;
                    } else if (url.startsWith("http://vote/")) {
                        //需要重新登入
                        if (ReLogin()) {
                            setVoteConfig();
                        }
                    } else if (url.startsWith("aheading://StartUp/DLD")) {
                        //打开下载页，并尝试拉起外部应用
                        Intent intent = new Intent(DefaultWeb.this, DefaultWeb.class);
                        intent.putExtra("INTENT_LINK_URL",
                                "http://appstore.example/appdownload/zjclue?mobileType=1&appType=3");
                        startActivity(intent);
                        try {
                            Intent linkage = new Intent();
                            linkage.setData(Uri.parse("tianque://linkage"));
                            startActivity(linkage);
                        } catch (Exception e) {
                        }
                    } else if (url.toLowerCase().startsWith("aheading://setpageshare")) {
                        String query = "";
                        if (url.contains("?")) {
                            // The query is everything after the first '?', or empty if there is
                            // none.
                            query = url.substring(url.indexOf("?") + 1, url.length());
                        }
                        Log.d("setpageshare", query);
                        // All four share fields are replaced unconditionally, whatever
                        // getH5UrlParams returns. Later the click listener refills only an empty
                        // name or description.
                        articalName = CommonMethod.getH5UrlParams(query, "Title");
                        articalDescription = CommonMethod.getH5UrlParams(query, "Description");
                        articalImageurl = CommonMethod.getH5UrlParams(query, "ImageUrl");
                        articalUrl = CommonMethod.getH5UrlParams(query, "HttpUrl");
                        Log.d("setpageshare", articalName + "----" + articalDescription +
                                "----" + articalImageurl + "----" + articalUrl);
                        return true;
                    } else if (url.startsWith("http")) {
                        WebView.HitTestResult hit = view.getHitTestResult();
                        int hitType = hit != null ? hit.getType() : WebView.HitTestResult.UNKNOWN_TYPE;
                        if (hit == null || hitType == WebView.HitTestResult.UNKNOWN_TYPE) {
                            view.loadUrl(url);
                        } else {
                            Intent intent = new Intent(DefaultWeb.this, DefaultWeb.class);
                            intent.putExtra("INTENT_LINK_URL", url);
                            startActivity(intent);
                            return true;
                        }
                    } else {
                        // Other schemes return false, so the WebView handles them itself.
                        return false;
                    }
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Runs after every finished page, including in-page navigations. setVoteConfig
                // itself skips pages on other hosts.
                setVoteConfig();
            }
        });
        mWebview.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // The page title only fills an empty name. A title set earlier by setpageshare is
                // kept, but a later setpageshare overwrites this one.
                if (articalName == null || articalName.length() == 0)
                    articalName = title;
            }

            // The overloads for different WebView versions all lead here. Each call makes a new
            // UploadWebImage, replacing the one whose results onActivityResult forwards.
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                uploadWebImage = new UploadWebImage(DefaultWeb.this);
                uploadWebImage.selectImage(uploadMsg);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                openFileChooser(uploadMsg, "");
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                openFileChooser(uploadMsg, acceptType);
            }
        });
    }

    /**
     * Returns true only when a non-empty session id exists. Otherwise it opens the login screen
     * with request code 101 and returns false, so the caller does nothing for now.
     */
    private boolean ReLogin() {
        boolean bRet = false;
        if (AppContents.getUserInfo().getSessionId() != null && AppContents.getUserInfo().getSessionId().length() > 0) {
            bRet = true;
        } else {
            Intent it = new Intent(DefaultWeb.this, LoginActivity.class);
            startActivityForResult(it, 101);
            overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
        }

        return bRet;
    }

    private void setVoteConfig() {
        // Session data is injected only into pages whose host matches the start URL's host.
        if (!CommonMethod.isSameHost(mWebview.getUrl(), mLinkUrl)) {
            return;
        }
        // String.valueOf turns a null user name into the text "null" rather than throwing.
        String strUser = String.valueOf(AppContents.getUserInfo().getUserName());
        String strDeviceId = CommonMethod.getDeviceId(this);
        // The script from setConfigScript gets the user name, session id and device id, and is
        // passed to loadUrl.
        mWebview.loadUrl(CommonMethod.setConfigScript(strUser, AppContents.getUserInfo().getSessionId(), strDeviceId));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears form data, then the view and its children, hides it, and finally destroys it. The
        // share API is released last.
        mWebview.clearFormData();
        mWebview.clearView();
        mWebview.removeAllViews();
        mWebview.setVisibility(View.GONE);
        mWebview.destroy();
        mShareAPI.release();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Calls the page's MediaPause function before the WebView pauses, while the page can still
        // run script.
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 101 matches the login started by ReLogin, and result 6 is treated as a
        // finished login. Only then is the session script injected.
        if (requestCode == 101 && resultCode == 6) {
            //回传登入页面
            setVoteConfig();
        }
        // Every result, whatever its request code, also goes to the share SDK and, once it exists,
        // to the upload helper.
        mShareAPI.onActivityResult(requestCode, resultCode, data);
        if (uploadWebImage != null) {
            uploadWebImage.getResultCode(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request code 0 is handled as the camera permission result. A grant opens the camera
        // through uploadWebImage; a denial shows a toast.
        if (requestCode == 0) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                uploadWebImage.openCamera();
            } else {
                Toast.makeText(this, "您未赋予权限，拍摄功能不能使用", Toast.LENGTH_SHORT).show();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
