/*
 * Lists audio clips for the spots whose ids arrive in the activity's "proids" extra and plays them
 * with one shared MediaPlayer. createContentView builds the list and player and installs
 * VoiceListLoader, setupViews starts the async load, and refresh copies items into the adapter.
 * Tapping a row starts a new clip, resumes a paused one or pauses the current one. playingPosition
 * records the chosen row, and the adapter's playing position marks it on screen. onDestroy
 * releases the player.
 */
package com.solvolor.ui.sightseeing;

import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.solvolor.base.activity.BaseFragment;
import com.solvolor.model.PropertyLink;
import com.solvolor.ui.R;
import com.solvolor.ui.adapter.VoiceListAdapter;
import com.solvolor.ui.listview.MainListView;

import java.io.IOException;
import java.util.List;

public class SightseeingVoiceFragment extends BaseFragment implements
		AdapterView.OnItemClickListener {
	private MainListView voiceListView;
	List<PropertyLink> items;
	VoiceListAdapter adapter;
	private MediaPlayer mediaPlayer;
	int playingPosition;
	String proIds;

	@Override
	protected View createContentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		// Returning null here leaves mediaPlayer and adapter unset, and onDestroy copes with that
		// through its null check.
		if (container == null) {
			return null;
		}
		View view = inflater.inflate(R.layout.sightseeing_voice_list, container,
				false);
		Intent intent = getActivity().getIntent();
		if (intent != null) {
			Bundle bundle = intent.getExtras();
			proIds = bundle.getString("proids");
		}
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		// -1 means no row has been chosen yet, so the first tap always takes the start branch.
		playingPosition = -1;
		voiceListView = (MainListView) view.findViewById(R.id.voice_list);
		voiceListView.setPullUpEnabled(false);
		voiceListView.setPullDownEnabled(false);
		adapter = new VoiceListAdapter(getActivity(), inflater);
		voiceListView.setAdapter(adapter);
		voiceListView.setOnItemClickListener(this);
		setLoader(new VoiceListLoader(this));
		return view;
	}

	@Override
	protected void setupViews() {
		this.loadDataAsync();
	}

	@Override
	public String before() {
		return "";
	}

	public List<PropertyLink> getItems() {
		return items;
	}

	public void setItems(List<PropertyLink> items) {
		this.items = items;
	}

	public void refresh() {
		adapter.clear();
		for (PropertyLink u : items) {
			adapter.add(u);
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// List positions run one ahead of adapter indices, so row 1 reads adapter item 0.
		PropertyLink voice = adapter.getItem(position - 1);
		// On the same row, a paused clip (adapter marker -1 and a nonzero player position) resumes
		// and a playing clip pauses. Any other state ignores the tap.
		if (playingPosition != position) {
			mediaPlayer.reset();
			try {
				mediaPlayer.setDataSource(voice.getUrl());
				playingPosition = position;
				adapter.setPlayingPosition(playingPosition);
				refresh();
				mediaPlayer.prepareAsync();
				mediaPlayer
						.setOnPreparedListener(new VoicePreparedListener(this));
				mediaPlayer
						.setOnCompletionListener(new VoiceCompletionListener(
								this));
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else if (playingPosition == position
				&& mediaPlayer.getCurrentPosition() != 0
				&& adapter.getPlayingPosition() == -1) {
			// resume the paused item
			adapter.setPlayingPosition(position);
			refresh();
			mediaPlayer.seekTo(mediaPlayer.getCurrentPosition());
			mediaPlayer.start();
		} else if (mediaPlayer.isPlaying()) {
			mediaPlayer.pause();
			adapter.setPlayingPosition(-1);
			refresh();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mediaPlayer != null) {
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.stop();
			}
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}
}
