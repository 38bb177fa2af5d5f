/*
 * ArrayAdapter for a list of PropertyLink voice entries; each row shows a name and a play or stop
 * icon. It starts empty, so items are added through ArrayAdapter's add methods. The caller records
 * the playing row with setPlayingPosition, and getView shows the stop icon on that row and the
 * play icon on the others.
 */
package com.solvolor.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvolor.model.PropertyLink;
import com.solvolor.ui.R;

public class VoiceListAdapter extends ArrayAdapter<PropertyLink> {
	private static final int layoutRes = R.layout.sightseeing_voice_list_rows;
    private LayoutInflater inflater;
    private int playingPosition;

	public VoiceListAdapter(Context context, LayoutInflater inflater) {
		super(context, layoutRes);
		this.inflater = inflater;
        // -1 means nothing is playing; it matches no row, because position + 1 is always at least
        // 1.
        this.playingPosition = -1;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewholder = null;
		// The item is fetched before the view is prepared; only its name is used.
		final PropertyLink item = getItem(position);
		
		if (convertView == null) {
			viewholder = new ViewHolder();
			convertView = this.inflater.inflate(layoutRes, null);
			viewholder.nameText = (TextView) convertView.findViewById(R.id.sightseeing_voice_row_name);
			viewholder.controlImage = (ImageView) convertView.findViewById(R.id.sightseeing_voice_row_control_image);
			convertView.setTag(viewholder);
		} else {
			viewholder = (ViewHolder) convertView.getTag();
		}
		
		viewholder.nameText.setText(item.getName());
        // playingPosition is one-based: a value of 3 puts the stop icon on the row at position 2.
        if(this.playingPosition == position + 1) {
            viewholder.controlImage.setImageDrawable(getContext().getResources().getDrawable(R.drawable.sightseeing_voice_stop));
        }else {
            viewholder.controlImage.setImageDrawable(getContext().getResources().getDrawable(R.drawable.sightseeing_voice_play));
        }
		return convertView;
	}
	
	public final class ViewHolder {
		public TextView nameText;
		public ImageView controlImage;
	}

    public int getPlayingPosition() {
        return playingPosition;
    }

    /**
     * This setter does not refresh the list, so the icons change only when rows are next redrawn.
     */
    public void setPlayingPosition(int playingPosition) {
        this.playingPosition = playingPosition;
    }
}
