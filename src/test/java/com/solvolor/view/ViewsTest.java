package com.solvolor.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.solvolor.ui.adapter.SpinnerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The views written for the filters, the coupon grids and the ferry map. */
@RunWith(RobolectricTestRunner.class)
public class ViewsTest {

	@Test
	public void theDropDownShowsItsItemsAndReportsTheChosenOne() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		LinearLayout anchor = new LinearLayout(activity);
		activity.setContentView(anchor);
		final int[] chosen = { -1 };
		DropDownPopup popup = new DropDownPopup(activity);
		List<String> items = new ArrayList<String>(Arrays.asList("全部", "美食"));
		popup.setItems(items, 0);
		popup.setOnItemSelectListener(new SpinnerAdapter.OnItemSelectListener() {
			@Override
			public void onItemSelected(int position) {
				chosen[0] = position;
			}
		});
		// Entries added to the list later show the next time the popup opens.
		items.add("购物");
		popup.setWidth(200);
		popup.showAsDropDown(anchor);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(popup.isShowing());
		ListView list = (ListView) popup.getContentView();
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("购物", list.getAdapter().getItem(2));
		list.performItemClick(null, 2, 2);
		assertEquals(2, chosen[0]);
		assertFalse(popup.isShowing());
	}

	@Test
	public void theScrollGridMeasuresAllItsRows() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		GridViewForScrollView grid = new GridViewForScrollView(activity);
		grid.setNumColumns(2);
		List<String> items = new ArrayList<String>();
		for (int i = 0; i < 10; i++) {
			items.add("item " + i);
		}
		grid.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, items));
		int width = View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY);
		grid.measure(width, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		int allRows = grid.getMeasuredHeight();
		View row = grid.getAdapter().getView(0, null, grid);
		row.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		assertTrue(allRows >= 5 * row.getMeasuredHeight());
	}

	@Test
	public void theTouchImageFitsTheDisplayAndZoomsWithinItsLimits() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		TouchImageView image = new TouchImageView(activity);
		image.layout(0, 0, 400, 800);
		image.setImageDrawable(new BitmapDrawable(activity.getResources(), Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888)));
		image.setDisplaySize(400, 800);
		float[] values = new float[9];
		image.getImageMatrix().getValues(values);
		assertEquals(2f, values[Matrix.MSCALE_X], 0.001f);
		// Centred vertically: (800 - 100 * 2) / 2.
		assertEquals(300f, values[Matrix.MTRANS_Y], 0.001f);

		// Two fingers spread far apart: the zoom stops at three times the fitted size.
		long t = 0;
		image.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 190, 400, 0));
		image.onTouchEvent(pointers(t, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 190, 210));
		image.onTouchEvent(pointers(t, MotionEvent.ACTION_MOVE, 0, 400));
		image.getImageMatrix().getValues(values);
		assertEquals(6f, values[Matrix.MSCALE_X], 0.001f);
		image.onTouchEvent(pointers(t, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 0, 400));
		image.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 400, 0));

		// Pinching in stops at the fitted size.
		image.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 400, 0));
		image.onTouchEvent(pointers(t, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 0, 400));
		image.onTouchEvent(pointers(t, MotionEvent.ACTION_MOVE, 190, 210));
		image.getImageMatrix().getValues(values);
		assertEquals(2f, values[Matrix.MSCALE_X], 0.001f);
	}

	/** A two-finger event with both fingers at height 400. */
	private static MotionEvent pointers(long t, int action, float x0, float x1) {
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[2];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
		for (int i = 0; i < 2; i++) {
			props[i] = new MotionEvent.PointerProperties();
			props[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = i == 0 ? x0 : x1;
			coords[i].y = 400;
		}
		return MotionEvent.obtain(t, t, action, 2, props, coords, 0, 0, 1f, 1f, 0, 0, 0, 0);
	}
}
