/*
 * Drives the account screens end to end under Robolectric against LocalServer: login,
 * registration, the My tab's shortcuts and logout, profile and password edits, and feedback. Each
 * test starts from an empty my_data.properties, which is where the screens read and write the
 * logged-in user. The screens do their requests off the main thread, so the tests poll with
 * waitFor or let time pass with runFor. They then check toasts, the stored preferences, whether
 * the activity is finishing, and the intents the activity started, which nextStarted takes one at
 * a time.
 */
package com.solvolor.ui;

import static com.solvolor.ui.AppTestSupport.content;
import static com.solvolor.ui.AppTestSupport.lastDialog;
import static com.solvolor.ui.AppTestSupport.lastToast;
import static com.solvolor.ui.AppTestSupport.nextStarted;
import static com.solvolor.ui.AppTestSupport.runFor;
import static com.solvolor.ui.AppTestSupport.selectTab;
import static com.solvolor.ui.AppTestSupport.start;
import static com.solvolor.ui.AppTestSupport.tab;
import static com.solvolor.ui.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.solvolor.base.activity.MainActivity;
import com.solvolor.httpcommon.ApiClient;
import com.solvolor.ui.activity.UserFeedBackActivity;
import com.solvolor.ui.activity.UserLoginActivity;
import com.solvolor.ui.activity.UserRegisterActivity;
import com.solvolor.ui.activity.UserUpdateInfoActivity;
import com.solvolor.ui.activity.UserUpdatePwActivity;
import com.solvolor.ui.favorite.FavoriteListActivity;
import com.solvolor.ui.settings.UserTicketsListActivity;
import com.solvolor.ui.trip.TripListActivity;

import localserver.LocalServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Login, register, logout and the My tab, profile, password, feedback. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { RealTabHostShadow.class, RealTabHostShadow.RealTabSpecShadow.class })
public class AccountJobsTest {

	private Context ctx;
	private SharedPreferences prefs;
	// Static so it keeps counting across the new instance JUnit makes for each test, which keeps
	// names made within the same nanoTime remainder apart.
	private static int serial;

	@Before
	public void setUp() {
		LocalServer.ensureStarted();
		ctx = RuntimeEnvironment.getApplication();
		prefs = ctx.getSharedPreferences("my_data.properties", Context.MODE_PRIVATE);
		// The clear is committed synchronously, so no user is left from an earlier test; the tests
		// that expect a login prompt rely on the username being empty.
		prefs.edit().clear().commit();
	}

	/** A new account on the server, stored as the logged-in user. */
	private String loggedInNewUser() {
		// String concatenation joins the digits rather than adding them: a remainder of 4321 with
		// serial 0 gives "tester43210".
		String name = "tester" + System.nanoTime() % 100000 + (serial++);
		// The name has only letters and digits, so it can be placed in the JSON text without
		// escaping; a null reply fails the test before anything is stored.
		assertNotNull(ApiClient.getInstance().register("{\"username\":\"" + name
				+ "\",\"password\":\"123456\",\"telephone\":\"13800000001\",\"nick\":\"旧昵称\",\"sex\":\"男\",\"weiboid\":\"\"}"));
		// The same keys the login screen writes, so later screens treat this account as logged in
		// without going through login.
		prefs.edit().putString("username", name).putString("password", "123456").putString("nick", "旧昵称")
				.putString("telephone", "13800000001").putString("sex", "男").commit();
		return name;
	}

	// The view under that id must be an EditText, otherwise the cast throws.
	private static void type(View root, int id, String text) {
		((EditText) root.findViewById(id)).setText(text);
	}

	// ---- login

	private UserLoginActivity openLogin(String type) throws Exception {
		// The type extra sets the back behaviour checked below: with "0", back reopens
		// MainActivity; with "1", it only closes.
		Intent intent = new Intent(ctx, UserLoginActivity.class).putExtra("extra_name_name", "登录").putExtra("type", type);
		UserLoginActivity activity = Robolectric.buildActivity(UserLoginActivity.class, intent).setup().get();
		final UserLoginFragment f = (UserLoginFragment) content(activity);
		// Waits for the fragment's initialized flag, so the fields exist and are set up before a
		// test types into them.
		waitFor(() -> f.initialized);
		return activity;
	}

	@Test
	public void loginWithAnEmptyFieldShowsItsMessage() throws Exception {
		UserLoginActivity a = openLogin("0");
		// Opening the screen tries no login, so no failure is shown.
		assertNull(lastToast());
		// Only the username is filled, so the empty check fails and no request is made; the toast
		// is read at once and the screen stays open.
		type(a.getWindow().getDecorView(), R.id.username_edittext_activity_user_login, "demo");
		a.findViewById(R.id.login_button_activity_user_login).performClick();
		assertEquals("账号或密码不能为空！", lastToast());
		assertFalse(a.isFinishing());
	}

	@Test
	public void loginWithTheRightPasswordStoresTheUserAndReturns() throws Exception {
		final UserLoginActivity a = openLogin("0");
		View root = a.getWindow().getDecorView();
		type(root, R.id.username_edittext_activity_user_login, "demo");
		type(root, R.id.password_edittext_activity_user_login, "123456");
		a.findViewById(R.id.login_button_activity_user_login).performClick();
		// Login finishes off the main thread, so the test polls until the activity finishes before
		// it reads the preferences.
		waitFor(() -> a.isFinishing());
		// The password is stored as typed, and the other values come from the server's demo user.
		assertEquals("demo", prefs.getString("username", ""));
		assertEquals("123456", prefs.getString("password", ""));
		assertEquals("小游", prefs.getString("nick", ""));
		assertEquals("男", prefs.getString("sex", ""));
		assertEquals("13800000000", prefs.getString("telephone", ""));
		assertEquals("user", prefs.getString("type", ""));
		assertEquals("U1", prefs.getString("ids", ""));
		assertEquals("FG0001", prefs.getString("freegouid", ""));
	}

	@Test
	public void loginWithAWrongPasswordShowsTheServerMessage() throws Exception {
		UserLoginActivity a = openLogin("0");
		View root = a.getWindow().getDecorView();
		type(root, R.id.username_edittext_activity_user_login, "demo");
		type(root, R.id.password_edittext_activity_user_login, "wrong1");
		a.findViewById(R.id.login_button_activity_user_login).performClick();
		// The server's message is shown through lastToast, which also reads the app's custom toast
		// layout.
		waitFor(() -> "密码错误".equals(lastToast()));
		assertFalse(a.isFinishing());
		// A failed login leaves the username empty, so nothing about the user was stored.
		assertEquals("", prefs.getString("username", ""));
	}

	@Test
	public void backFromLoginOpenedByTheAppReopensTheMainScreenOnce() throws Exception {
		UserLoginActivity a = openLogin("0");
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(a.isFinishing());
		Intent next = nextStarted(a);
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		// The reopened main screen does not send the user back to login.
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		// Two seconds let the reopened main screen's delayed work run; the null that follows shows
		// it started no activity, so login was not opened again.
		runFor(2000);
		assertNull(nextStarted(main));
	}

	@Test
	public void backFromLoginOfTypeOneOnlyCloses() throws Exception {
		UserLoginActivity a = openLogin("1");
		// The screen's own back arrow; with type "1" it finishes without starting anything.
		a.findViewById(R.id.back_iv).performClick();
		assertTrue(a.isFinishing());
		assertNull(nextStarted(a));
	}

	// ---- register

	/** The login screen's register button opens registration. */
	private UserRegisterActivity openRegister() throws Exception {
		UserLoginActivity login = openLogin("0");
		login.findViewById(R.id.register_button_activity_user_login).performClick();
		// The intent is asserted and then used to build the activity, so the screen runs with the
		// extras the login screen set.
		Intent intent = nextStarted(login);
		assertEquals(UserRegisterActivity.class.getName(), intent.getComponent().getClassName());
		UserRegisterActivity a = Robolectric.buildActivity(UserRegisterActivity.class, intent).setup().get();
		final UserRegisterFragment f = (UserRegisterFragment) content(a);
		// Waits for the fragment's submitted flag before the form is filled.
		waitFor(() -> f.submitted);
		return a;
	}

	// Every call rewrites all five fields, so each step below starts from a complete form and
	// changes only one value.
	private void fillRegister(View root, String name, String pw, String repeat, String phone) {
		type(root, R.id.user_name_edit_activity_user_register, name);
		type(root, R.id.user_pass_edit_activity_user_register, pw);
		type(root, R.id.user_repeat_pass_edit_activity_user_register, repeat);
		type(root, R.id.user_telephone_edit_activity_user_register, phone);
		type(root, R.id.user_nick_edit_activity_user_register, "新人");
	}

	@Test
	public void registrationChecksEachFieldThenRegisters() throws Exception {
		final UserRegisterActivity a = openRegister();
		View root = a.getWindow().getDecorView();
		View submit = a.findViewById(R.id.action_submit);
		// An empty name; the other fields are valid, so message_title is the check that fires.
		fillRegister(root, "", "123456", "123456", "13800000002");
		submit.performClick();
		assertEquals(ctx.getString(R.string.message_title), ShadowToast.getTextOfLatestToast());
		// "abcd" is rejected by the name check.
		fillRegister(root, "abcd", "123456", "123456", "13800000002");
		submit.performClick();
		assertEquals(ctx.getString(R.string.user_name_verify), ShadowToast.getTextOfLatestToast());
		// A five-character password fails the length check.
		fillRegister(root, "newuser1", "12345", "12345", "13800000002");
		submit.performClick();
		assertEquals(ctx.getString(R.string.user_pwd_length_verify), ShadowToast.getTextOfLatestToast());
		// "123456" and "1234567" do not match, so the mismatch message is shown.
		fillRegister(root, "newuser1", "123456", "1234567", "13800000002");
		submit.performClick();
		assertEquals(ctx.getString(R.string.user_pass_not_same), ShadowToast.getTextOfLatestToast());
		// Ten digits starting with 2 fail the telephone check, and the screen stays open.
		fillRegister(root, "newuser1", "123456", "123456", "2380000000");
		submit.performClick();
		assertEquals(ctx.getString(R.string.user_telephone_error), ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());

		// A name based on nanoTime, so it does not clash with accounts left on the server by
		// earlier runs.
		String name = "reg" + System.nanoTime() % 1000000;
		fillRegister(root, name, "123456", "123456", "13800000002");
		((RadioButton) a.findViewById(R.id.user_sex_women_radio)).setChecked(true);
		// The women radio is checked, so the server stores "女", which the login below reads back.
		submit.performClick();
		waitFor(() -> a.isFinishing());
		assertEquals(ctx.getString(R.string.user_register_success), ShadowToast.getTextOfLatestToast());
		// The new account can log in.
		assertEquals("女", ApiClient.getInstance().login(name, "123456").getSex());

		// The same name again: the server refuses it, and the screen stays without a success toast.
		final UserRegisterActivity again = openRegister();
		fillRegister(again.getWindow().getDecorView(), name, "123456", "123456", "13800000002");
		// The count is taken before the submit, so any toast from this attempt would raise it.
		int toasts = ShadowToast.shownToastCount();
		again.findViewById(R.id.action_submit).performClick();
		// The progress dialog is taken right after the click; once it hides, the request is over,
		// and 200 ms more allow for a late toast.
		final Dialog progress = ShadowDialog.getLatestDialog();
		waitFor(() -> !progress.isShowing());
		runFor(200);
		assertFalse(again.isFinishing());
		assertEquals(toasts, ShadowToast.shownToastCount());
	}

	// ---- the My tab: shortcuts and logout

	@Test
	public void withNobodyLoggedInTheShortcutsOpenLogin() throws Exception {
		// The preferences were cleared, so nobody is logged in and the logout button stays hidden.
		MainActivity main = start();
		MysiteFragment my = (MysiteFragment) tab(main, 2);
		assertEquals(View.GONE, my.loginButton.getVisibility());
		for (int id : new int[] { R.id.my_order, R.id.my_diy, R.id.my_heart, R.id.update_user_info,
				R.id.update_user_password }) {
			my.getView().findViewById(id).performClick();
			// nextStarted takes each intent off the queue, so each pass of the loop reads the
			// intent its own tap started.
			assertEquals(UserLoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
		}
	}

	@Test
	public void showingTheMyTabWithNobodyLoggedInOpensLoginOnce() throws Exception {
		MainActivity main = start();
		selectTab(main, 2);
		final MysiteFragment my = (MysiteFragment) tab(main, 2);
		waitFor(() -> my.initialized);
		runFor(300);
		Intent next = nextStarted(main);
		assertNotNull(next);
		assertEquals(UserLoginActivity.class.getName(), next.getComponent().getClassName());
		// A second read gives null, so login was opened exactly once.
		assertNull(nextStarted(main));
	}

	@Test
	public void withAUserTheShortcutsOpenTheirScreens() throws Exception {
		// A username and password in the preferences are enough for the tab to treat the user as
		// logged in.
		prefs.edit().putString("username", "demo").putString("password", "123456").commit();
		MainActivity main = start();
		MysiteFragment my = (MysiteFragment) tab(main, 2);
		assertEquals(View.VISIBLE, my.loginButton.getVisibility());
		int[] ids = { R.id.my_order, R.id.my_diy, R.id.my_heart, R.id.update_user_info, R.id.update_user_password };
		// Matched by index with ids: the first shortcut opens the tickets list, the fifth the
		// password screen.
		Class<?>[] screens = { UserTicketsListActivity.class, TripListActivity.class, FavoriteListActivity.class,
				UserUpdateInfoActivity.class, UserUpdatePwActivity.class };
		for (int i = 0; i < ids.length; i++) {
			my.getView().findViewById(ids[i]).performClick();
			assertEquals(screens[i].getName(), nextStarted(main).getComponent().getClassName());
		}
	}

	@Test
	public void logoutClearsTheUserAndOpensLogin() throws Exception {
		prefs.edit().putString("username", "demo").putString("password", "123456").commit();
		MainActivity main = start();
		selectTab(main, 2);
		final MysiteFragment my = (MysiteFragment) tab(main, 2);
		waitFor(() -> my.initialized);
		runFor(200);
		// With a user stored, showing the tab starts nothing, so the login intent checked at the
		// end can only come from the logout.
		assertNull(nextStarted(main));
		my.loginButton.performClick();
		// The logout finishes asynchronously; its toast marks the end, after which the username is
		// empty and the button is hidden.
		waitFor(() -> "注销成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("", prefs.getString("username", ""));
		assertEquals(View.GONE, my.loginButton.getVisibility());
		assertEquals(UserLoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
	}

	// ---- profile and password

	@Test
	public void profileEditChecksThenUpdatesTheServerAndTheStoredValues() throws Exception {
		// A fresh account, so the changes below leave the demo user's data as the other tests
		// expect.
		String name = loggedInNewUser();
		Intent intent = new Intent(ctx, UserUpdateInfoActivity.class).putExtra("extra_name_name", "修改资料");
		final UserUpdateInfoActivity a = Robolectric.buildActivity(UserUpdateInfoActivity.class, intent).setup().get();
		final UserUpdateInfoFragment f = (UserUpdateInfoFragment) content(a);
		waitFor(() -> f.submitted);
		View root = a.getWindow().getDecorView();
		// The nick field reuses the register layout's name id and is filled from the stored nick
		// "旧昵称".
		assertEquals("旧昵称", ((EditText) a.findViewById(R.id.user_name_edit_activity_user_register)).getText().toString());
		// One character fails the name check.
		type(root, R.id.user_name_edit_activity_user_register, "a");
		a.findViewById(R.id.action_submit).performClick();
		assertEquals(ctx.getString(R.string.user_name_verify), ShadowToast.getTextOfLatestToast());
		type(root, R.id.user_name_edit_activity_user_register, "新昵称");
		// "139111" is too short and fails the telephone check.
		type(root, R.id.user_telephone_edit_activity_user_register, "139111");
		a.findViewById(R.id.action_submit).performClick();
		assertEquals(ctx.getString(R.string.user_telephone_error), ShadowToast.getTextOfLatestToast());
		type(root, R.id.user_telephone_edit_activity_user_register, "13911112222");
		((RadioButton) a.findViewById(R.id.user_sex_women_radio)).setChecked(true);
		a.findViewById(R.id.action_submit).performClick();
		waitFor(() -> a.isFinishing());
		assertEquals(ctx.getString(R.string.user_update_success), ShadowToast.getTextOfLatestToast());
		assertEquals("新昵称", prefs.getString("nick", ""));
		assertEquals("13911112222", prefs.getString("telephone", ""));
		assertEquals("女", prefs.getString("sex", ""));
		// The server's login reply carries the telephone in its success field, so this shows the
		// server stored the new number.
		assertEquals("13911112222", ApiClient.getInstance().login(name, "123456").getSuccess());
	}

	@Test
	public void passwordChangeChecksTheOldPasswordThenChangesIt() throws Exception {
		String name = loggedInNewUser();
		Intent intent = new Intent(ctx, UserUpdatePwActivity.class).putExtra("extra_name_name", "修改密码");
		final UserUpdatePwActivity a = Robolectric.buildActivity(UserUpdatePwActivity.class, intent).setup().get();
		final UserUpdatePwFragment f = (UserUpdatePwFragment) content(a);
		waitFor(() -> f.submitted);
		View root = a.getWindow().getDecorView();
		// The fields reuse register ids: the user_name id holds the old password, gender_hint the
		// new one and the telephone id the repeat. The toast is read at once, so this check runs
		// before any request.
		a.findViewById(R.id.action_submit).performClick();
		assertEquals("原密码出错", ShadowToast.getTextOfLatestToast());
		// The old password is right but the new one is empty, so the length check fires.
		type(root, R.id.user_name_edit_activity_user_register, "123456");
		a.findViewById(R.id.action_submit).performClick();
		assertEquals(ctx.getString(R.string.user_pwd_length_verify), ShadowToast.getTextOfLatestToast());
		// A wrong old password, "000000", fails again even though the new one and the repeat
		// match.
		type(root, R.id.user_name_edit_activity_user_register, "000000");
		type(root, R.id.gender_hint_activity_user_register, "654321");
		type(root, R.id.user_telephone_edit_activity_user_register, "654321");
		a.findViewById(R.id.action_submit).performClick();
		assertEquals("原密码出错", ShadowToast.getTextOfLatestToast());
		type(root, R.id.user_name_edit_activity_user_register, "123456");
		// "654321" and "654320" differ, so the mismatch message is shown.
		type(root, R.id.user_telephone_edit_activity_user_register, "654320");
		a.findViewById(R.id.action_submit).performClick();
		assertEquals(ctx.getString(R.string.user_pass_not_same), ShadowToast.getTextOfLatestToast());
		// Four characters in both fields fail the length check.
		type(root, R.id.gender_hint_activity_user_register, "6543");
		type(root, R.id.user_telephone_edit_activity_user_register, "6543");
		a.findViewById(R.id.action_submit).performClick();
		assertEquals(ctx.getString(R.string.user_pwd_length_verify), ShadowToast.getTextOfLatestToast());
		type(root, R.id.gender_hint_activity_user_register, "654321");
		type(root, R.id.user_telephone_edit_activity_user_register, "654321");
		// Everything is valid; the change runs asynchronously, then the new password is stored and
		// works on the server.
		a.findViewById(R.id.action_submit).performClick();
		waitFor(() -> a.isFinishing());
		assertEquals("654321", prefs.getString("password", ""));
		assertEquals(name, ApiClient.getInstance().login(name, "654321").getUsername());
	}

	// ---- feedback

	@Test
	public void feedbackNeedsATypeAndContentThenIsSent() throws Exception {
		Intent intent = new Intent(ctx, UserFeedBackActivity.class).putExtra("extra_name_name", ctx.getString(R.string.my_feedback));
		final UserFeedBackActivity a = Robolectric.buildActivity(UserFeedBackActivity.class, intent).setup().get();
		final UserFeedBackFragment f = (UserFeedBackFragment) content(a);
		waitFor(() -> f.submitted);
		// prompt_tv is the submit control, checked by its text "提交".
		TextView submit = (TextView) a.findViewById(R.id.prompt_tv);
		assertEquals("提交", submit.getText().toString());
		submit.performClick();
		// Submitting with nothing filled only shows the message and keeps the screen open.
		waitFor(() -> "请填写反馈内容".equals(lastToast()));
		assertFalse(a.isFinishing());

		a.findViewById(R.id.select_title).performClick();
		// Position 3, the fourth entry of the type list, is taken as a tap and sets the title to
		// "用户服务".
		lastDialog().getListView().performItemClick(null, 3, 3);
		assertEquals("用户服务", ((TextView) a.findViewById(R.id.user_title)).getText().toString());
		type(a.getWindow().getDecorView(), R.id.user_content_edit, "希望增加更多线路");
		type(a.getWindow().getDecorView(), R.id.user_email_edit, "a@b.example");
		submit.performClick();
		// With a type and content set, the submit goes through and the screen finishes with the
		// success toast.
		waitFor(() -> a.isFinishing());
		assertEquals(ctx.getString(R.string.feed_back_success), ShadowToast.getTextOfLatestToast());
	}
}
