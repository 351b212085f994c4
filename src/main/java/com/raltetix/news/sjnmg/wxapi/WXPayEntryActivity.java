/*
 * Receives WeChat open SDK payment results and moves the user on accordingly. onCreate builds the
 * IWXAPI and passes it the launching Intent, onNewIntent repeats this for later Intents, and
 * results arrive in onResp. On errCode 0 it records isPay in PrefsFile, opens a follow-up screen
 * chosen by the static signup fields in Constants, finishes, and clears those fields. On -1 it
 * shows a toast and finishes. On -2, and on the back key, it shows a dialog whose button finishes.
 */
package com.raltetix.news.sjnmg.wxapi;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import com.raltetix.news.sjnmg.R;
import com.raltetix.news.sjnmg.common.Constants;
import com.raltetix.news.sjnmg.test.RePayResAct;
import com.raltetix.news.sjnmg.test.SignUpPaySuccessActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.totyu.lib.util.LogHelper;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
	
	private Dialog cancelDialog;
	
    private static final String TAG = "WXPayEntryActivity";
    
    private IWXAPI api;
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
               
        api = WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID_PLACEHOLDER");

        api.handleIntent(getIntent(), this);
    }

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent in step with the Intent just handled.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
        LogHelper.d(TAG, "onPayFinish, errCode = " + resp.errCode);

		if (resp.errCode == 0) {
			SharedPreferences settings = getSharedPreferences("PrefsFile", MODE_PRIVATE);
			SharedPreferences.Editor editor = settings.edit();
			editor.putBoolean("isPay", true);
			editor.commit();
			// Flag "2" opens RePayResAct with only the order ID, and "1" opens
			// SignUpPaySuccessActivity with all signup fields; any other value starts nothing, but
			// the activity still finishes and the fields are cleared.
			if (Constants.SIGNUP_FLAG.equals("2")) {
				Intent intent = new Intent(this, RePayResAct.class);
				intent.putExtra("OrderID", Constants.SIGNUP_ORDERID);
				startActivity(intent);
			} else if (Constants.SIGNUP_FLAG.equals("1")) {
				Intent intent = new Intent(this,
						SignUpPaySuccessActivity.class);
				intent.putExtra("OrderID",
						Constants.SIGNUP_ORDERID);
				intent.putExtra("ActivitName",
						Constants.SIGNUP_ACTIVITYNAME);
				intent.putExtra("ActivityDescription",
						Constants.SIGNUP_DESCRIPTION);
				intent.putExtra("ImageUrl",
						Constants.SIGNUP_IMAGEURL);
				intent.putExtra("Fine_Url",
						Constants.SIGNUP_FINEURL);
				intent.putExtra("ActionId",
						Constants.SIGNUP_ACTIONID);
				startActivity(intent);
			}
			
			finish();
			
			
			// Fields are reset after use, so a second success result would find an empty flag and
			// open no screen.
			Constants.SIGNUP_ORDERID = "";
			Constants.SIGNUP_FLAG = "";
			Constants.SIGNUP_ACTIVITYNAME = "";
			Constants.SIGNUP_DESCRIPTION = "";
			Constants.SIGNUP_IMAGEURL = "";
			Constants.SIGNUP_FINEURL = "";
			Constants.SIGNUP_ACTIONID = 0;
			
			
		} else if(resp.errCode == -1){
			Toast.makeText(WXPayEntryActivity.this, "已取消支付", Toast.LENGTH_SHORT).show();
			finish();
		}else if(resp.errCode == -2){
			showCancelDialog();
		}
	}
	
	
	private void showCancelDialog() {
		cancelDialog = new Dialog(this, R.style.dia);
		cancelDialog.setContentView(R.layout.cellpay_layout);
		cancelDialog.setCancelable(true);
		WindowManager m = getWindowManager();
		Display d = m.getDefaultDisplay();
		WindowManager.LayoutParams p = cancelDialog.getWindow().getAttributes();
		// Sized from the display: a 1080 by 1920 pixel screen gives a dialog 864 wide and 518 high
		// (1920 × 0.27 = 518.4, truncated).
		p.height = (int) (d.getHeight() * 0.27);
		p.width = (int) (d.getWidth() * 0.8);
		cancelDialog.getWindow().setAttributes(p);
		cancelDialog.show();

		Button sure = (Button) cancelDialog.findViewById(R.id.buttonsure);
		sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cancelDialog.dismiss();
				WXPayEntryActivity.this.finish();
			}
		});
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed and opens a new cancel dialog each time instead of finishing. That
		// dialog is cancelable, so back dismisses it and leaves this activity open, while its
		// button finishes it.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			showCancelDialog();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
