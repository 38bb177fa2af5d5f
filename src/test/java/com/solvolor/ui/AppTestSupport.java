package com.solvolor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;
import android.widget.Toast;

import com.solvolor.base.activity.MainActivity;
import com.solvolor.base.activity.WelcomeActivity;
import com.solvolor.ui.viewpager.ViewPagerTabHost;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

/** Helpers for the start, home-tab and account job tests. */
public final class AppTestSupport {

	private AppTestSupport() {
	}

	/** Runs the main looper until the condition holds (the app's loads run on their own threads). */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			if (condition.call()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("condition not met in time");
			}
			Thread.sleep(20);
		}
	}

	/** Lets the app's threads and the main looper run for the given time. */
	public static void runFor(long millis) throws Exception {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(20);
		}
	}

	/**
	 * The app's start: WelcomeActivity, one second, then the MainActivity it opens.
	 */
	public static MainActivity start() throws Exception {
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		Intent next = shadowOf(welcome).getNextStartedActivity();
		assertNotNull(next);
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		return main;
	}

	/** The fragment of a main tab (0 home, 1 guides, 2 my, 3 more). */
	public static Fragment tab(MainActivity main, int position) {
		ViewPagerTabHost host = (ViewPagerTabHost) main.findViewById(R.id.main_content_lay);
		return main.getSupportFragmentManager().findFragmentByTag(
				"android:switcher:" + host.getViewPager().getId() + ":" + position);
	}

	/** Selects a main tab as a tap on its indicator does. */
	public static void selectTab(MainActivity main, int position) {
		ViewPagerTabHost host = (ViewPagerTabHost) main.findViewById(R.id.main_content_lay);
		host.setCurrentTab(position);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
	}

	/** The fragment an AbsFragmentActivity shows. */
	public static Fragment content(FragmentActivity activity) {
		return activity.getSupportFragmentManager().findFragmentById(R.id.content_lay);
	}

	/** The text of the last toast, shown through ToastUtils (its own layout) or Toast.makeText. */
	public static String lastToast() {
		Toast toast = ShadowToast.getLatestToast();
		if (toast == null) {
			return null;
		}
		if (toast.getView() != null && toast.getView().findViewById(R.id.toast_content) != null) {
			return ((TextView) toast.getView().findViewById(R.id.toast_content)).getText().toString();
		}
		return ShadowToast.getTextOfLatestToast();
	}

	public static AlertDialog lastDialog() {
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	/** The next activity the given one started, or null. */
	public static Intent nextStarted(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}
}
