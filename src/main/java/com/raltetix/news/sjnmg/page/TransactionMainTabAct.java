/*
 * Runs a five-tab bottom-navigation screen on a TabHost, where each tab hosts its own activity
 * launched from an Intent. onCreate must call prepareIntent, setupIntent and prepareView in that
 * order: tabs need their intents, and the first highlight needs the bottom-bar views bound. Taps
 * on the custom bottom bar go through MyListener, which stores the index in the shared application
 * object and switches tabs. The tab-change listener then tints the selected icon and label with
 * the theme color from preferences and resets the others. The back key exits only on a second
 * press within two seconds.
 */
package com.raltetix.news.sjnmg.page;

import android.annotation.SuppressLint;
import android.app.TabActivity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;
import android.widget.Toast;

import com.raltetix.news.sjnmg.AheadNews2Application;
import com.raltetix.news.sjnmg.R;
import com.raltetix.news.sjnmg.app.InteractiveActivity;
import com.raltetix.news.sjnmg.app.ZhengqiActivity;
import com.pelnovik.hezisdk.HzSDK;

import java.lang.reflect.Field;

@SuppressLint({ "ParserError", "ParserError" })
public class TransactionMainTabAct extends TabActivity {

	private TabHost tabHost;
	private TabWidget tabWidget;
	private Intent mNewsIntent;
	private Intent mServiceIntent;
	private Intent mZhengqiIntent;
	private Intent mFourthIntent,mNoticeIntent,mMoneyIntent;
	private Intent mFivethIntent;

	Field mBottomLeftStrip;
	Field mBottomRightStrip;

	private AheadNews2Application myApp;
	private SharedPreferences settings;
	private LinearLayout home_bottom;
	// Hex color string read once in onCreate and parsed by Color.parseColor on every highlight, so
	// a malformed stored value throws IllegalArgumentException when a tab is tinted.
	private String themeColor;
	// ---定义控件---
	public static LinearLayout mBut0,mBut1, mBut2, mBut3, mBut4,mBut5;
	// These are static, so the latest onCreate overwrites them for every instance; the index-2
	// views are never assigned and stay null.
	public static ImageView mIv0,mIv1, mIv2, mIv3, mIv4,mIv5;
	public static TextView mTv0,mTv1, mTv2, mTv3, mTv4,mTv5;
	
	// Time in ms of the last back press that showed the exit warning; starting at 0 makes the
	// first press always warn.
	private long exitTime = 0;
	
	@Override
	protected void onPause() {
		super.onPause();
		overridePendingTransition(-1, -1);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Window window = getWindow();
		window.setFlags(
				WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
				WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		setContentView(R.layout.activity_tabmain);
		home_bottom=(LinearLayout)findViewById(R.id.home_bottom);
		// Alpha 50 out of 255 leaves the bar background mostly transparent; the layout must give
		// home_bottom a background, or getBackground() returns null here.
		home_bottom.getBackground().setAlpha(50);
		myApp = (AheadNews2Application) getApplication();
		settings = getSharedPreferences("PrefsFile", MODE_PRIVATE);
		themeColor= settings.getString("ThemeColor", "#e76414");
		prepareIntent();
		setupIntent();
		prepareView();
		// Logged-out users start on tab 0, logged-in users on tab 2, whose views carry suffix 3.
		if (!myApp.isLogin) {
		tabHost.setCurrentTab(0);
		mIv0.setColorFilter(Color.parseColor(themeColor));
		mTv0.setTextColor(Color.parseColor(themeColor));
		}else{
			tabHost.setCurrentTab(2);
			mTv3.setTextColor(Color.parseColor(themeColor));
		}
		
	}
	// Permission results reach this host; only FiveActivity and InteractiveActivity children get
	// them forwarded, and any other current child gets nothing.
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if(this.getCurrentActivity() instanceof FiveActivity){
			((FiveActivity)this.getCurrentActivity()).onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
		if(this.getCurrentActivity() instanceof InteractiveActivity){
			((InteractiveActivity)this.getCurrentActivity()).onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}
	// One intent per tab; setupIntent attaches each to its tab.
	private void prepareIntent() {
		mNewsIntent = new Intent(this, SecondtabActivity.class);// 新闻
		mServiceIntent = new Intent(this, ItemActivity.class);// 服务
		mZhengqiIntent = new Intent(this, ZhengqiActivity.class);
		mFourthIntent = new Intent(this, InteractiveActivity.class);// 发现
		mFivethIntent = new Intent(this, FiveActivity.class);// 我的
	}

	private void setupIntent() {
		tabHost = this.getTabHost();
		// Stored on the application object so other screens can switch tabs through the same
		// TabHost.
		myApp.mainTab = tabHost;
		tabHost.setup();
		TabHost.TabSpec news_tab = tabHost.newTabSpec("新闻")
				.setIndicator("新闻").setContent(mNewsIntent);
		TabHost.TabSpec service_tab = tabHost.newTabSpec("服务")
				.setIndicator("服务").setContent(mServiceIntent);
		TabHost.TabSpec zhengqi_tab = tabHost.newTabSpec("淘城")
				.setIndicator("淘城").setContent(mZhengqiIntent);
		TabHost.TabSpec four_tab = tabHost.newTabSpec("发现")
				.setIndicator("发现").setContent(mFourthIntent);
		TabHost.TabSpec five_tab = tabHost
				.newTabSpec("我的").setIndicator("我的")
				.setContent(mFivethIntent);
		// The addTab order fixes the indices 0 to 4 that MyListener and the tab-change listener
		// both rely on.
		tabHost.addTab(news_tab);
		tabHost.addTab(service_tab);//服务
		tabHost.addTab(zhengqi_tab);//淘城
		tabHost.addTab(four_tab);
		tabHost.addTab(five_tab);
		
		tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

			@Override
			public void onTabChanged(String tabId) {
				// The tab index maps to views 0→0, 1→1, 2→3, 3→4, 4→5; mBut2/mIv2/mTv2 are never
				// bound, so indices must not be used as view suffixes.
				int currentTab = tabHost.getCurrentTab();
				if (currentTab >= 0) {
					if(currentTab==0){
					mIv0 .setColorFilter(Color.parseColor(themeColor));
					mTv0.setTextColor(Color.parseColor(themeColor));
					}
					else{
						mIv0.clearColorFilter();
						mTv0.setTextColor(getResources().getColor(R.color.text_mtab));
					}
					if(currentTab==1){
					mIv1.setColorFilter(Color.parseColor(themeColor));
					mTv1.setTextColor(Color.parseColor(themeColor));
					}
					else{
						mIv1.clearColorFilter();
						mTv1.setTextColor(getResources().getColor(R.color.text_mtab));
					}
					if(currentTab==2){
					mIv3.setColorFilter(Color.parseColor(themeColor));
					mTv3.setTextColor(Color.parseColor(themeColor));
					}
					else{
						mIv3.clearColorFilter();
						mTv3.setTextColor(getResources().getColor(R.color.text_mtab));
					}
					if(currentTab==3){
					mIv4.setColorFilter(Color.parseColor(themeColor));
					mTv4.setTextColor(Color.parseColor(themeColor));
					}
					else{
						mIv4.clearColorFilter();
						mTv4.setTextColor(getResources().getColor(R.color.text_mtab));
					}
					if(currentTab==4){
					mIv5.setColorFilter(Color.parseColor(themeColor));
					mTv5.setTextColor(Color.parseColor(themeColor));
					}
					else{
						mIv5.clearColorFilter();
						mTv5.setTextColor(getResources().getColor(R.color.text_mtab));
					}
				}

			}

		});

	}

	private void prepareView() {

		//点击切换tab
		mBut0 = (LinearLayout) findViewById(R.id.main_tab0);
		mIv0 = (ImageView) findViewById(R.id.transaction_main_tab0_iv);
		mTv0 = (TextView) findViewById(R.id.transaction_main_tab0_tv);
		
		mBut1 = (LinearLayout) findViewById(R.id.main_tab1);
		mIv1 = (ImageView) findViewById(R.id.transaction_main_tab1_iv);
		mTv1 = (TextView) findViewById(R.id.transaction_main_tab1_tv);
		
		mBut3 = (LinearLayout) findViewById(R.id.main_tab3);
		mIv3 = (ImageView) findViewById(R.id.transaction_main_tab3_iv);
		mTv3 = (TextView) findViewById(R.id.transaction_main_tab3_tv);

		mBut4 = (LinearLayout) findViewById(R.id.main_tabf);
		mIv4 = (ImageView) findViewById(R.id.transaction_main_tab4);
		mTv4 = (TextView) findViewById(R.id.transaction_main_tv4);

		mBut5 = (LinearLayout) findViewById(R.id.main_tabv);
		mIv5 = (ImageView) findViewById(R.id.transaction_main_iv5);
		mTv5 = (TextView) findViewById(R.id.transaction_main_tv5);

		
		MyListener myListener = new MyListener();
		
		mBut0.setOnClickListener(myListener);
		mBut1.setOnClickListener(myListener);
		mBut3.setOnClickListener(myListener);
		mBut4.setOnClickListener(myListener);
		mBut5.setOnClickListener(myListener);


	}

	private class MyListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {

			// View ids map to tab indices with a gap: main_tab3 gives 2, main_tabf 3, main_tabv 4.
			// An unknown id leaves the previous tabHostId, so that tab is simply reselected.
			switch (v.getId()) {
			case R.id.main_tab0:
				myApp.tabHostId = 0;
				break;
			case R.id.main_tab1:
				myApp.tabHostId = 1;
				break;
			case R.id.main_tab3:
				myApp.tabHostId = 2;
				break;
			case R.id.main_tabf:
				myApp.tabHostId = 3;
				break;
			case R.id.main_tabv:
				myApp.tabHostId = 4;
				break;
			default:
				break;
			}
			tabHost.setCurrentTab(myApp.tabHostId);
			// The SDK display runs only while tab 0 is active: it is stopped on any other tab and
			// resumed when returning to tab 0.
			if(myApp.tabHostId!=0){//非首页
				HzSDK.getInstance().stopShow();
			}else {//首页时启动合子SDK
				HzSDK.getInstance().onActivityResume(TransactionMainTabAct.this);//启动合子sdk
			}
		}

	}


	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// Example: the first press at exitTime 0 warns; a press 1500 ms later exits; a press
			// 2500 ms later warns again and restarts the two-second window.
			if ((System.currentTimeMillis() - exitTime) > 2000) {
				Toast.makeText(getApplicationContext(), R.string.warn_exit_msg,
						Toast.LENGTH_SHORT).show();
				exitTime = System.currentTimeMillis();
			} else {
				finish();
				// Clears the application's tracked activities before System.exit ends the whole
				// process.
				myApp.clearActivityList();
				System.exit(0);
			}
			// Returning true consumes the back press so the superclass never handles it.
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

}
