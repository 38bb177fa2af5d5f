package com.solvolor.base.activity;

import static com.solvolor.ui.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.solvolor.ui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicInteger;

/** The loading rule every screen rests on: a failed load shows the retry overlay, and a tap loads again. */
@RunWith(RobolectricTestRunner.class)
public class BaseFragmentRulesTest {

	/** A page whose loads fail until told otherwise. */
	public static class CountingFragment extends BaseFragment {
		final AtomicInteger loads = new AtomicInteger();
		volatile boolean succeed;

		@Override
		protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			setLoader(new FragmentLoader() {
				@Override
				public FragmentResult loadInBackground(Object... args) {
					loads.incrementAndGet();
					FragmentResult result = new FragmentResult();
					result.success = succeed;
					return result;
				}

				@Override
				public void onLoadFinished(FragmentResult result) {
				}
			});
			return new View(container.getContext());
		}

		@Override
		protected void setupViews() {
			loadDataAsync();
		}
	}

	private static CountingFragment host(CountingFragment fragment) {
		FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		FrameLayout frame = new FrameLayout(activity);
		frame.setId(0x7f0f0001);
		activity.setContentView(frame);
		activity.getSupportFragmentManager().beginTransaction().add(0x7f0f0001, fragment).commit();
		activity.getSupportFragmentManager().executePendingTransactions();
		return fragment;
	}

	@Test
	public void aFailedFirstLoadShowsTheRetryOverlayAndATapLoadsAgain() throws Exception {
		final CountingFragment f = host(new CountingFragment());
		final View overlay = f.getView().findViewById(R.id.loding_v);
		final TextView text = (TextView) f.getView().findViewById(R.id.loding_tv);
		waitFor(() -> text.getText().toString().equals("抱歉加载数据失败,点击屏幕重试!"));
		assertEquals(View.VISIBLE, overlay.getVisibility());
		assertEquals(View.GONE, f.getView().findViewById(R.id.loding_pb).getVisibility());
		assertEquals(1, f.loads.get());
		f.succeed = true;
		overlay.performClick();
		waitFor(() -> overlay.getVisibility() == View.GONE);
		assertEquals(2, f.loads.get());
		assertTrue(f.loaded);
	}
}
