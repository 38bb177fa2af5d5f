/*
 * Lists product types as rows with a name and a checkbox, checking each type whose name appears in
 * a given list of names. The checked state lives in a static map from row position to Boolean.
 * initSelection rebuilds it when an adapter is constructed, and getView reads it through
 * getSelectedMap, so every instance and any caller of the static accessors share one map.
 */
package com.solvolor.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.solvolor.model.ProductType;
import com.solvolor.ui.R;

import java.util.HashMap;
import java.util.List;

public class BanshouliTypeAdapter extends BaseAdapter {

	private LayoutInflater mInflater = null;

	public List<ProductType> leisureTypes;

	/**
	 * Static, so all instances share this map; each constructor replaces it with a new empty map
	 * before initSelection fills it.
	 */
	private static HashMap<Integer, Boolean> selectedMap;

	private List<String> typeList;

	public BanshouliTypeAdapter(Context context,
			List<ProductType> leisureTypes, LayoutInflater mInflater, List<String>typeList) {
		this.leisureTypes = leisureTypes;
		this.mInflater = mInflater;
		// 初始化数据
		this.selectedMap = new HashMap<Integer, Boolean>();
		this.typeList = typeList;
		initSelection();
	}

	/**
	 * Puts one entry for each position in leisureTypes: true if the type's name equals any string
	 * in typeList, otherwise false. With typeList null or empty, every entry is false. For
	 * example, names [A, B] with typeList [B] give {0=false, 1=true}.
	 */
	public void initSelection(){
		for (int i = 0; i < leisureTypes.size(); i++) {
			
			if (typeList == null || typeList.size()<=0 ) {
				getSelectedMap().put(i, false);
				
			}else {
				ProductType type2 = leisureTypes.get(i);
				String name = type2.getName();
				String tName="";
				for (int j = 0; j < typeList.size(); j++) {
					tName=typeList.get(j);
					if (name.equals(tName)) {
						getSelectedMap().put(i, true);
						break;
					}else{
						getSelectedMap().put(i, false);
					}
				}
				
				
			}
		}
		System.out.print("isSelected"+selectedMap);
	}
	
	public int getCount() {
		return leisureTypes.size();
	}

	public Object getItem(int i) {
		return leisureTypes.get(i);
	}

	public long getItemId(int i) {
		return i;
	}

	public View getView(int i, View view, ViewGroup viewgroup) {

		LeisureTypeViewHolder holder;

		if (view == null) {
			holder = new LeisureTypeViewHolder();
			view = mInflater.inflate(R.layout.leisure_type_rows, null);
			holder.nameView = (TextView) view.findViewById(R.id.type_name);
			holder.checkBox = (CheckBox) view.findViewById(R.id.type_check);

			view.setTag(holder);
		} else {
			holder = (LeisureTypeViewHolder) view.getTag();
		}
		ProductType leisureType = (ProductType) leisureTypes.get(i);
		holder.nameView.setText(leisureType.getName());
		holder.checkBox.setChecked(getSelectedMap().get(i));
		
		return view;
	}

	public static class LeisureTypeViewHolder {
		
		public TextView nameView;
		public CheckBox checkBox;

	}

	/**
	 * 获取完整地选项
	 */
	public static HashMap<Integer, Boolean> getSelectedMap() {
		return selectedMap;
	}

	public static void setSelectedMap(HashMap<Integer, Boolean> selectedMap) {
		BanshouliTypeAdapter.selectedMap = selectedMap;
	}
}
