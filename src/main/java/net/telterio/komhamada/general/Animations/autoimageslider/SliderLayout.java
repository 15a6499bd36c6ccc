/*
 * Cycles through child slides with ViewAnimator and paints a centred row of indicator circles over
 * them after the children draw. Auto-advance starts only when setScrollTimeInSec is called. From
 * then on the runnable reposts itself with the current delay, so slides keep changing until its
 * callbacks are removed. The indicator style set by setIndicatorAnimation is read in each draw
 * pass.
 */
package net.telterio.komhamada.general.Animations.autoimageslider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ViewAnimator;

// the app bar's slides: one at a time, the next every few seconds, with a row of dots marking the current one
public class SliderLayout extends ViewAnimator {
    // the ways the indicator marks the current slide
    public enum Animations {
        FILL, SCALE
    }

    Animations indicatorAnimation = Animations.FILL;
    final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    int scroll_time;
    /**
     * Shows the next child, which wraps to the first after the last, then schedules itself again.
     * Because scroll_time is read on each run, a new interval takes effect at the next repost.
     */
    final Runnable next_slide = new Runnable() {
        @Override
        public void run() {
            showNext();
            postDelayed(this, scroll_time);
        }
    };

    public SliderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(2);
    }

    public void setIndicatorAnimation(Animations animation) {
        indicatorAnimation = animation;
        invalidate();
    }

    /**
     * Converts seconds to milliseconds, so 5 becomes 5000. Removing the pending runnable first
     * keeps repeated calls from stacking several timers.
     */
    public void setScrollTimeInSec(int seconds) {
        scroll_time = seconds * 1000;
        removeCallbacks(next_slide);
        postDelayed(next_slide, scroll_time);
    }

    public void addSliderView(SliderView sliderView) {
        addView(sliderView);
    }

    /**
     * Layout params must already exist, so call this after the view is attached to a parent.
     */
    public void init_for_dalel_app_not_scrolling_appbar(int height) {
        getLayoutParams().height = height;
        requestLayout();
    }

    /**
     * Pads the top by the status bar height and grows the total height by the same amount, so the
     * slide area keeps its given height below the bar.
     */
    public void init_for_dalel_app_scrolling_appbar(int height, int statusBarHeight) {
        setPadding(0, statusBarHeight, 0, 0);
        init_for_dalel_app_not_scrolling_appbar(height + statusBarHeight);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawing the dots after super keeps them above the slides.
        super.dispatchDraw(canvas);
        // The dot radius is 4dp. At density 2 that is 8px, so centres sit 24px apart and 16px
        // above the bottom edge; with 3 children the dots are at width/2 minus 24, width/2 and
        // width/2 plus 24. The current dot is filled under FILL or drawn 1.5 times larger under
        // SCALE.
        float radius = 4 * getResources().getDisplayMetrics().density;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            boolean current = i == getDisplayedChild();
            paint.setStyle(current && indicatorAnimation == Animations.FILL ? Paint.Style.FILL : Paint.Style.STROKE);
            canvas.drawCircle(getWidth() / 2f + (i - (count - 1) / 2f) * radius * 3, getHeight() - radius * 2,
                    current && indicatorAnimation == Animations.SCALE ? radius * 1.5f : radius, paint);
        }
    }
}
