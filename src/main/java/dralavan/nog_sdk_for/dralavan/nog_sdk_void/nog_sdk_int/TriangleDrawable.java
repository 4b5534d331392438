/*
 * Drawable that fills a solid triangle within its bounds. It points up, down or left for direction
 * 12, 13 or 14, and right for any other value. A new Paint and Path are built on each draw from
 * the current color and bounds.
 */
package dralavan.nog_sdk_for.dralavan.nog_sdk_void.nog_sdk_int;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class TriangleDrawable  extends Drawable {

    public int direction;
    public int color = Color.WHITE;

    public TriangleDrawable(int direction, int color) {
        this.direction = direction;
        this.color = color;
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        Paint paintA = new Paint();
        paintA.setAntiAlias(true);
        paintA.setColor(this.color);
        paintA.setStyle(Paint.Style.FILL);
        // Points run from 0 to rect.right and rect.bottom, with the apex at half of right or
        // bottom.
        Rect rect = getBounds();
        Path path = new Path();
        if (this.direction == 12) { // pointing up
            // With bounds 0,0,20,10 the up triangle has apex (10,0) and base (0,10)-(20,10); an
            // odd right such as 21 still gives apex x 10, because of integer division.
            path.moveTo(rect.right / 2, 0);
            path.lineTo(0, rect.bottom);
            path.lineTo(rect.right, rect.bottom);
            path.close();
        } else if (this.direction == 13) { // pointing down
            path.moveTo(rect.right / 2, rect.bottom);
            path.lineTo(0, 0);
            path.lineTo(rect.right, 0);
            path.close();
        } else if (this.direction == 14) { // pointing left
            path.moveTo(0, rect.bottom / 2);
            path.lineTo(rect.right, 0);
            path.lineTo(rect.right, rect.bottom);
            path.close();
        } else { // pointing right
            path.moveTo(rect.right, rect.bottom / 2);
            path.lineTo(0, 0);
            path.lineTo(0, rect.bottom);
            path.close();
        }
        canvas.drawPath(path, paintA);
    }

    @Override
    public void setAlpha(@IntRange(from = 0, to = 255) int alpha) {

    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        // TRANSLUCENT because the triangle leaves the corners of its bounds unpainted.
        return PixelFormat.TRANSLUCENT;
    }
}
