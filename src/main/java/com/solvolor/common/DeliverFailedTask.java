/*
 * Posted by LoadTask when the uri parses to null; run passes deliverResult a null bitmap, which it
 * drops, so the callback is not invoked for this load.
 */
package com.solvolor.common;

class DeliverFailedTask implements Runnable{
	final LoadTask task;
	private final String uri;
	private final String key;
	private final String cacheKey;
	private final ImageLoader.LoadCallback callback;
	DeliverFailedTask(LoadTask task,String uri,String key,String cacheKey,ImageLoader.LoadCallback callback){
		this.task = task;
		this.uri = uri;
		this.key = key;
		this.cacheKey = cacheKey;
		this.callback = callback;
	}
	@Override
	public void run(){
		task.loader.deliverResult(null, uri, key, cacheKey, callback);
	}
}
