/*
 * Exercises the event sign-up page. An activitypay link stores an order on the server and then
 * either opens the success screen at once (event 1) or shows a payment dialog (events 2 and 3)
 * whose Alipay and WeChat buttons are tested. An expired token sends the user to login and stores
 * no order. Other tests cover SnapUp links, the file chooser and its photo dialog, back navigation
 * inside the page, and that the login config goes only to the sign-up site. setUp logs in as
 * reader (token tok-reader) before building the activity.
 */
package com.raltetix.news.sjnmg.app;

import static com.raltetix.news.sjnmg.comment.WebNewsHasCommentActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.TextView;

import com.raltetix.news.sjnmg.R;
import com.raltetix.news.sjnmg.common.AppContents;
import com.raltetix.news.sjnmg.test.SignUpPaySuccessActivity;
import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;
import com.tencent.smtt.sdk.WebView;

import example.cms.CmsServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SignUpWebActivityTest {
	private SignUpWebActivity activity;

	@Before
	public void setUp() {
		CmsServer.start();
		CmsServer.reset();
		AppContents.getUserInfo().setLoginInfo("reader", "", 1001, "tok-reader", "13800000000");
		activity = Robolectric.buildActivity(SignUpWebActivity.class, new Intent()
				.putExtra("INTENT_LINK_URL", "http://cms-ui.example/Activity/SignUp").putExtra("ActivitName", "马拉松"))
				.setup().get();
	}

	@After
	public void tearDown() {
		// Restores the unpaid answer so the paid answer set in alipayPaidOpensSuccessScreen does
		// not carry into later tests.
		PayTask.answerPaid(false);
	}

	/** Follows a link of the page as the WebView hands it to the app. */
	private void link(String url) {
		WebView web = (WebView) activity.findViewById(R.id.web_service);
		// The client is called directly, so nothing is actually loaded and the return value is
		// ignored.
		web.getWebViewClient().shouldOverrideUrlLoading(web, url);
	}

	private void signUp(int activityId) {
		// Sends every form field. Count 2 and name Li are what freeEventOrderOpensSuccessScreen
		// later finds in the stored order.
		link("aheading://activitypay?ActivityId=" + activityId + "&Count=2&Name=Li&Gender=1&PhoneNum=13800000000&LeaveWord=hi");
	}

	private JsonObject lastOrder() {
		int n = CmsServer.data().getAsJsonArray("Orders").size();
		// Takes the last entry of the server's Orders array, or null when it is empty.
		// expiredTokenAsksForLogin relies on the null to show that no order was made.
		return n == 0 ? null : CmsServer.data().getAsJsonArray("Orders").get(n - 1).getAsJsonObject();
	}

	private Intent waitStarted() throws Exception {
		// peekNextStartedActivity polls without consuming the intent; getNextStartedActivity then
		// takes it, so the next call starts from an empty queue.
		waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void freeEventOrderOpensSuccessScreen() throws Exception {
		signUp(1);
		Intent next = waitStarted();
		JsonObject order = lastOrder();
		assertEquals(1, order.get("Activity_Idx").getAsInt());
		assertEquals(2, order.get("Count").getAsInt());
		assertEquals("Li", order.get("UserName").getAsString());
		assertEquals(SignUpPaySuccessActivity.class.getName(), next.getComponent().getClassName());
		// The order id handed to the success screen must be the Order_Idx the server stored.
		assertEquals(order.get("Order_Idx").getAsString(), next.getStringExtra("OrderID"));
		assertEquals("马拉松", next.getStringExtra("ActivitName"));
		assertTrue(activity.isFinishing());
		// The success screen is built from that same intent, then checked for the event name, the
		// order id, and a share button that opens a dialog.
		SignUpPaySuccessActivity success = Robolectric.buildActivity(SignUpPaySuccessActivity.class, next).setup().get();
		assertEquals("马拉松", ((TextView) success.findViewById(R.id.Activityname)).getText().toString());
		assertEquals(order.get("Order_Idx").getAsString(), ((TextView) success.findViewById(R.id.dingdan_hao)).getText().toString());
		success.findViewById(R.id.baoming_share).performClick();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void payLinkWithoutGenderDoesNotCrash() throws Exception {
		Thread.UncaughtExceptionHandler old = Thread.getDefaultUncaughtExceptionHandler();
		Throwable[] crash = new Throwable[1];
		// The default handler is swapped so a crash on a background thread is caught instead of
		// being lost. The link omits Gender, PhoneNum and LeaveWord.
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> crash[0] = e);
		link("aheading://activitypay?ActivityId=1&Count=2&Name=Li");
		Thread.sleep(500);
		// The old handler is restored before asserting, so a failing assert does not leave the
		// capturing handler installed.
		Thread.setDefaultUncaughtExceptionHandler(old);
		assertNull(crash[0]);
	}

	private Dialog payDialog(int activityId) throws Exception {
		signUp(activityId);
		// Returns the latest dialog once any dialog has appeared; for events 2 and 3 this is the
		// payment dialog.
		waitFor(() -> ShadowDialog.getLatestDialog() != null);
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void alipayOnlyEventUnpaidShowsFailure() throws Exception {
		Dialog dialog = payDialog(3);
		// For event 3 the WeChat button has no listener, so only Alipay can be chosen.
		assertFalse(dialog.findViewById(R.id.WXPay).hasOnClickListeners());
		dialog.findViewById(R.id.zfb_pay).performClick();
		waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
		// The order records PayWay "ZFB" even though payment failed; the page then finishes
		// without starting the success screen.
		assertEquals("ZFB", lastOrder().get("PayWay").getAsString());
		assertTrue(activity.isFinishing());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void alipayPaidOpensSuccessScreen() throws Exception {
		Dialog dialog = payDialog(2);
		// The paid answer has to be set before the Alipay button is clicked.
		PayTask.answerPaid(true);
		dialog.findViewById(R.id.zfb_pay).performClick();
		Intent next = waitStarted();
		assertEquals(SignUpPaySuccessActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(lastOrder().get("Order_Idx").getAsString(), next.getStringExtra("OrderID"));
	}

	@Test
	public void wechatPayWithoutWechatSaysSo() throws Exception {
		Dialog dialog = payDialog(2);
		dialog.findViewById(R.id.WXPay).performClick();
		// With no WeChat app known to the test environment, the click only shows a toast and the
		// page stays open.
		assertEquals("请检查是否安装微信", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void expiredTokenAsksForLogin() throws Exception {
		// Replaces the token with tok-expired, which the test expects the server to refuse.
		AppContents.getUserInfo().setLoginInfo("reader", "", 1001, "tok-expired", "13800000000");
		signUp(2);
		Intent next = waitStarted();
		assertEquals("请重新登录", ShadowToast.getTextOfLatestToast());
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		assertNull(lastOrder());
	}

	@Test
	public void snapUpLinkOpensPromotionOrder() {
		link("http://cms-ui.example/SnapUp?GoodsID=1");
		Intent next = shadowOf(activity).getNextStartedActivity();
		// The promotion screen is checked by class name, and GoodsID becomes promotions_Idx.
		assertEquals("com.raltetix.news.sjnmg.test.ReOrderActivity", next.getComponent().getClassName());
		assertEquals(1, next.getIntExtra("promotions_Idx", 0));
	}

	@Test
	public void snapUpLinkWithMoreParametersOpensThePromotionOrder() {
		// A parameter after GoodsID must not change the parsed id.
		link("http://cms-ui.example/SnapUp?GoodsID=2&From=list");
		assertEquals(2, shadowOf(activity).getNextStartedActivity().getIntExtra("promotions_Idx", 0));
	}

	/**
	 * Holds every value the page's file callback receives, with files::add used as that callback;
	 * a null entry means the page was answered with no file.
	 */
	private final List<Uri> files = new ArrayList<Uri>();

	private void chooseFile() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		WebView web = (WebView) activity.findViewById(R.id.web_service);
		web.getWebChromeClient().openFileChooser(files::add, "", "");
	}

	@Test
	public void photoDialogClosedWithBackAnswersThePage() {
		chooseFile();
		ShadowDialog.getLatestDialog().cancel();
		ShadowLooper.idleMainLooper();
		chooseFile();
		// Cancelling must answer the pending callback with null exactly once, and a second chooser
		// call must still show a fresh dialog.
		assertEquals(Arrays.asList((Uri) null), files);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void aPickedImageWithoutAPathAnswersThePage() {
		chooseFile();
		ShadowDialog.getLatestDialog().findViewById(R.id.choose_bypic).performClick();
		// A picked content uri with no file path still answers the callback, but with null.
		activity.onActivityResult(0, android.app.Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/9")));
		assertEquals(Arrays.asList((Uri) null), files);
	}

	@Test
	public void backGoesBackInThePageFirst() {
		WebView web = (WebView) activity.findViewById(R.id.web_service);
		// When the page can go back, back must call goBack once and keep the activity open.
		shadowOf((android.webkit.WebView) web.getView()).setCanGoBack(true);
		activity.onBackPressed();
		assertFalse(activity.isFinishing());
		assertEquals(1, shadowOf((android.webkit.WebView) web.getView()).getGoBackInvocations());
	}

	@Test
	public void loginGoesOnlyToTheSignUpSite() {
		WebView web = (WebView) activity.findViewById(R.id.web_service);
		android.webkit.WebView page = (android.webkit.WebView) web.getView();
		link("http://vote/1");
		// SetConfig receives the user name and the token as its first two string arguments.
		assertTrue(shadowOf(page).getLastLoadedUrl().startsWith("javascript:SetConfig(\"reader\",\"tok-reader\","));
		web.loadUrl("http://other.example/p");
		// The test reports the finished page itself; once the page is on another host, the vote
		// link must not inject SetConfig.
		web.getWebViewClient().onPageFinished(web, "http://other.example/p");
		link("http://vote/1");
		assertFalse(shadowOf(page).getLastLoadedUrl().contains("SetConfig"));
	}
}
