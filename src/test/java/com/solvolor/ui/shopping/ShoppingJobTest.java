/*
 * Robolectric tests cover the shop grid and shop detail against the local server. The grid is
 * opened through its action intent, searched, re-sorted and filtered through the type picker,
 * whose choice is saved in the Shoppinglist preferences and reread when the grid resumes. The
 * detail tests open a shop by id, then check its pictures on disk, favourite and trip toggling,
 * map, dialler, navigation, gallery and share. Activities started by taps are read back from
 * Robolectric's queue of started intents.
 */
package com.solvolor.ui.shopping;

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
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.solvolor.common.AppConstants;
import com.solvolor.database.FavoriteDao;
import com.solvolor.database.TripDao;
import com.solvolor.model.Shopping;
import com.solvolor.ui.R;
import com.solvolor.ui.line.LineInfoGalleryActivity;
import com.solvolor.ui.mymap.MapInfoActivity;

import localserver.LocalServer;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The shop grid (search, sort, type filter) and the shop detail. */
@RunWith(RobolectricTestRunner.class)
public class ShoppingJobTest {

	private Context ctx;

	@Before
	public void setUp() {
		LocalServer.ensureStarted();
		ctx = RuntimeEnvironment.getApplication();
		// Clears any type filter an earlier test saved, which would otherwise shrink the grid
		// below the three shops openGrid waits for.
		ctx.getSharedPreferences("Shoppinglist", 200).edit().clear().commit();
	}

	private ShoppingGridViewFragment openGrid() throws Exception {
		Intent intent = new Intent(ShoppingGridViewActivity.ACTION)
				.putExtra("extra_name_name", ctx.getString(R.string.tab_girdview_08));
		// Asserts the manifest maps ShoppingGridViewActivity.ACTION to an activity, so the action
		// alone can start the grid.
		assertNotNull(ctx.getPackageManager().resolveActivity(intent, 0));
		ShoppingGridViewActivity a = Robolectric.buildActivity(ShoppingGridViewActivity.class, intent).setup().get();
		final ShoppingGridViewFragment f = content(a);
		// Unfiltered, the grid holds exactly three shops from the local server.
		waitFor(() -> f.gridAdapter.getCount() == 3);
		return f;
	}

	/**
	 * Reads the shop name at grid index i; every ordering check goes through it.
	 */
	private static String name(ShoppingGridViewFragment f, int i) {
		return ((Shopping) f.gridAdapter.getItem(i)).getName();
	}

	@Test
	public void homeTileShowsTheShopsAndSearchNarrowsThem() throws Exception {
		ShoppingGridViewFragment f = openGrid();
		// Name order, ascending by the Chinese collator.
		assertEquals("海味特产行", name(f, 0));

		EditText keyword = (EditText) f.getView().findViewById(R.id.search_keyword);
		keyword.setText("步行");
		idle();
		// Only one shop name contains the keyword.
		assertEquals(1, f.gridAdapter.getCount());
		assertEquals("中山步行街", name(f, 0));
		keyword.setText("");
		idle();
		// Clearing the keyword brings all three shops back.
		assertEquals(3, f.gridAdapter.getCount());

		// A second tap on the name tab turns the order round.
		f.getView().findViewById(R.id.list_order_rank_layout).performClick();
		// After the reverse tap the shop that led now sits last, at index 2 of 3.
		assertEquals("海味特产行", name(f, 2));

		// A cell opens the shop's detail.
		View cell = f.gridAdapter.getView(0, null, new FrameLayout(f.getActivity()));
		// A cell built by getView is clicked directly, without a real grid, so its click handling
		// must sit on the cell view itself.
		cell.performClick();
		Intent next = shadowOf(f.getActivity()).getNextStartedActivity();
		assertEquals(ShoppingInfoActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void typeFilterChosenOnThePickerIsAppliedOnReturn() throws Exception {
		ShoppingGridViewFragment grid = openGrid();
		// prompt_tv in the title bar opens the type picker.
		grid.getActivity().findViewById(R.id.prompt_tv).performClick();
		Intent pick = shadowOf(grid.getActivity()).getNextStartedActivity();
		assertEquals(ShoppingTypeActivity.class.getName(), pick.getComponent().getClassName());

		ShoppingTypeActivity picker = Robolectric.buildActivity(ShoppingTypeActivity.class, pick).setup().get();
		final ShoppingTypeFragment types = content(picker);
		waitFor(() -> types.items.size() == 3);
		// Row 1 of the list is the first type (row 0 is the list's header).
		int row = types.items.get(0).getName().equals("特产") ? 1 : types.items.get(1).getName().equals("特产") ? 2 : 3;
		View rowView = types.adapter.getView(row - 1, null, new FrameLayout(picker));
		// The fragment's own onItemClick toggles the type, given the row view the adapter built.
		types.onItemClick(null, rowView, row, row);
		picker.findViewById(R.id.prompt_tv).performClick();
		// Confirming saves the choice and finishes the picker.
		assertTrue(picker.isFinishing());

		SharedPreferences saved = ctx.getSharedPreferences("Shoppinglist", 200);
		// The picker stores the count under selectList and each chosen name under p_ plus its
		// index.
		assertEquals(1, saved.getInt("selectList", 0));
		assertEquals("特产", saved.getString("p_0", null));

		// onResume is called by hand, as the grid is not resumed when the picker finishes here; it
		// rereads the saved filter.
		grid.onResume();
		assertEquals(1, grid.gridAdapter.getCount());
		// Only the shop of that type is left.
		assertEquals("海味特产行", name(grid, 0));
	}

	private ShoppingInfoFragment openDetail(String id) throws Exception {
		Intent intent = new Intent(ctx, ShoppingInfoActivity.class).putExtra("extra_name_name", "购物").putExtra("ID", id);
		ShoppingInfoActivity a = Robolectric.buildActivity(ShoppingInfoActivity.class, intent).setup().get();
		return content(a);
	}

	@Test
	public void detailShowsTheShopAndKeepsFavouriteAndTrip() throws Exception {
		// Removing both records first means the taps below add rather than remove, whatever
		// earlier runs left behind.
		new FavoriteDao(ctx).deleteFavorite("SH002");
		new TripDao(ctx).deleteTrip("SH002");
		final ShoppingInfoFragment f = openDetail("SH002");
		waitFor(() -> "湾景购物中心".equals(f.nameText.getText().toString()));
		// This shop has two pictures, one pager page each.
		assertEquals(2, f.pagerAdapter.getCount());
		assertEquals("商场", f.typeText.getText().toString());
		// The pager's images are downloaded, then kept on disk under the shop's id.
		waitFor(() -> f.bitmaps[0] != null && f.bitmaps[1] != null);
		// The file lies under ROOT_DIR, then shopping, the shop id and the image's own file name.
		assertTrue(new File(AppConstants.ROOT_DIR + "shopping/SH002/sh2_1.png").exists());

		pauseBetweenTaps();
		f.favButton.performClick();
		// The first tap asks before adding; confirmDialog accepts it.
		confirmDialog();
		assertTrue(new FavoriteDao(ctx).isFavorite("SH002"));
		assertEquals(ctx.getString(R.string.faved), f.favButton.getText().toString());

		pauseBetweenTaps();
		f.tripButton.performClick();
		confirmDialog();
		assertTrue(new TripDao(ctx).existsTrip("SH002"));

		// Tapping again removes both at once.
		f.favButton.performClick();
		// The second taps remove at once, with no dialog, so no confirm comes between them and the
		// checks.
		f.tripButton.performClick();
		assertFalse(new FavoriteDao(ctx).isFavorite("SH002"));
		assertFalse(new TripDao(ctx).existsTrip("SH002"));

		// The map opens on the shop's place.
		f.getView().findViewById(R.id.detail_map).performClick();
		Intent map = shadowOf(f.getActivity()).getNextStartedActivity();
		assertEquals(MapInfoActivity.class.getName(), map.getComponent().getClassName());
		// MapInfoActivity gets the_type and the shop's coordinates as extras.
		assertEquals(5, map.getIntExtra("the_type", 0));
		assertEquals(24.487, map.getDoubleExtra("latitude", 0), 1e-6);
	}

	@Test
	public void detailCallsNavigatesSharesAndOpensTheGallery() throws Exception {
		final ShoppingInfoFragment f = openDetail("SH001");
		waitFor(() -> "中山步行街".equals(f.nameText.getText().toString()));
		ShoppingInfoActivity a = (ShoppingInfoActivity) f.getActivity();

		// Call: a confirm dialog, then the dialler with the shop's number.
		a.findViewById(R.id.detail_tel).performClick();
		// The dialler is only started after the dialog is accepted.
		confirmDialog();
		Intent dial = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:0592-1000001", dial.getDataString());

		// "导航": a place search around the shop's position (latitude,longitude).
		a.findViewById(R.id.prompt_tv).performClick();
		Intent search = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, search.getAction());
		// The query carries latitude then longitude between & signs.
		assertTrue(search.getDataString(), search.getDataString().contains("&location=24.457,118.081&"));

		// The pager's image opens the gallery with the full image addresses.
		f.viewPager.getChildAt(0).performClick();
		Intent gallery = shadowOf(a).getNextStartedActivity();
		assertEquals(LineInfoGalleryActivity.class.getName(), gallery.getComponent().getClassName());
		// The shop passes full image URLs to the gallery, where the spot detail passes bare file
		// names.
		assertEquals("http://t.tourguide.example/img/shop/sh1_1.png", gallery.getStringArrayExtra("imageUrl")[0]);

		// Share: the channel grid, then the share service's answer as a toast.
		a.findViewById(R.id.detail_share).performClick();
		assertTrue(f.sharePopup.isShowing());
		GridView grid = (GridView) f.sharePopup.getContentView().findViewById(R.id.gridview);
		// The share grid offers six channels.
		assertEquals(6, grid.getAdapter().getCount());
		grid.performItemClick(null, 0, 0);
		assertFalse(f.sharePopup.isShowing());
		// The toast shows the share service's answer for channel 0.
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
	}
}
