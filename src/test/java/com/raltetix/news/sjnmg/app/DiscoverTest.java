/*
 * Tests that drive the discover tab, the classified-ad list, the ad detail and the contribution
 * page through AppHost, reading screen data from CmsServer.data(), a Gson object each test edits
 * before launching. Each test gets a fresh AppHost and freshly reset CMS data, and clears the
 * ORMLite helper afterwards. Assertions check three things: the extras of the intents that screens
 * start, views looked up by id name, and what Robolectric records (toasts, started activities,
 * permission requests).
 */
package com.raltetix.news.sjnmg.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.raltetix.news.sjnmg.AppHost;
import com.raltetix.news.sjnmg.page.ShopTongling;
import com.raltetix.news.sjnmg.page.TouGaoXSBN;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import example.cms.CmsServer;

/** The discover tab (InteractiveActivity), the classified ads and their detail through the CMS stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverTest {
	private final Context app = RuntimeEnvironment.getApplication();
	private AppHost host;

	@Before
	public void setUp() {
		host = new AppHost(null);
		// Tests add arrays such as Events and Ads to the shared data, so it is reset before each
		// test to keep one test's data out of the next.
		CmsServer.reset();
	}

	@After
	public void tearDown() {
		// Drops the helper OpenHelperManager holds, so the next test does not reuse it.
		OpenHelperManager.setHelper(null);
	}

	@Test
	public void discoverListsTheEventsAndOpensWhatItLists() {
		// Two events; only the second has an ImageUrl, and the tap below picks that one, so each
		// extra checked afterwards must come from its Id, Title, Description, Url and ImageUrl.
		CmsServer.data().add("Events", JsonParser.parseString("["
				+ "{'Id': 1, 'Title': '读者见面会', 'Description': '免费', 'Url': 'http://vote.example/a/1'},"
				+ "{'Id': 2, 'Title': '亲子马拉松', 'Description': '50 元', 'ImageUrl': 'http://vote.example/2.jpg',"
				+ " 'Url': 'http://vote.example/a/2'}]"));
		host.launch(new Intent(app, InteractiveActivity.class));
		// A count of 2 means one row per event, with no header or footer rows in this list.
		assertEquals(2, ((ListView) host.find("hotlist_view")).getCount());
		host.item("hotlist_view", 1);
		Intent signUp = host.top().getIntent();
		assertEquals(SignUpWebActivity.class, host.top().getClass());
		assertEquals("http://vote.example/a/2", signUp.getStringExtra("INTENT_LINK_URL"));
		assertEquals("亲子马拉松", signUp.getStringExtra("ActivitName"));
		assertEquals("50 元", signUp.getStringExtra("ActivityDescription"));
		assertEquals("http://vote.example/2.jpg", signUp.getStringExtra("ImageUrl"));
		assertEquals(2, signUp.getIntExtra("ActionId", 0));
		// Finish and settle so the discover screen is on top again before the next tap.
		host.top().finish();
		host.settle();
		host.tap("second_zou");
		assertEquals(ShopTongling.class, host.top().getClass());
		host.top().finish();
		host.settle();
		host.tap("thid_zou");
		Intent ads = host.top().getIntent();
		assertEquals(SortListNeActivity.class, host.top().getClass());
		assertEquals(1, ads.getIntExtra("ClassifyId", 0));
		assertEquals("分类信息", ((TextView) host.find("title_textview")).getText().toString());
	}

	@Test
	public void anAdsCallRowDialsAndItsAddressOpensThePlace() {
		// No Ads are seeded here, so the row and the expected phone number and coordinates come
		// from whatever CmsServer.reset() leaves.
		host.launch(new Intent(app, SortListNeActivity.class).putExtra("ClassifyId", 1).putExtra("name", "招聘"));
		ListView list = (ListView) host.find("sortylist_view");
		host.item("sortylist_view", list.getHeaderViewsCount());
		host.find("call_sortlay").performClick();
		// getNextStartedActivity removes the intent it returns, so the second call below sees the
		// map intent and not the dial one.
		Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:0471-6000001", dial.getDataString());
		host.find("dizhi_sotail").performClick();
		assertEquals("geo:40.1,111.1", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
	}

	@Test
	public void submittingAsksForStorageFirst() {
		// With storage denied, the tap must ask for the permission instead of opening the
		// contribution page.
		shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		InteractiveActivity discover = (InteractiveActivity) host.launch(new Intent(app, InteractiveActivity.class));
		host.tap("first_jujia");
		assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
				shadowOf(discover).getLastRequestedPermission().requestedPermissions[0]);
		assertEquals(InteractiveActivity.class, host.top().getClass());
		// The permission result is fed in by hand: a denial only shows the toast, and a grant then
		// opens TouGaoXSBN once the looper settles.
		discover.onRequestPermissionsResult(0, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
				new int[] { PackageManager.PERMISSION_DENIED });
		assertEquals("您未赋予权限，投稿功能不能使用", ShadowToast.getTextOfLatestToast());
		discover.onRequestPermissionsResult(0, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
				new int[] { PackageManager.PERMISSION_GRANTED });
		host.settle();
		assertEquals(TouGaoXSBN.class, host.top().getClass());
	}

	@Test
	public void aPickedFileThatIsNotThereAnswersThePageWithNothing() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		TouGaoXSBN page = (TouGaoXSBN) host.launch(new Intent(app, TouGaoXSBN.class));
		// Collects each value the page hands back to the chooser callback; the expected list holds
		// exactly one null.
		List<Uri> got = new ArrayList<Uri>();
		((com.tencent.smtt.sdk.WebView) page.findViewById(com.raltetix.news.sjnmg.R.id.webview_xsbn))
				.getWebChromeClient().openFileChooser(got::add, "", "");
		host.settle();
		host.answer(Uri.parse("file:///sdcard/none.jpg"));
		assertEquals(Arrays.asList((Uri) null), got);
	}

	@Test
	public void aPickerAnswerWithNoUploadWaitingIsLeftAlone() {
		TouGaoXSBN page = (TouGaoXSBN) host.launch(new Intent(app, TouGaoXSBN.class));
		// Request code 0, cancelled and no data, with no file chooser open; the test only checks
		// that the page stays on top.
		page.onActivityResult(0, android.app.Activity.RESULT_CANCELED, null);
		assertEquals(TouGaoXSBN.class, host.top().getClass());
	}

	/**
	 * Selects the last row and idles the looper, then sends scroll state 0 (SCROLL_STATE_IDLE) to
	 * the list's own scroll listener, which this test relies on to fetch the next page; settle
	 * lets that load finish.
	 */
	private void scrollToTheEnd(ListView list) {
		list.setSelection(list.getCount() - 1);
		ShadowLooper.idleMainLooper();
		shadowOf(list).getOnScrollListener().onScrollStateChanged(list, 0);
		host.settle();
	}

	/**
	 * Data rows only; for example, a count of 17 with one header and one footer gives 15.
	 */
	private int rows(ListView list) {
		return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	@Test
	public void theClassifiedListPagesAndOpensADetail() {
		// 17 ads; numbers 1 to 16 are in class 1 and number 17 is in class 2, so the class-1 list
		// can show at most 16. Ad 16's phone becomes "0471-600000" + 16 = "0471-60000016".
		JsonArray ads = new JsonArray();
		for (int i = 1; i <= 17; i++) {
			JsonObject ad = new JsonObject();
			ad.addProperty("ClassifyId", i == 17 ? 2 : 1);
			ad.addProperty("Title", "招聘 " + i);
			ad.addProperty("Address", "新华路 " + i + " 号");
			ad.addProperty("Phone", "0471-600000" + i);
			ad.addProperty("Detail", "详情 " + i);
			ads.add(ad);
		}
		CmsServer.data().add("Ads", ads);
		host.launch(new Intent(app, SortListNeActivity.class).putExtra("ClassifyId", 1).putExtra("name", "招聘"));
		ListView list = (ListView) host.find("sortylist_view");
		assertEquals(15, rows(list));
		// A page whose one entry is not an object; the row count must stay at 15.
		CmsServer.data().add("Ads", JsonParser.parseString("[1]"));
		scrollToTheEnd(list);
		assertEquals(15, rows(list));
		// With the real ads back, the next page adds the sixteenth class-1 ad, and the footer is
		// gone afterwards.
		CmsServer.data().add("Ads", ads);
		scrollToTheEnd(list);
		assertEquals(16, rows(list));
		assertEquals(0, list.getFooterViewsCount());
		// Position header count + 15 is the sixteenth data row, which is ad 16.
		host.item("sortylist_view", list.getHeaderViewsCount() + 15);
		assertEquals(SortbyDetailActivity.class, host.top().getClass());
		assertEquals("招聘 16", ((TextView) host.find("title_sorttext")).getText().toString());
		assertEquals("新华路 16 号", ((TextView) host.find("addre_sort")).getText().toString());
		assertEquals("0471-60000016", ((TextView) host.find("phone_sshu")).getText().toString());
		assertEquals("详情 16", ((TextView) host.find("every_sortcent")).getText().toString());
	}
}
