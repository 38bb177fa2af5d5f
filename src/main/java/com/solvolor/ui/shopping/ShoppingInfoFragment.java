/*
 * Detail view for one shop: an image carousel with page dots; name, address, phone and type; and
 * share, favourite, trip, call, map and introduction actions. createContentView builds the views
 * and DAOs, reads the shop id from the host activity's intent and installs InfoDataLoader, and
 * setupViews starts loadDataAsync. bindProduct fills the carousel and the text fields from a
 * Shopping. items, imageViews, dotViews and bitmaps are per-image collections indexed by the same
 * position, and the pager adapter, page listener and image loaders all share them. The faved and
 * inTrip flags mirror the DAOs and are resynced by refreshFavState and refreshTripState.
 */
package com.solvolor.ui.shopping;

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
import android.view.ViewGroup.LayoutParams;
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
import com.solvolor.common.AppConstants;
import com.solvolor.common.FileUtil;
import com.solvolor.database.FavoriteDao;
import com.solvolor.database.TripDao;
import com.solvolor.business.weibo.MyWeiboShare;
import com.solvolor.model.Banner;
import com.solvolor.model.Shopping;
import com.solvolor.base.activity.BaseFragment;
import com.solvolor.base.activity.ViewEventListener;
import com.solvolor.ui.R;
import com.solvolor.ui.line.LineInfoGalleryActivity;
import com.solvolor.ui.mymap.MapInfoActivity;
import com.solvolor.ui.restaurants.RestaurantsIntroductionActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShoppingInfoFragment extends BaseFragment implements View.OnClickListener,AdapterView.OnItemClickListener {
	/**
	 * One Banner per image, in the same order as imageViews; the page listener reads its title.
	 */
	List<Banner> items = null;
	private List<ImageView> imageViews = null;
	private List<View> dotViews = null;
	private TextView titleText = null;
	/**
	 * Screen width in pixels; decodeImage scales down images wider than this.
	 */
	private int width;
    ViewPager viewPager = null;
	GalleryPagerAdapter pagerAdapter = null;
	private LinearLayout dotContainer = null;
	/**
	 * Posts autoScrollTask; its pending callbacks are removed in onDestroyView.
	 */
	Handler mHandler = null;
	public TextView nameText;
	public RelativeLayout telLayout;
	public TextView addressText;
	public TextView telText;
	public TextView typeText;
	/**
	 * Bitmaps by carousel position, sized in bindProduct to the number of image names. A null slot
	 * keeps the placeholder drawable.
	 */
	public Bitmap[] bitmaps;
	public Shopping product = new Shopping();
	String id;
	/**
	 * Mirrors whether id is in the favourites table; onClick uses it to choose between deleting
	 * and asking to save.
	 */
	boolean faved;
	/**
	 * Same role as faved, for the trip table.
	 */
	boolean inTrip;// 判断是否已经添加到DIY
	FavoriteDao favDao;
	TripDao tripDao;
	RadioButton tripButton;
	RadioButton favButton;


	/****************** 分享的变量 ****************/
    UMSocialService shareService;
    private LayoutInflater layoutInflater;
    PopupWindow sharePopup;
    private GridView shareGrid;

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position,	long id) {
		
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.detail_share:
			// 微信分享
			UMWXHandler wxHandler = new UMWXHandler(getActivity(),"YOUR_WECHAT_APP_ID","YOUR_WECHAT_APP_SECRET");
			wxHandler.addToSocialSDK();
			// 微信朋友圈分享
			UMWXHandler wxCircleHandler = new UMWXHandler(getActivity(),"YOUR_WECHAT_APP_ID","YOUR_WECHAT_APP_SECRET");
			wxCircleHandler.setToCircle(true);
			wxCircleHandler.addToSocialSDK();

			// QQ 相关平台分享
			com.umeng.socialize.sso.k qqSsoHandler = new com.umeng.socialize.sso.k(getActivity(),"YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
			qqSsoHandler.addToSocialSDK();

			com.umeng.socialize.sso.b qqPlatformHandler = new com.umeng.socialize.sso.b(getActivity(),"YOUR_QQ_APP_ID","YOUR_QQ_APP_KEY");
			qqPlatformHandler.addToSocialSDK();
			// The share panel and popup are created anew on each click, with one grid cell per
			// share channel.
			View view2 = layoutInflater.inflate(R.layout.popupwindow,null);
			shareGrid = (GridView) view2.findViewById(R.id.gridview);
			shareGrid.setAdapter(createShareAdapter(MyWeiboShare.SHARE_CHANNEL_NAMES,MyWeiboShare.SHARE_ICON_RES));
			sharePopup = new PopupWindow(view2,LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
			sharePopup.setOutsideTouchable(false);
			sharePopup.setBackgroundDrawable(new BitmapDrawable());
			sharePopup.setFocusable(true);
			sharePopup.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			// 显示popupwindow的时候，设置gridview的监听事件
			shareGrid.setOnItemClickListener(new ShareItemClickListener(this));
			break;
		case R.id.detail_fav:
			if (faved) {
				favDao.deleteFavorite(id);
				faved = false;
				favButton.setChecked(faved);
				favButton.setText(R.string.fav);
			} else {
				// A repeat tap within 800 ms only restores the button's checked state from the
				// flag and returns without a dialog.
				if (FileUtil.isFastDoubleClick(800)) {
					favButton.setChecked(faved);
					return;
				}
				FavoriteSaveListener saveListener = new FavoriteSaveListener(this);
				FavoriteCancelListener cancellistener = new FavoriteCancelListener(this);
				AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).
						setTitle(getString(R.string.favorite_message_title))
						.setMessage(getString(R.string.favorite_message_content))
						.setPositiveButton(getString(R.string.message_confirm),saveListener)
						.setNegativeButton(R.string.message_cancel, cancellistener).create();// 创建按钮
				if (!alertDialog.isShowing()) {
					alertDialog.show();
				}
			}
			// show() returns at once, so this re-reads the DAO before the user answers. The button
			// keeps the stored state until that state changes.
			refreshFavState();
			break;
		case R.id.detail_trip:
			if (inTrip) {
				// Removal needs no confirmation; only adding goes through the dialog.
				tripDao.deleteTrip(id);
				inTrip = false;
				tripButton.setChecked(inTrip);
				tripButton.setText(R.string.diy);
			} else {
				if (FileUtil.isFastDoubleClick(800)) {
					tripButton.setChecked(inTrip);
					return;
				}
				SaveDiyListener saveListener = new SaveDiyListener(this);
				CancelDiyListener cancellistener = new CancelDiyListener(this);
				AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
				.setTitle(getString(R.string.trip_message_title))
				.setMessage(getString(R.string.trip_message_content))
				.setPositiveButton(getString(R.string.message_confirm), saveListener)
				.setNegativeButton(R.string.message_cancel, cancellistener).create();
				if (!alertDialog.isShowing()) {
					alertDialog.show();
				}
			}
			refreshTripState();
			break;
		case R.id.detail_tel:
			// The confirm button gets DialPhoneListener; the cancel button has no listener, so it
			// only closes the dialog.
			DialPhoneListener ensurecall = new DialPhoneListener(this);
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
			alertDialog.setMessage(getString(R.string.ensure_calling));
			alertDialog.setPositiveButton(getString(R.string.message_confirm),ensurecall);
			alertDialog.setNegativeButton(R.string.message_cancel, null);
			alertDialog.show();
			break;
		case R.id.detail_map:
			// A latitude of zero or below is treated as no location, and the map is not opened.
			if (product.getLatitude() > 0) {
				Intent intent = new Intent(getActivity(), MapInfoActivity.class);
				intent.putExtra("the_name", product.getName());
                intent.putExtra("the_type", 5);
                intent.putExtra("latitude", product.getLatitude());
				intent.putExtra("longitude", product.getLongitude());
				startActivity(intent);
			}
			break;
		case R.id.shopping_info:
			RestaurantsIntroductionActivity.openActivity(getActivity(), product.getName(), product.getContent());
			break;
		}
	}

	@Override
	protected View createContentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		if (container == null) {
			return null;
		}
		View rootView = inflater.inflate(R.layout.shopping, container,false);
		// The id comes from the host activity's intent extra "ID", not from this fragment's
		// arguments.
		id = getActivity().getIntent().getStringExtra("ID");
		layoutInflater = inflater;

        // 初始化分享控制器
		shareService = UMServiceFactory.getUMSocialService("com.umeng.share");
        //屏幕宽度
		width = getActivity().getWindowManager().getDefaultDisplay().getWidth();

		viewPager = (ViewPager) rootView.findViewById(R.id.shopping_viewpager);
		titleText = (TextView) rootView.findViewById(R.id.article_title);
		dotContainer = (LinearLayout) rootView.findViewById(R.id.custom_space);
		mHandler = new Handler();

		items = new ArrayList<Banner>();
		imageViews = new ArrayList<ImageView>();
		dotViews = new ArrayList<View>();
		pagerAdapter = new GalleryPagerAdapter();
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(new PageChangeListener());

		telLayout = (RelativeLayout) rootView.findViewById(R.id.detail_tel);
		telLayout.setOnClickListener(this);
		RelativeLayout mapLayout = (RelativeLayout) rootView.findViewById(R.id.detail_map);
		mapLayout.setOnClickListener(this);
		RelativeLayout introLayout = (RelativeLayout) rootView.findViewById(R.id.shopping_info);
		introLayout.setOnClickListener(this);

		RadioButton shareButton = (RadioButton) rootView.findViewById(R.id.detail_share);
		shareButton.setOnClickListener(this);

		favButton = (RadioButton) rootView.findViewById(R.id.detail_fav);
		favButton.setOnClickListener(this);
		tripButton = (RadioButton) rootView.findViewById(R.id.detail_trip);
		tripButton.setOnClickListener(this);

		nameText = (TextView) rootView.findViewById(R.id.shopping_name);
		addressText = (TextView) rootView.findViewById(R.id.shopping_address);
		telText = (TextView) rootView.findViewById(R.id.shopping_tel);
		typeText = (TextView) rootView.findViewById(R.id.shopping_type);

		favDao = new FavoriteDao(getActivity());
		tripDao = new TripDao(getActivity());

		TextView rightText = (TextView) getActivity().findViewById(R.id.prompt_tv);
		// The header prompt belongs to the host activity, so its click handler is set from here.
		rightText.setOnClickListener(new MapSearchClickListener(this));

		// Button states depend only on id, so they are synced from the DAOs before any product
		// data loads.
		refreshFavState();
		refreshTripState();
		setLoader(new InfoDataLoader(this));

		return rootView;
	}
	
	/****************** 刷新状态  *******************/
	public void refreshFavState() {
		// Reads the favourite flag from the DAO and makes the button text and checked state match
		// it.
		if (favDao.isFavorite(id)) {
			faved = true;
			favButton.setText(R.string.faved);// 点赞按钮显示来自本地
		} else {
			faved = false;
			favButton.setText(R.string.fav);// 点赞按钮显示来自本地
		}
		favButton.setChecked(faved);
	}

	public void refreshTripState() {
		// Same sync as refreshFavState, against the trip table.
		boolean exists = tripDao.existsTrip(id);
		if (exists) {
			inTrip = true;
			tripButton.setText(R.string.diyed);
		} else {
			inTrip = false;
			tripButton.setText(R.string.diy);
		}
		tripButton.setChecked(inTrip);
	}

	@Override
	protected void setupViews() {
		loadDataAsync();
	}


	/**
	 * For each image name, builds one placeholder ImageView, one dot and one Banner, then starts
	 * loading that image. A product without image names only gets its text fields filled. Position
	 * i links the image to the same slot in every per-image list.
	 */
	public void bindProduct(Shopping product) {

		if (product.getImgUrl() != null) {
			String[] imgsrc = product.getImgUrl();
			int len = imgsrc.length;
			// Slots stay null until putBitmap stores a cached or downloaded bitmap.
			bitmaps = new Bitmap[len];
			for (int i = 0; i < len; i++) {
				Banner banner = new Banner();
				banner.image = imgsrc[i];
				items.add(banner);
				ImageView picView = new ImageView(getActivity());
				picView.setImageResource(R.drawable.list_default);
				picView.setScaleType(ImageView.ScaleType.FIT_XY);
				picView.setLayoutParams(new Gallery.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
				picView.setOnClickListener(new ImageClickListener(i));
				imageViews.add(picView);// 添加到图片集合
				View dotView = new View(getActivity());// 小圆点
				// Dots are 14 by 14 pixels with 3-pixel side margins; the page listener switches
				// their background between normal and focused.
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(14, 14);
				lp.setMargins(3, 0, 3, 0);
				dotView.setLayoutParams(lp);
				dotView.setBackgroundResource(R.drawable.dot_normal);
				dotContainer.addView(dotView);// 添加一个小圆点到布局
				dotViews.add(dotView);// 添加到数据
				imgsrc[i] = "http://" + product.getImgBase() + imgsrc[i];
				loadImage(product, imgsrc[i], i);
			}
		}
		// 最后设置详情信息
		nameText.setText(product.getName());
		addressText.setText(product.getAddress());
		telText.setText(product.getLinkTel());
		typeText.setText(product.getType());

		// Starts the carousel auto-scroll after 3 seconds; onDestroyView cancels it.
		mHandler.postDelayed(autoScrollTask, 3000);
		// Tells the pager that getCount now reflects the filled imageViews.
		pagerAdapter.notifyDataSetChanged();
	}

    private class PageChangeListener implements ViewPager.OnPageChangeListener {
        /**
         * Index of the highlighted dot, so only that dot is reset when the page changes.
         */
        private int currentPage = 0;
        @Override
		public void onPageSelected(int position) {
            titleText.setText(items.get(position).title);
            dotViews.get(currentPage).setBackgroundResource(R.drawable.dot_normal);
            dotViews.get(position).setBackgroundResource(R.drawable.dot_focused);
            currentPage = position;
        }

		@Override
		public void onPageScrollStateChanged(int state) {
		}

        @Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }
    }
	/**
	 * 图片轮播2
	 *
	 */
	final class GalleryPagerAdapter extends PagerAdapter implements ViewEventListener {

		private GalleryPagerAdapter() {
		}

		@Override
		public int getCount() {
			// Page count equals the number of image views built by bindProduct; it is zero before
			// bindProduct runs.
			return imageViews != null ? imageViews.size() : 0;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(imageViews.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView iv = imageViews.get(position);
			// Bitmaps that arrived before the page was created are applied here; ImageLoadTask
			// sets later ones on the view directly.
			if (bitmaps[position] != null) {
				iv.setImageBitmap(bitmaps[position]);
			}
			container.addView(iv);
			return iv;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Pages are keyed by the ImageView itself, which instantiateItem returns.
			return view == object;
		}

		@Override
		public boolean handleEvent(View v, int what, int arg1, int arg2, int arg3) {
			return true;
		}
	}
	/**
	 * Holds a reference to this fragment; bindProduct posts it and onDestroyView removes it.
	 */
	Runnable autoScrollTask = new AutoScrollRunnable(this);

	@Override
	public void onDestroyView() {
		if (mHandler != null) {
			// Removes the pending scroll so it does not run after the view is destroyed.
			mHandler.removeCallbacks(autoScrollTask);
		}
		super.onDestroyView();
	}


	/** 加载图片，优先使用本地缓存 */
	public void loadImage(Shopping product, String url, int position) {
		// Checks the cache first, by the URL's file name. Only a miss starts a network task, and
		// that task also writes its bitmap into the cache folder.
		Bitmap bitmap = FileUtil.loadCachedBitmap(product, FileUtil.getFileName(url));
		if (bitmap != null) {
			putBitmap(position, bitmap);
		} else {
			// 不存在，则自动下载
			ImageLoadTask task = new ImageLoadTask(position, imageViews.get(position), product, url);
			task.execute(url);
		}
	}

	/** 同步方式保存bitmap */
	public synchronized void putBitmap(int position, Bitmap bitmap) {
		// The pager reads this slot the next time it instantiates that page.
		bitmaps[position] = bitmap;
	}

	/**
	 * Downloads one image off the main thread. Then, on the main thread, it stores the image in
	 * bitmaps, writes it to the product's cache folder and shows it in the page's ImageView.
	 */
	private final class ImageLoadTask extends AsyncTask<String, Void, Bitmap> {
		private Shopping product;
		private String imageUrl;
		private ImageView imageView;
		private int position;

		public ImageLoadTask(int position, ImageView imageView,	Shopping product, String imageUrl) {
			this.imageView = imageView;
			this.product = product;
			this.imageUrl = imageUrl;
			this.position = position;
		}

		@Override
		protected Bitmap doInBackground(String... params) {
			return decodeImage(params);
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);
			if (result != null) {
				putBitmap(position, result);
				// 图片保存到本地
				FileUtil.saveBitmap(result,AppConstants.ROOT_DIR+product.getTag()+"/"+product.getId()+ "/" + FileUtil.getFileName(imageUrl));

                imageView.setImageBitmap(result);
				pagerAdapter.notifyDataSetChanged();
			}
		}

		protected Bitmap decodeImage(String... params) {
			// 从网络下载图片
			Bitmap result = null;
			try {

				result = (Bitmap) FileUtil.loadFromUrl(params[0], Bitmap.class);
				//压缩图片
				if (result != null && result.getWidth() > width) {
					Bitmap resized = FileUtil.scaleToWidth(result, width);
					// The original is recycled only when scaling produced a new bitmap; recycling
					// a bitmap returned as is would leave result unusable.
					if (resized != result) {
						result.recycle();
					}
					result = resized;
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = null;
			}
			return result;
		}
	}
	/**
	 * 图片点击监听
	 *
	 */
	private final class ImageClickListener implements View.OnClickListener {
		private int position;
		public ImageClickListener(int position) {
			this.position = position;
		}
		@Override
		public void onClick(View v) {
			// Opens the gallery activity with the product's id, tag and image names.
			if (v instanceof ImageView) {
				LineInfoGalleryActivity.start(getActivity(), "图片展示", product.getId(),product.getTag(), product.getImgUrl());
			}
		}
	}
	
	/**************  ************** 
	 * 动态将微信分享，微博分享按钮添加进去 ********************/
	/**************  ************** 
	 * 设置分享图片和内容 ********************/
	private SimpleAdapter createShareAdapter(String name[], int[] icon) {
		// Builds one row per channel, pairing icon[i] with name[i]; icon must be at least as long
		// as name.
		ArrayList<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < name.length; i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("itemImage", icon[i]);
			map.put("itemText", name[i]);
			data.add(map);
		}
		// The two keys map, in order, to item_image and item_text in the share_item_menu layout.
		SimpleAdapter simperAdapter = new SimpleAdapter(getActivity(), data,R.layout.share_item_menu,new String[] { "itemImage", "itemText" }, new int[] {R.id.item_image, R.id.item_text });
		return simperAdapter;
	}
}
