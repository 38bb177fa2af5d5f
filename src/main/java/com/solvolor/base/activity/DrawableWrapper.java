/*
 * Every Drawable call is delegated to the wrapped instance. The wrapper registers itself as that
 * instance's callback, so invalidation and scheduling requests travel back out through the
 * wrapper's own callback. setDrawable copies bounds, level, state, visibility and changing
 * configurations from the old drawable and reapplies any alpha, dither, bitmap filter or color
 * filter set earlier, so a swap keeps the look.
 */
package com.solvolor.base.activity;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

// Wraps a Drawable and forwards all calls to it. The wrapped drawable
// can be swapped later; the properties set on this wrapper are carried
// over to the new drawable.
public class DrawableWrapper extends Drawable implements Drawable.Callback {
  private Drawable drawable;

  /**
   * Boxed and null until the matching setter runs, so setDrawable reapplies only properties that
   * were set explicitly and otherwise leaves the new drawable's own defaults.
   */
  private Integer alpha = null;
  private ColorFilter colorFilter = null;
  private Boolean dither = null;
  private Boolean filterBitmap = null;

  /**
   * The drawable must be non-null, and it gets this wrapper as its callback at once.
   */
  public DrawableWrapper(final Drawable drawable){
    this.drawable = drawable;
    this.drawable.setCallback(this);
  }

  @Override
  public void draw(final Canvas canvas) {
      getDrawable().draw(canvas);
  }

  @Override
  public void setAlpha(final int alpha) {
      this.alpha = alpha;
      getDrawable().setAlpha(alpha);
  }

  @Override
  public void setColorFilter(final ColorFilter color) {
      this.colorFilter = color;
      getDrawable().setColorFilter(color);
  }

  @Override
  public int getOpacity() {
      return getDrawable().getOpacity();
  }

  @Override
  public void setBounds(final int left, final int top, final int right, final int bottom) {
      getDrawable().setBounds(left, top, right, bottom);
      // Bounds go to both the inner drawable, which draws with them, and the wrapper, so getBounds
      // on the wrapper matches.
      super.setBounds(left, top, right, bottom);
  }

  @Override
  public void setBounds(final Rect bounds) {
      getDrawable().setBounds(bounds);
      super.setBounds(bounds);
  }

  @Override
  public void setChangingConfigurations(final int configs){
      getDrawable().setChangingConfigurations(configs);
  }

  @Override
  public int getChangingConfigurations(){
      return getDrawable().getChangingConfigurations();
  }

  @Override
  public void setDither(final boolean dither) {
      this.dither = dither;
      getDrawable().setDither(dither);
  }

  @Override
  public void setFilterBitmap(final boolean filter){
      this.filterBitmap = filter;
      getDrawable().setFilterBitmap(filter);
  }

  @Override
  public boolean isStateful() {
      return getDrawable().isStateful();
  }

  @Override
  public boolean setState(final int[] stateSet) {
      return getDrawable().setState(stateSet);
  }

  @Override
  public int[] getState(){
      return getDrawable().getState();
  }

  @Override
  public Drawable getCurrent(){
      return getDrawable().getCurrent();
  }

  @Override
  public boolean setVisible(final boolean visible, final boolean restart) {
      return getDrawable().setVisible(visible, restart);
  }

  @Override
  public Region getTransparentRegion() {
      return getDrawable().getTransparentRegion();
  }

  @Override
  public int getIntrinsicWidth(){
      return getDrawable().getIntrinsicWidth();
  }

  @Override
  public int getIntrinsicHeight(){
      return getDrawable().getIntrinsicHeight();
  }

  @Override
  public int getMinimumWidth(){
      return getDrawable().getMinimumWidth();
  }

  @Override
  public int getMinimumHeight(){
      return getDrawable().getMinimumHeight();
  }

  @Override
  public boolean getPadding(final Rect padding){
      return getDrawable().getPadding(padding);
  }

  @Override
  public Drawable mutate() {
      return getDrawable().mutate();
  }

  @Override
  public void inflate(final Resources r, final XmlPullParser parser, final AttributeSet attrs) throws XmlPullParserException, IOException {
      getDrawable().inflate(r, parser, attrs);
  }

  @Override
  public ConstantState getConstantState(){
      return getDrawable().getConstantState();
  }

  @Override
  public void invalidateSelf() {
      // Sent to the inner drawable, which calls back into invalidateDrawable here, which in turn
      // reaches the host through the wrapper's own callback.
      getDrawable().invalidateSelf();
  }

  @Override
  public void scheduleSelf(final Runnable what, final long when) {
      getDrawable().scheduleSelf(what, when);
  }

  @Override
  public void unscheduleSelf(final Runnable what){
      getDrawable().unscheduleSelf(what);
  }

  @Override
  public void invalidateDrawable(final Drawable who) {
      // Uses super so the request goes to this wrapper's callback instead of looping back into the
      // inner drawable through the overridden invalidateSelf.
      super.invalidateSelf();
  }

  @Override
  public void scheduleDrawable(final Drawable who, final Runnable what, final long when) {
      super.scheduleSelf(what, when);
  }

  @Override
  public void unscheduleDrawable(final Drawable who, final Runnable what) {
      super.unscheduleSelf(what);
  }

  public Drawable getDrawable() {
      return drawable;
  }

  @Override
  public Callback getCallback(){
      // Returns null below API level 11, so callers on older platforms get no callback from the
      // wrapper.
      if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB)
          return null;
      // super.getCallback is only available in api level 11 and up.
      return super.getCallback();
  }

  public void setDrawable(Drawable value){
      // if the value are the same, ignore this request.
      if (value.equals(this.drawable))
          return;

      // retain properties of the drawable.
      Rect bounds = this.drawable.copyBounds();
      // For example, a drawable at level 5 in the pressed state is still at level 5 and pressed
      // after the swap.
      int changingConfigurations = this.drawable.getChangingConfigurations();
      int level = this.drawable.getLevel();
      int[] state = this.drawable.getState();
      boolean visible = this.drawable.isVisible();

      // Detaching first stops the old drawable from invalidating or scheduling through this
      // wrapper once it is replaced.
      this.drawable.setCallback(null);
      this.drawable = value;
      this.drawable.setCallback(this);

      // reflect properties to the new drawable.
      if (this.alpha != null)
          this.drawable.setAlpha(this.alpha);
      if (this.dither != null)
          this.drawable.setDither(this.dither);
      if (this.filterBitmap != null)
          this.drawable.setFilterBitmap(this.filterBitmap);
      if (this.colorFilter != null)
          this.drawable.setColorFilter(this.colorFilter);

      // Bounds and state are applied after the paint properties, and setVisible passes false so
      // any animation is not restarted.
      this.drawable.setBounds(bounds);
      this.drawable.setChangingConfigurations(changingConfigurations);
      this.drawable.setLevel(level);
      this.drawable.setState(state);
      this.drawable.setVisible(visible, false);
      // Forwarded to the new drawable, which calls back so the host redraws with it.
      invalidateSelf();
  }
}
