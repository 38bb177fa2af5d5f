/*
 * Shows one restaurant's details: a swipeable image banner with dot indicators and timed
 * auto-scroll, text labels, and buttons for calling, the map, an introduction screen, favorites, a
 * trip list and sharing. createContentView wires the views and reads the restaurant id from the
 * host activity's intent, and setupViews starts the asynchronous load. bindRestaurant then builds
 * one Banner, one ImageView and one dot per image URL, keeping the three lists index-aligned, and
 * fills the bitmaps array either from cache or through ImageLoadTask. The pager adapter reads that
 * array when it creates a page, and onPostExecute pushes late downloads into the ImageView
 * directly.
 */
package com.solvolor.ui.restaurants;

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
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.solvolor.base.activity.BaseFragment;
import com.solvolor.base.activity.ViewEventListener;
import com.solvolor.business.weibo.MyWeiboShare;
import com.solvolor.common.AppConstants;
import com.solvolor.common.FileUtil;
import com.solvolor.common.ToastUtils;
import com.solvolor.database.FavoriteDao;
import com.solvolor.database.RestaurantDb;
import com.solvolor.database.TripDao;
import com.solvolor.model.Banner;
import com.solvolor.model.Restaurant;
import com.solvolor.ui.R;
import com.solvolor.ui.line.LineInfoGalleryActivity;
import com.solvolor.ui.mymap.MapInfoActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RestaurantsInfoFragment extends BaseFragment implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * Grid inside the share popup; it is rebuilt on each share tap.
	 */
	private GridView     shareGrid;  
	/**
	 * Restaurant id from the launching intent's "ID" extra; it keys the favorite and trip lookups
	 * and deletions.
	 */
	public String  id;

	UMSocialService shareService ;

	RadioButton favRadio;
	/**
	 * Mirrors whether favStore holds id; set by refreshFavState and read by onClick to choose
	 * between deleting and showing the add dialog.
	 */
	boolean isFaved;
	FavoriteDao favStore;

	RadioButton tripRadio;
	/**
	 * Same role as isFaved, for tripStore.
	 */
	boolean isTripAdded;
	TripDao tripStore;
	PopupWindow sharePopup;
	private LayoutInflater inflater;
	public RestaurantDb dataLoader;	
	
	// 标签名称
	private TextView nameText;
	private TextView addressText;
	private TextView telText;
	private TextView foodTypeText;
	
	/**
	 * One slot per banner image, sized in bindRestaurant and written through setBitmap; a null
	 * slot means the page keeps its placeholder drawable.
	 */
	public Bitmap[] bitmaps;
	
	/**
	 * Screen width in pixels; downloaded images wider than this are scaled down to it.
	 */
	private int width;
	List<Banner> items = null;
	private List<ImageView> imageViews = null;
	private List<View> dotViews = null;
	private TextView titleText = null;

	ViewPager viewPager = null;
	RestaurantPagerAdapter pagerAdapter = null;
	private LinearLayout dotContainer = null;

	Handler mHandler = null;
	/**
	 * Posted 3000 ms after binding, so it has to be removed in onDestroyView or it would run after
	 * the views are gone.
	 */
	Runnable autoScrollTask = new AutoScrollTask(this);

	@Override
	public void onDestroyView() {
		// mHandler stays null when createContentView returned early for a null container, hence
		// the check.
		if (mHandler != null) {
			mHandler.removeCallbacks(autoScrollTask);
		}
		super.onDestroyView();
	}
	Restaurant restaurant = new Restaurant();
	Restaurant restaurantCopy = new Restaurant();
	
	@Override
	protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// With no container the fragment shows no view and every view field below stays null.
		if (container == null) {
			return null;
		}

		View view = inflater.inflate(R.layout.restaurants, container, false);
		// id has to be set before refreshFavState and refreshTripState, which query the stores
		// with it.
		id = getActivity().getIntent().getStringExtra("ID");
		this.inflater = inflater;
		shareService = UMServiceFactory.getUMSocialService("com.umeng.share");
		// 获取屏幕宽度
		width = getActivity().getWindowManager().getDefaultDisplay().getWidth();
		viewPager = (ViewPager) view
				.findViewById(R.id.restaurants_viewpager);
		titleText = (TextView) view.findViewById(R.id.article_title);
		dotContainer = (LinearLayout) view.findViewById(R.id.custom_space);
		mHandler = new Handler();
		items = new ArrayList<Banner>();
		imageViews = new ArrayList<ImageView>();
		dotViews = new ArrayList<View>();
		
		// The adapter is attached while imageViews is still empty, so the pager shows no pages
		// until bindRestaurant adds views and calls notifyDataSetChanged.
		pagerAdapter = new RestaurantPagerAdapter();
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(new PageChangeListener());
		
		dataLoader = new RestaurantDb(getActivity());
		// 打电话
		RelativeLayout telRelativeLayout = (RelativeLayout) view
				.findViewById(R.id.detail_tel);
		telRelativeLayout.setOnClickListener(this);

		// 地图
		RelativeLayout mapRelativeLayout = (RelativeLayout) view
				.findViewById(R.id.detail_map);
		mapRelativeLayout.setOnClickListener(this);
		
		// 简介
		RelativeLayout infoRelativeLayout = (RelativeLayout) view
				.findViewById(R.id.restaurants_info);
		infoRelativeLayout.setOnClickListener(this);

		// 分享
		RadioButton shareRadioButton = (RadioButton) view
				.findViewById(R.id.detail_share);
		shareRadioButton.setOnClickListener(this);

		// 收藏
		favStore = new FavoriteDao(getActivity());
		favRadio = (RadioButton) view.findViewById(R.id.detail_fav);
		favRadio.setOnClickListener(this);

		// DIY记录
		tripStore = new TripDao(getActivity());
		tripRadio = (RadioButton) view.findViewById(R.id.detail_trip);
		tripRadio.setOnClickListener(this);

		// These need favStore, tripStore and both radio buttons, so they come after those are
		// assigned.
		refreshFavState();
		refreshTripState();

		nameText = (TextView) view.findViewById(R.id.restaurants_name);
		addressText = (TextView) view.findViewById(R.id.restaurants_address);
		telText = (TextView) view.findViewById(R.id.restaurants_tel);
		foodTypeText = (TextView) view.findViewById(R.id.restaurants_foodtype);
		// prompt_tv is looked up in the activity's layout, not in this fragment's view.
		TextView navToText = (TextView) getActivity().findViewById(R.id.prompt_tv);
		navToText.setOnClickListener(new NavigateClickListener(this));
		
		refreshFavState();
		refreshTripState();

		setLoader(new RestaurantInfoTaskCallback(this));
		
		return view;
	}
	
	@Override
	protected void setupViews() {
		loadDataAsync();
	}

	// 页面触摸监听器
	private class PageChangeListener implements ViewPager.OnPageChangeListener {

		/**
		 * Index of the page whose dot is highlighted, kept so the next selection can reset it;
		 * starts at 0.
		 */
		private int currentPage = 0;

		public void onPageScrollStateChanged(int arg0) {
		}

		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		/**
		 * items and dotViews are filled in step with imageViews, so position indexes all three;
		 * moving from page 0 to page 2 resets dot 0 and highlights dot 2.
		 */
		public void onPageSelected(int position) {
			titleText.setText(items.get(position).title);
			dotViews.get(currentPage).setBackgroundResource(
					R.drawable.dot_normal);
			dotViews.get(position).setBackgroundResource(R.drawable.dot_focused);
			currentPage = position;
		}

	}
	
	final class RestaurantPagerAdapter extends PagerAdapter implements ViewEventListener {
		public int getCount() {
			// The page count equals the number of ImageViews built by bindRestaurant.
			return imageViews != null ? imageViews.size() : 0;
		}

		/**
		 * Pages are the stored ImageViews themselves, so destroying only detaches the view and
		 * instantiateItem can attach the same instance again later.
		 */
		public void destroyItem(ViewGroup container, int position, Object object) {
			ViewPager pager = (ViewPager) container;
			pager.removeView(imageViews.get(position));
		}

		public Object instantiateItem(ViewGroup container, int position) {
			ViewPager pager = (ViewPager) container;
			ImageView view = imageViews.get(position);
			// A missing bitmap leaves the list_default placeholder that bindRestaurant set.
			if (bitmaps[position] != null) {
				view.setImageBitmap(bitmaps[position]);
			}
			pager.addView(view);
			return view;
		}

		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the view itself as the page key, so an identity comparison
			// is enough.
			return view == object;
		}

		@Override
		public boolean handleEvent(View view, int gestureType, int x, int y,
				int htmlType) {
			// Accepts every event without acting on it.
			return true;
		}
	}
	
	/**
	 * Builds the banner from the passed restaurant's image URLs, fills the text labels from the
	 * restaurant field, schedules auto-scroll and refreshes the pager.
	 */
	public void bindRestaurant(Restaurant restaurant) {
		// 图片
		if (restaurant.getImgUrl() != null) {
			String banners[] = restaurant.getImgUrl();
 			bitmaps = new Bitmap[banners.length];
			for (int i = 0, j = banners.length; i < j; i++) {
				Banner banner = new Banner();
				banner.image = banners[i];
				items.add(banner);
				ImageView view = new ImageView(getActivity());

				// 给i个imageview设置图片
				view.setImageResource(R.drawable.list_default);
				view.setScaleType(ImageView.ScaleType.FIT_XY);
				// -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, natural height.
				view.setLayoutParams(new Gallery.LayoutParams(-1, -2));
				view.setOnClickListener(new ImageClickListener(i));
				imageViews.add(view);

				// 初始化小点点
				View dot = new View(getActivity());
				// 14 by 14 px with 3 px side margins, so each dot takes 20 px of the row; five
				// images give a 100 px row.
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						14, 14);
				params.setMargins(3, 0, 3, 0);
				dot.setLayoutParams(params);
				dot.setBackgroundResource(R.drawable.dot_normal);

				dotContainer.addView(dot);
				dotViews.add(dot);
				banners[i] = "http://" + restaurant.getImgBase() + banners[i];
				// bitmaps must already be sized and imageViews must already hold index i, since
				// loadImage and ImageLoadTask both index by it.
				loadImage(restaurant,banners[i], i);
			}
		}

		// 网店名称
		nameText.setText(this.restaurant.getIntroduction());
		//网店地址
		addressText.setText(this.restaurant.getAddress());
		// 电话
		telText.setText(this.restaurant.getMainDish());
		// A null sale time falls back to the default string resource.
		if(this.restaurant.getSaleTime()!=null)
		foodTypeText.setText(this.restaurant.getSaleTime());
		else
		foodTypeText.setText(R.string.restaurants_foodtype);
		// Scheduled once per bind; onDestroyView cancels it.
		mHandler.postDelayed(autoScrollTask, 3000);

		// Tells the pager that the page count has grown by the views added above.
		pagerAdapter.notifyDataSetChanged();
	}
	
	private final class ImageClickListener implements View.OnClickListener {
		private int position;

		public ImageClickListener(int position) {
			this.position = position;
		}

		/**
		 * Opens the gallery with the restaurant field's id, tag and full URL list, whichever page
		 * was tapped.
		 */
		public void onClick(View v) {
			if (v instanceof ImageView) {
				LineInfoGalleryActivity.start(getActivity(), "图片展示", restaurant.getId(),restaurant.getTag(), restaurant.getImgUrl());
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.detail_tel:
			// 打电话
			DialPhoneListener dialPhoneListener = new DialPhoneListener(this);
			AlertDialog.Builder alertBuilder = new AlertDialog.Builder(
					getActivity());
			alertBuilder.setMessage(getString(R.string.ensure_calling));
			alertBuilder.setPositiveButton(getString(R.string.message_confirm),
					dialPhoneListener);
			alertBuilder.setNegativeButton(R.string.message_cancel, null);
			alertBuilder.show();
			break;

		case R.id.detail_map:
			// 地图 
			if(restaurant.getLatitude()>0 && restaurant.getLongitude()>0){
				Intent mapIntent = new Intent(getActivity(), MapInfoActivity.class);
				mapIntent.putExtra("the_name", restaurant.getIntroduction());
				mapIntent.putExtra("the_type", 3);
				mapIntent.putExtra("latitude", restaurant.getLatitude());
				mapIntent.putExtra("longitude", restaurant.getLongitude());
				startActivity(mapIntent);
			}
			break;

		case R.id.detail_fav:
			// 添加收藏
			if (isFaved) {
				// Removing needs no confirmation: the stored entry is deleted and the button reset
				// at once.
				favStore.deleteFavorite(id);
				isFaved = false;
				favRadio.setChecked(isFaved);
				favRadio.setText(R.string.fav);
			} else{
				// A second tap within 800 ms is ignored; setChecked undoes the check the tap
				// itself applied, and break also skips refreshFavState.
				if (FileUtil.isFastDoubleClick(800)) {
				    favRadio.setChecked(isFaved);
				    break;
				}
				FavoriteSaveListener favoriteSaveListener = new FavoriteSaveListener(this);
				UncollectClickListener uncollectClickListener = new UncollectClickListener(this);
				
				AlertDialog alerDialog = new AlertDialog.Builder(getActivity())
				        .setTitle(getString(R.string.favorite_message_title))
				        .setMessage(getString(R.string.favorite_message_content))
				        .setPositiveButton(getString(R.string.message_confirm),favoriteSaveListener)
				        .setNegativeButton(R.string.message_cancel,uncollectClickListener).create();
				if (!alerDialog.isShowing()) {
					alerDialog.show();
				}
			}
			// show() does not block, so this runs while the dialog is still open and the button
			// shows the stored state until then.
			refreshFavState();
			break;

		case R.id.detail_trip:
			// 添加DIY行程
			if (isTripAdded) {
				// Removal is immediate as with favorites, but here the checked state is reset only
				// by refreshTripState below.
				tripStore.deleteTrip(id);
				isTripAdded = false;
				tripRadio.setText(R.string.diy);
			} else {
				// Same 800 ms double-tap guard as the favorite branch.
				if (FileUtil.isFastDoubleClick(800)) {
					tripRadio.setChecked(isTripAdded);
					break;
				}
				SaveRestaurantClickListener saveRestaurantClickListener = new SaveRestaurantClickListener(this);
				CancelSaveClickListener cancelSaveClickListener = new CancelSaveClickListener(this);
				
				AlertDialog alerDialog = new AlertDialog.Builder(getActivity())
						.setTitle(getString(R.string.trip_message_title))
						.setMessage(getString(R.string.trip_message_content))
						.setPositiveButton(getString(R.string.message_confirm),saveRestaurantClickListener)
						.setNegativeButton(R.string.message_cancel, cancelSaveClickListener).create();
				if (!alerDialog.isShowing()) {
					alerDialog.show();
				}
			}
			refreshTripState();
			break;
			
		case R.id.restaurants_info:
			// 简介
			if(restaurant.getLinkTel()!=null){
				RestaurantsIntroductionActivity.openActivity(getActivity(), restaurant.getIntroduction(),restaurant.getLinkTel());
			}
			else
				ToastUtils.showShortToast(getActivity(), "暂无简介");

			break;
		case R.id.detail_share:
			// 分享
			String appId = "YOUR_WECHAT_APP_ID";
			String appSecret = "YOUR_WECHAT_APP_SECRET";
			
			// 添加微信平台
			UMWXHandler wxHandler = new UMWXHandler(getActivity(), appId, appSecret);
			wxHandler.addToSocialSDK();
			
			// 支持微信朋友圈
			UMWXHandler wxCircleHandler = new UMWXHandler(getActivity(),appId,appSecret);    
			wxCircleHandler.setToCircle(true);        
			wxCircleHandler.addToSocialSDK();

			// 添加QQ平台
			String qqAppId = "YOUR_QQ_APP_ID";
			String qqAppKey = "YOUR_QQ_APP_KEY";
			com.umeng.socialize.sso.k qZoneSsoHandler = new com.umeng.socialize.sso.k(getActivity(),qqAppId,qqAppKey);
			qZoneSsoHandler.addToSocialSDK();

			com.umeng.socialize.sso.b qqSsoHandler = new com.umeng.socialize.sso.b(getActivity(),"YOUR_QQ_APP_ID","YOUR_QQ_APP_KEY");
			qqSsoHandler.addToSocialSDK();
			
			// 生成popuwindow
     		View contentView = inflater.inflate(R.layout.popupwindow, null);		
     		shareGrid = (GridView) contentView.findViewById(R.id.gridview);
     		// 分享适配
			 SimpleAdapter shareAdaper = this.createShareAdapter(
					 MyWeiboShare.SHARE_CHANNEL_NAMES, MyWeiboShare.SHARE_ICON_RES);
	        shareGrid.setAdapter(shareAdaper);
     		sharePopup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);		  
     		sharePopup.setOutsideTouchable(false);		 
     		// 点击外部主动消除
     		sharePopup.setBackgroundDrawable(new BitmapDrawable()); 	
     		sharePopup.setFocusable(true);		
     		// The tapped view only supplies the window; the gravity places the popup at the bottom
     		// center of the screen.
     		sharePopup.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
     	
     		// 点击事件
     		shareGrid.setOnItemClickListener(new ShareItemClickListener(this));
			
			break;
		default:
			break;
		}

	}

	

	// 列表应用程序的点击事件
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

	}

	
	/**
	 * 刷新收藏状态
	 */
	public void refreshFavState() {
		// Reads the stored favorite state for id and syncs isFaved, the label and the checked
		// state in one place, so callers need not set them separately.
		if (favStore.isFavorite(id)) {
			isFaved = true;
			favRadio.setText(R.string.faved);
		} else {
			isFaved = false;
			favRadio.setText(R.string.fav);
		}
		favRadio.setChecked(isFaved);
	}

	/**
	 * 刷新Trip状态
	 */
	public void refreshTripState() {
		// Trip counterpart of refreshFavState, keyed by the same id.
		if (tripStore.existsTrip(id)) {
			isTripAdded = true;
			tripRadio.setText(R.string.diyed);
		} else {
			isTripAdded = false;
			tripRadio.setText(R.string.diy);
		}
		tripRadio.setChecked(isTripAdded);
	}
	
	/**
	 * On a cache hit only the bitmaps slot is filled and the page picks it up in instantiateItem;
	 * on a miss an ImageLoadTask downloads the URL in the background.
	 */
	public void loadImage(Restaurant restaurant,String imageUrl, int index) {
		Bitmap bitmap = FileUtil.loadCachedBitmap(restaurant, FileUtil.getFileName(imageUrl));

		if (bitmap != null) {//内存中有继续进行
			setBitmap(index, bitmap);
		} else {//内存中没有进行读取
			ImageLoadTask task = new ImageLoadTask(index, imageViews.get(index), restaurant, imageUrl);
			task.execute(imageUrl);
		}
	}
	
	/**
	 * Single write point for bitmaps; index must lie within the array sized in bindRestaurant.
	 */
	public synchronized void setBitmap(int index, Bitmap bitmap) {
		bitmaps[index] = bitmap;
	}
	
	private final class ImageLoadTask extends AsyncTask<String, Void, Bitmap> {

		private int index;
		private ImageView imageView;
		private Restaurant restaurant;
		private String imageUrl;

		public ImageLoadTask(int index, ImageView imageView, Restaurant restaurant, String imageUrl) {
			this.imageView = imageView;
			this.restaurant=restaurant;
			this.imageUrl = imageUrl;
			this.index = index;
		}

		@Override
		protected Bitmap doInBackground(String... params) {
			// Any failure while downloading or scaling yields null, which onPostExecute treats as
			// no result.
			Bitmap bitmap = null;

			try {
				bitmap = (Bitmap) FileUtil.loadFromUrl(params[0], Bitmap.class);

				// Only images wider than the screen are scaled. The original is recycled unless
				// scaleToWidth returned the same object.
				if (bitmap != null && bitmap.getWidth() > width) {//如果本地图片大于现实的图片压缩
					Bitmap bitmap2 = FileUtil.scaleToWidth(bitmap, width);
					
					if (bitmap2 != bitmap) {
						bitmap.recycle();//释放原图内存
					}
					bitmap = bitmap2;
				}
			} catch (Exception e) {
				e.printStackTrace();
				bitmap = null;
			}
			return bitmap;
		}

		/** 下载图片任务结束后通过此方法更新UI */
		@Override
		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);
			// A null result changes nothing, so the page keeps its placeholder.
			if (result != null) {
				setBitmap(index, result);
				// Stored under ROOT_DIR followed by the tag, the id and the file name that
				// getFileName takes from the URL.
				FileUtil.saveBitmap(result, AppConstants.ROOT_DIR+ restaurant.getTag() + "/" + restaurant.getId() + "/" + FileUtil.getFileName(imageUrl));
				imageView.setImageBitmap(result);
				// Refreshes the pager so pages built later also see the new bitmap.
				pagerAdapter.notifyDataSetChanged();
			}

		}
	}
	
	
	/**
	 * 生成分享适配
	 * @param text
	 * @param imgRes
	 * @return
	 */
	private SimpleAdapter createShareAdapter(String[] text, int[] imgRes) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < text.length; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("itemImage", imgRes[i]);
			map.put("itemText", text[i]);
			list.add(map);
		}
		SimpleAdapter adapter = new SimpleAdapter(getActivity(), list,R.layout.share_item_menu, new String[] { "itemImage","itemText" }, new int[] { R.id.item_image, R.id.item_text });
		return adapter;
	}

}
