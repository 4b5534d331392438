/*
 * Draws small stroked or filled status icons into a square iconSize pixels wide, at a top-left
 * corner the caller gives. draw picks a shape by status code. Each shape method resets the shared
 * Paint's style and color and saves the canvas. It then moves the origin to the icon's center,
 * builds a Path in center-relative coordinates, and restores the canvas so later drawing is
 * unaffected.
 */
package com.xyz.sdk.e.mediation.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import com.xyz.sdk.core.CoreShadow;
import com.xyz.sdk.core.components.CM;
import com.xyz.sdk.e.utils.IDensityUtils;

public class IconPainter {

	/**
	 * 10 dp in pixels, resolved in the static block from the context held by CoreShadow;
	 * DownloadButton also uses it for its own layout.
	 */
	public static final float iconSize;

	public static IDensityUtils densityUtils;

	static {
		densityUtils = CM.use(IDensityUtils.class);
		iconSize = densityUtils.dp2px(CoreShadow.getInstance().getContext(), 10);
	}

	public int color;

	public Paint paint;

	public int iconWidth;

	public int iconHeight;

	public float strokeWidth;

	public IconPainter(Context context, int color) {
		paint = new Paint();
		paint.setStyle(Paint.Style.STROKE);
		paint.setAntiAlias(true);
		float density = context.getResources().getDisplayMetrics().density;
		// The stroke is 1 dp; the arrow pulls its ends in by this amount so the stroke stays
		// inside the square.
		this.strokeWidth = density * 1;
		paint.setStrokeWidth(strokeWidth);
		this.color = color;
		iconWidth = iconHeight = (int) iconSize;
	}

	/**
	 * Draws a vertical shaft down from the top, a horizontal base line one gap below its end, and
	 * two diagonal strokes rising from the shaft end. With a 20 px square and a 2 px stroke, gap
	 * is 20 / 6 = 3 by integer division. Relative to the center, the shaft ends at y = 5 and the
	 * base sits at y = 8.
	 */
	private void drawArrow(Canvas canvas, float left, float top) {
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(color);
		int gap = iconHeight / 6;
		canvas.save();
		canvas.translate(left + iconWidth / 2, top + iconHeight / 2);
		Path path = new Path();
		path.moveTo(0, -iconHeight / 2.0F);
		path.lineTo(0, iconHeight / 2.0F - strokeWidth - gap);
		path.rMoveTo(-iconWidth / 2.0F, gap);
		path.rLineTo(iconWidth, 0);
		path.rMoveTo(-iconWidth / 2.0F, -gap);
		path.rLineTo(iconWidth / 2.0F - strokeWidth, -iconHeight / 2.0F + strokeWidth);
		path.moveTo(0, iconHeight / 2.0F - strokeWidth - gap);
		path.rLineTo(-iconWidth / 2.0F + strokeWidth, -iconHeight / 2.0F + strokeWidth);
		canvas.drawPath(path, paint);
		canvas.restore();
	}

	private void drawCross(Canvas canvas, float left, float top) {
		paint.setStyle(Paint.Style.STROKE);
		// Unlike the other shapes, this one always uses red rather than the configured color.
		paint.setColor(Color.RED);
		canvas.save();
		canvas.translate(left + iconWidth / 2.0F, top + iconHeight / 2.0F);
		Path path = new Path();
		// Two diagonals spanning the central half of the square.
		path.moveTo(iconWidth / 4.0F, -iconHeight / 4.0F);
		path.lineTo(-iconWidth / 4.0F, iconHeight / 4.0F);
		path.rMoveTo(0, -iconHeight / 2.0F);
		path.rLineTo(iconWidth / 2.0F, iconHeight / 2.0F);
		canvas.drawPath(path, paint);
		canvas.restore();
	}

	private void drawTick(Canvas canvas, float left, float top) {
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(color);
		canvas.save();
		canvas.translate(left + iconWidth / 2.0F, top + iconHeight / 2.0F);
		Path path = new Path();
		// Three points: left middle, bottom center, then top right.
		path.moveTo(-iconWidth / 2.0F, 0);
		path.lineTo(0, iconHeight / 2.0F);
		path.lineTo(iconWidth / 2.0F, -iconHeight / 2.0F);
		canvas.drawPath(path, paint);
		canvas.restore();
	}

	private void drawBars(Canvas canvas, float left, float top) {
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(color);
		canvas.save();
		canvas.translate(left + iconWidth / 2.0F, top + iconHeight / 2.0F);
		Path path = new Path();
		// Two vertical lines a quarter of the width to the left and right of center, each half the
		// square's height.
		path.rMoveTo(-iconWidth / 4.0F, iconHeight / 4.0F);
		path.rLineTo(0, -iconHeight / 2.0F);
		path.rMoveTo(iconWidth / 2.0F, 0);
		path.rLineTo(0, iconHeight / 2.0F);
		canvas.drawPath(path, paint);
		canvas.restore();
	}

	private void drawTriangle(Canvas canvas, float left, float top) {
		// The only filled shape, a triangle pointing right; the other methods set STROKE again
		// because the Paint is shared.
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(color);
		canvas.save();
		canvas.translate(left + iconWidth / 2.0F, top + iconHeight / 2.0F);
		Path path = new Path();
		path.moveTo(iconWidth / 4.0F, 0);
		path.lineTo(-iconWidth / 4.0F, -iconHeight / 4.0F);
		path.lineTo(-iconWidth / 4.0F, iconHeight / 4.0F);
		path.close();
		canvas.drawPath(path, paint);
		canvas.restore();
	}

	// Status -1 draws no icon; unlisted statuses draw the arrow
	public void draw(Canvas canvas, int status, float left, float top) {
		// Status codes 1 and 4, which DownloadButton also uses, fall through to the arrow.
		switch (status) {
			case -1:
				break;
			case 2:
				drawBars(canvas, left, top);
				break;
			case 3:
				drawTick(canvas, left, top);
				break;
			case 5:
				drawCross(canvas, left, top);
				break;
			case 6:
				drawTriangle(canvas, left, top);
				break;
			default:
				drawArrow(canvas, left, top);
				break;
		}
	}
}
