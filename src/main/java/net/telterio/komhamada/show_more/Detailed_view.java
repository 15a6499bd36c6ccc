/*
 * Builds an item's detail view by inflating a container, appending titled text sections in call
 * order, and loading the item's image on request. Each section title gets a background drawn in
 * the item's colour. update must be called to fetch the image, since the constructor only finds
 * the image view.
 */
package net.telterio.komhamada.show_more;

import android.support.annotation.ColorRes;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import net.telterio.komhamada.MainActivity;
import net.telterio.komhamada.R;
import net.telterio.komhamada.general.API;
import net.telterio.komhamada.general.models.Shareable;

// the item's image and its sections, shown in ShowMore's panel
public class Detailed_view {
    public final ViewGroup view;
    final MainActivity mainActivity;
    final String image_directory, image_file_name;
    @ColorRes
    final int color;
    final ImageView image;

    public Detailed_view(MainActivity mainActivity, String image_directory, String image_file_name, @ColorRes int color) {
        this.mainActivity = mainActivity;
        this.image_directory = image_directory;
        this.image_file_name = image_file_name;
        this.color = color;
        // Inflated with no parent, so the root's layout params stay unset until a parent adds it.
        view = (ViewGroup) mainActivity.getLayoutInflater().inflate(R.layout.detailed_view, null);
        image = view.findViewById(R.id.image);
    }

    public void addSection(String title, String text) {
        // Inflating against view without attaching gives the section the container's layout
        // params. addView then places it after any sections already added.
        View section = mainActivity.getLayoutInflater().inflate(R.layout.detailed_view_section, view, false);
        TextView title_tv = section.findViewById(R.id.title);
        title_tv.setText(title);
        // The colour resource is resolved to a colour value here, once per section.
        title_tv.setBackground(new title_background(mainActivity.getResources().getColor(color)));
        ((TextView) section.findViewById(R.id.description)).setText(text);
        view.addView(section);
    }

    public void addSection(String title, String[] lines) {
        // Lines are joined with "\n", so {"a", "b"} shows as two lines under one title.
        addSection(title, TextUtils.join(Shareable.new_line, lines));
    }

    public void update() {
        // The directory and file name are joined with nothing between them, so the directory must
        // end with its own separator.
        API.load_image_into(image_directory + image_file_name, image);
    }
}
