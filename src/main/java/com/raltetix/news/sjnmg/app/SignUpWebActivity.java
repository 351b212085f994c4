/*
 * Hosts an activity sign-up page in a Tencent X5 WebView and intercepts its navigations to route
 * them to native screens, to login, or to a payment flow. An activity-pay link's query fields are
 * copied into the str* fields, and ReSignUpOrderIdTask generates an order from them. A zero price
 * goes straight to SignUpPaySuccessActivity; otherwise showPayDialog offers Alipay and/or WeChat
 * Pay according to the server's pay ways, and both pay tasks read the order id that the order task
 * stored in order_Idx. File inputs on the page go through MyWebChromeClient, which parks the
 * page's callback in mUploadMessage. The photo dialog and onActivityResult then deliver a gallery
 * or camera image, or null, and clear that callback so a later chooser request can be accepted.
 */
package com.raltetix.news.sjnmg.app;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.raltetix.news.sjnmg.R;
import com.raltetix.news.sjnmg.argtool.ImageUtil;
import com.raltetix.news.sjnmg.comment.DefaultWeb;
import com.raltetix.news.sjnmg.common.AppContents;
import com.raltetix.news.sjnmg.common.Constants;
import com.raltetix.news.sjnmg.data.PayZhiFuBaoResult;
import com.raltetix.news.sjnmg.data.PrepayParam;
import com.raltetix.news.sjnmg.data.SignUpIdParam;
import com.raltetix.news.sjnmg.net.data.PayInfoResult;
import com.raltetix.news.sjnmg.net.data.SignUpIdResult;
import com.raltetix.news.sjnmg.page.WlwzWebActivity;
import com.raltetix.news.sjnmg.test.ReOrderActivity;
import com.raltetix.news.sjnmg.test.SignUpPaySuccessActivity;
import com.raltetix.news.sjnmg.util.BindPhoneDialog;
import com.raltetix.news.sjnmg.util.CommonMethod;
import com.raltetix.news.sjnmg.util.NetUtils;
import com.raltetix.news.sjnmg.util.RequestPermissionUtil;
import com.raltetix.news.sjnmg.util.ScreenUtils;
import com.raltetix.news.sjnmg.view.MyToast;
import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.totyu.lib.communication.http.JSONAccessor;
import com.totyu.lib.util.LogHelper;
import com.totyu.lib.view.OnSingleClickListener;

import java.io.File;
import java.net.URL;
import java.util.List;

/**
 * Reads the start URL, share texts and action id from the launching Intent; the share values are
 * passed on unchanged to the success screen or to the Constants fields after payment.
 */
public class SignUpWebActivity extends BaseActivity {
    /**
     * The value 0 is also the request code isLogin() uses for the login screen and the camera
     * permission request code, so onActivityResult tells them apart by result code and by whether
     * an upload callback is pending.
     */
    private static final int REQUEST_CODE_PICK_IMAGE = 0;
    /**
     * Message.what used when the Alipay task hands its raw result string to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int WEBSERVICEREQUEST_PERMISSION_CAMERA = 0;
    /**
     * Request code for the camera capture started in openCamera.
     */
    private static final int REQ_CAMERA = 2;
    private static final String TAG = "SignUpWebActivity";
    private String mLinkUrl;
    private WebView mWebService;
    private boolean isConnectNet;
    private IWXAPI api;
    private ImageView mReturn;
    private int actionId;
    private Intent mSourceIntent;
    /**
     * File URI of the photo being taken; openCamera sets it and the REQ_CAMERA result hands it to
     * the page.
     */
    private Uri cameraUri;
    private Dialog photoDialog;
    /**
     * Path of the last camera file; afterOpenCamera reads it to register the photo with the media
     * store.
     */
    private String imagePaths;
    /****
     * 报名分享
     *****/
    private String imageurl;
    /****
     * 报名分享标题
     *****/
    private String activityName;
    /****
     * 报名分享活动描述
     *****/
    private String activityDescription;
    /****
     * 报名分享活动URL
     *****/
    private String fine_Url;
    private Dialog dialog;
    /**
     * The three pay-way flags are set in showPayDialog and decide which icons get click listeners;
     * for a list of more than two entries, or a single entry that is neither "zfb" nor "wx", they
     * keep the values from an earlier dialog.
     */
    private boolean single_wx = false;
    private boolean single_zfb = false;
    private boolean all_pay = false;
    /**
     * Order id from the GenerateOrders response; it must be set before either prepay task runs,
     * since both send it as OrderID.
     */
    private String order_Idx;
    /**
     * These six strings come from the activity-pay link's query and are parsed into the order
     * request in the background.
     */
    private String stractivityId;
    private String strPhoneNum;
    private String strCount;
    private String strName;
    private String strLeaveWord;
    private String strGender;
    private SharedPreferences settings;
    private String themeColor;
    private int Id;
    /**
     * Read from preferences; 0 lets a SnapUp link open ReOrderActivity, any other value shows
     * BindPhoneDialog instead.
     */
    private int isTemp;
    public final static int FILECHOOSER_RESULTCODE = 1;
    /**
     * Pending file-chooser callback from the page; non-null means a chooser is in progress, and
     * each exit path answers it and sets it back to null.
     */
    private ValueCallback<Uri> mUploadMessage;
    private int max;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Preferences and the WeChat API are set up before the views, because initViews loads the
        // page at once and the pay dialog later relies on both.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_signup_layout);
        settings = getSharedPreferences("PrefsFile", MODE_PRIVATE);
        // Theme color used for the pay dialog's title text, with an orange default when none is
        // stored.
        themeColor = settings.getString("ThemeColor", "#e76414");
        api = WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID_PLACEHOLDER");
        api.registerApp("WECHAT_APP_ID_PLACEHOLDER");
        mLinkUrl = getIntent().getStringExtra("INTENT_LINK_URL");
        activityName = getIntent().getStringExtra("ActivitName");
        activityDescription = getIntent().getStringExtra("ActivityDescription");
        imageurl = getIntent().getStringExtra("ImageUrl");
        fine_Url = getIntent().getStringExtra("Fine_Url");
        actionId = getIntent().getIntExtra("ActionId", 0);
        isTemp = settings.getInt("IsTemp", 0);
        View layoutAll = findViewById(R.id.layout_All);
        ScreenUtils.setTranslucentStatus(this, layoutAll, "#2E2E2E");
        // 联网状态
        isConnectNet = NetUtils.isConnected(this);
        findViews();
        initViews();
    }

    /**
     * 投票页面回调js方法
     */
    private void setVoteConfig() {
        // Runs after every page finish and after a login result; the host check keeps the user
        // name, session id and device id script away from pages whose host differs from the start
        // URL.
        if (!CommonMethod.isSameHost(mWebService.getUrl(), mLinkUrl)) {
            return;
        }
        // String.valueOf turns a null user name into the text "null" instead of throwing.
        String strUser = String.valueOf(AppContents.getUserInfo().getUserName());
        String strSession = AppContents.getUserInfo().getSessionId();
        String strDeviceId = CommonMethod.getDeviceId(SignUpWebActivity.this);
        mWebService.loadUrl(CommonMethod.setConfigScript(strUser, strSession, strDeviceId));
    }

    private void findViews() {
        mWebService = (WebView) findViewById(R.id.web_service);
        mReturn = (ImageView) findViewById(R.id.web_return);
    }

    /**
     * 是否登录
     */
    private boolean isLogin() {
        // Returns false straight away when there is no session and opens LoginActivity with
        // request code 0, so the caller must stop and wait for the page to be driven again after
        // login.
        boolean result = false;
        if ((AppContents.getUserInfo().getSessionId() != null) && (AppContents.getUserInfo().getSessionId().length() > 0)) {
            result = true;
        } else {
            Intent it = new Intent(SignUpWebActivity.this, LoginActivity.class);
            startActivityForResult(it, 0);
            overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
        }
        return result;
    }

    private void initViews() {
        mReturn.setOnClickListener(returnListener);
        final WebSettings webSettings = mWebService.getSettings();
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 是否使用优化
        webSettings.setUseWideViewPort(true);
        // 支持网页video播放
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setSupportZoom(true); // 支持缩放
        webSettings.setBuiltInZoomControls(true); // 设置内置的缩放控件。若为false，则该WebView不可缩放
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        String src = webSettings.getUserAgentString();
        src = CommonMethod.UserAgent(src);
        // The extra user-agent tokens are appended to the string that CommonMethod.UserAgent
        // returns, so pages can detect that they run inside this app.
        webSettings.setUserAgentString(src + "qianchen Aheading VideoCanFullScreen SetPageShare");
        webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        // When offline at start-up only a toast is shown; nothing here reloads the page once the
        // network returns.
        if (isConnectNet) {
            mWebService.loadUrl(mLinkUrl);
        } else {
            MyToast.showToast(SignUpWebActivity.this, "网络不给力！").show();
        }
        LogHelper.d(TAG, mLinkUrl + ">走loadUrl>mLinkUrl");

        // Downloads are not handled in-app; the URL is handed to whatever system app views it.
        mWebService.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });

        mWebService.setWebViewClient(new WebViewClient() {
            @SuppressLint("NewApi")
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every branch returns true, so the WebView never loads a URL by itself; only the
                // final branch loads in place, by calling view.loadUrl explicitly.
                boolean handled = true;
                if (url.endsWith(".apk") || url.endsWith(".APK")) {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                    handled = true;
                } else if (url.contains("isfullscreen=true")) {
                    Intent intent = new Intent(SignUpWebActivity.this, WlwzWebActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("WLWZ_URL", url);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else if (url.startsWith("http://vote/")) {
                    // Without a session the login screen opens and nothing else happens; after
                    // login, a result code of 6 in onActivityResult reapplies the vote config.
                    if (!isLogin()) {
                        return handled;
                    }
                    setVoteConfig();
                } else if (url.startsWith("aheading://StartUp/DLD")) {
                    Intent intent = new Intent(SignUpWebActivity.this, DefaultWeb.class);
                    intent.putExtra("INTENT_LINK_URL", "http://appstore.partner.example/appdownload/zjclue?mobileType=1&appType=3");
                    // 将Extras对象添加到Intent中
                    startActivity(intent);
                    // Launching the second link fails when no installed app handles it; the empty
                    // catch keeps that from crashing after the download page has already opened.
                    try {
                        Intent in = new Intent();
                        in.setData(Uri.parse("tianque://linkage"));
                        startActivity(in);
                    } catch (Exception e) {
                    }
                } else if (url.contains("SnapUp") && url.contains("GoodsID")) {
                    // Uses request code 0 as well, so the login result takes the same path in
                    // onActivityResult as the vote branch.
                    if (!isLogin(0)) {
                        return handled;
                    }
                    // The query is everything after the first '?'; with no '?', indexOf returns
                    // -1, so the whole URL is searched.
                    String pGoodsID = CommonMethod.getH5UrlParams(url.substring(url.indexOf("?") + 1), "GoodsID");
                    if (isTemp == 0) {
                        try {
                            Intent intent = new Intent(SignUpWebActivity.this, ReOrderActivity.class);
                            // A GoodsID such as "12" becomes promotions_Idx 12; a non-numeric
                            // value throws NumberFormatException and the tap is ignored.
                            intent.putExtra("promotions_Idx", Integer.parseInt(pGoodsID));
                            startActivity(intent);
                        } catch (NumberFormatException e) {
                        }
                    } else {
                        BindPhoneDialog dialog = new BindPhoneDialog(SignUpWebActivity.this);
                        dialog.showDialog();
                    }
                } else if (url.contains("MerchantIntroduce") || url.contains("Map")
                        || url.contains("GPS_X") || url.contains("GPS_Y")
                        || (url.contains("CallTelephone") && url.contains("Tele_Number"))
                        || url.contains("MoreComments") || url.contains("about:blank")) {
                    // 这些链接只拦截，不加载
                } else if (url.toLowerCase().startsWith("aheading://activitypay?")) {

                    String queryString = "";
                    // The matched prefix already ends with '?', so this always takes everything
                    // after the first '?'.
                    if (url.contains("?")) {
                        int questionIndex = url.indexOf("?");
                        queryString = url.substring(questionIndex + 1, url.length());
                    }
                    stractivityId = CommonMethod.getH5UrlParams(queryString, "ActivityId");
                    strCount = CommonMethod.getH5UrlParams(queryString, "Count");
                    strName = CommonMethod.getH5UrlParams(queryString, "Name");
                    strGender = CommonMethod.getH5UrlParams(queryString, "Gender");
                    strPhoneNum = CommonMethod.getH5UrlParams(queryString, "PhoneNum");
                    strLeaveWord = CommonMethod.getH5UrlParams(queryString, "LeaveWord");
                    Log.d("llllll", strGender + "==================");
                    // The fields are parsed as integers inside the task, so a bad value makes the
                    // task return null rather than throwing here.
                    new ReSignUpOrderIdTask().execute();
                } else {
                    // A null hit or UNKNOWN_TYPE means the navigation did not come from a tapped
                    // element (for example a redirect or a script), so it loads in place; a tapped
                    // link opens in a new DefaultWeb screen.
                    WebView.HitTestResult hit = view.getHitTestResult();
                    int hitType = hit == null ? WebView.HitTestResult.UNKNOWN_TYPE : hit.getType();
                    if ((hit == null)
                            || (hitType == WebView.HitTestResult.UNKNOWN_TYPE)) {
                        view.loadUrl(url);
                    } else {
                        Intent intent = new Intent(SignUpWebActivity.this, DefaultWeb.class);
                        // 将Extras对象添加到Intent中
                        intent.putExtra("INTENT_LINK_URL", url);
                        startActivity(intent);
                        return true;
                    }
                }
                return handled;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Asks the page to stop its media on every load, then reapplies the login script
                // for same-host pages.
                mWebService.loadUrl("javascript:stopAllMediaplay()");
                setVoteConfig();
                if (url.endsWith(".apk") || url.endsWith(".APK")) {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } else if (url.endsWith("#IsLogin") && CommonMethod.isSameHost(url, mLinkUrl)) {
                    String strUser = String.valueOf(AppContents.getUserInfo().getUserName());
                    String strSession = AppContents.getUserInfo().getSessionId();
                    String strDeviceId = CommonMethod.getDeviceId(SignUpWebActivity.this);
                    view.loadUrl(CommonMethod.setConfigScript(strUser, strSession, strDeviceId));
                } else if (url.indexOf("Token") != -1) {

                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        });
        mWebService.setWebChromeClient(new MyWebChromeClient());
    }

    /*****
     *
     * 将照片上传至H5（从SD卡，从相机）
     *
     ******/
    protected final void selectImage() {
        //检测SD卡
        if (this.checkSDcard()) {
            // Needs mUploadMessage already set by openFileChooser; without mounted storage the
            // page is answered with null at once so its file input is released.
            showPhotoDialog();
        } else {
            mUploadMessage.onReceiveValue(null);
            mUploadMessage = null;
        }
    }

    /**
     * 取得照片弹出框
     **/
    private void showPhotoDialog() {
        View view = getLayoutInflater().inflate(R.layout.photo_choose_popdialog, null);
        photoDialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        photoDialog.setContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = photoDialog.getWindow();
        // 设置显示动画
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // A y offset of the full screen height together with MATCH_PARENT width pushes the dialog
        // to the bottom edge, spanning the screen.
        wl.y = getWindowManager().getDefaultDisplay().getHeight();
        // 以下这两句是为了保证按钮可以水平满屏
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // 设置显示位置
        photoDialog.onWindowAttributesChanged(wl);
        photoDialog.setCanceledOnTouchOutside(false);// 点击Dialog外部区域不关闭Dialog
        // Back key cancellation reaches this listener; dismiss() does not, so each button that
        // dismisses either answers the callback itself or leaves it to onActivityResult.
        photoDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                mUploadMessage.onReceiveValue(null);
                mUploadMessage = null;
            }
        });
        photoDialog.show();

        Button takePhoto = (Button) photoDialog.findViewById(R.id.first_takep);
        takePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the permission is already held the callback opens the camera directly;
                // otherwise onRequestPermissionsResult does it once the user answers.
                RequestPermissionUtil.request(SignUpWebActivity.this, WEBSERVICEREQUEST_PERMISSION_CAMERA, new RequestPermissionUtil.RequestListener() {
                    @Override
                    public void callBack() {
                        openCamera(photoDialog);
                    }
                }, RequestPermissionUtil.CAMERA);
            }
        });

        Button choosePic = (Button) photoDialog.findViewById(R.id.choose_bypic);
        choosePic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker Intent is kept because ImageUtil.retrievePath needs it together with
                // the result data to resolve the chosen file.
                mSourceIntent = ImageUtil.choosePicture();
                startActivityForResult(mSourceIntent, REQUEST_CODE_PICK_IMAGE);
                // Dismissing does not trigger the cancel listener, so the callback stays pending
                // until onActivityResult answers it.
                photoDialog.dismiss();
            }
        });

        Button quit = (Button) photoDialog.findViewById(R.id.canquit);
        quit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel answers with null before closing, because dismiss() alone would leave the
                // page waiting.
                mUploadMessage.onReceiveValue(null);
                mUploadMessage = null;
                photoDialog.dismiss();
            }
        });
    }

    /****
     * 检测SD卡是否存在，存在则使用，不存在给出提示
     ****/
    public final boolean checkSDcard() {
        // Only MEDIA_MOUNTED counts as usable; read-only or missing storage shows the toast and
        // returns false.
        boolean flag = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        if (!flag) {
            Toast.makeText(SignUpWebActivity.this, "请插入手机存储卡再使用本功能", Toast.LENGTH_SHORT).show();
        }
        return flag;
    }

    /*******
     * 打开相机
     ****/
    private void openCamera(Dialog photoDialog) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The file name is the current time in milliseconds plus ".jpg", placed in a temp folder
        // under external storage, so each shot gets a new name.
        imagePaths = Environment.getExternalStorageDirectory().getPath() + "/fuiou_wmp/temp/" + System.currentTimeMillis() + ".jpg";
        File file = new File(imagePaths);
        // A new path only needs its parent folders created; an existing file with the same name is
        // deleted first so the camera writes a fresh one.
        if (!file.exists()) {
            File dirPath = file.getParentFile();
            dirPath.mkdirs();
        } else {
            if (file.exists()) {
                file.delete();
            }
        }
        cameraUri = Uri.fromFile(file);
        // With EXTRA_OUTPUT the camera writes the full image to this file, which is why the
        // REQ_CAMERA result reads cameraUri and not the returned Intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        startActivityForResult(intent, REQ_CAMERA);
        photoDialog.dismiss();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == WEBSERVICEREQUEST_PERMISSION_CAMERA) {
            //拍照
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Reuses the photoDialog field, which still refers to the dialog shown when the
                // camera button was pressed.
                openCamera(photoDialog);
            } else {
                Toast.makeText(this, "您未赋予权限，拍摄功能不能使用", Toast.LENGTH_SHORT).show();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 0 with result code 6 comes from the login screen opened by isLogin; gallery
        // results also use request code 0 but normally carry RESULT_OK, so this test does not
        // catch them.
        if (requestCode == 0 && resultCode == 6) {
            setVoteConfig();
        }
        // Upload results are handled only when the result is OK and a page callback is still
        // waiting; every other case falls to the else branch.
        if (resultCode == RESULT_OK && mUploadMessage != null) {
            switch (requestCode) {
                case REQUEST_CODE_PICK_IMAGE: {
                    try {
                        if (mUploadMessage != null) {
                            String sourcePath = ImageUtil.retrievePath(this, mSourceIntent, data);
                            // Only an existing file with a non-empty path is delivered; otherwise
                            // the check below answers null.
                            if (!TextUtils.isEmpty(sourcePath) && new File(sourcePath).exists()) {
                                Uri uri = Uri.fromFile(new File(sourcePath));
                                mUploadMessage.onReceiveValue(uri);
                                mUploadMessage = null;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Catches every case where no URI was delivered (empty path, missing file or
                    // an exception) so the page is never left waiting.
                    if (mUploadMessage != null) {
                        mUploadMessage.onReceiveValue(null);
                        mUploadMessage = null;
                    }
                    break;
                }

                case REQ_CAMERA: {
                    // The photo is registered with the media store before its URI is returned to
                    // the page.
                    afterOpenCamera();
                    mUploadMessage.onReceiveValue(cameraUri);
                    mUploadMessage = null;
                    super.onActivityResult(requestCode, resultCode, data);
                    break;
                }
            }
        } else {
            // Cancelled or failed results still answer a pending callback with null, and the field
            // is cleared in all cases.
            if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(null);
            }
            mUploadMessage = null;
        }
    }

    // 拍照后添加到相册资源中
    private void afterOpenCamera() {
        addImageGallery(new File(imagePaths));
    }

    private void addImageGallery(File file) {
        // Inserts a media store row that points at the file path with a JPEG MIME type, so gallery
        // apps can list the new photo.
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the view state before destroy() so the WebView's resources are released when the
        // activity ends.
        mWebService.clearFormData();
        mWebService.clearView();
        mWebService.removeAllViews();
        mWebService.setVisibility(View.GONE);
        mWebService.destroy();
    }

    /**
     * 是否登录
     */
    private boolean isLogin(int requestCode) {
        // Same check as isLogin(), but the caller picks the request code used for the login
        // screen.
        boolean result = false;
        if ((AppContents.getUserInfo().getSessionId() != null) && (AppContents.getUserInfo().getSessionId().length() > 0)) {
            result = true;
        } else {
            Intent it = new Intent(SignUpWebActivity.this, LoginActivity.class);
            startActivityForResult(it, requestCode);
            overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
        }
        return result;
    }

    OnSingleClickListener returnListener = new OnSingleClickListener() {
        @Override
        public void doOnClick(View v) {
            // Steps back through the page history first and closes the screen only when there is
            // nothing to go back to.
            if (mWebService.canGoBack()) {
                mWebService.goBack();
            } else {
                mWebService.onPause();
                finish();
            }
        }
    };

    @Override
    public void onBackPressed() {
        // Mirrors the on-screen return button so both back paths behave the same way.
        if (mWebService.canGoBack()) {
            mWebService.goBack();
        } else {
            mWebService.onPause();
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mWebService.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Calls the page's pause script before pausing the WebView, while the page can still run
        // script.
        mWebService.loadUrl("javascript:MediaPause()");
        mWebService.onPause();
    }

    // 支付宝支付方式
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    if (resultStatus.equals("9000")) {
                        // Uses the same extra keys that onCreate reads, so the success screen
                        // receives the share data of this activity.
                        Intent intent = new Intent(SignUpWebActivity.this, SignUpPaySuccessActivity.class);
                        intent.putExtra("OrderID", order_Idx);
                        intent.putExtra("ActivitName", activityName);
                        intent.putExtra("ActivityDescription", activityDescription);
                        intent.putExtra("ImageUrl", imageurl);
                        intent.putExtra("Fine_Url", fine_Url);
                        intent.putExtra("ActionId", actionId);
                        startActivity(intent);
                        finish();

                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        // "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(SignUpWebActivity.this, "支付结果确认中", Toast.LENGTH_SHORT)
                                    .show();
                            finish();
                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            Toast.makeText(SignUpWebActivity.this, "支付失败", Toast.LENGTH_SHORT)
                                    .show();
                            finish();
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    private void showPayDialog(SignUpIdResult result) {
        dialog = new Dialog(this, R.style.dia);
        dialog.setContentView(R.layout.activity_paydialog);
        dialog.setCancelable(true);
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay();
        android.view.WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        // Sizes the dialog from the display: a 1080 by 1920 screen gives a width of 972 and a
        // height of 864.
        p.height = (int) (d.getHeight() * 0.45);
        p.width = (int) (d.getWidth() * 0.9);
        dialog.getWindow().setAttributes(p);
        dialog.show();

        TextView textView = (TextView) dialog.findViewById(R.id.chose);
        textView.setTextColor(Color.parseColor(themeColor));
        final ImageView zfbPay = (ImageView) dialog.findViewById(R.id.zfb_pay);
        final ImageView wxPay = (ImageView) dialog.findViewById(R.id.WXPay);

        // The server's pay ways decide which icons are shown in color ("zfb", "wx") and which are
        // shown greyed out.
        List<String> payWays = result.getData().getPayWays();
        int payWayCount = payWays.size();
        if (payWayCount == 1) {
            String payWay = payWays.get(0);
            if (payWay != null) {
                if (payWay.equals("zfb")) {
                    zfbPay.setImageDrawable(getResources().getDrawable(R.drawable.zhifubao));
                    wxPay.setImageDrawable(getResources().getDrawable(R.drawable.weixinhuise));
                    single_zfb = true;
                    single_wx = false;
                    all_pay = false;
                } else if (payWay.equals("wx")) {
                    wxPay.setImageDrawable(getResources().getDrawable(R.drawable.weixin));
                    zfbPay.setImageDrawable(getResources().getDrawable(R.drawable.zhifubaohuise));
                    single_wx = true;
                    single_zfb = false;
                    all_pay = false;
                }
            }
        } else if (payWayCount == 2) {
            zfbPay.setImageDrawable(getResources().getDrawable(R.drawable.zhifubao));
            wxPay.setImageDrawable(getResources().getDrawable(R.drawable.weixin));
            all_pay = true;
            single_wx = true;
            single_zfb = true;
        } else if (payWayCount == 0) {
            wxPay.setImageDrawable(getResources().getDrawable(R.drawable.weixinhuise));
            zfbPay.setImageDrawable(getResources().getDrawable(R.drawable.zhifubaohuise));
            all_pay = false;
            single_wx = false;
            single_zfb = false;
        }
        // Click listeners are attached only to enabled ways, so greyed icons do nothing when
        // tapped.
        if (single_zfb || all_pay) {
            zfbPay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!isLogin())
                        return;
                    new OrderRequestTask().execute();
                }
            });
        }
        ImageView query = (ImageView) dialog.findViewById(R.id.query);
        query.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();// 取消弹出框
            }
        });
        if (single_wx || all_pay) {
            wxPay.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    wxPay.setClickable(true);
                    // The WeChat app must be installed and support the pay API before any prepay
                    // request is sent.
                    if (!api.isWXAppInstalled()) {
                        Toast.makeText(SignUpWebActivity.this, "请检查是否安装微信", Toast.LENGTH_SHORT).show();
                    } else if (!api.isWXAppSupportAPI()) {
                        Toast.makeText(SignUpWebActivity.this, "当前版本不支持支付功能", Toast.LENGTH_SHORT).show();
                    } else {
                        if (!isLogin())
                            return;
                        new WxOrderRequestTask().execute();
                    }
                }
            });
        }
    }

    /**
     * Requests an Alipay prepay package and then runs PayTask.pay, which waits for the Alipay
     * screen to return; both steps run in doInBackground, and the result reaches the UI only
     * through mHandler.
     */
    private class OrderRequestTask extends AsyncTask<URL, Void, PayZhiFuBaoResult> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected PayZhiFuBaoResult doInBackground(URL... params) {
            JSONAccessor mAccessor = new JSONAccessor(SignUpWebActivity.this, 4);
            PrepayParam payparam = new PrepayParam();
            payparam.setOrderID(order_Idx);
            payparam.setPayWay("ZFB");
            payparam.setToken(AppContents.getUserInfo().getSessionId());
            PayZhiFuBaoResult prepayResult = mAccessor.execute("http://cmsapiv3.newsapi.example/api/ActivityPay/PrePay", payparam, PayZhiFuBaoResult.class);
            if (prepayResult != null) {
                // Only code 0 starts Alipay; other codes are reported in onPostExecute.
                if (prepayResult.getCode() == 0) {
                    LogHelper.d(TAG, prepayResult.toString() + "??????????????");
                    String orderInfo = prepayResult.getData().getPackage();
                    PayTask alipay = new PayTask(SignUpWebActivity.this);
                    String result = alipay.pay(orderInfo);
                    Message msg = new Message();// handler消息传递
                    msg.what = SDK_PAY_FLAG;
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                }
            }
            return prepayResult;
        }

        @Override
        protected void onPostExecute(PayZhiFuBaoResult result) {
            super.onPostExecute(result);
            if (result != null) {
                // A failure with a non-empty message shows it and closes the screen; a failure
                // with an empty message leaves the pay dialog open.
                if (result.getCode() != 0) {
                    if (result.getMessage().length() > 0) {
                        Toast.makeText(SignUpWebActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                        finish();
                    }
                }
            }
        }
    }

    /**
     * Fetches WeChat prepay fields in the background, then builds and sends the PayReq on the main
     * thread.
     */
    private class WxOrderRequestTask extends AsyncTask<URL, Void, PayInfoResult> {

        @Override
        protected PayInfoResult doInBackground(URL... params) {
            JSONAccessor mAccessor = new JSONAccessor(SignUpWebActivity.this, 4);
            PrepayParam payparam = new PrepayParam();
            payparam.setOrderID(order_Idx);
            payparam.setPayWay("WX");
            payparam.setToken(AppContents.getUserInfo().getSessionId());
            return mAccessor
                    .execute("http://cmsapiv3.newsapi.example/api/ActivityPay/PrePay", payparam, PayInfoResult.class);
        }

        @Override
        protected void onPostExecute(PayInfoResult result) {
            super.onPostExecute(result);
            if (result != null) {
                if (result.getCode() == 0) {
                    LogHelper.d(TAG, result.toString() + "??????????????");
                    PayReq req = new PayReq();
                    req.appId = result.getData().getAppId();
                    req.partnerId = result.getData().getMch_Id();
                    req.prepayId = result.getData().getPrePayID();
                    req.nonceStr = result.getData().getNonce_Str();
                    // The API carries the time stamp as a string, so the numeric field is
                    // converted.
                    req.timeStamp = String.valueOf(result.getData().getTime_Stamp());
                    req.packageValue = result.getData().getPackage();
                    req.sign = result.getData().getSign();
                    api.sendReq(req);
                    // Order and share data go into static Constants fields because this activity
                    // finishes right after sending the request, and the data has to outlive it.
                    Constants.SIGNUP_ORDERID = result.getData().getOrderID();
                    Constants.SIGNUP_FLAG = "1";
                    Constants.SIGNUP_ACTIVITYNAME = activityName;
                    Constants.SIGNUP_DESCRIPTION = activityDescription;
                    Constants.SIGNUP_IMAGEURL = imageurl;
                    Constants.SIGNUP_FINEURL = fine_Url;
                    Constants.SIGNUP_ACTIONID = actionId;
                    finish();
                } else if ((result.getCode()) / 10000 == 4) {
                    Toast.makeText(SignUpWebActivity.this, "请重新登录", Toast.LENGTH_SHORT).show();
                } else {
                    if (result.getCode() != 0) {
                        if (result.getMessage().length() > 0) {
                            Toast.makeText(SignUpWebActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                            SignUpWebActivity.this.finish();
                        }
                    }
                }
            }
        }
    }

    /**
     * 重新生成订单号
     ****/
    private class ReSignUpOrderIdTask extends AsyncTask<URL, Void, SignUpIdResult> {
        /**
         * Creates the order from the fields parsed out of the activity-pay link, then decides
         * between the free path and the pay dialog.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Toast.makeText(SignUpWebActivity.this, "请稍等...", Toast.LENGTH_SHORT).show();
        }

        @Override
        protected SignUpIdResult doInBackground(URL... params) {
            JSONAccessor accessor = new JSONAccessor(SignUpWebActivity.this, 1);
            SignUpIdParam idParam = new SignUpIdParam();
            try {
                // The group id is fixed; the activity id, count and gender must be numeric.
                idParam.setNewsPaperGroupId(Integer.parseInt("8012"));
                // A missing field arrives as null, and Integer.parseInt(null) also throws
                // NumberFormatException, so any bad value makes the task return null.
                idParam.setActivity_Idx(Integer.parseInt(stractivityId));
                idParam.setCount(Integer.parseInt(strCount));
                idParam.setUserName(strName);
                idParam.setLeaveWord(strLeaveWord);
                idParam.setPhoneNum(strPhoneNum);
                idParam.setGender(Integer.parseInt(strGender));
            } catch (NumberFormatException e) {
                return null;
            }
            // The session token is sent in the query string, while the order fields go in the
            // request body.
            return accessor.execute("http://cmsapiv3.newsapi.example/api/ActivityPay/GenerateOrders?Token="
                    + AppContents.getUserInfo().getSessionId(), idParam, SignUpIdResult.class);
        }

        @SuppressLint("ShowToast")
        @Override
        protected void onPostExecute(SignUpIdResult result) {
            super.onPostExecute(result);
            // Reports a lost connection regardless of the result; a null result then ends the
            // method without further feedback.
            if (!NetUtils.isConnected(SignUpWebActivity.this)) {
                MyToast.showToast(SignUpWebActivity.this, "网络不给力！").show();
            }
            if (result != null) {
                int paycode = result.getCode();
                // Re-login codes (40000 to 49999) open LoginActivity with request code 0, the same
                // code isLogin uses.
                if (paycode / 10000 == 4) {
                    Toast.makeText(SignUpWebActivity.this, "请重新登录", Toast.LENGTH_SHORT).show();
                    Intent it = new Intent(SignUpWebActivity.this, LoginActivity.class);
                    startActivityForResult(it, 0);
                    overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
                } else if (paycode == 0 && result != null) {
                    if (result.getData() != null) {
                        // Stored before branching, because both the success screen and the later
                        // prepay requests need it.
                        order_Idx = result.getData().getOrder_Idx();
                        double idPrice = result.getData().getPrice();
                        // All three literals equal 0.0, so the test is simply a zero price; for
                        // example a price of 0.0 skips payment and goes straight to the success
                        // screen.
                        if (idPrice == 0 && idPrice == 0.00 && idPrice == 0.0) {
                            Intent successIntent = new Intent(SignUpWebActivity.this, SignUpPaySuccessActivity.class);
                            successIntent.putExtra("OrderID", order_Idx);
                            successIntent.putExtra("ActivitName", activityName);
                            successIntent.putExtra("ActivityDescription", activityDescription);
                            successIntent.putExtra("ImageUrl", imageurl);
                            successIntent.putExtra("Fine_Url", fine_Url);
                            successIntent.putExtra("ActionId", actionId);
                            startActivity(successIntent);
                            finish();
                        } else {
                            showPayDialog(result);
                        }
                    }
                } else {
                    Toast.makeText(SignUpWebActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * All three openFileChooser variants end in the two-argument one, which accepts a request only
     * when none is pending and ignores the accept type, since the dialog always offers images.
     */
    private class MyWebChromeClient extends WebChromeClient {
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
            // A request that arrives while another is pending is ignored, so the existing callback
            // is the one that later gets answered.
            if (mUploadMessage == null) {
                mUploadMessage = uploadMsg;
                selectImage();
            }
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            // Passes an empty accept type, which the two-argument variant does not use anyway.
            openFileChooser(uploadMsg, "");
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            // Drops the capture hint and forwards the rest to the two-argument variant.
            openFileChooser(uploadMsg, acceptType);
        }

    }

}
