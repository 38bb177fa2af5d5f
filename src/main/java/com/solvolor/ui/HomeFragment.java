/*
 * Builds the home screen from a fixed grid of thirteen navigation tiles and an advertisement pager
 * whose pages, dots and title follow the adverts list. createContentView calls initViews, which
 * wires the grid and pager and starts MyLocationService; setupViews then loads data through
 * HomeAdsLoader. loadImages allocates bitmaps, builds one ImageView and one dot per advert, and
 * takes each image from the file cache or from a BitmapLoadTask. It then schedules
 * HomeAutoScroller for 3 seconds later. The adverts, imageViews, dotViews and bitmaps lists share
 * the same index.
 */
package com.solvolor.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvolor.base.activity.BaseFragment;
import com.solvolor.base.activity.ViewEventListener;
import com.solvolor.common.AppConstants;
import com.solvolor.common.FileUtil;
import com.solvolor.model.Advertisement;
import com.solvolor.model.ViewItem;
import com.solvolor.services.MyLocationService;
import com.solvolor.ui.activity.AdvertisingActivity;
import com.solvolor.ui.adapter.LabelGridAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页Fragment
 */
public class HomeFragment extends BaseFragment implements
		AdapterView.OnItemClickListener {
	public static final String ACTION="com.solvolor.ui.HomeFragment";
	/**
	 * Starts empty in initViews. loadImages and onPageSelected index it in step with imageViews
	 * and dotViews.
	 */
	List<Advertisement> adverts = null;
	private List<ImageView> imageViews = null;
	private List<View> dotViews = null;
	private TextView titleView = null;
	ViewPager viewPager = null;
	// GridView
	private GridView gridView;
	private List<ViewItem> items;
	private LabelGridAdapter gridAdapter;
	/**
	 * Allocated in loadImages with one slot per advert and written through the synchronized
	 * setBitmap. A slot stays null until its image arrives.
	 */
	public Bitmap[] bitmaps;
	/**
	 * Screen width in pixels. Downloaded images wider than this are scaled down to it.
	 */
	private int width;

	PageAdapter pageAdapter = null;

	Handler mHandler = null;
	/**
	 * Posted 3 seconds after loadImages and removed in onDestroyView.
	 */
	Runnable autoScrollRunnable = new HomeAutoScroller(this);
	private LinearLayout dotContainer = null;
	private boolean autoPlay = true;

	@Override
	protected View createContentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View contentView = null;
		// With no container, nothing is inflated and no loader is set, so the fragment returns a
		// null view.
		if (container != null) {
			contentView = inflater.inflate(R.layout.home_fragment, container,
					false);
			initViews(contentView);
			setLoader(new HomeAdsLoader(this));
		}
		return contentView;
	}

	@Override
	protected void setupViews() {
		loadDataAsync();
	}

	private void initViews(View contentView) {
		adverts = new ArrayList<Advertisement>();
		items = new ArrayList<ViewItem>();
		dotContainer = (LinearLayout) contentView.findViewById(R.id.custom_space);
		// Initialize grid view
		initGridItems();
		// Initialize view pager
		width = getActivity().getWindowManager().getDefaultDisplay().getWidth();
		viewPager = (ViewPager) contentView.findViewById(R.id.viewpager);
		titleView = (TextView) contentView.findViewById(R.id.article_title);
		gridView = (GridView) contentView.findViewById(R.id.grid_view);
		gridAdapter = new LabelGridAdapter(getActivity(), items);
		gridView.setAdapter(gridAdapter);
		gridView.setOnItemClickListener(this);
		mHandler = new Handler();
		imageViews = new ArrayList<ImageView>();
		dotViews = new ArrayList<View>();
		pageAdapter = new PageAdapter();
		viewPager.setAdapter(pageAdapter);
		viewPager.setOnPageChangeListener(new PageChangeListener());
		// Starts the location service by its action; setPackage limits the intent to this app's
		// package.
		getActivity().startService(new Intent(MyLocationService.ACTION).setPackage(getActivity().getPackageName()));
	}

	/** Initialize grid items */
	private void initGridItems() {
		// Each item pairs an icon, an activity name string that onItemClick uses as the intent
		// action, and a label. The order of calls here is the order of the grid.
		items.add(new ViewItem(R.drawable.ic_home_nav_1_off,
				"com.solvolor.ui.introduction.IntroductionActivity",
				getString(R.string.tab_girdview_01)));
		items.add(new ViewItem(R.drawable.ic_home_nav_2_off,
				"com.solvolor.ui.line.LinesListActivity",
				getString(R.string.tab_girdview_02)));
		items.add(new ViewItem(R.drawable.ic_home_nav_3_off,
				"com.solvolor.ui.sightseeing.SightseeingGridViewListActivity",
				getString(R.string.tab_girdview_03)));
		items.add(new ViewItem(R.drawable.ic_home_nav_4_off,
				"com.solvolor.ui.gonglue.kaGuanActivity",
				getString(R.string.tab_girdview_04)));
		items.add(new ViewItem(R.drawable.ic_home_nav_5_off,
				"com.solvolor.ui.banshouli.BanshouliActivity",
				getString(R.string.tab_girdview_05)));
		items.add(new ViewItem(R.drawable.ic_home_nav_6_off,
				"com.solvolor.ui.hotels.HotelsListActivity",
				getString(R.string.tab_girdview_06)));
		items.add(new ViewItem(R.drawable.ic_home_nav_7_off,
				"com.solvolor.ui.restaurants.RestaurantsListActivity",
				getString(R.string.tab_girdview_07)));
		items.add(new ViewItem(R.drawable.ic_home_nav_8_off,
				"com.solvolor.ui.shopping.ShoppingGridViewActivity",
				getString(R.string.tab_girdview_08)));
		items.add(new ViewItem(R.drawable.ic_home_nav_9_off,
				"com.solvolor.ui.leisure.LeisureGridViewActivity",
				getString(R.string.tab_girdview_09)));
		items.add(new ViewItem(R.drawable.ic_home_nav_10_off,
				"com.solvolor.ui.festival.FestivalListActivity",
				getString(R.string.tab_girdview_10)));
		items.add(new ViewItem(R.drawable.ic_home_nav_11_off,
				"com.solvolor.ui.weibo.WeiboActivity",
				getString(R.string.tab_girdview_11)));
		items.add(new ViewItem(R.drawable.ic_home_nav_12_off,
				"com.solvolor.ui.weixin.WeiXinActivity",
				getString(R.string.tab_girdview_12)));
		items.add(new ViewItem(R.drawable.ic_home_nav_13_off,
				"com.solvolor.ui.mymap.MyMapActivity",
				getString(R.string.tab_girdview_13)));
	}

	@Override
	public void onDestroyView() {
		if (mHandler != null) {
			// Stops auto-scrolling once the views are gone, so the runnable does not touch a
			// destroyed pager.
			mHandler.removeCallbacks(autoScrollRunnable);
		}
		super.onDestroyView();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		switch (parent.getId()) {
		case R.id.grid_view:
			ViewItem e = items.get(position);
			// A tile with a null action string launches nothing.
			if (e.text != null) {
				Intent intent = new Intent();
				// The class-name string is used as an action, so it resolves only if some activity
				// declares a matching intent filter; otherwise startActivity throws
				// ActivityNotFoundException.
				intent.setAction(e.text);
				Bundle bundle = new Bundle();
				// The tile's label travels under the extra key extra_name_name.
				bundle.putString("extra_name_name",
						e.title);
				intent.putExtras(bundle);
				getActivity().startActivity(intent);
			}
			break;
		default:
		}
	}

	/**
	 * Serves the prebuilt ImageViews by position instead of creating views. handleEvent accepts
	 * every event and does nothing else.
	 */
	final class PageAdapter extends PagerAdapter implements ViewEventListener {
		private PageAdapter() {
		}

		@Override
		public boolean handleEvent(View sender, int type, int arg1, int arg2,
				int arg3) {
			return true;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes the same view instance that instantiateItem added for this position.
			container.removeView(imageViews.get(position));
		}

		public Object instantiateItem(ViewGroup container, int position) {
			ImageView view = imageViews.get(position);
			// bitmaps must already be allocated here. A slot whose image is still loading holds
			// null, and its view keeps the placeholder.
			if (bitmaps[position] != null) {
				view.setImageBitmap(bitmaps[position]);
			}
			container.addView(view);
			return view;
		}

		public int getCount() {
			// The page count follows imageViews, so pages appear only after loadImages adds the
			// views and calls notifyDataSetChanged.
			return (imageViews != null) ? imageViews.size() : 0;
		}

		public boolean isViewFromObject(View arg0, Object arg1) {
			// An identity check works because instantiateItem returns the view itself as the key.
			return (arg0 == arg1);
		}
	}

	private class PageChangeListener implements ViewPager.OnPageChangeListener {
		
		/**
		 * Starts at 0, so the first selection resets dot 0.
		 */
		private int lastPosition = 0;

		public void onPageScrollStateChanged(int arg0) {

		}

		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		public void onPageSelected(int index) {
			// Example: moving from page 0 to page 2 shows advert 2's title, resets dot 0 to
			// dot_normal, focuses dot 2, and sets lastPosition to 2.
			titleView.setText(adverts.get(index).title);
			dotViews.get(lastPosition).setBackgroundResource(
					R.drawable.dot_normal);
			dotViews.get(index).setBackgroundResource(
					R.drawable.dot_focused);
			lastPosition = index;
		}
	}

	/**
	 * Downloads one advert image on a worker thread, then stores, caches and shows it on the main
	 * thread.
	 */
	private final class BitmapLoadTask extends AsyncTask<String, Void, Bitmap> {
		private ImageView imageView;
		private int position;
		private Advertisement advert;

		public BitmapLoadTask(int position, ImageView imageView,
				Advertisement advert) {
			this.imageView = imageView;
			this.advert = advert;
			this.position = position;

		}

		@Override
		protected Bitmap doInBackground(String... args) {
			return loadBitmap(args);
		}

		protected Bitmap loadBitmap(String... args) {
			Bitmap bmp = null;
			try {
				String url = args[0];
				bmp = (Bitmap) FileUtil.loadFromUrl(url, Bitmap.class);
				// Example: with width 720, a 1080-pixel-wide image is scaled to 720. The old
				// bitmap is recycled only when scaleToWidth returned a different object; recycling
				// the returned bitmap would leave nothing to show.
				if (bmp != null && bmp.getWidth() > width) {
					Bitmap old = bmp;
					bmp = FileUtil.scaleToWidth(old, width);
					if (bmp != old) {
						old.recycle();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				// Any failure yields null, so the view keeps its placeholder and nothing is
				// cached.
				bmp = null;
			}
			return bmp;
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);
			if (result != null) {
				// The slot is filled so that instantiateItem shows this image if the page is
				// rebuilt later. The image is then saved under CACHE_ROOT_DIR, the advert's tag
				// and its ids as a .png.
				setBitmap(position, result);
				FileUtil.saveBitmap(result,
						AppConstants.CACHE_ROOT_DIR + advert.getTag() + "/"
								+ advert.ids + ".png");
				// Also set directly, because the view may already be on screen in the pager.
				imageView.setImageBitmap(result);
			}
		}
	}

	public void loadAdvertImage(Advertisement advert, int index) {
		// A cached bitmap only fills the slot synchronously. It shows because loadImages calls
		// notifyDataSetChanged after this, and instantiateItem applies the slot.
		Bitmap bitmap = FileUtil.loadCachedBitmap(advert);
		if (bitmap != null) {
			setBitmap(index, bitmap);
		} else {
			new BitmapLoadTask(index, imageViews.get(index), advert)
					.execute(adverts.get(index).image);
		}
	}

	/**
	 * Synchronized because both the cache path and the tasks' onPostExecute write slots through
	 * here.
	 */
	synchronized public void setBitmap(int position, Bitmap bitmap) {
		this.bitmaps[position] = bitmap;
	}

	final void loadImages() {
		// A new array sized to adverts replaces any earlier one.
		bitmaps = new Bitmap[adverts.size()];
		// 初始化ad区域的条目个数
		for (int i = 0; i < adverts.size(); i++) {
			ImageView imageView = new ImageView(getActivity());
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageView.setLayoutParams(new Gallery.LayoutParams(
					Gallery.LayoutParams.FILL_PARENT,
					Gallery.LayoutParams.WRAP_CONTENT));
			imageView.setOnClickListener(new ImageClickListener(i));
			// Each view shows the list_default placeholder until its image is set.
			imageView.setImageBitmap(BitmapFactory.decodeResource(
					getResources(), R.drawable.list_default));
			imageViews.add(imageView);
			View dotView = new View(getActivity());
			LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(
					14, 14);
			params.setMargins(3, 0, 3, 0);
			dotView.setLayoutParams(params);
			dotView.setBackgroundResource(R.drawable.dot_normal);
			dotContainer.addView(dotView);
			dotViews.add(dotView);
			loadAdvertImage(adverts.get(i), i);
		}
		// The first auto-scroll runs 3000 ms after the pages are built.
		mHandler.postDelayed(autoScrollRunnable, 3000);
		// Notifies only after every view exists, so the pager sees the full count at once.
		pageAdapter.notifyDataSetChanged();
	}

	private final class ImageClickListener implements View.OnClickListener {
		private int position;

		public ImageClickListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			if (v instanceof ImageView) {
				Advertisement advert = adverts.get(position);
				// Only adverts with a non-blank link open AdvertisingActivity, passing the url and
				// title as extras.
				if (!advert.linkUrl.trim().equals("")) {
					Intent intent = new Intent();
					intent.putExtra("url", advert.linkUrl);
					intent.putExtra("title", advert.title);
					intent.setClass(HomeFragment.this.getActivity(),
							AdvertisingActivity.class);
					startActivity(intent);
				}
			}
		}
	}
}
