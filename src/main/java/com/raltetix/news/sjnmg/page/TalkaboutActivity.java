/*
 * Shows a screen with two tabs, MyCommentActivity and CommentMineActivity, under a title bar that
 * uses the theme color from shared preferences. Two buttons act as the tab bar. A click switches
 * the TabHost tab and restyles both buttons: the chosen one is filled with the theme color and has
 * white text, and the other is white with a theme-colored border and text. The themeColor field
 * must be read before InitTextView runs, because textColor and setShape parse it. The back image
 * finishes the activity.
 */
package com.raltetix.news.sjnmg.page;

import android.annotation.SuppressLint;
import android.app.LocalActivityManager;
import android.app.TabActivity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TabHost;

import com.raltetix.news.sjnmg.R;

/**
 * 跟帖界面
 * @Title:  TalkaboutActivity.java
 */
public class TalkaboutActivity extends TabActivity  {
	int currentView = 0;
	// 最上面的切换条：我的跟帖，回复我的
	private Button first_bu, second_bu;
	private LocalActivityManager manager = null;
	private TabHost myTabHost;
    private SharedPreferences settings;
	private FrameLayout titleBg;
	private String themeColor;

	/**
     * OnCreate方法
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        setContentView(R.layout.talk_about);

		settings = getSharedPreferences("PrefsFile", MODE_PRIVATE);
		// The fallback #e76414 applies when no ThemeColor is stored; the title bar and every
		// button background parse this string.
		themeColor = settings.getString("ThemeColor","#e76414");
		titleBg = (FrameLayout) findViewById(R.id.title_bg);
		titleBg.setBackgroundColor(Color.parseColor(themeColor));
        myTabHost = this.getTabHost();
        // Tab 0 hosts MyCommentActivity and tab 1 hosts CommentMineActivity, matching the indexes
        // 0 and 1 given to MyOnClickListener; the indicators are empty because the two buttons
        // serve as the tab bar.
        myTabHost.addTab(myTabHost
        		.newTabSpec("MyCommentActivity")
        		.setIndicator("")
        		.setContent(new Intent(this,MyCommentActivity.class)));
        myTabHost.addTab(myTabHost
            .newTabSpec("CommentMineActivity")
            .setIndicator("")
            .setContent(new Intent(this,CommentMineActivity.class)));


        manager = new LocalActivityManager(TalkaboutActivity.this, true);
        manager.dispatchCreate(savedInstanceState);

        InitTextView();
        InitViewPager();//初始化
    }

	/* (non-Javadoc)
	 * @see android.app.Activity#dispatchTouchEvent(android.view.MotionEvent)
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		return super.dispatchTouchEvent(event);
	}

	/**
     * 初始化
     */
    private void InitTextView() {
    	ImageView back = (ImageView) findViewById(R.id.co_mylog);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TalkaboutActivity.this.finish();
            }
        });
        first_bu = (Button) findViewById(R.id.first_item);
        second_bu = (Button) findViewById(R.id.second_item);
        // Styles the bar for tab 0, which the TabHost shows first after its tabs are added.
        textColor(0);
        first_bu.setOnClickListener(new MyOnClickListener(0));
        second_bu.setOnClickListener(new MyOnClickListener(1));
    }

	/**
	 * 文字颜色监听
	 * @param  index  
	 * @return void  
	*/
	@SuppressLint("ResourceAsColor")
	private void textColor(int index) {
		// Any index other than 0 or 1 leaves both buttons as they are; the first button keeps its
		// left corners rounded and the second its right corners, whichever is selected.
		switch (index) {
		case 0:
			first_bu.setTextColor(Color.WHITE);
			setShape(first_bu,true,5,0,0,5);

			second_bu.setTextColor(Color.parseColor(themeColor));
			setShape(second_bu,false,0,5,5,0);
			break;
		case 1:
			first_bu.setTextColor(Color.parseColor(themeColor));
			setShape(first_bu,false,5,0,0,5);

			second_bu.setTextColor(Color.WHITE);
			setShape(second_bu,true,0,5,5,0);
			break;
		}
	}

	/**
	 * 监听
	 */
	public class MyOnClickListener implements View.OnClickListener {

		/**
		 * Used directly as the TabHost tab index, so it must be 0 or 1.
		 */
		private int index = 0;

		public MyOnClickListener(int index) {
			this.index = index;
		}

		@Override
		public void onClick(View v) {
			// Switches the hosted activity first, then restyles the buttons to match the new tab.
			myTabHost.setCurrentTab(index);
			currIndex = index;
			currentView = index;
			textColor(index);
		}
	};

    /**
     * 初始化
     */
    private void InitViewPager(){

    }



	private int currIndex = 0;
	/**
	 * setCornerRadii takes an x,y pair per corner, clockwise from top-left, so each radius is
	 * written twice; for example first_bu with (5,0,0,5) gives {5,5,0,0,0,0,5,5}, rounding only
	 * the left corners by 5 pixels.
	 */
	public void setShape(View view,boolean selected,float topLeft,float topRight,float bottomRight,float bottomLeft) {

		GradientDrawable gd = new GradientDrawable();//创建drawable
		gd.setCornerRadii(new float[]{topLeft,topLeft,topRight,topRight,bottomRight,bottomRight,bottomLeft,bottomLeft});
		// Selected buttons get a solid theme-color fill; unselected ones get a white fill with a
		// 2-pixel theme-color stroke.
		if (selected) {
			gd.setColor(Color.parseColor(themeColor));
		} else {
			gd.setColor(Color.parseColor("#ffffff"));
			gd.setStroke(2, Color.parseColor(themeColor));
		}
		view.setBackgroundDrawable(gd);
	}
}
