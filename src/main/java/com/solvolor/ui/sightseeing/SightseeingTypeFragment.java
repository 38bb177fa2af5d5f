/*
 * Lets the user tick sightseeing types, loaded from SightseeingDao, in a checkable list. The
 * preselected names come from the host intent's "typeList" and are kept in selectedNames, which
 * the adapter also receives. Each tap flips the row's checkbox, records it in
 * LeisureCategoryAdapter's shared checked-state map, and updates selectedCount and selectedNames.
 * The select-all and confirm actions are delegated to listener objects that receive this fragment,
 * and a base-class broadcast redraws the list.
 */
package com.solvolor.ui.sightseeing;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.solvolor.base.activity.BaseFragment;
import com.solvolor.database.SightseeingDao;
import com.solvolor.model.SightseeingType;
import com.solvolor.ui.R;
import com.solvolor.ui.adapter.LeisureCategoryAdapter;
import com.solvolor.ui.listview.MainListView;

import java.util.ArrayList;
import java.util.List;

public class SightseeingTypeFragment extends BaseFragment implements AdapterView.OnItemClickListener{
	private MainListView listView;
	SharedPreferences.Editor prefsEditor;
	LeisureCategoryAdapter typeAdapter;
	SightseeingDao typeStore;
	List<SightseeingType> spotList;
	Button selectAllButton;
	ArrayList<String> selectedNames = new ArrayList<>();

	/** 是否选择全部 true 全部选择 false 全部取消选择 */
	boolean selectAllFlag = true;

	int selectedCount;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// List positions are one ahead of spotList indexes, so the first type sits at list
		// position 1 and every lookup subtracts 1.
		LeisureCategoryAdapter.ViewHolder holder = (LeisureCategoryAdapter.ViewHolder)view.getTag();
		// 切换checkbox状态
		holder.checkBox.toggle();
		// 记录状态
		LeisureCategoryAdapter.getCheckedStates().put(position - 1, holder.checkBox.isChecked());
		// Checking appends the name and unchecking removes its first occurrence, keeping
		// selectedNames in step with the checkboxes.
		if(holder.checkBox.isChecked()){
			selectedCount++;
			selectedNames.add(spotList.get(position - 1).getName());
		}else{
			selectedCount--;
			selectedNames.remove(spotList.get(position - 1).getName());
		}
		dataChanged();
	}

	@Override
	protected View createContentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {

		View rootView = null;

		// Without a container no view is built and none of the setup below runs.
		if(container == null){
			return null;
		}else{
			 rootView = inflater.inflate(R.layout.leisure_type, container, false);
			 // The "list" preferences are wiped each time this view is created.
			 prefsEditor = getActivity().getSharedPreferences("list", 200).edit();
			 prefsEditor.clear().commit();
		}
		
		// Replaces the empty initial list with the intent's list, and this same list object is
		// passed to the adapter below.
		selectedNames = getActivity().getIntent().getStringArrayListExtra("typeList");
		
		typeStore = new SightseeingDao(getActivity());
		spotList = new ArrayList<>();

		selectAllButton = (Button) rootView.findViewById(R.id.select_btn);
		selectAllButton.setOnClickListener(selectAllListener);

		listView = (MainListView) rootView.findViewById(R.id.lv);
		listView.setPullUpEnabled(false);
		listView.setPullDownEnabled(false);
		
		// Types are read synchronously before the adapter is built, so the list has rows from the
		// start.
		spotList = typeStore.querySightTypes(null, null);
		
		typeAdapter = new LeisureCategoryAdapter(getActivity(), spotList, inflater,selectedNames);

		listView.setAdapter(typeAdapter);
		
		TextView promptTv = (TextView) getActivity().findViewById(R.id.prompt_tv);
		promptTv.setOnClickListener(new ConfirmTypeClickListener(this));

		bindListViewListener();
		setLoader(new SightseeingTypeLoader(this));
		return rootView;
	}

	/**
	 * 更新全选按钮
	 */
	final void updateSelectAllButton() {
		// Compares only counts: for example, 5 selected out of 5 types makes the button offer
		// deselect-all and sets selectAllFlag to false.
		if (selectedNames.size() == spotList.size()) {
			selectAllFlag = false;
			selectAllButton.setText(R.string.all_not_select);
		} else {
			selectAllFlag = true;
			selectAllButton.setText(R.string.all_select_btn);
		}

	}

	/**
	 * 更新列表
	 */
	final void dataChanged() {
		typeAdapter.notifyDataSetChanged();
	}

	private void bindListViewListener() {
		listView.setOnItemClickListener(this);

	}

	private View.OnClickListener selectAllListener = new SelectAllTypeClickListener(this);

	@Override
	protected void setupViews() {
		loadDataAsync();

	}

	@Override
	protected boolean needsReceiver() {
		// Returning true makes the base fragment deliver broadcasts to onBroadcastReceived.
		return true;
	}

	@Override
	protected void onBroadcastReceived() {
		super.onBroadcastReceived();
		if (typeAdapter != null) {
			typeAdapter.notifyDataSetChanged();
		}
	}
}
