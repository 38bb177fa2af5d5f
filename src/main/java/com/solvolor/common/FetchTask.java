/*
 * Runs on NetworkExecutor after LoadTask misses the disk file. It checks the disk again, then
 * downloads through fetchBitmap, which also gets the callback as its progress listener.
 */
package com.solvolor.common;

import android.graphics.Bitmap;

class FetchTask implements Runnable{
	final LoadTask task;
	private final String filePath;
	private final int size;
	private final String uri;
	private final ImageLoader.LoadCallback callback;
	private final String cacheKey;
	private final String key;
	
	FetchTask(LoadTask parent,String filePath,int size,String uri,ImageLoader.LoadCallback callback,String cacheKey,String key){
		this.task = parent;
		this.filePath = filePath;
		this.size = size;
		this.uri = uri;
		this.callback = callback;
		this.cacheKey = cacheKey;
		this.key = key; 
	}
	@Override
	public void run(){
		Bitmap bitmap = task.loader.loadFromDisk(filePath,size);
		if(bitmap==null)
			bitmap = task.loader.fetchBitmap(uri,filePath,size,callback);
		// cacheBitmap ignores null, so a failed download is neither cached nor delivered.
		task.loader.cacheBitmap(bitmap, cacheKey);
		task.loader.mHandler.post(new 	DeliverFetchedTask(this,bitmap,uri,key,cacheKey,callback)); 
	}
}
