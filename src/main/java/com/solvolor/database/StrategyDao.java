/*
 * Stores TravelGuide entries in GONGLUE_TABLE and reads them back as a filtered, ordered list.
 * Writes copy six getters into same-named columns, either one entry through
 * DatabaseHelper.insertRow or a whole list inside one transaction. queryStrategies maps the
 * columns back by name. Schema creation and upgrades stay with DatabaseHelper, because both
 * overrides only delegate to it.
 */
package com.solvolor.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solvolor.db.DatabaseHelper;
import com.solvolor.model.TravelGuide;
import com.solvolor.common.FileUtil;

import java.util.ArrayList;
import java.util.List;

public class StrategyDao  extends DatabaseHelper {

    public StrategyDao(Context context) {
        super(context);
    }
    
    /**
     * Only delegates, so the tables used here are whatever DatabaseHelper.onCreate creates.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        super.onCreate(db);
    }
    /**
     * Passes the version numbers through unchanged, so all upgrade handling lives in
     * DatabaseHelper.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        super.onUpgrade(db, oldVersion, newVersion);
    }

    /**
     * Removes every stored entry. A database exception propagates, so the method returns true
     * whenever it returns.
     */
    public boolean clearStrategies() {
        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();
            db.delete("GONGLUE_TABLE", null, null);
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return true;
    }
    
    public long insertStrategy(TravelGuide strategy) {
        long result = 0;
            ContentValues contentValues = new ContentValues();
            contentValues.put("ID", strategy.getId());
            contentValues.put("ISSUER", strategy.getIssuer());
            contentValues.put("ISSUETIME", strategy.getIssueTime());
            contentValues.put("SHOWMAP", strategy.getShowMap());
            contentValues.put("TITLE", strategy.getTitle());
            contentValues.put("VIEW", strategy.getView());
            // A single insert runs outside any transaction and returns the result of insertRow
            // unchanged.
            result = this.insertRow("GONGLUE_TABLE", contentValues);
        return result;
    }
    
    public void insertStrategies(List<TravelGuide> clist) {
        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();
            // The whole list goes through one connection and one transaction, so its rows commit
            // together.
            db.beginTransaction();
            for (TravelGuide c : clist) {
                ContentValues contentValues = new ContentValues();
                contentValues.put("ID", c.getId());
                contentValues.put("ISSUER", c.getIssuer());
                contentValues.put("ISSUETIME", c.getIssueTime());
                contentValues.put("SHOWMAP", c.getShowMap());
                contentValues.put("TITLE", c.getTitle());
                contentValues.put("VIEW", c.getView());
                // A failing row makes insert return -1 rather than throw, so that row is skipped
                // and the rest still commit.
                db.insert("GONGLUE_TABLE", null, contentValues);
            }
            // This line is skipped if an exception leaves the loop. In that case endTransaction
            // rolls back every row from this call.
            db.setTransactionSuccessful();
        } finally {
            if (db != null) {
                db.endTransaction();
                db.close();
            }
        }
    }
    
    /**
     * Every column read passes through FileUtil.emptyToNull. Values are stored as given on insert
     * and cleaned only here on read.
     */
    public List<TravelGuide> queryStrategies(String whereClause, String[] whereArgs, String orderBy) {
    	Cursor cursor = null;
        SQLiteDatabase db = null;
    	try{
        db = this.getReadableDatabase();
        // A null whereClause selects all entries. A null orderBy leaves the rows in SQLite's
        // default order.
        cursor = db.query("GONGLUE_TABLE", null, whereClause, whereArgs, null, null, orderBy);
        int cursorColumnCount = cursor.getColumnCount();
        int count = cursor.getCount();
        // The list is sized to the row count. An empty result returns an empty list rather than
        // null.
        List<TravelGuide> list = new ArrayList<TravelGuide>(count);
        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
        	TravelGuide souvenir = new TravelGuide();
            // Columns are matched by name, so any column without a branch is ignored, and a
            // missing column leaves that TravelGuide field unset.
            for (int i = 0; i < cursorColumnCount; i++) {
                String cursorColumnName = cursor.getColumnName(i);
                if ("ID".equals(cursorColumnName)) {
                	souvenir.setId(FileUtil.emptyToNull(cursor.getString(i)));
                }else if ("ISSUER".equals(cursorColumnName)) {
                	souvenir.setIssuer(FileUtil.emptyToNull(cursor.getString(i)));
                }else if ("ISSUETIME".equals(cursorColumnName)) {
                	souvenir.setIssueTime(FileUtil.emptyToNull(cursor.getString(i)));
                }else if ("SHOWMAP".equals(cursorColumnName)) {
                	souvenir.setShowMap(FileUtil.emptyToNull(cursor.getString(i)));
                }else if ("TITLE".equals(cursorColumnName)) {
                	souvenir.setTitle(FileUtil.emptyToNull(cursor.getString(i)));
                }else if ("VIEW".equals(cursorColumnName)) {
                	souvenir.setView(FileUtil.emptyToNull(cursor.getString(i)));
                }
            }
            list.add(souvenir);
        }
        // finally closes the cursor and database only after the list is complete. The returned
        // objects hold strings already read, so they stay usable.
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

}
