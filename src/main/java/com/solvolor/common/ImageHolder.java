/*
 * Serializable record that pairs an image url, title and id with its decoded bitmap and a done
 * flag.
 */
package com.solvolor.common;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * 图像信息类
 */
public class ImageHolder implements Serializable{

	public String title;
	public String url;
	public String id;
	/**
	 * Transient, so a deserialized holder has a null bitmap until one is set again.
	 */
	public transient Bitmap bitmap;
	private boolean done;
	public ImageHolder(String url) {
		this.url = url;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public boolean isDone() {
		return done;
	}

	public void setDone(boolean done) {
		this.done = done;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void recycle(){
		// Nulling the field after recycle makes getBitmap return null rather than a recycled
		// bitmap.
		if(bitmap!=null) bitmap.recycle();
		bitmap = null;
	}

	
}
