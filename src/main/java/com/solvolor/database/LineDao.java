/*
 * Keeps Line products in LINE_TABLE and writes them singly, in a transactional batch, or as an
 * update keyed by PRO_NUMBER. It rebuilds Line objects from rows by matching column names. The
 * image URL list is stored as one IMGURL string built by FileUtil.joinValues and turned back into
 * a list by FileUtil.splitValues, and prices are read back through FileUtil.parseDouble. Batch
 * inserts and reads open and close their own handle, while insertProduct and updateProduct hand
 * the row to the inherited insertRow and update methods.
 */
package com.solvolor.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solvolor.common.FileUtil;
import com.solvolor.db.DatabaseHelper;
import com.solvolor.model.Line;

import java.util.ArrayList;
import java.util.List;

public class LineDao extends DatabaseHelper{

	public LineDao(Context context) {
		super(context);
	}

	public boolean clearProducts() {
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			// Deletes every row. True is returned unless delete throws, because the finally block
			// only closes the handle.
			db.delete("LINE_TABLE", null, null);
			return true;
		} finally {
			if (db != null) {
				db.close();
			}
		}
	}

	public long insertProduct(Line product) {
		ContentValues values = new ContentValues();
		// Column names do not follow the getters: PRO_NUMBER takes getId, MARKID takes getNumber
		// and AGENCY takes getMarkId. The two readers apply the same pairing in reverse, so a
		// change here must be made in all five places that map these columns.
		values.put("PRO_NUMBER", product.getId());
		values.put("MARKID", product.getNumber());
		values.put("PRO_NAME", product.getName());
		values.put("PRO_TYPE", product.getType());
		values.put("AGENCY", product.getMarkId());
		values.put("PRO_PRICE", product.getPrice());
		values.put("CPRICE", product.getCPrice());
		values.put("MPRICE", product.getMPrice());
		values.put("LINKURL", product.getLinkUrl());
		values.put("IMAGEPATH",product.getImagePath());
		// The image URL list is flattened into one text column. It is read back with
		// FileUtil.splitValues.
		values.put("IMGURL", FileUtil.joinValues(product.getImageUrls()));
		// The result of the inherited insertRow is passed back unchanged.
		return insertRow("LINE_TABLE", values);
	}

	public long updateProduct(Line product) {
		ContentValues values = new ContentValues();
		values.put("PRO_NUMBER", product.getId());
		values.put("MARKID", product.getNumber());
		values.put("PRO_NAME", product.getName());
		values.put("PRO_TYPE", product.getType());
		values.put("AGENCY", product.getMarkId());
		values.put("PRO_PRICE", product.getPrice());
		values.put("CPRICE", product.getCPrice());
		values.put("MPRICE", product.getMPrice());
		values.put("LINKURL", product.getLinkUrl());
		values.put("IMAGEPATH",product.getImagePath());
		values.put("IMGURL",
				FileUtil.joinValues(product.getImageUrls()));
		// The row is matched on PRO_NUMBER, the column filled from getId, so a product is found by
		// the same value that keyed it on insert. If nothing matches, no row is created.
		return update("LINE_TABLE", values,
				"PRO_NUMBER=?", new String[] { product.getId() });
	}

	public void insertProducts(List<Line> products) {
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			// One transaction covers the whole list, and an exception in the loop rolls back every
			// row. No existing PRO_NUMBER is checked, so inserting the same list twice stores each
			// product twice unless the table definition rejects duplicates.
			db.beginTransaction();
			for (Line product : products) {
				ContentValues values = new ContentValues();
				values.put("PRO_NUMBER", product.getId());
				values.put("MARKID", product.getNumber());
				values.put("PRO_NAME", product.getName());
				values.put("PRO_TYPE", product.getType());
				values.put("AGENCY", product.getMarkId());
				values.put("PRO_PRICE", product.getPrice());
				values.put("CPRICE", product.getCPrice());
				values.put("MPRICE", product.getMPrice());
				values.put("LINKURL", product.getLinkUrl());
				values.put("IMAGEPATH",product.getImagePath());
				values.put("IMGURL",
						FileUtil.joinValues(product.getImageUrls()));
				db.insert("LINE_TABLE", null, values);
			}
			db.setTransactionSuccessful();
		} finally {
			if(null!=db){
				db.endTransaction();
				db.close();
			}
		}
	}

	
	/**
	 * The three arguments go straight to SQLiteDatabase.query: a null selection returns every row,
	 * and a null orderBy leaves the order to SQLite.
	 */
	public List<Line> queryProducts(String selection,
			String[] selectionArgs, String orderBy) {
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			db = getReadableDatabase();
			cursor = db.query("LINE_TABLE", null, selection,
					selectionArgs, null, null, orderBy);
			int size = cursor.getColumnCount();
			List<Line> beans = new ArrayList<Line>(
					cursor.getCount());
			for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor
					.moveToNext()) {
				Line bean = new Line();
				for (int i = 0; i < size; i++) {
					String columnName = cursor.getColumnName(i);
					if ("PRO_NUMBER".equals(columnName)) {
						bean.setId(cursor.getString(i));
					}else if ("MARKID".equals(columnName)) {
						// MARKID is read as text and converted with Integer.valueOf, so "12"
						// becomes 12. A null or non-numeric value throws NumberFormatException,
						// and the finally block still closes the cursor and database before the
						// exception propagates.
						bean.setNumber(Integer.valueOf(cursor.getString(i)));
					} else if ("PRO_NAME".equals(columnName)) {
						bean.setName(cursor.getString(i));
					} else if ("PRO_TYPE".equals(columnName)) {
						bean.setType(cursor.getString(i));
					} else if ("AGENCY".equals(columnName)) {
						bean.setMarkId(cursor.getString(i));
					} else if ("PRO_PRICE".equals(columnName)) {
						// The reader checks MPRICE before CPRICE, the reverse of the writers'
						// order. This makes no difference, because each column is matched by its
						// name.
						bean.setPrice(FileUtil.parseDouble(cursor.getString(i)));
					} else if ("MPRICE".equals(columnName)) {
						bean.setMPrice(FileUtil.parseDouble(cursor.getString(i)));
					} else if ("CPRICE".equals(columnName)) {
						bean.setCPrice(FileUtil.parseDouble(cursor.getString(i)));
					} else if ("LINKURL".equals(columnName)) {
						bean.setLinkUrl(cursor.getString(i));
					} else if ("IMAGEPATH".equals(columnName)) {
						bean.setImagePath(cursor.getString(i));
					}else if ("IMGURL".equals(columnName)) {
						// splitValues reverses the joinValues call used by every writer, giving
						// back the image URL list.
						bean.setImageUrls(FileUtil.splitValues(cursor.getString(i)));
					}
				}
				beans.add(bean);
			}
			return beans;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (db != null) {
				db.close();
			}
		}
	}
	
	public Line findProduct(String mark_id) {
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			db = getReadableDatabase();
			// Only the first matching row is turned into a Line. When no PRO_NUMBER matches, the
			// method falls through to return null after the handles are closed.
			cursor = db.query("LINE_TABLE", null, "PRO_NUMBER=?",
					new String[] { mark_id}, null, null, null);
			int size = cursor.getColumnCount();
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				Line bean = new Line();
				for (int i = 0; i < size; i++) {
					String columnName = cursor.getColumnName(i);
					if ("PRO_NUMBER".equals(columnName)) {
						bean.setId(cursor.getString(i));
					}else if ("MARKID".equals(columnName)) {
						bean.setNumber(Integer.valueOf(cursor.getString(i)));
					} else if ("PRO_NAME".equals(columnName)) {
						bean.setName(cursor.getString(i));
					} else if ("PRO_TYPE".equals(columnName)) {
						bean.setType(cursor.getString(i));
					} else if ("AGENCY".equals(columnName)) {
						bean.setMarkId(cursor.getString(i));
					} else if ("PRO_PRICE".equals(columnName)) {
						bean.setPrice(FileUtil.parseDouble(cursor.getString(i)));
					} else if ("MPRICE".equals(columnName)) {
						bean.setMPrice(FileUtil.parseDouble(cursor.getString(i)));
					} else if ("CPRICE".equals(columnName)) {
						bean.setCPrice(FileUtil.parseDouble(cursor.getString(i)));
					} else if ("LINKURL".equals(columnName)) {
						bean.setLinkUrl(cursor.getString(i));
					} else if ("IMAGEPATH".equals(columnName)) {
						bean.setImagePath(cursor.getString(i));
					}else if ("IMGURL".equals(columnName)) {
						bean.setImageUrls(FileUtil.splitValues(cursor.getString(i)));
					}
				}
				return bean;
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
