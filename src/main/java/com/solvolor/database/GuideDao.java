/*
 * Keeps Guide records in GUIDE_TABLE, keyed by the ids column, and LanguageSetting rows in
 * LANGUAGES_TABLE. On write, the three list fields of Guide are flattened with
 * FileUtil.joinValues, and on read they are rebuilt with FileUtil.splitValues. orderCount is
 * stored as given and parsed back from text. insertGuide overwrites a guide that already exists,
 * while saveGuides leaves existing guides untouched and adds only ids not yet stored, all in one
 * transaction. Each method opens and closes its own database handle, and insertLanguage relies on
 * queryLanguages for its duplicate check.
 */
package com.solvolor.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solvolor.db.DatabaseHelper;
import com.solvolor.model.Guide;
import com.solvolor.model.LanguageSetting;
import com.solvolor.common.FileUtil;

import java.util.ArrayList;
import java.util.List;

public class GuideDao extends DatabaseHelper {

    public GuideDao(Context context) {
        super(context);
    }

    /**
     * Clears only GUIDE_TABLE; LANGUAGES_TABLE is left as it is. Exceptions propagate, so a normal
     * return always means true.
     */
    public boolean clearGuides() {
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            db.delete("GUIDE_TABLE", null, null);
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return true;
    }
    // Updates the guide's row, inserting it when no row matched
    public long insertGuide(Guide guide) {
        // One ContentValues serves both the update and the fallback insert, so every column, ids
        // included, is written on either path.
        ContentValues values = new ContentValues();

        values.put("ids", guide.ids);
        values.put("guideno", guide.guideNo);
        values.put("guidename", guide.guideName);
        values.put("guidetel", guide.guideTel);
        values.put("sex", guide.sex);
        values.put("showmap", guide.showMap);
        values.put("ordercount", guide.orderCount);
        values.put("introduction", guide.introduction);
        values.put("areacity", guide.areaCity);
        values.put("agency", guide.agency);
        values.put("level", guide.level);
        values.put("price", guide.price);
        // images, smallimages and languages are each stored as one text value. queryGuides and
        // findGuide split them back into the list fields.
        values.put("images", FileUtil.joinValues(guide.images));
        values.put("smallimages",FileUtil.joinValues( guide.smallImages));
        values.put("languages",FileUtil.joinValues( guide.languages));
        
        // update and insertRow both come from DatabaseHelper and run as separate calls. The value
        // returned is the update's result when it is non-zero, and insertRow's result otherwise.
        long result = update("GUIDE_TABLE", values, "ids=?",
                new String[] { guide.ids });
        if (result == 0) {
            result = insertRow("GUIDE_TABLE", values);
        }
        return result;        
    }
    // Inserts only the guides that are not stored yet
    public void saveGuides(List<Guide> guides){
    	SQLiteDatabase db = null;
    	
        try {
        	 // One writable connection and one transaction cover both the existence checks and the
        	 // inserts, so a check sees rows inserted earlier in the same loop. For [A, A, B] with
        	 // A already stored, only B is added; with A new, A is added once.
        	 db = getWritableDatabase();
            db.beginTransaction();
            for(Guide guide:guides){
            	 String where = "ids=?";
                 String[] whereValue = {guide.ids};
                 Cursor cursor = null;
                 try {
                     // Each guide gets its own cursor, closed in the inner finally before the next
                     // iteration, so cursors do not pile up over a long list.
                     cursor = db.query("GUIDE_TABLE", null, where, whereValue, null, null, null);
                     // A stored guide is left exactly as it is, which differs from insertGuide,
                     // where it is rewritten.
                     if (cursor.getCount() == 0) {
                     	ContentValues values = new ContentValues();
                         values.put("ids", guide.ids);
                         values.put("guideno", guide.guideNo);
                         values.put("guidename", guide.guideName);
                         values.put("guidetel", guide.guideTel);
                         values.put("sex", guide.sex);
                         values.put("showmap", guide.showMap);
                         values.put("ordercount", guide.orderCount);
                         values.put("introduction", guide.introduction);
                         values.put("areacity", guide.areaCity);
                         values.put("agency", guide.agency);
                         values.put("level", guide.level);
                         values.put("price", guide.price);
                         values.put("images", FileUtil.joinValues(guide.images));
                         values.put("smallimages", FileUtil.joinValues(guide.smallImages));
                         values.put("languages", FileUtil.joinValues(guide.languages));
                         // A failed insert returns -1 rather than throwing, so it stops neither
                         // the loop nor the commit.
                         db.insert("GUIDE_TABLE", null, values);
                     }

                 } finally {
                     if (cursor != null) {
                         cursor.close();
                     }
                 }
            }
            // This line is reached only when no exception escaped the loop. Otherwise
            // endTransaction below rolls back every insert from this call.
            db.setTransactionSuccessful();
        } finally {
            if (db != null) {
                db.endTransaction();
                db.close();
            }
        }
    }
    public List<Guide> queryGuides(String whereClause, String[] whereArgs, String orderBy) {
    	Cursor cursor = null;
    	SQLiteDatabase db = null;
    	try{
        db = this.getReadableDatabase();
        // A null whereClause selects all guides. A null orderBy leaves the rows in SQLite's
        // default order.
        cursor = db.query("GUIDE_TABLE", null, whereClause, whereArgs, null, null, orderBy);
        int cursorColumnCount = cursor.getColumnCount();
        int  count = cursor.getCount();
        // The list is sized to the row count. An empty result returns an empty list, not null.
        List<Guide> list = new ArrayList<Guide>(count);
        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            Guide guide = new Guide();
            // Columns are matched by name, so any column without a branch is ignored, and a
            // missing column leaves that Guide field at its default.
            for (int i = 0; i < cursorColumnCount; i++) {
                String cursorColumnName = cursor.getColumnName(i);
                if ("ids".equals(cursorColumnName)) {
                	guide.ids = cursor.getString(i);
                } else if ("guideno".equals(cursorColumnName)) {
                	guide.guideNo = cursor.getString(i);
                } else if ("guidename".equals(cursorColumnName)) {
                	guide.guideName = cursor.getString(i);
                } else if ("guidetel".equals(cursorColumnName)) {
                	guide.guideTel = cursor.getString(i);
                } else if ("areacity".equals(cursorColumnName)) {
                	guide.areaCity = cursor.getString(i);
                } else if ("agency".equals(cursorColumnName)) {
                	guide.agency = cursor.getString(i);
                } else if ("showmap".equals(cursorColumnName)) {
                    guide.showMap = cursor.getString(i);
                }  else if ("introduction".equals(cursorColumnName)) {
                	guide.introduction = (cursor.getString(i));
                } else if ("sex".equals(cursorColumnName)) {
                    guide.sex = cursor.getString(i);
                }else if ("ordercount".equals(cursorColumnName)) {
                	// ordercount must read back as integer text. Null or non-numeric text throws,
                	// and the whole query fails after finally closes its handles.
                	guide.orderCount = Integer.parseInt(cursor.getString(i));
                } else if ("level".equals(cursorColumnName)) {
                    guide.level = cursor.getString(i);
                }else if ("price".equals(cursorColumnName)) {
                	guide.price = (cursor.getString(i));
                } else if ("images".equals(cursorColumnName)) {
                    // FileUtil.splitValues turns the stored text back into a list, the counterpart
                    // of the joinValues call used on write.
                    guide.images = FileUtil.splitValues( cursor.getString(i));
                }else if ("smallimages".equals(cursorColumnName)) {
                	guide.smallImages = FileUtil.splitValues( cursor.getString(i));
                }else if ("languages".equals(cursorColumnName)) {
                	guide.languages = FileUtil.splitValues( cursor.getString(i));
                }                
            }
            list.add(guide);
        }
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
     * Applies the same column mapping as queryGuides, but only to the first row whose ids equals
     * the argument. Returns null when no row matches.
     */
    public Guide findGuide(String id) {
        Cursor cursor = null;
        SQLiteDatabase db = null;
        try {
            db = getReadableDatabase();
            String where = "ids=?";
            String[] whereValue = { id };
            cursor = db.query("GUIDE_TABLE", null, where, whereValue, null, null, null);

            int cursorColumnCount = cursor.getColumnCount();
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                Guide guide = new Guide();
                for (int i = 0; i < cursorColumnCount; i++) {
                    String cursorColumnName = cursor.getColumnName(i);
                    if ("ids".equals(cursorColumnName)) {
                    	guide.ids = (cursor.getString(i));
                    }else if ("guideno".equals(cursorColumnName)) {
                    	guide.guideNo = (cursor.getString(i));
                    }else if ("guidename".equals(cursorColumnName)) {
                    	guide.guideName = ( cursor.getString(i));
                    }else if ("guidetel".equals(cursorColumnName)) {
                    	guide.guideTel = (cursor.getString(i));
                    }else if ("areacity".equals(cursorColumnName)) {
                        guide.areaCity = cursor.getString(i);
                    } else if ("agency".equals(cursorColumnName)) {
                    	guide.agency = cursor.getString(i);
                    }else if ("showmap".equals(cursorColumnName)) {
                        guide.showMap = cursor.getString(i);
                    } else if ("introduction".equals(cursorColumnName)) {
                    	guide.introduction = cursor.getString(i);
                    }  else if ("sex".equals(cursorColumnName)) {
                        guide.sex = cursor.getString(i);
                    }else if ("ordercount".equals(cursorColumnName)) {
                    	// The same integer-text rule for ordercount applies here. Bad text throws
                    	// instead of returning a partial guide.
                    	guide.orderCount = Integer.parseInt(cursor.getString(i));
                    }else if ("level".equals(cursorColumnName)) {
                    	guide.level = (cursor.getString(i));
                    } else if ("price".equals(cursorColumnName)) {
                        guide.price = cursor.getString(i);
                    }else if ("images".equals(cursorColumnName)) {
                    	guide.images = FileUtil.splitValues( cursor.getString(i));
                    } else if ("smallimages".equals(cursorColumnName)) {
                        guide.smallImages = FileUtil.splitValues( cursor.getString(i));
                    }                 
                    else if ("languages".equals(cursorColumnName)) {
                        guide.languages = FileUtil.splitValues( cursor.getString(i));
                    }
                   
                }
                return guide;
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

    /**
     * Inserts a language only when no stored row has the same language text. Returns 0 when one
     * already exists, and otherwise the result of insertRow.
     */
    public long insertLanguage(LanguageSetting language){
    	long result = 0;  
    	// queryLanguages opens and closes its own handle before insertRow runs. It also drops rows
    	// whose language ends up null, so such rows never block an insert.
    	List<LanguageSetting> nav_Items = queryLanguages(  
                "language=?",  
                new String[] { language.language });  
        if (nav_Items.isEmpty()) {  
            ContentValues values = new ContentValues();  
            // The duplicate check looks only at language, so two settings with the same id but
            // different languages are both passed to insertRow.
            values.put("id", language.id);  
            values.put("language", language.language);  
            
            result = insertRow("LANGUAGES_TABLE", values);  
        }  
		return result;    	
    }
    
    public List<LanguageSetting> queryLanguages(String whereClause,  
            String[] whereArgs) {  
    	Cursor cursor = null;
    	SQLiteDatabase db = null;
    	try{
        db = this.getReadableDatabase();  
        // A null whereClause selects all language rows, returned in SQLite's default order.
        cursor = db.query("LANGUAGES_TABLE", null, whereClause,  
                whereArgs, null, null, null);  
        int cursorColumnCount = cursor.getColumnCount();  
        int  count = cursor.getCount();
        // The list is sized to the row count, but it can end up shorter, because rows without a
        // language are skipped below.
        List<LanguageSetting> nav_Items = new ArrayList<LanguageSetting>(count);  
        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {  
        	LanguageSetting navItem = new LanguageSetting();  
            for (int i = 0; i < cursorColumnCount; i++) {  
                String cursorColumnName = cursor.getColumnName(i);  
                // When emptyToNull yields null, the field stays unset instead of being assigned
                // null.
                String tvalue = FileUtil.emptyToNull(cursor.getString(i)); 
                if(tvalue != null){
	                if ("id".equals(cursorColumnName)) {  
	                    navItem.id = tvalue;  
	                } else if ("language".equals(cursorColumnName)) {  
	                    navItem.language = tvalue;  
	                } 
                }
            }
            // A row with no usable language value is left out, so no returned entry has a null
            // language. An id may still be null.
            if(navItem.language != null){
                nav_Items.add(navItem);  
            }
        }  
        return nav_Items;  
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
