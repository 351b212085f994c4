/*
 * Order screen for one promotion item. On start, PromotionTask fetches and shows the item's title
 * and price. Each pay button runs OrderPayTask, which creates the order and asks for prepay data
 * for the chosen way. The task hands back a String error, a PayResult from an Alipay payment
 * already run, or a PayInfoResult for WeChat. onPostExecute acts on that type: a successful Alipay
 * status opens the result screen, the WeChat data is sent to the WeChat app, and a String is shown
 * as a toast.
 */
package com.raltetix.news.sjnmg.test;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.raltetix.news.sjnmg.R;
import com.raltetix.news.sjnmg.app.PayResult;
import com.raltetix.news.sjnmg.common.AppContents;
import com.raltetix.news.sjnmg.common.Constants;
import com.raltetix.news.sjnmg.common.Settings;
import com.raltetix.news.sjnmg.data.PayZhiFuBaoResult;
import com.raltetix.news.sjnmg.data.PrepayParam;
import com.raltetix.news.sjnmg.data.ReOrderParam;
import com.raltetix.news.sjnmg.net.data.PayInfoResult;
import com.raltetix.news.sjnmg.net.data.PromotionResult;
import com.raltetix.news.sjnmg.net.data.SignUpIdResult;
import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.totyu.lib.communication.http.JSONAccessor;

/**
 * 促销商品订单：读取商品，下单并支付（支付宝/微信）
 */
public class ReOrderActivity extends Activity {
	/**
	 * From the promotions_Idx extra; 0 when the extra is missing.
	 */
	private int promotionsIdx;
	private String orderId;
	private IWXAPI api;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layoutorder_shop);
		api = WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID_PLACEHOLDER");
		api.registerApp("WECHAT_APP_ID_PLACEHOLDER");
		promotionsIdx = getIntent().getIntExtra("promotions_Idx", 0);
		findViewById(R.id.order_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.zfb_pay).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new OrderPayTask().execute("ZFB");
			}
		});
		findViewById(R.id.WXPay).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checked before the order is created, so no order is placed when WeChat cannot be
				// opened.
				if (!api.isWXAppInstalled()) {
					Toast.makeText(ReOrderActivity.this, "请检查是否安装微信", Toast.LENGTH_SHORT).show();
				} else {
					new OrderPayTask().execute("WX");
				}
			}
		});
		new PromotionTask().execute();
	}

	private class PromotionTask extends AsyncTask<Void, Void, PromotionResult> {
		@Override
		protected PromotionResult doInBackground(Void... params) {
			// A null result means the request failed.
			return new JSONAccessor(ReOrderActivity.this, 2).execute(Settings.DINGDAN_URL + "?Idx=" + promotionsIdx,
					null, PromotionResult.class);
		}

		@Override
		protected void onPostExecute(PromotionResult result) {
			if (result == null) {
				Toast.makeText(ReOrderActivity.this, "网络不给力！", Toast.LENGTH_SHORT).show();
			} else if (result.getCode() != 0) {
				Toast.makeText(ReOrderActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
			} else {
				((TextView) findViewById(R.id.order_title1)).setText(result.getData().getTitle());
				((TextView) findViewById(R.id.order_Presentprice)).setText("￥" + result.getData().getPrice());
			}
		}
	}

	/** 下单，预支付；支付宝在后台调起支付，返回 PayResult；微信返回 PayInfoResult；出错返回提示 */
	private class OrderPayTask extends AsyncTask<String, Void, Object> {
		@Override
		protected Object doInBackground(String... way) {
			JSONAccessor accessor = new JSONAccessor(ReOrderActivity.this, 4);
			// The session id serves as the token for both the order request and the prepay
			// request.
			String token = AppContents.getUserInfo().getSessionId();
			ReOrderParam orderParam = new ReOrderParam();
			orderParam.setNewsPaperGroupId(8012);
			orderParam.setPromotions_Idx(promotionsIdx);
			// Each order is for a single item.
			orderParam.setCount(1);
			SignUpIdResult order = accessor.execute(Settings.ORDERID_URL + "?Token=" + token, orderParam, SignUpIdResult.class);
			if (order == null) {
				return "网络不给力！";
			} else if (order.getCode() != 0) {
				return order.getMessage();
			}
			// Written on the background thread; AsyncTask makes it visible to onPostExecute, which
			// passes it on.
			orderId = order.getData().getOrder_Idx();
			PrepayParam payparam = new PrepayParam();
			payparam.setOrderID(orderId);
			payparam.setPayWay(way[0]);
			payparam.setToken(token);
			// Any way other than "WX" takes the Alipay path below.
			if (way[0].equals("WX")) {
				PayInfoResult wx = accessor.execute(Settings.PREPAY_URL, payparam, PayInfoResult.class);
				// Returns the error text on failure, otherwise the whole response, from which
				// onPostExecute builds the WeChat request.
				return wx == null ? "网络不给力！" : wx.getCode() != 0 ? wx.getMessage() : wx;
			}
			PayZhiFuBaoResult zfb = accessor.execute(Settings.PREPAY_URL, payparam, PayZhiFuBaoResult.class);
			if (zfb == null) {
				return "网络不给力！";
			} else if (zfb.getCode() != 0) {
				return zfb.getMessage();
			}
			// PayTask.pay blocks until the Alipay flow ends, which is why it runs here on the
			// background thread; its raw result string is parsed into a PayResult.
			return new PayResult(new PayTask(ReOrderActivity.this).pay(zfb.getData().getPackage()));
		}

		@Override
		protected void onPostExecute(Object result) {
			if (result instanceof PayResult) {
				// Only status "9000" counts as paid; any other status shows a failure toast and
				// stays on this screen.
				if ("9000".equals(((PayResult) result).getResultStatus())) {
					Intent intent = new Intent(ReOrderActivity.this, RePayResAct.class);
					intent.putExtra("OrderID", orderId);
					startActivity(intent);
					finish();
				} else {
					Toast.makeText(ReOrderActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
				}
			} else if (result instanceof PayInfoResult) {
				PayInfoResult wx = (PayInfoResult) result;
				// Each PayReq field is copied from the prepay response's data block, which must be
				// non-null when the code is 0.
				PayReq req = new PayReq();
				req.appId = wx.getData().getAppId();
				req.partnerId = wx.getData().getMch_Id();
				req.prepayId = wx.getData().getPrePayID();
				req.nonceStr = wx.getData().getNonce_Str();
				req.timeStamp = wx.getData().getTime_Stamp();
				req.packageValue = wx.getData().getPackage();
				req.sign = wx.getData().getSign();
				api.sendReq(req);
				// This activity finishes right after sendReq, so the order id and flag are stored
				// in Constants, where other code can still read them.
				Constants.SIGNUP_ORDERID = orderId;
				Constants.SIGNUP_FLAG = "2";
				finish();
			} else {
				// Anything else is the error String from doInBackground.
				Toast.makeText(ReOrderActivity.this, (String) result, Toast.LENGTH_SHORT).show();
			}
		}
	}
}
