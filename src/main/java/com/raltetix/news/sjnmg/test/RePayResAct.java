/*
 * Shows the payment state of one order. The order id from the OrderID extra is displayed at once.
 * PayResTask then queries the server with the session token and shows whether the order is paid
 * and its total.
 */
package com.raltetix.news.sjnmg.test;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.raltetix.news.sjnmg.R;
import com.raltetix.news.sjnmg.common.AppContents;
import com.raltetix.news.sjnmg.common.Settings;
import com.raltetix.news.sjnmg.net.data.OrderPayResult;
import com.totyu.lib.communication.http.JSONAccessor;

/**
 * 订单支付结果
 */
public class RePayResAct extends Activity {
	private String orderId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.repay_act);
		// ReOrderActivity passes this extra after an Alipay status of 9000.
		orderId = getIntent().getStringExtra("OrderID");
		((TextView) findViewById(R.id.orderhao_text)).setText(orderId);
		findViewById(R.id.isuccess_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		new PayResTask().execute();
	}

	private class PayResTask extends AsyncTask<Void, Void, OrderPayResult> {
		@Override
		protected OrderPayResult doInBackground(Void... params) {
			// The token and order id are both sent as query parameters.
			return new JSONAccessor(RePayResAct.this, 2).execute(Settings.RES_URL + "?Token="
					+ AppContents.getUserInfo().getSessionId() + "&OrderID=" + orderId, null, OrderPayResult.class);
		}

		@Override
		protected void onPostExecute(OrderPayResult result) {
			// null means the request failed; a non-zero code shows the server's message in place
			// of the result.
			if (result == null) {
				Toast.makeText(RePayResAct.this, "网络不给力！", Toast.LENGTH_SHORT).show();
			} else if (result.getCode() != 0) {
				Toast.makeText(RePayResAct.this, result.getMessage(), Toast.LENGTH_SHORT).show();
			} else {
				((TextView) findViewById(R.id.state_tv)).setText(result.getData().getIsPay() == 1 ? "支付成功" : "未支付");
				((TextView) findViewById(R.id.total_money)).setText("￥" + result.getData().getPrice());
			}
		}
	}
}
