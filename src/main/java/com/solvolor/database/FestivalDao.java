/*
 * Persists Festival objects in FESTIVAL_TABLE and reads them back, either one at a time by
 * PRODUCTIDS or as a filtered, ordered list. insertFestival and insertFestivals write the same six
 * columns, and queryFestivals and findFestival use one shared name-based mapping to turn rows back
 * into Festival objects. The batch insert runs inside a single transaction. Every method opens its
 * own database handle and closes it before returning.
 */
package com.solvolor.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solvolor.db.DatabaseHelper;
import com.solvolor.model.Festival;

import java.util.ArrayList;
import java.util.List;

public class FestivalDao  extends DatabaseHelper {

    public FestivalDao(Context context) {
        super(context);
    }

    /**
     * Empties the table. A database exception propagates, so the method returns true whenever it
     * returns at all.
     */
    public boolean clearFestivals() {
        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();
            db.delete("FESTIVAL_TABLE", null, null);
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return true;
    }
    
    public long insertFestival(Festival festival) {
        long result = 0;
            ContentValues contentValues = new ContentValues();
            // The pairing is PRODUCTIDS with getId(), PRONAME with getProName(), and DATALAST
            // with getProType(). The read methods map them back the same way, so changing one side
            // alone swaps fields.
            contentValues.put("PRODUCTIDS", festival.getId());
            contentValues.put("PRONAME", festival.getProName());
            contentValues.put("SHOWMAP", festival.getShowMap());
            contentValues.put("DATA", festival.getData());
            
            contentValues.put("DATALAST", festival.getProType());
            contentValues.put("ACTIVITY", festival.getActivity());
            
            // A single insert goes through DatabaseHelper.insertRow, outside any transaction, and
            // its result is returned unchanged.
            result = this.insertRow("FESTIVAL_TABLE", contentValues);
        return result;
    }
    
    public void insertFestivals(List<Festival> clist) {
        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();
            // All rows of the list are written on one connection inside one transaction, so they
            // become visible together when it commits.
            db.beginTransaction();
            for (Festival c : clist) {
                ContentValues contentValues = new ContentValues();

                contentValues.put("PRODUCTIDS", c.getId());
                contentValues.put("PRONAME", c.getProName());
                contentValues.put("SHOWMAP", c.getShowMap());
                contentValues.put("DATA", c.getData());
                
                contentValues.put("DATALAST", c.getProType());
                contentValues.put("ACTIVITY", c.getActivity());

                // SQLiteDatabase.insert reports a failed row by returning -1 rather than throwing.
                // Such a row is skipped, its result goes unread, and the remaining rows still
                // commit.
                db.insert("FESTIVAL_TABLE", null, contentValues);
            }
            // This line is reached only if no exception left the loop. Without it, endTransaction
            // rolls back every insert made by this call.
            db.setTransactionSuccessful();
        } finally {
            if (db != null) {
                // endTransaction has to run before close. It commits when the transaction was
                // marked successful and rolls back otherwise, and an exception from the loop
                // propagates after this cleanup.
                db.endTransaction();
                db.close();
            }
        }
    }
    
    public List<Festival> queryFestivals(String whereClause, String[] whereArgs, String orderBy) {
    	Cursor cursor = null;
        SQLiteDatabase db = null;
    	try{
        db = this.getReadableDatabase();
        // A null whereClause selects all rows. A null orderBy leaves the rows in SQLite's own
        // order.
        cursor = db.query("FESTIVAL_TABLE", null, whereClause, whereArgs, null, null, orderBy);
        int cursorColumnCount = cursor.getColumnCount();
        int count = cursor.getCount();
        // The list is sized to the row count up front. An empty result gives an empty list rather
        // than null.
        List<Festival> list = new ArrayList<Festival>(count);
        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            Festival festival = new Festival();
            for (int i = 0; i < cursorColumnCount; i++) {
                // Columns are matched by name, so any column without a branch is ignored. A column
                // absent from the table leaves that Festival field at its default.
                String cursorColumnName = cursor.getColumnName(i);
                if ("PRODUCTIDS".equals(cursorColumnName)) {
                    festival.setId(cursor.getString(i));
                }else if ("PRODUCTIDS".equals(cursorColumnName)) {
                    festival.setId(cursor.getString(i));
                }else if ("PRONAME".equals(cursorColumnName)) {
                    festival.setProName(cursor.getString(i));
                }else if ("SHOWMAP".equals(cursorColumnName)) {
                    festival.setShowMap(cursor.getString(i));
                }else if ("DATA".equals(cursorColumnName)) {
                    festival.setData(cursor.getString(i));
                }else if ("DATALAST".equals(cursorColumnName)) {
                    festival.setProType(cursor.getString(i));
                }else if ("ACTIVITY".equals(cursorColumnName)) {
                    festival.setActivity(cursor.getString(i));
                }
            }
            list.add(festival);
        }
        // Returning inside try still runs finally, which closes the cursor and database before the
        // caller receives the list. The Festival objects hold strings already read, so they do not
        // depend on the closed cursor.
        return list;
    	}finally {
	        if (cursor != null) {
	            cursor.close();
	        }
	        if (db != null) {
	            db.close();
	        }
	    }
    }

    /**
     * Looks a festival up by PRODUCTIDS, the column that getId() fills on insert. Only the first
     * matching row is turned into a Festival.
     */
    public Festival findFestival(String keyword) {
        Cursor cursor = null;
        SQLiteDatabase db = null;
        try {
            db = this.getReadableDatabase();
            String where = "PRODUCTIDS=?";
            String[] whereValue = { keyword };
            cursor = db
                    .query("FESTIVAL_TABLE", null, where,
                    		whereValue, null, null, null);

            int cursorColumnCount = cursor.getColumnCount();
            // When nothing matches, control falls through to the null return after finally has
            // closed both handles.
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                Festival festival = new Festival();
                for (int i = 0; i < cursorColumnCount; i++) {
                    String cursorColumnName = cursor.getColumnName(i);
                    if ("PRODUCTIDS".equals(cursorColumnName)) {
                        festival.setId(cursor.getString(i));
                    }else if ("PRODUCTIDS".equals(cursorColumnName)) {
                        festival.setId(cursor.getString(i));
                    }else if ("PRONAME".equals(cursorColumnName)) {
                        festival.setProName(cursor.getString(i));
                    }else if ("SHOWMAP".equals(cursorColumnName)) {
                        festival.setShowMap(cursor.getString(i));
                    }else if ("DATA".equals(cursorColumnName)) {
                        festival.setData(cursor.getString(i));
                    }else if ("DATALAST".equals(cursorColumnName)) {
                        festival.setProType(cursor.getString(i));
                    }else if ("ACTIVITY".equals(cursorColumnName)) {
                        festival.setActivity(cursor.getString(i));
                    }
                }
                return festival;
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
