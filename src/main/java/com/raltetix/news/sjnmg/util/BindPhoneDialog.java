/*
 * Lets a temporary account bind a phone number. showDialog asks for the number in a plain alert,
 * and the bind button starts BindTask with the trimmed text. BindTask posts the session token and
 * the number, and on a zero code clears the IsTemp flag in PrefsFile.
 */
package com.raltetix.news.sjnmg.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.text.InputType;
import android.widget.EditText;
import android.widget.Toast;

import com.raltetix.news.sjnmg.common.AppContents;
import com.raltetix.news.sjnmg.common.Settings;
import com.raltetix.news.sjnmg.net.data.CommonResults;
import com.totyu.lib.communication.http.JSONAccessor;

import java.util.HashMap;

/**
 * 临时帐号绑定手机号：输入号码，凭登录 token 提交；绑定成功后不再是临时帐号（IsTemp 为 0）。
 */
public class BindPhoneDialog {

	private Activity activity;

	public BindPhoneDialog(Activity activity) {
		this.activity = activity;
	}

	public void showDialog() {
		final EditText phone = new EditText(activity);
		// The phone input type brings up a dial-pad keyboard but does not check the number's
		// format.
		phone.setInputType(InputType.TYPE_CLASS_PHONE);
		phone.setHint("手机号码");
		new AlertDialog.Builder(activity).setTitle("请绑定手机号").setView(phone)
				.setPositiveButton("绑定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						new BindTask().execute(phone.getText().toString().trim());
					}
				}).setNegativeButton("取消", null).show();
	}

	private class BindTask extends AsyncTask<String, Void, CommonResults> {
		@Override
		protected CommonResults doInBackground(String... params) {
			HashMap<String, String> param = new HashMap<String, String>();
			// Read on the background thread, so the user info must be present when the task runs.
			param.put("Token", AppContents.getUserInfo().getSessionId());
			param.put("PhoneNum", params[0]);
			return new JSONAccessor(activity, 1).execute(Settings.RELATE_PHONE_NUMBER, param,
					CommonResults.class);
		}

		@Override
		protected void onPostExecute(CommonResults result) {
			// A null result (failed request) and a non-zero code both show the failure toast and
			// leave IsTemp as it was.
			if (result != null && result.getCode() == 0) {
				// PrefsFile is the same store CommonMethod uses for DeviceId; commit finishes the
				// write before the toast.
				activity.getSharedPreferences("PrefsFile", Context.MODE_PRIVATE).edit().putInt("IsTemp", 0).commit();
				Toast.makeText(activity, "绑定成功", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(activity, "绑定失败", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
