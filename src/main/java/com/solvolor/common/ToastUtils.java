/*
 * Shows toasts and a loading dialog through one shared static Toast and one static ProgressDialog.
 * Text toasts inflate com_toast_lay into the shared Toast each time and place it near the bottom;
 * createToast puts a caller's view on the same Toast instead. Each call overwrites the Toast's
 * settings left by the previous one.
 */
package com.solvolor.common;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.solvolor.ui.R;

public final class ToastUtils {
	/**
	 * Built once from the application context and reused by every call.
	 */
	private static Toast toast;
	private static ProgressDialog progressDialog;

	/** Show short toast. */
	public static void showShortToast(Context context, int resId) {
		buildToast(context, context.getString(resId), Gravity.CENTER_HORIZONTAL,
				Toast.LENGTH_SHORT).show();
	}

	/** Show long toast. */
	public static void showLongToast(Context context, int resId) {
		buildToast(context, context.getString(resId), Gravity.CENTER_HORIZONTAL,
				Toast.LENGTH_LONG).show();
	}

	/** Show long toast. */
	public static void showLongToast(Context context, String text) {
		buildToast(context, text, Gravity.CENTER_HORIZONTAL, Toast.LENGTH_LONG).show();
	}

	/** Show short toast. */
	public static void showShortToast(Context context, String text) {
		buildToast(context, text, Gravity.CENTER_HORIZONTAL, Toast.LENGTH_SHORT).show();
	}

	private static Toast buildToast(Context context, String text, int gravity,
			int duration) {
		if (toast == null) {
			toast = new Toast(context.getApplicationContext());
		}
		toast.setDuration(duration);
		// The toast itself always sits bottom-centre, 100 dp up; the gravity argument only aligns
		// the text inside it.
		toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0,
				DimenUtil.dpToPxInt(100f));
		View layout = LayoutInflater.from(context.getApplicationContext())
				.inflate(R.layout.com_toast_lay, null);
		toast.setView(layout);
		TextView textView = (TextView) layout.findViewById(R.id.toast_content);
		textView.setGravity(gravity);
		// Null or empty text hides the TextView and leaves an empty toast layout.
		if (!TextUtils.isEmpty(text)) {
			textView.setVisibility(View.VISIBLE);
			textView.setText(text);
		} else {
			textView.setVisibility(View.GONE);
		}
		return toast;
	}

	/** Show toast by view. */
	public static Toast showToast(Context context, View view, int duration) {
		Toast toast = createToast(context, view, duration);
		toast.show();
		return toast;
	}

	public static Toast createToast(Context context, View view, int duration) {
		if (toast == null) {
			toast = new Toast(context.getApplicationContext());
		}
		toast.setDuration(duration);
		// This overrides the bottom placement set by buildToast until the next text toast resets
		// it.
		toast.setGravity(Gravity.NO_GRAVITY, 0, 0);
		toast.setView(view);
		return toast;
	}

	/**
	 * 取消Toast
	 */
	public static void cancelToast() {
		if (toast != null) {
			toast.cancel();
		}

	}

	/**
	 * 展示加载对话框
	 */
	public static void showProgressDialog(Context context) {
		// 创建ProgressDialog对象
		progressDialog = new ProgressDialog(context);
		// Each call makes a new dialog and replaces the stored reference, so only the latest one
		// can be dismissed here.
		progressDialog.setTitle("提示");
		progressDialog.setMessage("正在发送请求中请稍候...");
		progressDialog.setIndeterminate(true);
		// Back can cancel it, but touches outside cannot.
		progressDialog.setCancelable(true);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
	}

	/**
	 * 取消加载对话框
	 */
	public static void dismissProgressDialog(Context context) {
		// Throws NullPointerException if showProgressDialog has never run.
		progressDialog.dismiss();
	}
}
