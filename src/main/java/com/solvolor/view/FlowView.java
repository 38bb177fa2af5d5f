/*
 * An ImageView that adjusts its bounds to its image and carries per-image details: a URL, file
 * name, sequence, index, a Handler and the Bitmap it may hold.
 */
package com.solvolor.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;

public class FlowView extends ImageView{
	
	public Bitmap bitmap;
	private String _url;
	private int sequence;
	private int index;
	private String fileName; 
	private Handler loadHandler;
    public FlowView(Context context) {  
        super(context);  
        initView();  
    }  
    public FlowView(Context context, AttributeSet attrs){  
        super(context, attrs);  
        initView();  
    }  
    public FlowView(Context context, AttributeSet attrs, int defStyle) {  
        super(context, attrs, defStyle);  
        initView();  
    }
    private void initView(){
    	setAdjustViewBounds(true);
    }
    public void recycle(){
    	// The image is detached before recycling, so the view no longer draws the bitmap; a null
    	// or already recycled bitmap is skipped.
    	setImageBitmap(null);
    	if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
			bitmap = null;
		}
    }
	public int getIndex() {
		return index;
	}
	public void setIndex(int index) {
		this.index = index;
	}
	public String getFileName() {
		return fileName;
	}
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
	public int getSequence() {
		return sequence;
	}
	public void setSequence(int sequence) {
		this.sequence = sequence;
	}
	public Handler getLoadHandler() {
		return loadHandler;
	}
	/**
	 * Returns this, so it can be chained.
	 */
	public FlowView setLoadHandler(Handler loadHandler) {
		this.loadHandler = loadHandler;
		return this;
	}
	public String getUrl() {
		return _url;
	}
	public void setUrl(String _url) {
		this._url = _url;
	}
}
