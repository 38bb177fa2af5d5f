/*
 * Creates and migrates the app's local SQLite database file visit_xm.db at schema version 6, and
 * wraps insert, batch insert, delete and update calls on it. On a fresh install onCreate builds
 * every table, while onUpgrade replays schema changes from the installed version onward. Some
 * table and column names come from constants on the model classes, so renaming one of those
 * constants changes the schema itself. Each data method opens a writable handle, performs one
 * operation and closes the handle in a finally block, so no connection is held between calls.
 */
package com.solvolor.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.solvolor.model.Advertisement;
import com.solvolor.model.Leisure;
import com.solvolor.model.Notice;
import com.solvolor.model.Trip;
import com.solvolor.model.Favorite;

import java.util.List;

/**
 * Every CREATE statement uses IF NOT EXISTS, so calling a create method on a table that already
 * exists does nothing and keeps its rows.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

	/**
	 * When this number is raised, databases installed at a lower version go through onUpgrade; if
	 * the switch there has no case for that old version, no schema change is applied.
	 */
	public static final int DATABASE_VERSION = 6;

	public static final String DATABASE_NAME = "visit_xm.db";

	public DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		createHotelTables(db);
		createMyMapTable(db);
		createRestaurantTables(db);
		createGonglueTables(db);
		createLeisureTables(db);
		createShoppingTables(db);
		createSightseeingTables(db);
		createBanshouliTables(db);
		createTopPickTable(db);
		createLineTable(db);
		createFavoriteTable(db);
		createTripTable(db);
		createFestivalTable(db);
		createIntroductionTable(db);
		createChatTables(db);
		createSharedTable(db);
		createLanguageAndGuideTables(db);
		createInfoTable(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// The cases have no break, so an install at version N runs its own case and every later
		// one. For example, oldVersion 3 drops and recreates both chat tables, then TRIP_TABLE,
		// then the Notice table, and all their rows are lost; tables not named in the cases keep
		// their data.
		switch (oldVersion) {
		case 1:
			db.execSQL("DROP TABLE IF EXISTS SIGHTSEEING_TABLE");
			createSightseeingTables(db);
		// For oldVersion 2 the chat tables created here are dropped and recreated again by case 3,
		// so the end schema is the one from createChatTables.
		case 2:
			createChatTables(db);
		case 3:
			db.execSQL("DROP TABLE IF EXISTS CHAT_MESSAGE_TABLE");
			db.execSQL("DROP TABLE IF EXISTS CHAT_MESSAGE_TIME_TABLE");
			createChatTables(db);
		case 4:
			db.execSQL("DROP TABLE IF EXISTS TRIP_TABLE");
			createTripTable(db);
		case 5:
			// Dropping by Notice.TABLE_NAME keeps the drop aimed at the same table that
			// createInfoTable builds.
			db.execSQL("DROP TABLE IF EXISTS " + Notice.TABLE_NAME);
			createInfoTable(db);
		}
	}

	private void createHotelTables(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS HOTEL_SERVICES_TABLE (id TEXT PRIMARY KEY,name TEXT);");
		// Column names here must match the string constants in HotelData, which are used to read
		// and write this table.
		db.execSQL("CREATE TABLE IF NOT EXISTS HOTEL_TABLE (ID TEXT PRIMARY KEY,HOTELNAME TEXT,HOTELTYPE TEXT,HOTELCOODY DECIMAL(9,6),HOTELCOODX DECIMAL(9,6),HOTELADDERSS TEXT,HOTELLEVEL INTEGER,DISTANCE DECIMAL(9,2),FINDPRICE DECIMAL(9,2),HOTELTEL TEXT,IMG_BASE TEXT,SHOWMAP TEXT,IMGURL TEXT,IMGURLBAK TEXT,HOTELINTRODUTION TEXT,TRADISTANCE TEXT,TRAMARK TEXT,OTHERFUN TEXT,OTHERSERVER TEXT,LINK TEXT,ISPAY INTEGER);");
	}

	private void createMyMapTable(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS MY_MAP_TABLE (id TEXT PRIMARY KEY,name TEXT,lat DECIMAL(9,6),lon DECIMAL(9,6),type INTEGER,distance DECIMAL(9,2),topPicks INTEGER);");
	}

	public void createRestaurantTables(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS RESTAURANTS_TABLE (ID TEXT PRIMARY KEY,RESTAURANT TEXT,COODY DECIMAL(9,6),DISTANCE DECIMAL(9,2),COODX DECIMAL(9,6),"
				+ "ADDRESS TEXT,FOODTYPE TEXT,RECOMENT TEXT,MAINDISH TEXT,EVALUATION TEXT,LINKTEL TEXT,IMG_BASE TEXT,"
				+ "SHOWMAP TEXT,IMGURL TEXT,PREFERENCES TEXT,LINKURL TEXT,INTRODUTION TEXT,SALETIME TEXT);");
		db.execSQL("CREATE TABLE IF NOT EXISTS RESTAURANTS_FILTER_TABLE (id TEXT PRIMARY KEY,name TEXT);");
	}

	public void createGonglueTables(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS GONGLUE_TABLE (ID TEXT PRIMARY KEY,ISSUER TEXT,ISSUETIME TEXT,SHOWMAP TEXT,TITLE TEXT,VIEW TEXT);");

		db.execSQL("CREATE TABLE IF NOT EXISTS GONGLUEDETAIL_TABLE (ID TEXT PRIMARY KEY,TITLE TEXT,CONTENT TEXT);");
	}

	public void createShoppingTables(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS SHOPPING_TYPE_TABLE (id TEXT PRIMARY KEY,name TEXT);");
		db.execSQL("CREATE TABLE IF NOT EXISTS SHOPPING_TABLE (ID TEXT PRIMARY KEY,PRONAME TEXT,PROAREA TEXT,DISTRICT TEXT,LATITUDE DECIMAL(9,6),"
				+ "LONGITUDE DECIMAL(9,6),PROTYPE TEXT,EVALUATION TEXT,LINKTEL TEXT,ADDRESS TEXT,IMG_BASE TEXT,SHOWMAP TEXT,IMGURL TEXT,CONTENT TEXT,LINKURL TEXT,DISTANCE DECIMAL(9,2));");

	}

	public void createLeisureTables(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS LEISURE_TYPE_TABLE (id TEXT PRIMARY KEY,name TEXT);");
		// Every column name comes from a Leisure constant, so the schema and the model stay in
		// step through those constants.
		db.execSQL("CREATE TABLE IF NOT EXISTS LEISURE_TABLE ("
				+ Leisure.ID
				+ " TEXT PRIMARY KEY,"
				+ Leisure.PRO_NAME
				+ " TEXT,"
				+ Leisure.IMG_BASE
				+ " TEXT,"
				+ Leisure.SHOW_MAP
				+ " TEXT,"
				+ Leisure.IMG_URL
				+ " TEXT,"
				+ Leisure.PRO_TYPE
				+ " TEXT,"
				+ Leisure.EVALUATION
				+ " TEXT,"
				+ Leisure.LINK_TEL
				+ " TEXT,"
				+ Leisure.COOD_X
				+ " DECIMAL(9,2),"
				+ Leisure.COOD_Y
				+ " DECIMAL(9,2),"
				+ Leisure.ADDRESS
				+ " TEXT,"
				+ Leisure.BOUTIQUE
				+ " TEXT,"
				+ Leisure.CONTENT
				+ " TEXT,"
				+ Leisure.LINK_URL
				+ " TEXT," + Leisure.DISTANCE + " DECIMAL(9,2));");
	}

	public void createSightseeingTables(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS SIGHTSEEING_TYPE_TABLE (id TEXT PRIMARY KEY,name TEXT);");
		db.execSQL("CREATE TABLE IF NOT EXISTS SIGHTSEEING_TABLE (ID TEXT PRIMARY KEY,NAME TEXT,COODY DECIMAL(9,6),COODX DECIMAL(9,6),ADDRESS TEXT,"
				+ "LANDTYPE TEXT,DISTANCE DECIMAL(9,2),NETPRICE DECIMAL(9,2),WEEKPRICE DECIMAL(9,2),SALEPRICE DECIMAL(9,2),SHAREINDEX INTEGER,"
				+ "SALETIME TEXT,IMG_BASE TEXT,SHOWMAP TEXT,IMGURL TEXT,INTRODUTION TEXT,TRAFFIC TEXT,LINK TEXT,PROIDS TEXT,TIMESTATE INTGER);");

	}

	public void createBanshouliTables(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS BANSHOULI_TYPE_TABLE (id TEXT PRIMARY KEY,name TEXT);");
		db.execSQL("CREATE TABLE IF NOT EXISTS BANSHOULI_TABLE (ID TEXT PRIMARY KEY,PROIDS TEXT,PRONAME TEXT,"
				+ "PROTYPE TEXT,IMG_BASE TEXT,SHOWMAP TEXT,IMGURL TEXT,PROWORTH INTGER,PROPRICE DECIMAL(9,2),"
				+ "PROSALEPRICE DECIMAL(9,2),PROSIZE TEXT,PROMATERIAL TEXT,PROINTRODUTION TEXT,PROTESE TEXT,LINKURL TEXT);");

	}

	public void createTopPickTable(SQLiteDatabase db) {
		// TOPPICK_TABLE has no primary key, so inserting the same id twice stores two rows;
		// LINE_TABLE, FAVORITE_TABLE, TRIP_TABLE and FESTIVAL_TABLE are likewise keyless.
		db.execSQL("CREATE TABLE IF NOT EXISTS TOPPICK_TABLE (id TEXT,name TEXT,codex DECIMAL(9,2),codey DECIMAL(9,2"
				+ "),price DECIMAL(9,2),bak TEXT,baktype TEXT,imgurl TEXT,linkurl TEXT,type INTGER,rank INTGER,distance DECIMAL(9,2));");
	}

	public void createLineTable(SQLiteDatabase db) {

		db.execSQL("CREATE TABLE IF NOT EXISTS LINE_TABLE (PRO_NUMBER TEXT,MARKID INTGER,PRO_NAME TEXT,PRO_TYPE TEXT,"
				+ "AGENCY TEXT,PRO_PRICE DECIMAL(9,2),MPRICE DECIMAL(9,2),CPRICE DECIMAL(9,2),LINKURL TEXT,IMAGEPATH TEXT,IMGURL TEXT);");
	}

	public void createFavoriteTable(SQLiteDatabase db) {

		db.execSQL("CREATE TABLE IF NOT EXISTS FAVORITE_TABLE (" + Favorite.ID
				+ " TEXT," + Favorite.NAME + " TEXT," + Favorite.TYPE
				+ " INTGER," + Favorite.BAK_TYPE_KEY + " TEXT,"
				+ Favorite.PRICE_KEY + " DECIMAL(9,2),"
				+ Favorite.DISTANCE_KEY + " DECIMAL(9,2)," + Favorite.STAR_KEY
				+ " TEXT," + Favorite.SHOW_MAP_KEY + " TEXT,"
				+ Favorite.CREATE_DATE_KEY + " TEXT);");

	}

	public void createTripTable(SQLiteDatabase db) {

		db.execSQL("CREATE TABLE IF NOT EXISTS TRIP_TABLE (" + Trip.ID
				+ " TEXT," + Trip.NAME + " TEXT," + Trip.ADDRESS + " TEXT,"
				+ Trip.TYPE + " INTGER," + Trip.BAK_TYPE + " TEXT,"
				+ Trip.PRICE + " DECIMAL(9,2)," + Trip.DISTANCE
				+ " DECIMAL(9,2)," + Trip.COOD_X + " DECIMAL(9,2)," + Trip.COOD_Y
				+ " DECIMAL(9,2)," + Trip.STAR + " TEXT," + Trip.SHOW_MAP
				+ " TEXT," + Trip.CREATE_DATE + " TEXT);");

	}

	public void createFestivalTable(SQLiteDatabase db) {

		db.execSQL("CREATE TABLE IF NOT EXISTS FESTIVAL_TABLE (PRODUCTIDS TEXT,PRONAME TEXT,"
				+ "SHOWMAP TEXT,DATA TEXT,DATALAST TEXT,ACTIVITY TEXT);");
	}

	public void createIntroductionTable(SQLiteDatabase db) {

		db.execSQL("CREATE TABLE IF NOT EXISTS Introduction_TABLE ( ids TEXT PRIMARY KEY,"
				+ "name TEXT,showmap TEXT,view TEXT);");
	}

	public void createChatTables(SQLiteDatabase db) {
		// id is INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite assigns it and never reuses a value,
		// even after rows are deleted.
		db.execSQL("CREATE TABLE IF NOT EXISTS CHAT_MESSAGE_TIME_TABLE (id INTEGER PRIMARY KEY AUTOINCREMENT,senderid TEXT,receiverid TEXT,"
				+ "last_send_time LONG,last_send_time_text TEXT);");
		db.execSQL("CREATE TABLE IF NOT EXISTS CHAT_MESSAGE_TABLE (id INTEGER PRIMARY KEY AUTOINCREMENT,sql_senderid TEXT,sql_receiverid TEXT,"
				+ "senderid TEXT,sendername TEXT,senderimage TEXT,receiverid TEXT,receivername TEXT,receiverimage TEXT,"
				+ "time TEXT,time_compute LONG,message TEXT,audio_save_path TEXT,type INTEGER,voicelength INTEGER);");
	}

	public void createSharedTable(SQLiteDatabase db) {
		// Table and column names all come from Advertisement constants; only the ID column is the
		// primary key.
		db.execSQL("CREATE TABLE IF NOT EXISTS " + Advertisement.TABLE_NAME
				+ " (" + Advertisement.ID + " TEXT PRIMARY KEY,"
				+ Advertisement.IDS_KEY + " TEXT," + Advertisement.IMAGE_KEY
				+ " TEXT," + Advertisement.LINK_URL_KEY + " TEXT,"
				+ Advertisement.TITLE + " TEXT,"
				+ Advertisement.MARK_ID_KEY + " INTEGER);");

	}

	public void createLanguageAndGuideTables(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS LANGUAGES_TABLE (id TEXT PRIMARY KEY ,language TEXT);");
		db.execSQL("CREATE TABLE IF NOT EXISTS GUIDE_TABLE (ids TEXT PRIMARY KEY ,guideno TEXT,guidename TEXT,guidetel TEXT,sex TEXT,showmap TEXT,ordercount INTEGER,introduction TEXT,areacity TEXT,agency TEXT,level TEXT,price TEXT,images TEXT,smallimages TEXT,languages TEXT);");
	}

	public void createInfoTable(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS " + Notice.TABLE_NAME + " ("
				+ Notice.ID + " TEXT PRIMARY KEY," + Notice.IDS + " TEXT,"
				+ Notice.REDIRECT + " TEXT," + Notice.ADD_TIME + " TEXT,"
				+ Notice.NOTIC + " TEXT," + Notice.TITLE + " TEXT,"
				+ Notice.TYPE + " TEXT);");
	}

	/**
	 * Returns the rowid of the new row, or -1 when SQLiteDatabase.insert rejects it, for example
	 * on a duplicate primary key.
	 */
	public long insertRow(String tableName, ContentValues values) {
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			return db.insert(tableName, null, values);
		} finally {
			// db stays null when getWritableDatabase throws, so close is skipped; otherwise the
			// handle is closed even if the insert throws.
			if (db != null) {
				db.close();
			}
		}
	}

	/**
	 * Inserts every ContentValues in one transaction, which writes the batch at once instead of
	 * committing per row.
	 */
	public void insertRows(String tableName, List<ContentValues> valuesList) {
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			db.beginTransaction();
			for (ContentValues values : valuesList) {
				db.insert(tableName, null, values);
			}
			// Reached only when the loop ends without an exception; otherwise endTransaction rolls
			// back the whole batch. A row that insert rejects returns -1 without throwing, so that
			// row is skipped while the rest still commit. An empty list commits nothing.
			db.setTransactionSuccessful();
		} finally {
			if (db != null) {
				// endTransaction must come before close, since it commits or rolls back the
				// transaction on this same handle.
				db.endTransaction();
				db.close();
			}
		}
	}

	/**
	 * Returns the number of rows deleted; a null where clause deletes every row in the table.
	 */
	public int delete(String tableName, String where, String[] selectionArgs) {
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			return db.delete(tableName, where, selectionArgs);
		} finally {
			if (db != null) {
				db.close();
			}
		}
	}

	/**
	 * Returns how many rows matched the where clause and were changed; a null where clause updates
	 * every row.
	 */
	public int update(String tableName, ContentValues values, String where,
			String[] whereValues) {
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			db.beginTransaction();
			int i = db.update(tableName, values, where, whereValues);
			db.setTransactionSuccessful();
			// The count is returned from inside try, so the finally block commits and closes
			// before the caller gets it; an exception from update skips setTransactionSuccessful
			// and the change is rolled back.
			return i;
		} finally {
			if (db != null) {
				db.endTransaction();
				db.close();
			}
		}
	}
}
