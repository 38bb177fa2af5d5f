/*
 * Keeps bitmaps in a process-wide two-level cache: a strongly held access-ordered map plus a map
 * of soft references. put fills the strong map, and once it holds more than ten entries
 * LruBitmapMap moves its least recently used entry into softCache, where the collector may reclaim
 * it. getBitmap searches the strong map first, then the soft map.
 */
package com.solvolor.common;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 缓存管理
 * 
 */
public class BitmapCache {
	
	private static final int MAX_MEMORY_SIZE = 10;

	private static BitmapCache instance;
	private HashMap<String, Bitmap> memoryCache = new LruBitmapMap(this, 5, 0.75f, true);// 缓存最常用
	ConcurrentHashMap<String, SoftReference<Bitmap>> softCache = new ConcurrentHashMap<String, SoftReference<Bitmap>>(5);// 缓存最不常用

	private BitmapCache() {

	}

	/**
	 * Lazily creates the single instance; synchronized so concurrent first calls still share one
	 * object.
	 */
	public static synchronized BitmapCache getInstance() {
		if (null == instance) {
			instance = new BitmapCache();
		}
		return instance;
	}

	/**
	 * 判断缓存是否存在
	 * 
	 * @param key 缓存键
	 * @return 大缓存或小缓存中是否有该键
	 */
	public boolean contains(String key) {
		synchronized (memoryCache) {
			return memoryCache.containsKey(key) || softCache.containsKey(key);
		}
	}

	/**
	 * 获取指定URL的缓存，区分大缓存和小缓存
	 * 
	 * @param key 缓存键
	 * @return 缓存的图片，没有则为 null
	 */
	public Bitmap getBitmap(String key) {
		// 先找大缓存
		synchronized (memoryCache) {
			Bitmap bitmap = memoryCache.get(key);
			if (bitmap != null) {
				// 把该图片移到前面
				memoryCache.remove(key);
				memoryCache.put(key, bitmap);
				return bitmap;
			}
		}

		// 然后找小缓存
		synchronized (softCache) {
			// The memoryCache lock is already released here, so locks are never nested
			// soft-then-strong; a soft hit is not promoted back into memoryCache.
			SoftReference<Bitmap> bitmapReference = softCache.get(key);
			if (bitmapReference != null) {
				// 取出缓存图
				Bitmap bitmap = bitmapReference.get();
				if (bitmap != null) {
					return bitmap;
				} else {
					// 未取到，说明被回收了，先移除缓存
					softCache.remove(key);
				}
			}
		}
		return null;
	}

	/**
	 * 添加新图到大缓存
	 * 
	 * @param key 缓存键
	 * @param bitmap 图片
	 */
	public void put(String key, Bitmap bitmap) {
		// A put that pushes the map past ten entries also locks softCache inside this lock while
		// demoting the eldest entry.
		synchronized (memoryCache) {
			memoryCache.put(key, bitmap);
		}
	}

	/**
	 * 清空缓存
	 */
	public void clear() {
		synchronized (memoryCache) {
			memoryCache.clear();
		}
		softCache.clear();
	}

}
