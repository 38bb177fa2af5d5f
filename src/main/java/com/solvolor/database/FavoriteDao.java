/*
 * Stores, lists, checks and removes Favorite records in FAVORITE_TABLE through the database
 * handles that DatabaseHelper supplies. Writes copy the Favorite getters into one ContentValues
 * keyed by the Favorite column constants. Reads walk each cursor row and copy the columns back by
 * name, so both directions depend on the same constants. Each method opens its own handle and
 * closes it before returning, so no connection is kept between calls, and queries return fully
 * built objects rather than cursors.
 */
package com.solvolor.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solvolor.db.DatabaseHelper;
import com.solvolor.model.Favorite;

import java.util.ArrayList;
import java.util.List;

public class FavoriteDao extends DatabaseHelper {

    public FavoriteDao(Context context) {
        super(context);
    }

    /**
     * Deletes every row in the table. A database exception propagates, so whenever the method does
     * return, the result is true.
     */
    public boolean clearFavorites() {
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            db.delete("FAVORITE_TABLE", null, null);
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return true;
    }

    /**
     * Adds a row keyed by the favorite's id and passes back the result of DatabaseHelper.insertRow
     * unchanged. Nothing here checks whether that id is already stored.
     */
    public long insertFavorite(Favorite favorite) {
        long result = 0;
        ContentValues values = new ContentValues();
        values.put(Favorite.ID, favorite.getId());
        values.put(Favorite.NAME, favorite.getName());
        values.put(Favorite.TYPE, favorite.getType());
        values.put(Favorite.BAK_TYPE_KEY, favorite.getBakType());
        values.put(Favorite.SHOW_MAP_KEY, favorite.getShowMap());
        values.put(Favorite.PRICE_KEY, favorite.getPrice());
        values.put(Favorite.DISTANCE_KEY, favorite.getDistance());
        values.put(Favorite.STAR_KEY, favorite.getStar());
        values.put(Favorite.CREATE_DATE_KEY, favorite.getCreateDate());
        result = insertRow("FAVORITE_TABLE", values);
        return result;
    }
    public long updateFavorite(Favorite fr){
    	long result = 0;
    	ContentValues values = new ContentValues();
        values.put(Favorite.ID, fr.getId());
        values.put(Favorite.NAME, fr.getName());
        values.put(Favorite.TYPE, fr.getType());
        values.put(Favorite.BAK_TYPE_KEY, fr.getBakType());
        values.put(Favorite.SHOW_MAP_KEY, fr.getShowMap());
        values.put(Favorite.PRICE_KEY, fr.getPrice());
        values.put(Favorite.DISTANCE_KEY, fr.getDistance());
        values.put(Favorite.STAR_KEY, fr.getStar());
        values.put(Favorite.CREATE_DATE_KEY, fr.getCreateDate());
        // Rewrites every column of the row whose ID equals the favorite's id, ID included with the
        // same value. The result of DatabaseHelper.update is returned as-is, and no insert follows
        // when nothing matched.
        String[] whereArgs = {fr.getId()};
        result = update("FAVORITE_TABLE", values, Favorite.ID + "=?", whereArgs);
        return result;
    }

    public List<Favorite> queryFavorites(String whereClause, String[] whereArgs) {
        List<Favorite> nav_Items = new ArrayList<Favorite>();
        SQLiteDatabase db = this.getReadableDatabase();
        // Rows come back in ascending order of the stored create-date values, so the list is
        // oldest-first only as far as those stored values sort that way.
        String orderBy = Favorite.CREATE_DATE_KEY + " ASC";
        // A null whereClause selects the whole table, and whereArgs fill its ? placeholders in
        // order.
        Cursor cursor = db.query("FAVORITE_TABLE", null, whereClause, whereArgs, null, null, orderBy);
        try {
        int cursorColumnCount = cursor.getColumnCount();
        // An empty result skips the loop, so the caller gets an empty list, never null.
        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            Favorite favorite = new Favorite();
            // Columns are matched by name, so their order in the table does not matter. A column
            // without a branch is ignored, and a missing column leaves that Favorite field at its
            // default.
            for (int i = 0; i < cursorColumnCount; i++) {
                String cursorColumnName = cursor.getColumnName(i);
                if (Favorite.ID.equals(cursorColumnName)) {
                    favorite.setId(cursor.getString(i));
                } else if (Favorite.NAME.equals(cursorColumnName)) {
                    favorite.setName(cursor.getString(i));
                } else if (Favorite.TYPE.equals(cursorColumnName)) {
                    // TYPE must hold integer text, and PRICE and DISTANCE below must hold numeric
                    // text. A null or non-numeric value throws and ends the whole query once
                    // finally has closed the cursor and database.
                    favorite.setType(Integer.valueOf(cursor.getString(i)));
                } else if (Favorite.SHOW_MAP_KEY.equals(cursorColumnName)) {
                    favorite.setShowMap(cursor.getString(i));
                } else if (Favorite.BAK_TYPE_KEY.equals(cursorColumnName)) {
                    favorite.setBakType(cursor.getString(i));
                } else if (Favorite.PRICE_KEY.equals(cursorColumnName)) {
                    favorite.setPrice(Double.valueOf(cursor.getString(i)));
                } else if (Favorite.DISTANCE_KEY.equals(cursorColumnName)) {
                    favorite.setDistance(Double.valueOf(cursor.getString(i)));
                } else if (Favorite.STAR_KEY.equals(cursorColumnName)) {
                    favorite.setStar(cursor.getString(i));
                } else if (Favorite.CREATE_DATE_KEY.equals(cursorColumnName)) {
                    favorite.setCreateDate(cursor.getString(i));
                }
            }
            nav_Items.add(favorite);
        }
        } finally {
        cursor.close();
        db.close();
        }
        return nav_Items;
    }

    public boolean deleteFavorite(String id) {
        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();
            // Returns true even when no row had this id. It returns false only when opening the
            // database or the delete threw.
            String where = "ID=?";
            String[] whereValue = { id };
            db.delete("FAVORITE_TABLE", where, whereValue);
            return true;
        } catch (Exception e) {
           return false;
        } finally {
        	 if (db != null) {
        	     db.close();
        	 }
		}
    }
    
    public boolean isFavorite(String id){
        SQLiteDatabase db = null;
        Cursor cursor = null;
        int count = 0;
        try {
            db = this.getReadableDatabase();
            cursor = db.query("FAVORITE_TABLE", null, "ID=?", new String[] { id }, null, null, null);
            // Any matching row counts, so duplicates still give true. A database failure also
            // yields false, the same answer as an id that is not stored.
            count = cursor.getCount();
            return count != 0;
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
    }
}
