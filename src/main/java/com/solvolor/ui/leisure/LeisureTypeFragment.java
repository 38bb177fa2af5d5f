/*
 * Lets the user tick leisure types in a list and keeps typeList, the names of ticked types, in
 * step with each tap. createContentView clears the leisureList preferences, takes the preselected
 * names from the activity intent, reads all types from LeisureDao and gives both to
 * TypeSelectAdapter. The confirm prompt, select-all button and async loader are handled by helper
 * classes that reach back into the package-visible fields.
 */
package com.solvolor.ui.leisure;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.solvolor.base.activity.BaseFragment;
import com.solvolor.database.LeisureDao;
import com.solvolor.model.LeisureType;
import com.solvolor.ui.R;
import com.solvolor.ui.adapter.TypeSelectAdapter;
import com.solvolor.ui.listview.MainListView;

import java.util.ArrayList;
import java.util.List;

public class LeisureTypeFragment extends BaseFragment implements OnItemClickListener {
	List<LeisureType> items;
	List<String> typeList=new ArrayList<String>();
	boolean showSelectAll = true;
	int selectedCount;
	Button selectButton;
	private MainListView listView;
	TypeSelectAdapter adapter;
	public LeisureDao dataStore;
	SharedPreferences.Editor prefsEditor ;

	@Override
	protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if(container == null) {
			return null;
		}
		View view = inflater.inflate(R.layout.leisure_type, container, false);
		prefsEditor = getActivity().getSharedPreferences("leisureList",200).edit();
		// Cleared and committed at once, so every visit starts with empty stored preferences.
		prefsEditor.clear().commit();
		// Replaces the default empty list with the names from the intent, which is also the list
		// handed to the adapter below.
		typeList = getActivity().getIntent().getStringArrayListExtra("typeList");
		dataStore = new LeisureDao(getActivity());
		items = new ArrayList<LeisureType>();
		selectButton = (Button) view.findViewById(R.id.select_btn);
		selectButton.setOnClickListener(selectAllListener);
		listView = (MainListView) view.findViewById(R.id.lv);
		listView.setPullUpEnabled(false);
		listView.setPullDownEnabled(false);
    	items = dataStore.queryLeisureTypes(null, null);
		adapter = new TypeSelectAdapter(getActivity(),items,inflater,typeList);
		listView.setAdapter(adapter);
		TextView confrimView = (TextView) getActivity().findViewById(R.id.prompt_tv);
		confrimView.setOnClickListener(new LeisureTypeConfirmListener(this));
		bindItemListener();
		setLoader(new LeisureTypeLoadCallback(this));
		return view;
	}
	
	/**
	 * Offers deselect-all when every type is selected, compared by count (e.g. 5 names for 5
	 * types), otherwise select-all; showSelectAll records which action the button now performs.
	 */
	final void updateSelectAllButton(){
		if(typeList.size() == items.size()){
			showSelectAll = false;
			selectButton.setText(R.string.all_not_select);
		}else{
			showSelectAll = true;
			selectButton.setText(R.string.all_select_btn);
		}
	}
	
	final void dataChanged(){
		adapter.notifyDataSetChanged();
	}
	
	private void bindItemListener(){
		listView.setOnItemClickListener(this);
	}

	private OnClickListener selectAllListener = new LeisureTypeSelectListener(this);
	
	@Override
	protected void setupViews() {
		loadDataAsync();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// positions are offset by one for the list header
		TypeSelectAdapter.ViewHolder holder = (TypeSelectAdapter.ViewHolder) view.getTag();
		holder.checkBox.toggle();
		TypeSelectAdapter.getSelectionMap().put(position - 1, holder.checkBox.isChecked());
		if (holder.checkBox.isChecked() == true) {
			selectedCount++;
			LeisureType mLeisureType=items.get(position-1);
			typeList.add(mLeisureType.getName());
		} else {
			selectedCount--;
			LeisureType mLeisureType=items.get(position-1);
			typeList.remove(mLeisureType.getName());
		}
		dataChanged();
	}
	
	@Override
	protected boolean needsReceiver() {
		return true;
	}

	@Override
	protected void onBroadcastReceived() {
		super.onBroadcastReceived();
		if(adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}
}
