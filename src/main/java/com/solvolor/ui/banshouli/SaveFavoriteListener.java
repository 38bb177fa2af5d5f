/*
 * Runs when the user confirms the favourite dialog in BanshouliInfoFragment. It builds a Favorite
 * from the fragment's product, stores it through favDao, and sets the fragment's favorited flag
 * and button. On any exception it clears the flag, unchecks the button and shows a toast.
 */
package com.solvolor.ui.banshouli;

import android.content.DialogInterface;
import android.widget.Toast;

import com.solvolor.model.Favorite;
import com.solvolor.ui.R;

/**
 * 确认后将伴手礼加入收藏
 */
class SaveFavoriteListener implements DialogInterface.OnClickListener {

	final BanshouliInfoFragment fragment;

    SaveFavoriteListener(BanshouliInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		try {
            // 将信息包装写入数据库
			Favorite item = new Favorite();
            item.setId(fragment.banshouli.getId()); // 伴手礼ID
            item.setBakType(fragment.banshouli.getProType());// 伴手礼类型
            item.setName(fragment.banshouli.getProName()); // 伴手礼名称
            // The image path is stored only when both imgBase and imgUrl are non-null, and the two
            // are joined with no separator.
            if (fragment.banshouli.getImgBase() != null && fragment.banshouli.getImgUrl() != null)
                item.setShowMap(fragment.banshouli.getImgBase() + fragment.banshouli.getImgUrl());
            item.setType(7);// 数据类型
            item.setPrice(fragment.banshouli.getPrice()); // 起价
            // Worth and the creation time are stored as strings, the time as milliseconds since
            // the epoch.
            item.setStar(fragment.banshouli.getWorth()+""); // 星级
            item.setCreateDate(System.currentTimeMillis() + "");//标记时间
            
            fragment.favDao.insertFavorite(item);// 存入数据库
			fragment.favorited = true;
			fragment.favButton.setChecked(fragment.favorited);
			fragment.favButton.setText(R.string.faved);
		} catch (Exception e) {
			// Any failure, including one inside insertFavorite, leaves the button unchecked to
			// match the unsaved state.
			fragment.favorited = false;
			fragment.favButton.setChecked(fragment.favorited);
			Toast.makeText(fragment.getActivity(), "保存出错!", Toast.LENGTH_SHORT).show();
		}
		
	}
}
