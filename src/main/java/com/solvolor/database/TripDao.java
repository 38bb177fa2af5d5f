/*
 * Persists Trip objects in a local SQLite table: it clears the table, inserts one trip or many,
 * loads all of them, and deletes, checks and updates a trip by ID. Column names come from
 * constants on Trip. The writers and the reader pair these columns with getters and setters that
 * do not share their names. Insert, batch insert and update build the same twelve-column map, so
 * all three must change together with the mapping in loadAllTrips.
 */
package com.solvolor.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solvolor.common.FileUtil;
import com.solvolor.db.DatabaseHelper;
import com.solvolor.model.Trip;

import java.util.ArrayList;
import java.util.List;

/**
 * 行程Dao
 * 
 */
public class TripDao extends DatabaseHelper {
	
	public TripDao(Context context) {
		super(context);
	}
	
	/**
	 * 清空表
	 */
	public boolean clearAll() {
		// Deletes all rows. True is returned whenever delete finishes, because an exception
		// propagates instead of producing false.
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			db.delete("TRIP_TABLE", null, null);
		} finally {
			if (db != null) db.close();
		}
		return true;
	}
	
	/**
	 * 插入单条
	 * @param trip
	 */
	public long insertTrip(Trip trip) {
		ContentValues cv = new ContentValues();
		cv.put(Trip.ID, trip.getId());
		cv.put(Trip.NAME, trip.getName());
		cv.put(Trip.ADDRESS, trip.address);
		cv.put(Trip.TYPE, trip.getType());
		// The column names do not match the fields: BAK_TYPE takes location, SHOW_MAP takes
		// remark, DISTANCE takes score, STAR takes phone and CREATE_DATE takes photo. loadAllTrips
		// reverses each pairing, so every value returns to the same field.
		cv.put(Trip.BAK_TYPE, trip.getLocation());
		cv.put(Trip.SHOW_MAP, trip.getRemark());
		cv.put(Trip.PRICE, trip.getPrice());
		cv.put(Trip.DISTANCE, trip.getScore());
		cv.put(Trip.COOD_X, trip.getLongitude());
		cv.put(Trip.COOD_Y, trip.getLatitude());
		cv.put(Trip.STAR, trip.getPhone());
		cv.put(Trip.CREATE_DATE, trip.getPhoto());
		return insertRow("TRIP_TABLE", cv);
	}
	
	/**
	 * 批量插入
	 * @param trips
	 */
	public void insertAllTrips(List<Trip> trips) {
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			// The whole list shares one transaction. An exception inside the loop skips
			// setTransactionSuccessful, so endTransaction rolls back every trip inserted so far.
			db.beginTransaction();
			for (Trip trip : trips) {
				ContentValues cv = new ContentValues();
				cv.put(Trip.ID, trip.getId());
				cv.put(Trip.NAME, trip.getName());
				cv.put(Trip.ADDRESS, trip.address);
				cv.put(Trip.TYPE, trip.getType());
				cv.put(Trip.BAK_TYPE, trip.getLocation());
				cv.put(Trip.SHOW_MAP, trip.getRemark());
				cv.put(Trip.PRICE, trip.getPrice());
				cv.put(Trip.DISTANCE, trip.getScore());
				cv.put(Trip.COOD_X, trip.getLongitude());
				cv.put(Trip.COOD_Y, trip.getLatitude());
				cv.put(Trip.STAR, trip.getPhone());
				cv.put(Trip.CREATE_DATE, trip.getPhoto());
				db.insert("TRIP_TABLE", null, cv);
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
	
	public List<Trip> loadAllTrips() {
		List<Trip> trips = new ArrayList<Trip>();
		// The database and cursor are opened before the try, so the finally closes only handles
		// that were obtained. The whole table is read with no filter and no order.
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = db.query("TRIP_TABLE", null, null, null, null, null, null);
		try {
		int col = cursor.getColumnCount();
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			Trip trip = new Trip();
			for (int i = 0; i < col; i++) {
				String colname = cursor.getColumnName(i);
				// Matches each column name against the Trip constants. TYPE is parsed from its
				// text with Integer.valueOf, while the double fields go through
				// FileUtil.parseDouble.
				if (Trip.ID.equals(colname)) 
					trip.setId(cursor.getString(i));
				else if (Trip.NAME.equals(colname)) 
					trip.setName(cursor.getString(i));
				else if (Trip.ADDRESS.equals(colname)) 
					trip.address = cursor.getString(i);
				else if (Trip.TYPE.equals(colname)) 
					trip.setType(Integer.valueOf(cursor.getString(i)));
				else if (Trip.BAK_TYPE.equals(colname)) 
					trip.setLocation(cursor.getString(i));
				else if (Trip.SHOW_MAP.equals(colname)) 
					trip.setRemark(cursor.getString(i));
				else if (Trip.COOD_X.equals(colname)) 
					trip.setLongitude(FileUtil.parseDouble(cursor.getString(i)));
				else if (Trip.COOD_Y.equals(colname)) 
					trip.setLatitude(FileUtil.parseDouble(cursor.getString(i)));
				else if (Trip.STAR.equals(colname)) 
					trip.setPhone(cursor.getString(i));
				else if (Trip.DISTANCE.equals(colname)) 
					trip.setScore(FileUtil.parseDouble(cursor.getString(i)));
				else if (Trip.PRICE.equals(colname)) 
					trip.setPrice(FileUtil.parseDouble(cursor.getString(i)));
				else if (Trip.CREATE_DATE.equals(colname)) 
					trip.setPhoto(cursor.getString(i));
			}
			trips.add(trip);
			cursor.moveToNext();
		}
		} finally {
		cursor.close();
		db.close();
		}
		
		return trips;
	}
	
	public boolean deleteTrip(String tripId) {
		// Starts true and becomes false only when an exception occurs, so deleting an ID that has
		// no row still returns true.
		boolean result = true;
		SQLiteDatabase db = null;
		try {
    		db = getWritableDatabase();
    		// Removes every row whose ID matches, so any duplicates of the ID are removed as well.
    		db.delete("TRIP_TABLE", "ID=?", new String[]{tripId});
    	} catch (Exception e) {
    		result = false;
    	} finally {
    		if (db != null) db.close();
    	}
		return result;
	}
	
	public boolean existsTrip(String tripId) {
		Cursor cursor = null;
		SQLiteDatabase db = null;
		try {
			db = getReadableDatabase();
			cursor = db.query("TRIP_TABLE", null, "ID=?", new String[]{tripId}, null, null, null);
			// Any matching row counts, so one or more rows give true. The finally closes both
			// handles before either return value leaves the method.
			if (cursor.getCount() != 0) return true;
		} catch (Exception e) {
			// Any exception, such as a failure to open the database, is reported as the trip being
			// absent rather than thrown.
			return false;
		} finally {
			if (cursor != null) cursor.close();
			if (db != null) db.close();
		}
		return false;
	}
	
	public long updateTrip(Trip trip) {
		ContentValues cv = new ContentValues();
		cv.put(Trip.ID, trip.getId());
		cv.put(Trip.NAME, trip.getName());
		cv.put(Trip.ADDRESS, trip.address);
		cv.put(Trip.TYPE, trip.getType());
		cv.put(Trip.BAK_TYPE, trip.getLocation());
		cv.put(Trip.SHOW_MAP, trip.getRemark());
		cv.put(Trip.PRICE, trip.getPrice());
		cv.put(Trip.DISTANCE, trip.getScore());
		cv.put(Trip.COOD_X, trip.getLongitude());
		cv.put(Trip.COOD_Y, trip.getLatitude());
		cv.put(Trip.STAR, trip.getPhone());
		cv.put(Trip.CREATE_DATE, trip.getPhoto());
		// Writes the same twelve columns as insertTrip, ID included, to the rows whose ID equals
		// trip.getId(). The return value comes from DatabaseHelper.update.
		return update("TRIP_TABLE", cv, Trip.ID + "=?", new String[]{trip.getId()});
	}
	
	
}
