/*
 * Draws a fixed white triangle in place of TextView's content, sized to 10 by 23 pixels unless the
 * parent's measure specs limit it. onDraw does not call super, so any text set on the view is
 * never drawn.
 */
package com.ixraro.mgp.sdk.platform.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.TextView;

public class MGPChargeRecordTriangleView extends TextView{
	//画三角箭头
	public MGPChargeRecordTriangleView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public MGPChargeRecordTriangleView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MGPChargeRecordTriangleView(Context context) {
		super(context);
	}
	@Override
	protected void onDraw(Canvas canvas) {
		Paint paint = new Paint();//创建画笔
		paint.setStyle(Paint.Style.FILL);//充满
		paint.setColor(Color.parseColor("#FFFFFF"));
		Path path = new Path();
		// Point (0,11) is the left tip at mid-height, and the other two corners sit on the right
		// edge at the bottom (23) and the top (0), so the arrow points left.
		path.moveTo(0, 11);// 此点为多边形的起点
		path.lineTo(10, 23);
		path.lineTo(10, 0);
		path.close(); // 使这些点构成封闭的多边形
		canvas.drawPath(path, paint);
	}
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// These sizes match the path's bounds, 10 wide and 23 high, so the whole triangle fits
		// when the specs allow it.
		int viewWidth = 10;
		int viewHeight = 23;
		// resolveSize keeps 10 and 23 under UNSPECIFIED, caps them at the limit under AT_MOST, and
		// uses the exact size under EXACTLY.
		setMeasuredDimension(TextView.resolveSize(viewWidth, widthMeasureSpec),
				TextView.resolveSize(viewHeight, heightMeasureSpec));
	}

}
