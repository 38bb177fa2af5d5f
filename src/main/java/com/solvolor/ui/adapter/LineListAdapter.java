/*
 * Binds a list of Line objects to rows showing an image, name, type and price. Row views are
 * reused through a holder stored in the view's tag. getItem and getView both go through getItemAt,
 * which returns null for a position at or past the end instead of throwing.
 */
package com.solvolor.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvolor.model.Line;
import com.solvolor.ui.R;
import com.solvolor.ui.widget.AsyncImageView;

import java.util.ArrayList;

/**
 * 路线日程
 */
public class LineListAdapter extends BaseAdapter{
	private LayoutInflater mInflater = null;
	public ArrayList<Line> items;
	
	@Override
	public Object getItem(int position) {
		return this.getItemAt(position);
	}
	
	
	public LineListAdapter(Context mContext,ArrayList<Line> items, LayoutInflater mInflater){
		this.items = items;
		this.mInflater=mInflater;

	}
	

	
	public int getCount() {
		return items.size();
	}
	
	/**
	 * 取指定位置的对象
	 * @param position
	 * @return
	 */
	public Line getItemAt(int position) {
		// Only the upper bound is checked; a negative position reaches ArrayList.get and throws
		// IndexOutOfBoundsException.
		if (position < this.getCount()){
			return items.get(position);
		}else{
			return null;
		}
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		LineViewHolder holder;
		if (convertView == null)  
		{
			holder = new LineViewHolder();
			convertView = mInflater.inflate(R.layout.line_list_rows, null);
			holder.image= (AsyncImageView) convertView.findViewById(R.id.img_url);//url
			holder.name = (TextView) convertView.findViewById(R.id.line_name);
			holder.type = (TextView) convertView.findViewById(R.id.line_type);
			holder.price = (TextView) convertView.findViewById(R.id.line_price);
			// Set once when the row is first inflated; a reused row keeps it through its holder.
			holder.image.setPlaceholderRes(R.drawable.list_default);
			convertView.setTag(holder);				
		}
		else
		{
			holder = (LineViewHolder)convertView.getTag();

		} 
		// The list view only asks for positions below getCount, so getItemAt does not return null
		// here.
		Line d = getItemAt(position);
		holder.name.setText(d.getName());
		holder.type.setText(d.getType());
		// Prefixes the currency sign U+00A5 to the price, so a price of 120 shows as "¥120".
		holder.price.setText("\u00a5"+d.getPrice()+"");
		holder.image.setUrl(d.getImagePath().toString());
		
		
		return convertView;
	}
	/**
	 * Caches the row's child views so findViewById runs only once per inflated row.
	 */
	class LineViewHolder
	{	
		public AsyncImageView image;
		public TextView name;
		public TextView type;
		public TextView price;

	}
	
	

}
