/*
 * Lists HotelService entries with a checkbox each, pre-checking those whose names appear in a
 * given list. The checked state lives in a static map from position to Boolean, filled by
 * initSelection in the constructor and read by getView. Because the map is static, every
 * TypeCheckAdapter instance shares it, and each new instance replaces it. Callers reach it through
 * the static getter and setter.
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

import com.solvolor.model.HotelService;
import com.solvolor.ui.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lint's SparseArray suggestion is suppressed because the selection map is a HashMap keyed by
 * Integer.
 */
@SuppressLint("UseSparseArrays")
public class TypeCheckAdapter extends BaseAdapter {

    public ArrayList<HotelService> items;
	public Map<String, String> valueMap;
	private LayoutInflater m_Inflater = null;
	/**
	 * Static, so all instances share it; the constructor replaces it with a fresh map each time.
	 */
	private static HashMap<Integer, Boolean> selectedMap;
	private List<String> typeList;
	public class ViewHolder {
		public TextView typeNameView;
		public CheckBox checkBox;
	}
	
	//构造函数
	public TypeCheckAdapter(Context context,
			ArrayList<HotelService> items,
			LayoutInflater mInflater, List<String> typeList){
		this.items = items;
		this.m_Inflater = mInflater;
		this.typeList = typeList;
		selectedMap=new HashMap<Integer, Boolean>();
		initSelection();
	}
	
	/**
	 * Writes an entry for every index from exact, case-sensitive name matches against typeList; a
	 * null or empty typeList marks all of them false. For example, names [Pool, Gym, Spa] with
	 * typeList [Gym] give {0=false, 1=true, 2=false}. Keys at or beyond items.size() left from an
	 * earlier, larger map are not removed.
	 */
	public void initSelection(){
		boolean flag = false;
		for(int i=0;i<this.items.size();i++){
			flag = false;
			if(null != typeList && typeList.size() > 0){
				for(int j=0;j<typeList.size();j++){
					if(this.items.get(i).getName().equals(typeList.get(j))){
						flag = true;
						break;
					}
				}
				getSelectionMap().put(i, flag);
			}else{
				getSelectionMap().put(i, false);
			}
		}
		System.out.print("isSelected"+selectedMap);
	}
	
	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		ViewHolder holder;
		final HotelService item = this.items.get(position);
		if (view == null) {
			holder = new ViewHolder();
			view = m_Inflater.inflate(R.layout.leisure_type_rows, null);
			holder.typeNameView = (TextView) view.findViewById(R.id.type_name);
			holder.checkBox = (CheckBox) view.findViewById(R.id.type_check);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		
		holder.typeNameView.setText(item.getName());
		// getView only reads the map and sets no checkbox listener. Every position needs an entry,
		// because a missing key returns null and unboxing it throws.
		holder.checkBox.setChecked(getSelectionMap().get(position));
		return view;
	}

	/**
	 * 获取状态Map
	 * */
	public static HashMap<Integer, Boolean> getSelectionMap() {
		return selectedMap;
	}

	/**
	 * 设置状态Map
	 * */
	public static void setSelectionMap(HashMap<Integer, Boolean> selectionMap) {
		// Replaces the map that all instances read; getView needs an entry for each position it
		// shows.
		selectedMap = selectionMap;
	}
}
