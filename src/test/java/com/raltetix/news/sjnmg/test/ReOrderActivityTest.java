/*
 * Walks an Alipay promotion order from ReOrderActivity to the RePayResAct result screen against
 * the CMS server. The order screen loads promotion 1, and the Alipay button is clicked with
 * PayTask set to answer paid. The test checks the order the CMS stored and the intent passed on,
 * then marks that order paid in the CMS data and checks that the result screen reads it back.
 */
package com.raltetix.news.sjnmg.test;

import static com.raltetix.news.sjnmg.comment.WebNewsHasCommentActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.raltetix.news.sjnmg.R;
import com.raltetix.news.sjnmg.common.AppContents;
import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;

import example.cms.CmsServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReOrderActivityTest {

	/**
	 * PayTask's answer is a static flag, so it is reset to unpaid after each test; otherwise a
	 * later test would see its payments succeed.
	 */
	@After
	public void tearDown() {
		PayTask.answerPaid(false);
	}

	@Test
	public void promotionOrderPaysAndShowsItsResult() throws Exception {
		CmsServer.start();
		CmsServer.reset();
		AppContents.getUserInfo().setLoginInfo("reader", "", 1001, "tok-reader", "13800000000");
		final ReOrderActivity activity = Robolectric.buildActivity(ReOrderActivity.class,
				new Intent().putExtra("promotions_Idx", 1)).setup().get();
		final TextView title = (TextView) activity.findViewById(R.id.order_title1);
		// The title shows 会员月卡 only once promotion 1 has been fetched, so waiting on it makes sure
		// the order data is in before paying.
		waitFor(() -> "会员月卡".equals(title.getText().toString()));

		PayTask.answerPaid(true);
		activity.findViewById(R.id.zfb_pay).performClick();
		// The click's work ends later, so the test polls until a started activity exists before
		// taking it.
		waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(RePayResAct.class.getName(), next.getComponent().getClassName());
		JsonObject order = CmsServer.data().getAsJsonArray("Orders").get(0).getAsJsonObject();
		assertEquals(1, order.get("Promotions_Idx").getAsInt());
		assertEquals("ZFB", order.get("PayWay").getAsString());
		assertEquals(order.get("Order_Idx").getAsString(), next.getStringExtra("OrderID"));

		order.addProperty("IsPay", 1); // the payment's notice reaches the CMS
		// The result screen is built from the very intent the order screen started, so the OrderID
		// it reads is the Order_Idx the CMS stored.
		RePayResAct result = Robolectric.buildActivity(RePayResAct.class, next).setup().get();
		final TextView state = (TextView) result.findViewById(R.id.state_tv);
		waitFor(() -> "支付成功".equals(state.getText().toString()));
		assertEquals(order.get("Order_Idx").getAsString(),
				((TextView) result.findViewById(R.id.orderhao_text)).getText().toString());
	}
}
