package com.solvolor.ui.sightseeing;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.solvolor.ui.R;

import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

/** Small helpers for the sightseeing and payment tests. */
final class SightseeingTestSupport {

	private SightseeingTestSupport() {
	}

	/** Runs the main looper until the condition holds (loads and pay calls run on other threads). */
	static void waitFor(Callable<Boolean> condition) throws Exception {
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

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@SuppressWarnings("unchecked")
	static <T> T fragmentOf(FragmentActivity activity) {
		return (T) activity.getSupportFragmentManager().findFragmentById(R.id.content_lay);
	}

	static AlertDialog latestDialog() {
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	static String latestDialogMessage() {
		AlertDialog dialog = latestDialog();
		return dialog == null ? null : String.valueOf(shadowOf(dialog).getMessage());
	}

	static void pressDialogButton(int which) {
		latestDialog().getButton(which).performClick();
		idle();
	}

	static void confirmDialog() {
		pressDialogButton(DialogInterface.BUTTON_POSITIVE);
	}

	static String latestToast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** The stored sign-in the booking screens and the order server need. */
	static void signIn(Context ctx) {
		ctx.getSharedPreferences("my_data.properties", Context.MODE_PRIVATE).edit()
				.putString("username", "demo").putString("password", "123456")
				.putString("nick", "小游").putString("telephone", "13800000000").commit();
	}

	/** The app ignores a second favourite/trip tap within 800 ms (of the system clock). */
	static void pauseBetweenTaps() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(850));
	}
}
