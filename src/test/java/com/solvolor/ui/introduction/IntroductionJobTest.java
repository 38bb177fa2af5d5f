/*
 * Opens the introduction list through its action, as the home tile does. It waits for the three
 * entries from the local server and checks that they are also stored in SQLite. A tap on the first
 * entry starts the page screen with its name. That screen is built from the started intent, and
 * the URL its web view loads and its title are checked.
 */
package com.solvolor.ui.introduction;

import static com.solvolor.ui.AppTestSupport.content;
import static com.solvolor.ui.AppTestSupport.nextStarted;
import static com.solvolor.ui.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.solvolor.database.IntroductionDao;
import com.solvolor.ui.R;
import com.solvolor.ui.listview.MainListView;

import localserver.LocalServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The city introduction list and its pages. */
@RunWith(RobolectricTestRunner.class)
public class IntroductionJobTest {

	private Context ctx;

	@Before
	public void setUp() {
		LocalServer.ensureStarted();
		// Application context for the intent, the strings and the DAO.
		ctx = RuntimeEnvironment.getApplication();
	}

	@Test
	public void theHomeTileListsTheIntroductionsAndATapOpensThePage() throws Exception {
		// setPackage limits resolution to this app, so resolveActivity shows the manifest declares
		// the action.
		Intent intent = new Intent(IntroductionActivity.ACTION).setPackage(ctx.getPackageName())
				.putExtra("extra_name_name", ctx.getString(R.string.tab_girdview_01));
		assertNotNull(ctx.getPackageManager().resolveActivity(intent, 0));
		IntroductionActivity a = Robolectric.buildActivity(IntroductionActivity.class, intent).setup().get();
		final IntroductionFragment f = (IntroductionFragment) content(a);
		// The list fills asynchronously from the local server.
		waitFor(() -> f.items.size() == 3);
		assertEquals("城市概况", f.items.get(0).name);
		// The list is kept in SQLite too.
		assertEquals(3, new IntroductionDao(ctx).queryIntroductions(null, null, null).size());

		MainListView list = (MainListView) a.findViewById(R.id.list);
		// Row 0 is the list's header; the first introduction is row 1.
		list.performItemClick(null, 1, 1);
		Intent info = nextStarted(a);
		assertEquals(IntroductionInfoActivity.class.getName(), info.getComponent().getClassName());
		assertEquals("城市概况", info.getStringExtra("extra_name_name"));

		IntroductionInfoActivity page = Robolectric.buildActivity(IntroductionInfoActivity.class, info).setup().get();
		final WebView web = (WebView) page.findViewById(R.id.webView_content);
		// The web view may load after setup returns, so this waits until the shadow has recorded a
		// URL.
		waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
		assertEquals("http://t.tourguide.example/pages/intro-city.html", shadowOf(web).getLastLoadedUrl());
		// The page title comes from the name extra set by the tap.
		assertEquals("城市概况", ((android.widget.TextView) page.findViewById(R.id.title_tv)).getText().toString());
	}
}
