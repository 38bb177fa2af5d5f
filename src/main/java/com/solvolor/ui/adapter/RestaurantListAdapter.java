/*
 * Binds Restaurant records to rows with an image, two text lines, a distance and a rating bar,
 * reusing row views through a holder in the tag. The views are filled from fields other than their
 * ids suggest. The name view shows getIntroduction, the food-type view shows getSaleTime, and the
 * rating is parsed from getFoodType. getItem and getView go through getItemAt, which returns null
 * at or past the end.
 */
package com.solvolor.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.solvolor.model.Restaurant;
import com.solvolor.common.FileUtil;
import com.solvolor.ui.R;
import com.solvolor.ui.widget.AsyncImageView;

import java.util.ArrayList;

public class RestaurantListAdapter extends BaseAdapter{
	private LayoutInflater mInflater = null;
	public ArrayList<Restaurant> items;
	
	@Override
	public Object getItem(int position) {
		return this.getItemAt(position);
	}
	
	/**
	 * 
	 * @param mContext 上下文
	 * @param items 餐馆数据
	 */
	public RestaurantListAdapter(Context mContext,ArrayList<Restaurant> items, LayoutInflater mInflater){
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
	public Restaurant getItemAt(int position) {
		// Only the upper bound is checked; a negative index throws from ArrayList.get.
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
		Restaurant d = getItemAt(position);

		RestaurantViewHolder holder;
		if (convertView == null)  
		{
			holder = new RestaurantViewHolder();
			convertView = mInflater.inflate(R.layout.restaurants_list_rows, null);
			holder.image= (AsyncImageView) convertView.findViewById(R.id.restaurants_img_url);//url
			holder.name = (TextView) convertView.findViewById(R.id.restaurants_name);
			holder.foodType = (TextView) convertView.findViewById(R.id.foodtype_name);
			holder.distance = (TextView) convertView.findViewById(R.id.distance);
			holder.ratingBar = (RatingBar) convertView.findViewById(R.id.restaurants_level);
			// Set once at inflation; reused rows keep it through the holder.
			holder.image.setPlaceholderRes(R.drawable.list_default);
			convertView.setTag(holder);				
		}
		else
		{
			holder = (RestaurantViewHolder)convertView.getTag();

		}
		
		holder.image.setUrl("http://"+d.getImgBase()+d.getShowMap());
		holder.name.setText(d.getIntroduction());
		holder.foodType.setText(d.getSaleTime());
		holder.distance.setText(FileUtil.formatDistance(d.getDistance()));
		// The rating comes from the food-type string, converted to a double by
		// FileUtil.parseDouble and then narrowed to float for the RatingBar.
		holder.ratingBar.setRating((float) FileUtil.parseDouble(d
									.getFoodType()));
		
		return convertView;
	}
	class RestaurantViewHolder
	{	
		public AsyncImageView image;
		public TextView name;
		public TextView foodType;
		public TextView distance;
		public RatingBar ratingBar;
		
		
	}
	
	

}
