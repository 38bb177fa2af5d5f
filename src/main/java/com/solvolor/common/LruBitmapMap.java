/*
 * A LinkedHashMap that demotes its eldest entry into the owning BitmapCache's soft-reference map
 * once it holds more than ten entries.
 */
package com.solvolor.common;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.LinkedHashMap;
import java.util.Map;

class LruBitmapMap extends LinkedHashMap<String, Bitmap> {

	private static final long serialVersionUID = 8873184667639123345L;

	final BitmapCache owner;
	
	LruBitmapMap(final BitmapCache owner,int capacity, float load_factor, boolean accessOrder) {
		super(capacity, load_factor, accessOrder);
		this.owner = owner;
	}
	
	/**
	 * Called after each insertion, and the eldest entry is the least recently accessed one: the
	 * eleventh put demotes it, leaving ten.
	 */
	@Override
	protected boolean removeEldestEntry(Map.Entry<String, Bitmap> eldest) {
		// 如果大的缓存图拥有太多图片
		if (this.size() > 10) {
			// 把一个缓存图丢到小缓存中
			synchronized (owner.softCache) {
				owner.softCache.put(eldest.getKey(),
						new SoftReference<Bitmap>(eldest.getValue()));
			}
			return true;
		}
		return false;
	}
}
