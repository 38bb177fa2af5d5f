/*
 * Answers from a memory cache at once, and otherwise queues a background load whose bitmap reaches
 * the callback on the main thread. The url's hash key names the disk file, and the key plus
 * maxPixels forms the cache key. LoadTask or SizedLoadTask runs on the shared SerialExecutor and
 * passes http misses to a fetch task on NetworkExecutor. Bitmaps cached through cacheBitmap also
 * record their dimensions in sizeCache, so later calls can report a size before the bitmap
 * arrives.
 */
package com.solvolor.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.solvolor.ui.application.Myapplication;

import java.util.HashMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public abstract class ImageLoader {
	protected static final String TAG = ImageLoader.class.getSimpleName();

	public static interface LoadCallback extends BitmapUtil.ProgressListener {
		void onBitmapLoaded(Bitmap bitmap, String imageUri, String key);
	}

	/**
	 * mBitmap is set only on a memory-cache hit; otherwise it stays null and only width and height
	 * are filled.
	 */
	public static class LoadResult {
		public Bitmap mBitmap;
		public int width;
		public int height;
	}

	/**
	 * Lazily created shared pool for load tasks: one core thread, maximum 128, one-second
	 * keep-alive. Its PriorityBlockingQueue orders by natural ordering rather than arrival, and
	 * each runnable is wrapped in a SequencedTask.
	 */
	private static class SerialExecutor extends AbsThreadPool {
		private static AbsThreadPool instance;

		private static synchronized AbsThreadPool getInstance() {
			if (instance == null) {
				instance = new SerialExecutor();
			}
			return instance;
		}

		@Override
		protected int getCorePoolSize() {
			return 1;
		}

		@Override
		protected int getMaximumPoolSize() {
			return 128;
		}

		@Override
		protected long getKeepAliveTime() {
			return 1;
		}

		@Override
		protected TimeUnit getKeepAliveUnit() {
			return TimeUnit.SECONDS;
		}

		@Override
		protected BlockingQueue<Runnable> createWorkQueue() {
			return new PriorityBlockingQueue<Runnable>();
		}

		@Override
		protected Runnable wrapTask(Runnable r) {
			return super.wrapTask(new SequencedTask(r));
		}

		@Override
		protected ThreadFactory createThreadFactory() {
			return new NamedThreadFactory(5);
		}
	}

	static class NetworkExecutor extends AbsThreadPool {
		private static AbsThreadPool instance;

		static synchronized AbsThreadPool getInstance() {
			if (instance == null) {
				instance = new NetworkExecutor();
			}
			return instance;
		}

		@Override
		protected int getCorePoolSize() {
			return 3;
		}

		@Override
		protected int getMaximumPoolSize() {
			return 128;
		}

		@Override
		protected long getKeepAliveTime() {
			return 1;
		}

		@Override
		protected TimeUnit getKeepAliveUnit() {
			return TimeUnit.SECONDS;
		}

		@Override
		protected BlockingQueue<Runnable> createWorkQueue() {
			return new PriorityBlockingQueue<Runnable>();
		}

		@Override
		protected Runnable wrapTask(Runnable r) {
			return super.wrapTask(new SequencedTask(r));
		}

		@Override
		protected ThreadFactory createThreadFactory() {
			return new NamedThreadFactory(5);
		}
	}

	static Context getContext() {
		return Myapplication.getInstance();
	}

	/**
	 * Main-looper handler, so every posted Deliver task runs on the UI thread.
	 */
	Handler mHandler = new Handler(Looper.getMainLooper());
	/**
	 * Maps cacheKey to {width, height}; cacheBitmap writes it under its own lock.
	 */
	private HashMap<String, int[]> sizeCache = new HashMap<String, int[]>();

	protected abstract Bitmap fetchBitmap(String url, String path,
			int maxPixels, LoadCallback listener);

	protected abstract Bitmap getCachedBitmap(String cacheKey);

	protected abstract String getFilePath(String key);

	protected String hashKey(String url) {
		return "" + url.hashCode();
	}

	/**
	 * The callback's third argument is the hash key; a null bitmap, as failures post, produces no
	 * call.
	 */
	void deliverResult(Bitmap result, String url, String path,
			String filePath,LoadCallback callback) {
		if (callback != null && result != null) {
			callback.onBitmapLoaded(result, url, path);
		}
	}

	protected abstract Bitmap loadFromDisk(String filePath, int maxPixels);

	/**
	 * Null results are skipped, so failed loads enter neither cache.
	 */
	final void cacheBitmap(Bitmap result, String cacheKey) {
		if (result != null) {
			storeBitmap(result, cacheKey);
			synchronized (sizeCache) {
				int[] size = new int[2];
				size[0] = result.getWidth();
				size[1] = result.getHeight();
				sizeCache.put(cacheKey, size);
			}
		}
	}

	/**
	 * Returns null for an empty url. On a memory hit it returns the bitmap; otherwise it returns
	 * known dimensions or null and queues a LoadTask.
	 */
	public LoadResult loadBitmap(String url, LoadCallback callback, int maxPixels) {
		LoadResult result = null;
		if (!TextUtils.isEmpty(url)) {
			final String key = hashKey(url);
			String filePath = getFilePath(key);
			// For example, key "42" and maxPixels 1024 give "42_1024", so each maxPixels has its
			// own entry.
			String cacheKey = key + "_" + maxPixels;
			Bitmap cachedBitmap = getCachedBitmap(cacheKey);
			if (cachedBitmap != null) {
				result = new LoadResult();
				result.width = cachedBitmap.getWidth();
				result.height = cachedBitmap.getHeight();
				result.mBitmap = cachedBitmap;
			} else {
				int[] size = sizeCache.get(cacheKey);
				if (size == null) {
					size = BitmapUtil.getScaledImageSize(filePath,maxPixels);
					if (size != null) {
						sizeCache.put(cacheKey, size);
					}
				}
				if (size != null) {
					result = new LoadResult();
					result.width = size[0];
					result.height = size[1];
				}
				LoadTask loadTask = new LoadTask(this, url, filePath, maxPixels,
						cacheKey, key, callback);
				SerialExecutor.getInstance().execute(loadTask);
			}

		}
		return result;
	}

	protected abstract void storeBitmap(Bitmap bitmap, String cacheKey);

	/**
	 * Like loadBitmap, but takes w and h from the caller instead of measuring the file, and queues
	 * a SizedLoadTask; on a miss the result is never null.
	 */
	public LoadResult loadBitmapWithSize(String url, LoadCallback callback, int maxPixels,int w, int h) {
		LoadResult result = null;
		if (!TextUtils.isEmpty(url)) {
			final String key = hashKey(url);
			String filePath = getFilePath(key);
			String cacheKey = key + "_" + maxPixels;
			Bitmap cachedBitmap = getCachedBitmap(cacheKey);
			if (cachedBitmap != null) {
				result = new LoadResult();
				result.width = cachedBitmap.getWidth();
				result.height = cachedBitmap.getHeight();
				result.mBitmap = cachedBitmap;
			} else {
				int[] size = sizeCache.get(cacheKey);
				if (size == null) {
					// The caller's size is stored under cacheKey, so later loadBitmap calls with
					// the same url and maxPixels report it until a decoded bitmap replaces it.
					size = new int[]{w,h};
					if (size != null) {
						sizeCache.put(cacheKey, size);
					}
				}
				if (size != null) {
					result = new LoadResult();
					result.width = size[0];
					result.height = size[1];
				}
				SizedLoadTask loadTask = new SizedLoadTask(this, url, filePath, maxPixels,
						cacheKey, key, callback);
				SerialExecutor.getInstance().execute(loadTask);
			}

		}
		return result;
	}
}
