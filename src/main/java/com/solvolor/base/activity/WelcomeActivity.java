/*
 * Splash screen that shows a cached launch image and opens MainActivity one second after each
 * resume. A background LoadingImageTask fetches a JSON description, downloads the image it names,
 * saves that image under the same file name and sends message 2, which makes the screen reload the
 * file. The static handler holds the activity only weakly and ignores messages once the activity
 * is gone.
 */
package com.solvolor.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.solvolor.common.AppConstants;
import com.solvolor.common.FileUtil;
import com.solvolor.httpcommon.HttpHelper;
import com.solvolor.ui.R;

import java.io.IOException;
import java.lang.ref.WeakReference;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;
import org.json.JSONObject;

// 欢迎界面
public class WelcomeActivity extends Activity {
	private static final String LOADING_IMAGE_NAME = "loading.png";
	private static final String LOADING_URL = "http://t.travelapp.example/loading";
	private ImageView loadingImageView = null;
	/**
	 * Static and replaced in every onCreate, so LoadingImageTask always posts to the newest
	 * instance's handler.
	 */
	private static Handler handler;
	private Bitmap loadingBitmap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Must come before setContentView, as Android requires for window features.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.welcome_layout);
		loadingImageView = (ImageView) findViewById(R.id.welcome_img);
		handler = new WelcomeHandler(this);
		loadLoadingImage();

		new Thread(new LoadingImageTask()).start(); // 获取启动图片
	}

	private void loadLoadingImage() {
		loadingBitmap = FileUtil.loadBitmap(AppConstants.ROOT_DIR, LOADING_IMAGE_NAME);
		// If no cached file exists, the layout's own image stays.
		if (loadingBitmap != null) {
			loadingImageView.setImageBitmap(loadingBitmap);
		}
	}

	@Override
	protected void onResume() {
		// 延迟1秒后进入主界面
		super.onResume();
		handler.sendEmptyMessageDelayed(1, 1000);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Removing the pending message means each resume restarts the full one-second wait.
		handler.removeMessages(1);
	}

	private void goToMain() {
		startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
		overridePendingTransition(R.anim.splash_screen_alpha_in,
				R.anim.splash_screen_hold);
		// Finishing keeps the splash off the back stack, so pressing back in MainActivity does not
		// return here.
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns false for every key without calling super, so Activity's default key-down
		// handling, including for back, is skipped.
		return false;
	}

	static class WelcomeHandler extends Handler {
		private WeakReference<WelcomeActivity> activityRef;
		
		public WelcomeHandler(WelcomeActivity activity){
			activityRef = new WeakReference<WelcomeActivity>(activity);
		}
		
		@Override
		public void handleMessage(Message msg) {
			WelcomeActivity activity = activityRef.get();
			if (activity == null) {
				return;
			}
			switch (msg.what) {
			case 1:
				activity.goToMain();
				break;
			case 2:
				// An image that arrives after goToMain has finished the activity is still saved to
				// disk; only the on-screen refresh is skipped.
				if(!activity.isFinishing()){
					activity.loadLoadingImage();
				}
				break;
			}
		}
	}

	class LoadingImageTask implements Runnable {
		@Override
		public void run() {
			// Network, protocol and JSON errors are all swallowed, leaving the current image in
			// place.
			try {
				String result = HttpHelper.getString(LOADING_URL);
				if (result != null) {
					JSONObject json = new JSONObject(result);
					// optString returns an empty string for a missing key, which the next check
					// treats as no image.
					String url = json.optString("imagebyp4");
					if (!url.equals("")) {
						Bitmap bitmap = HttpHelper.downloadBitmap(url);
						if (bitmap != null) {
							FileUtil.saveBitmap(bitmap, AppConstants.ROOT_DIR
									+ "/" + LOADING_IMAGE_NAME);
							handler.sendEmptyMessage(2);
						}
					}
				}
			} catch (JSONException e) {
			} catch (ClientProtocolException e) {
			} catch (IOException e) {
			}
		}
	}

}
