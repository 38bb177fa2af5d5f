/*
 * Keeps a table of Hotel records in the local SQLite database: it clears the table, inserts one
 * record or a whole list, and queries rows back into Hotel objects. Writes and reads pair each
 * column with a getter and setter by column name, and the two sides must stay mirrored. The batch
 * insert commits the whole list in one transaction.
 */
package com.solvolor.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solvolor.common.FileUtil;
import com.solvolor.db.DatabaseHelper;
import com.solvolor.model.Hotel;

import java.util.ArrayList;
import java.util.List;

/**
 * 精选Dao
 * 
 */
public class TopPickDao extends DatabaseHelper {
	
	public TopPickDao(Context context) {
		super(context);
	}
	
	/**
	 * 清空表
	 */
	public boolean clearAll() {
		// Deletes all rows by passing no where clause. True is returned whenever delete finishes,
		// and any exception propagates after the database is closed.
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			db.delete("TOPPICK_TABLE", null, null);
		} finally {
			if (db != null) db.close();
		}
		return true;
	}
	
	/**
	 * 插入单条
	 * @param hotel
	 */
	public long insertTopPick(Hotel hotel) {
		ContentValues cv = new ContentValues();
		cv.put("id", hotel.getId());
		cv.put("name", hotel.getName());
		cv.put("codex", hotel.getCodeX());
		cv.put("codey", hotel.getCodeY());
		cv.put("price", hotel.getPrice());
		cv.put("bak", hotel.getBak());
		cv.put("baktype", hotel.getBakType());
		cv.put("imgurl", hotel.getImgUrl());
		cv.put("linkurl", hotel.getLinkUrl());
		// The column type stores getRank and the column rank stores getSortOrder. queryTopPicks
		// reads type into setRank and rank into setSortOrder, so each value round-trips to the
		// same field.
		cv.put("type", hotel.getRank());
		cv.put("rank", hotel.getSortOrder());
		cv.put("distance", hotel.getDistance());
		// The result comes from DatabaseHelper.insertRow. The key set must match the one in
		// insertAllTopPicks and the names tested in queryTopPicks.
		return insertRow("TOPPICK_TABLE", cv);
	}
	
	/**
	 * 批量插入
	 * @param hotels
	 */
	public void insertAllTopPicks(List<Hotel> hotels) {
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			// All inserts share one transaction. An exception in the loop skips
			// setTransactionSuccessful, and endTransaction then rolls back the whole batch. A row
			// that db.insert cannot store only returns -1 and does not stop the rest.
			db.beginTransaction();
			for (Hotel hotel : hotels) {
				ContentValues cv = new ContentValues();
				cv.put("id", hotel.getId());
				cv.put("name", hotel.getName());
				cv.put("codex", hotel.getCodeX());
				cv.put("codey", hotel.getCodeY());
				cv.put("price", hotel.getPrice());
				cv.put("bak", hotel.getBak());
				cv.put("baktype", hotel.getBakType());
				cv.put("imgurl", hotel.getImgUrl());
				cv.put("linkurl", hotel.getLinkUrl());
				cv.put("type", hotel.getRank());
				cv.put("rank", hotel.getSortOrder());
				cv.put("distance", hotel.getDistance());
				db.insert("TOPPICK_TABLE", null, cv);
			}
			db.setTransactionSuccessful();
		} 
		finally {
			if (db != null) {
				db.endTransaction();
				db.close();
			}
		}
	}
	
	/**
	 * 查询
	 * @param selection
	 * @param selectionArgs
	 */
	public List<Hotel> queryTopPicks(String selection, String[] selectionArgs, String orderBy) {
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			db = getReadableDatabase();
			cursor = db.query("TOPPICK_TABLE", null, selection, selectionArgs, null, null, orderBy);
			int colCount = cursor.getColumnCount();
			int rowCount = cursor.getCount();
			List<Hotel> datas = new ArrayList<Hotel>(rowCount);
			// An empty result leaves isAfterLast true after moveToFirst, so the method returns an
			// empty list.
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				Hotel p = new Hotel();
				// Columns are matched by name, and text values are converted with
				// FileUtil.parseDouble or FileUtil.parseInteger. Columns without a branch are
				// skipped.
				for (int i = 0; i < colCount; i++) {
					String colname = cursor.getColumnName(i);
					if ("id".equals(colname)) 
						p.setId(cursor.getString(i));
					else if ("name".equals(colname)) 
						p.setName(cursor.getString(i));
					else if ("codex".equals(colname)) 
						p.setCodeX(FileUtil.parseDouble(cursor.getString(i)));
					else if ("codey".equals(colname)) 
						p.setCodeY(FileUtil.parseDouble(cursor.getString(i)));
					else if ("price".equals(colname)) 
						p.setPrice(FileUtil.parseDouble(cursor.getString(i)));
					else if ("bak".equals(colname)) 
						p.setBak(cursor.getString(i));
					else if ("baktype".equals(colname)) 
						p.setBakType(cursor.getString(i));
					else if ("imgurl".equals(colname)) 
						p.setImgUrl(cursor.getString(i));
					else if ("linkurl".equals(colname)) 
						p.setLinkUrl(cursor.getString(i));
					else if ("type".equals(colname)) 
						p.setRank(FileUtil.parseInteger(cursor.getString(i)));
					else if ("rank".equals(colname)) 
						p.setSortOrder(FileUtil.parseInteger(cursor.getString(i)));
					else if ("distance".equals(colname)) 
						p.setDistance(FileUtil.parseDouble(cursor.getString(i)));
				}
				datas.add(p);
				cursor.moveToNext();
			}
			return datas;
		} finally {
			// Closes the cursor and then the database, each only if it was created, whether the
			// loop returns normally or throws.
			if (cursor != null) cursor.close();
			if (db != null) db.close();
		}
	}
	
}
