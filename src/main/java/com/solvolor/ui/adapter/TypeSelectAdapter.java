/*
 * Lists LeisureType entries with a checkbox each, checked where the type's name is in a given
 * list. Selection works the same way as in TypeCheckAdapter but through this class's own static
 * map. The two adapters therefore do not share state, while all TypeSelectAdapter instances do.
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

import com.solvolor.model.LeisureType;
import com.solvolor.ui.R;

import java.util.HashMap;
import java.util.List;

/**
 * 出行类型适配器
 * */
public class TypeSelectAdapter extends BaseAdapter {

	public List<LeisureType> items;
	private LayoutInflater mInflater = null;
	/**
	 * Static: every instance shares it, and each constructor call replaces it.
	 */
	private static HashMap<Integer, Boolean> selectedMap;
	private List<String> typeList;
	public static class ViewHolder {
		public TextView nameView;
		public CheckBox checkBox;
	}
	
	/**
	 * The suppression covers the HashMap<Integer, Boolean> created below.
	 */
	@SuppressLint("UseSparseArrays")
	public TypeSelectAdapter(Context context,
			List<LeisureType> items,
			LayoutInflater mInflater,List<String> typeList){
		this.items = items;
		this.mInflater = mInflater;
		selectedMap=new HashMap<Integer, Boolean>();
		this.typeList = typeList;
		initSelection();
	}
	
	/**
	 * Marks index i true only when items.get(i).getName() exactly equals some typeList entry; a
	 * null or empty typeList leaves every index false. A name listed twice in typeList still gives
	 * a single true entry.
	 */
	public void initSelection(){
		boolean flag = false;
		for(int i=0;i<items.size();i++){
			flag = false;
			if(null != typeList && typeList.size() > 0){
				for(int j=0;j<typeList.size();j++){
					if(items.get(i).getName().equals(typeList.get(j))){
						flag = true;
						break;
					}
				}
				
				getSelectionMap().put(i, flag);
			}else{
				getSelectionMap().put(i, false);
			}
		}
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
		if (view == null) {
			holder = new ViewHolder();
			view = mInflater.inflate(R.layout.leisure_type_rows, null);
			holder.nameView = (TextView) view.findViewById(R.id.type_name);
			holder.checkBox = (CheckBox) view.findViewById(R.id.type_check);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		
		final LeisureType leisureType = this.items.get(position);
		holder.nameView.setText(leisureType.getName());
		// The stored Boolean is unboxed, so a position with no map entry throws. Entries come from
		// initSelection or from a map passed to setSelectionMap.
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
		// Swapping the map changes what every instance shows on its next getView call.
		selectedMap = selectionMap;
	}
}
