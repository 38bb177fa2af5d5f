/*
 * Builds the restaurant list with a stored position, waits for its three rows, then checks the
 * request body from before(), the keyword search run by the search button and the reversal done by
 * the name header. The position must be stored before the activity is built, since before() reads
 * it into the body.
 */
package com.solvolor.ui.restaurants;

import static com.solvolor.ui.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.solvolor.ui.R;

import localserver.LocalServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules the restaurant list rests on: the request body, the keyword search and the name sort. */
@RunWith(RobolectricTestRunner.class)
public class RestaurantsRulesTest {

	private RestaurantsListFragment f;
	private RestaurantsListActivity activity;

	@Before
	public void setUp() throws Exception {
		LocalServer.ensureStarted();
		Context ctx = RuntimeEnvironment.getApplication();
		// The stored strings reach the body unchanged, as "24.45" and "118.08".
		ctx.getSharedPreferences("my_data.properties", Context.MODE_PRIVATE).edit()
				.putString("my_latitude", "24.45").putString("my_longitude", "118.08").commit();
		activity = Robolectric.buildActivity(RestaurantsListActivity.class, new Intent(ctx, RestaurantsListActivity.class)).setup().get();
		f = (RestaurantsListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content_lay);
		waitFor(() -> f.adapter.getCount() == 3);
	}

	@Test
	public void theRequestCarriesLocationAndPageAndTheCachedRowsAreSearchedAndSorted() {
		// The body holds the position as strings and asks for page 1 with 20 rows per page.
		assertEquals("{\"lat\":\"24.45\",\"lon\":\"118.08\",\"page\":{\"page\":1,\"pageCount\":20}}", f.before());
		((EditText) activity.findViewById(R.id.search_keyword)).setText("海鲜");
		activity.findViewById(R.id.image_search).performClick();
		// The search button applies the keyword, leaving only R002; an empty keyword restores all
		// three rows.
		assertEquals(1, f.adapter.getCount());
		assertEquals("R002", f.restaurants.get(0).getId());
		((EditText) activity.findViewById(R.id.search_keyword)).setText("");
		activity.findViewById(R.id.image_search).performClick();
		assertEquals(3, f.adapter.getCount());
		// The name header turns the order round.
		String first = f.restaurants.get(0).getId();
		String last = f.restaurants.get(2).getId();
		activity.findViewById(R.id.list_order_rank_layout).performClick();
		assertEquals(last, f.restaurants.get(0).getId());
		assertEquals(first, f.restaurants.get(2).getId());
	}
}
