/*
 * Robolectric tests cover edge cases of the shop detail and the shop-type picker against the local
 * server. One opens a shop id the server does not know and checks that the page stays empty, the
 * map opens nothing and sharing still closes its popup. The other opens the picker with one type
 * already chosen and checks the ticks, the select-all toggle and that confirming with nothing
 * ticked stores a count of zero.
 */
package com.solvolor.ui.shopping;

import static com.solvolor.ui.AppTestSupport.content;
import static com.solvolor.ui.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.solvolor.ui.R;
import com.solvolor.ui.adapter.LeisureTypeAdapter;

import localserver.LocalServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

/** The rules the shop, leisure and festival screens rest on, and their error paths. */
@RunWith(RobolectricTestRunner.class)
public class AreaRulesTest {

	private Context ctx;

	@Before
	public void setUp() {
		LocalServer.ensureStarted();
		ctx = RuntimeEnvironment.getApplication();
	}

	/**
	 * Builds the shop detail from its title and shop id and returns the fragment without waiting
	 * for the load.
	 */
	private ShoppingInfoFragment openShop(String id) {
		Intent intent = new Intent(ctx, ShoppingInfoActivity.class).putExtra("extra_name_name", "购物").putExtra("ID", id);
		return content(Robolectric.buildActivity(ShoppingInfoActivity.class, intent).setup().get());
	}

	@Test
	public void anUnknownShopShowsAnEmptyPageAndNoMap() throws Exception {
		final ShoppingInfoFragment f = openShop("SH999");
		// The loading panel hiding marks the end of the failed fetch.
		waitFor(() -> f.getView().findViewById(R.id.loding_v).getVisibility() != android.view.View.VISIBLE);
		assertEquals(0, f.pagerAdapter.getCount());
		assertEquals("", f.nameText.getText().toString());
		f.getView().findViewById(R.id.detail_map).performClick();
		// With no shop data the map button starts no activity.
		assertNull(shadowOf(f.getActivity()).getNextStartedActivity());
		// Sharing a shop without pictures shares no picture.
		f.getView().findViewById(R.id.detail_share).performClick();
		((android.widget.GridView) f.sharePopup.getContentView().findViewById(R.id.gridview)).performItemClick(null, 0, 0);
		// Picking a channel still closes the popup even though there is no picture to share.
		assertFalse(f.sharePopup.isShowing());
	}

	@Test
	public void thePickerOpensWithTheCurrentFilterTicked() throws Exception {
		Intent pick = new Intent(ctx, ShoppingTypeActivity.class).putExtra("extra_name_name", "筛选列表")
				.putStringArrayListExtra("typeList", new ArrayList<String>(Arrays.asList("商场")));
		ShoppingTypeActivity picker = Robolectric.buildActivity(ShoppingTypeActivity.class, pick).setup().get();
		final ShoppingTypeFragment types = content(picker);
		// The picker's three types come from the server, so the test waits for them.
		waitFor(() -> types.items.size() == 3);
		for (int i = 0; i < types.items.size(); i++) {
			// getCheckedStates is static on the adapter; index i must be ticked exactly where that
			// type's name is the one passed in typeList.
			assertEquals(types.items.get(i).getName().equals("商场"), LeisureTypeAdapter.getCheckedStates().get(i));
		}
		// Select all, then none: the button offers the other action each time.
		picker.findViewById(R.id.select_btn).performClick();
		// Select all puts all three types into typeList.
		assertEquals(3, types.typeList.size());
		assertEquals(ctx.getString(R.string.all_not_select), types.selectButton.getText().toString());
		picker.findViewById(R.id.select_btn).performClick();
		assertTrue(types.typeList.isEmpty());
		assertEquals(ctx.getString(R.string.all_select_btn), types.selectButton.getText().toString());
		// Confirming with nothing ticked stores an empty filter.
		picker.findViewById(R.id.prompt_tv).performClick();
		// The default -1 tells a stored zero apart from nothing stored.
		assertEquals(0, ctx.getSharedPreferences("Shoppinglist", 200).getInt("selectList", -1));
	}
}
