/*
 * Base adapter for spinner rows: it holds a list of items, renders each item's toString in a
 * single TextView row, and records a selected position that setItems clamps into the list's range.
 */
package com.solvolor.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvolor.ui.R;

import java.util.ArrayList;
import java.util.List;

/**   
 * @Description: 界面Spinner类 
 *
 */

public abstract class SpinnerAdapter<T> extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<T> items = new ArrayList<T>();
	private Context mContext;
	private int selectedPosition = 0;

	public SpinnerAdapter(Context context) {
		init(context);
	}

	/**
	 * Replaces the items and clamps defaultIndex. With 3 items, -1 becomes 0 and 5 becomes 2; with
	 * an empty list the result is -1.
	 */
	public void setItems(List<T> items, int defaultIndex) {
		this.items = items;
		selectedPosition = defaultIndex < 0 ? 0 : defaultIndex;
		selectedPosition = selectedPosition >= this.items.size() ? this.items
				.size() - 1 : selectedPosition;
	}

	private void init(Context context) {
		mContext = context;
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the item's string form, which getView casts back to String.
		return items.get(position).toString();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// A row is inflated only when no recycled view is passed; a reused row gets its
			// TextView from the tagged holder.
			convertView = mInflater.inflate(R.layout.spiner_item_layout, null);
			holder = new ViewHolder();
			holder.textView = (TextView) convertView
					.findViewById(R.id.textView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final String item = (String) getItem(position);
		holder.textView.setText(item);
		return convertView;
	}

	/**
	 * 
	 * OnItemSelectListener
	 * <P>
	 * Description: Spiner条目监听（接口）
	 * 
	 */
	public interface OnItemSelectListener {

		public void onItemSelected(int position);
	}

	public static class ViewHolder {
		public TextView textView;
	}

}
