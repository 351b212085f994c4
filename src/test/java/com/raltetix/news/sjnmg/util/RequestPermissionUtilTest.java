package com.raltetix.news.sjnmg.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

import android.app.Activity;

@RunWith(RobolectricTestRunner.class)
public class RequestPermissionUtilTest {
	private int calls;

	private final RequestPermissionUtil.RequestListener listener = new RequestPermissionUtil.RequestListener() {
		@Override
		public void callBack() {
			calls++;
		}
	};

	@Test
	public void asksOnlyForWhatIsNotGrantedAndCallsBackWhenAllAre() {
		Activity activity = Robolectric.setupActivity(Activity.class);
		shadowOf(activity).grantPermissions(RequestPermissionUtil.READ_PHONE_STATE);

		RequestPermissionUtil.request(activity, 0, listener, RequestPermissionUtil.READ_PHONE_STATE,
				RequestPermissionUtil.CAMERA);
		PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
		assertEquals(0, request.requestCode);
		assertArrayEquals(new String[] { RequestPermissionUtil.CAMERA }, request.requestedPermissions);
		assertEquals(0, calls);

		Activity other = Robolectric.setupActivity(Activity.class);
		shadowOf(other).grantPermissions(RequestPermissionUtil.READ_PHONE_STATE, RequestPermissionUtil.CAMERA);
		RequestPermissionUtil.request(other, 0, listener, RequestPermissionUtil.READ_PHONE_STATE,
				RequestPermissionUtil.CAMERA);
		assertEquals(1, calls);
		assertNull(shadowOf(other).getLastRequestedPermission());
	}
}
