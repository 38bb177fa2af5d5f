package com.solvolor.base.activity;

import static com.solvolor.ui.AppTestSupport.lastToast;
import static com.solvolor.ui.AppTestSupport.nextStarted;
import static com.solvolor.ui.AppTestSupport.runFor;
import static com.solvolor.ui.AppTestSupport.selectTab;
import static com.solvolor.ui.AppTestSupport.start;
import static com.solvolor.ui.AppTestSupport.tab;
import static com.solvolor.ui.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TabWidget;
import android.widget.TextView;

import com.solvolor.services.MyLocationService;
import com.solvolor.ui.HomeFragment;
import com.solvolor.ui.MoreFragment;
import com.solvolor.ui.MysiteFragment;
import com.solvolor.ui.R;
import com.solvolor.ui.application.Myapplication;
import com.solvolor.ui.gonglue.GonglueGridViewFragment;

import localserver.LocalServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import com.solvolor.ui.RealTabHostShadow;
import org.robolectric.RuntimeEnvironment;

/** The start reaches MainActivity with its four tabs; the double-back rule. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { RealTabHostShadow.class, RealTabHostShadow.RealTabSpecShadow.class })
public class StartTest {

	private Context ctx;

	@Before
	public void setUp() {
		LocalServer.ensureStarted();
		ctx = RuntimeEnvironment.getApplication();
		ctx.getSharedPreferences("my_data.properties", Context.MODE_PRIVATE).edit().clear().commit();
	}

	@Test
	public void startReachesMainActivityWithItsFourTabs() throws Exception {
		assertTrue(RuntimeEnvironment.getApplication() instanceof Myapplication);
		MainActivity main = start();
		TabWidget tabs = (TabWidget) main.findViewById(android.R.id.tabs);
		assertEquals(4, tabs.getTabCount());
		int[] titles = { R.string.tab_item_home, R.string.tab_item_recommend, R.string.tab_item_mysite,
				R.string.tab_item_more };
		for (int i = 0; i < 4; i++) {
			TextView title = (TextView) tabs.getChildTabViewAt(i).findViewById(R.id.main_indicator_tv);
			assertEquals(ctx.getString(titles[i]), title.getText().toString());
		}
		assertTrue(tab(main, 0) instanceof HomeFragment);
		assertTrue(tab(main, 1) instanceof GonglueGridViewFragment);
		assertTrue(tab(main, 2) instanceof MysiteFragment);
		assertTrue(tab(main, 3) instanceof MoreFragment);
		assertEquals(ctx.getString(R.string.app_name), main.manageNameText.getText().toString());
		// The location service is started by the home tab with an intent Android accepts.
		Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertNotNull(service);
		assertEquals(MyLocationService.ACTION, service.getAction());
		assertEquals(ctx.getPackageName(), service.getPackage());
		// With nobody logged in, the start does not loop into the login screen.
		runFor(2500);
		assertNull(nextStarted(main));
		assertFalse(main.isFinishing());
	}

	@Test
	public void eachTabShowsItsContentWhenSelected() throws Exception {
		ctx.getSharedPreferences("my_data.properties", Context.MODE_PRIVATE).edit().putString("username", "demo")
				.putString("password", "123456").commit();
		MainActivity main = start();
		final HomeFragment home = (HomeFragment) tab(main, 0);
		waitFor(() -> home.getView().findViewById(R.id.custom_space) != null
				&& ((android.view.ViewGroup) home.getView().findViewById(R.id.custom_space)).getChildCount() == 3);
		selectTab(main, 1);
		assertEquals(ctx.getString(R.string.tab_item_recommend), main.manageNameText.getText().toString());
		final android.widget.AdapterView<?> guides = (android.widget.AdapterView<?>) tab(main, 1).getView()
				.findViewById(R.id.gonglue_gridview);
		waitFor(() -> guides.getAdapter() != null && guides.getAdapter().getCount() > 1);
		selectTab(main, 2);
		assertEquals(ctx.getString(R.string.tab_item_mysite), main.manageNameText.getText().toString());
		assertEquals(View.VISIBLE, tab(main, 2).getView().findViewById(R.id.user_login_btn).getVisibility());
		runFor(1500);
		assertNull(nextStarted(main));
		selectTab(main, 3);
		assertEquals(ctx.getString(R.string.tab_item_more), main.manageNameText.getText().toString());
		assertTrue(tab(main, 3).getView().findViewById(R.id.setting_version_update).isShown());
	}

	@Test
	public void aFirstBackShowsTheExitTipAndASecondWithinTwoSecondsSavesTheNoticesAndExits() throws Exception {
		MainActivity main = start();
		waitFor(() -> main.noticeList != null && !main.noticeList.isEmpty());
		assertTrue(main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertFalse(main.isFinishing());
		assertEquals(ctx.getString(R.string.tip_exit_app), lastToast());
		// More than two seconds later (the app reads the wall clock) it only shows the tip again.
		Thread.sleep(2100);
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(main.isFinishing());
		assertTrue(main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertTrue(main.isFinishing());
		assertTrue(main.noticeStore.containsId(main.noticeList.get(0).ids));
		Intent stopped = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService();
		assertNotNull(stopped);
		assertEquals(ctx.getPackageName(), stopped.getPackage());
	}

	@Test
	public void leavingTheSplashAndComingBackOpensTheMainScreenOnceAfterTheResume() {
		org.robolectric.android.controller.ActivityController<WelcomeActivity> splash = org.robolectric.Robolectric
				.buildActivity(WelcomeActivity.class).setup();
		org.robolectric.shadows.ShadowLooper looper = shadowOf(android.os.Looper.getMainLooper());
		looper.idleFor(java.time.Duration.ofMillis(500));
		splash.pause();
		looper.idleFor(java.time.Duration.ofSeconds(1));
		assertNull(nextStarted(splash.get()));
		splash.resume();
		looper.idleFor(java.time.Duration.ofSeconds(2));
		assertEquals(MainActivity.class.getName(), nextStarted(splash.get()).getComponent().getClassName());
		assertNull(nextStarted(splash.get()));
	}
}
