/*
 * Shows the user's subscribed news channels as a row of rounded tab labels above a ViewPager with
 * one fragment per channel, and offers an editing panel with two grids for reordering, adding and
 * removing channels. initView finds the views and calls setChangelView, which reloads the channel
 * lists from the local classify table and then rebuilds the tab row and the pages from them.
 * initData later fills both grids from the same query result. Tab taps, page swipes and grid taps
 * all update currentCount, the selected channel index, which also decides whether the HzSDK
 * trigger runs. Finishing an edit writes both channel lists back through EditColumnUtil and
 * rebuilds the tabs and pages at the remembered position.
 */
package com.raltetix.news.sjnmg.page;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextPaint;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.raltetix.news.sjnmg.R;
import com.raltetix.news.sjnmg.app.BaseActivity;
import com.raltetix.news.sjnmg.app.LoginActivity;
import com.raltetix.news.sjnmg.app.ModeNewActivity;
import com.raltetix.news.sjnmg.app.SearchNewsActivity;
import com.raltetix.news.sjnmg.app.ZhengqiActivity;
import com.raltetix.news.sjnmg.common.AppContents;
import com.raltetix.news.sjnmg.common.ScreenTool;
import com.raltetix.news.sjnmg.data.ClassifyInfo;
import com.raltetix.news.sjnmg.data.ClassifyList;
import com.raltetix.news.sjnmg.db.dao.ClassifyDao;
import com.raltetix.news.sjnmg.fragment.WebViewFragment;
import com.raltetix.news.sjnmg.net.data.ClassifyParam;
import com.raltetix.news.sjnmg.net.data.GetProVerResult;
import com.raltetix.news.sjnmg.pdgrid.DragAdapter;
import com.raltetix.news.sjnmg.pdgrid.DragGrid;
import com.raltetix.news.sjnmg.pdgrid.OtherAdapter;
import com.raltetix.news.sjnmg.pdgrid.OtherGridView;
import com.raltetix.news.sjnmg.util.BindPhoneDialog;
import com.raltetix.news.sjnmg.util.ClassifyInfoComparator;
import com.raltetix.news.sjnmg.util.EditColumnUtil;
import com.raltetix.news.sjnmg.util.NetUtils;
import com.raltetix.news.sjnmg.util.ScreenUtils;
import com.raltetix.news.sjnmg.view.ShowShareDialog;
import com.raltetix.news.sjnmg.yintan.YinTanZhengqiActivity;
import com.pelnovik.hezisdk.HzSDK;
import com.pelnovik.hezisdk.bean.HzSDKBean;
import com.pelnovik.hezisdk.enums.HzSDKEventType;
import com.pelnovik.hezisdk.listener.HzSDKListener;
import com.totyu.lib.communication.http.JSONAccessor;
import com.totyu.lib.util.LogHelper;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SecondtabActivity extends BaseActivity implements OnClickListener, OnItemClickListener {
    public static final int CHANNELRECODE = 2;
    public static final int CHANNELREQUEST = 1;
    private static final String TAG = "SecondtabActivity";
    /** 自定义HorizontalScrollView */
    private ColumnHorizontalScrollView mColumnHorizontalScrollView;
    /**
     * Holds one TextView per subscribed channel. Child order matches namelist, so a child's index
     * is also its page index in viewPager.
     */
    private LinearLayout mRadioGroup_content;

    private LinearLayout ll_more_columns;
    private RelativeLayout rl_column;
    private ViewPager viewPager;//内容viewpager
    /**
     * Written by selectTab with the tab index most recently chosen by a swipe.
     */
    private int columnSelectIndex = 0;//选择索引
    private ImageView shade_left;//阴影左
    private ImageView shade_right;//阴影右
    private TextView columnTextView;
    private Fragment newFragment;
    /**
     * Pages in the same order as namelist. initFragment clears and refills the list on every
     * rebuild.
     */
    private ArrayList<Fragment> fragments;
    /**
     * ColumnIdlist, namelist and mUrls are parallel lists: index i in each describes the same
     * channel. initColumnData clears and refills all three together, so their sizes stay equal.
     */
    private ArrayList<Long> ColumnIdlist = new ArrayList<Long>();
    private ArrayList<String> namelist = new ArrayList<String>();
    private ClassifyDao classifyDao;
    /**
     * Raw result of the last classify query, covering both subscribed and unsubscribed rows.
     * initData splits it into the two grid lists.
     */
    private List<ClassifyInfo> listColumn;
    /**
     * Only the subscribed rows (columnIsAdd "1"), sorted with ClassifyInfoComparator. It is the
     * source for the three parallel lists.
     */
    private ClassifyList mClassifys = new ClassifyList();
    /**
     * First argument to queryClassifyList. initColumnData sets it to 4 before each query.
     */
    private long columnId = 0;
    private int mScreenWidth = 0;
    /**
     * One fifth of the screen width, e.g. 1080 px gives 216 px.
     */
    private int mItemWidth = 0;
    /**
     * 栏目链接地址
     */
    private ArrayList<String> mUrls = new ArrayList<String>();
    private ImageButton searchNews;
    private LinearLayout home_bottom;


    private ImageView icon_category;
    private ImageView icon_category_close;
    private LinearLayout framefragment;
    private OtherGridView otherGridView;
    private DragGrid userGridView;
    private ImageView text_complete;
    private LinearLayout mLayout;

    OtherAdapter otherAdapter;
    DragAdapter userAdapter;
    private TextView more_category_text;
    private TextView my_category_text;


    private Animation animEnter = null;
    private Animation animExit = null;

    private FragmentPagersAdapter mAdapter;

    private FrameLayout titleBg;

    private TextView text_title;
    private TextView text_zhengqi;
    private TextView zhenq;
    private LinearLayout linear_zhengqi;

    /**
     * Channels whose columnIsAdd is not "1", shown in otherGridView. Together with
     * onlyuserChannelList it is handed to the adapters and later to EditColumnUtil.saveChannel.
     */
    ArrayList<ClassifyInfo> otherChannelList = new ArrayList<ClassifyInfo>();
    ArrayList<ClassifyInfo> onlyuserChannelList = new ArrayList<ClassifyInfo>();

    /**
     * onItemClick returns at once while this is true, so grid taps are ignored.
     */
    boolean isMove = false;
    private String themeColor;
    private SharedPreferences settings;
    /**
     * Read from the "IsTemp" preference, default 0. A non-zero value makes onWebViewOpen show the
     * bind-phone dialog instead of allowing the link.
     */
    private int IsTemp;

    /**
     * True while the channel editing panel (mLayout) is visible. The two animate methods set and
     * clear it.
     */
    private boolean isOpen = false;
    /**
     * Page index last read from viewPager or set by a swipe. The title tap handler uses it to find
     * the fragment to scroll.
     */
    private int count;
    /**
     * Selected channel index shared by the tab row, the pager, the editing grid and
     * buildHeziTrigger. The value 0 enables the SDK trigger.
     */
    private int currentCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_servicepage);

        fragments = new ArrayList<Fragment>();
        mScreenWidth = ScreenTool.getWindowsWidth(this);
        // Integer division, e.g. 1080 / 5 = 216.
        mItemWidth = mScreenWidth / 5;

        // The offline dialog is only shown; setup below still continues without a network.
        if (!NetUtils.isConnected(SecondtabActivity.this)) {
            dialog();
        }
        settings = getSharedPreferences("PrefsFile", MODE_PRIVATE);
        // Color.parseColor is applied to this value in several places, so the stored string must
        // be a form it accepts, such as "#e76414". Otherwise an IllegalArgumentException is
        // thrown.
        themeColor = settings.getString("ThemeColor", "#e76414");
        View layoutAll = findViewById(R.id.layout_All);
        ScreenUtils.setTranslucentStatus(this, layoutAll, themeColor);
        // Order matters. initView must run before initData, because initData needs the grids found
        // in initView and the listColumn loaded by setChangelView inside it.
        gotoUpdate();
        initView();
        initData();
    }


    /**
     * Splits listColumn by columnIsAdd ("1" means subscribed), sorts each half with
     * ClassifyInfoComparator and binds the two grid adapters. If the query found nothing, both
     * grids get empty lists.
     */
    private void initData() {
        if (listColumn != null && listColumn.size() > 0) {
            for (ClassifyInfo column : listColumn) {
                if ("1".equals(column.getColumnIsAdd())) {
                    onlyuserChannelList.add(column);
                } else {
                    otherChannelList.add(column);
                }
            }
            Collections.sort(onlyuserChannelList, new ClassifyInfoComparator());
            Collections.sort(otherChannelList, new ClassifyInfoComparator());

        }
        // The drag adapter also receives the theme color for its own styling.
        userAdapter = new DragAdapter(this, onlyuserChannelList, themeColor);
        userGridView.setAdapter(userAdapter);
        otherAdapter = new OtherAdapter(this, otherChannelList);
        otherGridView.setAdapter(otherAdapter);
        //设置GRIDVIEW的ITEM的点击监听
        otherGridView.setOnItemClickListener(this);
        userGridView.setOnItemClickListener(this);
    }

    /**
     * Shows the update prompt only when the bundled version_name is lower than
     * mApplication.appVersion. The message is appUpdateInfo with literal backslash-r sequences
     * dropped and literal backslash-n sequences turned into real line breaks. String.valueOf turns
     * a null into the text "null".
     */
    public void gotoUpdate() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        //比较当前版本号与最新版本号，如有更新提示升级
        if (compareVersion(getResources().getString(R.string.version_name), mApplication.appVersion) < 0) {
            builder.setTitle(R.string.app_name)
                    .setMessage(String.valueOf(mApplication.appUpdateInfo).replace("\\r", "").replace("\\n", "\n"))
                    .setPositiveButton(R.string.update_now, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Hands the download URL held by the application object to its
                            // updateApk method, then closes the prompt.
                            mApplication.updateApk(mApplication.appUrl);
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton(R.string.update_wait, new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .show();
        }
    }

    /** 按数字逐段比较版本号（"1.10" 比 "1.9" 新） */
    private static int compareVersion(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            // The "0" prefix makes an empty or all-letter segment parse as 0. A segment larger
            // than Integer.MAX_VALUE makes parseInt throw NumberFormatException.
            int d = Integer.parseInt("0" + (i < x.length ? x[i] : "").replaceAll("\\D", ""))
                    - Integer.parseInt("0" + (i < y.length ? y[i] : "").replaceAll("\\D", ""));
            if (d != 0) return d;
        }
        return 0;
    }

    // 网络异常设置
    private void dialog() {
        // Custom dialog sized to 80% of the screen width and 30% of its height, e.g. 1080x1920
        // gives 864x576 px.
        final Dialog dialog = new Dialog(SecondtabActivity.this, R.style.dia);
        dialog.setContentView(R.layout.netcheck);
        // Cancelable, so the back key also closes it.
        dialog.setCancelable(true);
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes(); // 获取对话框当前的参数值
        params.height = (int) (display.getHeight() * 0.3); // 高度设置为屏幕的0.3
        params.width = (int) (display.getWidth() * 0.8); // 宽度设置为屏幕的0.8
        dialog.getWindow().setAttributes(params); // 设置生效
        dialog.show();

        // The buttons come from the dialog's own content view, not from the activity layout.
        Button cancel = (Button) dialog.findViewById(R.id.netcell);
        cancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // The settings button opens wireless settings and leaves the dialog open behind it.
        Button set = (Button) dialog.findViewById(R.id.nonetset);
        set.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent;
                // Above API 10 the public settings action is used. Older devices get an explicit
                // component name for the wireless settings screen instead.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
                    intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                } else {
                    intent = new Intent();
                    intent.setClassName("com.android.settings", "com.android.settings.WirelessSettings");
                }
                startActivity(intent);
            }
        });
    }

    /**
     * Finds and styles the header, the tab row, the pager and the editing panel, and wires the
     * click listeners. It ends by building tabs and pages with the first channel selected.
     */
    private void initView() {

        titleBg = (FrameLayout)findViewById(R.id.title_bg);
        // Title bar background takes the theme color read in onCreate.
        titleBg.setBackgroundColor(Color.parseColor(themeColor));

        text_title = (TextView)findViewById(R.id.text_title);
        text_zhengqi = (TextView)findViewById(R.id.text_zhengqi);
        zhenq = (TextView)findViewById(R.id.title_zhenq);
        linear_zhengqi =(LinearLayout)findViewById(R.id.linear_zhengqi);

        // The branch is chosen by comparing two string literals. The else branch hides both the
        // zhenq label and the linear_zhengqi block.
        if("8673".equals("8012")){
            zhenq.setVisibility(View.GONE);
            linear_zhengqi.setVisibility(View.VISIBLE);
            text_title.setText("本地新闻");
            TextPaint tptitle = text_title.getPaint();
            tptitle.setFakeBoldText(true);
            TextPaint tpzhenq = text_zhengqi.getPaint();
            tpzhenq.setFakeBoldText(true);
        }else{
            zhenq.setVisibility(View.GONE);
            linear_zhengqi.setVisibility(View.GONE);
        }


        searchNews = (ImageButton) findViewById(R.id.search_news);
        // Looked up in the parent activity's layout, so this activity must be hosted as a child
        // activity. getParent() returns null otherwise.
        home_bottom = (LinearLayout) getParent().findViewById(R.id.home_bottom);
        searchNews.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SecondtabActivity.this, SearchNewsActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
            }
        });
        icon_category = (ImageView) findViewById(R.id.icon_category);
        icon_category_close = (ImageView) findViewById(R.id.icon_category_close);
        mColumnHorizontalScrollView = (ColumnHorizontalScrollView) findViewById(R.id.mColumnHorizontalScrollView);
        mRadioGroup_content = (LinearLayout) findViewById(R.id.mRadioGroup_content);
        shade_left = (ImageView) findViewById(R.id.shade_left);
        shade_right = (ImageView) findViewById(R.id.shade_right);
        ll_more_columns = (LinearLayout) findViewById(R.id.ll_more_columns);

        rl_column = (RelativeLayout) findViewById(R.id.rl_column);

        mLayout = (LinearLayout) findViewById(R.id.root_view);


        animEnter = AnimationUtils.loadAnimation(this, R.anim.vertical_enter);
        animExit = AnimationUtils.loadAnimation(this, R.anim.vertical_exit);

        viewPager = (ViewPager) findViewById(R.id.fViewPager);
        more_category_text = (TextView) findViewById(R.id.more_category_text);
        my_category_text = (TextView) findViewById(R.id.my_category_text);
        framefragment = (LinearLayout) findViewById(R.id.framefragment);
        userGridView = (DragGrid) findViewById(R.id.userGridView);
        otherGridView = (OtherGridView) findViewById(R.id.otherGridView);
        text_complete = (ImageView) findViewById(R.id.text_complete);
        // Tints the done/edit icon with the theme color.
        text_complete.setColorFilter(Color.parseColor(themeColor));
        text_complete.setOnClickListener(this);
        icon_category.setOnClickListener(this);
        icon_category_close.setOnClickListener(this);
        zhenq.setOnClickListener(this);
        text_zhengqi.setOnClickListener(this);


        ImageView button_more_columns = (ImageView) findViewById(R.id.button_more_columns);

        button_more_columns.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                mAdapter = null;
            }
        });
        // Index 0 selects the first subscribed channel in both the tab row and the pager.
        setChangelView(0);
    }

    /*
     * 初始化栏目对象
     */
    private void setChangelView(int index) {
        // initColumnData must run first: initTabColumn and initFragment read the lists it refills.
        // The same index is used for the tab highlight and the pager position.
        initColumnData();

        initTabColumn(index);
        initFragment(index);
    }

    /**
     * 初始化Tab数据
     */
    private void initTabColumn(int selectedIndex) {
        // Rebuilds the row from scratch, one rounded TextView per name. The selected index gets
        // theme-color fill with white text; every other tab gets white fill with theme-color text.
        mRadioGroup_content.removeAllViews();
        // Passes the screen width, the row and the edge shade views to the custom scroll view.
        mColumnHorizontalScrollView.setParam(this, mScreenWidth, mRadioGroup_content, shade_left, shade_right, ll_more_columns, rl_column);
        for (int i = 0; i < namelist.size(); i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Margins and padding are raw pixel values, not dp.
            params.leftMargin = 30;
            params.rightMargin = 30;
            columnTextView = new TextView(this);
            columnTextView.setTextAppearance(this, R.style.common_view_item);
            GradientDrawable gd = new GradientDrawable();
            gd.setCornerRadius(5);
            columnTextView.setBackgroundDrawable(gd);
            columnTextView.setGravity(Gravity.CENTER);
            columnTextView.setPadding(12, 5, 12, 5);
            // View ids are 0..n-1, matching positions in namelist.
            columnTextView.setId(i);
            columnTextView.setTextSize(14);
            columnTextView.setText(namelist.get(i));

            //选中项白字主题色底，其余主题色字白底
            columnTextView.setTextColor(Color.parseColor(themeColor));
            if (i == selectedIndex) {
                gd.setColor(Color.parseColor(themeColor));
				columnTextView.setTextColor(getResources().getColorStateList(R.color.white));
            } else {
                gd.setColor(Color.WHITE);
                columnTextView.setTextColor(Color.parseColor(themeColor));
            }
            columnTextView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // This inner i shadows the outer loop variable. It is the child index, so the
                    // tapped tab's index becomes the pager item and currentCount.
                    for (int i = 0; i < mRadioGroup_content.getChildCount(); i++) {
                        View tab = mRadioGroup_content.getChildAt(i);
                        GradientDrawable gd = new GradientDrawable();
                        gd.setCornerRadius(5);
                        if (tab != v) {
                            gd.setColor(Color.WHITE);
                            ((TextView) tab).setTextColor(Color.parseColor(themeColor));
                        } else {
                            gd.setColor(Color.parseColor(themeColor));
                            ((TextView) tab).setTextColor(getResources().getColor(R.color.white));
                            viewPager.setCurrentItem(i);
                            currentCount = i;

                            // The SDK display is stopped on every tab change and retriggered only
                            // when the first channel is chosen.
                            if (currentCount == 0) {
                                HzSDK.getInstance().stopShow();
                                buildHeziTrigger(currentCount);
                            } else {
                                HzSDK.getInstance().stopShow();
                            }

                        }
                        ((TextView) tab).setBackgroundDrawable(gd);
                    }
                }
            });

            // Inserting at index i keeps child order equal to namelist order.
            mRadioGroup_content.addView(columnTextView, i, params);
        }
    }

    @Override
	protected void onResume() {
		super.onResume();
		// Returning to the screen with the first channel selected restarts the SDK trigger.
		if(currentCount == 0){
			HzSDK.getInstance().stopShow();
			buildHeziTrigger(currentCount);
		}
		titleBg.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Tapping the title bar scrolls the current page to its top. Any page that is not
				// a ReNewFragment is cast to WebViewFragment, since initFragment creates only
				// those two types.
				count = viewPager.getCurrentItem();
				if (fragments != null && fragments.size() > 0) {
					if (fragments.get(count) instanceof ReNewFragment) {
                        ReNewFragment reNewFragment = (ReNewFragment) fragments.get(count);
						reNewFragment.gototop();
					} else {
                        WebViewFragment webViewFragment = (WebViewFragment) fragments.get(count);
						webViewFragment.gototop();
					}
				}
			}
		});
		//适配器中长按监听
		userGridView.setLongClickListener(new DragGrid.LongClickEditListener() {
			public void LongClickEdit() {
				// isCanEdit is static on DragGrid, so it is shared by every DragGrid instance and
				// survives the panel being closed.
				DragGrid.isCanEdit = true;
				text_complete.setImageResource(R.drawable.complete);
				userAdapter.notifyDataSetChanged();
				my_category_text.setText("拖动排序");
				// Hiding the close icon while editing keeps the panel open until the done icon is
				// tapped.
				icon_category_close.setVisibility(View.INVISIBLE);
			}
		});

		//适配器中删除监听
		userAdapter.setDeleteColumnListener(new DragAdapter.DeleteColumnListener(){
			public void DeleteColumn(View view, ClassifyInfo channel, int position) {

				// Delegates to deleteview, which moves the channel to the other grid with an
				// animation.
				deleteview(view, channel, position);

			}
		});
	}

    /**
     * 初始化ViewPager
     */
    private void initFragment(int index) {
        // Builds one fragment per channel. A channel with an empty URL gets a ReNewFragment with
        // flag 4; any other URL gets a WebViewFragment with the link as INTENT_LINK_URL. Every
        // fragment also receives the id, the name and the URL. Each entry in mUrls must be
        // non-null here, because equals is called on it.
        fragments.clear();// 清空
        for (int i = 0; i < namelist.size(); i++) {
            Bundle data = new Bundle();
            data.putLong("columngetId", ColumnIdlist.get(i));
            data.putString("titlename", namelist.get(i));
            data.putString("mUrls", mUrls.get(i));

            if (mUrls.get(i).equals("")) {

                newFragment = new ReNewFragment();
                data.putInt("flag", 4);

            } else {

                newFragment = new WebViewFragment();
                data.putString("INTENT_LINK_URL", mUrls.get(i));
            }
            newFragment.setArguments(data);
            fragments.add(newFragment);
        }

        // A new adapter replaces the old one on every rebuild, so the pager always reflects the
        // current lists.
        mAdapter = new FragmentPagersAdapter(getSupportFragmentManager(), fragments, namelist);
        mAdapter.notifyDataSetChanged();
        viewPager.setAdapter(mAdapter);
        // Swipes report through pageListener, which keeps the tab row in step with the pager.
        viewPager.setOnPageChangeListener(pageListener);
        viewPager.setCurrentItem(index);

    }

    /**
     * ViewPager切换监听方法
     */
    public OnPageChangeListener pageListener = new OnPageChangeListener() {

        // 页面滚动事件触发。
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        //当新的页面被选中的时被调用。
        @Override
        public void onPageSelected(int position) {
            // A swipe updates count and currentCount, then moves the tab highlight and scroll
            // position to match the new page.
            count = position;
            viewPager.setCurrentItem(position);
            currentCount = position;
            selectTab(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    /**
     * Scrolls the tab row so the chosen tab's center sits at the screen center, then recolors
     * every tab. Example: left 600, width 120, screen 1080 gives 600 + 60 - 540 = 120 px.
     */
    @SuppressLint("NewApi")
    private void selectTab(int tabPosition) {
        columnSelectIndex = tabPosition;
        for (int i = 0; i < mRadioGroup_content.getChildCount(); i++) {

            columnTextView = (TextView) mRadioGroup_content.getChildAt(tabPosition);
            // getMeasuredWidth and getLeft are only meaningful after the row has been laid out.
            int width = columnTextView.getMeasuredWidth();
            int left = columnTextView.getLeft();
            int scrollX = (left + width / 2) - mScreenWidth / 2;
            mColumnHorizontalScrollView.smoothScrollTo(scrollX, 0);

        }
        //判断是否选中
        for (int j = 0; j < mRadioGroup_content.getChildCount(); j++) {
            columnTextView = (TextView) mRadioGroup_content.getChildAt(j);
            GradientDrawable gd = new GradientDrawable();
            gd.setCornerRadius(5);
            if (j == tabPosition) {
                gd.setColor(Color.parseColor(themeColor));
                columnTextView.setTextColor(Color.WHITE);
            } else {
                gd.setColor(Color.WHITE);
                columnTextView.setTextColor(Color.parseColor(themeColor));
            }
            columnTextView.setBackgroundDrawable(gd);
        }
    }

    /**
     * 获取栏目数据库
     */
    private void initColumnData() {
        // Clears the three parallel lists, then queries with columnId 4 and -1. Only rows whose
        // columnIsAdd is "1" are kept, sorted, and copied into the lists. On SQLException the
        // trace is printed and the lists stay empty, so the tab row and pager become empty.
        ColumnIdlist.clear();
        namelist.clear();
        mUrls.clear();
        columnId = 4;
        try {
            // A new ClassifyDao is stored in classifyDao on each call; EditColumnUtil.saveChannel
            // later writes through this instance.
            classifyDao = new ClassifyDao(getHelper());
            // listColumn is kept so initData can split it into the two grid lists.
            listColumn = classifyDao.queryClassifyList(columnId, -1);
            if (listColumn != null && listColumn.size() > 0) {
                mClassifys.clear();
                for (ClassifyInfo classifyInfo : listColumn) {
                    if ("1".equals(classifyInfo.getColumnIsAdd())) {
                        mClassifys.add(classifyInfo);
                    }
                }

                Collections.sort(mClassifys, new ClassifyInfoComparator());

                for (ClassifyInfo info : mClassifys) {
                    ColumnIdlist.add(info.getId());
                    namelist.add(info.getName());
                    String url = info.getUrl();
                    mUrls.add(url);
                    LogHelper.d(TAG, url + ">>>url");
                    LogHelper.d(TAG, info.getName() + ">>>>查询新闻数据库获取栏目名");
                    LogHelper.d(TAG, info.getId() + "UUU" + info.getName());
                }
                LogHelper.d(TAG, mClassifys.size() + "查询新闻数据库的集合>>>mClassifys.size()");
            }

        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same recoloring as a tab tap, also moving the pager and setting currentCount, but without
     * touching the SDK. Used when the panel closes or a subscribed channel is chosen from the
     * grid.
     */
    private void Change(int position) {
        for (int i = 0; i < mRadioGroup_content.getChildCount(); i++) {
            View tab = mRadioGroup_content.getChildAt(i);
            GradientDrawable gd = new GradientDrawable();
            gd.setCornerRadius(5);
            if (position != i) {
                gd.setColor(Color.WHITE);
                ((TextView) tab).setTextColor(Color.parseColor(themeColor));
            } else {
                gd.setColor(Color.parseColor(themeColor));
                ((TextView) tab).setTextColor(getResources().getColor(R.color.white));
                viewPager.setCurrentItem(i);
                currentCount = i;
            }
            ((TextView) tab).setBackgroundDrawable(gd);

        }

    }

    /**
     * Shows the editing panel with the enter animation and hides the pager area and the parent's
     * bottom bar. performAnimateOff reverses all three and clears isOpen.
     */
    private void performAnimateOn() {
        mLayout.setAnimation(animEnter);
        animEnter.start();
        mLayout.setVisibility(View.VISIBLE);
        framefragment.setVisibility(View.GONE);
        isOpen = true;
        home_bottom.setVisibility(View.GONE);
    }

    private void performAnimateOff() {
        mLayout.setAnimation(animExit);
        animExit.start();
        mLayout.setVisibility(View.GONE);
        framefragment.setVisibility(View.VISIBLE);
        isOpen = false;
        home_bottom.setVisibility(View.VISIBLE);
    }

    /**
     * 删除动画效果
     *
     * @param view
     * @param channel
     * @param position
     */
    protected void deleteview(final View view, final ClassifyInfo channel, final int position) {
        // Position 0 is never removed, so the first subscribed channel always remains.
        if (position == 0) return;
        // A floating image of the tapped cell is made for the move animation. If none can be made,
        // nothing is changed.
        final ImageView moveImageView = EditColumnUtil.getView(view, this);
        if (moveImageView != null) {
            TextView newTextView = (TextView) view.findViewById(R.id.text_item);
            final int[] startLocation = new int[2];
            newTextView.getLocationInWindow(startLocation);
            // The channel is appended to the other grid hidden. It is revealed in MoveAnim after
            // the removal.
            otherAdapter.setVisible(false);
            //添加到最后一个
            otherAdapter.addItem(channel);

            // After a 50 ms delay the channel is removed from the subscribed grid, and the last
            // visible cell of the other grid supplies the end point. The delay gives the grid time
            // to lay out the appended item before its position is read. Any exception in the
            // runnable is caught and dropped.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    try {
                        int[] endLocation = new int[2];
                        //获取终点的坐标
                        userAdapter.setRemove(position);
                        otherGridView.getChildAt(otherGridView.getLastVisiblePosition()).getLocationInWindow(endLocation);
                        MoveAnim(moveImageView, startLocation, endLocation, channel, userGridView);


                    } catch (Exception e) {
                    }
                }
            }, 50L);
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id. icon_category opens the panel and tells the adapter which channel
        // is current. text_complete toggles edit mode. icon_category_close closes the panel and
        // reselects currentCount.
        switch (v.getId()){
            case R.id.title_zhenq:
            {
                Intent intent = new Intent(this, ZhengqiActivity.class);
                // The album index is passed as the string "10".
                intent.putExtra("EXTRA_ALBUM_INDEX", 10 + "");
                startActivity(intent);
            }
            break;
            case R.id.text_zhengqi:
            {
                Intent intent = new Intent(this, YinTanZhengqiActivity.class);
                startActivity(intent);
            }
            break;
            case R.id.icon_category:
            {
                performAnimateOn();
                userAdapter.setCurrentPosition(currentCount);
                userAdapter.notifyDataSetChanged();
                break;
            }
            case R.id.text_complete:
            {
                // Leaving edit mode saves both lists, takes the adapter's current position, and
                // rebuilds tabs and pages there. This is the point where deletions and reorders
                // done in edit mode are written.
                if (DragGrid.isCanEdit) {
                    icon_category_close.setVisibility(View.VISIBLE);
                    my_category_text.setText(R.string.subscribe_my_category);
                    DragGrid.isCanEdit = false;
                    text_complete.setImageResource(R.drawable.sortdelete);
                    EditColumnUtil.saveChannel(classifyDao, onlyuserChannelList, otherChannelList);
                    // The adapter may have moved the current item while the user dragged, so its
                    // position is read back before rebuilding.
                    currentCount = userAdapter.getCurrentPosition();

                    setChangelView(currentCount);
                    mAdapter = null;
                    userAdapter.notifyDataSetChanged();
                } else {
                    DragGrid.isCanEdit = true;
                    text_complete.setImageResource(R.drawable.complete);
                    userAdapter.notifyDataSetChanged();
                    my_category_text.setText("拖动排序");
                    icon_category_close.setVisibility(View.INVISIBLE);
                }
                break;
            }
            case R.id.icon_category_close:
            {
                performAnimateOff();
                Change(currentCount);
                break;
            }
        }
    }

    /**
     * 点击ITEM移动后更新两边的频道列表
     *
     * @param moveView
     * @param startLocation
     * @param endLocation
     * @param moveChannel
     * @param clickGridView
     */
    private void MoveAnim(View moveView, int[] startLocation, int[] endLocation, final ClassifyInfo moveChannel, final GridView clickGridView) {
        // instanceof 方法判断2边实例是不是一样，判断点击的是DragGrid还是OtherGridView
        if (clickGridView instanceof DragGrid) {
            otherAdapter.setVisible(true);
            otherAdapter.notifyDataSetChanged();
            userAdapter.remove();

        } else {
            userAdapter.setVisible(true);
            userAdapter.notifyDataSetChanged();
            otherAdapter.remove();
            EditColumnUtil.saveChannel(classifyDao, onlyuserChannelList, otherChannelList);
            currentCount = userAdapter.getCurrentPosition();

            setChangelView(currentCount);
            mAdapter = null;
            userAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        // While isMove is set, every grid tap is ignored.
        if (isMove) {
            return;
        }
        switch (parent.getId()) {
            case R.id.userGridView:
                // In edit mode a tap on a subscribed channel does nothing here; deletion comes
                // through the adapter's delete listener. Outside edit mode the tap closes the
                // panel and selects that channel.
                if (!DragGrid.isCanEdit) {
                    performAnimateOff();
                    Change(position);
                }
                break;

            case R.id.otherGridView: {
                //点击OtherGridView 会把被点击的频道添加到 userGridView 中 ，并进行相应的数据交换
                final ImageView moveImageView = EditColumnUtil.getView(view, this);
                if (moveImageView != null) {
                    TextView newTextView = (TextView) view.findViewById(R.id.text_item);
                    final int[] startLocation = new int[2];
                    newTextView.getLocationInWindow(startLocation);
                    final ClassifyInfo channel = ((OtherAdapter) parent.getAdapter()).getItem(position);//获取点击的频道内容
                    userAdapter.setVisible(false);
                    //添加到最后一个
                    userAdapter.addItem(channel);

                    LogHelper.i("sss", "userAdapter.addItem");

                    // A zero delay still queues the runnable after the current message, so the
                    // user grid has handled the added item before its last visible cell is
                    // measured.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            try {
                                int[] endLocation = new int[2];
                                //获取终点的坐标
                                otherAdapter.setRemove(position);
                                userGridView.getChildAt(userGridView.getLastVisiblePosition()).getLocationInWindow(endLocation);
                                MoveAnim(moveImageView, startLocation, endLocation, channel, otherGridView);

                            } catch (Exception e) {
                            }
                        }
                    }, 0L);
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Stops any SDK overlay when the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        HzSDK.getInstance().stopShow();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Forwards the pause to the SDK so it can react to the activity leaving the foreground.
        HzSDK.getInstance().onActivityPause(this);
    }

    //---------------活字SDK，根据渠道ID进行判断，用户名为手机号---------------

    /**
     * 活字交互
     */
    public void buildHeziTrigger(int position) {
        Log.i(TAG, "==========" + position);

        boolean connected = NetUtils.isConnected(SecondtabActivity.this);

        if (connected) {
            IsTemp = settings.getInt("IsTemp", 0);//判断是否属于临时帐号

            if ((position == 0 && "8618".equals("8012")&&getPackageName().equals("com.raltetix.news.zspyrb")) ||
                    position == 0 && "8623".equals("8012")&&getPackageName().equals("com.raltetix.news.yunduanzhongwei")) {   //如果是第一个频道，开始活字交互弹层

                HzSDKBean sdkBean = new HzSDKBean();

                if(AppContents.getUserInfo().getSessionId()!=null && AppContents.getUserInfo().getSessionId().length()>0){

                    if(IsTemp == 0){
                        String tel = AppContents.getUserInfo().getTel();
                        if(tel!=null && tel.length()>0){
                            sdkBean.setUserName(AppContents.getUserInfo().getTel());
                            sdkBean.setMobile(AppContents.getUserInfo().getTel());
                        }else{
                            sdkBean.setUserName("13000000000");
                            sdkBean.setMobile("13000000000");
                        }

                    }else{
                        sdkBean.setUserName("13000000000");
                        sdkBean.setMobile("13000000000");
                    }

                }else{
                    sdkBean.setUserName("13000000000");
                    sdkBean.setMobile("13000000000");
                }
    
                sdkBean.setProvince(AppContents.getDeviceInfo().getProvince());
                sdkBean.setCity(AppContents.getDeviceInfo().getCity());
                if(AppContents.getUserInfo().getSex()){
                    sdkBean.setSex("男");
                }else{
                    sdkBean.setSex("女");
                }


                // Sent as a LOGIN event. init must be called before trigger.
                sdkBean.setEvent(HzSDKEventType.LOGIN.getType());
                sdkBean.setHzSDKListener(new HzSDKListener() {
                    @Override
                    public void onWebViewFinish() {

                    }

                    @Override
                    public boolean onWebViewOpen(Context context, String url) {
                        //点击弹层等交互时要求登录
                        boolean isLogin = IsLogin();
                        boolean isOpenLink = false;
                        if (isLogin) {
                            if(IsTemp != 0){
                                BindPhoneDialog dialog = new BindPhoneDialog(SecondtabActivity.this);
                                dialog.showDialog();
                            }else{
                                isOpenLink = true;
                            }
                        }
                        return isOpenLink;
                    }

                    @Override
                    public void onWebViewShareClick(Context context, String shareLink, String shareTitle, String shareSummary, String shareImgUrl, String callBackUrl) {

                        // The context is cast to Activity, so the SDK must call this with an
                        // Activity context.
                        final ShowShareDialog dialog = new ShowShareDialog((Activity) context,
                                shareSummary, shareTitle, shareLink, shareImgUrl);
                        dialog.showDialog();
                    }
                });
                // 初始化
                HzSDK.getInstance().init(this);
                // 根据SDKBean发送请求
                HzSDK.getInstance().trigger(this, sdkBean);
                Log.i(TAG, "++++++++++end");
            }
        }
    }


    /**
     * Returns true when the session id is non-empty. Otherwise it starts LoginActivity for result
     * with request code 101 and returns false, so the check itself has a visible side effect.
     */
    public boolean IsLogin()
    {
        boolean valid=false;

        if(AppContents.getUserInfo().getSessionId()!=null && AppContents.getUserInfo().getSessionId().length()>0){
            valid = true;
        }else{
            Intent intent = new Intent(this, LoginActivity.class);
            startActivityForResult(intent, 101);
            overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
            valid = false;
        }

        return  valid;
    }

    /**
     * Fetches a channel list in the background with fixed request parameters. On a non-empty
     * result it copies names, ids and URLs into its own lists, which shadow the activity's fields,
     * replaces mClassifys, and opens ModeNewActivity with them. A null or empty result only shows
     * a toast.
     */
    private class GetColumnTask extends AsyncTask<Long, Void, List<ClassifyInfo>> {

        private ArrayList<Integer> ColumnIdlist =new ArrayList<Integer>();
        private ArrayList<String> namelist =new ArrayList<String>();
        private ArrayList<String> mUrls =new ArrayList<String>();

        @Override
        protected List<ClassifyInfo> doInBackground(Long... params) {
            JSONAccessor accessor = new JSONAccessor(SecondtabActivity.this, 2);
            ClassifyParam param = new ClassifyParam();
            param.setNid("8012");
            param.setTypeId(String.valueOf(10l));
            param.setPidx("33936");
            return accessor.execute("http://cms.news-app.example/api/Article/Classify", param, ClassifyList.class);
        }

        @Override
        protected void onPostExecute(List<ClassifyInfo> result) {
            super.onPostExecute(result);

            if (result == null || result.size() == 0) {
                Toast.makeText(SecondtabActivity.this, "暂无数据", Toast.LENGTH_SHORT).show();
            } else {
                namelist.clear();
                ColumnIdlist.clear();
                mUrls.clear();
                //传输命名空间中的对象到数组
                for (ClassifyInfo info : result) {
                    String name = info.getName();
                    namelist.add(name);

                    // The cast to int keeps only the low 32 bits of each id, because the intent
                    // extra carries an Integer list.
                    int id = (int) info.getId();
                    ColumnIdlist.add(id);
                    LogHelper.d(TAG, name);
                    String url = info.getUrl();
                    mUrls.add(url);
                }
                mClassifys.clear();
                mClassifys.addAll(result);
                //跳转到制定activity
                Intent intent = new Intent(SecondtabActivity.this, ModeNewActivity.class);
                intent.putStringArrayListExtra("namelist", namelist);
                intent.putIntegerArrayListExtra("ColumnIdlist", ColumnIdlist);
                intent.putExtra("title", "两学一做");
                // Flag 10 and the title travel as extras together with the three parallel lists.
                intent.putExtra("flag", 10);
                intent.putStringArrayListExtra("mUrls", mUrls);
                startActivity(intent);
            }
        }
    }

    /**
     * Requests version information only when mApplication.mUpdateTask is null; otherwise
     * doInBackground returns null and onPostExecute does nothing.
     */
    private class CheckUpdateTask extends AsyncTask<Void, Void, GetProVerResult> {

        @Override
        protected GetProVerResult doInBackground(Void... params) {
            GetProVerResult result = null;
            if (mApplication.mUpdateTask == null) {
                JSONAccessor accessor = new JSONAccessor(SecondtabActivity.this, 2);
                // The accessor is given a null parameter object for this request.
                result = accessor.execute("http://api.news-app.example/api/Newspaper/Get/8012?JSON=TRUE", null, GetProVerResult.class);
            }
            return result;
        }

        @Override
        protected void onPostExecute(GetProVerResult result) {
            if (result != null) {
                for (GetProVerResult.Ver ver : result.getVerList()) {
                    if (ver.getTypeId() != 2) continue;
                }
            }
        }
    }

}
