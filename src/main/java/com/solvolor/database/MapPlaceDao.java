/*
 * Stores Hotspot places in MY_MAP_TABLE, keyed by the id column. insertPlaces writes a list in one
 * transaction, skips ids already stored and returns the places that had no id. queryPlaces and
 * findPlace rebuild Hotspot objects by column name, and FileUtil.emptyToNull turns empty id and
 * name text into null. Each method opens and closes its own database handle.
 */
package com.solvolor.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solvolor.common.FileUtil;
import com.solvolor.db.DatabaseHelper;
import com.solvolor.model.Hotspot;

import java.util.ArrayList;
import java.util.List;

public class MapPlaceDao extends DatabaseHelper {

	public MapPlaceDao(Context context) {
		super(context);
	}

	public boolean clearPlaces() {
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			db.delete("MY_MAP_TABLE", null, null);
			return true;
		} finally {
			if (db != null) {
				db.close();
			}
		}
	}

	/**
	 * 添加历史mapPlace列表，去除重复数据
	 * 
	 * @return id为空而未插入的数据
	 */
	public List<Hotspot> insertPlaces(List<Hotspot> places) {
		SQLiteDatabase db = null;
		List<Hotspot> list = new ArrayList<Hotspot>();
		try {
			db = getWritableDatabase();
			db.beginTransaction();
			for (Hotspot place : places) {
				// A place with a null id cannot be checked for duplicates, so it goes into the
				// returned list instead of being stored.
				if (place.getId() != null) {
					Cursor cursor = null;
					try {
						// The check runs inside the same transaction, so it also sees rows
						// inserted earlier in this loop. Example: [A, A, B with null id] stores A
						// once and returns [B]. An existing row is left as it is, not updated from
						// the new data.
						cursor = db.query("MY_MAP_TABLE", null, "id=?",
								new String[] { place.getId() }, null, null, null);
						if (cursor.getCount() == 0) {
							ContentValues values = new ContentValues();
							values.put("id", place.getId());
							values.put("name", place.getName());
							values.put("lat",
									place.getLatitude());
							values.put("lon",
									place.getLongitude());
							values.put("type",place.getType());
							values.put("distance",place.getDistance());
							values.put("topPicks", place.getTopPicks());
							db.insert("MY_MAP_TABLE", null, values);
						}
					} finally {
						if (cursor != null) {
							// Each cursor is closed before the next place is checked, so cursors
							// do not pile up over a long list.
							cursor.close();
						}
					}
				} else {
					list.add(place);
				}
			}
			db.setTransactionSuccessful();

			// The finally block still runs before the caller receives the list; because
			// setTransactionSuccessful has been called, endTransaction commits the inserts, and
			// then the handle is closed.
			return list;
		} finally {
			if (db != null) {
				db.endTransaction();
				db.close();
			}
		}
	}

	public List<Hotspot> queryPlaces(String selection, String[] selectionArgs,
			String orderBy) {
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			db = getReadableDatabase();
			cursor = db.query("MY_MAP_TABLE", null, selection,
					selectionArgs, null, null, orderBy);
			// Fields are filled by column name, so the order of the table's columns does not
			// matter.
			int size = cursor.getColumnCount();
			List<Hotspot> beans = new ArrayList<Hotspot>(
					cursor.getCount());
			for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor
					.moveToNext()) {
				Hotspot bean = new Hotspot();
				for (int i = 0; i < size; i++) {
					String columnName = cursor.getColumnName(i);
					if ("id".equals(columnName)) {
						// emptyToNull applies only to id and name; the numeric columns are read
						// directly as double or int.
						bean.setId(FileUtil
								.emptyToNull(cursor.getString(i)));
					} else if ("name".equals(columnName)) {
						bean.setName(FileUtil
								.emptyToNull(cursor.getString(i)));
					} else if ("lat".equals(columnName)) {
						bean.setLatitude(cursor.getDouble(i));
					} else if ("lon".equals(columnName)) {
						bean.setLongitude(cursor.getDouble(i));
					} else if ("type".equals(columnName)) {
						bean.setType(cursor.getInt(i));
					} else if ("topPicks".equals(columnName)) {
						bean.setTopPicks(cursor.getInt(i));
					} else if ("distance".equals(columnName)) {
						bean.setDistance(cursor.getDouble(i));
					}
				}
				beans.add(bean);
			}
			return beans;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (db != null) {
				db.close();
			}
		}
	}
	public Hotspot findPlace(String place_id) {
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			db = getReadableDatabase();
			// Only the first matching row is used, and the method returns null when no row has
			// this id.
			cursor = db.query("MY_MAP_TABLE", null, "id=?",
					new String[] { place_id}, null, null, null);
			int size = cursor.getColumnCount();
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				Hotspot bean = new Hotspot();
				for (int i = 0; i < size; i++) {
					String columnName = cursor.getColumnName(i);
					if ("id".equals(columnName)) {
						bean.setId(FileUtil
								.emptyToNull(cursor.getString(i)));
					} else if ("name".equals(columnName)) {
						bean.setName(FileUtil
								.emptyToNull(cursor.getString(i)));
					} else if ("lat".equals(columnName)) {
						bean.setLatitude(cursor.getDouble(i));
					} else if ("lon".equals(columnName)) {
						bean.setLongitude(cursor.getDouble(i));
					} else if ("type".equals(columnName)) {
						bean.setType(cursor.getInt(i));
					} else if ("topPicks".equals(columnName)) {
						bean.setTopPicks(cursor.getInt(i));
					} else if ("distance".equals(columnName)) {
						bean.setDistance(cursor.getDouble(i));
					}
				}
				return bean;
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (db != null) {
				db.close();
			}
		}
		return null;
	}

}
