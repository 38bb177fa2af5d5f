/*
 * Starts playback as soon as the MediaPlayer finishes preparing, so an asynchronous prepare leads
 * straight into playing.
 */
package com.solvolor.ui.sightseeing;

import android.media.MediaPlayer;

class VoicePreparedListener implements android.media.MediaPlayer.OnPreparedListener {

	final SightseeingVoiceFragment voiceFragment;
	
	VoicePreparedListener(SightseeingVoiceFragment voicefragment){
		this.voiceFragment = voicefragment;
	}
	
	@Override
	public void onPrepared(MediaPlayer mp) {
		mp.start();
	}
}
