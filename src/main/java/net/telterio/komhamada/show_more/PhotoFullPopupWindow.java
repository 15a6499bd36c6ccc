/*
 * Shows a photo in a focusable popup that matches its parent's size, built and displayed in one
 * step by the constructor. A bitmap already in memory is used when one is given; otherwise the
 * image is loaded from the URL.
 */
package net.telterio.komhamada.show_more;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.LayoutRes;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import net.telterio.komhamada.R;
import net.telterio.komhamada.general.API;

// a photo over the whole screen; a tap closes it
public class PhotoFullPopupWindow extends PopupWindow {

    public PhotoFullPopupWindow(Context context, @LayoutRes int layout, View parent, String imageUrl, Bitmap bitmap) {
        super(LayoutInflater.from(context).inflate(layout, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // The layout passed in must contain a view with id image.
        ImageView image = getContentView().findViewById(R.id.image);
        if (bitmap != null)
            image.setImageBitmap(bitmap);
        else
            API.load_image_into(imageUrl, image);
        // The listener sits on the popup's root, so a tap anywhere on it closes the popup.
        getContentView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // The popup is shown here, so constructing the object is enough to display it; parent only
        // anchors the window.
        showAtLocation(parent, Gravity.CENTER, 0, 0);
    }
}
