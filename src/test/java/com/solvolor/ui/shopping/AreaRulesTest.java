package com.solvolor.ui.shopping;

import static com.solvolor.ui.shopping.AreaTestSupport.fragmentOf;
import static com.solvolor.ui.shopping.AreaTestSupport.pauseBetweenTaps;
import static com.solvolor.ui.shopping.AreaTestSupport.pressDialogButton;
import static com.solvolor.ui.shopping.AreaTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.solvolor.database.FavoriteDao;
import com.solvolor.ui.R;
import com.solvolor.ui.adapter.LeisureTypeAdapter;
import com.solvolor.ui.festival.FestivalListActivity;
import com.solvolor.ui.leisure.LeisureTypeActivity;

import localserver.LocalServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;

/** Issue 13: the rules the shop, leisure and festival screens rest on, and their error paths. */
@RunWith(RobolectricTestRunner.class)
public class AreaRulesTest {

	private Context ctx;

	@Before
	public void setUp() {
		LocalServer.ensureStarted();
		ctx = RuntimeEnvironment.getApplication();
	}

	private ShoppingInfoFragment openShop(String id) {
		Intent intent = new Intent(ctx, ShoppingInfoActivity.class).putExtra("extra_name_name", "购物").putExtra("ID", id);
		return fragmentOf(Robolectric.buildActivity(ShoppingInfoActivity.class, intent).setup().get());
	}

	@Test
	public void aFavouriteTapRepeatedWithin800msIsIgnoredAndCancelStoresNothing() throws Exception {
		new FavoriteDao(ctx).deleteFavorite("SH003");
		final ShoppingInfoFragment f = openShop("SH003");
		waitFor(() -> "海味特产行".equals(f.nameText.getText().toString()));

		pauseBetweenTaps();
		f.favButton.performClick();
		Dialog first = ShadowAlertDialog.getLatestDialog();
		pressDialogButton(DialogInterface.BUTTON_NEGATIVE);
		assertFalse(f.favButton.isChecked());
		assertFalse(new FavoriteDao(ctx).isFavorite("SH003"));

		// At once again: ignored, no new question, the button stays unticked.
		f.favButton.performClick();
		assertSame(first, ShadowAlertDialog.getLatestDialog());
		assertFalse(f.favButton.isChecked());

		pauseBetweenTaps();
		f.favButton.performClick();
		assertNotSame(first, ShadowAlertDialog.getLatestDialog());
	}

	@Test
	public void anUnknownShopShowsAnEmptyPageAndNoMap() throws Exception {
		final ShoppingInfoFragment f = openShop("SH999");
		waitFor(() -> f.getView().findViewById(R.id.loding_v).getVisibility() != android.view.View.VISIBLE);
		assertEquals(0, f.pagerAdapter.getCount());
		assertEquals("", f.nameText.getText().toString());
		f.getView().findViewById(R.id.detail_map).performClick();
		assertNull(shadowOf(f.getActivity()).getNextStartedActivity());
	}

	@Test
	public void thePickerOpensWithTheCurrentFilterTicked() throws Exception {
		Intent pick = new Intent(ctx, ShoppingTypeActivity.class).putExtra("extra_name_name", "筛选列表")
				.putStringArrayListExtra("typeList", new ArrayList<String>(Arrays.asList("商场")));
		ShoppingTypeActivity picker = Robolectric.buildActivity(ShoppingTypeActivity.class, pick).setup().get();
		final ShoppingTypeFragment types = fragmentOf(picker);
		waitFor(() -> types.items.size() == 3);
		for (int i = 0; i < types.items.size(); i++) {
			assertEquals(types.items.get(i).getName().equals("商场"), LeisureTypeAdapter.getCheckedStates().get(i));
		}
		// Select all, then none: the button offers the other action each time.
		picker.findViewById(R.id.select_btn).performClick();
		assertEquals(3, types.typeList.size());
		assertEquals(ctx.getString(R.string.all_not_select), types.selectButton.getText().toString());
		picker.findViewById(R.id.select_btn).performClick();
		assertTrue(types.typeList.isEmpty());
		assertEquals(ctx.getString(R.string.all_select_btn), types.selectButton.getText().toString());
		// Confirming with nothing ticked stores an empty filter.
		picker.findViewById(R.id.prompt_tv).performClick();
		assertEquals(0, ctx.getSharedPreferences("Shoppinglist", 200).getInt("selectList", -1));
	}

	@Test
	public void theLeisurePickerListsTheServersTypes() throws Exception {
		Intent pick = new Intent(ctx, LeisureTypeActivity.class).putExtra("extra_name_name", "筛选列表")
				.putStringArrayListExtra("typeList", new ArrayList<String>());
		LeisureTypeActivity picker = Robolectric.buildActivity(LeisureTypeActivity.class, pick).setup().get();
		final android.widget.ListView list = (android.widget.ListView) picker.findViewById(R.id.lv);
		// The header row comes first, then the three types.
		waitFor(() -> list.getAdapter().getCount() >= 4);
		assertEquals(ctx.getString(R.string.all_select_btn),
				((android.widget.Button) picker.findViewById(R.id.select_btn)).getText().toString());
	}

	@Test
	public void aShortFestivalPageStopsPaging() throws Exception {
		Intent intent = new Intent(FestivalListActivity.ACTION).putExtra("extra_name_name", "节庆活动");
		FestivalListActivity a = Robolectric.buildActivity(FestivalListActivity.class, intent).setup().get();
		final android.widget.ListView list = (android.widget.ListView) a.findViewById(R.id.lv);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 3
				&& !(Boolean) ReflectionHelpers.getField(list, "pullUpEnabled"));
	}

	@Test
	public void leavingThePickersWithoutConfirmingKeepsTheFilters() throws Exception {
		ctx.getSharedPreferences("Shoppinglist", 200).edit().clear().putInt("selectList", 1).putString("p_0", "商场").commit();
		ctx.getSharedPreferences("leisureList", 200).edit().clear().putInt("selectList", 1).putString("p_0", "酒吧").commit();

		Intent pick = new Intent(ctx, ShoppingTypeActivity.class).putExtra("extra_name_name", "筛选列表")
				.putStringArrayListExtra("typeList", new ArrayList<String>(Arrays.asList("商场")));
		ShoppingTypeActivity shops = Robolectric.buildActivity(ShoppingTypeActivity.class, pick).setup().get();
		final ShoppingTypeFragment types = fragmentOf(shops);
		waitFor(() -> types.items.size() == 3);
		shops.onBackPressed();
		assertEquals("商场", ctx.getSharedPreferences("Shoppinglist", 200).getString("p_0", null));

		Intent pick2 = new Intent(ctx, LeisureTypeActivity.class).putExtra("extra_name_name", "筛选列表")
				.putStringArrayListExtra("typeList", new ArrayList<String>(Arrays.asList("酒吧")));
		LeisureTypeActivity leisure = Robolectric.buildActivity(LeisureTypeActivity.class, pick2).setup().get();
		leisure.onBackPressed();
		assertEquals(1, ctx.getSharedPreferences("leisureList", 200).getInt("selectList", 0));

		// Confirming a shorter list replaces the whole stored one.
		ShoppingTypeActivity again = Robolectric.buildActivity(ShoppingTypeActivity.class, pick).setup().get();
		final ShoppingTypeFragment t2 = fragmentOf(again);
		waitFor(() -> t2.items.size() == 3);
		again.findViewById(R.id.select_btn).performClick();
		again.findViewById(R.id.select_btn).performClick();
		again.findViewById(R.id.prompt_tv).performClick();
		assertEquals(0, ctx.getSharedPreferences("Shoppinglist", 200).getInt("selectList", -1));
		assertNull(ctx.getSharedPreferences("Shoppinglist", 200).getString("p_0", null));
	}
}
