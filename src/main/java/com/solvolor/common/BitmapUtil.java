/*
 * Loads, downloads, saves and decodes bitmaps, using the application context from Myapplication
 * for resources, the content resolver and HTTP client setup. The stream and Uri decoders run in
 * two passes. A bounds-only decode first reads the source width and height. Then
 * decodeScaledBitmap picks a sample size and a density pair so that the decoded bitmap's area
 * approaches a target. That target is either an explicit size or the screen size times a factor
 * from getScaleFactor. StreamSources are reopened for the second pass, while plain InputStreams
 * are rewound, and are first copied into memory when they cannot mark. Network helpers build a
 * client from HttpHelper on each call and shut its connection manager afterwards; storage writes
 * are skipped when the SD card is unavailable.
 */
package com.solvolor.common;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.solvolor.ui.application.Myapplication;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.ByteArrayBuffer;

public class BitmapUtil {
    private static final String TAG = "BitmapUtil";

    /**
     * Scale levels accepted by getScaleFactor: higher levels give smaller targets relative to the
     * screen, and -1 gives a target larger than the screen.
     */
    public static final int SCALE_LEVEL_MINUS_ONE = -1;
    public static final int SCALE_LEVEL_ZERO = 0;
    public static final int SCALE_LEVEL_ONE = 1;
    public static final int SCALE_LEVEL_TWO = 2;
    public static final int SCALE_LEVEL_THREE = 3;
    public static final int SCALE_LEVEL_FOUR = 4;

    /**
     * Chunk size for network reads and the initial capacity of the in-memory download buffer.
     */
    private static final int BUFFER_SIZE = 4096;

    /**
     * 网络图片下载监听
     */
    public interface ProgressListener {
        /**
         * @param url 图片地址
         * @param curProgress 当前读取的字节数量
         * @param maxLength 图片最大字节数量
         */
        public void onProgress(String url, int curProgress, int maxLength);
    }

    /**
     * 图片数据来源
     */
    public interface StreamSource {
        /**
         * Must return a new stream positioned at the start on every call, because the two-pass
         * decoders open it twice; returning null makes them return null.
         */
        public InputStream openStream();
    }

    /**
     * Package-private so that UriStreamSource and UriStreamSourceAlt can reach the application
     * context.
     */
    static Context getContext() {
        return Myapplication.getInstance();
    }

    private static Resources getResources() {
        return getContext().getResources();
    }


    public static String getResourceDrawableUri(int drawableId) {
        return new StringBuilder()
                .append("android.resource://")
                .append(getResources().getResourcePackageName(drawableId))
                .append("/")
                .append("drawable")
                .append("/")
                .append(getResources().getResourceEntryName(drawableId))
                .toString();
    }

    public static boolean downloadFile(String savePath, String urlStr) {
        return downloadFile(savePath, urlStr, null);
    }

    /**
     * Streams the body into savePath plus ".temp" and only then renames it to savePath, so a
     * partly written download is not placed under the final name. Returns false for an empty url
     * or path, a missing SD card, or any exception during the request, the write or the close.
     */
    public static boolean downloadFile(String savePath, String urlStr, ProgressListener listener) {
        boolean result = false;
        if (!TextUtils.isEmpty(urlStr) && !TextUtils.isEmpty(savePath)) {
            if (!FileUtil.isSdCardAvailable()) {
                Logger.debug(TAG, "sdcard is not exist!");
                return result;
            }
            DefaultHttpClient httpClient = HttpHelper.createProxyClient(getContext());
            try {
                HttpGet request = new HttpGet(urlStr);
                HttpResponse response = httpClient.execute(request);
                HttpEntity entity = response.getEntity();

                if (null != entity) {
                    long maxLength = entity.getContentLength();
                    // An unknown length is reported as negative; in that case progress is not
                    // reported at all, rather than against an unknown maximum.
                    boolean hasContentLength = maxLength > 0;
                    InputStream is = entity.getContent();

                    byte[] buffer = new byte[BUFFER_SIZE];
                    int read = 0;
                    int curProgress = 0;
                    File tempFile = new File(savePath + ".temp");
                    // Passing false truncates any temp file left over from an earlier attempt.
                    FileOutputStream fos = new FileOutputStream(tempFile, false);

                    try {
                        while ((read = is.read(buffer)) != -1) {
                            fos.write(buffer, 0, read);
                            if (null != listener && hasContentLength) {
                                // curProgress is cumulative: for a 10000-byte body read in full
                                // 4096-byte chunks, the listener sees 4096, 8192, then 10000.
                                curProgress += read;
                                listener.onProgress(urlStr, curProgress, (int) maxLength);
                            }
                        }
                    } finally {
                        fos.close();
                        is.close();
                    }
                    tempFile.renameTo(new File(savePath));
                }
                result = true;
            } catch (Exception e) {
                Logger.printException(TAG, e);
            } finally {
                if (null != httpClient) {
                    // Each call owns its client, so shutting down its connection manager here
                    // releases connections on both success and failure.
                    httpClient.getConnectionManager().shutdown();
                }
            }
        }
        return result;
    }

    /**
     * Reads the whole body into memory, then decodes it through decodeStream, which shrinks
     * anything larger than the screen area. Returns null for an empty url, a missing entity or any
     * failure.
     */
    public static Bitmap downloadBitmap(String urlStr) {
        Bitmap result = null;
        if (!TextUtils.isEmpty(urlStr)) {
            Logger.debug(TAG, "download bitmap url: " + urlStr);
            DefaultHttpClient httpClient = HttpHelper.createProxyClient(getContext());
            try {
                HttpGet request = new HttpGet(urlStr);
                HttpResponse response = httpClient.execute(request);
                HttpEntity entity = response.getEntity();

                if (null != entity) {
                    InputStream is = entity.getContent();
                    byte[] buffer = new byte[BUFFER_SIZE];
                    ByteArrayBuffer baos = new ByteArrayBuffer(BUFFER_SIZE);
                    int read = 0;
                    while ((read = is.read(buffer)) != -1) {
                        baos.append(buffer, 0, read);
                        buffer = new byte[BUFFER_SIZE];
                    }
                    Logger.log("---download--length= " + baos.length());
                    // A ByteArrayInputStream supports mark/reset, so the decoder rewinds it for
                    // its second pass instead of copying it again.
                    result = decodeStream(getResources(), new ByteArrayInputStream(baos.toByteArray()));
                }
            } catch (Exception e) {
                Logger.error(TAG, "download Bitmap Error!", e);
            } finally {
                if (null != httpClient) {
                    httpClient.getConnectionManager().shutdown();
                }
            }
            Logger.debug(TAG, "download Bitmap=" + result);
        }
        return result;
    }

    /**
     * Overwrites filename with the bytes as given; returns false for an empty name, a missing SD
     * card or an I/O error.
     */
    public static boolean saveBytes(String filename, byte[] bytes) {
        boolean result = false;
        // 存储图片
        if (!TextUtils.isEmpty(filename)) {
            if (!FileUtil.isSdCardAvailable()) {
                Logger.debug(TAG, "sdcard is not exist!");
                return result;
            }
            try {
                File bmpFile = new File(filename);
                FileOutputStream fos = new FileOutputStream(bmpFile, false);
                try {
                    fos.write(bytes);
                } finally {
                    fos.close();
                }
                result = true;  // 保存图片成功
            } catch (IOException e) {
                Logger.error(TAG, "save image err", e);
            }
        }
        return result;
    }

    public static boolean savePng(String filename, Bitmap bitmap) {
        return savePng(filename, bitmap, 100);
    }

    public static boolean savePng(String filename, Bitmap bitmap, int quality) {
        return saveBitmap(filename, bitmap, quality, Bitmap.CompressFormat.PNG);
    }

    public static boolean saveJpeg(String filename, Bitmap bitmap) {
        return saveJpeg(filename, bitmap, 100);
    }

    public static boolean saveJpeg(String filename, Bitmap bitmap, int quality) {
        return saveBitmap(filename, bitmap, quality, Bitmap.CompressFormat.JPEG);
    }

    public static boolean saveBitmap(String filename, Bitmap bitmap, int quality, Bitmap.CompressFormat format) {
        boolean result = false;
        // 存储图片
        if (!TextUtils.isEmpty(filename)) {
            if (!FileUtil.isSdCardAvailable()) {
                Logger.debug(TAG, "sdcard is not exist!");
                return result;
            }
            try {
                File bmpFile = new File(filename);

                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // Compresses into memory first, so the file is opened only after compression
                // succeeds; for PNG the encoder ignores quality.
                if (bitmap.compress(format, quality, baos)) {
                    FileOutputStream fos = new FileOutputStream(bmpFile);
                    try {
                        fos.write(baos.toByteArray());
                    } finally {
                        fos.close();
                    }
                }

                result = true;  // 保存图片成功
            } catch (IOException e) {
                Logger.error(TAG, "save image err", e);
            }
        }
        return result;
    }

    /**
     * Decodes the Uri's content, capped near screen area, through decodeStream, which copies the
     * stream into memory if it cannot mark; returns null on any failure.
     */
    public static Bitmap loadBitmap(Uri uri) {
        Bitmap result = null;
        try {
            InputStream is = getContext().getContentResolver().openInputStream(uri);
            result = decodeStream(getResources(), is);
        } catch (Exception e) {
            Logger.printException(TAG, e);
        }
        return result;
    }

    /**
     * Returns every byte read from the Uri. If reading fails partway, it returns the bytes read
     * before the failure, which is an empty array when opening fails.
     */
    public static byte[] readUriBytes(Uri uri) {
        ByteArrayBuffer result = new ByteArrayBuffer(1024);
        try {
            InputStream is = getContext().getContentResolver().openInputStream(uri);
            try {
                int read = 0;
                byte[] buffer = new byte[1024];
                while ((read = is.read(buffer)) != -1) {
                    result.append(buffer, 0, read);
                }
            } finally {
                is.close();
            }
        } catch (Exception e) {
            Logger.printException(TAG, e);
        }
        return result.toByteArray();
    }

    /**
     * Maps a scale level to a fraction of screen width and height. For example, level 1 gives 0.7,
     * so a 1080x1920 screen yields a 756x1344 target; unknown levels give 1.0.
     */
    public static float getScaleFactor(int scaleLevel) {
        float scale = 1.0f;
        switch (scaleLevel) {
            case SCALE_LEVEL_MINUS_ONE:
                scale = 1.5f;
                break;
            case SCALE_LEVEL_ZERO:
                scale = 0.9f;
                break;
            case SCALE_LEVEL_ONE:
                scale = 0.7f;
                break;
            case SCALE_LEVEL_TWO:
                scale = 0.6f;
                break;
            case SCALE_LEVEL_THREE:
                scale = 0.5f;
                break;
            case SCALE_LEVEL_FOUR:
                scale = 0.4f;
                break;
        }
        return scale;
    }

    public static Bitmap loadFileBitmap(String filename, int scaleLevel) {
		Bitmap bm = null;
		if (!TextUtils.isEmpty(filename) && FileUtil.isFileExist(filename)) {
			Uri uri = Uri.parse("file://" + filename);
			try {
                return decodeUriScaled(getResources(), uri, getScaleFactor(scaleLevel));
            } catch (IOException e) {
                e.printStackTrace();
            }
		}
		return bm;
	}
	
	/**
	 * Like loadFileBitmap, but bounded by an explicit target size instead of a fraction of the
	 * screen.
	 */
	public static Bitmap loadFileBitmapSized(String filename, int targetWidth, int targetHeight) {
		Bitmap bm = null;
		if (!TextUtils.isEmpty(filename) && FileUtil.isFileExist(filename)) {
			Uri uri = Uri.parse("file://" + filename);
			try {
                return decodeUriSampled(getResources(), uri, targetWidth, targetHeight);
            } catch (IOException e) {
                e.printStackTrace();
            }
		}
		return bm;
	}

    /**
     * Single-pass decode with a sample size chosen by the caller; for example, 2 halves each
     * dimension.
     */
    public static Bitmap decodeFileSampled(String filename, int sampleSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(filename, options);
    }

    public static byte[] toJpegBytes(Bitmap bmp) {
        return compressToJpeg(bmp, 100);
    }

    /**
     * quality runs from 0 to 100, and toJpegBytes passes 100.
     */
    public static byte[] compressToJpeg(Bitmap bmp, int quality) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        return baos.toByteArray();
    }

    public static byte[] toPngBytes(Bitmap bmp) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
		return baos.toByteArray();
	}

    public static Bitmap decodeByteArraySampled(byte[] data, int sampleSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }

    public static Bitmap decodeByteArray(byte[] data) {
        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }
	
	/**
	 * Computes, without decoding pixels, the size the image would have after its area is shrunk to
	 * fit the screen fraction for scaleLevel, keeping its aspect ratio. Example: a 4000x3000 file
	 * at level 1 on a 1080x1920 screen has area 12000000 against 756x1344 = 1016064; the ratio is
	 * sqrt(0.0847) ≈ 0.291, giving about 1163x872. Returns null for an empty path, a missing file
	 * or an error.
	 */
	public static int[] getScaledImageSize(String filePath, int scaleLevel) {
		int[] size = null;
		
		if (!TextUtils.isEmpty(filePath)) {
			File imgFile = new File(filePath);
			if (imgFile.exists()) {
				try {
					InputStream is = new FileInputStream(imgFile);
					BitmapFactory.Options opts = new BitmapFactory.Options();
					// With inScaled off and a bounds-only decode, outWidth and outHeight receive
					// the raw image size without allocating a bitmap.
					opts.inScaled = false;
					opts.inJustDecodeBounds = true;
					BitmapFactory.decodeStream(is, null, opts);
					DisplayMetrics dm = Myapplication.getInstance().getResources().getDisplayMetrics();
					float sourceSize = opts.outWidth * opts.outHeight;
					float destSize;
                    float ratio;
                    float scaleFactor = getScaleFactor(scaleLevel);

                    int maxWidth = (int) (dm.widthPixels * scaleFactor);
                    int maxHeight = (int) (dm.heightPixels * scaleFactor);
                    destSize = maxWidth * maxHeight;

                    // Images already within the target area keep their size; nothing is enlarged.
                    if (sourceSize > destSize) {
                        ratio = (float) Math.sqrt(destSize / sourceSize);
                    } else {
                        ratio = 1.0f;
                    }
					float destWidth = opts.outWidth * ratio;
					float destHeight = opts.outHeight * ratio;
					size = new int[] {(int) destWidth, (int) destHeight};
					is.close();
				} catch (Exception e) {
					Logger.printException(TAG, e);
				}
			}
		}
		
		return size;
	}
	
	/**
	 * Fetches the URL and decodes only the image bounds to learn its size; returns {0, 0} when the
	 * url is empty, there is no entity or anything fails.
	 */
	public static int[] getRemoteImageSize(String urlStr) {
		int [] size = new int[2];
        if (!TextUtils.isEmpty(urlStr)) {
            DefaultHttpClient httpClient = HttpHelper.createProxyClient(getContext());
            try {
                HttpGet request = new HttpGet(urlStr);
                HttpResponse response = httpClient.execute(request);
                HttpEntity entity = response.getEntity();

                if (null != entity) {
                    InputStream is = entity.getContent();
                    BitmapFactory.Options opts = new BitmapFactory.Options();
                    opts.inScaled = false;
                    opts.inJustDecodeBounds = true;
                    BitmapFactory.decodeStream(is, null, opts);

                    size[0] = opts.outWidth;
                    size[1] = opts.outHeight;
                    is.close();
                }
            } catch (Exception e) {
                Logger.printException(TAG, e);
            } finally {
                if (null != httpClient) {
                    httpClient.getConnectionManager().shutdown();
                }
            }
        }
		return size;
	}

    public static Bitmap decodeUriSampled(Resources res, Uri uri, int targetWidth, int targetHeight) throws IOException {
        StreamSource is = new UriStreamSource(uri);
        return decodeStreamSampled(res, is, targetWidth, targetHeight);
    }

    /**
     * Two-pass decode: the first stream yields the source size from the bounds and is then closed,
     * and a second stream is opened for the real decode because the first has already been read.
     */
    public static Bitmap decodeStreamSampled(Resources res, StreamSource streamSource, int targetWidth, int targetHeight) throws IOException {
        Bitmap result = null;

        InputStream is = streamSource.openStream();
        if (null != is) {
            // 获得原图的宽高的大小
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inScaled = false;
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(is, null, opts);
            int sourceWidth = opts.outWidth;
            int sourceHeight = opts.outHeight;
            is.close();

            is = streamSource.openStream();
            if (null != is) {
                result = decodeScaledBitmap(res, is, targetWidth, targetHeight, sourceWidth, sourceHeight);
                is.close();
            }
        }

        return result;
    }

    public static Bitmap decodeUriScaled(Resources res, Uri uri, float scaleFactor) throws IOException {
        StreamSource is = new UriStreamSourceAlt(uri);
        return decodeStreamScaled(res, is, scaleFactor);
    }

    public static Bitmap decodeStream(Resources res, StreamSource streamSource) throws IOException {
        return decodeStreamScaled(res, streamSource, 1.0f);
    }

    /**
     * Uses the same two-pass scheme as decodeStreamSampled, but the target is the screen's pixel
     * size times scaleFactor; 1.0 means fitting within the screen's area.
     */
    public static Bitmap decodeStreamScaled(Resources res, StreamSource streamSource, float scaleFactor) throws IOException {
        Bitmap result = null;

        InputStream is = streamSource.openStream();
        if (null != is) {
            DisplayMetrics metrics = res.getDisplayMetrics();
            // 获得原图的宽高的大小
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inScaled = false;
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(is, null, opts);
            int targetWidth = (int) (metrics.widthPixels * scaleFactor);
            int targetHeight = (int) (metrics.heightPixels * scaleFactor);
            int sourceWidth = opts.outWidth;
            int sourceHeight = opts.outHeight;
            is.close();

            is = streamSource.openStream();
            if (null != is) {
                result = decodeScaledBitmap(res, is, targetWidth, targetHeight, sourceWidth, sourceHeight);
                is.close();
            }
        }

        return result;
    }

    /**
     * Single-stream variant that rewinds the stream between the bounds pass and the decode instead
     * of reopening it. A stream that cannot mark is therefore first read fully into memory, and
     * the caller's stream ends up closed either way.
     */
    public static Bitmap decodeStreamSampled(Resources res, InputStream is, int targetWidth, int targetHeight) throws IOException {
        Bitmap result = null;

        if (null != is) {
            InputStream bis = is;
            if (!is.markSupported()) {
                // 将stream转成可调用mark()/reset()方法的stream
                byte[] buffer = new byte[1024];
                int read = 0;
                ByteArrayBuffer abuffer = new ByteArrayBuffer(1024);
                while ((read = is.read(buffer)) != -1) {
                    abuffer.append(buffer, 0, read);
                }
                is.close();

                // The copy wraps only the filled length of the buffer, and a new
                // ByteArrayInputStream has its mark at position 0, so the reset below returns to
                // the start.
                bis = new ByteArrayInputStream(abuffer.buffer(), 0, abuffer.length());
            }

            // 获得原图的宽高的大小
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inScaled = false;
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(bis, null, opts);
            int sourceWidth = opts.outWidth;
            int sourceHeight = opts.outHeight;

            bis.reset();
            result = decodeScaledBitmap(res, bis, targetWidth, targetHeight, sourceWidth, sourceHeight);
            bis.close();
        }

        return result;
    }

    public static Bitmap decodeStream(Resources res, InputStream is) throws IOException {
        return decodeStreamScaled(res, is, 1.0f);
    }

    /**
     * Same as the InputStream form of decodeStreamSampled, except the target is the screen's pixel
     * size times scaleFactor.
     */
    public static Bitmap decodeStreamScaled(Resources res, InputStream is, float scaleFactor) throws IOException {
        Bitmap result = null;

        if (null != is) {
            InputStream bis = is;
            if (!is.markSupported()) {
                // 将stream转成可调用mark()/reset()方法的stream
                byte[] buffer = new byte[1024];
                int read = 0;
                ByteArrayBuffer abuffer = new ByteArrayBuffer(1024);
                while ((read = is.read(buffer)) != -1) {
                    abuffer.append(buffer, 0, read);
                }
                is.close();

                bis = new ByteArrayInputStream(abuffer.buffer(), 0, abuffer.length());
            }

            DisplayMetrics metrics = res.getDisplayMetrics();
            // 获得原图的宽高的大小
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inScaled = false;
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(bis, null, opts);
            int targetWidth = (int) (metrics.widthPixels * scaleFactor);
            int targetHeight = (int) (metrics.heightPixels * scaleFactor);
            int sourceWidth = opts.outWidth;
            int sourceHeight = opts.outHeight;

            bis.reset();
            result = decodeScaledBitmap(res, bis, targetWidth, targetHeight, sourceWidth, sourceHeight);
            bis.close();
        }

        return result;
    }

    /**
     * Chooses decode settings so the result's area approaches targetWidth*targetHeight without
     * growing past the source. An integer sample size does the coarse shrink, and the
     * inDensity/inTargetDensity ratio applies the remaining fractional scale. The stream must be
     * positioned at the image start, and it is not closed here.
     */
    public static Bitmap decodeScaledBitmap(Resources res, InputStream is, int targetWidth, int targetHeight, int sourceWidth, int sourceHeight) {
        Bitmap result = null;
        if (null != is) {
            DisplayMetrics metrics = res.getDisplayMetrics();

            int sampleSize = 1;
            float scaleFactor;
            BitmapFactory.Options opts = new BitmapFactory.Options();

            float sourceSize = sourceWidth * sourceHeight;
            float targetSize = targetWidth * targetHeight;
            // 当原图的大小大于所需显示的图像大小时.
            if (sourceSize > targetSize) {
                // 按面积比计算实际的缩放比例
                scaleFactor = (float) Math.sqrt(targetSize / sourceSize);
            } else {
                scaleFactor = 1.0f;
            }

            // Example: a 4000x3000 source against a 1080x1920 target has an area ratio of
            // 2073600/12000000 = 0.1728, so scaleFactor ≈ 0.4157 and tempSampleSize ≈ 2.41.
            float tempSampleSize = 1.0f / scaleFactor;

            // 四舍五入得到采样率
            // BigDecimal.ROUND_HALF_UP(四舍五入), BigDecimal.ROUND_UP(直接进位), BigDecimal.ROUND_DOWN(舍去小数位)
            sampleSize = new BigDecimal(String.valueOf(tempSampleSize))
                    .setScale(0, BigDecimal.ROUND_HALF_UP).intValue();

            // 设置资源根据屏幕分辨率缩放,防止运行机器进行缩放后失真
            opts.inTargetDensity = metrics.densityDpi;
            // Continuing the example, 2.41 rounds to a sample size of 2 (2000x1500). At 480 dpi,
            // inDensity is (int)(480 / (0.4157 * 2)) = 577, so the decoder scales by 480/577 ≈
            // 0.83 to about 1664x1248. When rounding goes up, as 2.6 does to 3, the ratio exceeds
            // 1 and the sampled bitmap is enlarged slightly.
            opts.inDensity = (int) (metrics.densityDpi / (scaleFactor * sampleSize));
            // 这个参数设置图像的解码类型
            opts.inPreferredConfig = Bitmap.Config.RGB_565;
            // 采样率
            opts.inSampleSize = sampleSize;
            // This must be true for the density pair to take effect; the bounds passes set it
            // false so they read raw dimensions.
            opts.inScaled = true;
            // 生成Bitmap
            result = BitmapFactory.decodeStream(is, null, opts);
        }

        return result;
    }
}
