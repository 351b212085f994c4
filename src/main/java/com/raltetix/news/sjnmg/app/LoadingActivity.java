/*
 * Runs the app's startup screen: once the storage, phone-state and coarse-location permissions are
 * granted, it records screen metrics and cache folders, starts the push SDK and reads saved
 * preferences. A worker thread then refreshes the cached article categories when the server's
 * update stamp differs from the saved one, and signals the main thread through the handler. From
 * there the newspaper-group settings are fetched, the user is checked by session token, and either
 * the login screen or the guide/main screen follows. Each step is started from the previous step's
 * callback, so the order categories, group settings, token, guide news is fixed, and shared fields
 * such as settings, logcode and isPush must be set before the later steps read them.
 */
package com.raltetix.news.sjnmg.app;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.raltetix.news.sjnmg.R;
import com.raltetix.news.sjnmg.comment.WebNewsHasCommentActivity;
import com.raltetix.news.sjnmg.common.AppContents;
import com.raltetix.news.sjnmg.common.GTPushMsgIntentService;
import com.raltetix.news.sjnmg.common.GTPushService;
import com.raltetix.news.sjnmg.common.Settings;
import com.raltetix.news.sjnmg.data.Article;
import com.raltetix.news.sjnmg.data.ClassifyInfo;
import com.raltetix.news.sjnmg.data.ClassifyList;
import com.raltetix.news.sjnmg.data.ClassifyRelation;
import com.raltetix.news.sjnmg.data.GetUserInfoResult;
import com.raltetix.news.sjnmg.db.DatabaseHelper;
import com.raltetix.news.sjnmg.db.dao.ArticleDao;
import com.raltetix.news.sjnmg.db.dao.ClassifyDao;
import com.raltetix.news.sjnmg.db.dao.ClassifyRelationDao;
import com.raltetix.news.sjnmg.net.data.ClassifyParam;
import com.raltetix.news.sjnmg.net.data.CommonResults;
import com.raltetix.news.sjnmg.net.data.FacilityParam;
import com.raltetix.news.sjnmg.net.data.GetTouchNewsParam;
import com.raltetix.news.sjnmg.newparam.UpdateDateJson;
import com.raltetix.news.sjnmg.newparam.UpdateDateParam;
import com.raltetix.news.sjnmg.page.TransactionMainTabAct;
import com.raltetix.news.sjnmg.result.GuidArtResult;
import com.raltetix.news.sjnmg.result.LoginMessjson;
import com.raltetix.news.sjnmg.util.CommonMethod;
import com.raltetix.news.sjnmg.util.NetUtils;
import com.raltetix.news.sjnmg.util.RequestPermissionUtil;
import com.igexin.sdk.PushManager;
import com.totyu.lib.communication.http.JSONAccessor;
import com.totyu.lib.util.LogHelper;

import java.io.File;
import java.lang.reflect.Field;
import java.net.URL;
import java.sql.SQLException;
import java.util.List;

public class LoadingActivity extends BaseActivity {
    /**
     * 获取权限
     */
    private static final int REQUEST_PERMISSION_LOADING = 0;
    /**
     * 打印日志的标签
     */
    public static final String TAG = "LoadingActivity";
    /**
     * 管理数据的帮助类
     */
    private DatabaseHelper helper;
    /**
     * 操作手机功能的对象
     */
    private TelephonyManager tm;
    private ArticleDao dao;//文章dao
    private String username;
    /**
     * Read from the launching intent's INTENT_ISPUSH extra; when true, mArticle holds the pushed
     * article, which is later passed to the guide or article screen.
     */
    private boolean isPush;//判断是否为推送消息
    private Article mArticle;//文章
    private String password;//密码
    private SharedPreferences settings;//文件
    private Class userPushService = GTPushService.class;//接收消息服务类
    /**
     * Starts as the saved ThemeColor preference (default #00ffff) and is replaced by the server
     * value in LoginMessTask, which also saves it.
     */
    private String themeColor;
    /**
     * Stored under feedcode with default 1; any non-zero value starts SubmitCommentTask, and a
     * successful upload saves 0 so later launches skip it.
     */
    private int code; // 提交的反馈码
    /**
     * Set on the classify thread from the server stamp, or reset to savedUptime or 0 so that a
     * failed reload is retried next launch; this is the value written back to uptime.
     */
    private int fetchedUptime; // 获取的更新时间
    private int savedUptime;// 保存的更新时间
    /**
     * Copied from the group setting IsLoginFirst, or set to 0 when the server reports an error
     * code; the value 1 sends the user to LoginActivity when the token lookup does not succeed.
     */
    private int logcode;
    private int isOpenWechatLogin;// 是否开启微信登录
    private ClassifyDao classifyDao;
    private ClassifyRelationDao classifyRelationDao;
    /**
     * Created as a field, so it is bound to the main thread's looper; LoadClassifyTask posts to it
     * from its worker thread because AsyncTask.execute must be called on the main thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            // The message contents are ignored; any message starts the group-settings request.
            new LoginMessTask().execute();
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {//回传值
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 is the LoginActivity started by GetUserTokenTask; only result code 6
        // continues to gotoMain, and any other result leaves this screen open.
        switch (requestCode) {//请求码
            case 0://登录
                if (resultCode == 6) {
                    gotoMain();
                }
                break;
        }
    }

    /**
     * 实例化各种对象
     */
    public void start() {
        /* 实例化操作手机功能的对象 */
        tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        //获取高度
        Settings.DISPLAY_HEIGHT = getResources().getDisplayMetrics().heightPixels;
        //获取宽度
        Settings.DISPLAY_WIDTH = getResources().getDisplayMetrics().widthPixels;
        //获取状态栏高度
        Settings.STATUS_BAR_HEIGHT = getStatusBarHeight();

        // All folders share one base path: the package-named folder on external storage when it is
        // mounted, otherwise one under the data directory, so package p on mounted storage gives
        // p/tmp, p/cache, p/pic, p/upd and p/download under the external root.
        String path;
        if (Environment.MEDIA_MOUNTED.equals(
                Environment.getExternalStorageState())) {//外部存储可用
            path = Environment.getExternalStorageDirectory().getPath() + File.separator + getPackageName();
        } else {//外部存储不可用
            path = Environment.getDataDirectory().getPath() + "/data/" + getPackageName();
        }
        /* 分配下载图片暂存区 */
        Settings.TEMP_PATH = path + "/tmp";
        /* 分配图片缓冲区*/
        Settings.CACHE_PATH = path + "/cache";
        /* 分配用户保留的图片区*/
        Settings.RESERVE_PATH = path + "/pic";
        /* 分配文件下载更新包的保存暂存区*/
        Settings.APK_SAVE = path + "/upd";
        //获取下载软件的路径
        Settings.DOWNLOAD_PATH = path + "/download";
        //创建文件夹
        new File(Settings.TEMP_PATH).mkdirs();
        new File(Settings.CACHE_PATH).mkdirs();
        // The .nomedia files in the cache and saved-picture folders keep the media scanner from
        // listing those images.
        new File(Settings.CACHE_PATH, ".nomedia").mkdir();
        new File(Settings.RESERVE_PATH).mkdirs();
        new File(Settings.RESERVE_PATH, ".nomedia").mkdir();
        new File(Settings.APK_SAVE).mkdirs();
        new File(Settings.DOWNLOAD_PATH).mkdir();//下载路径

        // Done here, before onPermissionsGranted starts the tasks that call
        // AppContents.getUserInfo().
        AppContents.init(this);
    }

    /**
     * 获取状态栏高度
     */
    private int getStatusBarHeight() {
        Class<?> dimenClass = null;
        Object dimen = null;
        Field field = null;
        int resourceId = 0;
        int height = 0;
        // Reads the platform's internal status_bar_height dimension by reflection; if the class or
        // field can't be reached, the exception is swallowed and 0 is returned, so
        // STATUS_BAR_HEIGHT can end up 0.
        try {
            dimenClass = Class.forName("com.android.internal.R$dimen");
            dimen = dimenClass.newInstance();
            field = dimenClass.getField("status_bar_height");
            resourceId = Integer.parseInt(field.get(dimen).toString());
            height = getResources().getDimensionPixelSize(resourceId);
        } catch (Exception e) {

        }
        return height;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loadstate_layout);//加载界面
        // Opens the database once up front, before any DAO is built on this helper.
        helper = getHelper();
        helper.getReadableDatabase();
        // The listener calls onPermissionsGranted; onRequestPermissionsResult below also calls it
        // when the system dialog grants all three permissions.
        RequestPermissionUtil.request(this, REQUEST_PERMISSION_LOADING, new RequestPermissionUtil.RequestListener() {
                    @Override
                    public void callBack() {
                        onPermissionsGranted();
                    }
                },
                RequestPermissionUtil.WRITE_EXTERNAL_STORAGE,
                RequestPermissionUtil.READ_PHONE_STATE,
                RequestPermissionUtil.ACCESS_COARSE_LOCATION
        );
    }

    /**
     * Starts the launch sequence proper: start() must run first so screen size and paths are set,
     * and settings must be loaded before LoadClassifyTask and SubmitCommentTask write to it.
     */
    private void onPermissionsGranted() {
        start();
        // SDK初始化，第三方程序启动时，都要进行SDK初始化工作
        PushManager.getInstance().initialize(this.getApplicationContext(), userPushService);
        // 注册自定义个推消息处理服务
        PushManager.getInstance().registerPushIntentService(getApplicationContext(), GTPushMsgIntentService.class);
        // A push launch carries the article under NEWS_DATA_LIST; mArticle is kept so it can be
        // opened after the main screen.
        isPush = getIntent().getBooleanExtra("INTENT_ISPUSH", false);//是否为推送消息
        if (isPush) {
            mArticle = (Article) this.getIntent().getSerializableExtra(
                    "NEWS_DATA_LIST");
            LogHelper.i("PushActivity",
                    "LoadingActivity里面的article.getId()" + mArticle.getId()
                            + "article.getTypeValue()=" + mArticle.getTypeValue());
        }
        /* 实例化操作手机功能的对象 */
        tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        mApplication.stepMain = true;

        PushManager.getInstance().turnOnPush(getApplicationContext());
        settings = getSharedPreferences("PrefsFile", MODE_PRIVATE);
        // An uptime of 0 means no category list has been saved yet, which forces a reload in
        // LoadClassifyTask.
        savedUptime = settings.getInt("uptime", 0);
        themeColor = settings.getString("ThemeColor", "#00ffff");
        isOpenWechatLogin = settings.getInt("IsOpenWechatLogin", 1);
        code = settings.getInt("feedcode", 1);
        if (code != 0)
            new SubmitCommentTask().execute();
        try {
            dao = new ArticleDao(helper);
        } catch (SQLException e) {
        }
        // Categories load on a plain thread that ends by posting to handler, which starts the
        // login chain, so nothing else in the launch proceeds until this thread finishes.
        new Thread(new LoadClassifyTask()).start();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        if (requestCode == REQUEST_PERMISSION_LOADING) {
            // The three results follow the request order (storage, phone state, location) and all
            // must be granted; otherwise a toast is shown and the app stays on this screen.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                onPermissionsGranted();
            } else {
                Toast.makeText(LoadingActivity.this, "您未赋予权限，app不能启动，请赋予权限", Toast.LENGTH_SHORT).show();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * 获取数据，跳转界面
     */
    public void gotoMain() {
        // Without a network the guide news can't be fetched, so the main tab opens directly,
        // without the INTENT_CHECK_UPDATE flag and without opening a pushed article.
        if (NetUtils.isConnected(this)) {
            /* 从服务器获取引导新闻 */
            new LoadingNewsTaskNew().execute();
        } else {
            Intent intent = new Intent(this, TransactionMainTabAct.class);
            this.startActivity(intent);
            this.finish();
        }
    }

    private void gotoMainActivity() {
        /* 进入软件 */
        Intent intent = new Intent(this, TransactionMainTabAct.class);
        // Only this path to the main tab sets the update-check flag.
        intent.putExtra("INTENT_CHECK_UPDATE", true);//true
        this.startActivity(intent);
        /* 推送消息时打开对应文章 */
        if (isPush) {
            // Started after the main tab, so the article screen sits on top of it in the back
            // stack.
            gotoNextActivity();
        }
        this.finish();
    }

    private void gotoNextActivity() {
        Intent intent = new Intent(this, WebNewsHasCommentActivity.class);
        // The article opens without a column: empty name, column id 0 and module id -1.
        intent.putExtra("INTENT_COLUMN_NAME", "");
        intent.putExtra("INTENT_COLUMN_ID", 0L);
        intent.putExtra("EXTRA_MODULE_ID", -1);
        LogHelper.i("GuideActivity", "我有推送并且并且跳转了");
        Bundle bundle = new Bundle();
        bundle.putSerializable("NEWS_DATA_LIST", mArticle);

        intent.putExtras(bundle);
        this.startActivity(intent);
    }

    public boolean loadClassify() {//获取分类
        // Returns true only when the server sent a non-empty list and every row was written; a
        // null or empty list, or any exception, returns false, and LoadClassifyTask then keeps the
        // old stamp.
        JSONAccessor accessor = new JSONAccessor(this, 2);

        ClassifyParam param = new ClassifyParam();
        param.setNid("8012");
        param.setTypeId(String.valueOf(4L));
        ClassifyList classifyList = accessor.execute("http://cms-web.example/api/Article/Classify",
                param, ClassifyList.class);
        if (classifyList != null && classifyList.size() > 0) {
            try {
                classifyDao = new ClassifyDao(helper);
                classifyRelationDao = new ClassifyRelationDao(helper);
                try {
                    // Relations for type 4 are deleted first, so categories the server no longer
                    // lists lose their link; the links are then rebuilt from the new list.
                    classifyRelationDao.delete(4L);
                    insertOrUpdate(classifyList);
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    private void insertOrUpdate(ClassifyList classifyList) throws SQLException {//更新
        for (int i = 0; i < classifyList.size(); i++) {//遍历
            ClassifyInfo info = classifyList.get(i);//分类信息
            // createOrUpdate keeps one row per category, while each pass adds a new
            // ClassifyRelation(info, 4, -1) row for it.
            classifyDao.createOrUpdate(info);
            classifyRelationDao.create(new ClassifyRelation(info, 4L, -1L));
        }
    }

    /**
     * 获取电话号码
     */
    private String getLine1Number() {
        String number = null;
        // The phone number is asked for only when a non-empty device id is available; otherwise
        // null is sent.
        if (tm.getDeviceId() != null && !tm.getDeviceId().equals(""))
            number = tm.getLine1Number();
        return number;
    }

    /**
     * 提交设备信息
     *
     */
    private class SubmitCommentTask extends AsyncTask<URL, Void, CommonResults> {

        @Override
        protected CommonResults doInBackground(URL... params) {
            JSONAccessor accessor = new JSONAccessor(LoadingActivity.this, 1);

            FacilityParam facilityParam = new FacilityParam();
            facilityParam.setKey("API_KEY_PLACEHOLDER");
            facilityParam.setDeviceToken(CommonMethod.getDeviceId(LoadingActivity.this));
            facilityParam.setTelNumber(getLine1Number());
            // Platform goes as BRAND*MODEL, and the screen below as width*height, e.g. 1080*1920.
            facilityParam.setMobileplat(Build.BRAND + "*" + Build.MODEL);
            facilityParam.setOsVer(Build.VERSION.RELEASE);
            facilityParam.setGPS(" ");
            facilityParam.setMobileType("2");
            facilityParam.setNewspaperGroupIdx("8012");
            facilityParam.setScreenPoint(Settings.DISPLAY_WIDTH + "*" + Settings.DISPLAY_HEIGHT);
            facilityParam.setKeyType("3");
            // Uses the user id AppContents holds at launch, before GetUserTokenTask can update it.
            facilityParam.setUid(String.valueOf(AppContents.getUserInfo().getUserId()));

            return accessor.execute(
                    "http://cms-api.example/api/Device/SaveDetailInfo",
                    facilityParam, CommonResults.class);
        }

        @Override
        protected void onPostExecute(CommonResults result) {
            // A null result or a non-zero code leaves feedcode unchanged, so the upload is retried
            // on the next launch.
            if (result != null) {
                if (result.getCode() == 0) {
                    //提交成功把反馈码改为 0
                    SharedPreferences.Editor editor = settings.edit();
                    editor.putInt("feedcode", result.getCode());
                    editor.commit();
                }
            }
        }
    }

    /**
     * 通过token获取用户信息
     */
    private class GetUserTokenTask extends
            AsyncTask<URL, Void, GetUserInfoResult> {

        @Override
        protected GetUserInfoResult doInBackground(URL... params) {

            GetUserInfoResult result = null;
            // With no saved session id no request is made and null is returned, which
            // onPostExecute handles like a failed request.
            if (AppContents.getUserInfo().getSessionId() != null &&
                    AppContents.getUserInfo().getSessionId().length() > 0) {

                JSONAccessor mAccessor = new JSONAccessor(LoadingActivity.this, 2);

                result = mAccessor
                        .execute("http://cms-api.example/api/User/GetUserinfoByToken?Token="
                                        + AppContents.getUserInfo().getSessionId()
                                , null, GetUserInfoResult.class);

            }
            return result;
        }

        @Override
        protected void onPostExecute(final GetUserInfoResult result) {
            super.onPostExecute(result);

            // On success the binding flags and login info are stored and gotoMain follows; a null
            // result or an error code opens LoginActivity when logcode is 1, and otherwise goes to
            // gotoMain, an error code first clearing the stored login.
            if (result != null) {
                if (result.getCode() == 0) {
                    if (result.getData() != null) {
                        SharedPreferences.Editor editor = settings.edit();
                        editor.putInt("IsBindQQ", result.getData().getIsBindQQ());
                        editor.putInt("IsBindWeChat", result.getData().getIsBindWeChat());
                        editor.putInt("IsBindWeiBo", result.getData().getIsBindWeiBo());
                        editor.putInt("IsTemp", result.getData().getIsTemp());
                        editor.commit();
                        // A missing token is stored as an empty string, so setLoginInfo never
                        // receives null.
                        String tok = result.getToken();
                        if (tok == null) {
                            tok = "";
                        }
                        AppContents.getUserInfo().setLoginInfo(result.getData().getUser_Name(), "", result.getData().getID(), tok, result.getData().getMobilePhone());
                        gotoMain();
                    }
                } else {
                    if (logcode == 1) {
                        Intent it = new Intent(LoadingActivity.this, LoginActivity.class);
                        startActivityForResult(it, 0);
                    } else if (logcode != 1 || username == null || username.equals("")) {
                        AppContents.getUserInfo().clearLoginInfo();//登录不成功，清空登录信息
                        gotoMain();
                    }
                }
            } else {
                if (logcode == 1) {
                    Intent it = new Intent(LoadingActivity.this, LoginActivity.class);
                    startActivityForResult(it, 0);
                } else {
                    gotoMain();
                }
            }
        }
    }

    /**
     * Fetches the newspaper-group settings; it runs on the main thread after the category thread
     * posts to handler, and any non-null result moves on to the token check.
     */
    private class LoginMessTask extends AsyncTask<URL, Void, LoginMessjson> {

        @Override
        protected LoginMessjson doInBackground(URL... params) {
            JSONAccessor mAccessor = new JSONAccessor(
                    LoadingActivity.this, 2);
            return mAccessor.execute(
                    "http://cms-api.example/api/Newspaper/GetNewspaperGroup?Id=8012", null, LoginMessjson.class);
        }

        @Override
        protected void onPostExecute(final LoginMessjson result) {
            super.onPostExecute(result);
            if (result != null) {
                if (result.getCode() == 0) {
                    if (result.getData() != null) {
                        // IsLoginFirst decides whether a failed token check forces the login
                        // screen.
                        logcode = result.getData().getIsLoginFirst();
                        themeColor = result.getData().getThemeColor();
                        SharedPreferences.Editor editor = settings.edit();
                        editor.putString("ThemeColor", themeColor);
                        editor.putInt("IsOpenWechatLogin", result.getData().getIsOpenWechatLogin());
                        editor.putInt("IsSendRegistSMS", result.getData().getIsSendRegistSMS());
                        editor.commit();
                        List<LoginMessjson.Data.VerList> lists = result.getData().getVerList();
                        // Only entries with typeId 2 fill mApplication.appVersion, appUrl and
                        // appUpdateInfo; if several match, the last one wins.
                        for (int i = 0; i < lists.size(); i++) {
                            if (lists.get(i).getTypeId() == 2) {
                                mApplication.appVersion = lists.get(i).getVer();
                                mApplication.appUrl = lists.get(i).getUrl();
                                mApplication.appUpdateInfo = lists.get(i).getInfo();
                            }
                        }
                        mApplication.logcode = logcode;
                    }
                } else
                    logcode = 0;
                // Runs after an error code as well, with logcode now 0 so login is not forced.
                new GetUserTokenTask().execute();
            } else {
                // A null result skips the token check and goes straight to gotoMain.
                gotoMain();
            }

        }
    }

    /**
     * 加载分类信息
     */
    private class LoadClassifyTask implements Runnable {

        @Override
        public void run() {

            JSONAccessor access = new JSONAccessor(LoadingActivity.this, 2);
            UpdateDateParam dateParam = new UpdateDateParam();
            dateParam.setNewspaperIdx(Integer.parseInt("8012"));
            dateParam.setType(4);

            UpdateDateJson dateJson = access.execute("http://cms-web.example/api/Article/GetClassifyLastUpdateDate",
                    dateParam, UpdateDateJson.class);
            if (dateJson != null) {
                fetchedUptime = dateJson.getTimeStamp();
                // Saved 5 and fetched 7 triggers a reload, and if it fails 5 is stored again so
                // the next launch retries; a saved 0 always reloads.
                if (savedUptime == 0 || savedUptime != fetchedUptime) {
                    if (!loadClassify()) {
                        fetchedUptime = savedUptime;
                    }
                }
            } else {
                // Without a stamp the saved one is kept; if nothing was ever saved a reload is
                // still tried, but 0 is stored so the next launch reloads again.
                fetchedUptime = savedUptime;
                if (savedUptime == 0) {
                    loadClassify();
                    fetchedUptime = 0;
                }
            }
            SharedPreferences.Editor editor = settings.edit();
            editor.putInt("uptime", fetchedUptime);
            editor.commit();

            // Posted on every path, success or not, so the launch always continues to
            // LoginMessTask.
            handler.sendEmptyMessage(0);
        }
    }

    /**
     * 获取引导页新闻
     */
    private class LoadingNewsTaskNew extends
            AsyncTask<Void, Void, Boolean> {
        private int time;
        private GuidArtResult guideResult;


        @Override
        protected Boolean doInBackground(Void... params) {

            JSONAccessor accessor = new JSONAccessor(LoadingActivity.this, 2);
            GetTouchNewsParam param = new GetTouchNewsParam();
            param.setNid("8012");
            guideResult = accessor.execute("http://cms-web.example/api/Article/TouchNewsList"
                    , param, GuidArtResult.class);
            // True only for a non-null result with at least one touch article.
            return guideResult != null && guideResult.getTouchArticleList() != null && guideResult.getTouchArticleList().size() > 0;
        }

        @Override
        protected void onPostExecute(final Boolean result) {

            // With guide news, GuideActivity receives the whole result and, for a push launch, the
            // same INTENT_ISPUSH flag and NEWS_DATA_LIST article this screen received; this screen
            // then finishes with a slide-left animation.
            if (result != null && result) {
                // 引导页新闻
                Intent guideIntent = new Intent();
                guideIntent.setClass(LoadingActivity.this, GuideActivity.class);
                Bundle guideBundle = new Bundle();
                guideBundle.putSerializable("GUID_NEWS_LIST", guideResult);
                guideIntent.putExtras(guideBundle);
                if (isPush) {
                    Bundle pushBundle = new Bundle();
                    guideIntent.putExtra("INTENT_ISPUSH", isPush);
                    pushBundle.putSerializable("NEWS_DATA_LIST", mArticle);
                    guideIntent.putExtras(pushBundle);
                }

                LoadingActivity.this.startActivity(guideIntent);
                LoadingActivity.this.overridePendingTransition(
                        R.anim.push_left_in, R.anim.push_left_out);
                LoadingActivity.this.finish();
            } else {
                // No guide news, or a failed request, opens the main tab with the update-check
                // flag.
                gotoMainActivity();
            }
        }
    }
}
