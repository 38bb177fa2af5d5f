/*
 * Posted by FetchTask after its disk retry or download; run reaches the loader through the fetch
 * task's parent LoadTask and passes the bitmap, which may be null, to deliverResult.
 */
package com.solvolor.common;

import android.graphics.Bitmap;

class DeliverFetchedTask implements Runnable{
	final FetchTask fetchTask;
	private final Bitmap bitmap;
	private final String uri;
	private final String key;
	private final String cacheKey;
	private final ImageLoader.LoadCallback callback;
	DeliverFetchedTask(FetchTask fetchTask,Bitmap bitmap,String uri,String key,String cacheKey,ImageLoader.LoadCallback callback){
		this.fetchTask = fetchTask;
		this.bitmap = bitmap;
		this.uri = uri;
		this.key = key;
		this.cacheKey = cacheKey;
		this.callback = callback; 
	}
	@Override
	public void run(){
		fetchTask.task.loader.deliverResult(bitmap, uri, key, cacheKey, callback);
	}
}
