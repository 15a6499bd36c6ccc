/*
 * Represents a news item as plain public fields and turns them into a detail screen and share
 * text. getView hands the news image directory, the item's image file name and the news colour to
 * Detailed_view, then adds a labelled section for content and one for date. get_share_text joins
 * the app name, type, title, content and date, separated by blank lines. No call numbers or links
 * are offered.
 */
package net.telterio.komhamada.Content.news;

import net.telterio.komhamada.MainActivity;
import net.telterio.komhamada.R;
import net.telterio.komhamada.general.API;
import net.telterio.komhamada.general.models.DetalidView;
import net.telterio.komhamada.general.models.Shareable;
import net.telterio.komhamada.show_more.Detailed_view;

public class Article implements Shareable,DetalidView {
    public String content;
    public String date;
    public String title;
    public String type;
    public String image_file_name;

    @Override
    public Detailed_view getView(MainActivity mainActivity) {
        Detailed_view view=new Detailed_view(mainActivity,get_image_directory(),image_file_name, R.color.news);
        // Content must not be null here; only emptiness is checked before adding the section.
        if (!content.isEmpty())
            view.addSection("الوصف",content);
        // Date is skipped when it is null, empty or the literal text "null".
        if (date != null && !date.isEmpty() && !date.equals("null") )
            view.addSection("بتاريخ",date);
        return view;
    }

    @Override
    public String[] getCallNumbers() {
        // Returns null rather than an empty array, so callers must handle null.
        return null;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String[] getLinks() {
        return null;
    }

    @Override
    public String get_share_text() {
        // Type is written twice; the date line is dropped only when date is null or empty.
        return new StringBuffer()
                .append(API.app_name+ new_line +new_line)
                .append("أخبار البلد - "+type+new_line+new_line)
                .append(title+ new_line +new_line)
                .append(content+ new_line +new_line)
                .append(type+ new_line +new_line)
                .append((date!=null && !date.isEmpty())? " بتاريخ : "+date+new_line : "")
                .toString();

    }

    public String get_image_directory(){
        // Every article uses this same base, paired with image_file_name in getView.
        return API.URL_News_Images ;
    }


}
