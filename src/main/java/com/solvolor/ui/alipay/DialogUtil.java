package com.solvolor.ui.alipay;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;

import com.solvolor.ui.R;

/**
 * 支付相关的对话框与日志.
 */
public final class DialogUtil {

	/**
	 * Shows a progress dialog and returns it, so the caller can dismiss it later.
	 */
	public static ProgressDialog showProgress(Context context, String title, String message,
			boolean indeterminate, boolean cancelable) {
		return ProgressDialog.show(context, title, message, indeterminate, cancelable);
	}

	/**
	 * Shows a message with an icon and one button that closes it.
	 */
	public static void showDialog(Context context, String title, String message, int iconRes) {
		new AlertDialog.Builder(context)
				.setIcon(iconRes)
				.setTitle(title)
				.setMessage(message)
				.setPositiveButton(R.string.button_ok, null)
				.show();
	}

	public static void log(String tag, String message) {
		Log.i(tag, message);
	}
}
