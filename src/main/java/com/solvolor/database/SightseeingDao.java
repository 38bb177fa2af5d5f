/*
 * Stores sightseeing spots and spot types in the local SQLite database, using the helper it
 * extends. A Sightseeing is written column by column, either alone through insertRow or as a batch
 * inside one transaction. It is read back by matching cursor column names to fields, so the column
 * order in the table does not matter. There are two lookups by ID, and they give different results
 * when an ID is duplicated. Spot types are kept unique by name through a query that runs before
 * each insert. Every method that opens a database handle here closes it in a finally block before
 * returning.
 */
package com.solvolor.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solvolor.common.FileUtil;
import com.solvolor.db.DatabaseHelper;
import com.solvolor.model.Sightseeing;
import com.solvolor.model.SightseeingType;

import java.util.ArrayList;
import java.util.List;

/**
 * 景点Dao
 * 
 */
public class SightseeingDao extends DatabaseHelper {
	
	public SightseeingDao(Context context) {
		super(context);
	}
	
	/**
	 * 清空表
	 */
	public boolean clearAll() {
		// Removes every row of the sight table by passing a null where clause. The method returns
		// true whenever delete finishes. An exception from opening the database or deleting
		// propagates after the finally block has closed the database, so false is never returned.
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			db.delete("SIGHTSEEING_TABLE", null, null);
		} finally {
			if (db != null) db.close();
		}
		return true;
	}
	
	/**
	 * 插入单条
	 * @param sight
	 */
	public long insertSight(Sightseeing sight) {
		// Builds one row whose keys must match the column names that querySights and loadSightById
		// test for. Latitude is written to COODY and longitude to COODX, and the readers map them
		// back the same way.
		ContentValues cv = new ContentValues();
		cv.put("ID", sight.id);
		cv.put("NAME", sight.name);
		cv.put("COODY", sight.latitude);
		cv.put("COODX", sight.longitude);
		cv.put("ADDRESS", sight.address);
		cv.put("LANDTYPE", sight.landType);
		cv.put("DISTANCE", sight.distance);
		cv.put("NETPRICE", sight.netPrice);
		cv.put("WEEKPRICE", sight.weekPrice);
		cv.put("SALEPRICE", sight.salePrice);
		cv.put("SALETIME", sight.saleTime);
		cv.put("IMG_BASE", sight.imgBase);
		cv.put("SHOWMAP", sight.showMap);
		// The image list is flattened into one text column. querySights and loadSightById rebuild
		// it with FileUtil.splitValues, so the two conversions must stay paired.
		cv.put("IMGURL", FileUtil.joinValues(sight.imgUrl));
		// SHAREINDEX is always written as empty text. The readers fetch it with getInt, which
		// SQLite turns into 0, so the shareIndex of the stored object is not kept.
		cv.put("SHAREINDEX", "");
		cv.put("INTRODUTION", sight.introduction);
		cv.put("TRAFFIC", sight.traffic);
		cv.put("LINK", sight.link);
		cv.put("PROIDS", sight.proIds);
		cv.put("TIMESTATE", sight.timeState);
		
		// The returned row id comes from insertRow in DatabaseHelper. The column map built here
		// must stay identical to the one built for each sight in insertAllSights.
		return insertRow("SIGHTSEEING_TABLE", cv);
	}
	
	
	
	/**
	 * 查找单个景点
	 * @param id
	 */
	public Sightseeing findSightById(String id) {
		// Delegates to querySights with a bound ID argument, then accepts only an exact single
		// match. No row gives null, and so do two rows sharing the ID; loadSightById instead takes
		// the first of them.
		List<Sightseeing> list = querySights("ID=?", new String[]{id}, null);
		if (list.size() == 1) return list.get(0);
		return null;
	}
	
	/**
	 * 批量插入
	 * @param sights
	 */
	public void insertAllSights(List<Sightseeing> sights) {
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			// One transaction covers the whole list, so the rows are committed together. If an
			// exception escapes the loop, setTransactionSuccessful is skipped and endTransaction
			// in the finally rolls back every row inserted so far.
			db.beginTransaction();
			for (Sightseeing sight : sights) {
				ContentValues cv = new ContentValues();
				cv.put("ID", sight.id);
				cv.put("NAME", sight.name);
				cv.put("COODY", sight.latitude);
				cv.put("COODX", sight.longitude);
				cv.put("ADDRESS", sight.address);
				cv.put("LANDTYPE", sight.landType);
				cv.put("DISTANCE", sight.distance);
				cv.put("NETPRICE", sight.netPrice);
				cv.put("WEEKPRICE", sight.weekPrice);
				cv.put("SALEPRICE", sight.salePrice);
				cv.put("SALETIME", sight.saleTime);
				cv.put("IMG_BASE", sight.imgBase);
				cv.put("SHOWMAP", sight.showMap);
				cv.put("IMGURL", FileUtil.joinValues(sight.imgUrl));
				cv.put("SHAREINDEX", "");
				cv.put("INTRODUTION", sight.introduction);
				cv.put("TRAFFIC", sight.traffic);
				cv.put("LINK", sight.link);
				cv.put("PROIDS", sight.proIds);
				cv.put("TIMESTATE", sight.timeState);
				// db.insert reports a row it cannot store by returning -1 rather than throwing, so
				// such a row neither stops the loop nor undoes the others.
				db.insert("SIGHTSEEING_TABLE", null, cv);
			}
			// Marks the batch for commit. The commit itself happens in endTransaction below, which
			// runs before close.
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
	public List<Sightseeing> querySights(String selection, String[] selectionArgs, String orderBy) {
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			db = getReadableDatabase();
			// Passing null for the columns selects every column. Selection, selectionArgs and
			// orderBy pass straight to SQLite, and a null selection returns the whole table.
			cursor = db.query("SIGHTSEEING_TABLE", null, selection, selectionArgs, null, null, orderBy);
			int colCount = cursor.getColumnCount();
			int rowCount = cursor.getCount();
			List<Sightseeing> datas = new ArrayList<Sightseeing>(rowCount);
			// On an empty result moveToFirst fails and isAfterLast is already true, so the loop is
			// skipped and an empty list is returned.
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				Sightseeing p = new Sightseeing();
				// Each column is matched by name, so a column without a branch is ignored and a
				// field with no column keeps whatever a new Sightseeing holds. Numeric text goes
				// through FileUtil.parseDouble, and IMGURL goes through FileUtil.splitValues,
				// which undoes joinValues from the inserts.
				for (int i = 0; i < colCount; i++) {
					String colname = cursor.getColumnName(i);
					if ("ID".equals(colname)) 
						p.id = cursor.getString(i);
					else if ("NAME".equals(colname)) 
						p.name = cursor.getString(i);
					else if ("COODY".equals(colname)) 
						p.latitude = FileUtil.parseDouble(cursor.getString(i));
					else if ("COODX".equals(colname)) 
						p.longitude = FileUtil.parseDouble(cursor.getString(i));
					else if ("ADDRESS".equals(colname)) 
						p.address = cursor.getString(i);
					else if ("LANDTYPE".equals(colname)) 
						p.landType = cursor.getString(i);
					else if ("DISTANCE".equals(colname)) 
						p.distance = FileUtil.parseDouble(cursor.getString(i));
					else if ("NETPRICE".equals(colname)) 
						p.netPrice = FileUtil.parseDouble(cursor.getString(i));
					else if ("WEEKPRICE".equals(colname)) 
						p.weekPrice = FileUtil.parseDouble(cursor.getString(i));
					else if ("SALEPRICE".equals(colname)) 
						p.salePrice = FileUtil.parseDouble(cursor.getString(i));
					else if ("SALETIME".equals(colname)) 
						p.saleTime = cursor.getString(i);
					else if ("IMG_BASE".equals(colname)) 
						p.imgBase = cursor.getString(i);
					else if ("SHOWMAP".equals(colname)) 
						p.showMap = cursor.getString(i);
					else if ("IMGURL".equals(colname)) 
						p.imgUrl = FileUtil.splitValues(cursor.getString(i));
					else if ("SHAREINDEX".equals(colname)) 
						p.shareIndex = cursor.getInt(i);
					else if ("INTRODUTION".equals(colname)) 
						p.introduction = cursor.getString(i);
					else if ("TRAFFIC".equals(colname)) 
						p.traffic = cursor.getString(i);
					else if ("LINK".equals(colname)) 
						p.link = cursor.getString(i);
					else if ("PROIDS".equals(colname)) 
						p.proIds = cursor.getString(i);
					else if ("TIMESTATE".equals(colname)) 
						p.timeState = cursor.getInt(i);
				}
				datas.add(p);
				cursor.moveToNext();
			}
			return datas;
		} finally {
			// The cursor is closed before the database, and each only if it was created, so a
			// failure in getReadableDatabase or query still reaches this block without a null
			// dereference.
			if (cursor != null) cursor.close();
			if (db != null) db.close();
		}
	}
	

	//********************************************************
	// 景点类型
	
	
	
	public long insertSightType(SightseeingType sightType) {
		// Stays 0 when the name is already stored, so a caller gets 0 for a duplicate name and
		// otherwise the value from insertRow.
		long rowid = 0;
		// The existence check runs as a separate query before the insert, outside any transaction.
		// Matching is by the name column only, so a type with a new id but an existing name is not
		// inserted.
		List<SightseeingType> ss = querySightTypes("name=?", new String[]{sightType.getName()});
		if (ss.isEmpty()) {
			ContentValues cv = new ContentValues();
			cv.put("id", sightType.getId());
			cv.put("name", sightType.getName());
			rowid = insertRow("SIGHTSEEING_TYPE_TABLE", cv);
		}
		return rowid;
	}
	
	/**
	 * 查询景点类型
	 * @param selection
	 * @param selectionArgs
	 */
	public List<SightseeingType> querySightTypes(String selection, String[] selectionArgs) {
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			db = getReadableDatabase();
			cursor = db.query("SIGHTSEEING_TYPE_TABLE", null, selection, selectionArgs, null, null, null);
			int colCount = cursor.getColumnCount();
			int rowCount = cursor.getCount();
			List<SightseeingType> datas = new ArrayList<SightseeingType>(rowCount);
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				SightseeingType p = new SightseeingType();
				for (int i = 0; i < colCount; i++) {
					String colname = cursor.getColumnName(i);
					// Each text value passes through FileUtil.emptyToNull, and a null result
					// leaves the matching field unset.
					String value = FileUtil.emptyToNull(cursor.getString(i));
					if (value != null) {
						if ("id".equals(colname)) 
							p.setId(value);
						else if ("name".equals(colname)) 
							p.setName(value);
					}
				}
				// Rows whose name is still null after mapping are dropped, so the list can be
				// shorter than rowCount. The duplicate check in insertSightType also sees only the
				// rows kept here.
				if (p.getName() != null) datas.add(p);
				
				cursor.moveToNext();
			}
			return datas;
		} finally {
			if (cursor != null) cursor.close();
			if (db != null) db.close();
		}
	}
	
	
	/**
	 * 根据id加载景点
	 * @param id
	 */
	public Sightseeing loadSightById(String id) {
		Cursor cursor = null;
		SQLiteDatabase db = null;
		try {
			db = getReadableDatabase();
			// Queries by bound ID directly instead of calling querySights. When several rows share
			// the ID, only the first one the cursor returns is mapped.
			cursor = db.query("SIGHTSEEING_TABLE", null, "ID=?", new String[]{id}, null, null, null);
			int colCount = cursor.getColumnCount();
			// With no match the code falls past this if, the finally closes the cursor and the
			// database, and the method returns null.
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				Sightseeing p = new Sightseeing();
				// Uses the same name-based mapping as querySights, so both copies must change
				// together whenever a column is added or renamed.
				for (int i = 0; i < colCount; i++) {
					String colname = cursor.getColumnName(i);
					if ("ID".equals(colname)) 
						p.id = cursor.getString(i);
					else if ("NAME".equals(colname)) 
						p.name = cursor.getString(i);
					else if ("COODY".equals(colname)) 
						p.latitude = FileUtil.parseDouble(cursor.getString(i));
					else if ("COODX".equals(colname)) 
						p.longitude = FileUtil.parseDouble(cursor.getString(i));
					else if ("ADDRESS".equals(colname)) 
						p.address = cursor.getString(i);
					else if ("LANDTYPE".equals(colname)) 
						p.landType = cursor.getString(i);
					else if ("DISTANCE".equals(colname)) 
						p.distance = FileUtil.parseDouble(cursor.getString(i));
					else if ("NETPRICE".equals(colname)) 
						p.netPrice = FileUtil.parseDouble(cursor.getString(i));
					else if ("WEEKPRICE".equals(colname)) 
						p.weekPrice = FileUtil.parseDouble(cursor.getString(i));
					else if ("SALEPRICE".equals(colname)) 
						p.salePrice = FileUtil.parseDouble(cursor.getString(i));
					else if ("SALETIME".equals(colname)) 
						p.saleTime = cursor.getString(i);
					else if ("IMG_BASE".equals(colname)) 
						p.imgBase = cursor.getString(i);
					else if ("SHOWMAP".equals(colname)) 
						p.showMap = cursor.getString(i);
					else if ("IMGURL".equals(colname)) 
						p.imgUrl = FileUtil.splitValues(cursor.getString(i));
					else if ("SHAREINDEX".equals(colname)) 
						p.shareIndex = cursor.getInt(i);
					else if ("INTRODUTION".equals(colname)) 
						p.introduction = cursor.getString(i);
					else if ("TRAFFIC".equals(colname)) 
						p.traffic = cursor.getString(i);
					else if ("LINK".equals(colname)) 
						p.link = cursor.getString(i);
					else if ("PROIDS".equals(colname)) 
						p.proIds = cursor.getString(i);
					else if ("TIMESTATE".equals(colname)) 
						p.timeState = cursor.getInt(i);
				}
				return p;
			}
		} finally {
			if (cursor != null) cursor.close();
			if (db != null) db.close();
		}
		return null;
	}
	
}
