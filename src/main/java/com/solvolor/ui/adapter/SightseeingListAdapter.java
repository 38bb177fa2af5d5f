/*
 * BaseAdapter that lists Sightseeing spots. Each row shows a name, a formatted distance and an
 * image whose URL is built from the spot's fields. Every bind sets the image's minimum size from
 * the pixel dimensions given to the constructor. It also attaches a SightseeingClickListener,
 * which reads this adapter's package-visible context to open the spot's detail screen.
 */
package com.solvolor.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvolor.common.FileUtil;
import com.solvolor.model.Sightseeing;
import com.solvolor.ui.R;
import com.solvolor.ui.widget.AsyncImageView;

import java.util.ArrayList;

@SuppressLint("UseSparseArrays")
public class SightseeingListAdapter extends BaseAdapter {
	public ArrayList<Sightseeing> spots;
	private LayoutInflater inflater;
    private SparseArray<Integer> cache;
	Context context;
	private int heightPixels;
	private int widthPixels;
	private Bitmap defaultBitmap;

	@Override
	public Object getItem(int position) {
		// This delegates to getSpot, so positions past the end give null instead of throwing.
		return getSpot(position);
	}

	public SightseeingListAdapter(Context context, int textViewResourceId,
			ArrayList<Sightseeing> spots, LayoutInflater inflater,  int widthPixels,  int heightPixels) {
		this.context = context;
		this.cache = new SparseArray<Integer>();
		this.spots = spots;
		this.inflater = inflater;
		this.widthPixels = widthPixels;
		this.heightPixels = heightPixels;
		this.defaultBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.list_default_right);
	}

	@Override
	public int getCount() {
		return spots.size();
	}

	/**
	 * Positions at or past the end return null; for example, getSpot(5) on a five-item list gives
	 * null.
	 */
	public Sightseeing getSpot(int position) {
		return position < getCount() ? spots.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewholder = null;
		if (convertView == null) {
			viewholder = new ViewHolder();
			convertView = inflater.inflate(R.layout.sightseeing_gridview_list_rows, null);
			viewholder.imageView = (AsyncImageView) convertView
					.findViewById(R.id.imageView1);
			viewholder.nameText = (TextView) convertView.findViewById(R.id.sightseeing_name);
			viewholder.distanceText = (TextView) convertView.findViewById(R.id.sightseeing_distance);
            viewholder.imageView.setPlaceholderRes(R.drawable.list_default);
			convertView.setTag(viewholder);
		} else {
			viewholder = (ViewHolder) convertView.getTag();
		}

		final Sightseeing spot = getSpot(position);

		viewholder.nameText.setText(spot.name);
		viewholder.distanceText.setText(FileUtil.formatDistance(spot.distance));
		// The minimum width and height are applied on every bind, so recycled rows keep the sizes
		// given at construction.
		viewholder.imageView.setMinimumHeight(heightPixels);
		viewholder.imageView.setMinimumWidth(widthPixels);
		viewholder.imageView.setUrl("http://" + spot.imgBase + spot.showMap);
		// A new listener per bind captures this row's spot, so a recycled view opens the spot now
		// shown in it.
		convertView.setOnClickListener(new SightseeingClickListener(this, spot));
		return convertView;
	}

	public void clearCache() {
		this.cache.clear();
	}

	class ViewHolder {
		public AsyncImageView imageView;
		public TextView nameText;
		public TextView distanceText;
	}

}
