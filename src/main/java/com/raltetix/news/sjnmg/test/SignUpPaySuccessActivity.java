/*
 * Success screen after an event sign-up. The event name and order id come from Intent extras. The
 * share button opens ShowShareDialog with the event's description, name, link and image, also
 * taken from the extras.
 */
package com.raltetix.news.sjnmg.test;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.raltetix.news.sjnmg.R;
import com.raltetix.news.sjnmg.view.ShowShareDialog;

/**
 * 报名成功：活动名称、订单号，分享活动
 */
public class SignUpPaySuccessActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.signup_success);
		// Kept final so the share listener can read the extras when pressed; the keys, spelled as
		// ActivitName and so on, must match what the starting code puts in.
		final Intent intent = getIntent();
		((TextView) findViewById(R.id.Activityname)).setText(intent.getStringExtra("ActivitName"));
		((TextView) findViewById(R.id.dingdan_hao)).setText(intent.getStringExtra("OrderID"));
		findViewById(R.id.signup_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.baoming_share).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new ShowShareDialog(SignUpPaySuccessActivity.this, intent.getStringExtra("ActivityDescription"),
						intent.getStringExtra("ActivitName"), intent.getStringExtra("Fine_Url"),
						intent.getStringExtra("ImageUrl")).showDialog();
			}
		});
	}
}
