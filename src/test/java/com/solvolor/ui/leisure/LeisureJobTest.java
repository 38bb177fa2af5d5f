/*
 * Exercises the leisure screens on the local server. It covers the grid opened from its action,
 * paging by scroll, search and sort on the stored rows, and the type picker whose choice is saved
 * in the "leisureList" preferences. It also covers the detail with its favourite, trip, map,
 * introduction and share controls. setUp clears those preferences so each test starts unfiltered,
 * and stored state is checked through the favourite and trip DAOs.
 */
package com.solvolor.ui.leisure;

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
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.solvolor.database.FavoriteDao;
import com.solvolor.database.TripDao;
import com.solvolor.model.Favorite;
import com.solvolor.ui.R;
import com.solvolor.ui.mymap.MapInfoActivity;
import com.solvolor.ui.restaurants.RestaurantsIntroductionActivity;

import localserver.LocalServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The leisure grid (paging, search, sort, type filter) and the leisure detail. */
@RunWith(RobolectricTestRunner.class)
public class LeisureJobTest {

	private Context ctx;

	@Before
	public void setUp() {
		LocalServer.ensureStarted();
		ctx = RuntimeEnvironment.getApplication();
		// Drops any type filter saved by another test, so the grid lists all three places.
		ctx.getSharedPreferences("leisureList", 200).edit().clear().commit();
	}

	/**
	 * Resolves the action first so the manifest entry is checked, then waits for the three places
	 * of the first page.
	 */
	private LeisuerGridViewFragment openGrid() throws Exception {
		Intent intent = new Intent(LeisureGridViewActivity.ACTION)
				.putExtra("extra_name_name", ctx.getString(R.string.tab_girdview_09));
		assertNotNull(ctx.getPackageManager().resolveActivity(intent, 0));
		LeisureGridViewActivity a = Robolectric.buildActivity(LeisureGridViewActivity.class, intent).setup().get();
		final LeisuerGridViewFragment f = content(a);
		waitFor(() -> f.gridAdapter.getCount() == 3);
		return f;
	}

	@Test
	public void homeTileShowsTheFirstPageAndScrollingEndsWithNoMore() throws Exception {
		final LeisuerGridViewFragment f = openGrid();
		assertEquals("山泉温泉度假村", f.items.get(0).getProName());

		// Scrolling stops on the footer: page 2 is asked for, and the server has no more.
		f.onScroll(null, 0, 4, 4);
		f.onScrollStateChanged(null, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		final String noMore = ctx.getString(R.string.xlistview_header_hint_no_more);
		// The footer switches to the no-more hint once the empty page returns, and the count stays
		// at 3.
		waitFor(() -> noMore.equals(f.footerText.getText().toString()));
		assertEquals(3, f.gridAdapter.getCount());

		// Search and sort read the rows kept in the local table.
		EditText keyword = (EditText) f.getView().findViewById(R.id.search_keyword);
		keyword.setText("茶");
		// Runs the queued work so the keyword watcher has filtered the grid.
		idle();
		assertEquals(1, f.gridAdapter.getCount());
		assertEquals("听涛茶馆", f.items.get(0).getProName());
		keyword.setText("");
		f.getView().findViewById(R.id.list_order_distance_layout).performClick();
		// Sorting by distance with an empty keyword keeps all three places.
		assertEquals(3, f.gridAdapter.getCount());

		// A cell opens the detail.
		View cell = f.gridAdapter.getView(0, null, new FrameLayout(f.getActivity()));
		// The cell handles its own click, so a view is taken from the adapter and clicked rather
		// than the grid.
		cell.performClick();
		Intent next = shadowOf(f.getActivity()).getNextStartedActivity();
		assertEquals(LeisureInfoActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void typeFilterChosenOnThePickerIsAppliedOnReturn() throws Exception {
		LeisuerGridViewFragment grid = openGrid();
		// The grid screen's prompt_tv opens the type picker.
		grid.getActivity().findViewById(R.id.prompt_tv).performClick();
		Intent pick = shadowOf(grid.getActivity()).getNextStartedActivity();
		assertEquals(LeisureTypeActivity.class.getName(), pick.getComponent().getClassName());

		LeisureTypeActivity picker = Robolectric.buildActivity(LeisureTypeActivity.class, pick).setup().get();
		final LeisureTypeFragment types = content(picker);
		// Waits for the three types from the server.
		waitFor(() -> types.items.size() == 3);
		// Select all, then untick every type but 酒吧.
		picker.findViewById(R.id.select_btn).performClick();
		// Select all puts every type into typeList.
		assertEquals(3, types.typeList.size());
		for (int i = 0; i < types.items.size(); i++) {
			if (!types.items.get(i).getName().equals("酒吧")) {
				View row = types.adapter.getView(i, null, new FrameLayout(picker));
				// Item i is reported at position i + 1, one above its index in items. The real row
				// view lets the handler flip its check.
				types.onItemClick(null, row, i + 1, i + 1);
			}
		}
		// Confirming saves the one remaining type and finishes the picker.
		picker.findViewById(R.id.prompt_tv).performClick();
		assertTrue(picker.isFinishing());
		SharedPreferences saved = ctx.getSharedPreferences("leisureList", 200);
		assertEquals(1, saved.getInt("selectList", 0));
		assertEquals("酒吧", saved.getString("p_0", null));

		// Calling onResume directly applies the saved filter as returning to the grid would. Only
		// 海风小酒馆 is left under 酒吧.
		grid.onResume();
		assertEquals(1, grid.gridAdapter.getCount());
		assertEquals("海风小酒馆", grid.items.get(0).getProName());
	}

	/**
	 * Returns as soon as the screen is set up; callers wait for the place to load.
	 */
	private LeisureInfoFragment openDetail(String id) throws Exception {
		Intent intent = new Intent(ctx, LeisureInfoActivity.class).putExtra("extra_name_name", "娱乐").putExtra("ID", id);
		LeisureInfoActivity a = Robolectric.buildActivity(LeisureInfoActivity.class, intent).setup().get();
		return content(a);
	}

	@Test
	public void detailShowsThePlaceAndKeepsFavouriteTripMapAndShare() throws Exception {
		// Removes any favourite or trip for LE001 left by earlier runs, so the first taps add
		// rather than remove.
		new FavoriteDao(ctx).deleteFavorite("LE001");
		new TripDao(ctx).deleteTrip("LE001");
		final LeisureInfoFragment f = openDetail("LE001");
		waitFor(() -> "山泉温泉度假村".equals(f.nameText.getText().toString()));
		LeisureInfoActivity a = (LeisureInfoActivity) f.getActivity();
		assertEquals(2, f.pagerAdapter.getCount());
		assertEquals("同安区汀溪镇", f.addressText.getText().toString());

		pauseBetweenTaps();
		f.favButton.performClick();
		confirmDialog();
		List<Favorite> favs = new FavoriteDao(ctx).queryFavorites("ID = ?", new String[] {"LE001"});
		assertEquals(1, favs.size());
		// The favourite is stored with type 4, the same number the map intent carries for leisure
		// below.
		assertEquals(4, favs.get(0).getType());
		pauseBetweenTaps();
		f.tripButton.performClick();
		confirmDialog();
		assertTrue(new TripDao(ctx).existsTrip("LE001"));

		a.findViewById(R.id.detail_map).performClick();
		Intent map = shadowOf(a).getNextStartedActivity();
		assertEquals(MapInfoActivity.class.getName(), map.getComponent().getClassName());
		assertEquals(4, map.getIntExtra("the_type", 0));
		assertEquals(24.64, map.getDoubleExtra("latitude", 0), 1e-6);

		a.findViewById(R.id.leisure_info).performClick();
		Intent intro = shadowOf(a).getNextStartedActivity();
		// The leisure introduction opens the restaurants' introduction screen.
		assertEquals(RestaurantsIntroductionActivity.class.getName(), intro.getComponent().getClassName());

		a.findViewById(R.id.detail_share).performClick();
		GridView grid = (GridView) f.sharePopup.getContentView().findViewById(R.id.gridview);
		// Sharing at position 2 succeeds and closes the popup.
		grid.performItemClick(null, 2, 2);
		assertFalse(f.sharePopup.isShowing());
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());

		// These second taps come with no pause and no dialog, and they remove both the favourite
		// and the trip.
		f.favButton.performClick();
		f.tripButton.performClick();
		assertFalse(new FavoriteDao(ctx).isFavorite("LE001"));
		assertFalse(new TripDao(ctx).existsTrip("LE001"));
	}
}
