/*
 * Thin static wrappers over android.util.Log: debug, info and log differ only in level and tag,
 * with log using the fixed DEFAULT_TAG, while the error and printException methods pass the
 * Throwable so its stack trace is logged too.
 */
package com.solvolor.common;

import android.util.Log;

/**
 * Writes to the Android log.
 */
public class Logger {

	private static final String DEFAULT_TAG = "solvolor";

	public static void debug(String tag, String message) {
		Log.d(tag, message);
	}

	public static void info(String tag, String message) {
		Log.i(tag, message);
	}

	public static void log(String message) {
		Log.d(DEFAULT_TAG, message);
	}

	public static void error(String tag, Throwable e) {
		// String.valueOf gives the exception's toString as the message, or "null" when e is null.
		Log.e(tag, String.valueOf(e), e);
	}

	public static void error(String tag, String message, Throwable e) {
		Log.e(tag, message, e);
	}

	public static void printException(String tag, Throwable e) {
		Log.w(tag, e);
	}
}
