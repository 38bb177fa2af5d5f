/*
 * Holds one compile-time constant debug flag, set to true.
 */
package com.solvolor.ui;

public final class AppConfig {
	public static final boolean DEBUG = true;
}
