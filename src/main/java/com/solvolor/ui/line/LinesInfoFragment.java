/*
 * Shows one route: its name, adult price and an auto-advancing image slideshow. It also shows a
 * favourite toggle backed by FavoriteDao and buttons for booking, notes, journey and sharing. The
 * route arrives through LinesInfoLoader, and showLine binds it to the views. The package-private
 * fields are shared with the helper classes given this fragment: the slide runnable, the favourite
 * dialog listeners and the share menu listener. Every click waits until the line field is set.
 */
package com.solvolor.ui.line;

import android.app.AlertDialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.solvolor.base.activity.BaseFragment;
import com.solvolor.business.weibo.MyWeiboShare;
import com.solvolor.common.FileUtil;
import com.solvolor.database.FavoriteDao;
import com.solvolor.model.Booking;
import com.solvolor.model.Line;
import com.solvolor.ui.R;
import com.solvolor.ui.widget.AsyncImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 线路详情
 */
public class LinesInfoFragment extends BaseFragment implements View.OnClickListener {

	Line line;
	String id;
	FavoriteDao favDao;
	/**
	 * Whether this route's id is in the favourites table. It is read once when the view is made,
	 * then changed by the fav button.
	 */
	boolean faved;
	RadioButton favRadio;
	ViewPager viewPager;
	/**
	 * One AsyncImageView per image URL, added by showLine. ImagePagerAdapter hands out these same
	 * view instances as pages.
	 */
	List<ImageView> imageItems;
	Handler mHandler;
	/**
	 * Posted by showLine 3000 ms after the images are added, and removed in onDestroyView.
	 */
	Runnable slideRunnable = new AutoScrollRunnable(this);
	UMSocialService shareService;
	PopupWindow sharePopup;
	PagerAdapter pagerAdapter;

	private LayoutInflater inflater;
	private TextView nameView;
	private TextView priceView;

	@Override
	protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (container == null) {
			return null;
		}
		View view = inflater.inflate(R.layout.line_info, container, false);
		this.inflater = inflater;
		shareService = UMServiceFactory.getUMSocialService("com.umeng.share");
		id = getActivity().getIntent().getStringExtra("ID");

		nameView = (TextView) view.findViewById(R.id.line_name);
		priceView = (TextView) view.findViewById(R.id.line_price);
		view.findViewById(R.id.detail_share).setOnClickListener(this);
		favRadio = (RadioButton) view.findViewById(R.id.detail_fav);
		favRadio.setOnClickListener(this);
		view.findViewById(R.id.line_important).setOnClickListener(this);
		view.findViewById(R.id.line_journey).setOnClickListener(this);
		view.findViewById(R.id.booking).setOnClickListener(this);

		imageItems = new ArrayList<ImageView>();
		viewPager = (ViewPager) view.findViewById(R.id.viewpager);
		pagerAdapter = new ImagePagerAdapter();
		viewPager.setAdapter(pagerAdapter);
		mHandler = new Handler();

		favDao = new FavoriteDao(getActivity());
		// The saved state decides both the check mark and the label, faved or fav.
		faved = favDao.isFavorite(id);
		favRadio.setChecked(faved);
		favRadio.setText(faved ? R.string.faved : R.string.fav);

		setLoader(new LinesInfoLoader(this));
		return view;
	}

	@Override
	protected void setupViews() {
		loadDataAsync();
	}

	/**
	 * 绑定数据到UI
	 */
	void showLine(Line line) {
		nameView.setText(line.getName());
		priceView.setText(getString(R.string.money_unit) + line.getMPrice());
		// With no image URLs, no pages are added and the slideshow timer never starts.
		if (line.getImageUrls() != null) {
			for (int i = 0; i < line.getImageUrls().length; i++) {
				AsyncImageView imageView = new AsyncImageView(getActivity());
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				imageView.setImageResource(R.drawable.list_default);
				imageView.setUrl(line.getImageUrls()[i]);
				// Each image shares this fragment's click handler, which routes any ImageView to
				// the gallery.
				imageView.setOnClickListener(this);
				imageItems.add(imageView);
			}
			mHandler.postDelayed(slideRunnable, 3000L);
		}
	}

	@Override
	public void onClick(View v) {
		// Each action uses the loaded route, so taps before line is set do nothing.
		if (line == null) {
			return;
		}
		// Checked before the id switch, so any clicked ImageView opens the gallery with the
		// route's id, tag and all image URLs.
		if (v instanceof ImageView) {
			LineInfoGalleryActivity.start(getActivity(), "图片展示", line.getId(), line.getTag(), line.getImageUrls());
			return;
		}
		switch (v.getId()) {
		case R.id.booking:
			// The route's getMPrice becomes the adult price and getCPrice the child price for the
			// first booking step.
			Booking booking = new Booking();
			booking.setId(line.getId());
			booking.setName(line.getName());
			booking.setAdultPrice(line.getMPrice());
			booking.setChildPrice(line.getCPrice());
			LineBookingFirstActivity.start(getActivity(), "预定", booking);
			break;
		case R.id.line_important:
			LineImportActivity.start(getActivity(), line.getName(), id);
			break;
		case R.id.line_journey:
			LineJourneyActivity.start(getActivity(), line.getName(), id);
			break;
		case R.id.detail_fav:
			// Unfaving needs no confirmation. It deletes the row and resets the button at once.
			if (faved) {
				favDao.deleteFavorite(id);
				faved = false;
				favRadio.setChecked(faved);
				favRadio.setText(R.string.fav);
			} else if (FileUtil.isFastDoubleClick(800L)) {
				// On a second tap within 800 ms, the RadioButton has already checked itself from
				// the click. It is set back to unfaved, and no dialog opens.
				favRadio.setChecked(faved);
			} else {
				// Saving asks first. The confirm and cancel listeners, given this fragment, handle
				// the answer.
				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				builder.setTitle(getString(R.string.favorite_message_title));
				builder.setMessage(getString(R.string.favorite_message_content));
				builder.setPositiveButton(getString(R.string.message_confirm), new FavoriteSaveListener(this));
				builder.setNegativeButton(R.string.message_cancel, new FavoriteCancelListener(this));
				builder.show();
			}
			break;
		case R.id.detail_share:
			// Registers WeChat chat, and with setToCircle also WeChat Moments, with the social SDK
			// before the menu is built.
			new UMWXHandler(getActivity(), "YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET").addToSocialSDK();
			UMWXHandler circleHandler = new UMWXHandler(getActivity(), "YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
			circleHandler.setToCircle(true);
			circleHandler.addToSocialSDK();
			new com.umeng.socialize.sso.k(getActivity(), "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY").addToSocialSDK();
			new com.umeng.socialize.sso.b(getActivity(), "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY").addToSocialSDK();

			View pview = inflater.inflate(R.layout.popupwindow, null);
			GridView gridview = (GridView) pview.findViewById(R.id.gridview);
			ArrayList<HashMap<String, Object>> items = new ArrayList<HashMap<String, Object>>();
			// Icons and names are parallel arrays indexed together. The loop is bounded by the
			// names array, so the icon array needs at least as many entries.
			for (int i = 0; i < MyWeiboShare.SHARE_CHANNEL_NAMES.length; i++) {
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("itemImage", MyWeiboShare.SHARE_ICON_RES[i]);
				map.put("itemText", MyWeiboShare.SHARE_CHANNEL_NAMES[i]);
				items.add(map);
			}
			gridview.setAdapter(new SimpleAdapter(getActivity(), items, R.layout.share_item_menu,
					new String[] { "itemImage", "itemText" }, new int[] { R.id.item_image, R.id.item_text }));
			gridview.setOnItemClickListener(new ShareItemClickListener(this));
			sharePopup = new PopupWindow(pview, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			// A background drawable together with focus lets a touch outside the popup, or the
			// back key, close it.
			sharePopup.setBackgroundDrawable(new BitmapDrawable());
			sharePopup.setFocusable(true);
			// Anchored to the share button's window, the popup appears at the bottom and centred.
			sharePopup.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		default:
			break;
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// mHandler is null when createContentView returned early for a missing container.
		if (mHandler != null) {
			// Stops pending slides so the runnable cannot run after the pager's view is gone.
			mHandler.removeCallbacks(slideRunnable);
		}
	}

	/**
	 * 图片ViewPager的Adapter
	 */
	private final class ImagePagerAdapter extends PagerAdapter {
		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public int getCount() {
			// Zero until showLine adds images.
			return imageItems.size();
		}

		@Override
		public void destroyItem(ViewGroup view, int position, Object object) {
			view.removeView((View) object);
		}

		@Override
		public Object instantiateItem(ViewGroup view, int position) {
			// The stored view is added back each time. destroyItem removes it first, so it never
			// has two parents.
			view.addView(imageItems.get(position));
			return imageItems.get(position);
		}
	}
}
