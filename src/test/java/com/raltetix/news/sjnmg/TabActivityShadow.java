package com.raltetix.news.sjnmg;

import android.app.TabActivity;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityGroup;

/**
 * Replaces Robolectric's TabActivity shadow, whose getTabHost() hands out a TabHost that is not in
 * the layout: with no methods of its own, the real getTabHost() returns the layout's TabHost.
 */
@Implements(TabActivity.class)
public class TabActivityShadow extends ShadowActivityGroup {
}
