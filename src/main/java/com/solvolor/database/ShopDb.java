/*
 * Persists shopping records and shopping type entries in two local SQLite tables and rebuilds
 * model objects from them. As in RestaurantDb, each public method opens and closes its own
 * database in a finally block, bulk inserts share one transaction, and readers map cursor columns
 * to setters by name. findShop and insertShopType are built on queryShops and queryShopTypes
 * rather than querying directly. Unlike the restaurant readers, queryShops keeps strings as stored
 * and parses numeric columns from text.
 */
package com.solvolor.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solvolor.common.FileUtil;
import com.solvolor.db.DatabaseHelper;
import com.solvolor.model.Shopping;
import com.solvolor.model.LeisureType;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据库处理器
 *
 */
public class ShopDb extends DatabaseHelper {

	/**
	 * Passes the context to the inherited helper; schema creation and upgrade are not overridden
	 * here.
	 */
	public ShopDb(Context context) {
		super(context);
	}

	/**
	 * 删除購物
	 */
	public boolean clearShops() {
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			// A null where clause deletes every shopping row. The method returns true on
			// completion, and failures propagate as exceptions.
			db.delete("SHOPPING_TABLE", null, null);
			return true;
		} finally {
			if (db != null) {
				db.close();
			}
		}
	}

	/**
	 * 添加一购物信息
	 */
	public long insertShop(Shopping shopping) {
		// Columns pair with getters one-to-one, in the same way queryShops reads them back. IMGURL
		// stores the URL list joined by FileUtil.joinValues.
		ContentValues localValues = new ContentValues();
		localValues.put("ID", shopping.getId());
		localValues.put("PRONAME", shopping.getName());
		localValues.put("PROAREA", shopping.getProArea());
		localValues.put("DISTRICT", shopping.getDistrict());
		localValues.put("LATITUDE", shopping.getLatitude());
		localValues.put("LONGITUDE", shopping.getLongitude());
		localValues.put("PROTYPE", shopping.getType());
		localValues.put("EVALUATION", shopping.getEvaluation());
		localValues.put("LINKTEL", shopping.getLinkTel());
		localValues.put("ADDRESS", shopping.getAddress());
		localValues.put("IMG_BASE", shopping.getImgBase());
		localValues.put("SHOWMAP", shopping.getShowMap());
		localValues
				.put("IMGURL", FileUtil.joinValues(shopping.getImgUrl()));
		localValues.put("CONTENT", shopping.getContent());
		localValues.put("LINKURL", shopping.getLinkUrl());
		localValues.put("DISTANCE", shopping.getDistance());

		return this.insertRow("SHOPPING_TABLE", localValues);
	}

	/**
	 * 批量添加购物
	 */
	public void insertShops(List<Shopping> shoppings) {
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			// One transaction covers the batch. An exception before setTransactionSuccessful rolls
			// back every row, while a row that insert rejects returns -1 and is skipped.
			db.beginTransaction();

			for (Shopping shopping : shoppings) {

				// Same column pairing as insertShop; keep both in step with queryShops.
				ContentValues localValues = new ContentValues();
				localValues.put("ID", shopping.getId());
				localValues.put("PRONAME", shopping.getName());
				localValues.put("PROAREA", shopping.getProArea());
				localValues.put("DISTRICT", shopping.getDistrict());
				localValues.put("LATITUDE", shopping.getLatitude());
				localValues
						.put("LONGITUDE", shopping.getLongitude());
				localValues.put("PROTYPE", shopping.getType());
				localValues.put("EVALUATION",
						shopping.getEvaluation());
				localValues.put("LINKTEL", shopping.getLinkTel());
				localValues.put("ADDRESS", shopping.getAddress());
				localValues.put("IMG_BASE", shopping.getImgBase());
				localValues.put("SHOWMAP", shopping.getShowMap());
				localValues.put("IMGURL",
						FileUtil.joinValues(shopping.getImgUrl()));
				localValues.put("CONTENT", shopping.getContent());
				localValues.put("LINKURL", shopping.getLinkUrl());
				localValues
						.put("DISTANCE", shopping.getDistance());

				db.insert("SHOPPING_TABLE", null, localValues);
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
	 * 查询购物信息
	 */
	public List<Shopping> queryShops(String selection, String[] args,
			String sortOrder) {
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			db = this.getReadableDatabase();
			cursor = db.query("SHOPPING_TABLE", null, selection, args, null,
					null, sortOrder);
			int columnCount = cursor.getColumnCount();
			int count = cursor.getCount();
			List<Shopping> shoppings = new ArrayList<Shopping>(count);
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				Shopping shopping = new Shopping();
				for (int i = 0; i < columnCount; i++) {
					String columnName = cursor.getColumnName(i);
					// Strings go into the model exactly as read, with no emptyToNull step, so
					// empty strings stay empty and null columns stay null.
					if ("ID".equals(columnName))
						shopping.setId(cursor.getString(i));

					else if ("PRONAME".equals(columnName))
						shopping.setName(cursor.getString(i));

					else if ("PROAREA".equals(columnName))
						shopping.setProArea(cursor.getString(i));

					else if ("DISTRICT".equals(columnName))
						shopping.setDistrict(cursor.getString(i));

					else if ("LATITUDE".equals(columnName)) {
						// LATITUDE, LONGITUDE and DISTANCE are read as text and converted by
						// FileUtil.parseDouble rather than by getDouble.
						shopping.setLatitude(FileUtil.parseDouble(cursor
								.getString(i)));
					} else if ("LONGITUDE".equals(columnName))
						shopping.setLongitude(FileUtil.parseDouble(cursor
								.getString(i)));

					else if ("PROTYPE".equals(columnName))
						shopping.setType(cursor.getString(i));

					else if ("EVALUATION".equals(columnName))
						shopping.setEvaluation(cursor.getString(i));

					else if ("LINKTEL".equals(columnName))
						shopping.setLinkTel(cursor.getString(i));

					else if ("ADDRESS".equals(columnName))
						shopping.setAddress(cursor.getString(i));

					else if ("IMG_BASE".equals(columnName))
						shopping.setImgBase(cursor.getString(i));

					else if ("SHOWMAP".equals(columnName))
						shopping.setShowMap(cursor.getString(i));

					else if ("IMGURL".equals(columnName))
						shopping.setImgUrl(FileUtil.splitValues(cursor.getString(i)));

					else if ("CONTENT".equals(columnName))
						shopping.setContent(cursor.getString(i));

					else if ("LINKURL".equals(columnName))
						shopping.setLinkUrl(cursor.getString(i));

					else if ("DISTANCE".equals(columnName))
						shopping.setDistance(FileUtil.parseDouble(cursor
								.getString(i)));
				}

				shoppings.add(shopping);
				cursor.moveToNext();
			}

			return shoppings;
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
	 * 插入购物类型信息
	 */
	public long insertShopType(LeisureType shopType) {
		// 检查是否存在
		List<LeisureType> shopTypes = queryShopTypes("name=?",
				new String[] { shopType.getName() });

		// Deduplicates by name: the insert happens only when queryShopTypes finds no row with this
		// name. The lookup and the insert each open their own database, outside any shared
		// transaction.
		if (shopTypes.isEmpty()) {
			ContentValues localValues = new ContentValues();
			localValues.put("id", shopType.getId());
			localValues.put("name", shopType.getName());

			return this.insertRow("SHOPPING_TYPE_TABLE", localValues);
		}
		// 0 means a type with this name already exists and nothing was written.
		return 0;
	}

	/**
	 * 根据ID查询购物信息
	 */
	public Shopping findShop(String id) {

		// SQLite column names are case-insensitive, so id matches the ID column that insertShop
		// writes.
		List<Shopping> shops = queryShops("id = ? ", new String[] { id }, null);

		// Exactly one match is required: zero rows or several rows with this id both yield null.
		if (shops.size() == 1)
			return shops.get(0);

		return null;
	}

	/**
	 * 查询购物类型信息
	 */
	public List<LeisureType> queryShopTypes(String selection, String[] args) {
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			db = this.getReadableDatabase();
			// No sort order is applied, so rows come back in whatever order SQLite returns them.
			cursor = db.query("SHOPPING_TYPE_TABLE", null, selection,
					args, null, null, null);
			int columnCount = cursor.getColumnCount();
			int count = cursor.getCount();
			// Capacity is the raw row count, but rows without a name are dropped below, so the
			// result can be smaller; an empty table gives an empty list.
			List<LeisureType> shopTypes = new ArrayList<LeisureType>(count);
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				LeisureType shopType = new LeisureType();
				for (int i = 0; i < columnCount; i++) {
					String columnName = cursor.getColumnName(i);

					// Each value passes through FileUtil.emptyToNull, and only a non-null result
					// reaches a setter; otherwise the model field keeps its default.
					String val = FileUtil.emptyToNull(cursor.getString(i));

					if (val != null) {
						if ("id".equals(columnName))
							shopType.setId(val);

						else if ("name".equals(columnName))
							shopType.setName(val);
					}
				}

				// 只需要名称存在的
				if (shopType.getName() != null)
					shopTypes.add(shopType);
				cursor.moveToNext();
			}
			return shopTypes;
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
