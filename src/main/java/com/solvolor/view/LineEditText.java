/*
 * An EditText that builds a stroke-style Paint coloured from a colour resource in its attribute
 * constructor, while drawing exactly as a plain EditText does.
 */
package com.solvolor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.EditText;

import com.solvolor.ui.R;

public class LineEditText extends EditText
{
	private Paint linePaint;
	
	public LineEditText(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		linePaint = new Paint();
		linePaint.setStyle(Paint.Style.STROKE);
		linePaint.setColor(context.getResources().getColor(R.color.ligntgray2));
		
	}
	
	@Override
	public void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
	}
	
}
