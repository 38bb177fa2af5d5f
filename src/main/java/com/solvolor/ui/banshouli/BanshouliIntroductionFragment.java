/*
 * Shows the introduction, size and material text of a Product taken from the hosting activity's
 * intent, then registers IntroductionLoadTask as the loader, which setupViews starts.
 */
package com.solvolor.ui.banshouli;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvolor.base.activity.BaseFragment;
import com.solvolor.model.Product;
import com.solvolor.ui.R;

/**
 * 伴手礼详情 
 */
public class BanshouliIntroductionFragment extends BaseFragment {

	private TextView introView;
	private TextView materialView;
	private TextView sizeView;
	private Product banshouli;

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        if (container == null) return null;
        View contentView = inflater.inflate(R.layout.banshouli_introduction, container, false);

		// Read from the activity's intent under "banshouli". If that extra is missing, banshouli
		// is null and the setText calls below throw NullPointerException.
		banshouli = (Product) getActivity().getIntent().getSerializableExtra("banshouli");
		
		introView = (TextView) contentView.findViewById(R.id.introduction);
		sizeView = (TextView) contentView.findViewById(R.id.prosize);
		materialView = (TextView) contentView.findViewById(R.id.promaterial);
		
		introView.setText(banshouli.getIntroduction());
		sizeView.setText(banshouli.getSize());
		materialView.setText(banshouli.getMaterial());

        setLoader(new IntroductionLoadTask(BanshouliIntroductionFragment.this));
        
        return contentView;
    }

    @Override
    protected void setupViews() {
        loadDataAsync(0, true);
    }

}
