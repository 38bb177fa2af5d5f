/*
 * Robolectric tests for the More tab (tab 3) and the screens it opens. They cover its navigation,
 * the about page, the server version check dialogs, cache clearing with and without external
 * storage, and loading the server version only on first show. They also cover the traffic menu and
 * its web pages, the toilet finder's need for a stored location, and the tools page's hotline
 * dialog and ferry map. setUp starts the local server and clears "my_data.properties", so no
 * stored location carries over between tests. Tab-driven tests go through moreTab, which selects
 * the tab and waits for the server version. The other tests build one activity from an Intent that
 * carries its title in extra_name_name.
 */
package com.solvolor.ui;

import static com.solvolor.ui.AppTestSupport.content;
import static com.solvolor.ui.AppTestSupport.lastDialog;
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

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.solvolor.base.activity.MainActivity;
import com.solvolor.common.AppConstants;
import com.solvolor.ui.activity.AboutUsActivity;
import com.solvolor.ui.activity.UserFeedBackActivity;
import com.solvolor.ui.gongju.GongjuActivity;
import com.solvolor.ui.gongju.GongjuDetailActivity;
import com.solvolor.ui.gongju.ToiletActivity;
import com.solvolor.ui.mymap.MyMapActivity;
import com.solvolor.ui.traffic.TrafficActivity;
import com.solvolor.ui.traffic.TrafficBusActivity;
import com.solvolor.ui.traffic.TrafficRoadActivity;
import com.solvolor.view.TouchImageView;

import localserver.LocalServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/** About, version check, clear cache, traffic, tools. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { RealTabHostShadow.class, RealTabHostShadow.RealTabSpecShadow.class })
public class MoreJobsTest {

	// Application context, fetched again for each test in setUp.
	private Context ctx;

	@Before
	public void setUp() {
		LocalServer.ensureStarted();
		ctx = RuntimeEnvironment.getApplication();
		// Removes any stored my_latitude and my_longitude, so the toilet row starts with no
		// location.
		ctx.getSharedPreferences("my_data.properties", Context.MODE_PRIVATE).edit().clear().commit();
	}

	// Selects tab 3 before waiting, because the version is only fetched once the tab is shown (see
	// theMoreTabLoadsTheServerVersionOnlyWhenFirstShown). Waiting without selecting would never
	// succeed.
	private MoreFragment moreTab(MainActivity main) throws Exception {
		selectTab(main, 3);
		final MoreFragment more = (MoreFragment) tab(main, 3);
		waitFor(() -> more.versionInfo != null && more.versionInfo.androidType != null);
		return more;
	}

	@Test
	public void theMoreTabOpensItsScreens() throws Exception {
		MainActivity main = start();
		MoreFragment more = moreTab(main);
		// Parallel arrays: clicking ids[i] must start screens[i], e.g. more_traffic opens
		// TrafficActivity.
		int[] ids = { R.id.more_traffic, R.id.more_note, R.id.about_us, R.id.feedback };
		Class<?>[] screens = { TrafficActivity.class, GongjuActivity.class, AboutUsActivity.class,
				UserFeedBackActivity.class };
		for (int i = 0; i < ids.length; i++) {
			more.getView().findViewById(ids[i]).performClick();
			assertEquals(screens[i].getName(), nextStarted(main).getComponent().getClassName());
		}
	}

	@Test
	public void aboutUsShowsItsPage() throws Exception {
		Intent intent = new Intent(ctx, AboutUsActivity.class).putExtra("extra_name_name", ctx.getString(R.string.about_us));
		AboutUsActivity a = Robolectric.buildActivity(AboutUsActivity.class, intent).setup().get();
		assertEquals(ctx.getString(R.string.about_us), ((TextView) a.findViewById(R.id.title_tv)).getText().toString());
		// The about page is the first child of content_frame inside the activity's content
		// fragment. Its first text is the app name, and its second ends with a space followed by
		// the installed versionName.
		ViewGroup page = (ViewGroup) ((ViewGroup) content(a).getView().findViewById(R.id.content_frame)).getChildAt(0);
		assertEquals(ctx.getString(R.string.app_name), ((TextView) page.getChildAt(0)).getText().toString());
		String version = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName;
		assertTrue(((TextView) page.getChildAt(1)).getText().toString().endsWith(" " + version));
		assertEquals(View.VISIBLE, page.getVisibility());
	}

	@Test
	public void aNewerServerVersionOffersTheUpdate() throws Exception {
		MainActivity main = start();
		MoreFragment more = moreTab(main);
		// The server reports "2"; the update offer below shows this counts as newer, while
		// theSameVersionSaysItIsTheLatest sets "1" and gets the latest-version message instead.
		assertEquals("2", more.versionInfo.androidType);
		more.getView().findViewById(R.id.setting_version_update).performClick();
		AlertDialog dialog = lastDialog();
		assertEquals("2.0：新增语音导览与线路行程。", shadowOf(dialog).getMessage().toString());
		assertEquals("有新版是否更新？", shadowOf(dialog).getTitle().toString());
		// Pressing the positive button must dismiss the update dialog once the looper runs.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void theSameVersionSaysItIsTheLatest() throws Exception {
		MainActivity main = start();
		MoreFragment more = moreTab(main);
		// Overwrites the fetched value after loading but before the click, so the check compares
		// "1".
		more.versionInfo.androidType = "1";
		more.getView().findViewById(R.id.setting_version_update).performClick();
		assertEquals("已是最新版本", shadowOf(lastDialog()).getMessage().toString());
	}

	@Test
	public void clearingTheCacheEmptiesTheListsAndTheCacheFolder() throws Exception {
		// Seeds the two list preference files that clearing must empty.
		ctx.getSharedPreferences("list", 200).edit().putString("x", "1").commit();
		ctx.getSharedPreferences("leisureList", 200).edit().putString("x", "1").commit();
		// A banner picture and a list picture (ROOT_DIR + tag + "/" + id + ".png").
		for (String path : new String[] { AppConstants.CACHE_ROOT_DIR + "ad/AD9.png", AppConstants.ROOT_DIR + "hotel/H1.png" }) {
			File file = new File(path);
			file.getParentFile().mkdirs();
			FileOutputStream out = new FileOutputStream(file);
			out.write(1);
			out.close();
		}
		// Clearing only runs with storage reported as mounted; withoutAnSdCardTheCacheIsNotCleared
		// covers the other case.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		MainActivity main = start();
		final MoreFragment more = moreTab(main);
		more.getView().findViewById(R.id.setting_clean).performClick();
		// The progress dialog is set on the click and set back to null when the work ends. The
		// toast marks that end for waitFor.
		assertNotNull(more.progressDialog);
		waitFor(() -> "缓存清除完成!".equals(lastToast()));
		assertNull(more.progressDialog);
		assertTrue(ctx.getSharedPreferences("list", 200).getAll().isEmpty());
		assertTrue(ctx.getSharedPreferences("leisureList", 200).getAll().isEmpty());
		// The whole cache root directory must be gone, not just emptied.
		assertFalse(new File(AppConstants.CACHE_ROOT_DIR).exists());
		assertFalse(new File(AppConstants.ROOT_DIR + "hotel/H1.png").exists());
	}

	@Test
	public void withoutAnSdCardTheCacheIsNotCleared() throws Exception {
		// With storage removed, the click must only show the SD-card toast: no progress dialog
		// appears, and the seeded preference keeps "1".
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		ctx.getSharedPreferences("list", 200).edit().putString("x", "1").commit();
		MainActivity main = start();
		MoreFragment more = moreTab(main);
		more.getView().findViewById(R.id.setting_clean).performClick();
		assertEquals("SD卡不可用,请检查SD卡", lastToast());
		assertNull(more.progressDialog);
		assertEquals("1", ctx.getSharedPreferences("list", 200).getString("x", null));
	}

	@Test
	public void theMoreTabLoadsTheServerVersionOnlyWhenFirstShown() throws Exception {
		MainActivity main = start();
		MoreFragment more = (MoreFragment) tab(main, 3);
		// Waits 1500 ms on the home tab. versionInfo exists but androidType stays null, which
		// shows nothing was fetched before the tab was shown.
		runFor(1500);
		assertNull(more.versionInfo.androidType);
		moreTab(main);
		assertEquals("2", more.versionInfo.androidType);
		// After the tab switch, the title bar shows the More tab's label.
		assertEquals(ctx.getString(R.string.tab_item_more),
				((TextView) main.findViewById(R.id.manage_name)).getText().toString());
	}

	@Test
	public void theTrafficMenuOpensItsPagesAndTheMap() throws Exception {
		Intent intent = new Intent(ctx, TrafficActivity.class).putExtra("extra_name_name", ctx.getString(R.string.more_traffic));
		TrafficActivity a = Robolectric.buildActivity(TrafficActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		a.findViewById(R.id.bus_layout_activity_traffic).performClick();
		Intent bus = nextStarted(a);
		assertEquals(TrafficBusActivity.class.getName(), bus.getComponent().getClassName());
		a.findViewById(R.id.road_layout_activity_traffic).performClick();
		Intent road = nextStarted(a);
		assertEquals(TrafficRoadActivity.class.getName(), road.getComponent().getClassName());
		a.findViewById(R.id.parking_layout_activity_traffic).performClick();
		Intent parking = nextStarted(a);
		assertEquals(MyMapActivity.class.getName(), parking.getComponent().getClassName());
		// Parking and gasoline both open MyMapActivity and differ only in the types extra, "8" or
		// "9".
		assertEquals("8", parking.getStringExtra("types"));
		assertEquals(ctx.getString(R.string.parking), parking.getStringExtra("title"));
		a.findViewById(R.id.gasoline_layout_activity_traffic).performClick();
		assertEquals("9", nextStarted(a).getStringExtra("types"));

		TrafficBusActivity busPage = Robolectric.buildActivity(TrafficBusActivity.class, bus).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		// Each traffic page loads its fixed URL into its WebView on creation.
		assertEquals("http://mybus.xiamentd.com/", shadowOf((WebView) busPage.findViewById(R.id.webView)).getLastLoadedUrl());
		TrafficRoadActivity roadPage = Robolectric.buildActivity(TrafficRoadActivity.class, road).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shadowOf((WebView) roadPage.findViewById(R.id.webView)).getLastLoadedUrl().startsWith("http://map.baidu.com/"));
	}

	@Test
	public void theToiletRowNeedsAStoredLocation() throws Exception {
		Intent intent = new Intent(ctx, TrafficActivity.class).putExtra("extra_name_name", ctx.getString(R.string.more_traffic));
		TrafficActivity a = Robolectric.buildActivity(TrafficActivity.class, intent).setup().get();
		// With no stored coordinates, the toilet row shows the GPS toast and starts nothing.
		a.findViewById(R.id.wc_layout_activity_traffic).performClick();
		assertEquals("没有开启gps,定位不了！", lastToast());
		assertNull(nextStarted(a));
		// With coordinates stored, the row starts ACTION_VIEW on the finder URL. codex takes the
		// longitude 118.1 and codey takes the latitude 24.5.
		ctx.getSharedPreferences("my_data.properties", Context.MODE_PRIVATE).edit().putString("my_latitude", "24.5")
				.putString("my_longitude", "118.1").commit();
		a.findViewById(R.id.wc_layout_activity_traffic).performClick();
		Intent view = nextStarted(a);
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://www.citytour.example/tel/mobile_wc.jsp?codex=118.1&codey=24.5", view.getDataString());
	}

	@Test
	public void theToiletPageOpensTheFinderForTheStoredLocation() {
		ctx.getSharedPreferences("my_data.properties", Context.MODE_PRIVATE).edit().putString("my_latitude", "24.5")
				.putString("my_longitude", "118.1").commit();
		// Built without extras: the title comes from R.string.toilet, and the page loads the same
		// finder URL in its own WebView instead of starting another app.
		ToiletActivity a = Robolectric.buildActivity(ToiletActivity.class).setup().get();
		String url = "http://www.citytour.example/tel/mobile_wc.jsp?codex=118.1&codey=24.5";
		assertEquals(ctx.getString(R.string.toilet), ((TextView) a.findViewById(R.id.title_tv)).getText().toString());
		assertNull(nextStarted(a));
		assertEquals(url, shadowOf((WebView) a.findViewById(R.id.webView)).getLastLoadedUrl());
	}

	@Test
	public void theToolsPageDialsAHotlineAfterAskingAndShowsTheFerryMap() throws Exception {
		Intent intent = new Intent(ctx, GongjuActivity.class).putExtra("extra_name_name", ctx.getString(R.string.more_note));
		GongjuActivity a = Robolectric.buildActivity(GongjuActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		// Row 2's text shows the hotline number that row 1's dialog offers to dial.
		assertEquals("0592-3930058", ((TextView) a.findViewById(R.id.gongju_info2)).getText().toString());
		// Tapping the row asks first: the dialog's message is the number, and only the positive
		// button starts ACTION_DIAL with "tel:" plus that number.
		a.findViewById(R.id.layout_1_activity_gongju).performClick();
		AlertDialog dialog = lastDialog();
		assertEquals("0592-3930058", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent dial = nextStarted(a);
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:0592-3930058", dial.getDataString());

		// Another hotline row, this time answered with the negative button; nothing may be
		// started.
		a.findViewById(R.id.layout_7_activity_gongju).performClick();
		lastDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(nextStarted(a));

		// The ferry map opens GongjuDetailActivity, whose TouchImageView must hold a drawable and
		// be visible.
		a.findViewById(R.id.matou_detail).performClick();
		Intent detail = nextStarted(a);
		assertEquals(GongjuDetailActivity.class.getName(), detail.getComponent().getClassName());
		GongjuDetailActivity d = Robolectric.buildActivity(GongjuDetailActivity.class, detail).setup().get();
		TouchImageView image = (TouchImageView) d.findViewById(R.id.touch_img);
		assertNotNull(image.getDrawable());
		assertEquals(View.VISIBLE, image.getVisibility());
	}
}
