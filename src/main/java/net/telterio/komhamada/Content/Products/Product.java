/*
 * Holds one product record and turns it into share text or a Detailed_view screen. The share text
 * stacks the app name, title, description and class, each followed by two new_line breaks. The
 * view shows the image from the product image URL in the product color, plus an optional
 * description section.
 */
package net.telterio.komhamada.Content.Products;

import net.telterio.komhamada.MainActivity;
import net.telterio.komhamada.R;
import net.telterio.komhamada.general.API;
import net.telterio.komhamada.general.models.DetalidView;
import net.telterio.komhamada.general.models.Shareable;
import net.telterio.komhamada.show_more.Detailed_view;

public class Product implements Shareable, DetalidView
{
    public int id;
    public String title;
    public String description;
    public String product_class;
    public String image_file_name;
    public String resolution;
    public boolean is_offer;
    public boolean is_new;




    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String get_share_text()
    {
        String s = "";
        s += API.app_name + new_line + new_line;
        s += title + new_line + new_line;
        s += description + new_line + new_line;
        s += product_class + new_line + new_line;

        return s;
    }

    //from detailed
    @Override
    public String[] getLinks() {
        // Returns null rather than an empty array, both here and for call numbers, so a product
        // offers neither.
        return null;
    }

    @Override
    public String[] getCallNumbers() {
        return null;
    }

    @Override
    public Detailed_view getView(MainActivity mainActivity)
    {  Detailed_view view =  new Detailed_view(mainActivity,API.URL_Products_Images,image_file_name, R.color.product);

        // description must be non-null, since isEmpty is called on it directly; an empty string
        // leaves the view with only the image.
        if(!description.isEmpty())
            view.addSection("الوصف",description);

        return view;
    }
}
