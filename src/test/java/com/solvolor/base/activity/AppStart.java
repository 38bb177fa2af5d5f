package com.solvolor.base.activity;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TabWidget;
import android.widget.TextView;

import com.solvolor.model.ViewItem;
import com.solvolor.ui.HomeFragment;
import com.solvolor.ui.R;
import com.solvolor.ui.RealTabHostShadow;
import com.solvolor.ui.viewpager.ViewPagerTabHost;

import localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * The start (README): the local server, then the launcher WelcomeActivity under Robolectric, one
 * second of splash, the MainActivity it opens, and what that screen shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { RealTabHostShadow.class, RealTabHostShadow.RealTabSpecShadow.class })
public class AppStart {

	@Test
	public void start() throws Exception {
		LocalServer.ensureStarted();
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		Intent next = shadowOf(welcome).getNextStartedActivity();
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		ViewPagerTabHost host = (ViewPagerTabHost) main.findViewById(R.id.main_content_lay);
		HomeFragment home = (HomeFragment) main.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + host.getViewPager().getId() + ":0");
		TextView banner = (TextView) home.getView().findViewById(R.id.article_title);
		// The banner loads from the server; its title shows once the carousel turns (every 3 s).
		long end = System.currentTimeMillis() + 15000;
		while (banner.getText().length() == 0 && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(20);
		}

		System.out.println("== " + main.getClass().getSimpleName() + ": "
				+ ((TextView) main.findViewById(R.id.manage_name)).getText());
		TabWidget tabs = (TabWidget) main.findViewById(android.R.id.tabs);
		StringBuilder titles = new StringBuilder();
		for (int i = 0; i < tabs.getTabCount(); i++) {
			titles.append(i == 0 ? "" : " | ").append(
					((TextView) tabs.getChildTabViewAt(i).findViewById(R.id.main_indicator_tv)).getText());
		}
		System.out.println("tabs: " + titles);
		System.out.println("banner: " + banner.getText());
		GridView grid = (GridView) home.getView().findViewById(R.id.grid_view);
		StringBuilder tiles = new StringBuilder();
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			tiles.append(i == 0 ? "" : " | ").append(((ViewItem) grid.getAdapter().getItem(i)).title);
		}
		System.out.println("tiles: " + tiles);
	}
}
