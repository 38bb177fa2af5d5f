/*
 * When playback ends, sets the fragment's playing position to -1 (no row playing), passes it to
 * the adapter and refreshes the list.
 */
package com.solvolor.ui.sightseeing;

import android.media.MediaPlayer;

class VoiceCompletionListener implements android.media.MediaPlayer.OnCompletionListener {

	final SightseeingVoiceFragment voiceFragment;
	
	VoiceCompletionListener(SightseeingVoiceFragment voicefragment){
		this.voiceFragment = voicefragment;
	}
	
	@Override
	public void onCompletion(MediaPlayer mp) {
		voiceFragment.playingPosition = -1;
		voiceFragment.adapter.setPlayingPosition(voiceFragment.playingPosition);
		voiceFragment.refresh();
	}
}
