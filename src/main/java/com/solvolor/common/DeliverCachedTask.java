/*
 * Runnable that LoadTask posts to the main-thread handler when loadFromDisk returns a bitmap; run
 * hands the stored bitmap, uri and key to deliverResult on that thread.
 */
package com.solvolor.common;

import android.graphics.Bitmap;

class DeliverCachedTask implements Runnable{
	final LoadTask task;
	private final Bitmap bitmap;
	private final String uri;
	private final String key;
	private final String cacheKey;
	private final ImageLoader.LoadCallback callback;
	DeliverCachedTask(LoadTask task,Bitmap bitmap,String uri,String key,String cacheKey,ImageLoader.LoadCallback callback){
		this.task = task;
		this.bitmap = bitmap;
		this.uri = uri;
		this.key = key;
		this.cacheKey = cacheKey;
		this.callback = callback;
	}
	@Override
	public void run(){
		task.loader.deliverResult(bitmap, uri, key, cacheKey, callback);
	}
}
