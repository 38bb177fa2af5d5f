/*
 * Lists CorpInfo entries as single-line rows, reusing a tagged ViewHolder for recycled views. The
 * one text view has the id name, but it is filled from the corp address.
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

import java.util.ArrayList;

public class NameListAdapter extends BaseAdapter{

	public ArrayList<CorpInfo> items;
	private LayoutInflater mInflater = null;
	public final class ViewHolder {
		public TextView nameView;
	}
	
	public NameListAdapter(Context context,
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		final CorpInfo item = getPlaceAt(position);
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.kaguan_info_list,null);
			holder.nameView = (TextView) convertView.findViewById(R.id.name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Shows getCorpAddress(), not a name field.
		holder.nameView.setText(item.getCorpAddress());
		return convertView;
	}

}
