/*
 * Wraps a subclass's content view in a shared frame that also holds an empty-message view and a
 * loading overlay, and runs data loads off the UI thread. loadDataAsync starts a
 * FragmentLoadThread, which calls the FragmentLoader given to setLoader and then posts a
 * LoadResultRunnable back to the UI thread. The loaded flag is set on success and cleared by
 * destroy, and init skips its setup while it is true. setKeepAlive moves the init and destroy
 * calls out of the view lifecycle and into the pager's canActivate and onDeactivate calls.
 */
package com.solvolor.base.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.solvolor.ui.R;
import com.solvolor.ui.viewpager.CacheablePage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 1.提供统一风格的空界面 2.提供异步加载数据的支持
 *
 */
public abstract class BaseFragment extends Fragment implements CacheablePage {
	/**
	 * Set through setKeepAlive; when true, onCreateView and onDestroyView stop calling init and
	 * destroy, and canActivate and onDeactivate drive them instead.
	 */
	private boolean contentReady;
	private BroadcastReceiver receiver;

	private View loadingProgress;
	private TextView loadingText, emptyView;
	/**
	 * True only after a successful load; LoadResultRunnable sets it on the UI thread, and destroy
	 * resets it.
	 */
	boolean loaded;
	View loadingView;
	FragmentLoader loader;

	public SharedPreferences sharedData;

	/**
	 * 构造一个view作为contentView，然后在setupViews中初始化view
	 */
	protected abstract View createContentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.base_fragment_lay, null);
		View contentView = createContentView(inflater, container,
				savedInstanceState);
		FrameLayout content = (FrameLayout) v.findViewById(R.id.content_frame);

		sharedData = getActivity().getSharedPreferences("my_data.properties",
				Context.MODE_PRIVATE);

		// A null content view is allowed; the frame then shows only the empty and loading views.
		if (contentView != null) {
			content.addView(contentView);
		}
		// These lookups must run before init, because showLoading inside init uses these views.
		emptyView = (TextView) v.findViewById(R.id.empty_view);
		loadingView = v.findViewById(R.id.loding_v);
		loadingProgress = v.findViewById(R.id.loding_pb);
		loadingText = (TextView) v.findViewById(R.id.loding_tv);
		if (!contentReady)
			init();
		return v;
	}

	protected void showEmpty(String msg) {
		emptyView.setVisibility(View.VISIBLE);
		emptyView.setText(msg);
	}

	protected void hideEmpty() {
		emptyView.setVisibility(View.GONE);
	}

	protected void showLoading() {
		loadingView.setVisibility(View.VISIBLE);
		loadingProgress.setVisibility(View.VISIBLE);
		loadingText.setText("加载数据中,请稍后...");
		// Clears any retry listener, so taps during loading do nothing.
		loadingView.setOnClickListener(null);
		hideEmpty();
	}

	protected void showLoadError(Runnable retryRunnable) {
		// Hides only the spinner, keeps the overlay up and makes the whole overlay the retry
		// target through RetryClickListener.
		loadingView.setVisibility(View.VISIBLE);
		loadingProgress.setVisibility(View.GONE);
		loadingText.setText("抱歉加载数据失败,点击屏幕重试!");
		// 点击屏幕立即重试
		loadingView.setOnClickListener(new RetryClickListener(this, retryRunnable));
	}

	protected void hideLoading() {
		loadingView.setVisibility(View.GONE);
		loadingView.setOnClickListener(null);
	}

	protected void setLoader(FragmentLoader loader) {
		this.loader = loader;
	}

	protected abstract void setupViews();

	/**
	 * 需要注册广播接收器时返回true
	 */
	protected boolean needsReceiver() {
		return false;
	}

	/**
	 * 发生广播消息时回调， 与needsReceiver()配合使用
	 */
	protected void onBroadcastReceived() {
		// do nothing
	}

	@Override
	public void onResume() {
		super.onResume();
		com.umeng.a.f.bc("MainScreen");
	}

	@Override
	public void onPause() {
		super.onPause();
		com.umeng.a.f.bd("MainScreen");
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (!contentReady)
			destroy();
	}

	/**
	 * Each call starts a new thread, with no check for a load already running. If setLoader was
	 * never called, nothing loads and onLoadFinished is not called.
	 */
	public void loadDataAsync(Object... args) {
		FragmentLoadThread thread = new FragmentLoadThread(this, args);
		thread.start();
	}

	private void init() {
		if (!loaded) { // 之前没有加载过，就需要重新加载
			showLoading();
			setupViews();
			registerReceiver();
		}
	}

	private void destroy() {
		loaded = false;
		unregisterReceiver();
	}

	protected void registerReceiver() {
		// Registers at most once: while a receiver is held, later calls do nothing.
		if (receiver == null && needsReceiver()) {
			receiver = new FragmentReceiver(this);
			IntentFilter filter = new IntentFilter();
			getActivity().registerReceiver(receiver, filter);
		}
	}

	protected void unregisterReceiver() {
		if (receiver != null) {
			// Any exception here is ignored, including one from getActivity returning null. The
			// field is still cleared, so a later registerReceiver can register again.
			try {
				getActivity().unregisterReceiver(receiver);
			} catch (Exception e) {
				// ignore
			}
			receiver = null;
		}
	}

	@Override
	public void setKeepAlive(boolean b) {
		contentReady = b;
	}

	@Override
	public boolean canActivate() {
		// Runs init every time the pager asks, and always answers false.
		init();
		return false;
	}

	@Override
	public void onCache() {

	}

	@Override
	public void onUncache() {

	}

	@Override
	public void onDeactivate() {
		destroy();
	}

	public interface FragmentLoader {
		FragmentResult loadInBackground(Object... args);

		void onLoadFinished(FragmentResult result);
	}

	/**
	 * Non-static inner class, so instances are created through a fragment instance, for example
	 * fragment.new FragmentResult().
	 */
	public class FragmentResult {

		/**
		 * LoadResultRunnable reads this to choose between hiding the overlay and showing the retry
		 * error.
		 */
		public boolean success;

		public boolean dismissed;

		/** 偏移量 */
		public int offset;

		public Object result;
	}

	public String before() {
		JSONObject jsonObject = new JSONObject();
		try {
			// Needs sharedData, so call it only after onCreateView. A missing preference yields
			// null, and org.json's put then drops the key instead of writing null, so the result
			// may be {} or hold only one coordinate.
			jsonObject.put("lat",
					sharedData.getString("my_latitude", null));
			jsonObject.put("lon",
					sharedData.getString("my_longitude", null));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Strips every square bracket from the JSON text; {"lat":"31.2","lon":"121.5"} comes back
		// unchanged.
		String data = jsonObject.toString().replace("[", "").replace("]", "");
		return data;
	}

	/**
	 * 隐藏屏幕软键盘
	 * 
	 * @param view
	 */
	public void hideKeyboard(View view) {
		((InputMethodManager) getActivity().getSystemService(
				Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
				view.getWindowToken(), 0);
	}
}
