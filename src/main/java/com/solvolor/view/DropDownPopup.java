package com.solvolor.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.solvolor.ui.adapter.SpinnerAdapter;

import java.util.List;

/**
 * A drop-down list of choices shown under a filter label. A tap on an entry closes the popup and
 * reports the entry's position to the listener.
 */
public class DropDownPopup extends PopupWindow implements AdapterView.OnItemClickListener {
	private final SpinnerAdapter<String> adapter;
	private SpinnerAdapter.OnItemSelectListener listener;

	public DropDownPopup(Context context) {
		super(context);
		ListView listView = new ListView(context);
		adapter = new SpinnerAdapter<String>(context) {
		};
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		setContentView(listView);
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(Color.WHITE));
	}

	public void setItems(List<String> items, int selectedIndex) {
		adapter.setItems(items, selectedIndex);
		adapter.notifyDataSetChanged();
	}

	public void setOnItemSelectListener(SpinnerAdapter.OnItemSelectListener listener) {
		this.listener = listener;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		dismiss();
		if (listener != null) {
			listener.onItemSelected(position);
		}
	}
}
