package com.solvolor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.solvolor.base.activity.MainActivity;
import com.solvolor.base.activity.WelcomeActivity;
import com.solvolor.common.FileUtil;
import com.solvolor.database.TripDao;
import com.solvolor.model.Trip;
import com.solvolor.ui.viewpager.ViewPagerTabHost;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

/** The helpers the job tests share: the app's start, waiting for its threads, toasts, dialogs, sign-in. */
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

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The app's start: WelcomeActivity, one second, then the MainActivity it opens. */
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

	/** The app's start, then a tap on a tile of the home grid: the intent it sends. */
	public static Intent homeTile(int index) throws Exception {
		MainActivity main = start();
		GridView grid = (GridView) tab(main, 0).getView().findViewById(R.id.grid_view);
		grid.performItemClick(null, index, index);
		return shadowOf(main).getNextStartedActivity();
	}

	/** The fragment an AbsFragmentActivity shows. */
	@SuppressWarnings("unchecked")
	public static <T extends Fragment> T content(FragmentActivity activity) {
		return (T) activity.getSupportFragmentManager().findFragmentById(R.id.content_lay);
	}

	/** An AbsFragmentActivity created with its fragment added but no view yet, so a test can set the fragment up. */
	public static <A extends FragmentActivity> ActivityController<A> created(Class<A> cls, Intent intent) {
		ActivityController<A> c = Robolectric.buildActivity(cls, intent).create();
		c.get().getSupportFragmentManager().executePendingTransactions();
		return c;
	}

	/** A tap on the load-more footer, the list's last row. */
	public static void tapFooter(ListView list) {
		list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
	}

	/** The text of the last toast, shown through ToastUtils (its own layout) or Toast.makeText. */
	public static String lastToast() {
		Toast toast = ShadowToast.getLatestToast();
		if (toast != null && toast.getView() != null) {
			TextView text = (TextView) toast.getView().findViewById(R.id.toast_content);
			if (text != null) {
				return text.getText().toString();
			}
		}
		return ShadowToast.getTextOfLatestToast();
	}

	/** The last dialog shown that is not a progress dialog. */
	public static AlertDialog lastDialog() {
		for (int i = ShadowDialog.getShownDialogs().size() - 1; i >= 0; i--) {
			Dialog d = ShadowDialog.getShownDialogs().get(i);
			if (d instanceof AlertDialog && !(d instanceof ProgressDialog)) {
				return (AlertDialog) d;
			}
		}
		return null;
	}

	/** Presses a button of the dialog shown last. */
	public static void pressDialogButton(int which) {
		lastDialog().getButton(which).performClick();
		idle();
	}

	public static void confirmDialog() {
		pressDialogButton(DialogInterface.BUTTON_POSITIVE);
	}

	/**
	 * The app ignores a second favourite/trip tap within 800 ms of SystemClock. Its last tap time is
	 * static and outlives a test: a tap now, then the pause.
	 */
	public static void pauseBetweenTaps() {
		FileUtil.isFastDoubleClick(0);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(850));
	}

	/** The next activity the given one started, or null. */
	public static Intent nextStarted(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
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
			ShadowActivity.IntentForResult r;
			while ((r = shadowOf(a).getNextStartedActivityForResult()) != null) {
				if (r.requestCode >= 0) {
					got[0] = r.intent;
				}
			}
			return got[0] != null;
		});
		return got[0];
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

	/** Saves a DIY trip item as the detail screens' DIY buttons do. */
	public static Trip saveTrip(String id, String name, int type, double lat, double lon) {
		Trip trip = new Trip();
		trip.setId(id);
		trip.setName(name);
		trip.address = name + "路1号";
		trip.setType(type);
		trip.setLatitude(lat);
		trip.setLongitude(lon);
		trip.setPhone("4");
		trip.setPhoto(String.valueOf(System.currentTimeMillis()));
		new TripDao(RuntimeEnvironment.getApplication()).insertTrip(trip);
		return trip;
	}
}
