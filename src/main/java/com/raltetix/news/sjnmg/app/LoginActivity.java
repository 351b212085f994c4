/*
 * Collects a user name and password and posts them in the background to LOGIN_URL as UserName and
 * Password. On success it stores the user in AppContents, saves the IsTemp flag in PrefsFile and
 * marks the application as logged in before returning. The click handler is an
 * OnSingleClickListener, and it starts the task only when both fields are non-empty.
 */
package com.raltetix.news.sjnmg.app;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.raltetix.news.sjnmg.AheadNews2Application;
import com.raltetix.news.sjnmg.R;
import com.raltetix.news.sjnmg.common.AppContents;
import com.raltetix.news.sjnmg.common.Settings;
import com.raltetix.news.sjnmg.data.GetUserInfoResult;
import com.totyu.lib.communication.http.JSONAccessor;
import com.totyu.lib.view.OnSingleClickListener;

import java.util.HashMap;

/**
 * 登录：用户名和密码提交到 CMS，成功后保存登录信息并以结果码 6 返回。
 */
public class LoginActivity extends Activity {

	private EditText mName, mPassword;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_login);
		mName = (EditText) findViewById(R.id.name);
		mPassword = (EditText) findViewById(R.id.password);
		findViewById(R.id.userlogin).setOnClickListener(new OnSingleClickListener() {
			@Override
			public void doOnClick(View v) {
				// The name is trimmed but the password is not, so spaces in a password are sent
				// exactly as typed.
				String name = mName.getText().toString().trim();
				String password = mPassword.getText().toString();
				if (name.length() == 0 || password.length() == 0) {
					Toast.makeText(LoginActivity.this, "请输入用户名和密码", Toast.LENGTH_SHORT).show();
				} else {
					new LoginTask().execute(name, password);
				}
			}
		});
	}

	private class LoginTask extends AsyncTask<String, Void, GetUserInfoResult> {
		@Override
		protected GetUserInfoResult doInBackground(String... params) {
			HashMap<String, String> param = new HashMap<String, String>();
			param.put("UserName", params[0]);
			param.put("Password", params[1]);
			return new JSONAccessor(LoginActivity.this, 1).execute(Settings.LOGIN_URL, param,
					GetUserInfoResult.class);
		}

		@Override
		protected void onPostExecute(GetUserInfoResult result) {
			if (result == null) {
				Toast.makeText(LoginActivity.this, "服务器请求失败", Toast.LENGTH_SHORT).show();
			} else if (result.getCode() != 0 || result.getData() == null) {
				Toast.makeText(LoginActivity.this, "用户名或密码错误", Toast.LENGTH_SHORT).show();
			} else {
				GetUserInfoResult.Data user = result.getData();
				// The second argument is passed as an empty string. The token comes from the
				// result rather than from the user data.
				AppContents.getUserInfo().setLoginInfo(user.getUser_Name(), "", user.getID(),
						result.getToken(), user.getMobilePhone());
				// commit writes synchronously, so IsTemp is saved before the activity finishes.
				getSharedPreferences("PrefsFile", MODE_PRIVATE).edit().putInt("IsTemp", user.getIsTemp()).commit();
				((AheadNews2Application) getApplication()).isLogin = true;
				setResult(6);
				finish();
			}
		}
	}
}
