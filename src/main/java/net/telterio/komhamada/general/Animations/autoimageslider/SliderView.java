/*
 * Inflates the slide layout into itself and keeps its image and text views, so the setters act on
 * them directly. Images come either from a URL through API.load_image_into or from a drawable
 * resource. Clicks are passed on through the listener interface, with this slide as the argument.
 */
package net.telterio.komhamada.general.Animations.autoimageslider;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import net.telterio.komhamada.R;
import net.telterio.komhamada.general.API;

// one slide: an image with a line of text over it
public class SliderView extends FrameLayout {
    public interface OnSliderClickListener {
        void onSliderClick(SliderView sliderView);
    }

    final ImageView image;
    final TextView description;

    public SliderView(Context context) {
        super(context);
        // Inflating with this as root attaches the layout's views to this frame, which is why
        // findViewById on this finds them.
        inflate(context, R.layout.slider_view, this);
        image = findViewById(R.id.image);
        description = findViewById(R.id.description);
    }

    public void setImageUrl(String url) {
        API.load_image_into(url, image);
    }

    public void setImageDrawable(@DrawableRes int res) {
        image.setImageResource(res);
    }

    public void setImageScaleType(ImageView.ScaleType scaleType) {
        image.setScaleType(scaleType);
    }

    public void setDescription(String text) {
        description.setText(text);
    }

    /**
     * Replaces any earlier click listener on this view. The listener receives this slide rather
     * than the clicked view argument.
     */
    public void setOnSliderClickListener(final OnSliderClickListener listener) {
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onSliderClick(SliderView.this);
            }
        });
    }
}
