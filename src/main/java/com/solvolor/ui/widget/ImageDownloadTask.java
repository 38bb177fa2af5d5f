/*
 * Downloads a bitmap in the background and scales it to a fixed width, keeping its aspect ratio.
 * Then, on the main thread, it saves the bitmap, attaches it to the entity, resizes and fills the
 * ImageView, and runs a completion action. The entity is marked done whether or not a bitmap was
 * obtained.
 */
package com.solvolor.ui.widget;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.solvolor.common.AppConstants;
import com.solvolor.common.FileUtil;
import com.solvolor.httpcommon.HttpHelper;
import com.solvolor.model.BaseEntity;

public class ImageDownloadTask<T> extends AsyncTask<String, Integer, Bitmap> {
	
	public static final String HTTP_PREFIX = "http://";
	public static final int QUALITY_HIGH = 95;
	public static final int QUALITY_LOW = 80;

	
	private BaseEntity item;
	private ImageView imageView;
	private int width;

	private int height;

	private Runnable onComplete;
	
	public ImageDownloadTask(BaseEntity item,ImageView imageView,int width,int height,Runnable onComplete) {
		this.item = item;
		this.imageView = imageView;
		this.width = width;
		this.height = height;
		this.onComplete = onComplete;
	}
	
	@Override
	protected Bitmap doInBackground(String... args) {
		Bitmap bitmap = null;
		if(args.length == 2) {
			if(args[1].startsWith(HTTP_PREFIX) || args[1].startsWith("https://")) {
				bitmap = HttpHelper.downloadBitmap(args[1]);
			}else {
				bitmap = HttpHelper.downloadBitmap(HTTP_PREFIX+args[0]+args[1]);
			}
		}else {
			bitmap = HttpHelper.downloadBitmap(HTTP_PREFIX+args[0]);
		}
		if (bitmap != null) {
			try {
				// 根据缩略图的宽高，适当调整原图大小
				height = width * bitmap.getHeight() / bitmap.getWidth();
				Bitmap result = FileUtil.scaleBitmap(bitmap, width, height);
				bitmap.recycle();
				return result;
				
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
				// On running out of memory the source is released and null is returned.
				bitmap.recycle();
			}
		}
		return null;
	}
	@Override
	protected void onPostExecute(Bitmap bitmap) {
		item.setDone(true);
		if(bitmap != null) {
			FileUtil.saveBitmap(bitmap, AppConstants.ROOT_DIR+item.getTag()+"/"+item.getId()+".png");
			item.setBitmap(bitmap);
			
			ViewGroup.LayoutParams  params =  imageView.getLayoutParams();
			params.height = height;
			imageView.setLayoutParams(params);
			imageView.setImageBitmap(bitmap);
			// onComplete runs only after a successful download.
			onComplete.run();
		}
	}
}
