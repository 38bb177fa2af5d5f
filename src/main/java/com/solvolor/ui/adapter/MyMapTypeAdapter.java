/*
 * Shows a list of plain strings as rows with a label and a check box, reusing the
 * leisure_type_rows layout. Every row starts unticked. Tick states live in a static map from
 * position to Boolean, so all instances share it. Each constructor call or setCheckedStates
 * replaces that map. getView reads it by position.
 */
package com.solvolor.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.solvolor.ui.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 休闲娱乐类型列表
 */
public class MyMapTypeAdapter extends BaseAdapter {

	private LayoutInflater mInflater = null;
	/**
	 * The empty list is only a starting value; the constructor replaces it with the caller's list.
	 */
	public List<String> items = new ArrayList<String>();
	private static HashMap<Integer, Boolean> checkedStates;

	public MyMapTypeAdapter(Context context, List<String> items, LayoutInflater mInflater) {
		this.items = items;
		this.mInflater = mInflater;
		checkedStates = new HashMap<Integer, Boolean>();		
		resetChecked();
	}
	
	/**
	 * Puts false for positions 0 to size-1. Call it again after items grows, because getView needs
	 * an entry for each position it shows. Keys past the current size are kept.
	 */
	public void resetChecked(){

		for (int i = 0; i < items.size(); i++) {
			getCheckedStates().put(i, false);
		}
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		LeisureTypeViewHolder holder;
		if (convertView == null) {
			holder = new LeisureTypeViewHolder();
			convertView = mInflater.inflate(R.layout.leisure_type_rows, null);
			holder.name = (TextView) convertView.findViewById(R.id.type_name);
			holder.check = (CheckBox) convertView.findViewById(R.id.type_check);
			convertView.setTag(holder);
		} else {
			holder = (LeisureTypeViewHolder) convertView.getTag();
		}

		String d = items.get(position);
		holder.name.setText(d);
		// The row's tick comes from the shared map, so recycled views show the state of the
		// position they now hold.
		holder.check.setChecked(getCheckedStates().get(position));
		return convertView;
	}

	public static HashMap<Integer, Boolean> getCheckedStates() {
		return checkedStates;
	}

	public static void setCheckedStates(HashMap<Integer, Boolean> checkedStates) {
		MyMapTypeAdapter.checkedStates = checkedStates;
	}

	/**
	 * A separate type from the same-named holder in LeisureTypeSelectAdapter, although it holds
	 * the same two views.
	 */
	public static class LeisureTypeViewHolder {
		public TextView name;
		public CheckBox check;
	}

}
