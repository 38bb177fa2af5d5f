/*
 * Robolectric tests for the home tab of the main screen and the screens it leads to, run against a
 * local server started before each test. The banner is checked for its server adverts, its dots,
 * its image cache and its timed auto-scroll, and banner taps must open advert pages. The tests
 * also cover the tile grid, the unseen-notice badge, the notice list and detail screens, and
 * deleting a stored notice by swipe. Most tests start MainActivity through AppTestSupport and take
 * the HomeFragment from tab 0; the rest build one activity from a hand-made Intent. Banner timing
 * is advanced by idling the main looper's shadow for set durations.
 */
package com.solvolor.ui;

import static com.solvolor.ui.AppTestSupport.content;
import static com.solvolor.ui.AppTestSupport.nextStarted;
import static com.solvolor.ui.AppTestSupport.start;
import static com.solvolor.ui.AppTestSupport.tab;
import static com.solvolor.ui.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.solvolor.base.activity.MainActivity;
import com.solvolor.common.AppConstants;
import com.solvolor.common.SlideCutListView;
import com.solvolor.database.HistoryRecordDao;
import com.solvolor.model.Notice;
import com.solvolor.ui.activity.AdvertisingActivity;
import com.solvolor.ui.notice.NoticeActivity;
import com.solvolor.ui.notice.NoticeInfoActivity;
import com.solvolor.ui.weibo.WeiboActivity;
import com.solvolor.ui.weixin.WeiXinActivity;

import localserver.LocalServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Banner ads, advert page, the 13-tile grid, notice list and detail. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { RealTabHostShadow.class, RealTabHostShadow.RealTabSpecShadow.class })
public class HomeJobsTest {

	// Application context, fetched again for each test in setUp.
	private Context ctx;

	@Before
	public void setUp() {
		// Called before each test so the server is up before any activity is built and starts
		// loading.
		LocalServer.ensureStarted();
		ctx = RuntimeEnvironment.getApplication();
		// Forgets every seen notice id, so the server's notices all count as unseen. commit()
		// writes synchronously, so the clear is done before MainActivity reads the file.
		ctx.getSharedPreferences("noticeIds", 200).edit().clear().commit();
	}

	// Returns tab 0's fragment only after waitFor sees three adverts in the list and three pages
	// in the pager adapter. Banner tests need both, because the adverts arrive after the screen is
	// created.
	private HomeFragment loadedHome(MainActivity main) throws Exception {
		final HomeFragment home = (HomeFragment) tab(main, 0);
		waitFor(() -> home.adverts.size() == 3 && home.pageAdapter.getCount() == 3);
		return home;
	}

	@Test
	public void theBannerShowsTheServerAdsWithDotsAndScrollsEveryThreeSeconds() throws Exception {
		MainActivity main = start();
		HomeFragment home = loadedHome(main);
		// Holds one indicator dot per advert, so three adverts give three children.
		LinearLayout dots = (LinearLayout) home.getView().findViewById(R.id.custom_space);
		assertEquals(3, dots.getChildCount());
		assertEquals("春季赏花季", home.adverts.get(0).title);
		// The images are downloaded, then cached under CACHE_ROOT_DIR/<tag>/<ids>.png.
		waitFor(() -> home.bitmaps[0] != null && home.bitmaps[1] != null && home.bitmaps[2] != null);
		// Follows the layout in the comment above, with tag "ad" and advert id "AD1", so the first
		// advert's picture must sit at CACHE_ROOT_DIR + "ad/AD1.png".
		assertTrue(new File(AppConstants.CACHE_ROOT_DIR + "ad/AD1.png").isFile());
		assertEquals(0, home.viewPager.getCurrentItem());
		// Idling exactly 3000 ms lets one auto-scroll step run, moving the pager from page 0 to
		// page 1.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
		assertEquals(1, home.viewPager.getCurrentItem());
		// The title view follows the current page, so after the step it shows the second advert's
		// title.
		TextView title = (TextView) home.getView().findViewById(R.id.article_title);
		assertEquals("海岛环游线路上新", title.getText().toString());
		// Another 6000 ms gives two more steps, 1 → 2 → 0, which proves the wrap from the last
		// page back to the first.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6000));
		// After the last page it wraps to the first.
		assertEquals(0, home.viewPager.getCurrentItem());
	}

	@Test
	public void theBannerStopsScrollingWhenTheMainScreenIsClosed() throws Exception {
		// Built through a controller instead of start() so the test can drive the activity's
		// lifecycle to destroy.
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		HomeFragment home = loadedHome(main.get());
		main.pause().stop().destroy();
		// After destroy, no autoScrollRunnable may still be queued on mHandler; otherwise the
		// banner would keep posting to a dead screen.
		assertFalse(home.mHandler.hasCallbacks(home.autoScrollRunnable));
	}

	@Test
	public void aTapOnABannerWithALinkOpensTheAdvertPage() throws Exception {
		MainActivity main = start();
		HomeFragment home = loadedHome(main);
		// Making page 1 current and idling lays out the pages on both sides of it as well
		// (ViewPager's default off-screen limit is 1), so all three become pager children.
		home.viewPager.setCurrentItem(1);
		shadowOf(Looper.getMainLooper()).idle();
		List<Intent> opened = new ArrayList<Intent>();
		// Clicks every child and keeps only the clicks that started an activity. Child order need
		// not match page order, so the intents are collected first and sorted out afterwards.
		for (int i = 0; i < home.viewPager.getChildCount(); i++) {
			home.viewPager.getChildAt(i).performClick();
			Intent next = nextStarted(main);
			if (next != null) {
				opened.add(next);
			}
		}
		// With page 1 current, all three pages exist; the second has an empty link and opens nothing.
		assertEquals(3, home.viewPager.getChildCount());
		assertEquals(2, opened.size());
		// Picks the spring advert's intent by its url extra, because the order of the two opened
		// intents is not fixed.
		Intent intent = opened.get(0).getStringExtra("url").contains("spring") ? opened.get(0) : opened.get(1);
		assertEquals(AdvertisingActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("http://t.tourguide.example/pages/spring.html", intent.getStringExtra("url"));
		assertEquals("春季赏花季", intent.getStringExtra("title"));

		// Builds the advert page from the captured intent itself, which proves the url and title
		// extras are what the page reads.
		AdvertisingActivity page = Robolectric.buildActivity(AdvertisingActivity.class, intent).setup().get();
		assertEquals("春季赏花季", ((TextView) page.findViewById(R.id.title_tv)).getText().toString());
		WebView web = (WebView) page.findViewById(R.id.webView);
		assertEquals("http://t.tourguide.example/pages/spring.html", shadowOf(web).getLastLoadedUrl());
		// Sends a back key straight to onKeyDown; the page must finish on it.
		page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(page.isFinishing());
	}

	@Test
	public void anAdvertPageWithoutTitleShowsTheDefaultTitle() {
		// The title is a single space, so a whitespace-only title must count as missing and fall
		// back to the default title.
		Intent intent = new Intent(ctx, AdvertisingActivity.class).putExtra("url", "http://t.tourguide.example/pages/food.html")
				.putExtra("title", " ");
		AdvertisingActivity page = Robolectric.buildActivity(AdvertisingActivity.class, intent).setup().get();
		assertEquals("厦门旅游", ((TextView) page.findViewById(R.id.title_tv)).getText().toString());
	}

	@Test
	public void eachOfTheThirteenTilesStartsAScreenOfTheApp() throws Exception {
		MainActivity main = start();
		HomeFragment home = (HomeFragment) tab(main, 0);
		GridView grid = (GridView) home.getView().findViewById(R.id.grid_view);
		// The grid adapter must hold exactly 13 tiles.
		assertEquals(13, grid.getAdapter().getCount());
		for (int i = 0; i < 13; i++) {
			// Simulates a tap with no view, passing i as both the position and the id.
			grid.performItemClick(null, i, i);
			Intent intent = nextStarted(main);
			assertNotNull("tile " + i, intent);
			// resolveActivity proves that each tile's intent, implicit action intents included,
			// matches an activity the app declares.
			assertNotNull("tile " + i + " " + intent.getAction(), ctx.getPackageManager().resolveActivity(intent, 0));
		}
	}

	@Test
	public void theWeiboAndWeixinTilesShowTheirPagesUnderTheTileTitle() {
		// An implicit intent by action, limited to this app's package; the extra_name_name label
		// is what the page shows as its title.
		Intent weibo = new Intent(WeiboActivity.ACTION).setPackage(ctx.getPackageName())
				.putExtra("extra_name_name", ctx.getString(R.string.tab_girdview_11));
		assertNotNull(ctx.getPackageManager().resolveActivity(weibo, 0));
		WeiboActivity a = Robolectric.buildActivity(WeiboActivity.class, weibo).setup().get();
		assertEquals("微博", ((TextView) a.findViewById(R.id.title_tv)).getText().toString());
		// The page must load its class's PAGE_URL into its WebView on creation.
		assertEquals(WeiboActivity.PAGE_URL, shadowOf((WebView) a.findViewById(R.id.webView)).getLastLoadedUrl());
		a.findViewById(R.id.back_iv).performClick();
		assertTrue(a.isFinishing());

		Intent weixin = new Intent(WeiXinActivity.ACTION).setPackage(ctx.getPackageName())
				.putExtra("extra_name_name", ctx.getString(R.string.tab_girdview_12));
		assertNotNull(ctx.getPackageManager().resolveActivity(weixin, 0));
		WeiXinActivity b = Robolectric.buildActivity(WeiXinActivity.class, weixin).setup().get();
		assertEquals("微信", ((TextView) b.findViewById(R.id.title_tv)).getText().toString());
		assertEquals(WeiXinActivity.PAGE_URL, shadowOf((WebView) b.findViewById(R.id.webView)).getLastLoadedUrl());
	}

	@Test
	public void theNoticesAreCountedInTheTitleBarAndListedWithTheirDetail() throws Exception {
		MainActivity main = start();
		final TextView badge = (TextView) main.findViewById(R.id.manage_num_tv);
		// The badge becomes visible only once the notice fetch finishes; with nothing seen, all
		// three server notices are counted.
		waitFor(() -> badge.getVisibility() == View.VISIBLE);
		assertEquals("3", badge.getText().toString());
		// The newest ids are kept as the last seen.
		String kept = ctx.getSharedPreferences("noticeIds", 200).getString("noticeIds", "");
		assertTrue(kept.length() > 0);

		main.findViewById(R.id.manage_lay).performClick();
		Intent intent = nextStarted(main);
		assertEquals(NoticeActivity.class.getName(), intent.getComponent().getClassName());
		// Opening the list hides the badge as INVISIBLE, not GONE.
		assertEquals(View.INVISIBLE, badge.getVisibility());

		NoticeActivity list = Robolectric.buildActivity(NoticeActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		ListView listView = (ListView) list.findViewById(R.id.notice_list);
		assertEquals(3, listView.getAdapter().getCount());

		// An HTML notice shows its text; a web notice loads its page.
		int pos = "1".equals(((Notice) listView.getAdapter().getItem(0)).type) ? 0 : 1;
		Notice html = (Notice) listView.getAdapter().getItem(pos);
		assertEquals("1", html.type);
		listView.performItemClick(null, pos, pos);
		Intent info = nextStarted(list);
		assertEquals(NoticeInfoActivity.class.getName(), info.getComponent().getClassName());
		NoticeInfoActivity detail = Robolectric.buildActivity(NoticeInfoActivity.class, info).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		// The detail screen must show the notice's own title.
		assertEquals(html.title, ((TextView) detail.findViewById(R.id.title_textview_activity_notice)).getText().toString());
		String text = ((TextView) detail.findViewById(R.id.notice_textview_activity_notice)).getText().toString();
		// The HTML must be rendered to text, so no raw "<p>" tag may survive.
		assertTrue(text, text.length() > 0 && !text.contains("<p>"));

		// A type "2" notice whose notic field holds a URL, built by hand and passed in the
		// "notice" extra; the detail screen must show its WebView and load that URL.
		Notice web = new Notice();
		web.type = "2";
		web.title = "网页";
		web.notic = "http://t.tourguide.example/pages/spring.html";
		Intent webIntent = new Intent(ctx, NoticeInfoActivity.class).putExtra("extra_name_name", "信息详情").putExtra("notice", web);
		NoticeInfoActivity webDetail = Robolectric.buildActivity(NoticeInfoActivity.class, webIntent).setup().get();
		WebView webView = (WebView) webDetail.findViewById(R.id.web_view);
		assertEquals(View.VISIBLE, webView.getVisibility());
		assertEquals(web.notic, shadowOf(webView).getLastLoadedUrl());
	}

	@Test
	public void noticesAlreadySeenShowNoCount() throws Exception {
		// Seeds "3" as the last seen id before start, so the same server notices must leave the
		// badge hidden.
		ctx.getSharedPreferences("noticeIds", 200).edit().putString("noticeIds", "3").commit();
		MainActivity main = start();
		// Gives the notice fetch 1500 ms to run. Checking "not VISIBLE" accepts both INVISIBLE and
		// GONE.
		AppTestSupport.runFor(1500);
		assertTrue(((TextView) main.findViewById(R.id.manage_num_tv)).getVisibility() != View.VISIBLE);
	}

	@Test
	public void aSwipedNoticeIsDeletedFromTheListAndTheStore() throws Exception {
		// Inserts notice T1 into the local store that the list reads. Other rows may already be
		// there, so the count is only checked as at least one.
		HistoryRecordDao store = new HistoryRecordDao(ctx);
		List<Notice> notices = new ArrayList<Notice>();
		Notice n = new Notice();
		n.ids = "T1";
		n.title = "测试";
		n.type = "1";
		n.notic = "<p>x</p>";
		n.addTime = "2026-01-01 00:00:00";
		notices.add(n);
		store.insertRecords(notices);
		Intent intent = new Intent(ctx, NoticeActivity.class).putExtra("extra_name_name", "消息列表");
		NoticeActivity list = Robolectric.buildActivity(NoticeActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		ListView listView = (ListView) list.findViewById(R.id.notice_list);
		int count = listView.getAdapter().getCount();
		assertTrue(count >= 1);
		// Simulates the swipe: the static currentItemView gets row 0's view, and then the list's
		// content object receives removeItem(0) directly through the RemoveListener interface.
		SlideCutListView.currentItemView = listView.getAdapter().getView(0, null, listView);
		// The row's ids are read before removal so the store can be checked afterwards for that
		// exact row.
		String ids = ((Notice) listView.getAdapter().getItem(0)).ids;
		((SlideCutListView.RemoveListener) content(list)).removeItem(0);
		assertEquals(count - 1, listView.getAdapter().getCount());
		assertTrue(!store.containsId(ids));
	}
}
