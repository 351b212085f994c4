/*
 * Profile screen that shows the user name or a login prompt, with entries for the user's comments,
 * a submission page and logout. Login state is read from the stored session id each time it is
 * needed. showUser re-renders on every onResume, so a login completed in another screen appears on
 * return. Logout clears the stored login info and the application flag, then re-renders in place.
 */
package com.raltetix.news.sjnmg.page;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.raltetix.news.sjnmg.R;
import com.raltetix.news.sjnmg.app.BaseActivity;
import com.raltetix.news.sjnmg.app.InteractiveActivity;
import com.raltetix.news.sjnmg.app.LoginActivity;
import com.raltetix.news.sjnmg.common.AppContents;

/** 我的：用户名（未登录时为登录入口）、跟帖、爆料和退出登录 */
public class FiveActivity extends BaseActivity implements View.OnClickListener {

	private TextView mName;
	private View mLogout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_minepage);
		// The theme color falls back to #e76414 when none is saved; parseColor throws if a stored
		// value is not a valid color string.
		String themeColor = getSharedPreferences("PrefsFile", MODE_PRIVATE).getString("ThemeColor", "#e76414");
		findViewById(R.id.title_bg).setBackgroundColor(Color.parseColor(themeColor));
		mName = (TextView) findViewById(R.id.log_tv_name);
		mLogout = findViewById(R.id.exit_finish);
		mName.setOnClickListener(this);
		mLogout.setOnClickListener(this);
		findViewById(R.id.linear_pn).setOnClickListener(this);
		findViewById(R.id.binear_liao).setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		showUser();
	}

	private boolean isLogin() {
		String sessionId = AppContents.getUserInfo().getSessionId();
		// Any non-null, non-empty session id counts as logged in.
		return sessionId != null && sessionId.length() > 0;
	}

	private void showUser() {
		boolean login = isLogin();
		mName.setText(login ? AppContents.getUserInfo().getUserName() : getString(R.string.login));
		mLogout.setVisibility(login ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.log_tv_name:
			// When the user is already logged in, tapping the name does nothing.
			if (!isLogin()) {
				startActivity(new Intent(this, LoginActivity.class));
			}
			break;
		case R.id.linear_pn:
			startActivity(new Intent(this, isLogin() ? TalkaboutActivity.class : LoginActivity.class));
			break;
		case R.id.binear_liao:
			InteractiveActivity.openTouGao(this);
			break;
		case R.id.exit_finish:
			AppContents.getUserInfo().clearLoginInfo();
			mApplication.isLogin = false;
			showUser();
			break;
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Forwards every permission result, with its request code, to InteractiveActivity's
		// submission handler.
		InteractiveActivity.onTouGaoPermission(this, requestCode, grantResults);
	}
}
