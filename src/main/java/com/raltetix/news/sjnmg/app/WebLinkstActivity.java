/*
 * Shows a web page, whose URL arrives as an intent extra, in an embedded WebView under a title bar
 * coloured from a saved theme, with back and reload buttons. onCreate reads the theme colour and
 * the URL, then findViews binds the views before initViews configures the WebView, installs its
 * clients and loads the page. Link taps are sorted by URL: videos and APKs go to outside apps, a
 * special scheme opens a phone-binding dialog, and vote links first need a login session. After
 * page loads and after returning from another activity, setVoteConfig passes the user name,
 * session and device id into the page's SetConfig function, but only while the page shares a host
 * with the starting URL.
 */
package com.raltetix.news.sjnmg.app;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltetix.news.sjnmg.R;
import com.raltetix.news.sjnmg.common.AppContents;
import com.raltetix.news.sjnmg.util.BindPhoneDialog;
import com.raltetix.news.sjnmg.util.CommonMethod;
import com.raltetix.news.sjnmg.util.ScreenUtils;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.totyu.lib.util.LogHelper;
import com.totyu.lib.view.OnSingleClickListener;

public class WebLinkstActivity extends BaseActivity {

    private static final String TAG = "WebServiceActivity";
    private WebView mWebService;//服务办事
    private String mLinkUrl;//WEBURL
    private String link_url;
    private String themeColor;//皮肤颜色
    private FrameLayout titleBg;
    private TextView title;
    private ImageView linkback;
    private SharedPreferences settings;
    private int max;
    /**
     * Attached to the reflash view in findViews; the field initializer runs before onCreate, so
     * the listener already exists when it is attached.
     */
    OnSingleClickListener reloadListener = new OnSingleClickListener() {
        @Override
        public void doOnClick(View v) {
            WebLinkstActivity.this.mWebService.reload();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weblinkst);
        settings = getSharedPreferences("PrefsFile", Context.MODE_PRIVATE);
        // Falls back to "#e76414" when no colour is stored; the same string is later passed to
        // Color.parseColor, which throws on a malformed value.
        themeColor = settings.getString("ThemeColor", "#e76414");

        // This URL is both the first page loaded and the reference host that setVoteConfig
        // compares against.
        this.mLinkUrl = getIntent().getStringExtra("INTENT_LINK_URL");
        //设置状态栏颜色
        View layoutAll = findViewById(R.id.layout_All);
        ScreenUtils.setTranslucentStatus(this, layoutAll, themeColor);
        LogHelper.d(TAG, mLinkUrl+">>>>>????MMM");
        // findViews must run first because initViews uses mWebService, which findViews assigns.
        findViews();
        initViews();
    }
    //绑定Views
    private void findViews() {
        titleBg = (FrameLayout) findViewById(R.id.title_bg);
        titleBg.setBackgroundColor(Color.parseColor(themeColor));
        title = (TextView) findViewById(R.id.biaoti);
        title.setText(getIntent().getStringExtra("name"));
        linkback = (ImageView) findViewById(R.id.link_back);
        linkback.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                WebLinkstActivity.this.finish();
            }
        });
        this.mWebService = (WebView) findViewById(R.id.web_service);
        findViewById(R.id.reflash).setOnClickListener(reloadListener);
    }
    //初始化WEBViews
    private void initViews() {
        WebSettings webSettings = this.mWebService.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);


        this.mWebService.loadUrl(mLinkUrl);
        LogHelper.d(TAG, mLinkUrl + ">走loadUrl>mLinkUrl");
        // Hands every download URL to the system as an ACTION_VIEW intent instead of downloading
        // inside the WebView.
        this.mWebService.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype, long contentLength) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });

        this.mWebService.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every branch leaves this true, so the WebView never follows a link on its own;
                // the final else loads the URL in the same view explicitly.
                boolean res = true;

                // Only the exact suffixes match, so "clip.Mp4" falls through to the final else
                // branch.
                if (url.endsWith(".mp4") || url.endsWith(".MP4")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    Uri uri = Uri.parse(url);
                    intent.setDataAndType(uri, "video/*");
                    startActivity(intent);
                    res = true;
                } else if (url.endsWith(".apk") || url.endsWith(".APK")) {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                    res = true;
                } else if (url.contains("aheading://NeedBindUid")) {
                    BindPhoneDialog dialog = new BindPhoneDialog(WebLinkstActivity.this);
                    dialog.showDialog();
                } else if (url.startsWith("http://vote/")) {
                    // When there is no session, ReLogin opens the login screen and returns false,
                    // and the config is pushed later from onActivityResult.
                    if (ReLogin()) {
                        setVoteConfig();
                    }
                } else {
                    view.loadUrl(url);
                }


                return res;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Runs on every finished page; the host check inside setVoteConfig keeps the
                // config out of pages from other hosts.
                setVoteConfig();
                if (url.startsWith("http://vote/")) {
                    if (ReLogin()) {
                        setVoteConfig();
                    }
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        });

        this.mWebService.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });
    }

    /**
     * Returns true when the stored session id is non-empty; otherwise starts LoginActivity for
     * request code 101 with a slide-up animation and returns false.
     */
    private boolean ReLogin() {
        if (AppContents.getUserInfo().getSessionId() != null
                && AppContents.getUserInfo().getSessionId().length() > 0) {

            return true;
        }

        Intent loginIntent = new Intent(this, LoginActivity.class);
        startActivityForResult(loginIntent, 101);
        overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101 && resultCode == 6) {
            setVoteConfig();
        }
        // Runs for any returning activity, including a cancelled login, so the page may receive a
        // session that is still empty.
        setVoteConfig();
    }

    private void setVoteConfig() {
        // CommonMethod.isSameHost compares the page currently shown with the starting URL, and
        // nothing is injected when they differ.
        if (!CommonMethod.isSameHost(mWebService.getUrl(), mLinkUrl)) {
            return;
        }
        // String.valueOf turns a null user name into the text "null".
        String strUser = String.valueOf(AppContents.getUserInfo()
                .getUserName());
        String strSession = AppContents.getUserInfo().getSessionId();
        String strDeviceId = CommonMethod.getDeviceId(this);

        // A user name such as a"b is sent as SetConfig("a\"b",...), so the quote does not end the
        // JavaScript string early; a null session becomes the bare text null inside the quotes.
        mWebService.loadUrl("javascript:SetConfig(\"" + jsEscape(strUser) + "\",\"" + jsEscape(strSession) + "\",\"" + jsEscape(strDeviceId) + "\")");
    }

    // Escapes a value for use inside a double-quoted JavaScript string; null stays null
    private static String jsEscape(String value) {
        if (value == null) {
            return null;
        }
        // Backslashes are doubled first so that the backslashes added for quotes and line breaks
        // are not doubled again; for example a\"b becomes a\\\"b.
        return value.replace("\\", "\\\\").replace("\"", "\\\"")
                .replace("\n", "\\n").replace("\r", "\\r");
    }

}
