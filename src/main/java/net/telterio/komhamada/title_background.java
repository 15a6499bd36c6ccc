/*
 * Drawable that paints a title background. Its fill colour, bottom corner radius, outline colour
 * and the title and subtitle text colours are all interpolated from progress. A progress of 0
 * gives collapse_color and 1 gives incollapse_color. Each draw works out the colours again, also
 * repaints place_holder's background and sets the text colours. Code that changes progress
 * therefore has to trigger a redraw for the change to show.
 */
package net.telterio.komhamada;

import android.animation.ArgbEvaluator;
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
import android.view.View;
import android.widget.TextView;

public class title_background extends Drawable {
    private final int collapse_color;
    private final int incollapse_color;
    private final TextView title;
    private final TextView sub_title;
    private final Paint paint = new Paint();
    private final View place_holder;
    private final Paint mBgStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ArgbEvaluator evaluator = new ArgbEvaluator();
    /**
     * Interpolation fraction, expected from 0 to 1 and set from outside the class; it starts at 1.
     */
    float progress = 1;
    private final int stroke_collapse;
    private final int stroke_incollapse;


    public title_background(int collapse_color, int incollapse_color, View place_holder, TextView title, TextView sub_title) {
        this.collapse_color = collapse_color;
        this.incollapse_color = incollapse_color;
        this.place_holder = place_holder;

        this.title = title;
        this.sub_title = sub_title;
        paint.setColor(incollapse_color);

        mBgStrokePaint.setDither(true);
        mBgStrokePaint.setAntiAlias(true);
        mBgStrokePaint.setColor(collapse_color);
        mBgStrokePaint.setStyle(Paint.Style.STROKE);
        mBgStrokePaint.setStrokeWidth(3.5f);

        stroke_collapse= Color.rgb(80,80,80);
        stroke_incollapse= Color.rgb(215,215,215);
    }


    @Override
    public void draw(@NonNull Canvas canvas) {
        // The fill moves from collapse_color toward incollapse_color as progress rises; at 0.5 it
        // is partway between the two in each ARGB channel.
        int color = (Integer) evaluator.evaluate(progress, collapse_color, incollapse_color);
        paint.setColor(color);
        place_holder.setBackgroundColor(color);
        Path path = getPath(canvas.getWidth(), canvas.getHeight());
        canvas.drawPath(path, paint);
        // The outline uses progress/2, so it covers only the first half of the range from light
        // grey to dark grey. The text colour uses the full range.
        int stroke_color = (Integer) evaluator.evaluate(progress / 2, stroke_incollapse, stroke_collapse);
        int title_text_color = (Integer) evaluator.evaluate(progress, stroke_incollapse, stroke_collapse);
        title.setTextColor(title_text_color);

        sub_title.setTextColor(title_text_color);
        // The outline is drawn only when progress is above 0.5. Below that, the stroke paint keeps
        // its last colour but is not used.
        if (progress > .5) {
            mBgStrokePaint.setColor(stroke_color);
            canvas.drawPath(path, mBgStrokePaint);
        }
    }

    private Path getPath(float width, float height) {
        Path path = new Path();
        float[] corners = new float[8];
        // The radius falls as progress rises: 75 at progress 0, 67.5 at 0.5 and 60 at 1.
        float rounded = ((1 - progress) * (75 - 60) + 60);
        // In addRoundRect the radii array holds x,y pairs for top-left, top-right, bottom-right
        // and bottom-left. Setting only indices 4 to 7 therefore rounds just the two bottom
        // corners.
        corners[4] = rounded;
        corners[5] = rounded;
        corners[6] = rounded;
        corners[7] = rounded;
        RectF rectF = new RectF(0, 0, width, height - 3);
        path.addRoundRect(rectF, corners, Path.Direction.CW);
        return path;
    }

    /**
     * Alpha and colour filters have no effect on this drawable.
     */
    @Override
    public void setAlpha(int i) {

    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSPARENT;
    }
}
