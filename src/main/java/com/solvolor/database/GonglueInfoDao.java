/*
 * Stores and reads single GonglueDetail rows keyed by ID through the DatabaseHelper it extends.
 * Each method opens its own database handle and closes it in finally, so no connection is held
 * between calls; a save followed by queryById with the same id reads back its id, title and
 * content.
 */
package com.solvolor.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solvolor.db.DatabaseHelper;
import com.solvolor.model.GonglueDetail;

/**
 * Holds GonglueDetail rows in GONGLUEDETAIL_TABLE, one per article id.
 */
public class GonglueInfoDao extends DatabaseHelper {

	public GonglueInfoDao(Context context) {
		super(context);
	}

	/**
	 * A detail already stored under the same ID is replaced.
	 */
	public long saveDetail(GonglueDetail detail) {
		ContentValues values = new ContentValues();
		values.put(GonglueDetail.ID, detail.getId());
		values.put(GonglueDetail.TITLE, detail.getTitle());
		values.put(GonglueDetail.CONTENT, detail.getContent());
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			// SQLiteDatabase.replace returns the new row id, or -1 when the row cannot be written,
			// instead of throwing.
			return db.replace(GonglueDetail.TABLE_NAME, null, values);
		} finally {
			if (db != null) {
				db.close();
			}
		}
	}

	/**
	 * Returns null when no row has this id.
	 */
	public GonglueDetail queryById(String id) {
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			db = getReadableDatabase();
			cursor = db.query(GonglueDetail.TABLE_NAME, null, GonglueDetail.ID + "=?",
					new String[] { id }, null, null, null);
			// moveToFirst is false on an empty cursor; if several rows share the id, only the
			// first is read.
			if (!cursor.moveToFirst()) {
				return null;
			}
			GonglueDetail detail = new GonglueDetail();
			// getColumnIndex gives -1 for an absent column, and getString then throws.
			detail.setId(cursor.getString(cursor.getColumnIndex(GonglueDetail.ID)));
			detail.setTitle(cursor.getString(cursor.getColumnIndex(GonglueDetail.TITLE)));
			detail.setContent(cursor.getString(cursor.getColumnIndex(GonglueDetail.CONTENT)));
			return detail;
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
