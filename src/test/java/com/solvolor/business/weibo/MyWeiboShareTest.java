package com.solvolor.business.weibo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.solvolor.ui.R;
import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.WeiboAnswer;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.api.WeiboApiAnswer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** MyWeiboShare posts text (and a picture) through the Weibo stand-in and shows the result. */
@RunWith(RobolectricTestRunner.class)
public class MyWeiboShareTest {

	private FragmentActivity activity;

	@Before
	public void setUp() {
		WeiboAnswer.reset();
		WeiboApiAnswer.reset();
		activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
	}

	@After
	public void tearDown() {
		WeiboAnswer.reset();
		WeiboApiAnswer.reset();
	}

	private void signIn() {
		// A saved token makes share() post at once, without signing in first.
		WeiboSessionStore.saveSession(activity, new Oauth2AccessToken("tok", "3600"));
	}

	@Test
	public void sharesTextWithLinkWhenSignedIn() throws Exception {
		signIn();
		new MyWeiboShare(activity, "www.example/p/1", "24.4", "118.1").share();
		// share() reports through callbacks on the main looper, so nothing is posted or toasted
		// until the looper runs.
		shadowOf(Looper.getMainLooper()).idle();

		List<JSONObject> posts = WeiboApiAnswer.posts();
		assertEquals(1, posts.size());
		String text = posts.get(0).getString("text");
		assertTrue(text.startsWith("http://www.example/p/1 "));
		assertTrue(text.endsWith(MyWeiboShare.SHARE_LINK));
		assertEquals("24.4", posts.get(0).getString("lat"));
		// This constructor takes no picture path, so the post carries no "pic" key.
		assertFalse(posts.get(0).has("pic"));
		assertEquals(activity.getString(R.string.weibosdk_send_sucess), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void sharesContentWithPicture() throws Exception {
		signIn();
		new MyWeiboShare(activity, "节日", "/sdcard/p.png").share();
		shadowOf(Looper.getMainLooper()).idle();

		JSONObject post = WeiboApiAnswer.posts().get(0);
		assertEquals("节日" + MyWeiboShare.SHARE_LINK, post.getString("text"));
		assertEquals("/sdcard/p.png", post.getString("pic"));
	}

	@Test
	public void signsInFirstWhenNoSession() throws Exception {
		new MyWeiboShare(activity, "http://x.example/", "", "").share();
		shadowOf(Looper.getMainLooper()).idle();

		assertTrue(WeiboSessionStore.readSession(activity).isSessionValid());
		assertEquals(WeiboApiAnswer.screenName(), WeiboSessionStore.getScreenName(activity));
		assertEquals(1, WeiboApiAnswer.posts().size());
	}

	@Test
	public void failedPostShowsMappedMessage() {
		signIn();
		// A 400 reply whose body carries error_code 20019 is mapped to a fixed message, and no
		// post is recorded.
		WeiboApiAnswer.postError(new WeiboException("{\"error_code\":\"20019\"}", 400));
		new MyWeiboShare(activity, "http://x.example/", "", "").share();
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals("已经分享过了，不要太贪心哦", ShadowToast.getTextOfLatestToast());
		assertTrue(WeiboApiAnswer.posts().isEmpty());
	}

	@Test
	public void failedSignInShowsItsMessage() {
		WeiboAnswer.failWith(new WeiboException("denied", 403));
		new MyWeiboShare(activity, "http://x.example/", "", "").share();
		shadowOf(Looper.getMainLooper()).idle();

		// A sign-in failure shows a fixed prefix, then " : " and the exception's message, and it
		// leaves no valid session behind.
		assertEquals("认证异常 : denied", ShadowToast.getTextOfLatestToast());
		assertFalse(WeiboSessionStore.readSession(activity).isSessionValid());
	}
}
