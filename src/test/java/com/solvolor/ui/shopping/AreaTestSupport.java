package com.solvolor.ui.shopping;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.solvolor.ui.R;

import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import java.util.concurrent.Callable;

/** Helpers shared by the shopping, leisure, festival and order tests. */
public final class AreaTestSupport {

	private AreaTestSupport() {
	}

	/** Runs the main looper until the condition holds (the loaders run on their own threads). */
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

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@SuppressWarnings("unchecked")
	public static <T> T fragmentOf(FragmentActivity activity) {
		return (T) activity.getSupportFragmentManager().findFragmentById(R.id.content_lay);
	}

	/** Presses a button of the dialog shown last. */
	public static void pressDialogButton(int which) {
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(which).performClick();
		idle();
	}

	public static void confirmDialog() {
		pressDialogButton(DialogInterface.BUTTON_POSITIVE);
	}

	/** The app ignores a second favourite/trip tap within 800 ms. */
	public static void pauseBetweenTaps() {
		ShadowSystemClock.advanceBy(Duration.ofMillis(850));
	}
}
