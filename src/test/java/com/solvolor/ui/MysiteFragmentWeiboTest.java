/*
 * Tests the Weibo toggle on the My tab's MysiteFragment. setUp hosts a fresh fragment in a bare
 * FragmentActivity with a stored username and password, so the toggle counts as logged in. Both
 * setUp and tearDown reset WeiboAnswer and WeiboApiAnswer, which script the sign-in and profile
 * replies, so a failure scripted in one test cannot leak into the next. The first test instead
 * runs through the full main screen and the local server. The other tests script one failure each
 * and check the toast, the weiboBound flag and WeiboSessionStore.
 */
package com.solvolor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.solvolor.base.activity.MainActivity;
import com.solvolor.business.weibo.WeiboSessionStore;
import com.weibo.sdk.android.WeiboAnswer;
import com.weibo.sdk.android.WeiboDialogError;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.api.WeiboApiAnswer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The My tab's Weibo toggle: binding and unbinding from the start, then its error paths. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { RealTabHostShadow.class, RealTabHostShadow.RealTabSpecShadow.class })
public class MysiteFragmentWeiboTest {

	// A plain host activity, so the fragment is tested on its own without the main screen's tabs.
	private FragmentActivity activity;
	private MysiteFragment fragment;

	@Before
	public void setUp() {
		WeiboAnswer.reset();
		WeiboApiAnswer.reset();
		activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		activity.getSharedPreferences("my_data.properties", Context.MODE_PRIVATE).edit()
				.putString("username", "tester").putString("password", "secret").commit();
		fragment = new MysiteFragment();
		activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
		// Runs the add transaction at once, so the fragment's views such as weiboToggle exist
		// before any test touches them.
		activity.getSupportFragmentManager().executePendingTransactions();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@After
	public void tearDown() {
		WeiboAnswer.reset();
		WeiboApiAnswer.reset();
	}

	@Test
	public void fromTheStartTheToggleBindsShowsTheScreenNameAndUnbinds() throws Exception {
		// Only this test starts MainActivity, so only it needs the local server.
		localserver.LocalServer.ensureStarted();
		MainActivity main = AppTestSupport.start();
		AppTestSupport.selectTab(main, 2);
		MysiteFragment my = (MysiteFragment) AppTestSupport.tab(main, 2);
		// Checking the toggle starts sign-in. After idling, the session must be valid and the
		// profile's screen name must be stored and shown.
		my.weiboToggle.setChecked(true);
		AppTestSupport.idle();
		assertTrue(my.weiboBound);
		assertTrue(WeiboSessionStore.readSession(main).isSessionValid());
		assertEquals(WeiboApiAnswer.screenName(), WeiboSessionStore.getScreenName(main));
		assertEquals(WeiboApiAnswer.screenName(), my.webNameText.getText().toString());

		// Unchecking must clear both the session and the stored name, and the label must fall back
		// to the default user string.
		my.weiboToggle.setChecked(false);
		AppTestSupport.idle();
		assertFalse(my.weiboBound);
		assertFalse(WeiboSessionStore.readSession(main).isSessionValid());
		assertNull(WeiboSessionStore.getScreenName(main));
		assertEquals(main.getString(R.string.user_weibo_fragment_user), my.webNameText.getText().toString());
	}

	@Test
	public void signInErrorShowsItsMessage() {
		// A scripted sign-in exception; the toast is the auth-failed prefix followed by the text
		// the fragment gives for this error code.
		WeiboAnswer.failWith(new WeiboException("{\"error\":\"expired_token\",\"error_code\":21327}", 403));
		fragment.weiboToggle.setChecked(true);
		shadowOf(Looper.getMainLooper()).idle();

		assertFalse(fragment.weiboBound);
		assertFalse(WeiboSessionStore.readSession(activity).isSessionValid());
		assertEquals(activity.getString(R.string.weibosdk_oauto_failed) + "token过期", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void signInPageErrorShowsItsMessage() {
		// A scripted error from the sign-in page; it must leave weiboBound false and show the
		// auth-failed prefix with its message.
		WeiboAnswer.dialogError(new WeiboDialogError("{\"error_code\":\"21301\"}", -2, "http://x.example/"));
		fragment.weiboToggle.setChecked(true);
		shadowOf(Looper.getMainLooper()).idle();

		assertFalse(fragment.weiboBound);
		assertEquals(activity.getString(R.string.weibosdk_oauto_failed) + "认证失败", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void profileErrorKeepsNoNameAndSaysSo() {
		// Sign-in succeeds but the profile call fails, so no screen name is stored and the toast
		// uses the get-user prefix.
		WeiboApiAnswer.userError(new WeiboException("{\"error_code\":20003}", 400));
		fragment.weiboToggle.setChecked(true);
		shadowOf(Looper.getMainLooper()).idle();

		assertNull(WeiboSessionStore.getScreenName(activity));
		assertEquals(activity.getString(R.string.weibosdk_get_user_failed) + "用户不存在", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void withoutLoginToggleOpensLogin() {
		// Empties both the stored username and the fragment's own username field, so the toggle
		// sees no login.
		activity.getSharedPreferences("my_data.properties", Context.MODE_PRIVATE).edit().putString("username", "").commit();
		fragment.username = "";
		fragment.weiboToggle.setChecked(true);
		shadowOf(Looper.getMainLooper()).idle();

		// The toggle must spring back unchecked, and UserLoginActivity must be started.
		assertFalse(fragment.weiboToggle.isChecked());
		assertEquals("com.solvolor.ui.activity.UserLoginActivity",
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
