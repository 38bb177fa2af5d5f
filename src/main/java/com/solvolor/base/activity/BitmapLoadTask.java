/*
 * Downloads a bitmap off the UI thread and scales it to the size given at construction. Back on
 * the UI thread, it marks the list item done, writes the image as a PNG under the app root
 * directory, hands it to the item and refreshes the adapter.
 */
package com.solvolor.base.activity;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import java.io.File;
import java.io.IOException;

import com.solvolor.common.AppConstants;
import com.solvolor.common.FileUtil;
import com.solvolor.httpcommon.HttpHelper;
import com.solvolor.model.Sightseeing;
import com.solvolor.ui.adapter.SightseeingListAdapter;

// 异步加载图片到imageViw
public class BitmapLoadTask extends AsyncTask<String, Integer, Bitmap> {
  public static final int QUALITY_HIGH = 95;
  public static final int QUALITY_LOW = 80;
  public static final String HTTP_PREFIX = "http://";


  private SightseeingListAdapter adapter;
  private Sightseeing item;
  private int width;
  private int height;

  @Override
  protected Bitmap doInBackground(String... params) {
    return loadBitmap(params);
  }

  public BitmapLoadTask(SightseeingListAdapter adapter, Sightseeing item, int width, int height){
    this.adapter = adapter;
    this.item = item;
    this.width = width;
    this.height = height;
  }

  protected Bitmap loadBitmap(String... params) {
    Bitmap bitmap = null;
      if (params.length == 2) {
        if (params[1].startsWith("http://") || params[1].startsWith("https://"))
          bitmap = HttpHelper.downloadBitmap(params[1]);
        else {
          bitmap = HttpHelper.downloadBitmap("http://" + params[0] + params[1]);
        }
      }
      else {
        if (params[0].startsWith("http://"))
          bitmap = HttpHelper.downloadBitmap(params[0]);
        else {
          bitmap = HttpHelper.downloadBitmap("http://" + params[0]);
        }
      }

      Bitmap overlaidImage = bitmap;
      if (bitmap != null) {
        overlaidImage = FileUtil.scaleBitmap(bitmap, width,height);
        // The original is recycled only when scaling produced a new object, so a bitmap returned
        // unchanged is not freed.
        if (overlaidImage != bitmap)
          bitmap.recycle(); //free memory for the bitmap.
      }
      return overlaidImage;
  }


  protected void onPostExecute(Bitmap result) {
    // Set before the null check, so a failed download also marks the item done.
    item.setDone(true); //标记为已经完成。
    if (result != null) {
      String path = AppConstants.ROOT_DIR + item.getUrl() + "/" + item.id + ".png";
      if (isInsideRoot(path))
        FileUtil.saveBitmap(result, path);

      item.setBitmap(result);
      adapter.notifyDataSetChanged();
    }
  }

  private static boolean isInsideRoot(String path) {
    try {
      String base = new File(AppConstants.ROOT_DIR).getCanonicalPath();
      String target = new File(path).getCanonicalPath();
      // The trailing separator keeps a sibling such as /root2 from matching a base of /root.
      String prefix = base.endsWith(File.separator) ? base : base + File.separator;
      return target.startsWith(prefix);
    } catch (IOException e) {
      return false;
    }
  }
}
