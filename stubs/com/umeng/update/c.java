// Stand-in for the umeng update agent (UmengUpdateAgent), which the code names only under its
// obfuscated name com.umeng.update.c. There is no update server: no update is ever offered.
package com.umeng.update;

import android.content.Context;

public class c {

	/** An update setting (called with false). */
	public static void X(boolean value) {
	}

	/** Starts an update check; the stand-in finds no update. */
	public static void aN(Context context) {
	}
}
