/*
 * Drives the festival screens in Robolectric against the local server. The list test opens the
 * screen through the home tile's action, waits for the server's three festivals, then checks date
 * sort, keyword search and the row tap that opens a detail. The detail test checks the loaded
 * fields, the image pager, and the favourite added and then removed. It also checks the schedule
 * and notes buttons and sharing through a Weibo sign-in. The paging test sets a page size of one
 * so that each footer tap must fetch one more festival from the server.
 */
package com.solvolor.ui.festival;

import static com.solvolor.ui.AppTestSupport.tapFooter;
import static com.solvolor.ui.AppTestSupport.created;
import static com.solvolor.ui.AppTestSupport.confirmDialog;
import static com.solvolor.ui.AppTestSupport.content;
import static com.solvolor.ui.AppTestSupport.idle;
import static com.solvolor.ui.AppTestSupport.pauseBetweenTaps;
import static com.solvolor.ui.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.solvolor.business.weibo.WeiboSessionStore;
import com.solvolor.database.FavoriteDao;
import com.solvolor.model.Favorite;
import com.solvolor.ui.R;
import com.solvolor.ui.restaurants.RestaurantsIntroductionActivity;

import localserver.LocalServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** The festival list (search, sort) and the festival detail. */
@RunWith(RobolectricTestRunner.class)
public class FestivalJobTest {

	private Context ctx;

	@Before
	public void setUp() {
		// Starts the local server that supplies the festival list and details.
		LocalServer.ensureStarted();
		ctx = RuntimeEnvironment.getApplication();
	}

	@Test
	public void homeTileListsTheFestivalsAndSearchNarrowsThem() throws Exception {
		Intent intent = new Intent(FestivalListActivity.ACTION)
				.putExtra("extra_name_name", ctx.getString(R.string.tab_girdview_10));
		// Checks that the home tile's action resolves in the manifest before the activity is
		// built.
		assertNotNull(ctx.getPackageManager().resolveActivity(intent, 0));
		FestivalListActivity a = Robolectric.buildActivity(FestivalListActivity.class, intent).setup().get();
		final FestivalListFragment f = content(a);
		// The list loads asynchronously; the test waits until all three festivals are in the
		// adapter.
		waitFor(() -> f.adapter.getCount() == 3);

		// Date tab: a tap turns to ascending order.
		a.findViewById(R.id.list_order_date_layout).performClick();
		assertEquals("国际马拉松", f.festivals.get(0).getProName());
		// The second tap on the date tab reverses the order, so a different festival comes first.
		a.findViewById(R.id.list_order_date_layout).performClick();
		assertEquals("中秋博饼节", f.festivals.get(0).getProName());

		EditText keyword = (EditText) a.findViewById(R.id.search_keyword);
		keyword.setText("音乐");
		idle();
		// Only one of the three festivals matches the keyword.
		assertEquals(1, f.adapter.getCount());

		// A row (after the list's header) opens the detail with the festival's id.
		f.onItemClick(null, null, 1, 1);
		// The started intent carries the festival's id as ID and its name as the screen title.
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(FestivalInfoActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("F003", next.getStringExtra("ID"));
		assertEquals("海上音乐节", next.getStringExtra("extra_name_name"));
	}

	@Test
	public void detailShowsTheFestivalAndKeepsTheFavourite() throws Exception {
		// The favourite is removed first so the first tap on the button adds it.
		new FavoriteDao(ctx).deleteFavorite("F001");
		Intent intent = new Intent(ctx, FestivalInfoActivity.class).putExtra("extra_name_name", "国际马拉松")
				.putExtra("ID", "F001");
		FestivalInfoActivity a = Robolectric.buildActivity(FestivalInfoActivity.class, intent).setup().get();
		final FestivalInfoFragment f = content(a);
		final TextView name = (TextView) a.findViewById(R.id.festival_proname);
		waitFor(() -> "国际马拉松".equals(name.getText().toString()));
		// This festival's pager has two pages.
		assertEquals(2, f.pagerAdapter.getCount());
		assertEquals(ctx.getString(R.string.festival_address) + "环岛路",
				((TextView) a.findViewById(R.id.festival_activity)).getText().toString());

		pauseBetweenTaps();
		f.favButton.performClick();
		// Adding the favourite goes through a confirmation dialog. The stored favourite then has
		// type 10 and the festival's name.
		confirmDialog();
		List<Favorite> favs = new FavoriteDao(ctx).queryFavorites("ID = ?", new String[] {"F001"});
		assertEquals(1, favs.size());
		assertEquals(10, favs.get(0).getType());
		assertEquals("国际马拉松", favs.get(0).getName());

		// Each label shows its own field.
		assertEquals(ctx.getString(R.string.festival_theme) + "全民健跑",
				((TextView) a.findViewById(R.id.festival_theme)).getText().toString());
		// The schedule and notes buttons both open RestaurantsIntroductionActivity, passing their
		// text in the content_info extra.
		a.findViewById(R.id.festival_schedule_btn).performClick();
		Intent intro = shadowOf(a).getNextStartedActivity();
		assertEquals(RestaurantsIntroductionActivity.class.getName(), intro.getComponent().getClassName());
		assertEquals("07:30 鸣枪起跑", intro.getStringExtra("content_info"));
		a.findViewById(R.id.festival_mark_btn).performClick();
		assertEquals("需提前报名", shadowOf(a).getNextStartedActivity().getStringExtra("content_info"));

		// The second tap removes the favourite without any dialog.
		f.favButton.performClick();
		assertFalse(new FavoriteDao(ctx).isFavorite("F001"));

		// Share goes through Weibo: with no session it signs in first and keeps the session.
		WeiboSessionStore.clearSession(a);
		a.findViewById(R.id.detail_share).performClick();
		idle();
		// idle() lets the sign-in finish, after which the stored session must be valid.
		assertTrue(WeiboSessionStore.readSession(a).isSessionValid());
	}

	@Test
	public void aKeywordTypedBetweenPagesLeavesTheNextPageLoadable() throws Exception {
		ActivityController<FestivalListActivity> c = created(FestivalListActivity.class, new Intent(ctx, FestivalListActivity.class));
		final FestivalListFragment f = content(c.get());
		// Pages of one, so the server's three festivals take three pages.
		f.count = 1;
		// The controller was only created, so the page size of one is already set when start()
		// loads the first page.
		c.start().resume().visible();
		waitFor(() -> f.festivals.size() == 1);
		((EditText) c.get().findViewById(R.id.search_keyword)).setText("音乐");
		tapFooter(f.listView);
		// queryFestivals with no filter counts every cached festival, so it shows how many pages
		// have been fetched regardless of the keyword.
		waitFor(() -> f.festivalDao.queryFestivals(null, null, null).size() == 2);
		tapFooter(f.listView);
		waitFor(() -> f.festivalDao.queryFestivals(null, null, null).size() == 3);
	}
}
