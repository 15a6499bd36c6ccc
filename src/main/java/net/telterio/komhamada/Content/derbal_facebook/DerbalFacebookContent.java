/*
 * Shows the articles of one type with a live title search. The constructor loads every article for
 * the type into all_items once and attaches a text watcher to the search box. Each keystroke
 * copies the text into search_text and calls refresh. refresh filters all_items by a
 * case-insensitive substring match on the title and hands the result to fill_search_content, which
 * rebuilds the rows. onLoad resets the search box and refreshes, so each load starts from the full
 * list. Notifications for the type are released in the constructor, whether or not the type has
 * articles.
 */
package net.telterio.komhamada.Content.derbal_facebook;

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

public class DerbalFacebookContent extends ZFragment
{
    /**
     * Loaded once in the constructor and never reloaded, this list is the source that every search
     * filters.
     */
    final ArrayList<Article> all_items;
    final String typeName;

    final EditText search_edit;
    final LinearLayout search_content;

    public DerbalFacebookContent(MainActivity mainActivity, ZFragment parent, String typeName) {
        super(mainActivity,parent.getTitle(),parent);

        this.typeName = typeName;

        setView(R.layout.content_search_items);

        all_items = mainActivity.api.derbalfacebookarticles.getData(this.typeName);


        search_content = getView().findViewById(R.id.search_content);
        search_edit = getView().findViewById(R.id.search_edit);



        if(all_items.isEmpty())
        {
            search_content.addView(get_nothing_here_view("سيأتي قريبا ..."));
        }

        // onTextChanged fires after the text has changed, so reading search_edit here gives the
        // new text. For example, typing b after a yields "ab".
        search_edit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // get the text in the EditText
                search_text = search_edit.getText().toString();
                refresh();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {}
        });


        // Unlike the products list, this runs even when the type has no articles.
        mainActivity.api.notify.release_for_type(mainActivity.api.derbalfacebookarticles,typeName);

    }


    /**
     * Builds one row for an article. The show-more icon and the row itself both open the detail
     * view, and the share icon passes the article to the share helper.
     */
    private View loadItem(final Article item)
    {
        View view = inflate(R.layout.list_item_article);
        TextView title_view = view.findViewById(R.id.title);
        title_view.setTextColor(mainActivity.getResources().getColor(R.color.content_text_color));
        ImageView image_view = view.findViewById(R.id.imageView);
        API.load_image_into(API.URL_derbal_facebook_Images + item.image_file_name,image_view);
        ImageView share_button_view = view.findViewById(R.id.share_button);
        ImageView show_more_view = view.findViewById(R.id.show_more);


        title_view.setText(item.title);
        share_button_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainActivity.api.share(item);
            }
        });
        show_more_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainActivity.showMore.show(item,true);
            }
        });

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainActivity.showMore.show(item,true);
            }
        });

        return view;
    }

    @Override
    public void onLoad() {
        super.onLoad();

        search_edit.setText("");
        // After the search text is reset, this explicit refresh rebuilds the rows from the whole
        // of all_items.
        refresh();
    }

    /**
     * Holds the latest search box text. The empty string means no filter is applied.
     */
    String search_text = "";

    private void fill_search_content(ArrayList<Article> list)
    {
        // Every call drops all rows before adding new ones, so results never pile up across
        // keystrokes.
        search_content.removeAllViews();
        // An empty list means either that no title matched the search or that the type has no
        // articles. Both cases show the not-found message.
        if(list.isEmpty()) {
            search_content.addView(get_nothing_here_view("عفواً لا يوجد ما تبحث عنه الان ..."));
        }else{
            for(final Article item : list)
                search_content.addView(loadItem(item));
        }
    }
    private void refresh()
    {
        if(search_text.equals(""))
            fill_search_content(all_items);
        else{
            ArrayList<Article> search_items = new ArrayList<>();

            // Both the title and the search text are lowercased for each item, so searching "Sale"
            // matches the title "big sale". Matches keep their order from all_items.
            for (Article mItem : all_items)
                if (mItem.title.toLowerCase().contains(search_text.toLowerCase()))
                    search_items.add(mItem);
            fill_search_content(search_items);
        }
    }

    @Override
    public String getSubTitle() {
        return typeName;
    }
}
