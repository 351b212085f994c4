// Stand-in for the Umeng share SDK's com.umeng.socialize.media.WBShareCallBackActivity (not
// served): the Weibo share callback screen; with no Weibo it has nothing to hand on.
package com.umeng.socialize.media;

import android.app.Activity;

/**
 * Empty here, unlike Umeng's, which relays Weibo share results.
 */
public class WBShareCallBackActivity extends Activity {
}
