/*
 * Reads and writes hotel rows in HOTEL_TABLE and service names in HOTEL_SERVICES_TABLE through the
 * database helper it extends. The write paths copy each HotelData property into a fixed column and
 * flatten list properties into one text value with FileUtil.joinValues. queryHotels and
 * findHotelById map the same columns back by name. insertService calls queryServices first and
 * inserts only when no row with that name is found. Each method that opens a database handle
 * itself closes it, and any cursor, in a finally block, so no handle is kept between calls.
 */
package com.solvolor.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solvolor.common.FileUtil;
import com.solvolor.db.DatabaseHelper;
import com.solvolor.model.HotelData;
import com.solvolor.model.HotelService;

import java.util.ArrayList;
import java.util.List;

public class HotelDao extends DatabaseHelper {

	public HotelDao(Context context) {
		super(context);
	}

	/**
	 * Passing a null where clause to delete removes every row. The method returns true whenever it
	 * returns at all: an exception from getWritableDatabase or delete propagates rather than
	 * producing false.
	 */
	public boolean clearHotels() {
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			db.delete("HOTEL_TABLE", null, null);
		} finally {
			if (db != null) {
				db.close();
			}
		}
		return true;
	}

	/**
	 * Unlike insertHotels, this does not look for an existing row with the same ID first. What
	 * happens on a repeated ID depends on the inherited insertRow and the table's constraints, and
	 * its return value is passed back unchanged.
	 */
	public long insertHotel(HotelData data) {
		ContentValues dataMap = new ContentValues();

		// Column names are repeated as literals in insertHotels, queryHotels and findHotelById, so
		// renaming a column means editing all four places.
		dataMap.put("ID", data.getId());
		dataMap.put("HOTELNAME", data.getName());
		dataMap.put("HOTELTYPE", data.getType());

		// HOTELCOODY takes the latitude and HOTELCOODX the longitude. Both read methods use the
		// same pairing with getDouble.
		dataMap.put("HOTELCOODY", data.getLatitude());
		dataMap.put("HOTELCOODX", data.getLongitude());

		dataMap.put("HOTELADDERSS", data.getAddress());

		dataMap.put("HOTELLEVEL", data.getLevel());
		dataMap.put("DISTANCE", data.getDistance());
		dataMap.put("FINDPRICE", data.getPrice());
		dataMap.put("HOTELTEL", data.getTelephone());

		dataMap.put("IMG_BASE", data.getImageUrl());
		// Several columns hold a property other than the one their name suggests: SHOWMAP holds
		// the backup image URL, IMGURLBAK the other functions, TRADISTANCE the photo URLs, TRAMARK
		// the services, OTHERFUN the transit list, OTHERSERVER the links, LINK the pay info and
		// ISPAY the rating. The read methods use the same pairing, so any change must keep the
		// write and read sides matched.
		dataMap.put("SHOWMAP",	data.getImageUrlBackup());
		// List fields are flattened into one text column with FileUtil.joinValues. The read methods
		// restore them with FileUtil.splitValues.
		dataMap.put("IMGURL", FileUtil.joinValues(data.getImageUrls()));
		dataMap.put("IMGURLBAK", FileUtil.joinValues(data.getOtherFunctions()));
		dataMap.put("HOTELINTRODUTION", data.getIntroduction());

		dataMap.put("TRADISTANCE", FileUtil.joinValues(data.getPhotoUrls()));
		dataMap.put("TRAMARK", FileUtil.joinValues(data.getServices()));

		dataMap.put("OTHERFUN", FileUtil.joinValues(data.getTransit()));
		dataMap.put("OTHERSERVER", FileUtil.joinValues(data.getLinks()));

		dataMap.put("LINK", data.getPayInfo());
		dataMap.put("ISPAY", data.getRating());

		return insertRow("HOTEL_TABLE", dataMap);
	}

	/**
	 * The whole list is written in one transaction, and each hotel is inserted only if its ID is
	 * not stored yet. Example: with nothing stored, IDs A, B, A insert A and B once each, because
	 * the second lookup of A runs inside the same transaction and sees the first insert.
	 */
	public void insertHotels(List<HotelData> dataList) {
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			db.beginTransaction();

			for (HotelData data : dataList) {
				Cursor c = null;
				try {
					// All columns are fetched only so the rows can be counted. The inner finally
					// closes each cursor before the next hotel, so cursors do not pile up over a
					// long list.
					c = db.query("HOTEL_TABLE", null, "ID=?",
							new String[] { data.getId() }, null, null, null);

					// only hotels whose id is not stored yet are inserted
					if (c.getCount() == 0) {
						ContentValues dataMap = new ContentValues();

						dataMap.put("ID", data.getId());
						dataMap.put("HOTELNAME", data.getName());
						dataMap.put("HOTELTYPE", data.getType());

						dataMap.put("HOTELCOODY", data.getLatitude());
						dataMap.put("HOTELCOODX", data.getLongitude());

						dataMap.put("HOTELADDERSS", data.getAddress());

						dataMap.put("HOTELLEVEL", data.getLevel());
						dataMap.put("DISTANCE", data.getDistance());
						dataMap.put("FINDPRICE", data.getPrice());
						dataMap.put("HOTELTEL", data.getTelephone());

						dataMap.put("IMG_BASE", data.getImageUrl());
						dataMap.put("SHOWMAP",	data.getImageUrlBackup());
						dataMap.put("IMGURL", FileUtil.joinValues(data.getImageUrls()));
						dataMap.put("IMGURLBAK", FileUtil.joinValues(data.getOtherFunctions()));
						dataMap.put("HOTELINTRODUTION", data.getIntroduction());

						dataMap.put("TRADISTANCE", FileUtil.joinValues(data.getPhotoUrls()));
						dataMap.put("TRAMARK", FileUtil.joinValues(data.getServices()));

						dataMap.put("OTHERFUN", FileUtil.joinValues(data.getTransit()));
						dataMap.put("OTHERSERVER", FileUtil.joinValues(data.getLinks()));

						dataMap.put("LINK", data.getPayInfo());
						dataMap.put("ISPAY", data.getRating());

						// Inserts through the same handle, so the row joins the open transaction
						// instead of being committed on its own.
						db.insert("HOTEL_TABLE", null, dataMap);
					}
				} finally {
					if (c != null) {
						c.close();
					}
				}

			}
			// This is reached only after every hotel has been processed. If any query or insert
			// throws, the transaction is never marked successful, and endTransaction rolls back
			// all rows from this call.
			db.setTransactionSuccessful();
		} finally {
			if (db != null) {
				// endTransaction must run before close: it commits if the transaction was marked
				// successful and rolls back otherwise. If getWritableDatabase threw, db is still
				// null and both calls are skipped.
				db.endTransaction();
				db.close();
			}
		}
	}

	/**
	 * selection, selectionArgs and orderBy go straight to SQLiteDatabase.query, so a null
	 * selection returns every row. On an empty cursor, moveToFirst leaves isAfterLast true, and
	 * the loop returns an empty list.
	 */
	public List<HotelData> queryHotels(String selection,
			String[] selectionArgs, String orderBy) {
		SQLiteDatabase db = null;
		Cursor c = null;
		try {
			db = getReadableDatabase();
			c = db.query("HOTEL_TABLE", null, selection,
					selectionArgs, null, null, orderBy);
			int fieldCount = c.getColumnCount();
			int count = c.getCount();

			// The list's capacity is preset to the row count, and exactly one HotelData is added
			// per row.
			List<HotelData> dataList = new ArrayList<HotelData>(count);
			for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {

				HotelData data = new HotelData();
				// Columns are matched by name rather than position, so the table's column order
				// does not matter. A column with no branch here is ignored.
				for (int i = 0; i < fieldCount; i++) {
					String fieldName = c.getColumnName(i);
					if ("ID".equals(fieldName)) {
						data.setId(c.getString(i));
					} else if ("HOTELNAME".equals(fieldName)) {
						data.setName(c.getString(i));
					} else if ("HOTELTYPE".equals(fieldName)) {
						data.setType(c.getString(i));
					} else if ("HOTELCOODY".equals(fieldName)) {
						data.setLatitude(c.getDouble(i));
					} else if ("HOTELCOODX".equals(fieldName)) {
						data.setLongitude(c.getDouble(i));
					} else if ("HOTELADDERSS".equals(fieldName)) {
						data.setAddress(c.getString(i));
					} else if ("HOTELLEVEL".equals(fieldName)) {
						data.setLevel(c.getInt(i));
					} else if ("DISTANCE".equals(fieldName)) {
						data.setDistance(c.getDouble(i));
					} else if ("FINDPRICE".equals(fieldName)) {
						data.setPrice(c.getDouble(i));
					} else if ("HOTELTEL".equals(fieldName)) {
						data.setTelephone(c.getString(i));
					} else if ("IMG_BASE".equals(fieldName)) {
						data.setImageUrl(c.getString(i));
					} else if ("SHOWMAP".equals(fieldName)) {
						data.setImageUrlBackup(c.getString(i));
					} else if ("IMGURL".equals(fieldName)) {
						// The list columns written with FileUtil.joinValues are split back here
						// into the same properties they came from.
						data.setImageUrls(FileUtil.splitValues(c
								.getString(i)));
					} else if ("IMGURLBAK".equals(fieldName)) {
						data.setOtherFunctions(FileUtil.splitValues(c
								.getString(i)));
					} else if ("HOTELINTRODUTION"
							.equals(fieldName)) {
						data.setIntroduction(c.getString(i));
					} else if ("TRADISTANCE"
							.equals(fieldName)) {
						data.setPhotoUrls(FileUtil.splitValues(c
								.getString(i)));
					} else if ("TRAMARK".equals(fieldName)) {
						data.setServices(FileUtil.splitValues(c
								.getString(i)));
					} else if ("OTHERFUN".equals(fieldName)) {
						data.setTransit(FileUtil.splitValues(c
								.getString(i)));
					} else if ("OTHERSERVER".equals(fieldName)) {
						data.setLinks(FileUtil.splitValues(c.getString(i)));
					} else if ("LINK".equals(fieldName)) {
						data.setPayInfo(c.getString(i));
					} else if ("ISPAY".equals(fieldName)) {
						data.setRating(c.getInt(i));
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
	 * Returns the first row whose ID matches, or null when none does. The column-to-property
	 * mapping copies queryHotels exactly, so a change to one mapping has to be made in the other
	 * too.
	 */
	public HotelData findHotelById(String id) {
		Cursor c = null;
		SQLiteDatabase db = null;
		try {
			db = getReadableDatabase();
			c = db.query("HOTEL_TABLE", null,
					"ID=?", new String[] { id }, null, null, null);
			int fieldCount = c.getColumnCount();
			if (c.getCount() > 0) {
				// If several rows share the ID, only the first one the cursor returns is read.
				c.moveToFirst();
				HotelData data = new HotelData();
				for (int i = 0; i < fieldCount; i++) {
					String fieldName = c.getColumnName(i);
					if ("ID".equals(fieldName)) {
						data.setId(c.getString(i));
					} else if ("HOTELNAME".equals(fieldName)) {
						data.setName(c.getString(i));
					} else if ("HOTELTYPE".equals(fieldName)) {
						data.setType(c.getString(i));
					} else if ("HOTELCOODY".equals(fieldName)) {
						data.setLatitude(c.getDouble(i));
					} else if ("HOTELCOODX".equals(fieldName)) {
						data.setLongitude(c.getDouble(i));
					} else if ("HOTELADDERSS".equals(fieldName)) {
						data.setAddress(c.getString(i));
					} else if ("HOTELLEVEL".equals(fieldName)) {
						data.setLevel(c.getInt(i));
					} else if ("DISTANCE".equals(fieldName)) {
						data.setDistance(c.getDouble(i));
					} else if ("FINDPRICE".equals(fieldName)) {
						data.setPrice(c.getDouble(i));
					} else if ("HOTELTEL".equals(fieldName)) {
						data.setTelephone(c.getString(i));
					} else if ("IMG_BASE".equals(fieldName)) {
						data.setImageUrl(c.getString(i));
					} else if ("SHOWMAP".equals(fieldName)) {
						data.setImageUrlBackup(c.getString(i));
					} else if ("IMGURL".equals(fieldName)) {
						data.setImageUrls(FileUtil.splitValues(c
								.getString(i)));
					} else if ("IMGURLBAK".equals(fieldName)) {
						data.setOtherFunctions(FileUtil.splitValues(c
								.getString(i)));
					} else if ("HOTELINTRODUTION"
							.equals(fieldName)) {
						data.setIntroduction(c.getString(i));
					} else if ("TRADISTANCE"
							.equals(fieldName)) {
						data.setPhotoUrls(FileUtil.splitValues(c
								.getString(i)));
					} else if ("TRAMARK".equals(fieldName)) {
						data.setServices(FileUtil.splitValues(c
								.getString(i)));
					} else if ("OTHERFUN".equals(fieldName)) {
						data.setTransit(FileUtil.splitValues(c
								.getString(i)));
					} else if ("OTHERSERVER".equals(fieldName)) {
						data.setLinks(FileUtil.splitValues(c.getString(i)));
					} else if ("LINK".equals(fieldName)) {
						data.setPayInfo(c.getString(i));
					} else if ("ISPAY".equals(fieldName)) {
						data.setRating(c.getInt(i));
					}
				}
				return data;
			}
			return null;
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
	 * Returns 0 when a service with the same name already exists, and otherwise the result of
	 * insertRow. The lookup goes through queryServices, which opens and closes its own handle
	 * before insertRow runs, so the check and the insert are not in one transaction.
	 */
	public long insertService(HotelService data) {
		// avoid duplicate
		List<HotelService> dataList = queryServices(
				"name=?",
				new String[] { data.getName() });
		// 0 is the value returned when the insert is skipped.
		long ret = 0;
		if (dataList.isEmpty()) {
			ContentValues dataMap = new ContentValues();
			dataMap.put("id", data.getId());
			dataMap.put("name", data.getName());

			ret = insertRow("HOTEL_SERVICES_TABLE",
					dataMap);
		}
		return ret;
	}

	/**
	 * Every value passes through FileUtil.emptyToNull, and null results are skipped. Rows left
	 * without a name are dropped, so the list can be shorter than the cursor count.
	 */
	public List<HotelService> queryServices(String selection,
			String[] selectionArgs) {
		SQLiteDatabase db = null;
		Cursor c = null;
		try {
			db = getReadableDatabase();
			c = db.query("HOTEL_SERVICES_TABLE",
					null, selection, selectionArgs, null, null, null);
			int fieldCount = c.getColumnCount();
			int count = c.getCount();

			// The row count is only an upper bound on the capacity, because rows left without a
			// name are not added.
			List<HotelService> dataList = new ArrayList<HotelService>(count);
			for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {

				HotelService data = new HotelService();

				for (int i = 0; i < fieldCount; i++) {
					String fieldName = c.getColumnName(i);
					// Values are filtered before the column name is checked. If an id column
					// yields null, the id is left unset, but the row is still kept as long as it
					// has a name.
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
