/*
 * Abstract base for a row on the main menu. It inflates list_item_main through the given fragment,
 * fills the title, description and image, and hides the notification badge. It registers itself as
 * the row's click listener, so each subclass decides what a tap does. update is an empty hook.
 */
package net.telterio.komhamada.Content.Main;

import android.support.annotation.DrawableRes;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import net.telterio.komhamada.R;
import net.telterio.komhamada.general.ZFragment;

public abstract class MainItem implements View.OnClickListener {
public TextView notification_tv;
    public View view;
    public final String title;
    public final String description;
    @DrawableRes
    final int DrawableRes;

    MainItem(ZFragment zContent, String title, String description, @DrawableRes int DrawableRes) {
        this.DrawableRes = DrawableRes;
        this.title = title;
        this.description = description;
        this.view = zContent.inflate(R.layout.list_item_main);

        notification_tv = view.findViewById(R.id.notification_tv);
        // The badge starts hidden; subclasses can show it through the public notification_tv.
        notification_tv.setVisibility(View.GONE);

        // Taps anywhere on the inflated row reach the subclass's onClick.
        view.setOnClickListener(this);

        TextView title_tv = view.findViewById(R.id.title);
        TextView description_tv = view.findViewById(R.id.description);

        ImageView imageView = view.findViewById(R.id.image);


        title_tv.setText(title);
        description_tv.setText(description);

        // The id must name an existing drawable, or the resource lookup throws
        // Resources.NotFoundException.
        imageView.setImageDrawable(zContent.mainActivity.getResources().getDrawable(DrawableRes));

    }

    @Override
    public abstract void onClick(View view);


    /**
     * Does nothing here; subclasses may override it to refresh the row.
     */
    public void update() {

    }
}
