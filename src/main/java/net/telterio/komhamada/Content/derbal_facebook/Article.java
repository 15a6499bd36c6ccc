/*
 * Holds one article with a type and turns it into share text or a Detailed_view screen. The share
 * text starts with the app name, then a fixed label joined to the type by " - ", then title and
 * content. It repeats the type at the end, each part followed by two new_line breaks.
 */
package net.telterio.komhamada.Content.derbal_facebook;

import net.telterio.komhamada.MainActivity;
import net.telterio.komhamada.R;
import net.telterio.komhamada.general.API;
import net.telterio.komhamada.general.models.DetalidView;
import net.telterio.komhamada.general.models.Shareable;
import net.telterio.komhamada.show_more.Detailed_view;

public class Article implements Shareable,DetalidView
{
    public String title;
    public String type;
    public String content;
    public String image_file_name;


    /**
     * getView joins this base URL with image_file_name to load the article image.
     */
    public String get_image_directory(){return API.URL_derbal_facebook_Images;}

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String get_share_text() {

        String s="";
        s += API.app_name + new_line + new_line;
        s += "الأمل للتسويق الالكترونى" + " - " + type + new_line + new_line;
        s += title + new_line + new_line;
        s += content + new_line + new_line;
        s += type + new_line + new_line;

        return s;
    }

    //from detailed
    @Override
    public String[] getLinks() {
        // Returns null, not an empty array, here and for call numbers, so an article offers
        // neither.
        return null;
    }

    @Override
    public String[] getCallNumbers() {
        return null;
    }

    @Override
    public Detailed_view getView(MainActivity mainActivity)
    {
        Detailed_view view =  new Detailed_view(mainActivity,get_image_directory(),image_file_name, R.color.derbal_fb);

        // content must be non-null, since isEmpty is called on it directly; an empty string adds
        // no section.
        if(!content.isEmpty())
            view.addSection("الوصف",content);
        return view;
    }
}
