/*
 * Stores restaurant records and restaurant filter entries in two local SQLite tables and reads
 * them back into model objects. Every public method opens its own database through the inherited
 * helper and closes it in a finally block, so no connection or cursor outlives a call. Writers
 * copy model fields into ContentValues under fixed column names. Readers walk every column of each
 * cursor row and pick the setter by column name, so writer and reader pairings must change
 * together. Bulk inserts run inside one transaction, and an exception part-way through rolls the
 * batch back.
 */
package com.solvolor.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solvolor.common.FileUtil;
import com.solvolor.db.DatabaseHelper;
import com.solvolor.model.Restaurant;
import com.solvolor.model.RestaurantFilter;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据库处理器
 *
 */
public class RestaurantDb extends DatabaseHelper {

	/**
	 * Passes the context to the inherited helper, which supplies getWritableDatabase,
	 * getReadableDatabase and insertRow used below.
	 */
	public RestaurantDb(Context context) {
		super(context);
	}

	/**
	 * Schema creation and upgrade are left entirely to the inherited helper; neither override adds
	 * a step of its own.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		super.onCreate(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		super.onUpgrade(db, oldVersion, newVersion);
	}

	/**
	 * 删除餐饮
	 */
	public boolean clearRestaurants() {
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			// A null where clause removes every row. The method returns true whenever delete
			// completes; a failure surfaces as an exception rather than false, and the finally
			// block still closes the database.
			db.delete("RESTAURANTS_TABLE", null, null);
			return true;
		} finally {
			if (db != null) {
				db.close();
			}
		}
	}

	/**
	 * 删除餐饮過濾器
	 */
	public boolean clearRestaurantFilters() {
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			// Same pattern as clearRestaurants for the filter table: every row goes, true on
			// completion, and exceptions propagate after the database is closed.
			db.delete("RESTAURANTS_FILTER_TABLE", null, null);
			return true;
		} finally {
			if (db != null) {
				db.close();
			}
		}
	}

	/**
	 * 添加一餐饮信息
	 */
	public long insertRestaurant(Restaurant restaurant) {
		// Column names and getters are cross-paired here: RESTAURANT holds getIntroduction,
		// FOODTYPE holds getSaleTime and LINKTEL holds getMainDish. queryRestaurants and
		// findRestaurant apply the inverse pairing, so a row read back fills the same model fields
		// it was written from. Changing one pairing requires the same change in insertRestaurants
		// and in both readers.
		ContentValues localValues = new ContentValues();
		localValues.put("ID", restaurant.getId());
		localValues.put("RESTAURANT", restaurant.getIntroduction());
		localValues.put("COODY", restaurant.getLatitude());
		localValues.put("COODX", restaurant.getLongitude());
		localValues.put("ADDRESS", restaurant.getAddress());
		localValues.put("FOODTYPE", restaurant.getSaleTime());
		localValues.put("RECOMENT", restaurant.getFoodType());
		localValues.put("MAINDISH", restaurant.getRecommend());
		localValues.put("EVALUATION",
				restaurant.getEvaluation());
		localValues.put("LINKTEL", restaurant.getMainDish());
		localValues.put("IMG_BASE", restaurant.getImgBase());
		localValues.put("SHOWMAP",
				restaurant.getShowMap());
		// The image URL list is stored as one joined string, and the readers turn it back with
		// splitValues.
		localValues.put("IMGURL",
				FileUtil.joinValues(restaurant.getImgUrl()));
		localValues.put("PREFERENCES",
				restaurant.getPreferences());
		localValues
				.put("LINKURL", restaurant.getLinkUrl());
		localValues.put("INTRODUTION",
				restaurant.getLinkTel());
		localValues.put("SALETIME",
				restaurant.getCategory());
		localValues
				.put("DISTANCE", restaurant.getDistance());
		// The single insert delegates to the inherited insertRow, and its return value is passed
		// through unchanged.
		return this.insertRow("RESTAURANTS_TABLE", localValues);
	}

	/**
	 * 批量添加餐饮
	 */
	public void insertRestaurants(List<Restaurant> restaurants) {

		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			// All inserts share one transaction. If anything throws before
			// setTransactionSuccessful, endTransaction in the finally block rolls back every row
			// of the batch. SQLiteDatabase.insert reports a failed row by returning -1 rather than
			// throwing, so such a row is skipped without aborting the others.
			db.beginTransaction();

			for (Restaurant restaurant : restaurants) {

				// Same column-to-getter pairing as insertRestaurant; keep the two in step.
				ContentValues localValues = new ContentValues();
				localValues.put("ID",
						restaurant.getId());
				localValues.put("RESTAURANT",
						restaurant.getIntroduction());
				localValues.put("COODY", restaurant.getLatitude());
				localValues.put("COODX", restaurant.getLongitude());
				localValues.put("ADDRESS", restaurant.getAddress());
				localValues.put("FOODTYPE",
						restaurant.getSaleTime());
				localValues.put("RECOMENT",
						restaurant.getFoodType());
				localValues.put("MAINDISH",
						restaurant.getRecommend());
				localValues.put("EVALUATION",
						restaurant.getEvaluation());
				localValues
						.put("LINKTEL", restaurant.getMainDish());
				localValues.put("IMG_BASE",
						restaurant.getImgBase());
				localValues.put("SHOWMAP",
						restaurant.getShowMap());
				localValues.put("IMGURL",
						FileUtil.joinValues(restaurant.getImgUrl()));
				localValues.put("PREFERENCES",
						restaurant.getPreferences());
				localValues
						.put("LINKURL", restaurant.getLinkUrl());
				localValues.put("INTRODUTION",
						restaurant.getLinkTel());
				localValues.put("SALETIME",
						restaurant.getCategory());
				localValues.put("DISTANCE",
						restaurant.getDistance());

				db.insert("RESTAURANTS_TABLE", null,
						localValues);
			}

			// Only marks the batch for commit; the commit itself happens in endTransaction.
			db.setTransactionSuccessful();
		} finally {
			if (db != null) {
				// endTransaction must run before close so the transaction is committed or rolled
				// back on an open connection. An empty list still opens and commits an empty
				// transaction.
				db.endTransaction();
				db.close();
			}
		}
	}

	/**
	 * 批量添加餐饮过滤器
	 */
	public void insertRestaurantFilters(
			List<RestaurantFilter> restaurantFilters) {

		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			db.beginTransaction();

			for (RestaurantFilter shopType : restaurantFilters) {

				ContentValues localValues = new ContentValues();
				// Filter rows use the lowercase id and name columns, which are the names
				// queryRestaurantFilters matches on.
				localValues.put("id",
						shopType.getId());
				localValues.put("name",
						shopType.getName());

				db.insert("RESTAURANTS_FILTER_TABLE", null,
						localValues);
			}

			db.setTransactionSuccessful();
		} finally {
			if (db != null) {
				db.endTransaction();
				db.close();
			}
		}
	}

	/**
	 * 查询餐饮信息
	 */
	public List<Restaurant> queryRestaurants(
			String selection, String[] args, String sortOrder) {
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			db = this.getReadableDatabase();
			// selection, args and sortOrder go straight to SQLiteDatabase.query. A null column
			// list selects every column, and a null selection returns every row.
			cursor = db
					.query("RESTAURANTS_TABLE",
							null, selection, args, null,
							null, sortOrder);
			int columnCount = cursor.getColumnCount();
			int count = cursor.getCount();
			// The list is sized by the row count up front. With zero rows, moveToFirst fails,
			// isAfterLast is already true and an empty list is returned, never null.
			List<Restaurant> restaurants = new ArrayList<Restaurant>(
					count);
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				Restaurant restaurant = new Restaurant();
				// Each column is matched by name rather than position, so the table's column order
				// does not matter and unlisted columns are ignored. String values pass through
				// FileUtil.emptyToNull, while COODY, COODX and DISTANCE are read with getDouble
				// instead.
				for (int i = 0; i < columnCount; i++) {
					String columnName = cursor.getColumnName(i);
					if ("ID"
							.equals(columnName))
						restaurant.setId(FileUtil.emptyToNull(cursor
								.getString(i)));
					else if ("RESTAURANT"
							.equals(columnName))
						restaurant.setIntroduction(FileUtil
								.emptyToNull(cursor.getString(i)));
					else if ("COODY"
							.equals(columnName)) {
						restaurant.setLatitude(cursor.getDouble(i));
					} else if ("COODX"
							.equals(columnName))
						restaurant.setLongitude(cursor
								.getDouble(i));
					else if ("ADDRESS"
							.equals(columnName))
						restaurant.setAddress(FileUtil
								.emptyToNull(cursor.getString(i)));
					else if ("FOODTYPE"
							.equals(columnName))
						restaurant.setSaleTime(FileUtil
								.emptyToNull(cursor.getString(i)));
					else if ("RECOMENT"
							.equals(columnName))
						restaurant.setFoodType(FileUtil
								.emptyToNull(cursor.getString(i)));
					else if ("MAINDISH"
							.equals(columnName))
						restaurant.setRecommend(FileUtil
								.emptyToNull(cursor.getString(i)));
					else if ("EVALUATION"
							.equals(columnName))
						restaurant.setEvaluation(FileUtil
								.emptyToNull(cursor.getString(i)));
					else if ("LINKTEL"
							.equals(columnName))
						restaurant.setMainDish(FileUtil
								.emptyToNull(cursor.getString(i)));
					else if ("IMG_BASE"
							.equals(columnName))
						restaurant.setImgBase(FileUtil
								.emptyToNull(cursor.getString(i)));
					else if ("IMGURL"
							.equals(columnName))
						restaurant.setImgUrl(FileUtil
								.splitValues(cursor.getString(i)));
					else if ("SHOWMAP"
							.equals(columnName))
						restaurant.setShowMap(FileUtil
								.emptyToNull(cursor.getString(i)));
					else if ("PREFERENCES"
							.equals(columnName))
						restaurant.setPreferences(FileUtil
								.emptyToNull(cursor.getString(i)));
					else if ("LINKURL"
							.equals(columnName))
						restaurant.setLinkUrl(FileUtil
								.emptyToNull(cursor.getString(i)));
					else if ("INTRODUTION"
							.equals(columnName))
						restaurant.setLinkTel(FileUtil
								.emptyToNull(cursor.getString(i)));
					else if ("SALETIME"
							.equals(columnName))
						restaurant.setCategory(FileUtil
								.emptyToNull(cursor.getString(i)));
					else if ("DISTANCE"
							.equals(columnName))
						restaurant.setDistance(cursor.getDouble(i));
				}

				restaurants.add(restaurant);
				cursor.moveToNext();
			}

			return restaurants;
		} finally {
			// The cursor is closed before the database that produced it.
			if (cursor != null) {
				cursor.close();
			}
			if (db != null) {
				db.close();
			}
		}
	}

	/**
	 * 根据ID查询餐饮信息
	 */
	public Restaurant findRestaurant(String id) {
		Cursor cursor = null;
		SQLiteDatabase db = null;
		try {
			db = this.getReadableDatabase();
			// Matches on the ID column, with the id bound as a parameter instead of being spliced
			// into the SQL.
			cursor = db
					.query("RESTAURANTS_TABLE",
							null, "ID=?",
							new String[] { id }, null, null,
							null);
			int columnCount = cursor.getColumnCount();
			int count = cursor.getCount();

			// Only the first matching row is mapped, and further rows with the same ID are
			// ignored. When nothing matches, the method returns null.
			if (count > 0) {
				cursor.moveToFirst();
				Restaurant restaurant = new Restaurant();
				// Same name-based mapping as queryRestaurants; the two blocks must stay identical
				// for both readers to return equal objects.
				for (int i = 0; i < columnCount; i++) {
					String columnName = cursor.getColumnName(i);
					if ("ID"
							.equals(columnName))
						restaurant.setId(FileUtil.emptyToNull(cursor
								.getString(i)));
					else if ("RESTAURANT"
							.equals(columnName))
						restaurant.setIntroduction(FileUtil
								.emptyToNull(cursor.getString(i)));
					else if ("COODY"
							.equals(columnName)) {
						restaurant.setLatitude(cursor.getDouble(i));
					} else if ("COODX"
							.equals(columnName))
						restaurant.setLongitude(cursor
								.getDouble(i));
					else if ("ADDRESS"
							.equals(columnName))
						restaurant.setAddress(FileUtil
								.emptyToNull(cursor.getString(i)));
					else if ("FOODTYPE"
							.equals(columnName))
						restaurant.setSaleTime(FileUtil
								.emptyToNull(cursor.getString(i)));
					else if ("RECOMENT"
							.equals(columnName))
						restaurant.setFoodType(FileUtil
								.emptyToNull(cursor.getString(i)));
					else if ("MAINDISH"
							.equals(columnName))
						restaurant.setRecommend(FileUtil
								.emptyToNull(cursor.getString(i)));
					else if ("EVALUATION"
							.equals(columnName))
						restaurant.setEvaluation(FileUtil
								.emptyToNull(cursor.getString(i)));
					else if ("LINKTEL"
							.equals(columnName))
						restaurant.setMainDish(FileUtil
								.emptyToNull(cursor.getString(i)));
					else if ("IMG_BASE"
							.equals(columnName))
						restaurant.setImgBase(FileUtil
								.emptyToNull(cursor.getString(i)));
					else if ("IMGURL"
							.equals(columnName))
						restaurant.setImgUrl(FileUtil
								.splitValues(cursor.getString(i)));
					else if ("SHOWMAP"
							.equals(columnName))
						restaurant.setShowMap(FileUtil
								.emptyToNull(cursor.getString(i)));
					else if ("PREFERENCES"
							.equals(columnName))
						restaurant.setPreferences(FileUtil
								.emptyToNull(cursor.getString(i)));
					else if ("LINKURL"
							.equals(columnName))
						restaurant.setLinkUrl(FileUtil
								.emptyToNull(cursor.getString(i)));
					else if ("INTRODUTION"
							.equals(columnName))
						restaurant.setLinkTel(FileUtil
								.emptyToNull(cursor.getString(i)));
					else if ("SALETIME"
							.equals(columnName))
						restaurant.setCategory(FileUtil
								.emptyToNull(cursor.getString(i)));
					else if ("DISTANCE"
							.equals(columnName))
						restaurant.setDistance(cursor.getDouble(i));
				}

				return restaurant;
			}

			return null;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (db != null) {
				db.close();
			}
		}
	}

	/**
	 * 查询餐饮过滤器
	 */
	public List<RestaurantFilter> queryRestaurantFilters(
			String selection, String[] args, String sortOrder) {
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			db = this.getReadableDatabase();
			cursor = db
					.query("RESTAURANTS_FILTER_TABLE",
							null, selection, args, null,
							null, sortOrder);
			int columnCount = cursor.getColumnCount();
			int count = cursor.getCount();
			List<RestaurantFilter> restaurantFilters = new ArrayList<RestaurantFilter>(
					count);
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				RestaurantFilter restaurantFilter = new RestaurantFilter();
				// Only the lowercase id and name columns are mapped, both through
				// FileUtil.emptyToNull; any other column is ignored.
				for (int i = 0; i < columnCount; i++) {
					String columnName = cursor.getColumnName(i);
					if ("id"
							.equals(columnName))
						restaurantFilter.setId(FileUtil
								.emptyToNull(cursor.getString(i)));
					else if ("name"
							.equals(columnName))
						restaurantFilter.setName(FileUtil
								.emptyToNull(cursor.getString(i)));
				}
				restaurantFilters.add(restaurantFilter);
				cursor.moveToNext();
			}
			return restaurantFilters;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (db != null) {
				db.close();
			}
		}
	}
}
