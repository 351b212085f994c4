package com.raltetix.news.sjnmg.common;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Context;

@RunWith(RobolectricTestRunner.class)
public class AppContentsTest {

	@Test
	public void loginIsKeptAcrossInitUntilCleared() {
		Context context = RuntimeEnvironment.getApplication();
		AppContents.init(context);
		AppContents.getUserInfo().setLoginInfo("reader", "", 1001, "tok-reader", "13800000000");

		AppContents.init(context);
		assertEquals("reader", AppContents.getUserInfo().getUserName());
		assertEquals(1001, AppContents.getUserInfo().getUserId());
		assertEquals("tok-reader", AppContents.getUserInfo().getSessionId());
		assertEquals("13800000000", AppContents.getUserInfo().getTel());

		AppContents.getUserInfo().clearLoginInfo();
		AppContents.init(context);
		assertEquals("", AppContents.getUserInfo().getSessionId());
		assertEquals(0, AppContents.getUserInfo().getUserId());
	}
}
