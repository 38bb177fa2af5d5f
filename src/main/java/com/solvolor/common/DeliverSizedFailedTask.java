/*
 * Posted by SizedLoadTask when the uri parses to null; run passes deliverResult a null bitmap,
 * which it drops, so the callback is not invoked for this load.
 */
package com.solvolor.common;

class DeliverSizedFailedTask implements Runnable{
	final SizedLoadTask task;
	private final String uri;
	private final String key;
	private final String cacheKey;
	private final ImageLoader.LoadCallback callback;
	DeliverSizedFailedTask(SizedLoadTask task,String uri,String key,String cacheKey,ImageLoader.LoadCallback callback){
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
