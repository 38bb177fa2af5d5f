/*
 * Background load for one loadBitmap request, run on SerialExecutor. It picks a source by uri
 * scheme: http reads the disk file and on a miss queues a FetchTask on NetworkExecutor, while
 * resource, content and file uris are decoded locally. Each result is cached and posted to the
 * main thread.
 */
package com.solvolor.common;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.net.Uri;

class LoadTask implements Runnable {
	final ImageLoader loader;
	private final String uri;
	private final String cacheKey;
	private final String key;
	private final String filePath;
	private final int size;
	private final ImageLoader.LoadCallback callback;

	LoadTask(ImageLoader loader, String uri, String filePath, int size,
			String cacheKey, String key, ImageLoader.LoadCallback callback) {
		this.loader = loader;
		this.uri = uri;
		this.filePath = filePath;
		this.size = size;
		this.cacheKey = cacheKey;
		this.key = key;
		this.callback = callback;
	}

	@Override
	public void run() {
		try {
			Uri uri = Uri.parse(this.uri);
			if (uri == null) {
				loader.mHandler.post(new DeliverFailedTask(this, this.uri,
						key, this.cacheKey, this.callback));
			} else {
				String scheme = uri.getScheme();
				Bitmap bitmap;
				// Only the exact string "http" matches. Any scheme other than the three local ones
				// leaves bitmap null, so nothing is cached and the callback never fires.
				if ("http".equals(scheme)) {
					bitmap = loader.loadFromDisk(filePath, size);
					if (bitmap != null) {
						loader.cacheBitmap(bitmap, cacheKey);
						loader.mHandler.post(new DeliverCachedTask(this, bitmap,
								this.uri, key, cacheKey, callback));
						// Holds this worker thread 80 ms after posting; the network hand-off
						// returns without pausing.
						Thread.sleep(80);
					} else {
						FetchTask ft = new FetchTask(this, filePath, size,
								this.uri, callback, this.cacheKey, this.key);
						ImageLoader.NetworkExecutor.getInstance().execute(ft);
					}
				} else {
					bitmap = null;
					if(ContentResolver.SCHEME_ANDROID_RESOURCE.equals(scheme)||
							ContentResolver.SCHEME_CONTENT.equals(scheme)||
							ContentResolver.SCHEME_FILE.equals(scheme)){
						bitmap = BitmapUtil.decodeUriScaled(ImageLoader.getContext().getResources(), uri, BitmapUtil.getScaleFactor(size));
					}
					loader.cacheBitmap(bitmap, cacheKey);
					loader.mHandler.post(new DeliverLocalTask(this, bitmap,
							this.uri, key, cacheKey, callback));
					Thread.sleep(80);
				}
			}
		} catch (Exception e) {
			// Exceptions are logged and swallowed; one thrown before a post means the callback
			// never fires.
			Logger.printException(ImageLoader.TAG, e);
		}
	}
}
