/*
 * Supplies ImageLoader's storage hooks. Bitmaps are cached in memory through the shared
 * BitmapCache and kept on disk in a folder per key under the root path. They are fetched over the
 * network only while a connection exists. A network fetch writes the file with
 * BitmapUtil.downloadFile, then reads it back through the same disk loader, so it returns the same
 * scaled bitmap a later disk load would.
 */
package com.solvolor.common;

import android.content.Context;
import android.graphics.Bitmap;

import com.solvolor.ui.application.Myapplication;

/**
 * 本地缓存和网络加载类
 */
public class ImageLoader2 extends ImageLoader {

    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static ImageLoader2 instance = null;
    private BitmapCache memoryCache = null;
    private Context context;

    public static ImageLoader2 getInstance() {
        if (instance == null) {
            instance = new ImageLoader2();
        }
        return instance;
    }

    private ImageLoader2() {
        memoryCache = BitmapCache.getInstance();
        context = Myapplication.getInstance();
    }

    /**
     * sampleSize is passed to loadFileBitmap as a scale level, not as a pixel sample size; the
     * callback receives download progress as a ProgressListener, and the method returns null when
     * offline.
     */
    @Override
    protected Bitmap fetchBitmap(String url, String filePath, int sampleSize, LoadCallback callback) {
        Bitmap bmp = null;
        if (NetworkUtils.isNetworkConnected(context)) {
            Logger.info(TAG, "loadImageFromNetwork imageUrl" + url);
            // 从网络取出该图片保存到本地
            BitmapUtil.downloadFile(filePath, url, callback);
            // 再从本地取出该图片，缩放到设定尺寸
            bmp = loadFromDisk(filePath, sampleSize);
        }
        return bmp;
    }

    @Override
    protected Bitmap loadFromDisk(String filePath, int sampleSize) {
        return BitmapUtil.loadFileBitmap(filePath, sampleSize);
    }

    @Override
    protected Bitmap getCachedBitmap(String key) {
        return memoryCache.getBitmap(key);
    }

    @Override
    protected void storeBitmap(Bitmap bitmap, String key) {
        memoryCache.put(key, bitmap);
    }

    /**
     * 该方法提供外界从SD卡和内存中获取数据
     *
     * @return 获取到bitmap对象
     */
    public Bitmap getBitmap(String url) {
        String cachePath = getCachePath(url);
        // 1、先从内存缓存中获取图片
        Bitmap bmp = getCachedBitmap(hashKey(url));
        // Checks memory, then disk at scale level 2 (0.6 of the screen), and never uses the
        // network; a disk hit is not added to the memory cache here.
        if (bmp == null) {
            // 2、如果内存缓存中没有，则从本地取出该图片
            bmp = loadFromDisk(cachePath, 2);
        }
        return bmp;
    }

    @Override
    protected String getFilePath(String hashKey) {
        // 本地存放的文件名
        String dirPath = new StringBuilder()
                .append(FileUtil.getRootPath())
                .append("/app_market/img/")
                .append(hashKey)
                .toString();
        // Each key gets its own directory, giving <root>/app_market/img/<key>/<key>; makeDirs runs
        // on every call so the directory exists before a file is written.
        FileUtil.makeDirs(dirPath);
        String filePath = new StringBuilder()
                .append(dirPath).append("/").append(hashKey)
                .toString();
        return filePath;
    }

    public String getCachePath(String imageUrl) {
        final String key = hashKey(imageUrl);
        return getFilePath(key);
    }
}
