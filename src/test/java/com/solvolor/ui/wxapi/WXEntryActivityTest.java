package com.solvolor.ui.wxapi;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** WeChat's callback screen is registered and starts (and, with nothing to answer, closes). */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

	@Test
	public void startsAndCloses() {
		WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
		assertTrue(activity.isFinishing());
	}
}
