/*
 * Shows CorpInfo entries as grid cells, each with an image and a caption, using a tagged
 * ViewHolder for recycled cells. The caption is the corp description. The image URL is the image
 * base followed directly by the logo value.
 */
package com.solvolor.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvolor.model.CorpInfo;
import com.solvolor.ui.R;
import com.solvolor.ui.widget.AsyncImageView;

import java.util.ArrayList;

public class ImageGridAdapter extends BaseAdapter{

	public final class ViewHolder {
		public AsyncImageView image;
		public TextView nameView;
	}
	
	private LayoutInflater mInflater = null;
	private ArrayList<CorpInfo> items;
	
	public ImageGridAdapter(Context context,
			ArrayList<CorpInfo> items,
			LayoutInflater mInflater){
		this.items = items;
		this.mInflater = mInflater;
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	public CorpInfo getPlaceAt(int position) {
		// Null at or past the end of the list.
		return position < getCount() ? items.get(position) : null;
	}
	
	@Override
	public Object getItem(int position) {
		return getPlaceAt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
		final CorpInfo item = getPlaceAt(position);
		if (view == null) {
			holder = new ViewHolder();
			view = mInflater.inflate(R.layout.grid_item,null);
			holder.image = (AsyncImageView) view.findViewById(R.id.image);
			holder.nameView = (TextView) view.findViewById(R.id.name);
			holder.image.setPlaceholderRes(R.drawable.list_default);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		
		holder.nameView.setText(item.getCorpDesc());
		// The concatenated value goes to setUrl as is; unlike the hotel and leisure adapters, no
		// scheme is prepended.
		holder.image.setUrl(item.getImageBase()+item.getCorpLogo());
		return view;
	}
}
