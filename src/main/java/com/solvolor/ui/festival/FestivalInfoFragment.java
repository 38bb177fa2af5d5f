/*
 * Shows one festival's detail: an auto-scrolling image pager with dot indicators, text fields for
 * its attributes, and share, favorite, schedule and mark actions. createContentView wires the
 * views and registers a loader, setupViews starts the load, and on completion bindFestival fills
 * parallel lists of banners, image views and dots plus a bitmap array, all indexed by image
 * position. Images come from a file cache or a background download, and both paths write into the
 * bitmaps array that the pager adapter reads. The favorite flag is kept in step with the DAO and
 * the radio button.
 */
package com.solvolor.ui.festival;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvolor.base.activity.BaseFragment;
import com.solvolor.business.weibo.MyWeiboShare;
import com.solvolor.common.AppConstants;
import com.solvolor.common.FileUtil;
import com.solvolor.database.FavoriteDao;
import com.solvolor.model.Banner;
import com.solvolor.model.Festival;
import com.solvolor.ui.R;
import com.solvolor.ui.line.LineInfoGalleryActivity;
import com.solvolor.ui.restaurants.RestaurantsIntroductionActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FestivalInfoFragment extends BaseFragment implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * Holds one Banner per image URL, in the same order as imageViews, dotViews and bitmaps; the
	 * page listener reads titles from it.
	 */
	List<Banner> articles = null;
	private List<ImageView> imageViews = null;
	private List<View> dotViews = null;
	private TextView titleView = null;
	ViewPager viewPager = null;
	FestivalPagerAdapter pagerAdapter = null;
	private LinearLayout dotLayout = null;
	Handler mHandler = null;
	/**
	 * Sized to the image count in bindFestival and null before that; a slot stays null until a
	 * cached or downloaded bitmap arrives.
	 */
	public Bitmap bitmaps[];
	/**
	 * Festival id, used for the detail request and for every favorite lookup, insert and delete.
	 */
	public String id;
	/**
	 * Starts as an empty Festival, so the click handlers have an object before the load completes.
	 */
	public Festival festival = new Festival();
	RadioButton favButton;
	/**
	 * True when the DAO holds a favorite for id; it mirrors the checked state of favButton.
	 */
	boolean faved;
	FavoriteDao favDao;
	private TextView proNameView;
	private TextView themeView;
	private TextView protypeView;
	private TextView dateView;
	private TextView activityView;
	/**
	 * Screen width in pixels; downloaded images wider than this are scaled down to it.
	 */
	private int width;
	@Override
	protected View createContentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		// With no container nothing is built, and none of the fields below are set.
		if (container == null) {
			return null;
		}
		View view = inflater
				.inflate(R.layout.festival, container, false);
		// Read from the activity intent rather than the fragment arguments; FestivalInfoActivity
		// puts the same ID extra in both.
		id = getActivity().getIntent().getStringExtra("ID");
		width = getActivity().getWindowManager().getDefaultDisplay().getWidth();
		viewPager = (ViewPager) view.findViewById(R.id.festival_viewpager);
		titleView = (TextView) view.findViewById(R.id.article_title);
		dotLayout = (LinearLayout) view.findViewById(R.id.custom_space);
		mHandler = new Handler();
		articles = new ArrayList<Banner>();
		imageViews = new ArrayList<ImageView>();
		dotViews = new ArrayList<View>();
		// The adapter is attached while the lists are still empty, so the pager shows no pages
		// until bindFestival fills them.
		pagerAdapter = new FestivalPagerAdapter();
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(new PageChangeListener());
		Button shareButton = (Button) view
				.findViewById(R.id.detail_share);

		shareButton.setOnClickListener(this);
		favButton = (RadioButton) view.findViewById(R.id.detail_fav);
		favButton.setOnClickListener(this);
		proNameView = (TextView) view
				.findViewById(R.id.festival_proname);
		themeView = (TextView) view
				.findViewById(R.id.festival_theme);
		protypeView = (TextView) view
				.findViewById(R.id.festival_protype);
		dateView = (TextView) view.findViewById(R.id.festival_date);
		activityView = (TextView) view
				.findViewById(R.id.festival_activity);
		RelativeLayout scheduleButton = (RelativeLayout) view
				.findViewById(R.id.festival_schedule_btn);
		scheduleButton.setOnClickListener(this);
		RelativeLayout markButton = (RelativeLayout) view
				.findViewById(R.id.festival_mark_btn);
		markButton.setOnClickListener(this);
		favDao = new FavoriteDao(getActivity());
		// Needs favDao and id set just above; this runs before any festival data is loaded.
		refreshFavoriteState();
		// The loader's fetch starts only when setupViews calls loadDataAsync.
		setLoader(new FestivalDataLoader(this));
		return view;
	}

	public void bindFestival(Festival festival) {
		// With no image URLs, the pager and dots stay empty, but the text fields below are still
		// filled.
		if (festival.getImageUrls() != null) {
			String[] imageUrls = festival.getImageUrls();
			bitmaps = new Bitmap[imageUrls.length];
			int length = imageUrls.length;
			for (int i = 0; i < length; i++) {
				Banner banner = new Banner();
				banner.image = imageUrls[i];
				articles.add(banner);
				ImageView image = new ImageView(getActivity());
				image.setImageResource(R.drawable.list_default);
				image.setScaleType(ScaleType.FIT_XY);
				image.setLayoutParams(new Gallery.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
				// Each image keeps its index, and a click opens the gallery with all the URLs.
				image.setOnClickListener(new ImageClickListener(i));
				imageViews.add(image);

				View dotView = new View(getActivity());
				// Dots are 14x14 pixels with 3-pixel side margins.
				LayoutParams layoutParams = new LayoutParams(14, 14);
				layoutParams.setMargins(3, 0, 3, 0);
				dotView.setLayoutParams(layoutParams);
				dotView.setBackgroundResource(R.drawable.dot_normal);
				dotLayout.addView(dotView);
				dotViews.add(dotView);
				// A cache hit fills the bitmap slot at once, so bitmaps must already be allocated
				// and imageViews must already hold this index.
				loadImage(festival, imageUrls[i], i);
			}
		}
		// The text fields read this.festival; FestivalDataLoader assigns it before calling, so it
		// and the parameter refer to the same object.
		proNameView.setText(festival.getProName());
		themeView.setText(getString(R.string.festival_theme)
				+ this.festival.getTheme());
		protypeView.setText(getString(R.string.festival_type)
				+ this.festival.getImgUrl());
		// The second date part is appended, with its label, only when present; otherwise the date
		// line shows the first value alone.
		String proType = "";
		if (this.festival.getProType() != null) {
			proType = getString(R.string.festival_date_zhi)
					+ this.festival.getProType();
		}
		dateView.setText(getString(R.string.festival_date)
				+ this.festival.getData() + proType);
		activityView.setText(getString(R.string.festival_address)
				+ this.festival.getActivity());
		// Starts the three-second auto-scroll cycle, which AutoScrollTask keeps reposting until
		// onDestroyView removes it.
		mHandler.postDelayed(autoScrollTask, 3000);
		pagerAdapter.notifyDataSetChanged();

	}
	
	/**
	 * A single shared instance, so onDestroyView can remove the handler callbacks by reference.
	 */
	Runnable autoScrollTask = new AutoScrollTask(this);

	@Override
	public void onDestroyView() {
		// mHandler is null when createContentView returned early without a container.
		if (mHandler != null) {
			mHandler.removeCallbacks(autoScrollTask);
		}
		super.onDestroyView();
	}
	/**
	 * Uses the cached bitmap when one exists and otherwise downloads it. A cache hit sets only the
	 * array slot, and the adapter applies it when that page is instantiated.
	 */
	public void loadImage(Festival festival, String url, int position) {
		Bitmap cacheBitmap = FileUtil.loadCachedBitmap(festival, FileUtil.getFileName(url)); 
		if (cacheBitmap != null) {
			setBitmap(position, cacheBitmap);
		} else {
			new BitmapLoadTask(position, imageViews.get(position), festival, url).execute(url);
		}
	}
	/**
	 * Downloads one image off the main thread and scales it to the screen width. Back on the main
	 * thread, it stores the image in its bitmaps slot, saves it under ROOT_DIR/tag/id/file name
	 * and shows it in its image view.
	 */
	private final class BitmapLoadTask extends AsyncTask<String, Void, Bitmap> {
		private ImageView imageView;
		private Festival festival;
		private String imageUrl;
		private int position;

		public BitmapLoadTask(int position, ImageView imageView, Festival festival, String imageUrl) {
			this.imageView = imageView;
			this.festival = festival;
			this.imageUrl = imageUrl;
			this.position = position;
		}

		@Override
		protected Bitmap doInBackground(String... params) {
			Bitmap bitmap = null;
			try {
				bitmap = (Bitmap) FileUtil.loadFromUrl(params[0], Bitmap.class);
				if (bitmap != null) {
					if (bitmap.getWidth() > width) {
						Bitmap scaled = FileUtil.scaleToWidth(bitmap, width);
						// The original is recycled only when scaling produced a new object;
						// otherwise the bitmap about to be returned would be recycled.
						if (scaled != bitmap) {
							bitmap.recycle();
						}
						
						bitmap = scaled;
					}
				}
			} catch (Exception e) {
				// Any failure yields null, which onPostExecute ignores, so the placeholder image
				// stays.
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
				// Saved under the same path the share action builds for the first image.
				FileUtil.saveBitmap(bitmap, 
						AppConstants.ROOT_DIR + festival.getTag() + "/"+festival.getId() + "/" + FileUtil.getFileName(imageUrl));
				imageView.setImageBitmap(bitmap);
				pagerAdapter.notifyDataSetChanged();
			}
		}
	}
	/**
	 * Writes the array that the pager adapter reads; position must lie within the length set in
	 * bindFestival.
	 */
	public synchronized void setBitmap(int position, Bitmap bitmap) {
		bitmaps[position] = bitmap;		
	}
	/**
	 * Reloads the flag from the DAO for id and syncs the button's text and checked state with it.
	 */
	public void refreshFavoriteState() {
		if (favDao.isFavorite(id)) {
			faved = true;
			favButton.setText(R.string.faved);
		} else {
			faved = false;
			favButton.setText(R.string.fav);
		}
		favButton.setChecked(faved);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.detail_share: {
			// The path stays null when there are no image URLs, so the share gets no image;
			// otherwise it points at the first image's cache file.
			String path = null;
			String[] imageUrls = festival.getImageUrls();
			if (imageUrls != null) {
				String imageUrl = imageUrls[0];
				path = AppConstants.ROOT_DIR + festival.getTag() + "/"+festival.getId() + "/" + FileUtil.getFileName(imageUrl);
				File file = new File(path);
				file.exists();
			}
			MyWeiboShare share = new MyWeiboShare(getActivity(), "", path, "", "");
			share.share();
			break;
		}
		case R.id.detail_fav:
			if (faved) {
				//　是收藏的, 取消收藏
				favButton.setText(R.string.fav);
				// Removal happens at once without confirmation, unlike adding.
				favDao.deleteFavorite(id);
				faved = false;
				favButton.setChecked(faved);
			} else {
				//　未收藏
				if (FileUtil.isFastDoubleClick(800)) {
					favButton.setChecked(faved);
					return;
				}
				// The dialog listeners set faved and the button later, once the user chooses.
				ConfirmFavoriteListener confirmListener = new ConfirmFavoriteListener(this);
				CancelFavoriteListener cancelListener = new CancelFavoriteListener(this);
				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				builder.setTitle(getString(R.string.favorite_message_title));
				builder.setMessage(getString(R.string.favorite_message_content));
				builder.setPositiveButton(getString(R.string.message_confirm),
						confirmListener);
				builder.setNegativeButton(R.string.message_cancel, cancelListener);
				// Create and show
				builder.show();
			}
			// Runs as soon as the dialog is shown, before the user answers, so it reflects the
			// stored state at that moment.
			refreshFavoriteState();
			break;

		case R.id.festival_schedule_btn:
			// Schedule and mark texts open in the same introduction screen, each under its own
			// title.
			RestaurantsIntroductionActivity.openActivity(
					getActivity(),
					getString(R.string.festival_schedule),festival.getSchedule());
			break;
		case R.id.festival_mark_btn:
			RestaurantsIntroductionActivity.openActivity(
					getActivity(),
					getString(R.string.festival_mark),festival.getMark());
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

	/**
	 * Moves the focused dot from the previously selected page to the new one and shows that page's
	 * banner title.
	 */
	private class PageChangeListener implements ViewPager.OnPageChangeListener {
		/**
		 * Starts at 0 to match the first page, so the first selection unhighlights dot 0.
		 */
		private int currentPosition = 0;

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int position) {
			titleView.setText(articles.get(position).title);
			dotViews.get(currentPosition).setBackgroundResource(
					R.drawable.dot_normal);
			dotViews.get(position).setBackgroundResource(R.drawable.dot_focused);
			currentPosition = position;
		}
	}

	/**
	 * The pages are the prebuilt image views themselves. instantiateItem adds the view for a
	 * position and applies its bitmap if one has arrived, and destroyItem removes it again.
	 */
	final class FestivalPagerAdapter extends PagerAdapter {
		private FestivalPagerAdapter() {
		}

		@Override
		public int getCount() {
			// Stays zero until bindFestival adds image views.
			return imageViews != null ? imageViews.size() : 0;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(imageViews.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView image = imageViews.get(position);
			// bitmaps is allocated in bindFestival before any image view is added, so a non-zero
			// count means the array exists.
			if (bitmaps[position] != null) {
				image.setImageBitmap(bitmaps[position]);
			}
			container.addView(image);
			return image;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// instantiateItem returns the view itself, so identity comparison is enough.
			return arg0 == arg1;
		}
	}

	/**
	 * Opens the gallery with the festival's id, tag and full list of image URLs.
	 */
	private final class ImageClickListener implements View.OnClickListener {
		private int position;

		public ImageClickListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			if (v instanceof ImageView) {
				LineInfoGalleryActivity.start(
						getActivity(), 
						"图片展示", festival.getId(), 
						festival.getTag(),
						festival.getImageUrls());
			}
		}
	}

	@Override
	protected void setupViews() {
		// Triggers the loader registered in createContentView.
		loadDataAsync();
	}
}
