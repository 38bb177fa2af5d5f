/*
 * Posted by SizedLoadTask after decoding a resource, content or file uri; run passes the result to
 * deliverResult on the main thread, where a null bitmap yields no callback.
 */
package com.solvolor.common;

import android.graphics.Bitmap;

class DeliverSizedLocalTask implements Runnable{
	final SizedLoadTask task;
	private final Bitmap bitmap;
	private final String uri;
	private final String key;
	private final String cacheKey;
	private final ImageLoader.LoadCallback callback;
	DeliverSizedLocalTask(SizedLoadTask task,Bitmap bitmap,String uri,String key,String cacheKey,ImageLoader.LoadCallback callback){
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
