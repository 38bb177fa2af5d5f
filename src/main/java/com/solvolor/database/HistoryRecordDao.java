/*
 * Stores Notice records in the Notice table through the connection logic inherited from
 * DatabaseHelper. Lists are written in one transaction, and reads return either the earliest ids
 * value or every row, both ordered by addtime ascending. Each method opens its own database handle
 * and closes it in a finally block, so no connection is held between calls and the methods can be
 * called in any order.
 */
package com.solvolor.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solvolor.db.DatabaseHelper;
import com.solvolor.model.Notice;

import java.util.ArrayList;
import java.util.List;

public class HistoryRecordDao extends DatabaseHelper {
	public HistoryRecordDao(Context context) {
		super(context);
	}

	/**
	 * Table creation is left to DatabaseHelper, and this override adds nothing of its own.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		super.onCreate(db);
	}

	/**
	 * 删除所有历史记录
	 */
	public boolean clearRecords() {
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			// A null where clause and null arguments make delete remove every row. True is
			// returned unless an exception escapes, because the finally block only closes the
			// handle.
			db.delete(Notice.TABLE_NAME, null, null);
			return true;
		} finally {
			if (db != null) {
				db.close();
			}
		}
	}

	/**
	 * 添加历史history列表
	 */
	public void insertRecords(List<Notice> historys) {
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			// If an exception escapes the loop, setTransactionSuccessful is skipped and
			// endTransaction rolls back the rows already inserted in this batch.
			db.beginTransaction();
			for (Notice history : historys) {
				ContentValues values = new ContentValues();
				// Only these six fields are written; id and count are not put here, although
				// getAllRecords reads them back when the table has those columns.
				values.put(Notice.IDS, history.ids);
				values.put(Notice.ADD_TIME,
						history.addTime);
				values.put(Notice.NOTIC, history.notic);
				values.put(Notice.TITLE, history.title);
				values.put(Notice.TYPE, history.type);
				values.put(Notice.REDIRECT, history.redirect);
				db.insert(Notice.TABLE_NAME, null, values);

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
	 * 查询history表中最早添加的记录的ids
	 */
	public String getOldestIds() {
		SQLiteDatabase db = null;
		Cursor cursor = null;
		String IDS = null;
		try {
			db = getReadableDatabase();
			// Ascending addtime puts the earliest row first, so only that row is read. An empty
			// table leaves IDS null, while a row whose ids is null returns "", so callers can tell
			// the two cases apart.
			cursor = db.query(Notice.TABLE_NAME, new String[] { "ids" }, null, null,
					null, null, "addtime asc");
			if (cursor.moveToNext()) {
				IDS = cursor.getString(0);
				if (IDS == null) {
					IDS = "";
				}
			}
			
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (db != null) {
				db.close();
			}
		}
		return IDS;
	}
	/**
	 * 判断ids在history表中是否存在
	 */
	public boolean containsId(String Url) {
		Cursor cursor = null;
		SQLiteDatabase db = null;
		try {
			db = getReadableDatabase();
			cursor = db.query(Notice.TABLE_NAME, null, "ids=?",
					new String[] { Url }, null, null, null);
			// Any match gives a nonzero count and reaches the return true after the finally block.
			// An exception, for example from the query, also returns false, the same as no match.
			if (cursor.getCount() == 0)
				return false;
		} catch (Exception e) {
			return false;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (db != null) {
				db.close();
			}
		}
		return true;
	}
	public List<Notice> getAllRecords() {
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			db = getReadableDatabase();
			cursor = db.query(Notice.TABLE_NAME, null, null, null, null, null,
					"addtime asc");
			// Columns are matched by name, not position, so extra columns are ignored and an
			// absent column leaves its field unset.
			int size = cursor.getColumnCount();
			List<Notice> beans = new ArrayList<Notice>(
					cursor.getCount());
			// On an empty cursor, isAfterLast is already true after moveToFirst, so an empty table
			// gives an empty list, not null.
			for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor
					.moveToNext()) {
				Notice bean = new Notice();
				for (int i = 0; i < size; i++) {
					String columnName = cursor.getColumnName(i);
					if (Notice.ID.equals(columnName)) {
						bean.id = cursor.getString(i);
					}
					else if (Notice.IDS.equals(columnName)) {
						bean.ids = cursor.getString(i);
					}else if (Notice.ADD_TIME.equals(columnName)) {
						bean.addTime = cursor.getString(i);
					} else if (Notice.COUNT.equals(columnName)) {
						bean.count = cursor.getString(i);
					} else if (Notice.TYPE.equals(columnName)) {
						bean.type = cursor.getString(i);
					} else if (Notice.TITLE.equals(columnName)) {
						bean.title =  cursor.getString(i);
					} else if (Notice.NOTIC.equals(columnName)) {
						bean.notic = cursor.getString(i);
					} else if (Notice.REDIRECT.equals(columnName)) {
						bean.redirect =  cursor.getString(i);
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

	public boolean deleteRecord(String udid) {
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			// The deleted-row count is not checked, so true comes back even when no row has this
			// ids; only an exception gives false.
			db.delete(Notice.TABLE_NAME, "ids=?",
					new String[] { udid });
		} catch (Exception e) {
			return false;
		} finally {
			if (db != null) {
				db.close();
			}
		}
		return true;
	}
}
