/*
 * Lists Notice records as rows of title, content and time, read directly from the notice's public
 * fields. Row views are reused through a holder kept in the view's tag. getItem and getView look
 * entries up through getItemAt, which returns null for positions at or past the end.
 */
package com.solvolor.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvolor.model.Notice;
import com.solvolor.ui.R;

import java.util.ArrayList;

public class NoticeListAdapter extends BaseAdapter {
	private LayoutInflater mInflater = null;
	private ArrayList<Notice> items;
	
	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}
	
	public NoticeListAdapter(Context context, ArrayList<Notice> items, LayoutInflater mInflater) {
		this.items = items;
		this.mInflater = mInflater;
	}
	
	@Override
	public int getCount() {
		return items.size();
	}
	
	/**
	 * 取指定位置的对象
	 * 
	 * @param position
	 * @return
	 */
	public Notice getItemAt(int position) {
		// Only the upper bound is checked; a negative index makes ArrayList.get throw.
		if (position < this.getCount()) {
			return items.get(position);
		}
		return null;
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NoticeViewHolder holder;
		// Fetched before the view is set up; it is null only for a position at or past getCount,
		// which the list view does not request.
		Notice d = getItemAt(position);
		if (convertView == null) {
			holder = new NoticeViewHolder();
			convertView = mInflater.inflate(R.layout.notice_list_item, null);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.content = (TextView) convertView.findViewById(R.id.content);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			convertView.setTag(holder);
		} else {
			holder = (NoticeViewHolder) convertView.getTag();
		}
		holder.title.setText(d.title);
		// The content text comes from the notic field.
		holder.content.setText(d.notic);
		holder.time.setText(d.addTime);
		return convertView;
	}
	
	/**
	 * An inner class, so each holder also keeps a reference to its adapter.
	 */
	public final class NoticeViewHolder {
		public TextView title;
		public TextView content;
		public TextView time;
	}
}
