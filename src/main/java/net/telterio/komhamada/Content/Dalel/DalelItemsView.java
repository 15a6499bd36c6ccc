/*
 * Screen listing the directory entries for one type/type2 pair, with a live filter on the name.
 * The constructor loads the matching items once from api.dalel. Each text change stores the search
 * text, and refresh rebuilds the visible list from scratch. onLoad clears the search box and
 * refreshes, which shows every item again. The title is taken from the previous fragment and the
 * subtitle shows the type pair.
 */
package net.telterio.komhamada.Content.Dalel;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.ArrayList;

import net.telterio.komhamada.MainActivity;
import net.telterio.komhamada.R;
import net.telterio.komhamada.general.ZFragment;

public class DalelItemsView extends ZFragment {
    final String typeName;
    final String type2Name;
    final ArrayList<DalelItem> all_items;
    final LinearLayout search_content;
    final EditText search_edit;

    /**
     * Current filter text; the empty string means show all items. The text watcher updates it on
     * every edit.
     */
    String search_text = "";

    public DalelItemsView(final MainActivity mainActivity, final String typeName, final String type2Name, final ZFragment previous_content) {
        super(mainActivity, previous_content.getTitle(), previous_content);
        this.typeName = typeName;
        this.type2Name = type2Name;

        setView(R.layout.content_search_items);
        // Fetched only here, so data that changes while this screen exists is not picked up.
        all_items = mainActivity.api.dalel.getData(typeName, type2Name);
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
    }

    private View loadItem(final DalelItem item) {
        return item.loadView(this);
    }

    void fill_search_content(ArrayList<DalelItem> items) {
        // Removes every row and inflates a new one per item, so each keystroke re-inflates the
        // whole filtered list.
        search_content.removeAllViews();
        for (DalelItem item : items) {
            search_content.addView(loadItem(item));
        }
    }

    private void refresh() {

        if (search_text.equals(""))
            fill_search_content(all_items);
        else {
            ArrayList<DalelItem> matched_items = new ArrayList<>();
            for (DalelItem item : all_items) {
                // Case-insensitive substring match on the name only, lowercased with the default
                // locale. For example, "pha" matches "Pharmacy" but never matches text found only
                // in the address.
                if (item.name.toLowerCase().contains(search_text.toLowerCase())) {
                    matched_items.add(item);
                }
            }
            fill_search_content(matched_items);
        }
    }

    @Override
    public void onLoad() {
        super.onLoad();
        // Clearing the box resets the filter, and the following refresh rebuilds the full,
        // unfiltered list.
        search_edit.setText("");
        refresh();
    }


    @Override
    public String getSubTitle() {
        return typeName.equals(type2Name) ? typeName : typeName + " - " + type2Name;
    }
}
