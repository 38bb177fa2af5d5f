/*
 * Stores Introduction records in Introduction_TABLE, writing the ids, name, showmap and view
 * columns straight from the object's public fields and reading them back by column name.
 * clearIntroductions empties the table, insertIntroduction adds one row through the inherited
 * insertRow, and insertIntroductions adds a list inside a single transaction. None of these
 * methods looks for an existing row first, so calling an insert again adds the row again unless
 * the table's constraints refuse it.
 */
package com.solvolor.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solvolor.common.FileUtil;
import com.solvolor.db.DatabaseHelper;
import com.solvolor.model.Introduction;

import java.util.ArrayList;
import java.util.List;

public class IntroductionDao extends DatabaseHelper {
    public IntroductionDao(Context context) {
        super(context);
    }

    /**
     * Only delegates to the helper, so table creation is whatever DatabaseHelper does.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        super.onCreate(db);
    }

    /**
     * Only delegates, so upgrade handling is left entirely to the helper.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        super.onUpgrade(db, oldVersion, newVersion);
    }

    /**
     * A null where clause deletes every row. The method returns true whenever it returns, and
     * exceptions propagate.
     */
    public boolean clearIntroductions() {
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            db.delete("Introduction_TABLE", null, null);
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return true;
    }

    public long insertIntroduction(Introduction data) {
        ContentValues dataMap = new ContentValues();

        dataMap.put("ids", data.ids);
        dataMap.put("name", data.name);
        dataMap.put("showmap", data.showMap);

        dataMap.put("view", data.view);


        return insertRow("Introduction_TABLE", dataMap);
    }

    /**
     * Every item is inserted without a duplicate check. If any insert throws,
     * setTransactionSuccessful is never reached, and endTransaction rolls back the whole batch.
     */
    public void insertIntroductions(List<Introduction> dataList) {
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            db.beginTransaction();

            for (Introduction data : dataList) {


                ContentValues dataMap = new ContentValues();

                dataMap.put("ids", data.ids);
                dataMap.put("name", data.name);
                dataMap.put("showmap", data.showMap);

                dataMap.put("view", data.view);


                // Uses the transaction's own handle, so the row is committed only with the rest of
                // the batch.
                db.insert("Introduction_TABLE", null, dataMap);

            }
            db.setTransactionSuccessful();
        } finally {
            if (db != null) {
                // endTransaction has to run before close to commit or roll back the open
                // transaction.
                db.endTransaction();
                db.close();
            }
        }
    }

    /**
     * Arguments go straight to SQLiteDatabase.query. Every value passes through
     * FileUtil.emptyToNull, and an empty cursor yields an empty list.
     */
    public List<Introduction> queryIntroductions(String selection,
                                                 String[] selectionArgs, String orderBy) {
        SQLiteDatabase db = null;
        Cursor c = null;
        try {
            db = getReadableDatabase();
            c = db.query("Introduction_TABLE", null, selection,
                    selectionArgs, null, null, orderBy);
            int fieldCount = c.getColumnCount();
            int count = c.getCount();

            List<Introduction> dataList = new ArrayList<Introduction>(count);
            for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {

                Introduction data = new Introduction();
                for (int i = 0; i < fieldCount; i++) {
                    String fieldName = c.getColumnName(i);
                    if ("ids".equals(fieldName)) {
                        data.ids=FileUtil.emptyToNull(c.getString(i));
                    } else if ("name".equals(fieldName)) {
                        data.name=FileUtil.emptyToNull(c.getString(i));


                    } else if ("showmap".equals(fieldName)) {
                        data.showMap=FileUtil.emptyToNull(c.getString(i));
                    } else if ("view".equals(fieldName)) {
                        data.view=FileUtil.emptyToNull(c.getString(i));
                    }
                }
                // Each row is added even when all four fields come back null.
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


}
