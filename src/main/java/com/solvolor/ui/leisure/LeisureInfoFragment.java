/*
 * Shows the detail screen for one leisure entry: an auto-scrolling image carousel with dot
 * indicators and caption, the entry's name, type, phone and address, and actions for calling, map,
 * favorites, trip list, sharing and a full description. createContentView wires the views and
 * installs LeisureInfoLoadCallback as loader, and setupViews starts the async load. showDetail,
 * given an entry, builds one ImageView and one dot per image URL, fills the text fields and starts
 * the 3000 ms scroll loop. Images come from a local cache or are downloaded by BitmapLoadTask, and
 * both paths write into the bitmaps array by page position, which ImagePagerAdapter reads when
 * creating pages.
 */
package com.solvolor.ui.leisure;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Gallery.LayoutParams;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.umeng.socialize.controller.UMSocialService;
import com.solvolor.base.activity.BaseFragment;
import com.solvolor.business.weibo.MyWeiboShare;
import com.solvolor.common.AppConstants;
import com.solvolor.common.FileUtil;
import com.solvolor.database.FavoriteDao;
import com.solvolor.database.TripDao;
import com.solvolor.model.Banner;
import com.solvolor.model.Leisure;
import com.solvolor.ui.R;
import com.solvolor.ui.line.LineInfoGalleryActivity;
import com.solvolor.ui.mymap.MapInfoActivity;
import com.solvolor.ui.restaurants.RestaurantsIntroductionActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LeisureInfoFragment extends BaseFragment implements
		OnClickListener, OnItemClickListener {
	/**
	 * One Banner per image URL, aligned by index with imageViews and dotViews; the page listener
	 * reads captions from it and AutoScrollTask uses its size to find the last page.
	 */
	List<Banner> items = null;
	private List<ImageView> imageViews = null;
	private List<View> dotViews = null;
	private TextView titleText = null;
	ViewPager viewPager = null;
	ImagePagerAdapter pagerAdapter = null;
	private int width;
	private LinearLayout dotContainer = null;
	public TextView nameText, typeText, telText, addressText;
	/**
	 * Created in createContentView; runs the scroll loop, so scrollRunnable must be removed from
	 * it in onDestroyView.
	 */
	Handler mHandler = null;
	/**
	 * Entry whose id, tag, images, coordinates and content the click handlers read; starts as an
	 * empty Leisure.
	 */
	Leisure leisureInfo = new Leisure();
	Leisure placeholderInfo = new Leisure();
	FavoriteDao favStore;
	public RadioButton favButton;
	/**
	 * Mirrors whether id is stored in favStore; onClick branches on it to delete at once or to ask
	 * before saving.
	 */
	public boolean favored;
	public RadioButton tripButton;
	public boolean tripAdded;
	TripDao tripStore;
	private GridView shareGrid;
	PopupWindow sharePopup;
	UMSocialService shareService;
	private LayoutInflater inflater;
	/**
	 * A single instance, so postDelayed, removeCallbacks and AutoScrollTask's repost all refer to
	 * the same runnable.
	 */
	Runnable scrollRunnable = new AutoScrollTask(this);

	/**
	 * Returns null when there is no container, so no view is built. Otherwise inflates the layout,
	 * records the screen width used to downscale images, creates the lists before the pager
	 * adapter that reads them, and wires each action view to onClick.
	 */
	@Override
	protected View createContentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		if (container == null) {
			return null;
		}

		View view = inflater.inflate(R.layout.leisure, container, false);
		this.inflater = inflater;
		// id must be set before refreshFavState and refreshTripState run below, because both look
		// it up in their stores.
		id = getActivity().getIntent().getStringExtra("ID");
		shareService = com.umeng.socialize.controller.UMServiceFactory.getUMSocialService("com.umeng.share");
		width = getActivity().getWindowManager().getDefaultDisplay().getWidth();

		viewPager = (ViewPager) view.findViewById(R.id.leisure_viewpager);
		titleText = (TextView) view.findViewById(R.id.article_title);
		dotContainer = (LinearLayout) view.findViewById(R.id.custom_space);

		mHandler = new Handler();

		items = new ArrayList<Banner>();
		imageViews = new ArrayList<ImageView>();
		dotViews = new ArrayList<View>();
		pagerAdapter = new ImagePagerAdapter();
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(new PageChangeListener());

		RelativeLayout telLayout = (RelativeLayout) view
				.findViewById(R.id.detail_tel);
		telLayout.setOnClickListener(this);
		RelativeLayout mapLayout = (RelativeLayout) view
				.findViewById(R.id.detail_map);
		mapLayout.setOnClickListener(this);
		RadioButton shareButton = (RadioButton) view
				.findViewById(R.id.detail_share);
		shareButton.setOnClickListener(this);
		favButton = (RadioButton) view.findViewById(R.id.detail_fav);
		favButton.setOnClickListener(this);
		tripButton = (RadioButton) view.findViewById(R.id.detail_trip);
		tripButton.setOnClickListener(this);

		nameText = (TextView) view.findViewById(R.id.leisure_name);
		typeText = (TextView) view.findViewById(R.id.leisure_type);
		telText = (TextView) view.findViewById(R.id.leisure_tel);
		addressText = (TextView) view.findViewById(R.id.leisure_address);
		RelativeLayout infoLayout = (RelativeLayout) view
				.findViewById(R.id.leisure_info);
		infoLayout.setOnClickListener(this);

		favStore = new FavoriteDao(getActivity());
		tripStore = new TripDao(getActivity());
		// The prompt view belongs to the activity layout rather than this fragment's view, so it
		// is found through getActivity().
		TextView promptText = (TextView) getActivity().findViewById(
				R.id.prompt_tv);
		promptText.setOnClickListener(new MapSearchClickListener(this));
		refreshFavState();
		refreshTripState();

		setLoader(new LeisureInfoLoadCallback(this));

		return view;
	}

	/**
	 * For each image URL adds a Banner, a placeholder ImageView whose click opens the gallery, and
	 * a 14x14 dot, keeping the three lists aligned by index. bitmaps is replaced by an array sized
	 * to the URL count before any loadImage call writes into it, so positions 0 to count-1 are
	 * always valid slots.
	 */
	public void showDetail(Leisure detail) {
		if (detail.getImgUrl() != null) {
			String[] urlList = detail.getImgUrl();
			int urlCount = urlList.length;
			bitmaps = new Bitmap[urlCount];
			for (int i = 0; i < urlCount; ++i) {
				Banner item = new Banner();
				item.image = urlList[i];
				items.add(item);
				ImageView imageView = new ImageView(getActivity());
				imageView.setImageResource(R.drawable.list_default);
				imageView.setScaleType(ScaleType.FIT_XY);
				imageView.setLayoutParams(new LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
				imageView.setOnClickListener(new ImageClickListener(i));
				imageViews.add(imageView);

				// page indicator dot
				View dotView = new View(getActivity());
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						14, 14);
				layoutParams.setMargins(3, 0, 3, 0);
				dotView.setLayoutParams(layoutParams);
				dotView.setBackgroundResource(R.drawable.dot_normal);
				dotContainer.addView(dotView);
				dotViews.add(dotView);
				urlList[i] = "http://" + detail.getImgBase() + urlList[i];
				loadImage(detail, urlList[i], i);
			}
		}
		nameText.setText(detail.getProName());
		addressText.setText(detail.getAddress());
		telText.setText(detail.getLinkTel());
		typeText.setText(detail.getProType());
		// Starts the carousel loop, which AutoScrollTask keeps reposting; notifyDataSetChanged
		// then lets the pager pick up the new page count.
		mHandler.postDelayed(scrollRunnable, 3000);
		pagerAdapter.notifyDataSetChanged();
	}

	public Bitmap[] bitmaps;

	/**
	 * Opens the gallery with leisureInfo's id, tag and image list, whichever page was tapped.
	 */
	private final class ImageClickListener implements OnClickListener {
		private int imageIndex;

		public ImageClickListener(int imageIndex) {
			super();
			this.imageIndex = imageIndex;
		}

		@Override
		public void onClick(View v) {
			if (!(v instanceof ImageView)) {
				return;
			}

			LineInfoGalleryActivity.start(getActivity(), "图片展示",
					leisureInfo.getId(), leisureInfo.getTag(),
					leisureInfo.getImgUrl());
		}
	}

	/**
	 * Re-reads favorite status for id and syncs favored, the button label and its checked state;
	 * onClick calls it after every favorite tap so the self-checking RadioButton is reset to what
	 * the store holds.
	 */
	public void refreshFavState() {
		if (favStore.isFavorite(id)) {
			favored = true;
			favButton.setText(R.string.faved);
		} else {
			favored = false;
			favButton.setText(R.string.fav);
		}
		favButton.setChecked(favored);
	}

	public void refreshTripState() {
		if (tripStore.existsTrip(id)) {
			tripAdded = true;
			tripButton.setText(R.string.diyed);
		} else {
			tripAdded = false;
			tripButton.setText(R.string.diy);
		}
		tripButton.setChecked(tripAdded);
	}

	/**
	 * Entry id read from the intent extra "ID"; the key for favorite and trip lookups.
	 */
	public String id;

	@Override
	protected void setupViews() {
		loadDataAsync();
	}

	@Override
	public void onDestroyView() {
		if (mHandler != null) {
			// Stops the carousel loop; otherwise the pending runnable would keep paging a
			// destroyed view.
			mHandler.removeCallbacks(scrollRunnable);
		}
		super.onDestroyView();
	}

	/**
	 * Dispatches by view id. Tel asks for confirmation before CallClickListener acts. Fav and trip
	 * delete the stored record at once when already set, but adding goes through a confirmation
	 * dialog, and a tap within 800 ms of the previous one only restores the button state. Share
	 * registers the share platforms with the social SDK and shows a bottom popup grid of channels.
	 * Map opens only for a positive latitude, and the info row opens the entry's full content.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.detail_tel:
			DialogInterface.OnClickListener callListener = new CallClickListener(
					this);
			AlertDialog.Builder callDialog = new AlertDialog.Builder(
					getActivity());
			callDialog.setMessage(getString(R.string.ensure_calling));
			callDialog.setPositiveButton(getString(R.string.message_confirm),
					callListener);
			callDialog.setNegativeButton(R.string.message_cancel, null);
			callDialog.show();
			break;
		case R.id.detail_fav:
			if (favored) {
				favStore.deleteFavorite(id);
				favored = false;
				favButton.setChecked(favored);
				favButton.setText(R.string.fav);
			} else {
				// ignore repeated taps within 800 ms
				if (FileUtil.isFastDoubleClick(800)) {
					// A RadioButton checks itself on tap, so its state is reset to favored before
					// leaving.
					favButton.setChecked(favored);
					break;
				}
				DialogInterface.OnClickListener saveListener = new FavoriteSaveListener(
						this);
				DialogInterface.OnClickListener cancelListener = new FavoriteCancelListener(
						this);
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(
						getActivity());
				alertDialog.setTitle(getString(R.string.favorite_message_title));
				alertDialog.setMessage(getString(R.string.favorite_message_content));
				alertDialog.setPositiveButton(
						getString(R.string.message_confirm), saveListener);
				alertDialog.setNegativeButton(R.string.message_cancel,
						cancelListener);
				alertDialog.show();
			}
			// Runs after both branches; on the dialog path the store is not yet changed, so the
			// button returns to its stored, unchecked state.
			refreshFavState();
			break;
		case R.id.detail_trip:
			if (tripAdded) {
				tripStore.deleteTrip(id);
				tripAdded = false;
				tripButton.setChecked(tripAdded);
				tripButton.setText(R.string.diy);
			} else {
				if (FileUtil.isFastDoubleClick(800)) {
					tripButton.setChecked(tripAdded);
					break;
				}
				DiyFavoriteSaveListener diySaveListener = new DiyFavoriteSaveListener(
						this);
				DiyFavoriteCancelListener diyCancelListener = new DiyFavoriteCancelListener(
						this);
				AlertDialog.Builder diyDialog = new AlertDialog.Builder(
						getActivity());
				diyDialog.setTitle(getString(R.string.trip_message_title));
				diyDialog.setMessage(getString(R.string.trip_message_content));
				diyDialog.setPositiveButton(
						getString(R.string.message_confirm), diySaveListener);
				diyDialog.setNegativeButton(R.string.message_cancel,
						diyCancelListener);
				diyDialog.show();
			}
			refreshTripState();
			break;
		case R.id.detail_share:
			com.umeng.socialize.weixin.controller.UMWXHandler wxHandler = new com.umeng.socialize.weixin.controller.UMWXHandler(
					getActivity(), "YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
			wxHandler.addToSocialSDK();
			com.umeng.socialize.weixin.controller.UMWXHandler wxCircleHanlder = new com.umeng.socialize.weixin.controller.UMWXHandler(
					getActivity(), "YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
			wxCircleHanlder.setToCircle(true);
			wxCircleHanlder.addToSocialSDK();
			com.umeng.socialize.sso.k qZoneHandler = new com.umeng.socialize.sso.k(
					getActivity(), "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
			qZoneHandler.addToSocialSDK();
			com.umeng.socialize.sso.b qqHandler = new com.umeng.socialize.sso.b(
					getActivity(), "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
			qqHandler.addToSocialSDK();

			// Inflated without a parent, so the popup's size comes from the PopupWindow width and
			// height given below.
			View navView = inflater.inflate(R.layout.popupwindow,
					null);
			shareGrid = (GridView) navView.findViewById(R.id.gridview);
			SimpleAdapter rowsAdapter = buildShareAdapter(
					MyWeiboShare.SHARE_CHANNEL_NAMES,
					MyWeiboShare.SHARE_ICON_RES);
			shareGrid.setAdapter(rowsAdapter);
			sharePopup = new PopupWindow(navView,
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			sharePopup.setOutsideTouchable(false);
			sharePopup.setBackgroundDrawable(new BitmapDrawable());
			sharePopup.setFocusable(true);
			sharePopup.showAtLocation(v,
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			shareGrid.setOnItemClickListener(new ShareItemClickListener(this));
			break;
		case R.id.detail_map:
			// Latitude zero or below is treated as missing coordinates, so e.g. an entry with
			// latitude 0 opens no map.
			if (leisureInfo.getLatitude() > 0) {
				Intent intent = new Intent(getActivity(),
						MapInfoActivity.class);
				intent.putExtra("the_name", leisureInfo.getProName());
				intent.putExtra("the_type", 4);
				intent.putExtra("latitude", leisureInfo.getLatitude());
				intent.putExtra("longitude", leisureInfo.getLongitude());
				startActivity(intent);
			}
			break;
		case R.id.leisure_info:
			RestaurantsIntroductionActivity.openActivity(getActivity(),
					getString(R.string.leisure_info), leisureInfo.getContent());
			break;
		default:
			break;
		}
	}

	/**
	 * Looks up a cached bitmap by the URL's file name for this entry. A hit is stored straight
	 * into bitmaps without touching the ImageView, so it appears when the adapter instantiates
	 * that page; a miss starts a BitmapLoadTask for this position and view.
	 */
	public void loadImage(Leisure detail, String url, int position) {
		Bitmap bitmap = FileUtil.loadCachedBitmap(detail, FileUtil.getFileName(url));
		if (bitmap != null) {
			setBitmap(position, bitmap);
		} else {
			BitmapLoadTask bitmapTask = new BitmapLoadTask(position,
					imageViews.get(position), detail, url);
			bitmapTask.execute(url);
		}
	}

	/**
	 * Synchronized write of one slot; position must lie within bitmaps as sized by showDetail.
	 */
	public synchronized void setBitmap(int position, Bitmap bitmap) {
		bitmaps[position] = bitmap;
	}

	/**
	 * Downloads one image off the UI thread and, on success, stores it at its position, saves it
	 * under ROOT_DIR/tag/id/fileName so later loadImage calls find it, shows it in its ImageView
	 * and refreshes the pager.
	 */
	private final class BitmapLoadTask extends
			AsyncTask<String, Integer, Bitmap> {
		private ImageView imageView;
		private Leisure detail;
		private String imageUrl;
		private int position;

		public BitmapLoadTask(int position, ImageView imageView, Leisure detail,
				String imageUrl) {
			super();
			this.imageView = imageView;
			this.detail = detail;
			this.imageUrl = imageUrl;
			this.position = position;
		}

		@Override
		protected Bitmap doInBackground(String... params) {
			return decodeBitmap(params);
		}

		/**
		 * Fetches the URL as a Bitmap and scales it to the screen width only when wider: on a
		 * 1080-pixel screen a 1440-pixel image becomes 1080 wide while a 720-pixel one is kept.
		 * The original is recycled only when scaling returned a different object. Any exception
		 * yields null.
		 */
		protected Bitmap decodeBitmap(String... url) {
			Bitmap bitmap = null;
			try {
				bitmap = (Bitmap) FileUtil.loadFromUrl(url[0], Bitmap.class);
				if (bitmap != null && bitmap.getWidth() > width) {
					Bitmap newBitmap = FileUtil.scaleToWidth(bitmap, width);
					if (newBitmap != bitmap) {
						bitmap.recycle();
					}
					bitmap = newBitmap;
				}
			} catch (Exception e) {
				e.printStackTrace();
				bitmap = null;
			}

			return bitmap;
		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {
			super.onPostExecute(bitmap);
			if (bitmap != null) {
				setBitmap(position, bitmap);
				FileUtil.saveBitmap(bitmap,
						AppConstants.ROOT_DIR + detail.getTag() + "/"
								+ detail.getId() + "/"
								+ FileUtil.getFileName(imageUrl));
				imageView.setImageBitmap(bitmap);
				pagerAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Serves the prebuilt ImageViews by position; each view is added to and removed from the
	 * container directly and is itself the page key, which isViewFromObject checks by identity.
	 */
	final class ImagePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return imageViews != null ? imageViews.size() : 0;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(imageViews.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView imageView = imageViews.get(position);
			// Applies any bitmap already in this slot, which covers cache hits that loadImage
			// never set on the view.
			if (bitmaps[position] != null) {
				imageView.setImageBitmap(bitmaps[position]);
			}
			container.addView(imageView);

			return imageView;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

	}

	/**
	 * Keeps the caption and dots in step with the selected page: the dot at currentPosition goes
	 * back to normal and the new one is focused, e.g. moving from page 0 to 2 resets dot 0 and
	 * focuses dot 2.
	 */
	private final class PageChangeListener implements OnPageChangeListener {
		private int currentPosition = 0;

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			titleText.setText(items.get(position).title);
			dotViews.get(currentPosition).setBackgroundResource(
					R.drawable.dot_normal);
			dotViews.get(position)
					.setBackgroundResource(R.drawable.dot_focused);
			currentPosition = position;
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

	/**
	 * Builds one row per channel, pairing keys[i] with imageIds[i], and binds itemImage and
	 * itemText to the row layout's image and text views; imageIds must be at least as long as
	 * keys.
	 */
	private SimpleAdapter buildShareAdapter(String[] keys, int[] imageIds) {
		ArrayList<HashMap<String, Object>> rows = new ArrayList<HashMap<String, Object>>();
		for (int i = 0; i < keys.length; ++i) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("itemImage", imageIds[i]);
			map.put("itemText", keys[i]);
			rows.add(map);
		}
		return new SimpleAdapter(getActivity(), rows,
				R.layout.share_item_menu,
				new String[] { "itemImage",
						"itemText" }, new int[] {
						R.id.item_image, R.id.item_text });
	}
}
