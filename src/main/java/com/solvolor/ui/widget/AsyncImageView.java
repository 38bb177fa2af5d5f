/*
 * ImageView that hands URL loading, placeholders and transitions to an AsyncImageHelper, acting
 * itself as the helper's host. Its public setters only forward to the helper. onDraw paints the
 * normal image first and then the helper's progress overlay over the full view.
 */
package com.solvolor.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.widget.ImageView;

public class AsyncImageView extends ImageView implements AsyncImageHelper.ImageViewHost {

    private AsyncImageHelper imageHelper;
    
    public AsyncImageView(Context context) {
        super(context);
        init();
    }

    public AsyncImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    
    private void init() {
        // Created in both constructors after super has run, so the helper can read the context and
        // load its default fade animations.
        imageHelper = new AsyncImageHelper(this);
        
    }
    

    /**
     * 设置图片加载时的缩放因子
     * @param ss
     */
    public void setSampleSize(int ss) {
        imageHelper.setSampleSize(ss);
    }

    /**
     * 设置缓存命中后，是否启用加载动画
     * @param animateCached
     */
    public void setAnimateCached(boolean animateCached) {
        imageHelper.setAnimateCached(animateCached);
    }
    
    /**
     * 设置新图显示前的动画资源
     * @param resId
     */
    public void setCachedAnimationRes(int resId) {
        imageHelper.setCachedAnimationRes(resId);
    }
    
    /**
     * 设置新图显示前的动画效果
     * @param anim
     */
    public void setCachedAnimation(Animation anim) {
        imageHelper.setCachedAnimation(anim);
    }
    
    /**
     * 设置新图显示后的动画资源
     * @param resId
     */
    public void setLoadedAnimationRes(int resId) {
        imageHelper.setLoadedAnimationRes(resId);
    }
    
    /**
     * 设置新图显示后的动画
     * @param anim
     */
    public void setLoadedAnimation(Animation anim) {
        imageHelper.setLoadedAnimation(anim);
    }
    
    /**
     * 设置加载过程中的占位图
     * @param resId
     */
    public void setPlaceholderRes(int resId) {
        imageHelper.setPlaceholderRes(resId);
    }
    
    /**
     * 图片是否已加载（缓存命中或下载完成）
     * @return
     */
    public boolean isFromCache() {
        // The flag turns true after a cache hit or a finished download for the current URL, and
        // false again on each new URL.
        return imageHelper.isFromCache();
    }
    
    public void setUrl(String url) {
        imageHelper.setUrl(url);
    }
    public void setUrlWithSize(String url,int w,int h) {
        imageHelper.setUrlWithSize(url,w,h);
    }

    @SuppressLint("WrongCall")   
	@Override
    protected void onDraw(Canvas canvas) {
	
    	super.onDraw(canvas);
	   
    	// Drawn after super.onDraw so the overlay sits above the image; nothing is drawn while
    	// progressMax is 0.
    	imageHelper.drawProgress(canvas, getWidth(), getHeight());
    	
    }

	/**
	 * Left empty; the helper calls it for every load result matching the current URL, including a
	 * null bitmap on failure.
	 */
	@Override
	public void onBitmapLoaded(Bitmap bitmap, String url, String name) {
		// not implementation
	}
    
}
