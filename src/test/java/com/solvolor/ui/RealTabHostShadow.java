package com.solvolor.ui;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Robolectric's own TabHost shadow keeps tabs in a list of its own: it puts the tab indicators
 * into the TabHost instead of its TabWidget and never shows a tab's content, so the main screen's
 * ViewPagerTabHost (which shows its pager as every tab's content) would show nothing. This shadow
 * implements nothing, so TabHost runs its real Android code, as on a device.
 */
@Implements(TabHost.class)
public class RealTabHostShadow extends ShadowViewGroup {

	/** Likewise for the tab specs, whose indicator and content the real TabHost reads. */
	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpecShadow {
	}
}
