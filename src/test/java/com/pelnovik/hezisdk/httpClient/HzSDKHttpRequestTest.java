/*
 * Robolectric tests of two behaviours. Constructing HzSDKHttpRequest replaces a stored lastUse day
 * with today's, in yyyy_MM_dd form. With external storage removed and marked removable,
 * HzSDKFileUtils falls back to the app's internal cache directory.
 */
package com.pelnovik.hezisdk.httpClient;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.Environment;

import com.pelnovik.hezisdk.utils.HzSDKFileUtils;
import com.pelnovik.hezisdk.utils.HzSDKPrefs;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HzSDKHttpRequestTest {
	/**
	 * The Robolectric application is the context for both tests' prefs and file utilities.
	 */
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void aDayWithoutLogsMovesTheUploadOnToToday() {
		HzSDKPrefs.put(context, "lastUse", "2026_01_01");
		new HzSDKHttpRequest(context);
		assertEquals(new SimpleDateFormat("yyyy_MM_dd").format(new Date()), HzSDKPrefs.get(context, "lastUse", ""));
	}

	@Test
	public void removedCardLeavesTheCacheOnTheDevice() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		ShadowEnvironment.setExternalStorageRemovable(Environment.getExternalStorageDirectory(), true);
		assertEquals(context.getCacheDir(), new HzSDKFileUtils(context).getCacheDir());
	}
}
