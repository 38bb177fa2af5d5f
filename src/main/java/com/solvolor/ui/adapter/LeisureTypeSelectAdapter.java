/*
 * Shows a list of RestaurantFilter entries as rows with a name and a check box, and ticks each row
 * whose name appears in the list of already chosen type names. The tick states are kept in a
 * static map from row position to Boolean. resetChecked fills that map when the adapter is built,
 * and getView reads it for each row. Because the map is static, every instance shares it. A new
 * adapter or a call to setCheckedStates replaces it for all of them.
 */
package com.solvolor.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.solvolor.model.RestaurantFilter;
import com.solvolor.ui.R;

import java.util.HashMap;
import java.util.List;

/**
 * 休闲娱乐类型列表
 */
@SuppressLint("UseSparseArrays")
public class LeisureTypeSelectAdapter extends BaseAdapter {

	private LayoutInflater mInflater = null;
	public List<RestaurantFilter> items;//主干信息
	private List<String> typeList;//已经选择的类型
	
	/**
	 * Keyed by row position. getView unboxes the value, so every position shown needs an entry;
	 * resetChecked provides one for each item.
	 */
	private static HashMap<Integer, Boolean> checkedStates;//选中的下标的集合
	

	public LeisureTypeSelectAdapter(Context context, List<RestaurantFilter> items, LayoutInflater mInflater,List<String> typeList) {
		this.items = items;
		this.mInflater = mInflater;
		checkedStates = new HashMap<Integer, Boolean>();
		this.typeList = typeList;
		resetChecked();
	}
	
	/**
	 * For each item, the inner loop writes false for every non-matching chosen name until a match
	 * writes true and breaks, so the last value written is true exactly when any name matches.
	 * Example: typeList ["Bar","Spa"] and item "Spa": j=0 puts false, then j=1 puts true and
	 * stops. With a null or empty typeList every row is false. Keys past the current item count
	 * from an earlier call are left in place.
	 */
	public void resetChecked(){
		for (int i = 0; i < items.size(); i++) {
			if(typeList!=null&&typeList.size()>0){
				for(int j=0;j<typeList.size();j++){
					if(items.get(i).getName().equals( typeList.get(j))){
						getCheckedStates().put(i, true);
						break;
					}else{
						getCheckedStates().put(i, false);
					}
				}
			}else{
				getCheckedStates().put(i, false);
			}
		}
		System.out.print("isSelected"+checkedStates);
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

	/**
	 * The check box takes its state from the shared map rather than from the view, so a recycled
	 * row shows the state for its new position.
	 */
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

		RestaurantFilter d = items.get(position);
		holder.name.setText(d.getName());
		holder.check.setChecked(getCheckedStates().get(position));
		return convertView;
	}

	/**
	 * Callers read and change the tick states through this map; a change shows the next time the
	 * row is bound.
	 */
	public static HashMap<Integer, Boolean> getCheckedStates() {
		return checkedStates;
	}

	public static void setCheckedStates(HashMap<Integer, Boolean> checkedStates) {
		LeisureTypeSelectAdapter.checkedStates = checkedStates;
	}

	public static class LeisureTypeViewHolder {
		public TextView name;
		public CheckBox check;
	}

}
