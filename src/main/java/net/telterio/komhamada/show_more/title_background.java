/*
 * Draws a filled shape with a black 3-pixel outline, rounded only at its top corners and sized to
 * whatever canvas it is drawn on; draw builds a fresh path each call and paints the fill, then the
 * outline, over it.
 */
package net.telterio.komhamada.show_more;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class title_background extends Drawable {
    final Paint mBgStrokePaint, paint = new Paint();
    public title_background(int color) {
        paint.setColor(color);

        mBgStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBgStrokePaint.setDither(true);
        mBgStrokePaint.setAntiAlias(true);

        mBgStrokePaint.setColor(Color.BLACK);
        //Outline style
        mBgStrokePaint.setStyle(Paint.Style.STROKE);

        //Stroke width
        mBgStrokePaint.setStrokeWidth(3);
    }

    @Override public void draw(@NonNull Canvas canvas) {
        // The size comes from the canvas dimensions, not from the drawable's bounds.
        Path path = getPath(canvas.getWidth(), canvas.getHeight());

        // Fill in the center
        canvas.drawPath(path, paint);
        // Outlines
        canvas.drawPath(path, mBgStrokePaint);
    }

    @Override public void setAlpha(int alpha) { }

    @Override public void setColorFilter(@Nullable ColorFilter colorFilter) { }

    @Override public int getOpacity() { return PixelFormat.TRANSPARENT; }

    private Path getPath(float width, float height) {
        Path path = new Path();
        // This repeats the outline width set in the constructor, so the two must be changed
        // together.
        float strokeWidth = 3f;
        float arc = 40f;
        float selected_element = 0f;
        // The pairs are corner radii in the order top-left, top-right, bottom-right, bottom-left,
        // so only the top corners curve, by 40.
        float[] radii = {arc, arc, arc, arc, selected_element, selected_element, selected_element, selected_element};
        // A canvas height of 100 puts the bottom edge at 97.
        path.addRoundRect(new RectF(0 , 0, width, height - strokeWidth), radii, Path.Direction.CW);
        return path;
    }
}
