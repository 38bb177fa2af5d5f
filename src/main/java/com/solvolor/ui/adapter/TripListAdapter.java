/*
 * Shows trips in a draggable list and saves the new order after a drop. getView inflates a new row
 * each time, chooses an image source, and sets price, label and rating by trip type code.
 * onDragStart swaps a blank Trip into the dragged slot and keeps the real one in the trip field.
 * onDrop then places that trip at the target index and rewrites the whole TripDao store from the
 * list, so the two calls depend on that order.
 */
package com.solvolor.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.solvolor.common.FileUtil;
import com.solvolor.database.HotelDao;
import com.solvolor.database.TripDao;
import com.solvolor.model.Trip;
import com.solvolor.ui.R;
import com.solvolor.ui.widget.AsyncImageView;
import com.solvolor.view.DragListView;

import java.util.List;

public class TripListAdapter extends DragListView.DragAdapter {
	private static final int layoutId = R.layout.trip_list_rows;
	private Context context;
	private List<Trip> trips;
	private Bitmap defaultBitmap;
	private LayoutInflater inflater;
	 private HotelDao dataHelper;
	 public TripDao sqlHelper;
	 /**
	  * Holds the trip lifted out by onDragStart until onDrop puts it back; the local variable of
	  * the same name in getView is a separate variable.
	  */
	 private Trip trip;

	public TripListAdapter(Context context, LayoutInflater inflater,
			List<Trip> trips) {
		this.context = context;
		this.dataHelper = new HotelDao(context);
		this.sqlHelper = new TripDao(context);
		this.inflater = inflater;
		this.trips = trips;
		defaultBitmap = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.list_default_trip);
	}

	@Override
	public int getCount() {
		return trips.size();
	}

	public Object getItem(int i) {
		return trips.get(i);
	}

	public long getItemId(int i) {
		return i;
	}

	public View getView(int i, View view, ViewGroup viewgroup) {
		Trip trip = (Trip) getItem(i);
		TextView tName = null;
		RatingBar tStar;
		TextView tType = null;
		TextView tPrice = null;
		AsyncImageView image;
		TextView price;
		View itemView = this.inflater.inflate(layoutId, null);
		tName = (TextView) itemView.findViewById(R.id.trip_name);
		tType = (TextView) itemView.findViewById(R.id.trip_type);
		price = (TextView) itemView.findViewById(R.id.one_price);
		tStar = (RatingBar) itemView.findViewById(R.id.trip_star);
		tPrice = (TextView) itemView.findViewById(R.id.trip_price);
		image = (AsyncImageView) itemView.findViewById(R.id.img_url);
		tName.setText(trip.getName());
		tType.setText(trip.getLocation());
		// Every image path goes through FileUtil.toListBitmap with the row position. Sources are
		// tried in order: the item's bitmap, then the file cache, then the remark value fetched
		// over http, then the trip placeholder.
		if (trip.getBitmap() != null) {
			image.setImageBitmap(FileUtil.toListBitmap(trip.getBitmap(), i));
		} else {
			Bitmap bmp = FileUtil.loadBitmap(trip);
			if (bmp != null) {
				image.setImageBitmap(FileUtil.toListBitmap(bmp, i));
			} else if (trip.getRemark() != null) {
				image.setPlaceholderRes(R.drawable.list_default_trip);
				image.setUrl("http://" + trip.getRemark());
			} else {
				image.setPlaceholderRes(R.drawable.list_default_trip);
			}
		}
		/*
		 * 1-景点 2-酒店 3-美食 4-娱乐 5-购物 6-行程 7-优惠 10-活动
		 */
		switch (trip.getType()) {
		case 1:
			tPrice.setText("票价：");
			price.setText(trip.getPrice() + "元");
			price.setVisibility(View.VISIBLE);
			tPrice.setVisibility(View.VISIBLE);
			tStar.setVisibility(View.GONE);
			break;
		case 2:
			// 酒店的综合评价，最下面的tripType
			tType.setText(dataHelper.findHotelById(trip.getId()).getType());
			tStar.setRating(Float.valueOf(trip.getPhone()));
			tStar.setVisibility(View.VISIBLE);
			tPrice.setText("参考价：");
			tPrice.setVisibility(View.VISIBLE);
			price.setText(trip.getPrice() + "元");
			price.setVisibility(View.VISIBLE);
			break;
		case 3:
			tStar.setVisibility(View.GONE);
			break;
		case 4:
			tStar.setVisibility(View.GONE);
			break;
		case 5:
			tStar.setVisibility(View.GONE);
			break;
		case 6:
			tStar.setVisibility(View.GONE);
			price.setText("￥" + trip.getPrice());
			price.setVisibility(View.VISIBLE);
			break;
		case 7:
			tStar.setRating(Float.valueOf(trip.getPhone()));
			tStar.setVisibility(View.VISIBLE);
			tPrice.setText("优惠价：");
			price.setText(trip.getPrice() + "元");
			tPrice.setVisibility(View.VISIBLE);
			price.setVisibility(View.VISIBLE);
			break;
		case 10:
			tStar.setVisibility(View.GONE);
			break;
		default:
			tPrice.setVisibility(View.GONE);
			tStar.setVisibility(View.GONE);
			break;
		}
		return itemView;
	}

	public final class TripViewHolder {
		public ImageView image;
		public RatingBar star;
		public TextView name;
		public TextView type;
		public TextView price;
		public ImageView grabber;
		public ImageView submenu;
		public ImageView leftTopImage;
	}

	@Override
	public void onDragStart(int localPosition) {
		Trip emptyProduct = new Trip();
		// The real trip is kept in the field, and its slot renders as an empty Trip until the
		// drop.
		trip = trips.set(localPosition, emptyProduct);
		notifyDataSetChanged();
	}

	@Override
	public void onDrop(int fromPosition, int toPosition) {
		// Without a trip saved by onDragStart, nothing changes. For [A, B, C], dragging A from 0
		// to 2 removes the blank at 0, giving [B, C], then inserts A at 2, giving [B, C, A].
		// Dropping on the same index just puts A back.
		if (trip != null) {
			if (fromPosition != toPosition) {
				trips.remove(fromPosition);
				trips.add(toPosition, trip);
			} else
				trips.set(fromPosition, trip);
			// The stored trips are cleared and reinserted from the list, so the database holds the
			// new order.
			sqlHelper.clearAll();
			sqlHelper.insertAllTrips(trips);
			notifyDataSetChanged();
		}
	}

}
