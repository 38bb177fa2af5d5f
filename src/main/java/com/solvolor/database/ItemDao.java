/*
 * Keeps a local copy of Advertisement records in the table named by Advertisement.TABLE_NAME,
 * using the column names from the Advertisement constants. Rows are written one at a time, or as a
 * batch in one transaction, or all removed at once. They are read back as a filtered list or as a
 * single record by id, and no write checks for duplicates.
 */
package com.solvolor.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solvolor.db.DatabaseHelper;
import com.solvolor.model.Advertisement;

import java.util.ArrayList;
import java.util.List;

public class ItemDao extends DatabaseHelper {

	public ItemDao(Context context) {
		super(context);
	}

	/**
	 * Deletes every row of the table; the result is true whenever delete returns without throwing,
	 * whatever number of rows was removed.
	 */
	public boolean clearAll() {
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			db.delete(Advertisement.TABLE_NAME, null, null);
		}finally {
			if ( db != null ) {
				db.close();
			}
		}
		return true;
	}

	/**
	 * 插入
	 *
	 * @param item
	 */
	public long insert(Advertisement item) {
		// Builds the same six-column mapping as insertAll; a new column has to be added in both
		// places and in the two readers below.
		ContentValues cv = new ContentValues();
		cv.put(Advertisement.IDS_KEY, item.ids);
		cv.put(Advertisement.ID, item.id);
		cv.put(Advertisement.IMAGE_KEY, item.image);
		cv.put(Advertisement.LINK_URL_KEY, item.linkUrl);
		cv.put(Advertisement.MARK_ID_KEY, item.markId);
		cv.put(Advertisement.TITLE, item.title);

		return insertRow(Advertisement.TABLE_NAME, cv);
	}

	/**
	 * 全部插入
	 *
	 * @param list
	 */
	public void insertAll(List<Advertisement> list) {
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();

			// One transaction covers the whole list, so a failure part-way leaves none of the rows
			// committed.
			db.beginTransaction();
			for (Advertisement item : list) {
				ContentValues cv = new ContentValues();
				cv.put(Advertisement.IDS_KEY, item.ids);
				cv.put(Advertisement.ID, item.id);
				cv.put(Advertisement.IMAGE_KEY, item.image);
				cv.put(Advertisement.LINK_URL_KEY, item.linkUrl);
				cv.put(Advertisement.MARK_ID_KEY, item.markId);
				cv.put(Advertisement.TITLE, item.title);

				db.insert(Advertisement.TABLE_NAME, null, cv);
			}
			db.setTransactionSuccessful();
		}finally {
			if ( db != null ) {
				db.endTransaction();
				db.close();
			}
		}
	}

	/**
	 * 查询
	 *
	 * @param selection
	 * @param selectionArgs
	 * @param orderBy
	 * @return
	 */
	public List<Advertisement> queryItems(String selection, String[] selectionArgs, String orderBy) {
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			db = getReadableDatabase();
			// selection and orderBy are raw SQL fragments; both may be null to read every row in
			// storage order.
			cursor =
					db.query(Advertisement.TABLE_NAME, null, selection, selectionArgs, null, null, orderBy);
			int columns = cursor.getColumnCount();
			int count = cursor.getCount();
			List<Advertisement> list = new ArrayList<Advertisement>(count);
			cursor.moveToFirst();
			// An empty result leaves the cursor past the end right after moveToFirst, so an empty
			// list comes back.
			while (!cursor.isAfterLast()) {
				Advertisement item = new Advertisement();
				for (int i = 0; i < columns; i++) {
					String columnName = cursor.getColumnName(i);
					if (Advertisement.ID.equals(columnName)) {
						item.id = cursor.getString(i);
					}else if (Advertisement.IDS_KEY.equals(columnName)) {
						item.ids = cursor.getString(i);
					}else if ( Advertisement.IMAGE_KEY.equals(columnName) ) {
						item.image = cursor.getString(i);
					} else if (Advertisement.LINK_URL_KEY.equals(columnName) ) {
						item.linkUrl = cursor.getString(i);
					} else if (Advertisement.MARK_ID_KEY.equals(columnName) ) {
						// markId is read as text and parsed with Integer.valueOf, which throws
						// NumberFormatException for a null or non-numeric value and so aborts the
						// whole query.
						item.markId = Integer.valueOf(cursor.getString(i));
					} else if (Advertisement.TITLE.equals(columnName) ) {
						item.title = cursor.getString(i);
					}
				}
				list.add(item);
				cursor.moveToNext();
			}
			return list;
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
	 * 通过ID查找Item
	 *
	 * @param id
	 * @return
	 */
	public Advertisement findById(String id) {
		Cursor cursor = null;
		SQLiteDatabase db = null;
		try {
			db = getReadableDatabase();
			// The lookup is by Advertisement.ID, not IDS_KEY. When several rows share the id, only
			// the first is mapped; null is returned when none match.
			cursor =
					db.query(Advertisement.TABLE_NAME, null, Advertisement.ID + "=?", new String[] { id },
							null, null, null);
			int columns = cursor.getColumnCount();
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				Advertisement item = new Advertisement();
				for (int i = 0; i < columns; i++) {
					String columnName = cursor.getColumnName(i);
					if (Advertisement.ID.equals(columnName)) {
						item.id = cursor.getString(i);
					}else if (Advertisement.IDS_KEY.equals(columnName)) {
						item.ids = cursor.getString(i);
					}else if ( Advertisement.IMAGE_KEY.equals(columnName) ) {
						item.image = cursor.getString(i);
					} else if (Advertisement.LINK_URL_KEY.equals(columnName) ) {
						item.linkUrl = cursor.getString(i);
					} else if (Advertisement.MARK_ID_KEY.equals(columnName) ) {
						item.markId = Integer.valueOf(cursor.getString(i));
					} else if (Advertisement.TITLE.equals(columnName) ) {
						item.title = cursor.getString(i);
					}
				}
				return item;
			}
		}finally {
			if ( cursor != null ) {
				cursor.close();
			}
			if ( db != null ) {
				db.close();
			}
		}
		return null;
	}
}
