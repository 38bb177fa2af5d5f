package com.solvolor.model;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * Base of the cached entities: a tag naming the image cache folder (ROOT_DIR + tag + "/" + id),
 * the id, the server key "ids" and the loaded picture. The picture is transient, so it stays out
 * of Gson and of serialized Intents.
 */
public class BaseEntity implements Serializable {

	private transient String tag;

	public String id;

	public String ids;

	private transient Bitmap bitmap;

	private transient boolean done;

	public BaseEntity() {
	}

	public BaseEntity(String tag) {
		this.tag = tag;
	}

	public String getTag() {
		return tag;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public void setDone(boolean done) {
		this.done = done;
	}
}
