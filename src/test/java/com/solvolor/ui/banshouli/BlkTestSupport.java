package com.solvolor.ui.banshouli;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import com.solvolor.ui.R;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/** Helpers for the souvenir, line, coupon and guide job tests. */
public final class BlkTestSupport {

	private BlkTestSupport() {
	}

	/** Runs the main looper until the condition holds (loads run on their own threads). */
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

	/** The app ignores a second favourite tap within 800 ms of its clock (SystemClock). */
	public static void pauseBetweenTaps() {
		// The last tap time is static and outlives a test; a tap now, then the pause.
		com.solvolor.common.FileUtil.isFastDoubleClick(0);
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(850));
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Signs the demo user of the local server in, as the login screen leaves the preferences. */
	public static void login(Context ctx) {
		ctx.getSharedPreferences("my_data.properties", Context.MODE_PRIVATE).edit().putString("username", "demo")
				.putString("password", "123456").putString("nick", "小游").putString("telephone", "13800000000")
				.putString("freegouid", "FG0001").commit();
	}

	public static void logout(Context ctx) {
		ctx.getSharedPreferences("my_data.properties", Context.MODE_PRIVATE).edit().clear().commit();
	}

	/** Text of the last toast, also for the app's own toasts (ToastUtils, a custom view). */
	public static String toast() {
		Toast t = ShadowToast.getLatestToast();
		if (t != null && t.getView() != null) {
			TextView tv = (TextView) t.getView().findViewById(R.id.toast_content);
			if (tv != null) {
				return tv.getText().toString();
			}
		}
		return ShadowToast.getTextOfLatestToast();
	}

	/** The last dialog shown that is not a progress dialog. */
	public static AlertDialog latestAlert() {
		for (int i = ShadowDialog.getShownDialogs().size() - 1; i >= 0; i--) {
			Dialog d = ShadowDialog.getShownDialogs().get(i);
			if (d instanceof AlertDialog && !(d instanceof ProgressDialog)) {
				return (AlertDialog) d;
			}
		}
		return null;
	}

	public static Intent nextStarted(Activity a) {
		return shadowOf(a).getNextStartedActivity();
	}

	/** Waits until the activity starts one of the given class and returns its intent. */
	public static Intent waitStarted(final Activity a, final Class<?> cls) throws Exception {
		final Intent[] got = new Intent[1];
		waitFor(() -> {
			Intent i;
			while ((i = shadowOf(a).getNextStartedActivity()) != null) {
				if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) {
					got[0] = i;
				}
			}
			return got[0] != null;
		});
		return got[0];
	}

	/** Waits until the activity starts one for a result (the payment plugin) and returns its intent. */
	public static Intent waitStartedForResult(final Activity a) throws Exception {
		final Intent[] got = new Intent[1];
		waitFor(() -> {
			org.robolectric.shadows.ShadowActivity.IntentForResult r;
			while ((r = shadowOf(a).getNextStartedActivityForResult()) != null) {
				if (r.requestCode >= 0) {
					got[0] = r.intent;
				}
			}
			return got[0] != null;
		});
		return got[0];
	}
}
