/*
 * Shows a zoomable image view sized to the screen. createContentView inflates the detail layout,
 * hands the display metrics to the TouchImageView and installs a loader, and setupViews then
 * starts that loader.
 */
package com.solvolor.ui.gongju;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solvolor.base.activity.BaseFragment;
import com.solvolor.ui.R;
import com.solvolor.view.TouchImageView;

public class GongjuDetailFragment extends BaseFragment {
    private Bitmap bitmap;
    private TouchImageView touchImage;

    public GongjuDetailFragment() {}

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = null;

        // With no container nothing is inflated and null is returned, so no loader is set either.
        if (container != null) {
            DisplayMetrics metrics  = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

            contentView = inflater.inflate(R.layout.gongju_detail, container, false);

            touchImage = (TouchImageView) contentView.findViewById(R.id.touch_img);
            // The usable height is the screen height less 80 pixels, so on a 1280-pixel screen the
            // view gets 1200.
            touchImage.setDisplaySize(metrics.widthPixels, metrics.heightPixels-80);

            setLoader(new GongjuDetailDataCallback(this));
        }

        return contentView;
    }

    @Override
    protected void setupViews() {
        loadDataAsync(0, true);
    }
}
