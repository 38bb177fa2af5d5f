// Stand-in for the umeng analytics agent (MobclickAgent), which the code names only under its
// obfuscated name com.umeng.a.f. Nothing is collected or sent: every call does nothing.
package com.umeng.a;

import android.content.Context;

public class f {

	/** Error reporting / online settings start. */
	public static void G(Context context) {
	}

	/** Debug flag. */
	public static void w(boolean enabled) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	/** Page start. */
	public static void bc(String page) {
	}

	/** Page end. */
	public static void bd(String page) {
	}
}
