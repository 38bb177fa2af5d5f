/*
 * Shows favorites as list rows, each with a name, type text, an image and extras chosen by the
 * favorite's numeric type code. getView inflates a new row on every call, fills the image from the
 * item's bitmap, a file cache or a URL, then adjusts rating, price, corner icon and margins per
 * type. A HotelDao built in the constructor supplies the type text for hotel rows. A static flag
 * on FavoriteListFracment decides whether the drag handle or the submenu icon is visible.
 */
package com.solvolor.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvolor.common.FileUtil;
import com.solvolor.database.HotelDao;
import com.solvolor.model.Favorite;
import com.solvolor.ui.R;
import com.solvolor.ui.favorite.FavoriteListFracment;
import com.solvolor.ui.widget.AsyncImageView;

public class FavoriteListAdapter extends ArrayAdapter<Favorite> {

	private static final int layoutId = R.layout.favorite_list_rows;

	private Context context;

	private Bitmap defaultBitmap;

	private LayoutInflater inflater;

	/**
	 * In the shown code this is read only for hotel rows, to look up the hotel record by the
	 * favorite's id.
	 */
	private HotelDao dataHelper;

	public FavoriteListAdapter(Context context, LayoutInflater inflater) {
		super(context, R.layout.favorite_list_rows);
		this.context = context;
		this.inflater = inflater;
		this.dataHelper = new HotelDao(context);
		defaultBitmap = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.list_default);
	}

	@SuppressWarnings("deprecation")
	public View getView(int i, View view, ViewGroup viewgroup) {
		Favorite item = getItem(i);

		ImageView grabber, submenu;
		ImageView leftTopImage;
		TextView tName = null;
		RatingBar tStar;
		TextView tType = null;
		TextView tPrice = null;
		TextView other;
		AsyncImageView image;
		TextView price;
		// A fresh row is inflated on every call and the passed-in view is ignored, so nothing set
		// for an earlier row can carry over.
		View itemView = this.inflater.inflate(R.layout.favorite_list_rows,
				null);
		tStar = (RatingBar) itemView.findViewById(R.id.favorite_star);
		tName = (TextView) itemView.findViewById(R.id.favorite_name);
		tType = (TextView) itemView.findViewById(R.id.favorite_type);
		price = (TextView) itemView.findViewById(R.id.favorite_price);
		other = (TextView) itemView.findViewById(R.id.favorite_other_text);
		tPrice = (TextView) itemView.findViewById(R.id.one_price);
		image = ((AsyncImageView) itemView.findViewById(R.id.img_url));
		submenu = ((ImageView) itemView.findViewById(R.id.submenu));
		grabber = ((ImageView) itemView.findViewById(R.id.grabber));
		leftTopImage = ((ImageView) itemView.findViewById(R.id.leftTopImage));
		tName.setText(item.getName());
		tType.setText(item.getBakType());
		// Image sources are tried in order: the bitmap already on the item, then
		// FileUtil.loadBitmap, then the show-map path fetched over http with the default
		// placeholder shown meanwhile, and finally the placeholder alone.
		if (item.getBitmap() != null) {
			image.setImageBitmap(item.getBitmap());
		} else {
			Bitmap bmp = FileUtil.loadBitmap(item);
			if (bmp != null) {
				image.setImageBitmap(bmp);
			} else if (item.getShowMap() != null) {
				image.setPlaceholderRes(R.drawable.list_default);
				image.setUrl("http://" + item.getShowMap());
			} else {
				image.setPlaceholderRes(R.drawable.list_default);
			}
		}
		/*
		 * 1-景点 2-酒店 3-美食 4-娱乐 5-购物 6-行程 7-优惠 10-活动
		 */
		switch (item.getType()) {
		case 1:
			leftTopImage.setImageResource(R.drawable.list_class_view_2x);
			tStar.setVisibility(View.GONE);
			// Rows of type 1 hide the rating, and the name's top and bottom margins are set to 4
			// and 8 pixels.
			RelativeLayout.LayoutParams  nameLayout=(RelativeLayout.LayoutParams) tName.getLayoutParams();
			nameLayout.topMargin=4;
			nameLayout.bottomMargin=8;
			tName.setLayoutParams(nameLayout);
			break;
		case 2:
			// 酒店的综合评价，最下面的tripType，
			tType.setText(dataHelper.findHotelById(item.getId())
					.getType());
			tStar.setRating(Float.valueOf(item.getStar()));
			tStar.setVisibility(View.VISIBLE);
			price.setText(context.getString(R.string.money_unit) + item.getPrice());
			price.setVisibility(View.VISIBLE);
			tPrice.setText("起");
			tPrice.setVisibility(View.VISIBLE);
			leftTopImage.setImageResource(R.drawable.list_class_hotel_2x);
			break;
		case 3:
			leftTopImage.setImageResource(R.drawable.list_class_food_2x);
			// Rows of type 3 show a rating only when the star string is non-null and non-empty;
			// otherwise the rating bar keeps its layout default.
			if(item.getStar() != null && !"".equals(item.getStar())){
				tStar.setRating(Float.valueOf(item.getStar()));
				tStar.setVisibility(View.VISIBLE);
			}
			break;
		case 4:
			leftTopImage
					.setImageResource(R.drawable.list_class_entertainment_2x);
			tStar.setVisibility(View.GONE);
			RelativeLayout.LayoutParams  nameLayout4=(RelativeLayout.LayoutParams) tName.getLayoutParams();
			nameLayout4.bottomMargin=6;
			tName.setLayoutParams(nameLayout4);
			break;
		case 5:
			leftTopImage.setImageResource(R.drawable.list_class_shop_2x);
			tStar.setVisibility(View.GONE);
			tType.setVisibility(View.GONE);
			other.setText(item.getBakType());
			other.setVisibility(View.VISIBLE);
			break;
		case 6:
			leftTopImage.setImageResource(R.drawable.list_class_trip_2x);
			tStar.setVisibility(View.GONE);
			price.setText("￥" + item.getPrice());
			price.setVisibility(View.VISIBLE);
			break;
		case 7:
			// Type 7 restyles both price views. The first becomes a small gray label (12 sp) with
			// no bottom margin. The second shows the currency sign and price at 16 sp in the price
			// color, with right and bottom margins of 18 and 2 pixels.
			tStar.setRating(Float.valueOf(item.getStar()));
			tStar.setVisibility(View.VISIBLE);
			price.setText("人均");
			price.setTextSize(12);
			price.setTextColor(context.getResources().getColor(R.color.touch_gray));
			RelativeLayout.LayoutParams  yuanjiaR =(RelativeLayout.LayoutParams) price.getLayoutParams();
			yuanjiaR.bottomMargin=0;
			price.setLayoutParams(yuanjiaR);
			tPrice.setText("￥"+item.getPrice());
			tPrice.setTextSize(16);
			tPrice.setTextColor(context.getResources().getColor(R.color.price_color));
			RelativeLayout.LayoutParams  yunfeiR =(RelativeLayout.LayoutParams) tPrice.getLayoutParams();
			yunfeiR.rightMargin=18;
			yunfeiR.bottomMargin=2;
			tPrice.setLayoutParams(yunfeiR);
			price.setVisibility(View.VISIBLE);
			tPrice.setVisibility(View.VISIBLE);
			leftTopImage.setImageResource(R.drawable.list_class_gift_2x);
			
			break;
		case 10:
			leftTopImage.setImageResource(R.drawable.list_class_active_2x);
			tStar.setVisibility(View.GONE);
			break;
		default:
			// Unknown type codes hide the price, the price suffix and the rating.
			price.setVisibility(View.GONE);
			tPrice.setVisibility(View.GONE);
			tStar.setVisibility(View.GONE);
			break;
		}

		// When emptyFlag is true the drag handle shows and the submenu hides; otherwise the
		// reverse.
		if (FavoriteListFracment.emptyFlag) {
			grabber.setVisibility(View.VISIBLE);
			submenu.setVisibility(View.GONE);
		} else {
			grabber.setVisibility(View.GONE);
			submenu.setVisibility(View.VISIBLE);
			
		}
		return itemView;
		
		
	}

	public final class FavoriteViewHolder {
		public ImageView image;
		public RatingBar star;
		public TextView name;
		public TextView type;
		public TextView price;
		public TextView otherText;
		public ImageView grabber;
		public ImageView submenu;
		public ImageView leftTopImage;
	}
}
