/*
 * Adapter that lists LeisureType items as name-and-checkbox rows. Checkbox states are held in a
 * static map from row position to Boolean. initChecked fills the map once from typeList, and
 * getView applies it on every bind. The constructor replaces the shared map, and other code can
 * read or swap it through the static getter and setter.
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

public class LeisureTypeAdapter extends BaseAdapter {
    public List<LeisureType> items;
    private LayoutInflater mInflater = null;
    private static HashMap<Integer,Boolean> checkedStates;// 记录点击状态的map集合
    private List<String> typeList;

    @SuppressLint("UseSparseArrays")
    public LeisureTypeAdapter(Context context, List<LeisureType> items, LayoutInflater mInflater, List<String> typeList) {
        this.items = items;
        this.mInflater = mInflater;
        // Every new adapter starts a fresh shared map, so states from any earlier instance are
        // lost.
        checkedStates = new HashMap<Integer,Boolean>();
        this.typeList = typeList;
        initChecked();
    }

    /**
     * An item is checked if its name equals some entry of typeList; a null or empty typeList marks
     * every item unchecked. For example, items [X, Y] with typeList [Y] give {0:false, 1:true}.
     */
    public void initChecked(){
        for(int i = 0; i < items.size(); i++){
            if(typeList != null && typeList.size() > 0){
                for(int j = 0; j < typeList.size(); j++){
                    if(items.get(i).getName().equals(typeList.get(j))){
                        getCheckedStates().put(i, true);
                        break;
                    } else {
                        // This miss may be followed by a match on a later entry, which then
                        // overwrites it with true before the break.
                        getCheckedStates().put(i, false);
                    }
                }
            } else {
                getCheckedStates().put(i, false);
            }
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if(view == null) {
            holder = new ViewHolder();
            // Rows are inflated without a parent; the ViewHolder in the tag saves repeated lookups
            // when the view is recycled.
            view = mInflater.inflate(R.layout.leisure_type_rows, null);
            holder.nameText = (TextView) view.findViewById(R.id.type_name);
            holder.checkBox = (CheckBox) view.findViewById(R.id.type_check);
            view.setTag(holder);
        } else {
            holder = (ViewHolder)view.getTag();
        }

        final LeisureType item = items.get(position);

        holder.nameText.setText(item.getName());
        // Each position from 0 to items.size() - 1 has an entry after initChecked; the stored
        // Boolean is unboxed here.
        holder.checkBox.setChecked(getCheckedStates().get(position));
        return view;
    }

    public static class ViewHolder {
        public TextView nameText;
        public CheckBox checkBox;
    }

    /**
     * The map returned here is the live shared instance, so changes made through it show on the
     * next getView.
     */
    public static HashMap<Integer, Boolean> getCheckedStates() {
        return checkedStates;
    }

    public static void setCheckedStates(HashMap<Integer, Boolean> checkedStates) {
        LeisureTypeAdapter.checkedStates = checkedStates;
    }
}
