/*
 * Shows one hotel's details and actions. createContentView finds the views, opens the favorite and
 * trip stores, syncs both toggle buttons and registers a HotelInfoLoader; setupViews then calls
 * loadDataAsync, and bindPlace fills the texts and builds the image pager. Each image gets an
 * ImageView, a dot and a bitmaps slot at the same index, filled from FileUtil's cache or by an
 * ImageLoadTask that downloads, scales, saves and shows it. onClick routes the bottom buttons to
 * store updates behind confirmation dialogs, a share popup, the map, a call prompt or the
 * introduction screen.
 */
package com.solvolor.ui.hotels;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.umeng.socialize.controller.UMSocialService;
import com.solvolor.base.activity.BaseFragment;
import com.solvolor.base.activity.ViewEventListener;
import com.solvolor.business.weibo.MyWeiboShare;
import com.solvolor.common.AppConstants;
import com.solvolor.common.FileUtil;
import com.solvolor.database.FavoriteDao;
import com.solvolor.database.TripDao;
import com.solvolor.model.Banner;
import com.solvolor.model.HotelData;
import com.solvolor.ui.R;
import com.solvolor.ui.line.LineInfoGalleryActivity;
import com.solvolor.ui.mymap.MapInfoActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 酒店介绍界面
 */
public class HotelInfoFragment extends BaseFragment implements
android.view.View.OnClickListener, android.widget.AdapterView.OnItemClickListener{
	
	/**
	 * galleryItems, imageViews, dotViews and bitmaps are parallel: index i in each refers to the
	 * same image, and bindPlace adds all of them together.
	 */
	List<Banner> galleryItems = null;// 每个图片的链接及图注
	/**
	 * Null until bindPlace sizes it to the image count; the pager reads it only once imageViews is
	 * non-empty.
	 */
	public Bitmap[] bitmaps;
	
	private List<ImageView> imageViews = null;
	private List<View> dotViews = null;
	private TextView titleView = null;

	ViewPager viewPager = null;
	ImagePagerAdapter pagerAdapter = null;
	private LinearLayout dotsLayout = null;
	private LayoutInflater inflater;

	Handler mHandler = null;
	/**
	 * Source of the id, tag, image URLs, coordinates and introduction used by ImageClickListener
	 * and the map and introduction cases of onClick.
	 */
	HotelData place = new HotelData();
	HotelData placeDetail = new HotelData();
	Runnable slideRunnable = new HotelInfoAutoScroll(this);

	/**
	 * Removing slideRunnable stops the delayed post from bindPlace from running after the views
	 * are gone.
	 */
	@Override
	public void onDestroyView() {
		if (mHandler != null) {
			mHandler.removeCallbacks(slideRunnable);
		}
		super.onDestroyView();
	}

	private TextView hotelNameView;
	private TextView typeView;
	private TextView priceView;
	private TextView refPriceView;
	private TextView addressView;
	private TextView otherInfoView;

	private TextView telView;

	private RatingBar ratingBar;

	private RadioButton shareButton;

	RadioButton favButton;

	RadioButton tripButton;

	FavoriteDao favStore;
	
	TripDao tripStore;

	public String id;

	/**
	 * Copy of the stored favorite state for id, kept in step by refreshFavorite and onClick.
	 */
	boolean favored;
	
	boolean tripAdded;

	/**
	 * Display width in pixels; ImageLoadTask scales wider downloads down to it.
	 */
	private int width;

	PopupWindow sharePopup;

	private GridView shareGrid;

	UMSocialService shareService;

	@Override
	protected View createContentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		// Without a parent container no view is built, and none of the fields below get set.
		if (container == null) {
			return null;
		}

		View rootView = inflater.inflate(R.layout.hotel, container, false);
		this.inflater = inflater;
		
		// The ID is read from the host activity's intent, which HotelInfoActivity.start fills
		// under the same "ID" key.
		id = this.getActivity().getIntent().getStringExtra("ID");
		
		shareService = com.umeng.socialize.controller.UMServiceFactory.getUMSocialService("com.umeng.share");

		width = this.getActivity().getWindowManager().getDefaultDisplay().getWidth();

		viewPager = (ViewPager) rootView.findViewById(R.id.hotel_viewpager);
		titleView = (TextView) rootView.findViewById(R.id.article_title);
		dotsLayout = (LinearLayout) rootView.findViewById(R.id.custom_space);
		
		// Created on the main thread, so slideRunnable posted by bindPlace runs there.
		mHandler = new Handler();
		galleryItems = new ArrayList<Banner>();
		imageViews = new ArrayList<ImageView>();
		dotViews = new ArrayList<View>();
		// The adapter starts with zero pages because imageViews stays empty until bindPlace.
		pagerAdapter = new ImagePagerAdapter();
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(new PageChangeListener());

		shareButton = (RadioButton) rootView.findViewById(R.id.detail_share);
		shareButton.setOnClickListener(this);
		favButton = (RadioButton) rootView.findViewById(R.id.detail_fav);
		favButton.setOnClickListener(this);
		tripButton = (RadioButton) rootView.findViewById(R.id.detail_trip);
		tripButton.setOnClickListener(this);
		RelativeLayout dial = (RelativeLayout) rootView.findViewById(R.id.detail_tel);
		dial.setOnClickListener(this);
		RelativeLayout map = (RelativeLayout) rootView.findViewById(R.id.detail_map);
		map.setOnClickListener(this);
		RelativeLayout info = (RelativeLayout) rootView.findViewById(R.id.hotel_info);
		info.setOnClickListener(this);
		
		hotelNameView = (TextView) rootView.findViewById(R.id.hotel_name);
		
		priceView = (TextView) rootView.findViewById(R.id.hotel_price);
		refPriceView = (TextView) rootView.findViewById(R.id.hotel_one_price);
		telView = (TextView) rootView.findViewById(R.id.hotel_tel);
		addressView = (TextView) rootView.findViewById(R.id.hotel_address);
		otherInfoView = (TextView) rootView.findViewById(R.id.hotel_other_info);
		otherInfoView.setText(R.string.hotel_other_info);
		
		ratingBar = (RatingBar) rootView.findViewById(R.id.hotel_level);
		typeView = (TextView) rootView.findViewById(R.id.hotel_type);
		
		favStore = new FavoriteDao(getActivity());
		tripStore = new TripDao(getActivity());
		// prompt_tv is part of the activity's layout, not rootView, so it is looked up through
		// getActivity().
		TextView search = (TextView) getActivity().findViewById(R.id.prompt_tv);
		search.setOnClickListener(new MapSearchClickListener(this));

		// Both refresh calls read id, the stores and the buttons, so those must be set above
		// first.
		refreshFavorite();
		refreshTrip();
		
		setLoader(new HotelInfoLoader(this));
		
		return rootView;
	}

	/**
	 * 绑定数据
	 * @param result 酒店数据
	 */
	public void bindPlace(HotelData result) {
		// With no image URLs the pager stays empty and only the text fields are filled.
		if (result.getImageUrls() != null) {
			String[] images = result.getImageUrls();
			int images_num = images.length;
			this.bitmaps = new Bitmap[images_num];
			for (int i = 0; i < images_num; i++) {
				Banner mBanner = new Banner();
				mBanner.image = images[i];
				
				galleryItems.add(mBanner);
				
				// Each image starts with the list_default placeholder, replaced later by a cached
				// or downloaded bitmap.
				ImageView localImageViews = new ImageView(getActivity());
				localImageViews.setImageResource(R.drawable.list_default);
				localImageViews.setScaleType(ImageView.ScaleType.FIT_XY);
				localImageViews.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.FILL_PARENT,
						Gallery.LayoutParams.WRAP_CONTENT));
				localImageViews.setOnClickListener(new ImageClickListener(i));
				imageViews.add(localImageViews);
				View localView = new View(getActivity());
				
				// Sizes and margins are raw pixels, so each dot takes 14 + 3 + 3 = 20 px of width
				// in dotsLayout.
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(14, 14);
				layoutParams.setMargins(3, 0, 3, 0);
				localView.setLayoutParams(layoutParams);
				localView.setBackgroundResource(R.drawable.dot_normal);
				dotsLayout.addView(localView);
				dotViews.add(localView);
				
				images[i] = "http://" + result.getImageUrl() + images[i];
				loadImage(result,images[i], i);
			}
		}

		ratingBar.setRating(result.getLevel());
		this.hotelNameView.setText(result.getName());
		refPriceView.setText(R.string.reference_price);
		
		priceView.setText(new StringBuilder(this.getString(R.string.money_unit)).append(result.getPrice())
				.append(this.getString(R.string.price_unit)).toString());
		typeView.setText(result.getType());
		// A missing phone number or address falls back to the label string instead of leaving the
		// view blank.
		if(result.getTelephone() != null){
			telView.setText(result.getTelephone());
		}else{
			telView.setText(R.string.tel_label);
		}
		if(result.getAddress() != null){
			addressView.setText(result.getAddress());
		}else{
			addressView.setText(R.string.address_label);
		}	
		// slideRunnable first runs 3000 ms later on mHandler; onDestroyView cancels it.
		mHandler.postDelayed(this.slideRunnable, 3000L);
		// Tells the pager that imageViews has grown, so it builds the new pages.
		pagerAdapter.notifyDataSetChanged();
	}

	/**
	 * Fetches one image off the main thread; onPostExecute then stores it at index, saves it to
	 * disk and shows it in imageView.
	 */
	private final class ImageLoadTask extends AsyncTask<String, String, Bitmap> {
		private HotelData place;
		private String imageUrl;
		private ImageView imageView;
		private int index;

		public ImageLoadTask(int index, ImageView imageView, HotelData place,
				String imageUrl) {
			this.imageView = imageView;
			this.place = place;
			this.imageUrl = imageUrl;
			this.index = index;
		}

		/**
		 * Returns null when the download yields nothing or anything throws, and onPostExecute then
		 * keeps the placeholder.
		 */
		protected Bitmap decodeImage(String... params) {
			Bitmap bitmap = null;
			try {
				String imageUrl = params[0];
				bitmap = (Bitmap) FileUtil.loadFromUrl(imageUrl,
						Bitmap.class);
				if (bitmap != null) {
					// Only wider images are scaled: on a 720 px screen a 1080 px wide bitmap is
					// scaled to 720 px, while a 600 px one is kept unchanged.
					if (bitmap.getWidth() > width) {
						Bitmap newSizeBitmap = FileUtil.scaleToWidth(bitmap,
								width);
						// The original is recycled only when scaleToWidth returned a different
						// object, so the bitmap kept is never the recycled one.
						if (newSizeBitmap != bitmap) {
							bitmap.recycle();
							bitmap = newSizeBitmap;
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				bitmap = null;
			}

			return bitmap;
		}

		@Override
		protected Bitmap doInBackground(String... params) {
			return decodeImage(params);
		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {
			super.onPostExecute(bitmap);
			if (bitmap != null) {
				storeBitmap(this.index, bitmap);
				// The file goes to ROOT_DIR followed by tag, "/", id, "/" and the URL's file name;
				// tag T, id 5 and file a.jpg give ROOT_DIR + "T/5/a.jpg".
				FileUtil.saveBitmap(bitmap,
						new StringBuilder(String.valueOf(AppConstants.ROOT_DIR))
						.append(this.place.getTag())
								.append("/")
								.append(this.place.getId())
								.append("/")
								.append(FileUtil
										.getFileName(this.imageUrl))
								.toString());
				imageView.setImageBitmap(bitmap);
				// The page shows this same ImageView instance, so the bitmap set above appears
				// once the pager refreshes.
				pagerAdapter.notifyDataSetChanged();
			}
		}

	}

	/**
	 * Opens LineInfoGalleryActivity with place's id, tag and full list of image URLs.
	 */
	private final class ImageClickListener implements View.OnClickListener {
		private int index;

		public ImageClickListener(int index) {
			this.index = index;
		}

		@Override
		public void onClick(View v) {
			if (v instanceof ImageView) {
				LineInfoGalleryActivity.start(getActivity(), "图片展示", HotelInfoFragment.this.place.getId(), HotelInfoFragment.this.place
						.getTag(), HotelInfoFragment.this.place.getImageUrls());
			}
		}
	}

	/**
	 * Starts the data load through BaseFragment's loadDataAsync.
	 */
	@Override
	protected void setupViews() {
		this.loadDataAsync();
	}

	/**
	 * Sets favored, the label and the checked state together, so all three match what FavoriteDao
	 * holds for id.
	 */
	public void refreshFavorite() {
		if (favStore.isFavorite(this.id)) {
			this.favored = true;
			
			this.favButton.setText(R.string.faved);
		} else {
			this.favored = false;
			
			this.favButton.setText(R.string.fav);
		}
		
		this.favButton.setChecked(favored);
	}
	
	/**
	 * Same pattern for TripDao: tripAdded, the label and the checked state follow existsTrip(id).
	 */
	public void refreshTrip() {
		if (tripStore.existsTrip(this.id)) {
			this.tripAdded = true;
			
			this.tripButton.setText(R.string.diyed);
		} else {
			this.tripAdded = false;
			
			this.tripButton.setText(R.string.diy);
		}
		
		this.tripButton.setChecked(tripAdded);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.detail_fav:
			// Removing a favorite happens at once without a dialog; only adding asks for
			// confirmation.
			if (this.favored) {
				this.favButton.setText(R.string.fav);
				favStore.deleteFavorite(this.id);
				this.favored = false;
				
				this.favButton.setChecked(favored);
			} else {
				// When isFastDoubleClick(800) is true, no dialog opens and the button's checked state is
				// reset to the stored flag. The break skips refreshFavorite.
				if(!com.solvolor.common.FileUtil.isFastDoubleClick(800)){
					FavoriteSaveClickListener favoriteSaveClickListener = new FavoriteSaveClickListener(this);
					FavoriteCancelClickListener favoriteCancelClickListener = new FavoriteCancelClickListener(this);
					AlertDialog dialog = new AlertDialog.Builder(this.getActivity())
					.setTitle(this.getString(R.string.favorite_message_title))
					.setMessage(this.getString(R.string.favorite_message_content))
					.setPositiveButton(this.getString(R.string.message_confirm), favoriteSaveClickListener)
					.setNegativeButton(R.string.message_cancel, favoriteCancelClickListener).create();
					// The dialog was just created and is not showing yet, so show() runs each time
					// this point is reached.
					if (!dialog.isShowing()) {
						dialog.show();
					}
				}else{
					this.favButton.setChecked(favored);
					break;
				}
			}
			// show() does not wait for an answer, so this reads the store before the user chooses
			// and meanwhile resets the button to the stored state.
			this.refreshFavorite();
			break;
		case R.id.detail_trip:
			// Removing a trip entry is immediate; adding goes through the dialog below, behind the
			// same 800 ms double-click check as favorites.
			if (this.tripAdded) {
				tripStore.deleteTrip(this.id);
				
				this.tripAdded = false;
				tripButton.setChecked(tripAdded);
				this.tripButton.setText(R.string.diy);
			} else {
				if(!com.solvolor.common.FileUtil.isFastDoubleClick(800)){
					DiySaveClickListener saveClickListener = new DiySaveClickListener(this);
					DiyCancelClickListener cancelClickListener = new DiyCancelClickListener(this);
					AlertDialog dialog = new AlertDialog.Builder(this.getActivity())
					.setTitle(this.getString(R.string.trip_message_title))
					.setMessage(this.getString(R.string.trip_message_content))
					.setPositiveButton(this.getString(R.string.message_confirm), saveClickListener)
	 				.setNegativeButton(R.string.message_cancel, cancelClickListener).create();
					if (!dialog.isShowing()) {
						dialog.show();
					}
				}else{
					tripButton.setChecked(tripAdded);
					break;
				}
			}
			// As with favorites, runs right after the dialog opens, before the user answers.
			this.refreshTrip();
			break;
		case R.id.detail_share:
			// 注册分享平台
			new com.umeng.socialize.weixin.controller.UMWXHandler(this.getActivity(), "YOUR_WEIXIN_APP_ID",
					"YOUR_WEIXIN_APP_SECRET").addToSocialSDK();
			com.umeng.socialize.weixin.controller.UMWXHandler circleHandler = new com.umeng.socialize.weixin.controller.UMWXHandler(this.getActivity(),
					"YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
			circleHandler.setToCircle(true);
			circleHandler.addToSocialSDK();
			new com.umeng.socialize.sso.k(this.getActivity(), "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY").addToSocialSDK();
			new com.umeng.socialize.sso.b(this.getActivity(), "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY").addToSocialSDK();
			// The popup is anchored to the window's root view and shown at the bottom across the
			// full width.
			View parentView = v.getRootView();
			View popupContentView = inflater.inflate(R.layout.popupwindow, null);
			this.shareGrid = (GridView) popupContentView.findViewById(R.id.gridview);
			this.shareGrid.setAdapter(buildShareAdapter(MyWeiboShare.SHARE_CHANNEL_NAMES,
					MyWeiboShare.SHARE_ICON_RES));
			this.sharePopup = new PopupWindow(popupContentView, 
					ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
			sharePopup.setOutsideTouchable(false);
			// A background drawable together with setFocusable(true) lets the popup take key
			// input, so the back key can close it.
			sharePopup.setBackgroundDrawable(new BitmapDrawable());
			sharePopup.setFocusable(true);
			sharePopup.showAtLocation(parentView, 
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			this.shareGrid.setOnItemClickListener(new ShareItemClickListener(this));

			break;
		case R.id.detail_map:
			// A latitude of 0 or below counts as no location, and the map button then does
			// nothing.
			if(place.getLatitude() > 0){
				Intent detailMapIntent = new Intent(getActivity(), MapInfoActivity.class);
				detailMapIntent.putExtra("the_name", place.getName());
				detailMapIntent.putExtra("the_type", 2);
				detailMapIntent.putExtra("latitude", place.getLatitude());
				detailMapIntent.putExtra("longitude", place.getLongitude());
				startActivity(detailMapIntent);
			}
			break;
		case R.id.detail_tel:
			// Calling needs confirmation: DialPhoneListener runs on confirm, and the null cancel
			// listener just closes the dialog.
			DialPhoneListener dialPhoneListener = new DialPhoneListener(this);
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setMessage(this.getString(R.string.ensure_calling));
			builder.setPositiveButton(this.getString(R.string.message_confirm), dialPhoneListener);
			builder.setNegativeButton(R.string.message_cancel, null);
			builder.show();
			break;
		// Links and transit pass through joinValues. HotelIntroductionFragment later shows their
		// "#" separators as commas.
		case R.id.hotel_info:
			HotelIntroductionActivity.start(this.getActivity(), "酒店介绍", this.place.getIntroduction(),
						FileUtil.joinValues(this.place.getLinks()),
						FileUtil.joinValues(this.place.getTransit()));
			break;
		}
		
	}
	
	/**
	 * Entry i pairs icon imageRes[i] with label texts[i], so imageRes needs at least texts.length
	 * entries.
	 */
	private SimpleAdapter buildShareAdapter(String[] texts, int[] imageRes) {
		ArrayList<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < texts.length; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("itemImage", imageRes[i]);
			map.put("itemText", texts[i]);
			data.add(map);
		}

		// The keys map in order onto item_image and item_text in share_item_menu.
		SimpleAdapter adapter = new SimpleAdapter(this.getActivity(), data, R.layout.share_item_menu,
				new String[] { "itemImage", "itemText" }, new int[] { R.id.item_image, R.id.item_text });

		return adapter;
	}

	/**
	 * A cache hit only fills bitmaps[index], which instantiateItem applies when the page is built;
	 * a miss starts an ImageLoadTask that also sets the ImageView itself.
	 */
	public void loadImage(HotelData place, String imageUrl,int index) {
		Bitmap bitmap = FileUtil.loadCachedBitmap(place,FileUtil.getFileName(imageUrl));
		if (bitmap != null) {
			storeBitmap(index, bitmap);
		} else {
			new ImageLoadTask(index,imageViews.get(index),place,imageUrl).execute(imageUrl);
		}
	}

	/**
	 * Both callers run on the main thread; index must lie within the array that bindPlace sized.
	 */
	public synchronized void storeBitmap(int index, Bitmap bitmap) {
		bitmaps[index] = bitmap;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

	/**
	 * 轮换广告词条
	 */
	private class PageChangeListener implements ViewPager.OnPageChangeListener {
		
		/**
		 * Dot currently highlighted, kept so the next selection can reset it.
		 */
		private int currentPage = 0;
		@Override
		public void onPageScrollStateChanged(int state) {}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

		@Override
		public void onPageSelected(int position) {
			titleView.setText(galleryItems.get(position).title); 
			
			// The previous dot is cleared before the new one is marked; moving from page 0 to 2
			// resets dot 0 and focuses dot 2.
			dotViews.get(this.currentPage).setBackgroundResource(R.drawable.dot_normal);
			dotViews.get(position).setBackgroundResource(R.drawable.dot_focused);
			this.currentPage = position;
		}
	}

	/**
	 * 轮播图片接口
	 */
	final class ImagePagerAdapter extends PagerAdapter implements ViewEventListener {
		private ImagePagerAdapter() {}

		@Override
		public int getCount() {
			// Zero pages until bindPlace adds image views.
			return imageViews != null ? imageViews.size() : 0;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Pages are the ImageViews kept in imageViews, so destroying only detaches the view
			// and the list keeps it for reuse.
			container.removeView(imageViews.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView imageView = imageViews.get(position);
			// Applies a bitmap stored since the view was made, such as a cache hit from loadImage;
			// otherwise the view keeps its current image.
			if (bitmaps[position] != null) {
				imageView.setImageBitmap(bitmaps[position]);
			}
			container.addView(imageView);
			return imageView;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// An identity check is enough because instantiateItem returns the page view itself as
			// the key.
			return view == object;
		}
	
		@Override
		public boolean handleEvent(View view, int eventCode, int requestCode,
				int number, int position) {
			return true;
		}
	
	}

}
