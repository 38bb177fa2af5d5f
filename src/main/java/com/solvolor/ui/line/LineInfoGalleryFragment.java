/*
 * Reads the URL array once when the view is made and gives the ViewPager one page per entry, built
 * when it is needed. Each page first shows the list_default placeholder. A full URL is then loaded
 * by AsyncImageView, while a bare name is read from the saved file at once.
 */
package com.solvolor.ui.line;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.solvolor.base.activity.BaseFragment;
import com.solvolor.common.AppConstants;
import com.solvolor.common.FileUtil;
import com.solvolor.ui.R;
import com.solvolor.ui.widget.AsyncImageView;

/**
 * 图片展示: the images passed in "imageUrl", one page each. A full URL is loaded; a bare file name
 * is the picture the detail page saved, ROOT_DIR + imageType + "/" + ID + "/" + name.
 */
public class LineInfoGalleryFragment extends BaseFragment {
	private String[] imageUrls;

	@Override
	protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (container == null) {
			// With no container, no view, pager or loader is set up.
			return null;
		}
		View view = inflater.inflate(R.layout.line_gallery, container, false);
		imageUrls = getArguments().getStringArray("imageUrl");
		ViewPager viewPager = (ViewPager) view.findViewById(R.id.viewpager);
		viewPager.setAdapter(new GalleryPagerAdapter());
		setLoader(new GalleryTaskCallback(this));
		return view;
	}

	@Override
	protected void setupViews() {
		loadDataAsync();
	}

	private final class GalleryPagerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			// Counts the array read in createContentView, so the pager is only used after that
			// read.
			return imageUrls.length;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// The page object is the image view itself, so identity is the match.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			AsyncImageView imageView = new AsyncImageView(getActivity());
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			// The placeholder stays if the download has not arrived or the saved file cannot be
			// read.
			imageView.setImageResource(R.drawable.list_default);
			String url = imageUrls[position];
			// Anything with a scheme separator is fetched. Any other entry is taken as a file name
			// under the saved-picture folder built from the "imageType" and "ID" arguments.
			if (url.contains("://")) {
				imageView.setUrl(url);
			} else {
				Bitmap saved = FileUtil.loadBitmap(AppConstants.ROOT_DIR + getArguments().getString("imageType") + "/"
						+ getArguments().getString("ID"), url);
				if (saved != null) {
					imageView.setImageBitmap(saved);
				}
			}
			container.addView(imageView);
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Pages are not cached, so a page that is scrolled away and comes back is rebuilt and
			// loaded again.
			container.removeView((View) object);
		}
	}
}
