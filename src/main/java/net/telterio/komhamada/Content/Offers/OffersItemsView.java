/*
 * Shows the offers of one type and sub type as a list of rows, which the text box above it narrows
 * as the user types. The constructor loads the matching offers once into all_items. It also wires
 * a text watcher that copies the box text into search_text and calls refresh, and it releases the
 * notifications for the sub type. refresh picks either the full list or the title matches and
 * hands it to fill_search_content, which rebuilds every row through loadItem. onLoad clears the
 * box so each visit starts unfiltered.
 */
package net.telterio.komhamada.Content.Offers;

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

public class OffersItemsView extends ZFragment {
    /**
     * Full result of getData for this type pair, loaded once; every filter runs over this list.
     */
    final ArrayList<Offer> all_items;
    final LinearLayout search_content;
    final EditText search_edit;
    final String typeName, type2Name;
    /**
     * Current filter text; an empty string means no filter.
     */
    String search_text = "";

    public OffersItemsView(MainActivity mainActivity, String typeName, String type2Name, ZFragment prev_fragment) {
        super(mainActivity, prev_fragment.getTitle(), prev_fragment);
        this.typeName = typeName;
        this.type2Name = type2Name;

        setView(R.layout.content_search_items);

        all_items = mainActivity.api.offers.getData(typeName, type2Name);

        search_content = getView().findViewById(R.id.search_content);
        search_edit = getView().findViewById(R.id.search_edit);
        search_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                search_text = search_edit.getText().toString();
                refresh();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        mainActivity.api.notify.release_for_type_2(mainActivity.api.offers, type2Name);

    }

    private View loadItem(final Offer item) {
        View layout = inflate(R.layout.list_item_article);
        TextView title = layout.findViewById(R.id.title);
        ImageView imageView = layout.findViewById(R.id.imageView);
        // The image URL is the offers image base joined with the offer's file name.
        API.load_image_into(API.URL_Offers_Images + item.image_file_name, imageView);
        title.setTextColor(mainActivity.getResources().getColor(R.color.content_text_color));

        ImageView share_button = layout.findViewById(R.id.share_button);
        ImageView show_more = layout.findViewById(R.id.show_more);


        title.setText(item.title);
        share_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mainActivity.api.share(item);
            }
        });
        // One listener serves both the more icon and the whole row, so either opens the details
        // view for this offer.
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mainActivity.showMore.show(item, true);
            }
        };
        show_more.setOnClickListener(click);
        layout.setOnClickListener(click);

        return layout;
    }

    void fill_search_content(ArrayList<Offer> arrayList) {
        // Old rows are dropped first, so each call rebuilds the list from scratch and loads every
        // image again.
        search_content.removeAllViews();
        for (Offer item :
                arrayList)
            search_content.addView(loadItem(item));
    }

    private void refresh() {
        if (search_text.equals("")) {
            fill_search_content(all_items);
            return;
        }

        ArrayList<Offer> arrayList = new ArrayList<>();

        for (Offer item :
                all_items) {
            // Case-insensitive substring match on the title: typing "SALE" keeps an offer titled
            // "Big sale today".
            if (item.title.toLowerCase().contains(search_text.toLowerCase()))
                arrayList.add(item);
        }
        fill_search_content(arrayList);
    }

    @Override
    public void onLoad() {
        super.onLoad();
        // Clearing the box fires the watcher, which resets search_text, so coming back here shows
        // the full list again.
        search_edit.setText("");
        refresh();
    }

    @Override
    public String getSubTitle() {
        // Equal names give a single part, e.g. "Food" and "Food" give "Food"; different names give
        // "Food - Meat".
        return typeName.equals(type2Name) ? typeName : typeName + " - " + type2Name;
    }
}
