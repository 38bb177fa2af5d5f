package com.solvolor.ui.hotels;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;

import com.solvolor.base.activity.MainActivity;
import com.solvolor.common.FileUtil;
import com.solvolor.ui.AppTestSupport;
import com.solvolor.ui.R;

import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Field;
import java.time.Duration;

import java.util.concurrent.Callable;

/** Small helpers for the hotel, restaurant and favourite job tests. */
public final class JobTestSupport {

	private JobTestSupport() {
	}

	/** Runs the main looper until the condition holds (the app's loads run on their own threads). */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("condition not met in time");
			}
			Thread.sleep(20);
		}
	}

	/** The app's start (WelcomeActivity, MainActivity), then a tap on a tile of the home grid. */
	public static Intent homeTile(int index) throws Exception {
		MainActivity main = AppTestSupport.start();
		GridView grid = (GridView) AppTestSupport.tab(main, 0).getView().findViewById(R.id.grid_view);
		grid.performItemClick(null, index, index);
		return shadowOf(main).getNextStartedActivity();
	}

	/** Presses a button of the dialog shown last. */
	public static void pressDialogButton(int which) {
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		dialog.getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static void confirmDialog() {
		pressDialogButton(DialogInterface.BUTTON_POSITIVE);
	}

	/** The app ignores a second favourite/trip tap within 800 ms (of the system clock). */
	public static void pauseBetweenTaps() {
		ShadowSystemClock.advanceBy(Duration.ofMillis(850));
	}

	/** A new process starts with no tap remembered; the tests share one, so each starts afresh. */
	public static void forgetLastTap() throws Exception {
		Field last = FileUtil.class.getDeclaredField("lastClickTime");
		last.setAccessible(true);
		last.setLong(null, 0L);
	}
}
