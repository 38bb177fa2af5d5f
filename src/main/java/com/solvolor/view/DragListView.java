/*
 * A ListView that lets the user long-press a row and drag a floating snapshot of it to a new slot.
 * A delayed runnable is armed on touch-down and dropped on up, cancel or movement past the slop.
 * When it fires, the last saved event starts the drag: the row is copied into a bitmap and shown
 * in a separate WindowManager window. During the drag, move events reposition that window and
 * slide neighbouring rows one slot at a time with translate animations, and onDraw scrolls the
 * list near its edges. On up or cancel the snapshot is hidden and the DragAdapter's onDrop gets
 * the start and final positions.
 */
package com.solvolor.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * List view, where each element can be dragged to change its position - changing list elements order (view only). After
 * moving the element to the new location, onDrop(int, int) method from adapter is called. Element should be moved only
 * after long-press.
 */
public class DragListView extends ListView {
    /**
     * Touch slop - distance of finger movement when we are still treating this an move the element (not scrolling the
     * whole list, for example).
     */
    private static final float touchSlop = 10;
    /**
     * Pending long-press callback, null when none is scheduled; cancelPendingLongPress relies on
     * this to know whether there is anything to remove.
     */
    private LongPressRunnable longPressRunnable;
    /**
     * Copy of the most recent touch event, read by startDrag when the long-press callback fires
     * outside of onTouchEvent.
     */
    private MotionEvent lastEvent;
    /**
     * Set only through setDragAdapter; startDrag and finishDrag call it without a null check, so
     * setDragAdapter must be used before any drag can start.
     */
    private DragAdapter dragAdapter;
    private PointF downPoint = new PointF();

    /**
     * Distance from the grabbed row's top to the finger, so the snapshot keeps the same spot under
     * the finger while it moves.
     */
    private int pointerOffsetY;

    /**
     * Converts list-local y to screen y for the overlay window; e.g. a touch at local y 50 with
     * raw y 250 gives 200.
     */
    private int rawYOffset;
    private WindowManager mWindowManager;
    private WindowManager.LayoutParams dragLayoutParams;
    private ImageView dragImageView;

    /**
     * Position where the drag began; fixed for the whole drag and passed to onDrop as the source.
     */
    private int downPosition;
    /**
     * Current empty slot, moved one step at a time by updateDragTarget and passed to onDrop as the
     * destination.
     */
    private int originPosition;
    private int movePosition;

    private boolean dragging = false;
    /**
     * Zero means no move has been seen yet or the drag has ended, which turns off edge scrolling
     * in onDraw.
     */
    private int lastY = 0;

    /**
     * Resolved colour value; 0 is treated as unset and resolved lazily by the getter.
     */
    private int dragBackgroundColor;

    /**
     * Once the long press has fired, further finger movement no longer cancels it.
     */
    private boolean longPressTriggered = false;
    private Vibrator vibrator;

    public DragListView(Context context) {
        super(context);
        init(context);
    }

    public DragListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DragListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public int getDragBackgroundColor() {

        if (dragBackgroundColor == 0)
            dragBackgroundColor = getResources().getColor(android.R.color.transparent);

        return dragBackgroundColor;
    }

    /**
     * Takes a colour resource id, not a colour value, and resolves it immediately.
     */
    public void setDragBackgroundColor(int color) {
        dragBackgroundColor = getResources().getColor(color);
    }

    private void init(Context context) {
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // Goes through super because this class's own setFocusable ignores every call.
        super.setFocusable(false);
        setItemsCanFocus(false);
    }

    /**
     * Discards all calls so the list stays non-focusable after init.
     */
    @Override
    public void setFocusable(boolean focusable) {
        // Focus stays disabled
    }

    /**
     * Use setDragAdapter() method to add DragAdapter adapter.
     */
    @Override
    @Deprecated
    public void setAdapter(ListAdapter adapter) {
        // Does not set dragAdapter, which startDrag and finishDrag depend on.
        super.setAdapter(adapter);
    }

    /**
     * Sets DragAdapter adapter to this DragListView.
     *
     * @param adapter adapter to be added
     */
    public void setDragAdapter(DragAdapter adapter) {
        // The same object serves as the list's data source and as the receiver of drag callbacks.
        super.setAdapter(adapter);
        dragAdapter = adapter;
    }

    /**
     * Uses onTouchEvent for gathering 'long press' events.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Save event for later start drag
        this.lastEvent = MotionEvent.obtain(event);

        // Long presses are only detected when no OnItemLongClickListener is set; with one set,
        // nothing schedules the runnable and drag mode is never entered.
        if (getOnItemLongClickListener() == null) {
            // gather long press events ourselves if none was set
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    longPressTriggered = false;
                    downPoint.set(event.getX(), event.getY());
                    // A delay of 0 waits the full system long-press timeout.
                    scheduleLongPress(0);
                    break;

                case MotionEvent.ACTION_UP:
                    cancelPendingLongPress();
                    break;

                case MotionEvent.ACTION_MOVE:
                    if (!longPressTriggered) {
                        // Example: moving 6 px across and 8 px down gives a distance of 10, which
                        // does not exceed the slop, so the press stays armed; 11 px would cancel
                        // it.
                        final float dist = PointF.length(event.getX() - downPoint.x, event.getY() - downPoint.y);
                        if (dist > touchSlop) {
                            // we will let scrolling work
                            cancelPendingLongPress();
                        }
                    }
                    break;

                case MotionEvent.ACTION_CANCEL:
                    cancelPendingLongPress();
                    break;

                case MotionEvent.ACTION_OUTSIDE:
                    cancelPendingLongPress();
                    break;
            }
        }

        boolean handled = false;
        // While dragging, every event is consumed and ListView's own scrolling and click handling
        // are skipped.
        if (dragging) {
            handled = true;
            switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    lastY = (int) event.getY();
                    moveDragView(lastY);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Resetting lastY to 0 stops edge scrolling on the next draw.
                    lastY = 0;
                    dragging = false;
                    finishDrag();
                    break;
            }
        } else {
            handled = super.onTouchEvent(event);
        }

        return handled;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Scroll the list while the dragged view is near the top or bottom edge
        if (dragging && lastY != 0 && dragImageView != null) {
            // Each edge zone is twice the snapshot height and relativeY is a tenth of it; the
            // closer the finger is to the edge, the smaller the divisor and the larger the step.
            // Example: a 50 px snapshot gives a 100 px zone with relativeY 10; at lastY 35 the
            // step is 30/3 = 10 px, while at lastY 5 the quotient is 0, so position stays 1 and
            // the step is 30 px.
            int initY = dragImageView.getHeight() * 2;
            int relativeY = initY / 10;
            if (lastY <= initY) {
                int position = 1;
                if ((lastY / relativeY) > 0)
                    position = lastY / relativeY;
                int index = getFirstVisiblePosition();
                int top = getChildAt(0).getTop();
                // Moving the first row's top down reveals earlier rows, which scrolls toward the
                // start of the list.
                setSelectionFromTop(index, top + 30 / position);
            } else if (lastY >= getHeight() - initY) {
                int position = 1;
                if (((getHeight() - lastY) / relativeY) > 0)
                    position = (getHeight() - lastY) / relativeY;
                int index = getFirstVisiblePosition();
                int top = getChildAt(0).getTop();
                // The bottom zone mirrors this, measuring the finger's distance from the bottom
                // edge and moving rows up.
                setSelectionFromTop(index, top - 30 / position);
            }
        }
    }

    /**
     * Prepares our view for dragging.
     *
     * @return true if drag was started, false otherwise
     */
    private boolean startDrag(MotionEvent event) {
        // Returns false for a null event or a touch that is not on a row, leaving dragging unset.
        boolean handled = false;

        if (event == null) {
            return handled;
        }

        int x = (int) event.getX();
        int y = (int) event.getY();

        downPosition = pointToPosition(x, y);
        if (downPosition == INVALID_POSITION) {
            return handled;
        }

        originPosition = downPosition;
        movePosition = downPosition;

        // getChildAt takes an index among visible children, so the first visible position is
        // subtracted.
        View item = getChildAt(downPosition - getFirstVisiblePosition());
        pointerOffsetY = y - item.getTop();
        rawYOffset = (int) (event.getRawY() - y);

        // The drag background is applied only while the drawing cache is copied and then restored,
        // so only the snapshot shows the drag colour.
        item.setDrawingCacheEnabled(true);
        Drawable originalBackground = item.getBackground();
        item.setBackgroundDrawable(new ColorDrawable(getDragBackgroundColor()));

        Bitmap bm = Bitmap.createBitmap(item.getDrawingCache());
        item.setBackgroundDrawable(originalBackground);

        createDragView(bm, y);

        // The adapter hears about the start before enterDragMode sets dragging.
        dragAdapter.onDragStart(downPosition);

        handled = true;
        return handled;
    }

    /**
     * Move the dragging view.
     *
     * @param y y coordinate of touch on screen
     */
    private void moveDragView(int y) {
        // Clamps y so the snapshot never rises above the list top or sinks below its bottom.
        // Example: list height 800, snapshot 100, pointer offset 30 keeps y within 30..730, so the
        // snapshot top stays within 0..700.
        if (y < pointerOffsetY) {
            y = pointerOffsetY;
        } else if (y > getHeight() - (dragImageView.getHeight() - pointerOffsetY)) {
            y = getHeight() - (dragImageView.getHeight() - pointerOffsetY);
        }

        // 重画
        postInvalidate();

        // Alpha is set on every move, so the snapshot turns translucent from the first move
        // onward.
        dragLayoutParams.alpha = 0.8f;
        dragLayoutParams.y = rawYOffset + y - pointerOffsetY;
        mWindowManager.updateViewLayout(dragImageView, dragLayoutParams);
        // Samples x = 0, so the row under the clamped y is found at the left edge.
        int ep = pointToPosition(0, y);
        if (ep != INVALID_POSITION) {
            movePosition = ep;
            updateDragTarget();
        }
    }

    /**
     * Animates a drag move of views.
     *
     * @param upview true if dragged view moving up, false otherwise
     */
    private void animateShift(final int targetPosition, boolean upview) {
        // We've swapped places, so make sure the transition goes the correct way
        if (targetPosition == INVALID_POSITION || getFirstVisiblePosition() == INVALID_POSITION)
            return;

        // With down still null, a neighbour slides into the vacated slot, away from the start.
        // With down set, the drag is heading back toward its start, and a row displaced earlier is
        // animated from its offset back to its own place.
        int shiftedPosition = targetPosition;
        Boolean down = null;
        // Example: start 5, drag down to 6: neither branch matches, so row 6 moves from 0 to -1
        // height. Dragging back up to 5 matches the second branch, so row 6 moves from -1 back to
        // 0.
        if ((downPosition > targetPosition && originPosition < targetPosition)
                || (downPosition == targetPosition && !upview)) {
            shiftedPosition = targetPosition - 1;
            down = true;
        } else if ((downPosition < targetPosition && originPosition > targetPosition)
                || (downPosition == targetPosition && upview)) {
            shiftedPosition = targetPosition + 1;
            down = false;
        }

        // Clamped into 0..count-1 so the shifted position is a real adapter position.
        int downPositionInScreen = shiftedPosition;
        if (downPositionInScreen < 0)
            downPositionInScreen = 0;
        if (downPositionInScreen > getCount() - 1)
            downPositionInScreen = getCount() - 1;

        // Off-screen rows give null here, so they get no animation.
        View dragView = getChildAt(downPositionInScreen - getFirstVisiblePosition());

        if (dragView != null) {
            // Animation
            Animation animation = null;

            if (down != null) {
                if (down) {
                    animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
                } else {
                    animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1, Animation.RELATIVE_TO_SELF, 0);
                }
            } else {
                if (upview) {
                    animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
                } else {
                    animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
                }
            }

            // fillAfter keeps the row at its end offset until finishDrag clears the animations.
            animation.setDuration(300);
            animation.setFillAfter(true);
            dragView.startAnimation(animation);
        }
    }

    /**
     * Update when the target (empty place) is changed.
     */
    private void updateDragTarget() {
        // Jumps are limited to one slot per move event. Example: origin 3 with the finger over 6
        // moves only to 4; later moves continue to 5 and 6. After the first branch runs,
        // originPosition equals movePosition, so the second branch cannot also run.
        if (movePosition < originPosition) {
            if (movePosition < originPosition - 1) {
                movePosition = originPosition - 1; // Our overlapping handles one position jump
            }

            animateShift(movePosition, true);
            originPosition = movePosition;
        }
        if (movePosition > originPosition) {
            if (movePosition > originPosition + 1) {
                movePosition = originPosition + 1; // Our overlapping handles one position jump
            }

            animateShift(movePosition, false);
            originPosition = movePosition;
        }
    }

    private void createDragView(Bitmap bm, int y) {

        // Gravity TOP with FLAG_LAYOUT_IN_SCREEN places y from the screen top, matching the
        // raw-coordinate offset.
        dragLayoutParams = new WindowManager.LayoutParams();

        dragLayoutParams.gravity = Gravity.TOP;
        dragLayoutParams.x = 0;
        dragLayoutParams.y = rawYOffset + y - pointerOffsetY;

        dragLayoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        dragLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // NOT_TOUCHABLE lets touches pass through the overlay to the list beneath, so the list
        // keeps receiving the drag's move events.
        dragLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        dragLayoutParams.format = PixelFormat.TRANSLUCENT;
        dragLayoutParams.windowAnimations = 0;

        // The image view is reused across drags; finishDrag only hides it, so later drags make it
        // visible again.
        if (dragImageView == null) {
            dragImageView = new ImageView(getContext());
            dragImageView.setBackgroundColor(Color.TRANSPARENT);
        }else{
            dragImageView.setVisibility(View.VISIBLE);
        }
        dragImageView.setImageBitmap(bm);
        // The overlay window is added once and then only updated; onDetachedFromWindow nulls both
        // fields, so the next drag adds it again.
        if (mWindowManager == null){
            mWindowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            mWindowManager.addView(dragImageView, dragLayoutParams);
        } else{
            mWindowManager.updateViewLayout(dragImageView, dragLayoutParams);
        }
        vibrateOnDrag();
    }

    private void finishDrag() {
        if (dragImageView != null) {
            // Hidden rather than removed, so the next drag can reuse the window.
            dragImageView.setVisibility(View.INVISIBLE);
        }

        // From and to may be equal when the row is dropped where it started.
        dragAdapter.onDrop(downPosition, originPosition);

        // Clearing the animations drops the fillAfter offsets, so every row returns to its
        // laid-out place.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setAnimation(null);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes the overlay window and clears both references, and drops any pending long press
        // so it cannot fire after detachment.
        if (dragImageView != null && mWindowManager != null) {
            mWindowManager.removeView(dragImageView);
            dragImageView = null;
            mWindowManager = null;
        }
        cancelPendingLongPress();
    }

    /**
     * Enters drag mode.
     */
    private void enterDragMode() {
        // Uses whichever event came last, either the down or a small move within the slop.
        if (startDrag(lastEvent)) {
            dragging = true;
        }
    }

    /**
     * Schedules long press.
     *
     * @param delay delay in milliseconds
     */
    private void scheduleLongPress(int delay) {
        // Replacing any earlier runnable means only one long press is ever pending; the delay is
        // subtracted from the system timeout.
        cancelPendingLongPress();
        longPressRunnable = new LongPressRunnable();
        int timeout = ViewConfiguration.getLongPressTimeout();
        postDelayed(longPressRunnable, timeout - delay);
    }

    /**
     * Cancels long press.
     */
    private void cancelPendingLongPress() {
        if (longPressRunnable != null) {
            getHandler().removeCallbacks(longPressRunnable);
            longPressRunnable = null;
        }
    }

    private class LongPressRunnable implements Runnable {
        @Override
        public void run() {
            // Runs on the UI thread through postDelayed, so it may change drag state directly.
            longPressTriggered = true;
            enterDragMode();
        }
    }

    private void vibrateOnDrag() {
        // The Vibrator pattern alternates off and on durations: 0 ms off, 25 ms on, then zeros; a
        // repeat index of -1 plays it once.
        long[] pattern = {0, 25, 0, 0};
        vibrator.vibrate(pattern, -1);
    }

    /**
     * onDragStart gets the grabbed position, and onDrop gets the start position and the final
     * empty slot.
     */
    public static abstract class DragAdapter extends BaseAdapter {

        public abstract void onDragStart(int position);

        public abstract void onDrop(int fromPosition, int toPosition);
    }

}
