package com.solvolor.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.solvolor.ui.R;

/**
 * Drawn from four bitmaps; its size is always the frame bitmap's size.
 */
public class SwitchButton extends View implements View.OnClickListener {

	public interface OnCheckedChangeListener {
		public void onCheckedChanged(SwitchButton buttonView, boolean checked);
	}

	private Bitmap bottomBitmap;
	private Bitmap pressedBitmap;
	private Bitmap frameBitmap; 
	private Bitmap maskBitmap;

	// save the x coordinate of motion event
	private float lastX;
	// checked status of button
	private boolean checked;
	// save the down event
	private float downX;

	// rect of switch button frame
	private Rect frameRect;
	// rect to clip to draw bottom and pressed image
	private Rect clipRect;
	// the offset of bottom image from initial position
	private int offset;

	/**
	 * How far the bottom image slides between states. Example: bottom 100 px, frame 60 px gives
	 * 40.
	 */
	private int maxOffset;

	// paint to draw SwitchButton
	private Paint paint;

	// listener for checked change event
	private OnCheckedChangeListener listener;

	// ignore the next up event if current not on the buttons
	private boolean ignoreMove;

	public SwitchButton(Context context) {
		this(context, null);
	}

	public SwitchButton(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SwitchButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		lastX = 0;
		// A new button starts checked.
		checked = true;
		downX = 0;
		offset = 0;
		bottomBitmap = null;
		pressedBitmap = null;
		maskBitmap = null;
		frameRect = null;
		clipRect = null;
		paint = null;
		listener = null;
		ignoreMove = false;

		init();
	}

	public void init() {
		bottomBitmap = BitmapFactory.decodeResource(getResources(), 
				R.drawable.switch_bottom);
		pressedBitmap = BitmapFactory.decodeResource(getResources(), 
				R.drawable.switch_btn_pressed);
		frameBitmap = BitmapFactory.decodeResource(getResources(), 
				R.drawable.switch_frame);
		maskBitmap = BitmapFactory.decodeResource(getResources(), 
				R.drawable.switch_mask);

		setOnClickListener(this);
		setOnTouchListener(new SwitchButtonTouchListener(this));

		maxOffset = bottomBitmap.getWidth() - frameBitmap.getWidth();

		frameRect = new Rect(0, 0, frameBitmap.getWidth(), frameBitmap.getHeight());
		clipRect = new Rect();

		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setAlpha(255);
		// DST_IN keeps what is already drawn only where the mask is opaque, cutting the switch to
		// the mask shape.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// there we set the width and height directly
		setMeasuredDimension(frameBitmap.getWidth(), frameBitmap.getHeight());
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (offset > 0 || (offset == 0 && checked)) {
			if (clipRect != null) {
				// Checked shows the right end of the bottom image, unchecked the left; dragging
				// slides the window between them. Example with maxOffset 40: checked at rest uses
				// source x 40..100.
				clipRect.set(maxOffset - offset, 0, 
						bottomBitmap.getWidth() - offset, frameBitmap.getHeight());
			}
		} else if (offset < 0 || (offset == 0 && !checked)) {
			if (clipRect != null) {
				clipRect.set(-offset, 0, 
						frameBitmap.getWidth() - offset, frameBitmap.getHeight());
			}
		} else {
			return;
		}

		// The mask must act only on this layer's contents, not on what lies behind the view.
		int saveLayer = canvas.saveLayer(new RectF(frameRect), null, Canvas.ALL_SAVE_FLAG);

		// draw the bottom bitmap
		canvas.drawBitmap(bottomBitmap, clipRect, frameRect, null);
		// draw the pressed bitmap
		canvas.drawBitmap(pressedBitmap, clipRect, frameRect, null);
		// draw the frame bitmap
		canvas.drawBitmap(frameBitmap, 0, 0, null);
		// draw the mask bitmap
		canvas.drawBitmap(maskBitmap, 0, 0, paint);

		canvas.restoreToCount(saveLayer);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			lastX = event.getX();
			offset = (int)(lastX - downX);

			// if current status is checked on and we move left, then ignore it
			// or current status is checked off and we move right, then ignore it
			if (((checked) && (offset < 0)) || ((!checked) && (offset > 0))) {
				ignoreMove = true;
				offset = 0;
			}

			// if offset is larger, we also set it as max offset
			// for avoid trembling
			if (Math.abs(offset) > maxOffset) {
				offset = offset > 0 ? maxOffset : -maxOffset;
			}

			this.invalidate();
			break;
		case MotionEvent.ACTION_UP:
			// set the checked status of button
			if ((Math.abs(offset) > 0) && (Math.abs(offset) < maxOffset / 2)) {
				offset = 0;
				this.invalidate();
			} else if ((Math.abs(offset) > maxOffset / 2) &&
					(Math.abs(offset) <= maxOffset)) {
				offset = offset > 0 ? maxOffset : -maxOffset;
				checked = !checked;
				if (listener != null) {
					listener.onCheckedChanged(this, checked);
				}
				this.invalidate();
				// invalidate only schedules a redraw, so the draw sees offset 0 and the new
				// checked state.
				offset = 0;
			} else if ((offset == 0) && (ignoreMove)) {
				offset = 0;
				ignoreMove = false;
			} else {
				// No movement: default handling may turn it into a click, which toggles through
				// onClick.
				return super.onTouchEvent(event);
			}
			break;
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			ignoreMove = false;
			// fall through
		default:
			this.invalidate();
			return super.onTouchEvent(event);
		}

		return true;
	}

	public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		offset = checked ? maxOffset : -maxOffset;
		checked = !checked;
		if (listener != null) {
			listener.onCheckedChanged(this, checked);
		}
		this.invalidate();
		offset = 0;
	}

}
