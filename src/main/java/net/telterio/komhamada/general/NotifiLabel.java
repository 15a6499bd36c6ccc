/*
 * A text view that works as a notification badge: setting its text to a number makes it show a
 * filled, outlined circle and play a repeating "tada" animation. Text that does not parse as an
 * integer, or the value 0, hides the view. The inner draw class paints the circle with the two
 * paints set up in INIT().
 */
package net.telterio.komhamada.general;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import net.telterio.komhamada.R;

public class NotifiLabel extends AppCompatTextView {
    /**
     * White outline paint, drawn over the filled circle.
     */
    final Paint mBgStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Fill paint, using the notificationLabelColor resource.
     */
    final Paint paint= new Paint();
    /**
     * Handle to the running animation, kept so it can be stopped before a new count is applied.
     */
    YoYo.YoYoString yoYoString;

    public NotifiLabel(Context context) {
        super(context);
        INIT();
    }

    public NotifiLabel(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        INIT();
    }

    public NotifiLabel(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        INIT();
    }
    int count=0;
    private void INIT()
    {
        /* set up the background Paint and Stroke */
        paint.setColor(getContext().getResources().getColor(R.color.notificationLabelColor));

        this.mBgStrokePaint.setDither(true);                   // set the dither to true
        this.mBgStrokePaint.setAntiAlias(true);
        this.mBgStrokePaint.setColor(Color.WHITE);
        this.mBgStrokePaint.setStyle(Paint.Style.STROKE);       // set to STROKE
        this.mBgStrokePaint.setStrokeWidth(1.5f);

        count=0;
    }

    public void setCount(int new_count)
    {

        // Any running animation is stopped first so that repeated calls never leave two animations
        // running.
        count=new_count;
        if(yoYoString!=null)
            yoYoString.stop();

        // Zero hides the badge entirely, and no animation is restarted.
        if(new_count==0)
            setVisibility(View.GONE);
        else {
            setVisibility(View.VISIBLE);
            setBackground(new draw());

            int flash_time=2000;

                // A repeat count of -1 makes the two-second animation loop until stopped.
                yoYoString = YoYo.with(Techniques.Tada).duration(flash_time).repeat(-1).playOn(this);

        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        try {
            // Text that is not an integer, such as an empty string, ends up as a count of 0 and
            // hides the label; the text "3" shows it and starts the animation.
            setCount(Integer.parseInt(text.toString()));
        } catch (NumberFormatException e) {
            setCount(0);
        }
    }

    class draw extends Drawable {

        @Override
        public void draw(@NonNull Canvas canvas) {
            // The centre and radius come from the view width, e.g. a 40-pixel width gives a centre
            // at (20, 20) and a radius of 19.
            float x = getWidth()/2;
            float y = getWidth()/2;
            float radius = x-1;

            canvas.drawCircle(x, y, radius, paint);
            // The outline is drawn after the fill so it stays visible on top of it.
            canvas.drawCircle(x, y, radius, mBgStrokePaint);

        }

        @Override
        public void setAlpha(int alpha) {

        }

        @Override
        public void setColorFilter(@Nullable ColorFilter colorFilter) {

        }

        @Override
        public int getOpacity() {
            // Alpha and colour filter changes are ignored by the two methods above.
            return PixelFormat.TRANSPARENT;
        }
    }

}
