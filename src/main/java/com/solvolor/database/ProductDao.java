/*
 * Stores Product records in BANSHOULI_TABLE and product type names in BANSHOULI_TYPE_TABLE, on top
 * of the inherited DatabaseHelper. Products are written one by one or as a batch in a single
 * transaction. They are read back by queryProducts or findById, which repeat the same
 * column-to-setter mapping, and worth and prices are parsed from text through FileUtil on the way
 * in. Types are added only when no type with the same name exists, and queryTypes leaves out rows
 * without a name.
 */
package com.solvolor.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solvolor.common.FileUtil;
import com.solvolor.db.DatabaseHelper;
import com.solvolor.model.Product;
import com.solvolor.model.ProductType;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品
 *
 */
public class ProductDao extends DatabaseHelper {

	public ProductDao(Context context) {
		super(context);
	}

	/**
	 * Removes all products but leaves BANSHOULI_TYPE_TABLE untouched; returns true whenever delete
	 * does not throw.
	 */
	public boolean clearAll() {
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			db.delete("BANSHOULI_TABLE", null, null);
		}finally {
			if ( db != null ) {
				db.close();
			}
		}
		return true;
	}

	/**
	 * 插入
	 *
	 * @param product
	 */
	public long insert(Product product) {
		// The column names here must match those read in queryProducts and findById; a column
		// added on one side only is lost on the round trip.
		ContentValues cv = new ContentValues();
		cv.put("ID", product.getId());
		cv.put("PROIDS", product.getProIds());
		cv.put("PRONAME", product.getProName());
		cv.put("PROTYPE", product.getProType());
		cv.put("IMG_BASE", product.getImgBase());
		cv.put("SHOWMAP", product.getImgUrl()); // 主要的图片
		// IMGURL holds the whole image list as one string, and FileUtil.splitValues reads it back.
		// The two must agree on the format, while SHOWMAP keeps only the main image.
		cv.put("IMGURL", FileUtil.joinValues(product.getImages()));//所有的图片
		// Worth and prices are written as their getter values, but are read back as strings and
		// passed to FileUtil.parseInteger and parseDouble.
		cv.put("PROWORTH", product.getWorth());
		cv.put("PROPRICE", product.getPrice());
		cv.put("PROSALEPRICE", product.getSalePrice());
		cv.put("PROSIZE", product.getSize());
		cv.put("PROMATERIAL", product.getMaterial());
		cv.put("PROINTRODUTION", product.getIntroduction());
		cv.put("PROTESE", product.getTese());
		cv.put("LINKURL", product.getLinkUrl());

		return insertRow("BANSHOULI_TABLE", cv);
	}

	/**
	 * 全部插入
	 *
	 * @param list
	 */
	public void insertAll(List<Product> list) {
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();

			// All rows share one transaction, so either the whole list is committed or none of it
			// is; unlike insertType, no check is made for an existing ID.
			db.beginTransaction();
			for (Product item : list) {
				ContentValues cv = new ContentValues();
				cv.put("ID", item.getId());
				cv.put("PROIDS", item.getProIds());
				cv.put("PRONAME", item.getProName());
				cv.put("PROTYPE", item.getProType());
				cv.put("IMG_BASE", item.getImgBase());
				cv.put("SHOWMAP", item.getImgUrl());  // 主要的图片
				// Uses the same column mapping as insert; the two must be kept in step.
				cv.put("IMGURL", FileUtil.joinValues(item.getImages()));//所有的图片
				cv.put("PROWORTH", item.getWorth());
				cv.put("PROPRICE", item.getPrice());
				cv.put("PROSALEPRICE", item.getSalePrice());
				cv.put("PROSIZE", item.getSize());
				cv.put("PROMATERIAL", item.getMaterial());
				cv.put("PROINTRODUTION", item.getIntroduction());
				cv.put("PROTESE", item.getTese());
				cv.put("LINKURL", item.getLinkUrl()); // 详情
				db.insert("BANSHOULI_TABLE", null, cv);
			}
			db.setTransactionSuccessful();
		}finally {
			if ( db != null ) {
				db.endTransaction();
				db.close();
			}
		}
	}

	/**
	 * 查询
	 *
	 * @param selection
	 * @param selectionArgs
	 * @param orderBy
	 * @return
	 */
	public List<Product> queryProducts(String selection, String[] selectionArgs, String orderBy) {
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			db = getReadableDatabase();
			// selection and orderBy are raw SQL fragments; passing null for both reads every
			// product in storage order.
			cursor =
					db.query("BANSHOULI_TABLE", null, selection, selectionArgs, null, null, orderBy);
			int columns = cursor.getColumnCount();
			int count = cursor.getCount();
			List<Product> list = new ArrayList<Product>(count);
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				Product item = new Product();
				// Matching by column name lets extra columns pass unnoticed and leaves fields of
				// absent columns at their Product defaults.
				for (int i = 0; i < columns; i++) {
					String columnName = cursor.getColumnName(i);
					if ("ID".equals(columnName)) {
						item.setId(cursor.getString(i));
					}else if ("PROIDS".equals(columnName)) {
						item.setProIds(cursor.getString(i));
					}else if ( "PRONAME".equals(columnName) ) {
						item.setProName(cursor.getString(i));
					} else if ("PROTYPE".equals(columnName) ) {
						item.setProType(cursor.getString(i));
					}
					else if ("IMG_BASE".equals(columnName) ) {
						item.setImgBase(cursor.getString(i));
					}
					else if ( "SHOWMAP".equals(columnName) ) { // 主要的图片
						item.setImgUrl(cursor.getString(i));
					}
					else if ( "IMGURL".equals(columnName) ) { // 所有的图片
						item.setImages(FileUtil.splitValues(cursor.getString(i)));
					}
					else if ( "PROWORTH".equals(columnName) ) {
						item.setWorth(FileUtil.parseInteger(cursor.getString(i)));
					}
					else if ( "PROPRICE".equals(columnName) ) {
						item.setPrice(FileUtil.parseDouble(cursor.getString(i)));
					}
					else if ( "PROSALEPRICE".equals(columnName) ) {
						item.setSalePrice(FileUtil.parseDouble(cursor.getString(i)));
					}
					else if ( "PROSIZE".equals(columnName) ) {
						item.setSize(cursor.getString(i));
					}
					else if ( "PROMATERIAL".equals(columnName) ) {
						item.setMaterial(cursor.getString(i));
					}
					else if ( "PROINTRODUTION".equals(columnName) ) {
						item.setIntroduction(cursor.getString(i));
					}
					else if ( "PROTESE".equals(columnName) ) {
						item.setTese(cursor.getString(i));
					}
					else if ( "LINKURL".equals(columnName) ) {
						item.setLinkUrl(cursor.getString(i));
					}
				}
				list.add(item);
				cursor.moveToNext();
			}
			return list;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (db != null) {
				db.close();
			}
		}
	}


	/**
	 * 插入商品类型
	 * @param type
	 * @return
	 */
	public long insertType(ProductType type) {
		// Returns 0 when the name is already present, and otherwise whatever insertRow reports.
		// The name, not the id, decides duplicates, so a type with a new id but an existing name
		// is not added.
		long result = 0L;
		// The existence check reads through queryTypes, which opens and closes its own database
		// before insertRow runs.
		if ( queryTypes("name=?", new String[]{type.getName()}).isEmpty() ) {
			ContentValues cv = new ContentValues();
			cv.put("id", type.getId());
			cv.put("name", type.getName());
			result = insertRow("BANSHOULI_TYPE_TABLE", cv);
		}
		return result;
	}

	/**
	 * 查询商品的类型
	 * @param selection
	 * @param selectionArgs
	 * @return
	 */
	public List<ProductType> queryTypes(String selection, String[] selectionArgs) {
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			db = getReadableDatabase();
			cursor =
					db.query("BANSHOULI_TYPE_TABLE", null, selection, selectionArgs, null, null, null);
			int columns = cursor.getColumnCount();
			int count = cursor.getCount();
			List<ProductType> list = new ArrayList<ProductType>(count);
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				ProductType item = new ProductType();
				for (int i = 0; i < columns; i++) {
					String columnName = cursor.getColumnName(i);
					// Every value passes through FileUtil.emptyToNull before use. The product
					// queries, by contrast, take values as stored.
					String temp = FileUtil.emptyToNull(cursor.getString(i));
					//  返回 null 时跳过该列
					if ( temp == null ) {
						continue;
					} else if ("id".equals(columnName)) {
						item.setId(temp);
					}else if ( "name".equals(columnName) ) {
						item.setName(temp);
					}
				}
				//  名称为空则不加入
				if ( item.getName() != null ) {
					// The count used for the list's capacity includes rows dropped here, so the
					// list may end up shorter than the cursor.
					list.add(item);
				}
				cursor.moveToNext();
			}
			return list;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (db != null) {
				db.close();
			}
		}
	}


	/**
	 * 通过ID查找商品Product
	 *
	 * @param id
	 * @return
	 */
	public Product findById(String id) {
		Cursor cursor = null;
		SQLiteDatabase db = null;
		try {
			db = getReadableDatabase();
			// Matches the ID column exactly. If several rows share an ID, only the first is
			// returned; null is returned when none match.
			cursor =
					db.query("BANSHOULI_TABLE", null, "ID=?", new String[] { id },
							null, null, null);
			int columns = cursor.getColumnCount();
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				Product item = new Product();
				// This mapping repeats queryProducts column by column; a change to either must be
				// made in both.
				for (int i = 0; i < columns; i++) {
					String columnName = cursor.getColumnName(i);
					if ("ID".equals(columnName)) {
						item.setId(cursor.getString(i));
					}else if ("PROIDS".equals(columnName)) {
						item.setProIds(cursor.getString(i));
					}else if ( "PRONAME".equals(columnName) ) {
						item.setProName(cursor.getString(i));
					} else if ("PROTYPE".equals(columnName) ) {
						item.setProType(cursor.getString(i));
					}
					else if ("IMG_BASE".equals(columnName) ) {
						item.setImgBase(cursor.getString(i));
					}
					else if ( "SHOWMAP".equals(columnName) ) { // 主要的图片
						item.setImgUrl(cursor.getString(i));
					}
					else if ( "IMGURL".equals(columnName) ) { // 所有的图片
						item.setImages(FileUtil.splitValues(cursor.getString(i)));
					}
					else if ( "PROWORTH".equals(columnName) ) {
						item.setWorth(FileUtil.parseInteger(cursor.getString(i)));
					}
					else if ( "PROPRICE".equals(columnName) ) {
						item.setPrice(FileUtil.parseDouble(cursor.getString(i)));
					}
					else if ( "PROSALEPRICE".equals(columnName) ) {
						item.setSalePrice(FileUtil.parseDouble(cursor.getString(i)));
					}
					else if ( "PROSIZE".equals(columnName) ) {
						item.setSize(cursor.getString(i));
					}
					else if ( "PROMATERIAL".equals(columnName) ) {
						item.setMaterial(cursor.getString(i));
					}
					else if ( "PROINTRODUTION".equals(columnName) ) {
						item.setIntroduction(cursor.getString(i));
					}
					else if ( "PROTESE".equals(columnName) ) {
						item.setTese(cursor.getString(i));
					}
					else if ( "LINKURL".equals(columnName) ) {
						item.setLinkUrl(cursor.getString(i));
					}
				}
				return item;
			}
		}finally {
			if ( cursor != null ) {
				cursor.close();
			}
			if ( db != null ) {
				db.close();
			}
		}
		return null;
	}
}
