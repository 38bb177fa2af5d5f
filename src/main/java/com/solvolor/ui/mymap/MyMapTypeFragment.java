/*
 * Fragment that shows a fixed list of map place categories with checkboxes and lets the user pick
 * several. Each row click toggles its checkbox, records the state in the adapter's shared
 * checked-state map and keeps selectedCount and selectedItems in step, while
 * SelectAllClickListener edits the same fields in bulk. When the prompt view in the hosting
 * activity is clicked, ConfirmClickListener writes selectedItems through prefsEditor and finishes
 * the activity.
 */
package com.solvolor.ui.mymap;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.solvolor.base.activity.BaseFragment;
import com.solvolor.ui.R;
import com.solvolor.ui.adapter.MyMapTypeAdapter;
import com.solvolor.ui.listview.MainListView;

import java.util.ArrayList;
import java.util.List;

public class MyMapTypeFragment extends BaseFragment implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	private MyMapTypeAdapter adapter;
	private MainListView listView;

	int selectedCount;
	Button selectButton;
	/**
	 * True while the select button will select every row on its next press; SelectAllClickListener
	 * flips it after each press.
	 */
	boolean selectAllPending = true;
	private View.OnClickListener selectAllListener = new SelectAllClickListener(this);
	SharedPreferences.Editor prefsEditor;

	List<String>typeNames;

	List<String> selectedItems = new ArrayList<String>();

	@Override
	public void onClick(View v) {

	}

	@Override
	protected View createContentView(LayoutInflater inflater,
			final ViewGroup container, Bundle savedInstanceState) {
		// Returns no view when there is no container to inflate into.
		if (container == null) {
			return null;
		}
		View contentView = inflater.inflate(
				R.layout.leisure_type, container, false);

		prefsEditor = getActivity().getSharedPreferences("myMaplist", 200).edit();
		// Clears the preference file each time the view is created, so a later confirm writes only
		// the current selection.
		prefsEditor.clear().commit();

		typeNames = new ArrayList<String>();
		loadTypeNames();

		selectButton = (Button) contentView.findViewById(R.id.select_btn);
		selectButton.setOnClickListener(selectAllListener);

		listView = (MainListView) contentView.findViewById(R.id.lv);
		listView.setPullUpEnabled(false);
		listView.setPullDownEnabled(false);
		adapter = new MyMapTypeAdapter(getActivity(), typeNames, inflater);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);

		// The prompt view lives in the activity's layout, not in contentView, so it is looked up
		// through getActivity().
		TextView promptTV = (TextView) getActivity().findViewById(R.id.prompt_tv);
		promptTV.setOnClickListener(new ConfirmClickListener(this));
		setLoader(new TypeFragmentCallback(this));

		return contentView;
	}

	private void loadTypeNames() {

		typeNames.add(getString(R.string.home_tuijian));
		typeNames.add(getString(R.string.home_jindian));
		typeNames.add(getString(R.string.home_jiudian));
		typeNames.add(getString(R.string.home_meishi));
		typeNames.add(getString(R.string.home_yule));
		typeNames.add(getString(R.string.home_gouwu));
		typeNames.add(getString(R.string.parking));
		typeNames.add(getString(R.string.petrol_station));

	}

	final void dataChanged() {
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void setupViews() {
		loadDataAsync(0, true);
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

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position,
			long id) {
		MyMapTypeAdapter.LeisureTypeViewHolder holder = (MyMapTypeAdapter.LeisureTypeViewHolder) view.getTag();
		holder.check.toggle(); // 反转选择框
		// 将选择情况存入Map
		MyMapTypeAdapter.getCheckedStates().put(position - 1, holder.check.isChecked());
		if (holder.check.isChecked()) {
			selectedCount++;
			selectedItems.add(typeNames.get(position - 1));
		} else {
			selectedCount--;
			// remove(Object) drops the first matching name from selectedItems.
			selectedItems.remove(typeNames.get(position-1));
		}
		dataChanged();
	}
}
