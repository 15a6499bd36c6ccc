/*
 * Shows the whole directory list and narrows it to items whose names contain the typed text,
 * ignoring case. The constructor loads every item once, adds a RecyclerView to the layout by hand,
 * and pre-fills the search field with the text passed in. Filtering runs from two places: the
 * keyboard's search or done action, and onLoad. Each run builds a new adapter over either the full
 * list or a filtered copy.
 */
package net.telterio.komhamada.Content.Dalel;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import net.telterio.komhamada.MainActivity;
import net.telterio.komhamada.R;
import net.telterio.komhamada.general.ZFragment;

public class SearchContent extends ZFragment {

    private final EditText search_edit;
    private RecyclerView recyclerView;
    private ArrayList<DalelItem> all_items;

    private String search_text = "";

    public SearchContent(final MainActivity mainActivity, ZFragment parentFragment, String search_text) {
        super(mainActivity, parentFragment.getTitle(), parentFragment);

        setView(R.layout.content_search_items);

        // Loaded once here; every later refresh filters this same list instead of fetching it
        // again.
        all_items = mainActivity.api.dalel.getAllData();

        LinearLayout search_content_layout = getView().findViewById(R.id.search_content);
        // The list view is created in code and appended to the search_content container rather
        // than taken from the layout.
        recyclerView = new RecyclerView(mainActivity);

        search_content_layout.addView(recyclerView);


        search_edit = getView().findViewById(R.id.search_edit);
        search_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search and done actions trigger filtering; returning true consumes
                // them, while false leaves other actions to their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE) {
                    SearchContent.this.search_text = search_edit.getText().toString();

                    refresh();
                    return true;
                }

                return false;
            }
        });


        // The initial text is stored and shown, but the list is not filled until onLoad calls
        // refresh.
        this.search_text = search_text;
        search_edit.setText(search_text);
        search_edit.requestFocus();
    }

    /**
     * Each call makes a new adapter and layout manager, replacing whatever list was shown before.
     */
    void fill_search_content(ArrayList<DalelItem> arrayList) {
        DalelItemAdapter eAdapter = new DalelItemAdapter(arrayList, mainActivity);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(mainActivity.getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(eAdapter);
    }

    void refresh() {
        // An empty query shows every item unfiltered.
        if (search_text.equals("")) {
            fill_search_content(all_items);
        } else {
            ArrayList<DalelItem> items_filtered = new ArrayList<>();

            for (DalelItem cur_item : all_items) {
                // Both sides are lowercased, so the query "AL" matches the name "Salem" because
                // "al" occurs in "salem".
                if (cur_item.name.toLowerCase().contains(search_text.toLowerCase()))
                    items_filtered.add(cur_item);
            }

            fill_search_content(items_filtered);
        }
    }


    @Override
    public void onLoad() {
        super.onLoad();

        // The list is first populated here, using the search text given to the constructor.
        refresh();
    }

    @Override
    public String getSubTitle() {
        return "بحث في جميع أسماء الدليل";
    }
}
