/*
 * Shows the news articles of one type as a list that can be searched by title. The constructor
 * loads the articles for the type once, wires the search box, and tells the notification store
 * that this type has been opened. Every keystroke in the search box updates search_text and calls
 * refresh(), which filters the stored list and rebuilds the row views through
 * fill_search_content() and loadItem(). onLoad() clears the query so the full list is shown each
 * time the screen is switched to.
 */
package net.telterio.komhamada.Content.news;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import net.telterio.komhamada.MainActivity;
import net.telterio.komhamada.R;
import net.telterio.komhamada.general.API;
import net.telterio.komhamada.general.ZFragment;

public class NewsContent extends ZFragment {

    final String typeName;
    /**
     * Full article list for the type, loaded once; filtering builds new lists and never changes
     * this one.
     */
    final ArrayList<Article> all_items;
    final LinearLayout search_content;
    final EditText search_edit;
    /**
     * Starts empty so that the first refresh() shows every article.
     */
    String search_text="";

    public NewsContent(MainActivity mainActivity, ZFragment parent, String typeName) {
        super(mainActivity, parent.getTitle(), parent);
        this.typeName=typeName;
        setView(R.layout.content_search_items);

        all_items=mainActivity.api.news.getData(this.typeName);

        search_content=getView().findViewById(R.id.search_content);
        search_edit = getView().findViewById(R.id.search_edit);

        // Shown only when the type has no articles at all; an empty search result gets its own
        // message in fill_search_content().
        if(all_items.isEmpty())
            search_content.addView(get_nothing_here_view("سيأتي قريبا ..."));

        search_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Stores the whole current text, then rebuilds the list at once, so the rows
                // follow each edit.
                search_text = search_edit.getText().toString();
                refresh();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Passes the news table and this type to the notification store as soon as the screen is
        // built, before the user sees any article.
        mainActivity.api.notify.release_for_type(mainActivity.api.news,typeName);
        }

    private View loadItem(Article item)
    {
        View viewList = inflate(R.layout.list_item_article);
        final TextView title = viewList.findViewById(R.id.title);
        TextView date=viewList.findViewById(R.id.date);
        date.setText(item.date);
        date.setVisibility(View.VISIBLE);
        ImageView articleImage=viewList.findViewById(R.id.imageView);
        // The image address is the news image base URL with the article's file name appended.
        API.load_image_into(API.URL_News_Images+ item.image_file_name,articleImage);

        title.setTextColor(mainActivity.getResources().getColor(R.color.content_text_color));
        ImageView share_button=viewList.findViewById(R.id.share_button);
        ImageView show_more_button=viewList.findViewById(R.id.show_more);

        title.setText(item.title);
        share_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainActivity.api.share(item);
            }
        });

        View.OnClickListener show_more_listener= new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts as true and becomes false when the content, title or type contains any of
                // the listed keywords; showMore receives this flag with the article.
                boolean is_general=true;
                if(  item.content.contains("وفاة")
                        || item.title.contains("وفاة")
                        || item.title.contains("وفاه")
                        || item.type.contains("وفيات")
                        || item.type.contains("حوادث")
                        || item.type.contains("مفقودات")  )
                    is_general=false;

                mainActivity.showMore.show(item,is_general);
            }
        };

        // Both the button and the whole row open the same detail view.
        show_more_button.setOnClickListener(show_more_listener);
        viewList.setOnClickListener(show_more_listener);

        return viewList;
    }

    private void fill_search_content(ArrayList<Article> all_items_modified)
    {
        // With no matches, old rows are dropped and a single message row is shown.
        if(all_items_modified.isEmpty()) {
            search_content.removeAllViews();
            search_content.addView(get_nothing_here_view("عفواً لا يوجد ما تبحث عنه الان ..."));
            return;
        }
        // Clears the previous rows first so that results never stack on each other.
        search_content.removeAllViews();
        for (Article item :all_items_modified) {
            search_content.addView(loadItem(item));

        }
    }

    private void refresh()
    {

        // An empty query skips filtering and shows every article.
        if(search_text.equals(""))
            fill_search_content(all_items);
        else {
            ArrayList<Article> filtered = new ArrayList<>();
            // Matching is a case-insensitive substring test on the title only, e.g. the query
            // "NEW" matches the title "Renewal" because "renewal" contains "new".
            for (Article item : all_items)
                if (item.title.toLowerCase().contains(search_text.toLowerCase()))
                    filtered.add(item);

            fill_search_content(filtered);
        }
    }

    @Override
    public void onLoad() {
        super.onLoad();
        // Clears any earlier query so that returning to this screen shows the full list.
        search_edit.setText("");
        refresh();
    }

    @Override
    public String getSubTitle() {
        return typeName;
    }


}
