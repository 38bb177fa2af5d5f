/*
 * Loads an image by URL through the shared ImageLoader2 instance and shows it on an ImageViewHost.
 * While it loads, a placeholder is shown, and optional fade transitions and a progress overlay are
 * drawn. setUrl or setUrlWithSize resets the state and asks the loader for the image. Later
 * bitmaps come through the weakly held callback and go through applyBitmap. When animating, the
 * cached animation runs first; its end, seen in onAnimationEnd, swaps in the pending bitmap and
 * starts the loaded animation. Progress reaches drawProgress through runnables posted on the
 * application handler.
 */
package com.solvolor.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.solvolor.base.activity.DrawableWrapper;
import com.solvolor.common.ImageLoader.LoadCallback;
import com.solvolor.common.ImageLoader.LoadResult;
import com.solvolor.common.ImageLoader2;
import com.solvolor.common.Logger;
import com.solvolor.ui.application.Myapplication;

import java.lang.ref.WeakReference;

public class AsyncImageHelper implements AnimationListener {

	/**
	 * UpdateSizeRunnable writes these progress fields and drawProgress reads them; a progressMax
	 * of 0 means no overlay is drawn.
	 */
	int progressMax;
	int progress;
	/**
	 * Bitmap waiting for the cached animation to end; it is cleared once shown or when a new URL
	 * is set.
	 */
	private Bitmap pendingBitmap;
	/**
	 * Wrapper set as the host's drawable, whose inner drawable is swapped from placeholder to
	 * bitmap. It is null when no wrapper was installed, and then bitmaps are set on the host
	 * directly.
	 */
	private CenterCropDrawable currentDrawable;

	public static interface ImageViewHost {
		Context getContext();

		void invalidate();

		void setAnimation(Animation animation);

		void clearAnimation();

		void startAnimation(Animation animation);

		void setImageDrawable(Drawable drawable);

		void onBitmapLoaded(Bitmap bipmap, String url, String id);
	}

	private int sampleSize;
	private boolean animateCached;
	private Animation cachedAnimation;
	private Animation loadedAnimation;
	private Drawable placeholder;
	private WeakImageCallback callback;
	private ImageLoader2 loader;
	private String mUrl;
	/**
	 * True after a cache hit or a completed download for the current URL; reset for each new URL.
	 */
	private boolean fromCache = false;
	ImageViewHost host;
	private Paint progressPaint;

	public AsyncImageHelper(ImageViewHost host) {
		progressPaint = new Paint();
		this.host = host;
		loader = ImageLoader2.getInstance();
		callback = new WeakImageCallback(this);

		Animation anim = AnimationUtils.loadAnimation(this.host.getContext(), android.R.anim.fade_out);
		anim.setDuration(300);
		setCachedAnimation(anim);

		anim = AnimationUtils.loadAnimation(this.host.getContext(), android.R.anim.fade_in);
		anim.setDuration(300);
		setLoadedAnimation(anim);
		sampleSize = 0;
		placeholder = createPlaceholder(0);
	}

	/**
	 * 设置图片加载时的缩放因子
	 * 
	 * @param ss
	 */
	public void setSampleSize(int ss) {
		// Values outside 0..4 are ignored and the previous factor is kept.
		if (ss >= 0 && ss <= 4) {
			sampleSize = ss;
		}
	}

	/**
	 * 设置缓存命中后，是否启用加载动画
	 * 
	 * @param animateCached
	 */
	public void setAnimateCached(boolean animateCached) {
		this.animateCached = animateCached;
	}

	/**
	 * 设置新图显示前的动画资源
	 * 
	 * @param resId
	 */
	public void setCachedAnimationRes(int resId) {
		setCachedAnimation(AnimationUtils.loadAnimation(host.getContext(), resId));
	}

	/**
	 * 设置新图显示前的动画效果
	 * 
	 * @param anim
	 */
	public void setCachedAnimation(Animation anim) {
		// Detach this helper from the old animation so its end no longer triggers
		// applyPendingBitmap.
		if (cachedAnimation != null) {
			cachedAnimation.setAnimationListener(null);
		}
		cachedAnimation = anim;
		if (cachedAnimation != null) {
			cachedAnimation.setAnimationListener(this);
			// Fill-after keeps the host in the animation's end state until the next animation
			// replaces it.
			cachedAnimation.setFillAfter(true);
		}
	}

	/**
	 * 设置新图显示后的动画资源
	 * 
	 * @param resId
	 */
	public void setLoadedAnimationRes(int resId) {
		setLoadedAnimation(AnimationUtils.loadAnimation(host.getContext(), resId));
	}

	public boolean isFromCache() {
		return fromCache;
	}

	/**
	 * 设置新图显示后的动画
	 * 
	 * @param anim
	 */
	public void setLoadedAnimation(Animation anim) {
		if (loadedAnimation != null) {
			loadedAnimation.setAnimationListener(null);
		}
		loadedAnimation = anim;
		if (loadedAnimation != null) {
			loadedAnimation.setAnimationListener(this);
			loadedAnimation.setFillAfter(true);
		}
	}

	/**
	 * 设置加载过程中的占位图
	 * 
	 * @param resId
	 */
	public void setPlaceholderRes(int resId) {
		placeholder = createPlaceholder(resId);
		// After a cache hit or a download the shown bitmap is kept, so the new placeholder only
		// applies to later loads.
		if (!fromCache) {
			host.setImageDrawable(placeholder);
		}
	}

	private Drawable createPlaceholder(int resId) {
		if (resId > 0) {
			return host.getContext().getResources().getDrawable(resId);
		}
		return new ColorDrawable(Color.TRANSPARENT);
	}


	/**
	 * 设置图片的url
	 * @param url 
	 */
	public void setUrl(String url) {
		LoadResult res = null;
		// The same non-empty URL does nothing, so rebinding a view to its current image does not
		// restart loading; an empty or null URL always resets.
		if (TextUtils.isEmpty(url) || !url.equals(mUrl)) {
			
			progressMax = 0;
			pendingBitmap = null;
			currentDrawable = null;
			// Stops any transition left from the previous URL; pendingBitmap is already null, so a
			// late cached-animation end shows nothing.
			host.clearAnimation();
			host.setAnimation(null);
			mUrl = url;
			fromCache = false;

			if (mUrl != null) {
				// The returned result picks the branch below; bitmaps that arrive later come
				// through callback, which checks them against mUrl.
				res = loader.loadBitmap(mUrl, callback ,sampleSize);
			}

			// 没有加载成功或则初次加载
			if (res == null) {
				// 显示占位图
				LoadResult newRes = new LoadResult();
				// currentDrawable stays null on this path, so a later bitmap replaces this wrapper
				// directly instead of being swapped into it. A size that is not positive makes
				// CenterCropDrawable fall back to the wrapped drawable's size.
				newRes.width = placeholder.getIntrinsicWidth();
				newRes.height = placeholder.getIntrinsicHeight();
				host.setImageDrawable(new CenterCropDrawable(placeholder,
						newRes));
				
			} else {
				// 缓存中找到了
				if (res.mBitmap != null) {
					fromCache = true;
					// With animateCached the placeholder is shown first and applyBitmap runs the
					// fade-out and then the fade-in, even though the bitmap is already at hand.
					if (animateCached) {
						// 显示占位图和动画
						currentDrawable = new CenterCropDrawable(placeholder,
								res);
						applyBitmap(res.mBitmap);
					} else {
						// 显示bitmap
						currentDrawable = new CenterCropDrawable(
								new BitmapDrawable(res.mBitmap), res);
					}
				} else {
					// 显示占位图
					currentDrawable = new CenterCropDrawable(placeholder, res);
				}
				host.setImageDrawable(currentDrawable);
			}
			host.invalidate();
		}
	}
	/**
	 * 设置图片的url
	 * @param url 
	 * @param w
	 * @param h 
	 */
	public void setUrlWithSize(String url,int w,int h) {
		// Same flow as setUrl, except that the loader is also given a target width and height.
		LoadResult res = null;
		if (TextUtils.isEmpty(url) || !url.equals(mUrl)) {
			
			progressMax = 0;
			pendingBitmap = null;
			currentDrawable = null;
			host.clearAnimation();
			host.setAnimation(null);
			mUrl = url;
			fromCache = false;

			if (mUrl != null) {
				res = loader.loadBitmapWithSize(mUrl, callback ,sampleSize,w,h);
			}

			// 没有加载成功或则初次加载
			if (res == null) {
				// 显示占位图
				LoadResult newRes = new LoadResult();
				newRes.width = placeholder.getIntrinsicWidth();
				newRes.height = placeholder.getIntrinsicHeight();
				host.setImageDrawable(new CenterCropDrawable(placeholder,
						newRes));
				
			} else {
				// 缓存中找到了
				if (res.mBitmap != null) {
					fromCache = true;
					if (animateCached) {
						// 显示占位图和动画
						currentDrawable = new CenterCropDrawable(placeholder,
								res);
						applyBitmap(res.mBitmap);
					} else {
						// 显示bitmap
						currentDrawable = new CenterCropDrawable(
								new BitmapDrawable(res.mBitmap), res);
					}
				} else {
					// 显示占位图
					currentDrawable = new CenterCropDrawable(placeholder, res);
				}
				host.setImageDrawable(currentDrawable);
			}
			host.invalidate();
		}
	}

	private void setImageBitmap(Bitmap bitmap) {
		// The wrapper keeps the LoadResult size while its content changes from placeholder to
		// bitmap.
		BitmapDrawable d = new BitmapDrawable(bitmap);
		if (currentDrawable != null) {
			currentDrawable.setDrawable(d);
			host.setImageDrawable(currentDrawable);
		} else {
			host.setImageDrawable(d);
		}
	}

	private boolean shouldAnimate(boolean checkCached) {
		// Animate only while no wrapper exists or the placeholder is still showing, so a bitmap
		// replacing another bitmap gets no transition; checkCached selects which animation must be
		// non-null.
		boolean shouldAnimate = (currentDrawable == null || placeholder
				.equals(currentDrawable.getDrawable()));
		if (shouldAnimate)
			if (checkCached)
				shouldAnimate = (cachedAnimation != null);
			else
				shouldAnimate = (loadedAnimation != null);
		return shouldAnimate;
	}

	private class CenterCropDrawable extends DrawableWrapper {
		/**
		 * Scratch rect that holds the original bounds while draw enlarges them for a moment.
		 */
		Rect rect = new Rect();

		public CenterCropDrawable(Drawable d, LoadResult imageInfo) {
			super(d);
			this.imageInfo = imageInfo;
		}

		@Override
		public int getIntrinsicWidth() {
			// The size comes from the LoadResult when it is positive, so layout can size the view
			// before the bitmap arrives; otherwise the wrapped drawable decides.
			if (imageInfo.width > 0) {
				return imageInfo.width;
			}
			return super.getIntrinsicWidth();
		}

		@Override
		public int getIntrinsicHeight() {
			if (imageInfo.height > 0) {
				return imageInfo.height;
			}
			return super.getIntrinsicHeight();
		}

		@Override
		public int getMinimumWidth() {
			if (imageInfo.width > 0) {
				return imageInfo.width;
			}
			return super.getMinimumWidth();
		}

		@Override
		public int getMinimumHeight() {
			if (imageInfo.height > 0) {
				return imageInfo.height;
			}
			return super.getMinimumHeight();
		}

		private LoadResult imageInfo;

		@Override
		public void draw(Canvas canvas) {
			try {
				Callback callback = getCallback();
				// Only the placeholder gets special drawing, and only inside a CENTER_CROP
				// ImageView that currently shows this wrapper. Its bounds are stretched to the
				// view's full size and it is drawn between canvas.restore and canvas.save, which
				// keep the pairing balanced. The saved bounds are then put back.
				if (placeholder.equals(getDrawable())
						&& callback instanceof ImageView) {
					ImageView view = (ImageView) callback;
					if (equals(view.getDrawable())
							&& ImageView.ScaleType.CENTER_CROP == view.getScaleType()) {
						rect.set(getBounds());
						setBounds(rect.left, rect.top, rect.left
								+ view.getWidth(), rect.top + view.getHeight());
						canvas.restore();
						super.draw(canvas);
						canvas.save();
						setBounds(rect);
						return;
					}
				}
			} catch (Exception e) {
				// Any failure falls through to the plain draw below.
				Logger.error("DecoratorDrawable", e);
			}
			super.draw(canvas);
		}
	}

	private void applyBitmap(Bitmap bitmap) {
		// Stored first so that the end of the cached animation can pick it up.
		pendingBitmap = bitmap;
		if (shouldAnimate(true)) {
			host.startAnimation(cachedAnimation);
		} else {
			applyPendingBitmap();
		}
	}

	private void applyPendingBitmap() {
		if (pendingBitmap != null) {
			boolean shouldAnimate = shouldAnimate(false);
			// shouldAnimate is read before setImageBitmap, because after the swap the wrapper no
			// longer holds the placeholder and the check would turn false.
			setImageBitmap(pendingBitmap);
			if (shouldAnimate) {
				host.startAnimation(loadedAnimation);
			}
			pendingBitmap = null;
		}
	}

	@Override
	public void onAnimationEnd(Animation a) {
		// The end of the cached animation triggers the swap and fade-in; the end of any other
		// animation just clears the host's animation.
		if (a.equals(cachedAnimation)) {
			applyPendingBitmap();
		} else {
			host.setAnimation(null);
		}
	}

	@Override
	public void onAnimationRepeat(Animation arg0) {
	}

	@Override
	public void onAnimationStart(Animation arg0) {
	}

	/**
	 * 异步加载回调
	 */
	private static class WeakImageCallback implements LoadCallback {
		/**
		 * Held weakly, so a loader keeping this callback does not keep the helper, or its view,
		 * reachable.
		 */
		private WeakReference<AsyncImageHelper> hostRef;

		private WeakImageCallback(AsyncImageHelper host) {
			this.hostRef = new WeakReference<AsyncImageHelper>(host);
		}

		@Override
		public void onBitmapLoaded(Bitmap bitmap, String url, String id) {
			AsyncImageHelper helper = hostRef.get();
			// Results for any URL but the current one are dropped, which covers a view rebound
			// before its earlier load finished.
			if (helper != null) {
				if (url != null && url.equals(helper.mUrl)) {// 确定下载时同一个图像
					if (bitmap != null) { // 下载成功
						helper.applyBitmap(bitmap);
						// fromCache is set only when a bitmap arrived; a failed load still
						// notifies the host and clears the progress.
						helper.fromCache = true;
					}
					// 调用宿主的onBitmapLoaded
					helper.host.onBitmapLoaded(bitmap, url, id);
					helper.updateProgress(0, 0);// 每次下载结束后，清除进度显示
				}
			}
		}
		@Override
		public void onProgress(String url, int progress, int progressMax) {
			AsyncImageHelper helper = hostRef.get();
			if (helper != null) {
				if (url != null && url.equals(helper.mUrl)) {
					helper.updateProgress(progress, progressMax);
				}
			}
		}
	}

	/**
	 * 更新图片加载进度
	 * @param progress
	 * @param progressMax
	 */
	private void updateProgress(int progress, int progressMax) {
		// The fields are updated inside the posted runnable on the handler's thread, not by the
		// caller.
		Handler handler = Myapplication.getHandler();
		handler.post(new UpdateSizeRunnable(this, progress, progressMax));
	}

	public void drawProgress(Canvas canvas, int width, int height) {
		// The rectangle runs from y to the bottom, so the shaded part shrinks as loading advances:
		// progress 30 of 100 on a height of 200 gives y = 60 and shades rows 60 to 200.
		if (progressMax != 0) {
			progressPaint.setColor(0x15000000); // 半透明黑
			int y = (int) (progress * 1.0f / progressMax * height);
			canvas.drawRect(0, y, width, height, progressPaint);
		}
	}

}
