package com.solvolor.ui.application;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: gives helpers without a Context of their own the app context and a handler on
 * the main thread, and keeps the activities that register themselves, so that one can be closed
 * from another screen.
 */
public class Myapplication extends Application {
	private static Myapplication instance;
	private static Handler handler;
	private final List<Activity> activityStack = new ArrayList<Activity>();

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		handler = new Handler(Looper.getMainLooper());
	}

	public static Myapplication getInstance() {
		return instance;
	}

	public static Handler getHandler() {
		return handler;
	}

	public void pushActivity(Activity activity) {
		activityStack.add(activity);
	}

	/**
	 * Drops the activity from the stack and finishes it unless it is finishing already.
	 */
	public void finishActivity(Activity activity) {
		if (activity != null) {
			activityStack.remove(activity);
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
	}

	/**
	 * Finishes every registered activity of this class.
	 */
	public void finishActivityOfClass(Class<?> cls) {
		for (Activity activity : new ArrayList<Activity>(activityStack)) {
			if (activity.getClass().equals(cls)) {
				finishActivity(activity);
			}
		}
	}
}
