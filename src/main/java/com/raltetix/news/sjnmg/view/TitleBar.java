/*
 * Custom title bar inflated from title_bar into itself, offering a title, an optional tappable
 * title with a drop-down arrow, a back icon and a right-hand text button. Its background comes
 * from the ThemeColor string in the PrefsFile preferences, read once in init, which every
 * constructor calls. It also drops touch moves that drift horizontally from the press point.
 */
package com.raltetix.news.sjnmg.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltetix.news.sjnmg.R;
import com.totyu.lib.view.OnSingleClickListener;

public class TitleBar extends FrameLayout {
	private FrameLayout titleBg;
	private ImageView mBack;
	private TextView mTitleText;
	private LinearLayout mTitleLayout;
	private ImageButton mNavi;
	private LinearLayout mRightLayout;
	private TextView mRightText;
	private ImageView mPullDownArrow;
	private float mStartX;
	private String themeColor;
	private SharedPreferences settings;
	public TitleBar(Context context) {
		super(context);
		init();
	}

	public TitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public TitleBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	private void init() {
		// The default "#e76414" applies only when the key is missing; a stored string that
		// Color.parseColor cannot read makes it throw here.
		settings = getContext().getSharedPreferences("PrefsFile", Context.MODE_PRIVATE);
		themeColor=settings.getString("ThemeColor", "#e76414");
		// Inflating with this as root attaches the layout and returns this, so view.findViewById
		// and findViewById search the same tree.
		View view = LayoutInflater.from(getContext()).inflate(R.layout.title_bar, this);	
		titleBg=(FrameLayout)view.findViewById(R.id.title_bg);
		titleBg.setBackgroundColor(Color.parseColor(themeColor));
		mTitleText = (TextView)view.findViewById(R.id.title);
		mTitleLayout = (LinearLayout) findViewById(R.id.title_layout);	
		mPullDownArrow = (ImageView) findViewById(R.id.pull_down_arrow);
		mBack = (ImageView)view.findViewById(R.id.title_back);
		mNavi = (ImageButton)view.findViewById(R.id.title_navi);
		mRightLayout = (LinearLayout)view.findViewById(R.id.title_right);
		mRightText = (TextView)view.findViewById(R.id.title_right_text);
	}
	
	public void setTitle(CharSequence text) {
		mTitleText.setText(text);
	}
	
	public void setTitle(int resid) {
		mTitleText.setText(resid);
	}
	
	public void setClickableTitle(CharSequence text,OnSingleClickListener l){
		mTitleText.setText(text);
		mTitleLayout.setOnClickListener(l);	
		mPullDownArrow.setVisibility(View.VISIBLE);
	}
	
	public void setClickableTitle(int resid,OnSingleClickListener l){
		mTitleText.setText(resid);
		mTitleLayout.setOnClickListener(l);	
		mPullDownArrow.setVisibility(View.VISIBLE);
	}
	
	public void setOnBackClickListener(final OnSingleClickListener l){
		mBack.setOnClickListener(l);
		mBack.setVisibility(View.VISIBLE);
	}	
	public void setDeleteButton(){
		mBack.setImageResource(R.drawable.common_cancle);
	}
	
	/**
	 * Set on both the text and its container so a tap on either fires the listener.
	 */
	public void setOnButtonClickListener(final OnSingleClickListener l){
		mRightText.setOnClickListener(l);
		mRightLayout.setOnClickListener(l);
	}
	
	public void setButtonText(CharSequence text){
		// Null or empty text leaves the button untouched, including its visibility; the resource
		// overload below always shows it.
		if(text != null && !"".equals(text)){
			mRightText.setText(text);		
			mRightLayout.setVisibility(View.VISIBLE);
		}
	}
	
	public void setButtonText(int resid){
		mRightText.setText(resid);		
		mRightLayout.setVisibility(View.VISIBLE);
	}

	public void setButtonHided(){
		mRightLayout.setVisibility(View.GONE);
	}
	
	
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mStartX = ev.getX();
			break;
		case MotionEvent.ACTION_MOVE:
			float newX = ev.getX();
			// mStartX comes from the last ACTION_DOWN. Pressed at x 100, a move to 104 still
			// dispatches, while 105 returns false and skips the children; later moves are measured
			// from the same start.
			if(Math.abs(newX - mStartX) >= 5) {
				return false;
			}
			break;

		default:
			break;
		}
	    
		return super.dispatchTouchEvent(ev);
	}
}
