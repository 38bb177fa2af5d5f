/*
 * Checks the voice guide list against the local server. open passes a spot id as "proids", the
 * fragment loads that spot's recordings into its adapter, and a list tap drives the fragment's
 * private MediaPlayer, which the test reads by reflection. ShadowMediaPlayer only prepares data
 * sources it has been told about, so the recording's URL is registered before the activity opens.
 * For P1003 the only visible outcome expected is a toast.
 */
package com.solvolor.ui.sightseeing;

import static com.solvolor.ui.AppTestSupport.content;
import static com.solvolor.ui.AppTestSupport.idle;
import static com.solvolor.ui.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.widget.ListView;

import com.solvolor.ui.R;

import localserver.LocalServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;

/** The voice guide lists the spot's recordings and plays one on a tap. */
@RunWith(RobolectricTestRunner.class)
public class SightseeingVoiceJobTest {

	private Context ctx;

	@Before
	public void setUp() {
		// Only the server is set up. No player state is reset between tests beyond what
		// Robolectric itself resets.
		LocalServer.ensureStarted();
		ctx = RuntimeEnvironment.getApplication();
	}

	/**
	 * Builds and resumes the activity at once. The recording list loads after this returns, so
	 * callers must wait on the adapter.
	 */
	private SightseeingVoiceActivity open(String proIds) {
		Intent intent = new Intent(ctx, SightseeingVoiceActivity.class).putExtra("extra_name_name", "语音列表")
				.putExtra("proids", proIds);
		return Robolectric.buildActivity(SightseeingVoiceActivity.class, intent).setup().get();
	}

	/**
	 * Reads the private field mediaPlayer by name. Renaming that field makes getDeclaredField
	 * throw NoSuchFieldException.
	 */
	private static MediaPlayer playerOf(SightseeingVoiceFragment f) throws Exception {
		Field field = SightseeingVoiceFragment.class.getDeclaredField("mediaPlayer");
		field.setAccessible(true);
		return (MediaPlayer) field.get(f);
	}

	@Test
	public void aTapPlaysTheRecordingAndASecondTapPausesIt() throws Exception {
		String url = "http://t.tourguide.example/audio/v1.wav";
		// MediaInfo(60000, 0) gives the source a 60 000 ms duration and no preparation delay, so
		// playback can start as soon as the fragment prepares it.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60000, 0));
		SightseeingVoiceActivity a = open("P1001");
		final SightseeingVoiceFragment f = content(a);
		// P1001 is expected to have two recordings, the first named 鹭屿总览.
		waitFor(() -> f.adapter.getCount() == 2);
		assertEquals("鹭屿总览", f.adapter.getItem(0).getName());

		ListView list = (ListView) a.findViewById(R.id.voice_list);
		// A null view is enough here: the item listener gets position 1, and the adapter should
		// then mark that row as playing.
		list.performItemClick(null, 1, 1);
		final MediaPlayer player = playerOf(f);
		// The shadow lets the test move the playback position, which a real player would advance
		// on its own.
		final ShadowMediaPlayer shadow = (ShadowMediaPlayer) Shadow.extract(player);
		waitFor(() -> player.isPlaying());
		assertEquals(1, f.adapter.getPlayingPosition());

		// Puts playback 1 s into the 60 s recording, so the second tap meets a recording in
		// progress.
		shadow.setCurrentPosition(1000);
		list.performItemClick(null, 1, 1);
		// Runs work posted to the main looper before checking that the player stopped and the
		// playing row went back to -1.
		idle();
		assertFalse(player.isPlaying());
		assertEquals(-1, f.adapter.getPlayingPosition());
	}

	@Test
	public void aSpotWithoutRecordingsSaysSo() throws Exception {
		// No list content is checked; the test waits until the latest toast carries the
		// no-recordings message.
		open("P1003");
		waitFor(() -> "该景点暂时无语音介绍".equals(ShadowToast.getTextOfLatestToast()));
	}
}
