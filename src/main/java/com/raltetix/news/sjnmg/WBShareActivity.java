/*
 * Empty subclass that takes all its behavior from the library's share callback activity.
 */
package com.raltetix.news.sjnmg;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {

}
