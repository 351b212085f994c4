/*
 * Drives WXPayEntryActivity with payment answers built by hand, since the WXAPIFactory API in use
 * never hands one to a handler. answer() creates the activity and feeds onResp an errCode. The
 * static Constants SIGNUP fields set before a call choose where a success leads: flag 1 goes to
 * the sign-up success screen and flag 2 to the pay result screen. Error and cancel codes are
 * checked for a toast or a dialog, and the back key for the dialog.
 */
package com.raltetix.news.sjnmg.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import com.raltetix.news.sjnmg.R;
import com.raltetix.news.sjnmg.common.Constants;
import com.raltetix.news.sjnmg.test.RePayResAct;
import com.raltetix.news.sjnmg.test.SignUpPaySuccessActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest {

	/** WeChat's answer to a payment, as the SDK hands it to the activity. */
	private WXPayEntryActivity answer(int errCode) {
		WXPayEntryActivity activity = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
		// BaseResp is abstract, so an empty anonymous subclass is what carries the errCode.
		BaseResp resp = new BaseResp() {
		};
		resp.errCode = errCode;
		activity.onResp(resp);
		return activity;
	}

	@Test
	public void paidSignUpOpensSuccessScreen() {
		// These static fields keep their values across tests unless something clears them; a
		// handled sign-up is expected to empty SIGNUP_FLAG.
		Constants.SIGNUP_FLAG = "1";
		Constants.SIGNUP_ORDERID = "O10001";
		Constants.SIGNUP_ACTIVITYNAME = "马拉松";
		Constants.SIGNUP_ACTIONID = 2;
		WXPayEntryActivity activity = answer(0);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(SignUpPaySuccessActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("O10001", next.getStringExtra("OrderID"));
		assertEquals("马拉松", next.getStringExtra("ActivitName"));
		assertEquals(2, next.getIntExtra("ActionId", 0));
		// A paid sign-up is expected to store isPay=true in PrefsFile and to finish the activity.
		assertTrue(activity.getSharedPreferences("PrefsFile", Context.MODE_PRIVATE).getBoolean("isPay", false));
		assertEquals("", Constants.SIGNUP_FLAG);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void paidRePayOpensPayResult() {
		Constants.SIGNUP_FLAG = "2";
		Constants.SIGNUP_ORDERID = "O10002";
		Intent next = shadowOf(answer(0)).getNextStartedActivity();
		assertEquals(RePayResAct.class.getName(), next.getComponent().getClassName());
		assertEquals("O10002", next.getStringExtra("OrderID"));
	}

	@Test
	public void errorAndCancelAnswers() {
		// errCode -1 gives the cancel toast and closes at once, while -2 keeps the activity open
		// behind a dialog until its buttonsure button is pressed.
		WXPayEntryActivity activity = answer(-1);
		assertEquals("已取消支付", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());

		activity = answer(-2);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertFalse(activity.isFinishing());
		dialog.findViewById(R.id.buttonsure).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void backShowsTheDialogAndStays() {
		WXPayEntryActivity activity = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
		// Both the down and the up event of the back key are sent as one full press; the dialog
		// must then show and the activity must stay open.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(activity.isFinishing());
	}
}
