/*
 * Orders model items by a text field chosen by the type code, using a Chinese-locale Collator, and
 * reverses the order on request. Both objects must be instances of the class that matches the
 * type, or the cast throws.
 */
package com.solvolor.common;

import com.solvolor.model.Festival;
import com.solvolor.model.Hotel;
import com.solvolor.model.HotelData;
import com.solvolor.model.Leisure;
import com.solvolor.model.Line;
import com.solvolor.model.Product;
import com.solvolor.model.Restaurant;
import com.solvolor.model.Shopping;
import com.solvolor.model.Sightseeing;
import com.solvolor.model.TravelGuide;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

/**
 * 按汉字拼音排序
 */

public class ItemComparator implements Comparator {
	/**
	 * Codes 1 to 11 select the model class and field; code 3 compares restaurant introductions,
	 * not names. Any other code leaves both strings empty, so every pair compares equal.
	 */
	private int type;
	/**
	 * Only the exact string " DESC", including its leading space, gives descending order; any
	 * other value sorts ascending.
	 */
	private String sortOrder;

	public ItemComparator(int type, String sortOrder) {
		this.type = type;
		this.sortOrder = sortOrder;
	}

	@Override
	public int compare(Object object1, Object object2) {
		String name1 = "";
		String name2 = "";
		switch (type) {
		case 1:
			// 主题景区
			name1 = ((Sightseeing) object1).name.toString();
			name2 = ((Sightseeing) object2).name.toString();
			break;
		case 2:
			// 特色住宿
			name1 = ((HotelData) object1).getName().toString();
			name2 = ((HotelData) object2).getName().toString();
			break;
		case 3:
			// 新出特色餐厅
			name1 = ((Restaurant) object1).getIntroduction().toString();
			name2 = ((Restaurant) object2).getIntroduction().toString();
			break;
		case 4:
			// 美食购物娱乐
			name1 = ((Leisure) object1).getProName().toString();
			name2 = ((Leisure) object2).getProName().toString();
			break;
		case 5:
			// 小编推荐
			name1 = ((Shopping) object1).getName().toString();
			name2 = ((Shopping) object2).getName().toString();
			break;
		case 6:
			// 热卖线路
			name1 = ((Line) object1).getName().toString();
			name2 = ((Line) object2).getName().toString();
			break;
		case 7:
			// 门票
			name1 = ((Product) object1).getProName().toString();
			name2 = ((Product) object2).getProName().toString();
			break;
		case 8:
			// 游记攻略
			name1 = ((TravelGuide) object1).getTitle().toString();
			name2 = ((TravelGuide) object2).getTitle().toString();
			break;
		case 9:
			// 酒店
			name1 = ((Hotel) object1).getName().toString();
			name2 = ((Hotel) object2).getName().toString();
			break;
		case 10:
			// 节事
			name1 = ((Festival) object1).getProName().toString();
			name2 = ((Festival) object2).getProName().toString();
			break;
		case 11:
			// 地陪导游
			name1 = ((com.solvolor.model.Guide) object1).guideName;
			name2 = ((com.solvolor.model.Guide) object2).guideName;
			break;
		}
		// Compares using Chinese collation rules rather than raw character codes;
		// Collator.getInstance returns a new instance on each comparison.
		int ret = Collator.getInstance(Locale.CHINESE).compare(name1, name2);
		// Descending order flips the sign of the collator result, so 1 becomes -1, while equal
		// names stay 0.
		return sortOrder.equals(" DESC") ? 0 - ret : ret;
	}
}
