package com.solvolor.common;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.SystemClock;

import com.solvolor.httpcommon.HttpHelper;
import com.solvolor.model.Advertisement;
import com.solvolor.model.BaseEntity;
import com.solvolor.model.Sightseeing;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Helpers for texts, numbers, the picture cache on the sdcard and the downloads.
 */
public class FileUtil {

	/**
	 * Separator of the values kept in one text column (shown as commas by the screens).
	 */
	private static final String SEPARATOR = "#";

	private static long lastClickTime;

	/**
	 * Trims the text; returns null for null, a blank text or the text "null" (what optString
	 * gives for a JSON null).
	 */
	public static String emptyToNull(String text) {
		if (text == null) {
			return null;
		}
		String trimmed = text.trim();
		if (trimmed.length() == 0 || "null".equals(trimmed)) {
			return null;
		}
		return trimmed;
	}

	/**
	 * The text without double quotes and ampersands, for a quoted key/value order string; null
	 * stays null.
	 */
	public static String stripQuoted(String text) {
		return text == null ? null : text.replace("\"", "").replace("&", "");
	}

	/**
	 * The text trimmed; an empty text for null, never null.
	 */
	public static String cleanInput(String text) {
		return text == null ? "" : text.trim();
	}

	/**
	 * A name for the pay request: trimmed, never null.
	 */
	public static String sanitize(String text) {
		return cleanInput(text);
	}

	/**
	 * A name for a request or a label: trimmed, never null.
	 */
	public static String normalizeText(String text) {
		return cleanInput(text);
	}

	/**
	 * The first maxLength characters of the text; a shorter text or null is returned as it is.
	 */
	public static String truncate(String text, int maxLength) {
		if (text == null || text.length() <= maxLength) {
			return text;
		}
		return text.substring(0, maxLength);
	}

	/**
	 * Joins the values into one text, read back by splitValues. A null array gives null and a
	 * null value an empty one.
	 */
	public static String joinValues(String[] values) {
		if (values == null) {
			return null;
		}
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < values.length; i++) {
			if (i > 0) {
				builder.append(SEPARATOR);
			}
			if (values[i] != null) {
				builder.append(values[i]);
			}
		}
		return builder.toString();
	}

	/**
	 * Splits a text made by joinValues; null or an empty text gives an empty array.
	 */
	public static String[] splitValues(String text) {
		if (text == null || text.length() == 0) {
			return new String[0];
		}
		return text.split(SEPARATOR, -1);
	}

	/**
	 * 0 for null or a text that is no number.
	 */
	public static double parseDouble(String text) {
		try {
			return Double.parseDouble(text.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * 0 for null or a text that is no number; a decimal text is cut to its integer part.
	 */
	public static int parseInteger(String text) {
		try {
			return Integer.parseInt(text.trim());
		} catch (Exception e) {
			return (int) parseDouble(text);
		}
	}

	/**
	 * 0 for null or a text that is no integer.
	 */
	public static long toLong(String text) {
		try {
			return Long.parseLong(text.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * Degrees to millionths of a degree, as map points take them.
	 */
	public static int toMicroDegrees(double degrees) {
		return (int) (degrees * 1E6);
	}

	/**
	 * The distance in km as display text: under 1 km in m ("850m"), else in km ("2.3km").
	 */
	public static String formatDistance(double distance) {
		if (distance < 1) {
			return (int) (distance * 1000) + "m";
		}
		return String.format("%.1fkm", distance);
	}

	public static int dip2px(Context context, float dip) {
		float density = context.getResources().getDisplayMetrics().density;
		return (int) (dip * density + 0.5f);
	}

	/**
	 * True when the previous call was less than interval ms ago (and not at the same instant).
	 */
	public static synchronized boolean isFastDoubleClick(long interval) {
		long now = SystemClock.elapsedRealtime();
		long passed = now - lastClickTime;
		lastClickTime = now;
		return passed > 0 && passed < interval;
	}

	/**
	 * versionCode of the installed app, 0 when it cannot be read.
	 */
	public static int getVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}

	public static boolean isSdCardAvailable() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static boolean isFileExist(String path) {
		return path != null && new File(path).isFile();
	}

	public static boolean makeDirs(String dirPath) {
		File dir = new File(dirPath);
		return dir.isDirectory() || dir.mkdirs();
	}

	/**
	 * The app folder on the sdcard, without the closing slash.
	 */
	public static String getRootPath() {
		return AppConstants.ROOT_DIR.substring(0, AppConstants.ROOT_DIR.length() - 1);
	}

	/**
	 * Deletes the folder with all it holds; true when it is gone.
	 */
	public static boolean deleteDirectory(String path) {
		File dir = new File(path);
		deleteFile(dir);
		return !dir.exists();
	}

	private static void deleteFile(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteFile(child);
			}
		}
		file.delete();
	}

	/**
	 * The last path segment of a url, without its query: "http://h/a/b.jpg?x=1" gives "b.jpg".
	 */
	public static String getFileName(String url) {
		if (url == null) {
			return null;
		}
		int query = url.indexOf('?');
		if (query >= 0) {
			url = url.substring(0, query);
		}
		return url.substring(url.lastIndexOf('/') + 1);
	}

	/**
	 * Writes the bitmap as PNG, making the missing folders; false when it cannot be written.
	 */
	public static boolean saveBitmap(Bitmap bitmap, String path) {
		if (bitmap == null || path == null) {
			return false;
		}
		File file = new File(path);
		File parent = file.getParentFile();
		if (parent != null && !parent.isDirectory()) {
			parent.mkdirs();
		}
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * The bitmap of file name in folder dir, or null when there is none.
	 */
	public static Bitmap loadBitmap(String dir, String name) {
		String path = dir.endsWith("/") ? dir + name : dir + "/" + name;
		if (!isFileExist(path)) {
			return null;
		}
		return BitmapFactory.decodeFile(path);
	}

	/**
	 * The list picture of an entity: ROOT_DIR + tag + "/" + id + ".png".
	 */
	public static Bitmap loadBitmap(BaseEntity entity) {
		return loadBitmap(AppConstants.ROOT_DIR + entity.getTag(), entity.getId() + AppConstants.PNG_EXT);
	}

	/**
	 * A picture of the entity's detail page: ROOT_DIR + tag + "/" + id + "/" + fileName.
	 */
	public static Bitmap loadCachedBitmap(BaseEntity entity, String fileName) {
		return loadBitmap(AppConstants.ROOT_DIR + entity.getTag() + "/" + entity.getId(), fileName);
	}

	/**
	 * A picture of a sight's detail page: ROOT_DIR + url (its folder) + "/" + id + "/" + fileName.
	 */
	public static Bitmap loadCachedBitmap(Sightseeing sight, String fileName) {
		return loadBitmap(AppConstants.ROOT_DIR + sight.getUrl() + "/" + sight.id, fileName);
	}

	/**
	 * An advert picture: CACHE_ROOT_DIR + tag + "/" + ids + ".png".
	 */
	public static Bitmap loadCachedBitmap(Advertisement advert) {
		return loadBitmap(AppConstants.CACHE_ROOT_DIR + advert.getTag(), advert.ids + AppConstants.PNG_EXT);
	}

	/**
	 * The bitmap as the list rows show it.
	 */
	public static Bitmap toListBitmap(Bitmap bitmap, int position) {
		return bitmap;
	}

	/**
	 * Scales to the width, keeping the aspect ratio; a bitmap of that width is returned as it is.
	 */
	public static Bitmap scaleToWidth(Bitmap bitmap, int width) {
		if (bitmap.getWidth() == width || bitmap.getWidth() == 0) {
			return bitmap;
		}
		int height = Math.max(1, bitmap.getHeight() * width / bitmap.getWidth());
		return scaleBitmap(bitmap, width, height);
	}

	/**
	 * Scales to width x height; a bitmap of that size is returned as it is.
	 */
	public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
		if (bitmap.getWidth() == width && bitmap.getHeight() == height) {
			return bitmap;
		}
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}

	/**
	 * GETs the url as a Bitmap (type Bitmap.class) or as text (any other type).
	 */
	public static Object loadFromUrl(String url, Class<?> type) throws IOException {
		if (Bitmap.class.equals(type)) {
			return HttpHelper.downloadBitmap(url);
		}
		return HttpHelper.getString(url);
	}

	/**
	 * The adverts of the home banner: a JSON array of objects keyed by the Advertisement
	 * constants. null gives an empty list.
	 */
	public static List<Advertisement> parseAdverts(String json) throws JSONException {
		List<Advertisement> adverts = new ArrayList<Advertisement>();
		if (json == null) {
			return adverts;
		}
		JSONArray array = new JSONArray(json);
		for (int i = 0; i < array.length(); i++) {
			JSONObject object = array.getJSONObject(i);
			Advertisement advert = new Advertisement();
			advert.id = emptyToNull(object.optString(Advertisement.ID));
			advert.ids = emptyToNull(object.optString(Advertisement.IDS_KEY));
			advert.image = emptyToNull(object.optString(Advertisement.IMAGE_KEY));
			advert.linkUrl = object.optString(Advertisement.LINK_URL_KEY);
			advert.title = object.optString(Advertisement.TITLE);
			advert.markId = parseInteger(object.optString(Advertisement.MARK_ID_KEY));
			adverts.add(advert);
		}
		return adverts;
	}
}
