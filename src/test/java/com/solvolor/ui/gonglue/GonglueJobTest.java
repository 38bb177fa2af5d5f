/*
 * Drives the guide tab of the main screen against the local server. It waits for the grid to fill,
 * types a title keyword and checks what is left, then taps the only match and follows the started
 * intent into the guide screen. It then checks the title shown there and the text kept in the
 * local table.
 */
package com.solvolor.ui.gonglue;

import static com.solvolor.ui.AppTestSupport.idle;
import static com.solvolor.ui.AppTestSupport.nextStarted;
import static com.solvolor.ui.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.solvolor.database.GonglueInfoDao;
import com.solvolor.base.activity.MainActivity;
import com.solvolor.ui.AppTestSupport;
import com.solvolor.ui.R;
import com.solvolor.ui.RealTabHostShadow;

import localserver.LocalServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

/** The travel-guide tab (paged grid, local title search) and a guide's text. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { RealTabHostShadow.class, RealTabHostShadow.RealTabSpecShadow.class })
public class GonglueJobTest {

	@Before
	public void setUp() {
		// Each test needs the local server running before any screen loads data from it.
		LocalServer.ensureStarted();
	}

	@Test
	public void guideTabListsTheGuidesSearchesTitlesAndOpensTheText() throws Exception {
		MainActivity main = AppTestSupport.start();
		AppTestSupport.selectTab(main, 1);
		final GonglueGridViewFragment f = (GonglueGridViewFragment) AppTestSupport.tab(main, 1);
		// The grid loads asynchronously, so this waits for at least three guides before the search
		// narrows them.
		waitFor(() -> f.items.size() >= 3);

		((EditText) f.getView().findViewById(R.id.gonglue_search_keyword)).setText("骑行");
		// Runs the queued main-looper work so the keyword watcher has filtered the grid before the
		// count is read.
		idle();
		assertEquals(1, f.items.size());
		// The id is kept so it can be matched against the intent extra and the database row below.
		String id = f.items.get(0).getId();

		// Calls the fragment's click handler directly at position 0, the single match, with a null
		// clicked view, so the handler must not need the cell.
		f.onItemClick((AdapterView<?>) f.getView().findViewById(R.id.gonglue_gridview), null, 0, 0);
		Intent info = nextStarted(main);
		assertEquals(GonglueInfoActivity.class.getName(), info.getComponent().getClassName());
		assertEquals(id, info.getStringExtra("ID"));

		// Built from the intent the tap started, so the ID extra reaches the guide screen exactly
		// as the app passes it.
		final GonglueInfoActivity a = Robolectric.buildActivity(GonglueInfoActivity.class, info).setup().get();
		waitFor(() -> ((TextView) a.findViewById(R.id.infoTitleTv)).getText().length() > 0);
		assertEquals("环岛骑行攻略", ((TextView) a.findViewById(R.id.infoTitleTv)).getText().toString());
		// Reads the text through the DAO rather than the screen, so it shows the guide's content
		// is in the local table by this point.
		assertTrue(new GonglueInfoDao(RuntimeEnvironment.getApplication()).queryById(id).getContent().contains("会展中心"));
	}
}
