/*
 * Covers the restaurant screens against the local server: the list reached from the home tile,
 * narrowed by the type picker and opening a detail, and the detail's favourite, trip, phone and
 * introduction actions. The config installs tab host shadows the screens need. setUp clears the
 * list's stored preferences before each test, so earlier choices stored there cannot change the
 * starting list of three.
 */
package com.solvolor.ui.restaurants;

import static com.solvolor.ui.AppTestSupport.pauseBetweenTaps;
import static com.solvolor.ui.AppTestSupport.confirmDialog;
import static com.solvolor.ui.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.solvolor.database.FavoriteDao;
import com.solvolor.database.TripDao;
import com.solvolor.ui.AppTestSupport;
import com.solvolor.ui.R;
import com.solvolor.ui.RealTabHostShadow;
import com.solvolor.ui.listview.MainListView;

import localserver.LocalServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** Restaurant list with type filter and sort, detail and introduction. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { RealTabHostShadow.class, RealTabHostShadow.RealTabSpecShadow.class })
public class RestaurantsJobTest {

	private Context ctx;

	@Before
	public void setUp() throws Exception {
		LocalServer.ensureStarted();
		// Taps are spaced before each test as well as before the favourite and trip taps below.
		pauseBetweenTaps();
		ctx = RuntimeEnvironment.getApplication();
		ctx.getSharedPreferences("Restaurantslist", 200).edit().clear().commit();
	}

	private static RestaurantsListFragment listOf(RestaurantsListActivity a) {
		return (RestaurantsListFragment) a.getSupportFragmentManager().findFragmentById(R.id.content_lay);
	}

	// Returns the fragment only after the name text is filled, meaning the restaurant has loaded.
	private RestaurantsInfoFragment openDetail(String id) throws Exception {
		Intent intent = new Intent(ctx, RestaurantsInfoActivity.class).putExtra("extra_name_name", "美食").putExtra("ID", id);
		RestaurantsInfoActivity a = Robolectric.buildActivity(RestaurantsInfoActivity.class, intent).setup().get();
		final TextView name = (TextView) a.findViewById(R.id.restaurants_name);
		waitFor(() -> name.getText().length() > 0);
		return (RestaurantsInfoFragment) a.getSupportFragmentManager().findFragmentById(R.id.content_lay);
	}

	@Test
	public void homeTileOpensTheListTypeFilterNarrowsItAndATapOpensTheDetail() throws Exception {
		// Home tile 6 must carry the list action and the tile's title, and resolve to a declared
		// activity.
		Intent intent = AppTestSupport.homeTile(6);
		assertEquals(RestaurantsListActivity.ACTION, intent.getAction());
		assertEquals(ctx.getString(R.string.tab_girdview_07), intent.getStringExtra("extra_name_name"));
		assertNotNull(ctx.getPackageManager().resolveActivity(intent, 0));
		ActivityController<RestaurantsListActivity> controller = Robolectric.buildActivity(RestaurantsListActivity.class, intent).setup();
		RestaurantsListActivity activity = controller.get();
		final RestaurantsListFragment f = listOf(activity);
		waitFor(() -> f.adapter.getCount() == 3);

		activity.findViewById(R.id.prompt_tv).performClick();
		Intent typeIntent = shadowOf(activity).getNextStartedActivity();
		assertEquals(RestaurantsTypeActivity.class.getName(), typeIntent.getComponent().getClassName());
		// The list is paused while the picker runs and resumed afterwards, as when a user leaves
		// and returns, and on resume it shows only the picked type.
		controller.pause();
		RestaurantsTypeActivity typeActivity = Robolectric.buildActivity(RestaurantsTypeActivity.class, typeIntent).setup().get();
		final RestaurantsTypeFragment tf = (RestaurantsTypeFragment) typeActivity.getSupportFragmentManager().findFragmentById(R.id.content_lay);
		waitFor(() -> tf.typeItems.size() == 3);
		MainListView lv = (MainListView) typeActivity.findViewById(R.id.lv);
		// The item view is built for adapter index 1 while the list position passed is 2, so
		// positions run one ahead of adapter indexes.
		lv.performItemClick(tf.typeAdapter.getView(1, null, lv), 2, 1);
		typeActivity.findViewById(R.id.prompt_tv).performClick();
		assertTrue(typeActivity.isFinishing());

		controller.resume();
		// One restaurant remains after filtering.
		assertEquals(1, f.adapter.getCount());
		assertEquals("渔港海鲜楼", f.restaurants.get(0).getIntroduction());

		// Position 1 opens the first row, R002, again one ahead of its index.
		f.listView.performItemClick(null, 1, 0);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(RestaurantsInfoActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("R002", next.getStringExtra("ID"));
	}

	@Test
	public void detailShowsTheRestaurantTogglesFavouriteAndTripAndOpensTheIntroduction() throws Exception {
		RestaurantsInfoFragment f = openDetail("R002");
		View root = f.getView();
		assertEquals("渔港海鲜楼", ((TextView) root.findViewById(R.id.restaurants_name)).getText().toString());
		assertEquals("思明区鹭江道8号", ((TextView) root.findViewById(R.id.restaurants_address)).getText().toString());
		assertEquals("0592-3000002", ((TextView) root.findViewById(R.id.restaurants_tel)).getText().toString());
		assertEquals("海鲜", ((TextView) root.findViewById(R.id.restaurants_foodtype)).getText().toString());

		FavoriteDao favorites = new FavoriteDao(ctx);
		pauseBetweenTaps();
		// The first tap needs the confirm dialog to add the favourite; the second tap removes it
		// with no dialog.
		root.findViewById(R.id.detail_fav).performClick();
		confirmDialog();
		assertTrue(favorites.isFavorite("R002"));
		root.findViewById(R.id.detail_fav).performClick();
		assertFalse(favorites.isFavorite("R002"));

		TripDao trips = new TripDao(ctx);
		pauseBetweenTaps();
		root.findViewById(R.id.detail_trip).performClick();
		confirmDialog();
		assertTrue(trips.existsTrip("R002"));

		ShadowActivity sa = shadowOf(f.getActivity());
		// After confirmation a dial intent starts with the shown number as a tel: URI.
		root.findViewById(R.id.detail_tel).performClick();
		confirmDialog();
		assertEquals("tel:0592-3000002", sa.getNextStartedActivity().getDataString());

		root.findViewById(R.id.restaurants_info).performClick();
		Intent intro = sa.getNextStartedActivity();
		assertEquals(RestaurantsIntroductionActivity.class.getName(), intro.getComponent().getClassName());
		RestaurantsIntroductionActivity ia = Robolectric.buildActivity(RestaurantsIntroductionActivity.class, intro).setup().get();
		// The introduction screen shows the name as its label and the introduction text below it.
		assertEquals("渔港海鲜楼", ((TextView) ia.findViewById(R.id.content_info_label)).getText().toString());
		assertEquals("当日海鲜现捞现做。", ((TextView) ia.findViewById(R.id.content_info)).getText().toString());
	}
}
