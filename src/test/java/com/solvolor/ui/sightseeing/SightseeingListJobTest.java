/*
 * Drives the sightseeing grid under Robolectric against a local server, checking the fragment's
 * results, adapter, labels and started intents after each user action. openList builds the
 * activity and waits until the first load holds six results, so every later count (1, 2, 3) is
 * measured from that first page. setUp clears the "list" preferences before each test. The type
 * picker test writes those preferences itself, as a count under selectList and names under p_0,
 * p_1 and so on, and the grid then reads them on resume. Filters reload from the server, while the
 * sort and the keyword are checked right after the click with no wait.
 */
package com.solvolor.ui.sightseeing;

import static com.solvolor.ui.AppTestSupport.content;
import static com.solvolor.ui.AppTestSupport.idle;
import static com.solvolor.ui.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solvolor.ui.AppTestSupport;
import com.solvolor.ui.R;
import com.solvolor.ui.RealTabHostShadow;

import localserver.LocalServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The spot grid with its filters, sort and search, and the type picker. */
@RunWith(RobolectricTestRunner.class)
public class SightseeingListJobTest {

	/**
	 * The Robolectric application, used for string resources and for reading the "list"
	 * preferences the type picker writes.
	 */
	private Context ctx;

	@Before
	public void setUp() {
		// The grid fetches its pages over HTTP, so the server must be running before any activity
		// is built.
		LocalServer.ensureStarted();
		ctx = RuntimeEnvironment.getApplication();
		// Clearing with a synchronous commit means a type choice saved earlier cannot narrow the
		// first load below the six results that openList waits for.
		ctx.getSharedPreferences("list", 200).edit().clear().commit();
	}

	/**
	 * Default entry used by most tests: the grid's action plus a title extra, without going
	 * through the home screen.
	 */
	private SightseeingGridViewListActivity openList() throws Exception {
		return openList(new Intent(SightseeingGridViewListActivity.ACTION).putExtra("extra_name_name", "景点"));
	}

	/**
	 * setup() runs create, start and resume, so the fragment has already asked for page 1 when the
	 * wait begins. A load returning any count other than six makes the wait fail.
	 */
	private SightseeingGridViewListActivity openList(Intent intent) throws Exception {
		SightseeingGridViewListActivity a = Robolectric.buildActivity(SightseeingGridViewListActivity.class, intent)
				.setup().get();
		final SightseeingGridViewListFragment f = content(a);
		waitFor(() -> f.results.size() == 6);
		return a;
	}

	/**
	 * Reads from f.results rather than the adapter, so sorting and keyword checks see the list the
	 * fragment itself keeps.
	 */
	private static String name(SightseeingGridViewListFragment f, int i) {
		return f.results.get(i).name;
	}

	@Test
	@Config(shadows = { RealTabHostShadow.class, RealTabHostShadow.RealTabSpecShadow.class })
	public void homeTileOpensTheGridWhichLoadsTheNextPageOnScrollAndACellOpensTheDetail() throws Exception {
		// Checks the home tile's intent before using it, so a tile that points elsewhere or
		// carries another title fails here and not later in the grid.
		Intent intent = AppTestSupport.homeTile(2);
		assertEquals(SightseeingGridViewListActivity.ACTION, intent.getAction());
		assertEquals(ctx.getString(R.string.tab_girdview_03), intent.getStringExtra("extra_name_name"));
		SightseeingGridViewListActivity a = openList(intent);
		final SightseeingGridViewListFragment f = content(a);
		// After the first load the adapter shows exactly the six fetched results.
		assertEquals(6, f.gridAdapter.getCount());
		assertEquals("鹭屿风景区", name(f, 0));

		// Scrolling stops on the footer: page 2 is asked for, and the server has no more.
		f.onScroll(null, 0, 7, 7);
		// onScroll reports first visible 0 with all 7 of 7 items on screen (six cells plus the
		// footer), so the idle state that follows finds the end of the list in view.
		f.onScrollStateChanged(null, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		final String noMore = ctx.getString(R.string.xlistview_header_hint_no_more);
		// The result count does not change when the server has nothing more, so the test waits on
		// the footer text switching to the no-more hint instead.
		waitFor(() -> noMore.equals(f.loadMoreText.getText().toString()));
		// The empty page 2 appends nothing to the six results.
		assertEquals(6, f.results.size());

		// A cell opens the spot's detail.
		View cell = f.gridAdapter.getView(0, null, new FrameLayout(a));
		cell.performClick();
		// Robolectric records each startActivity, and getNextStartedActivity hands back (and
		// removes) the oldest one not yet read.
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(SightseeingInfoActivity.class.getName(), next.getComponent().getClassName());
		// The detail gets result 0's id under "ID" and its name as the title.
		assertEquals("S001", next.getStringExtra("ID"));
		assertEquals("鹭屿风景区", next.getStringExtra("extra_name_name"));
	}

	/**
	 * The filter layouts show a PopupWindow whose content is a ListView. This clicks row position
	 * (its id is passed as the same number) and then idles the main looper so the reload request
	 * is sent before the caller waits.
	 */
	private static void pick(int position) {
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		ListView list = (ListView) popup.getContentView();
		list.performItemClick(list.getChildAt(position), position, position);
		idle();
	}

	@Test
	public void levelAndRegionFiltersReloadFromTheServer() throws Exception {
		SightseeingGridViewListActivity a = openList();
		final SightseeingGridViewListFragment f = content(a);

		// Opens the level popup; row 1 is expected to narrow the server answer to one spot and
		// write the choice into the filter label.
		a.findViewById(R.id.list_order_share_layout).performClick();
		pick(1); // 5A
		waitFor(() -> f.results.size() == 1);
		assertEquals("鹭屿风景区", name(f, 0));
		assertEquals("5A", ((TextView) a.findViewById(R.id.list_order_share_tv)).getText().toString());

		// A second activity starts again from the unfiltered six, so the region filter is not
		// combined with the 5A filter set above.
		SightseeingGridViewListActivity b = openList();
		final SightseeingGridViewListFragment g = content(b);
		b.findViewById(R.id.list_order_area_layout).performClick();
		pick(3); // 集美区
		waitFor(() -> g.results.size() == 1);
		assertEquals("园博花园", name(g, 0));
	}

	@Test
	public void priceSortAndKeywordSearch() throws Exception {
		SightseeingGridViewListActivity a = openList();
		SightseeingGridViewListFragment f = content(a);

		// Asserted with no wait, so the test expects the toggle to reorder the loaded results in
		// place. The first click puts 南山古寺 at index 0 and 海湾欢乐世界 at index 5, and a second click
		// reverses the order.
		a.findViewById(R.id.list_order_distance_layout).performClick();
		assertEquals("南山古寺", name(f, 0));
		assertEquals("海湾欢乐世界", name(f, 5));
		a.findViewById(R.id.list_order_distance_layout).performClick();
		assertEquals("海湾欢乐世界", name(f, 0));

		((EditText) a.findViewById(R.id.search_keyword)).setText("古");
		// setText fires the text watchers synchronously. The keyword 古 leaves the two results
		// whose names contain it, in both the adapter and f.results.
		assertEquals(2, f.gridAdapter.getCount());
		assertEquals("古堡遗址", name(f, 0));
		assertEquals("南山古寺", name(f, 1));
		((EditText) a.findViewById(R.id.search_keyword)).setText("");
		// An empty keyword brings back all six.
		assertEquals(6, f.gridAdapter.getCount());
	}

	@Test
	public void typePickerOnAFreshDatabaseKeepsTheChoiceAndFiltersTheGrid() throws Exception {
		SightseeingGridViewListActivity list = openList();
		// Robolectric does not launch the started screen, so the picker activity is built below
		// from the recorded intent.
		list.findViewById(R.id.prompt_tv).performClick();
		Intent next = shadowOf(list).getNextStartedActivity();
		assertEquals(SightseeingTypeActivity.class.getName(), next.getComponent().getClassName());

		SightseeingTypeActivity types = Robolectric.buildActivity(SightseeingTypeActivity.class, next).setup().get();
		final SightseeingTypeFragment tf = content(types);
		// The picker loads its three types before any row can be clicked.
		waitFor(() -> tf.typeAdapter.getCount() == 3);
		ListView lv = (ListView) types.findViewById(R.id.lv);
		View row = tf.typeAdapter.getView(0, null, lv);
		// Clicks position 1 using a row view built from adapter item 0. The assertions pin the
		// outcome: exactly one name, 自然风光, is selected.
		lv.performItemClick(row, 1, 1);
		assertEquals(1, tf.selectedNames.size());
		assertEquals("自然风光", tf.selectedNames.get(0));

		// Select all, then none, then the one again.
		types.findViewById(R.id.select_btn).performClick();
		// select_btn toggles between selecting all three types and selecting none.
		assertEquals(3, tf.selectedNames.size());
		types.findViewById(R.id.select_btn).performClick();
		assertEquals(0, tf.selectedNames.size());
		// Picks the single type again, so the saved state is one name rather than the empty choice
		// left by the second toggle.
		lv.performItemClick(tf.typeAdapter.getView(0, null, lv), 1, 1);

		// The picker's prompt_tv saves the choice and finishes. The count goes under selectList
		// and each name under p_<index>.
		types.findViewById(R.id.prompt_tv).performClick();
		assertTrue(types.isFinishing());
		assertEquals(1, ctx.getSharedPreferences("list", 200).getInt("selectList", 0));
		assertEquals("自然风光", ctx.getSharedPreferences("list", 200).getString("p_0", null));

		// The grid activity was never paused by Robolectric, so onResume is called directly to
		// make the fragment read the new preferences. The count is checked with no wait, so the
		// filter must take effect inside that call.
		SightseeingGridViewListFragment f = content(list);
		f.onResume();
		assertEquals(3, f.results.size());
		for (int i = 0; i < 3; i++) {
			assertEquals("自然风光", f.results.get(i).landType);
		}
	}
}
