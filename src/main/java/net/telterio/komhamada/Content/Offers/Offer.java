/*
 * Holds one offer's fields and turns them two ways: getView builds a detail screen from the offers
 * image location and color, and get_share_text builds a plain-text share message; no call numbers
 * or links are returned.
 */
package net.telterio.komhamada.Content.Offers;

import net.telterio.komhamada.MainActivity;
import net.telterio.komhamada.R;
import net.telterio.komhamada.general.API;
import net.telterio.komhamada.general.models.DetalidView;
import net.telterio.komhamada.general.models.Shareable;
import net.telterio.komhamada.show_more.Detailed_view;

public class Offer implements DetalidView, Shareable {
    public int id;
    public String type, type2, title, image_file_name, content;

    @Override
    public Detailed_view getView(MainActivity mainActivity) {
        Detailed_view view = new Detailed_view(mainActivity,
                API.URL_Offers_Images, image_file_name,R.color.offers);
        // content must be non-null here; an empty string adds no description section, so the view
        // shows only the image.
        if (!content.isEmpty())
            view.addSection("الوصف", content);
        return view;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String[] getCallNumbers() {
        return null;
    }

    @Override
    public String[] getLinks() {
        return null;
    }

    @Override
    public String get_share_text()
    {
        return
                API.app_name + new_line + new_line + // هذا التطبيق
                "صوت كوم حماده" + new_line +
                type + " -- " +
                (type == type2 || (type != null && type.equals(type2)) ? "" : type2) // تصنيفات
                + new_line +
                title + new_line + new_line + // العنوان
                content + new_line + new_line  // المحتوى
                ;
    }
}
