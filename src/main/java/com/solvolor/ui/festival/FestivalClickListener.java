/*
 * Click handler that hides the soft keyboard for the tapped view and then reapplies the fragment's
 * filter, so the list is searched again.
 */
package com.solvolor.ui.festival;

import android.view.View;

/**
 * 回车点击事件
 */
class FestivalClickListener implements View.OnClickListener {
    final FestivalListFragment fragment;

    FestivalClickListener(FestivalListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        //隐藏键盘时进行重新搜索
        fragment.hideKeyboard(view);
        fragment.applyFilter();
    }
}
