/*
 * Keeps leisure places in LEISURE_TABLE and leisure type names in LEISURE_TYPE_TABLE. Place
 * columns are named by constants on Leisure, which insertLeisure, insertLeisures and queryLeisure
 * all share. The image URL list is stored as one text value with FileUtil.joinValues and split
 * back with FileUtil.splitValues. insertLeisureType asks queryLeisureTypes about the name before
 * inserting, while the place inserts add rows without checking for an existing ID. Each method
 * that opens a database handle itself closes it, and any cursor, in a finally block.
 */
package com.solvolor.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solvolor.common.FileUtil;
import com.solvolor.db.DatabaseHelper;
import com.solvolor.model.Leisure;
import com.solvolor.model.LeisureType;

import java.util.ArrayList;
import java.util.List;

public class LeisureDao extends DatabaseHelper {

	public LeisureDao(Context context) {
		super(context);
	}

	/**
	 * Deletes every row with a null where clause. It always returns true, and failures surface as
	 * exceptions instead.
	 */
	public boolean clearLeisure() {
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			db.delete("LEISURE_TABLE", null, null);
		} finally {
			if (db != null) {
				db.close();
			}
		}
		return true;
	}

	public long insertLeisure(Leisure data) {
		ContentValues dataMap = new ContentValues();

		dataMap.put(Leisure.ID, data.getId());
		dataMap.put(Leisure.PRO_NAME, data.getProName());

		dataMap.put(Leisure.IMG_BASE, data.getImgBase());
		dataMap.put(Leisure.SHOW_MAP, data.getShowMap());

		dataMap.put(Leisure.IMG_URL, FileUtil.joinValues(data.getImgUrl()));

		dataMap.put(Leisure.PRO_TYPE, data.getProType());
		dataMap.put(Leisure.EVALUATION, data.getEvaluation());
		dataMap.put(Leisure.LINK_TEL, data.getLinkTel());

		// COOD_X takes the longitude and COOD_Y the latitude. queryLeisure reads both back as
		// strings through FileUtil.parseDouble, unlike DISTANCE, which it reads with getDouble.
		dataMap.put(Leisure.COOD_X, data.getLongitude());
		dataMap.put(Leisure.COOD_Y, data.getLatitude());

		dataMap.put(Leisure.ADDRESS, data.getAddress());
		dataMap.put(Leisure.BOUTIQUE, data.getBoutique());

		dataMap.put(Leisure.CONTENT, data.getContent());
		dataMap.put(Leisure.LINK_URL, data.getLinkUrl());

		dataMap.put(Leisure.DISTANCE, data.getDistance());

		return insertRow("LEISURE_TABLE", dataMap);
	}

	/**
	 * The whole list goes into one transaction, and unlike insertHotels there is no ID lookup. A
	 * list with repeated IDs, or IDs already stored, is written again unless the table refuses it,
	 * and a throw from any insert rolls back the batch in endTransaction.
	 */
	public void insertLeisures(List<Leisure> dataList) {
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			db.beginTransaction();

			for (Leisure data : dataList) {
						ContentValues dataMap = new ContentValues();

						dataMap.put(Leisure.ID, data.getId());
						dataMap.put(Leisure.PRO_NAME, data.getProName());

						dataMap.put(Leisure.IMG_BASE, data.getImgBase());
						dataMap.put(Leisure.SHOW_MAP, data.getShowMap());

						dataMap.put(Leisure.IMG_URL,
								FileUtil.joinValues(data.getImgUrl()));

						dataMap.put(Leisure.PRO_TYPE, data.getProType());
						dataMap.put(Leisure.EVALUATION, data.getEvaluation());
						dataMap.put(Leisure.LINK_TEL, data.getLinkTel());

						dataMap.put(Leisure.COOD_X, data.getLongitude());
						dataMap.put(Leisure.COOD_Y, data.getLatitude());

						dataMap.put(Leisure.ADDRESS, data.getAddress());
						dataMap.put(Leisure.BOUTIQUE, data.getBoutique());

						dataMap.put(Leisure.CONTENT, data.getContent());
						dataMap.put(Leisure.LINK_URL, data.getLinkUrl());

						dataMap.put(Leisure.DISTANCE, data.getDistance());

						// Inserting on the transaction's handle keeps this row inside the batch.
						db.insert("LEISURE_TABLE", null, dataMap);

			}
			db.setTransactionSuccessful();
		} finally {
			if (db != null) {
				db.endTransaction();
				// endTransaction must come before close so that the batch is committed or rolled
				// back.
				db.close();
			}
		}
	}

	/**
	 * The arguments go straight to SQLiteDatabase.query, and a null selection returns every row.
	 * Columns are matched by the Leisure constants rather than by position, unmatched columns are
	 * ignored, and an empty cursor gives an empty list.
	 */
	public List<Leisure> queryLeisure(String selection,
			String[] selectionArgs, String orderBy) {
		SQLiteDatabase db = null;
		Cursor c = null;
		try {
			db = getReadableDatabase();
			c = db.query("LEISURE_TABLE", null, selection,
					selectionArgs, null, null, orderBy);
			int fieldCount = c.getColumnCount();
			int count = c.getCount();

			List<Leisure> dataList = new ArrayList<Leisure>(count);
			for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {

				Leisure data = new Leisure();
				for (int i = 0; i < fieldCount; i++) {
					String fieldName = c.getColumnName(i);
					if (Leisure.ID.equals(fieldName)) {
						// Only ID and PRO_NAME pass through FileUtil.emptyToNull. The other text
						// columns keep whatever the cursor returns.
						data.setId(FileUtil.emptyToNull(c.getString(i)));
					} else if (Leisure.PRO_NAME.equals(fieldName)) {
						data.setProName(FileUtil.emptyToNull(c.getString(i)));
					} else if (Leisure.PRO_TYPE.equals(fieldName)) {
						data.setProType(c.getString(i));
					} else if (Leisure.IMG_BASE.equals(fieldName)) {
						data.setImgBase(c.getString(i));
					} else if (Leisure.SHOW_MAP.equals(fieldName)) {
						data.setShowMap(c.getString(i));
					} else if (Leisure.IMG_URL.equals(fieldName)) {
						data.setImgUrl(FileUtil
								.splitValues(c.getString(i)));
					} else if (Leisure.EVALUATION.equals(fieldName)) {
						data.setEvaluation(c.getString(i));
					} else if (Leisure.LINK_TEL.equals(fieldName)) {
						data.setLinkTel(c.getString(i));
					} else if (Leisure.COOD_X.equals(fieldName)) {
						// Coordinates are fetched as text and converted by FileUtil.parseDouble
						// instead of by Cursor.getDouble.
						data.setLongitude(FileUtil.parseDouble(c.getString(i)));
					} else if (Leisure.COOD_Y.equals(fieldName)) {
						data.setLatitude(FileUtil.parseDouble(c.getString(i)));
					} else if (Leisure.ADDRESS.equals(fieldName)) {
						data.setAddress(c.getString(i));
					} else if (Leisure.BOUTIQUE.equals(fieldName)) {
						data.setBoutique(c.getString(i));
					} else if (Leisure.CONTENT.equals(fieldName)) {
						data.setContent(c.getString(i));
					} else if (Leisure.LINK_URL.equals(fieldName)) {
						data.setLinkUrl(c.getString(i));
					} else if (Leisure.DISTANCE.equals(fieldName)) {
						// DISTANCE is the only numeric column read directly with getDouble.
						data.setDistance(c.getDouble(i));
					}
				}
				dataList.add(data);
			}
			return dataList;
		} finally {
			if (c != null) {
				c.close();
			}
			if (db != null) {
				db.close();
			}
		}
	}

	/**
	 * Returns 0 when a type with this name already exists, and otherwise insertRow's result. The
	 * lookup and the insert use separate handles and run outside a shared transaction.
	 */
	public long insertLeisureType(LeisureType data) {
		// avoid duplicate
		List<LeisureType> dataList = queryLeisureTypes(
				"name=?",
				new String[] { data.getName() });
		long ret = 0;
		if (dataList.isEmpty()) {
			ContentValues dataMap = new ContentValues();
			dataMap.put("id", data.getId());
			dataMap.put("name", data.getName());

			ret = insertRow("LEISURE_TYPE_TABLE", dataMap);
		}
		return ret;
	}

	/**
	 * Every value passes through FileUtil.emptyToNull, and null results are skipped. Rows left
	 * without a name are dropped, so the list can be shorter than the cursor count that sizes it.
	 */
	public List<LeisureType> queryLeisureTypes(String selection,
													 String[] selectionArgs) {
		SQLiteDatabase db = null;
		Cursor c = null;
		try {
			db = getReadableDatabase();
			c = db.query("LEISURE_TYPE_TABLE",
					null, selection, selectionArgs, null, null, null);
			int fieldCount = c.getColumnCount();
			int count = c.getCount();

			List<LeisureType> dataList = new ArrayList<LeisureType>(count);
			for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {

				LeisureType data = new LeisureType();

				for (int i = 0; i < fieldCount; i++) {
					String fieldName = c.getColumnName(i);
					// The value is filtered before the column name is checked, so a null id leaves
					// the id unset without dropping a row that has a name.
					String value = FileUtil.emptyToNull(c.getString(i));
					if (value == null) {
						continue;
					}

					if ("id".equals(fieldName)) {
						data.setId(value);
					} else if ("name".equals(fieldName)) {
						data.setName(value);
					}
				}

				if (data.getName() != null) {
					dataList.add(data);
				}
			}
			return dataList;
		} finally {
			if (c != null) {
				c.close();
			}
			if (db != null) {
				db.close();
			}
		}
	}

}
