package com.raltetix.news.sjnmg.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.raltetix.news.sjnmg.R;
import com.raltetix.news.sjnmg.app.LoginActivity;
import com.raltetix.news.sjnmg.app.YuQingDetailActivity;
import com.raltetix.news.sjnmg.comment.AlbumActivity;
import com.raltetix.news.sjnmg.comment.DefaultWeb;
import com.raltetix.news.sjnmg.comment.WebNewsHasCommentActivity;
import com.raltetix.news.sjnmg.common.AppContents;
import com.raltetix.news.sjnmg.data.Article;
import com.raltetix.news.sjnmg.page.Video;
import com.raltetix.news.sjnmg.page.WlwzWebActivity;
import com.raltetix.news.sjnmg.page.ZhiboWebActivity;
import com.raltetix.news.sjnmg.page.ZhuangTiNew;
import com.raltetix.news.sjnmg.util.CommonMethod;
import com.raltetix.news.sjnmg.util.NetUtils;
import com.raltetix.news.sjnmg.util.ScreenUtils;
import com.raltetix.news.sjnmg.util.UploadWebImage;
import com.raltetix.news.sjnmg.view.MyToast;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.totyu.lib.util.LogHelper;
import com.totyu.lib.view.OnSingleClickListener;

import java.net.URLDecoder;
import java.util.ArrayList;

@SuppressLint("SetJavaScriptEnabled") public class WebViewFragment extends Fragment {
    private static final String TAG = "WebViewFragment";
    private RelativeLayout bar;
    private WebView mWebService;
    /**
     * Start URL from the arguments; its host also decides which pages receive the injected user
     * config script.
     */
    private String mLinkUrl;
    /**
     * Sampled once in onAttach; if it is false, initViews never loads the start URL, and the
     * offline toast shows on each visibility change.
     */
    private boolean isConnectNet;
    private Context context;
    /**
     * Compared against the article id parsed from a clicked ArticleRead link; when they are equal,
     * a toast is shown instead of opening a new screen.
     */
    private int id;
    /**
     * Set in onPageFinished; until then setUserVisibleHint leaves the WebView alone.
     */
    private boolean pageLoaded = false;
    /**
     * Time of the last accepted mediaPlayer link, used for a two-second debounce.
     */
    private long m_intentTime = 0;
    /**
     * Boxed from getLong with a default of 0, so it holds 0 when the argument is absent.
     */
    private Long columnId;
    /**
     * Image URLs sent by the page through the loadimages scheme; a later ShowImage link opens the
     * album over this list.
     */
    private ArrayList<String> albumPics = new ArrayList<String>();
    /**
     * Created anew on each file-chooser request and then fed the activity and permission results
     * below.
     */
    private UploadWebImage uploadWebImage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.webview_fragmentpag, null);
        // Both argument keys must match the ones the creator of this fragment puts into the
        // Bundle; getArguments() must be non-null here.
        mLinkUrl = getArguments().getString("INTENT_LINK_URL");
        columnId = getArguments().getLong("columngetId", 0);
        LogHelper.i(TAG, "网页里的column_getId=" + columnId);

        findViews(view);
        // findViews must run first, because initViews dereferences mWebService.
        initViews();
        return view;
    }


    public void gototop() {
        mWebService.scrollTo(0, 0);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        isConnectNet = NetUtils.isConnected(activity);
        // Kept so the navigation handlers can start activities and show toasts.
        context = this.getActivity();
    }

    @SuppressLint("NewApi") @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && !isConnectNet && getActivity() != null) {
            MyToast.showToast(getActivity(), "网络不给力！").show();
        }
        // When visibility changes before any page has finished loading, onPause and onResume are
        // not called on the WebView.
        if (pageLoaded) {
            if (isVisibleToUser) {
                mWebService.onResume();
            } else {
                mWebService.onPause();
            }
        }
    }

    public void onResume() {
        super.onResume();
        mWebService.onResume();
    }

    public void onPause() {
        super.onPause();
        mWebService.onPause();
    }

    private void findViews(View view) {
        bar = (RelativeLayout) view.findViewById(R.id.webview_bar);
        bar.setVisibility(View.GONE);
        mWebService = (WebView) view.findViewById(R.id.web_service);
    }

    @SuppressLint("JavascriptInterface") private void initViews() {

        WebSettings webSettings = mWebService.getSettings();
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);//设置webview支持javascript脚本 是否支持执行Javascript脚本
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);//解决不能打开新窗口的问题
        // 适应屏幕（窄列布局），并配合下面的缩放和宽视口设置
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);//适应屏幕
        webSettings.setSupportZoom(true);//设置是否支持缩放
        webSettings.setBuiltInZoomControls(true);//UI--参数：设置在webview加载的时候是否显示缩放控件
        webSettings.setUseWideViewPort(true);//是否启用网页宽视图 javascript中的window.screen.width 中fale应用于正常设备，true应用HTML内容
        webSettings.setLoadWithOverviewMode(true);
        String userAgent = CommonMethod.UserAgent(webSettings.getUserAgentString());
        // The extra tokens are appended directly to the string that CommonMethod.UserAgent
        // returns.
        webSettings.setUserAgentString(userAgent + "qianchen" + " Aheading" + " VideoCanFullScreen" + " SetPageShare");

        if (isConnectNet) {
            mWebService.loadUrl(mLinkUrl);
        }

        // Single-element array so the anonymous listener can update the down position between
        // events.
        final int[] startX = {0};
        mWebService.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent ev) {
                final int action = ev.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        startX[0] = (int) ev.getX();
                        int width = ScreenUtils.getScreenW(getActivity());
                        // Touches that start within 200 px of either screen edge let the parent
                        // intercept, so it can take the swipe; touches elsewhere forbid parent
                        // interception, so the page gets the gesture. Example on a 1080 px wide
                        // screen: x=150 and x=900 (1080−900=180) are edge touches, while x=540 is
                        // not.
                        if (startX[0] < 200 || width - startX[0] < 200) {
                            mWebService.requestDisallowInterceptTouchEvent(true);
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                        } else {
                            mWebService.requestDisallowInterceptTouchEvent(false);
                            v.getParent().requestDisallowInterceptTouchEvent(true);
                        }
                        // Each new touch starts out as a tap until a move proves otherwise.
                        isH5Move = false;
                        break;
                    case MotionEvent.ACTION_UP:
                        int curX = (int) ev.getX();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int moveX = (int) ev.getX();
                        // A horizontal drift of under 20 px still counts as a tap; isH5Move stays
                        // true once any move event reaches 20 px, until the next down resets it.
                        if (Math.abs(moveX - startX[0]) < 20) {
                            isH5Move = false;
                        } else {
                            isH5Move = true;
                        }
                        break;
                }
                // Returning false lets the WebView still process every event normally.
                return false;
            }
        });
        mWebService.setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentLength) {
                // Downloads are handed to any app that can view the URL; if no such app exists,
                // the download is dropped without a message.
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                }
            }
        });

        mWebService.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {// override the original method

                boolean handled = false;
                if (url.endsWith(".apk")
                        || url.endsWith(".APK")) {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } else if (url.startsWith("http://cms.newsapp.example//Article/ArticleRead/")
                        || url.startsWith("http://cms.newsapp.example/Article/ArticleRead/")) {
                    try {

                        String key = URLDecoder.decode(url, "UTF-8");
                        String mediaType = null;
                        String titleName = null;
                        int id;
                        // With a query, the id is the path segment before '?', and the media type
                        // and title are the values just before &ImgSrc and &Description. Example:
                        // ".../ArticleRead/123?MediaType=7&ImgSrc=..." gives id 123 and mediaType
                        // "7". If either marker is missing, indexOf returns -1, substring throws,
                        // and the catch returns false.
                        if (key.contains("?")) {
                            int queryIndex = key.indexOf("?");
                            String before = key.substring(0, queryIndex);
                            int lastSlash = before.lastIndexOf("/");
                            String paramId = key.substring(lastSlash + 1, queryIndex);
                            int imgSrcIndex = key.indexOf("&ImgSrc");
                            String beforeImgSrc = key.substring(0, imgSrcIndex);
                            mediaType = beforeImgSrc.substring(beforeImgSrc.lastIndexOf("=") + 1, beforeImgSrc.length());
                            int descriptionIndex = key.indexOf("&Description");
                            String beforeDescription = key.substring(0, descriptionIndex);
                            titleName = beforeDescription.substring(beforeDescription.lastIndexOf("=") + 1, beforeDescription.length());
                            id = Integer.parseInt(paramId);
                        } else {
                            // Without a query, the id is everything after the last slash, e.g.
                            // ".../ArticleRead/456" gives 456; a non-numeric tail throws
                            // NumberFormatException.
                            String paramId = key.substring(key.lastIndexOf("/") + 1, key.length());
                            id = Integer.parseInt(paramId);
                        }
                        if (WebViewFragment.this.id != id) {
                            // Media type 7 opens the subject screen and 8 opens the live screen;
                            // any other type, or no type at all, opens the commented news page.
                            if (mediaType != null && Integer.parseInt(mediaType) == 7) {
                                Intent intent = new Intent(context, ZhuangTiNew.class);
                                intent.putExtra("SubjectId", id);
                                intent.putExtra("title", titleName);
                                startActivity(intent);
                            } else if (mediaType != null && Integer.parseInt(mediaType) == 8) {
                                Intent intent = new Intent(context, ZhiboWebActivity.class);
                                intent.putExtra("INTENT_COLUMN_NAME", titleName);
                                if (columnId != null) {
                                    intent.putExtra("INTENT_COLUMN_ID", columnId);
                                }
                                Bundle bundle = new Bundle();
                                Article article = new Article();
                                article.setUrl(url);
                                article.setId(id);
                                bundle.putSerializable("NEWS_DATA_LIST", article);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(context, WebNewsHasCommentActivity.class);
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
                                // Pauses this WebView while the news page is on top.
                                view.onPause();
                            }
                        } else {
                            // 点击的文章与当前页面相同，只提示不跳转
                            Toast.makeText(context, "已经是当前打开页面！", Toast.LENGTH_SHORT).show();
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                        // When parsing fails, returning false lets the WebView load the URL
                        // itself.
                        return false;
                    }
                    handled = true;
                } else if (url.contains("isfullscreen=true") && getActivity() != null) {
                    Intent intent = new Intent(getActivity(), WlwzWebActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("WLWZ_URL", url);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    handled = true;
                } else if (url.contains("app=qiancheng") && getActivity() != null) {
                    Intent intent = new Intent(getActivity(), WebviewNewspaper.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("url", url);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    handled = true;
                } else if (url.startsWith("aheading://mediaPlayer/")) {
                    String head = "aheading://mediaPlayer/";

                    int index = head.length();

                    String path = url.substring(index);
                    long interval = System.currentTimeMillis() - m_intentTime;
                    // Example: a second tap 1500 ms after the first is swallowed (handled stays
                    // true), while one at 2500 ms opens the player and restarts the window.
                    if (interval <= 2000)// 2秒钟内的不能获取,防止重复点击
                    {
                    } else {
                        m_intentTime = System.currentTimeMillis();
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(),
                                    path,
                                    Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(getActivity(), Video.class);
                            intent.putExtra("video_url", path);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            startActivity(intent);

                        }
                    }
                    handled = true;
                } else if (url.toLowerCase().startsWith(loadImagesPrefix)) {
                    // Everything after the prefix is a comma-separated list that replaces the
                    // previous album. The page must send this before a ShowImage link, or the
                    // album opens empty or stale.
                    String data = url.substring(loadImagesPrefix.length(),
                            url.length());
                    String[] imagePaths = data.split(",");
                    albumPics.clear();
                    for (int i = 0; i < imagePaths.length; i++) {
                        albumPics.add(imagePaths[i]);
                    }
                    handled = true;
                } else if (url.startsWith(showImagePrefix) && getActivity() != null) {
                    // The text after the prefix must be an integer index into albumPics; a
                    // non-numeric value throws out of this callback.
                    int imgindex = Integer.parseInt(url.substring(showImagePrefix.length(), url
                            .length()));
                    Intent intent = new Intent(getActivity(), AlbumActivity.class);
                    intent.putExtra("EXTRA_ALBUM_INDEX", imgindex);
                    intent.putStringArrayListExtra("EXTRA_ALBUM_DATA", albumPics);

                    startActivity(intent);
                    handled = true;
                } else if (url.startsWith("http://vote/")) {//投票需要先登录
                    // With no session, ReLogin starts login, and onActivityResult calls
                    // setVoteConfig once login succeeds.
                    if (ReLogin()) {
                        setVoteConfig();
                    }
                    handled = true;
                } else if (url.startsWith("aheading://StartUp/DLD")) {
                    Intent downloadPage = new Intent(getActivity(), DefaultWeb.class);
                    downloadPage.putExtra("INTENT_LINK_URL", "http://appstore.appvendor.example/appdownload/zjclue?mobileType=1&appType=3");
                    startActivity(downloadPage);
                    // The second launch is optional; if no app handles that URI, the exception is
                    // ignored and the download page still opens.
                    try {
                        Intent intent = new Intent();
                        intent.setData(Uri.parse("tianque://linkage"));
                        startActivity(intent);
                    } catch (Exception e) {
                    }
                    handled = true;
                } else if (url.toLowerCase().startsWith("aheading://setpageshare")) {
                    handled = true;
                } else if (url.toLowerCase().contains("hongyalive")) {
                    Intent detailintent = new Intent(context, YuQingDetailActivity.class);
                    detailintent.putExtra("YUQING_DETIAL", url);
                    startActivity(detailintent);
                    handled = true;
                } else {
                    // Any other URL is opened in DefaultWeb only when it comes from a real tap: no
                    // horizontal drag and a known hit-test target. Otherwise handled stays false
                    // and the WebView loads it in place, which covers redirects and script
                    // navigation.
                    WebView.HitTestResult hit = view.getHitTestResult();
                    int hitType = hit != null ? hit.getType() : WebView.HitTestResult.UNKNOWN_TYPE;
                    Log.d("isH5Move", isH5Move + "====");
                    if (!isH5Move && hit != null && hitType != WebView.HitTestResult.UNKNOWN_TYPE) {
                        Intent intent = new Intent(context, DefaultWeb.class);
                        intent.putExtra("INTENT_LINK_URL", url);
                        startActivity(intent);
                        handled = true;
                    }
                }
                return handled;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Runs the page's stopAllMediaplay function on every finished load; pages that
                // lack the function are unaffected.
                mWebService.loadUrl("javascript:stopAllMediaplay()");
                pageLoaded = true;
                String user = String.valueOf(AppContents.getUserInfo().getUserName());
                String session = AppContents.getUserInfo().getSessionId();
                // The user config is injected only into pages on the start URL's host.
                if (getActivity() != null && isLinkHost(url)) {
                    String deviceId = CommonMethod.getDeviceId(getActivity());
                    view.loadUrl(CommonMethod.setConfigScript(user, session, deviceId));

                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        });

        mWebService.setWebChromeClient(new WebChromeClient() {

            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

            // file chooser hooks for <input type="file">, handled by picking an image
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                uploadWebImage = new UploadWebImage(getActivity());
                uploadWebImage.selectImage(uploadMsg);

            }

            public void openFileChooser(ValueCallback<Uri> uploadMsgs) {
                openFileChooser(uploadMsgs, "");
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> uploadMsgs, String acceptType, String capture) {
                openFileChooser(uploadMsgs, acceptType);
            }
        });
    }

    private String loadImagesPrefix = "aheading://loadimages/";
    private String showImagePrefix = "aheading://ShowImage/";
    private boolean isH5Move;

    /**
     * Its click handler does nothing.
     */
    OnSingleClickListener returns = new OnSingleClickListener() {

        @Override
        public void doOnClick(View v) {
        }
    };

    /**
     * Returns true when a non-empty session id exists. Otherwise it starts LoginActivity with
     * request code 101 (only when attached) and returns false.
     */
    private boolean ReLogin() {
        if (AppContents.getUserInfo().getSessionId() != null && AppContents.getUserInfo().getSessionId().length() > 0) {
            return true;
        } else {
            if (getActivity() != null) {
                Intent it = new Intent(getActivity(), LoginActivity.class);
                startActivityForResult(it, 101);
            }
            return false;
        }
    }

    private boolean isLinkHost(String url) {
        if (url == null || mLinkUrl == null) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        String linkHost = Uri.parse(mLinkUrl).getHost();
        return host != null && host.equalsIgnoreCase(linkHost);
    }

    /**
     * Reads the currently shown URL instead of the loaded one, so this can be called from
     * onActivityResult after login.
     */
    private void setVoteConfig() {
        String user = String.valueOf(AppContents.getUserInfo().getUserName());
        String session = AppContents.getUserInfo().getSessionId();
        if (getActivity() != null && isLinkHost(mWebService.getUrl())) {
            String deviceId = CommonMethod.getDeviceId(getActivity());
            mWebService.loadUrl(CommonMethod.setConfigScript(user, session, deviceId));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mWebService.destroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 6 from request 101 is the login success signal this fragment waits for
        // before re-sending the config.
        if (requestCode == 101 && resultCode == 6) {
            setVoteConfig();
        }
        // Every result is forwarded so a pending image pick can complete its ValueCallback.
        if (uploadWebImage != null) {
            uploadWebImage.getResultCode(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request code 0 is treated as the camera permission reply for the current uploadWebImage;
        // granting opens the camera, and refusing shows a toast.
        if (requestCode == 0) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                uploadWebImage.openCamera();
            } else {
                Toast.makeText(getActivity(), "您未赋予权限，拍摄功能不能使用", Toast.LENGTH_SHORT).show();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
