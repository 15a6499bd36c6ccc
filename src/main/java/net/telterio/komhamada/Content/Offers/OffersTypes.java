/*
 * Opens the offers section: a search bar on top and one row per distinct offer type, with the most
 * recently modified types first. Each row carries a badge with its notification count. The search
 * bar is inflated once in the constructor, and onLoad re-attaches it after emptying the layout.
 * The icon click or the keyboard's search or done action passes the text to search, which opens a
 * SearchContent over all offers. Tapping a type row builds an OffersTypes2 for it, which decides
 * on its own what to show.
 */
package net.telterio.komhamada.Content.Offers;

import android.database.Cursor;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import net.telterio.komhamada.MainActivity;
import net.telterio.komhamada.R;
import net.telterio.komhamada.general.SQL.SqlTail.Tail;
import net.telterio.komhamada.general.ZFragment;

public class OffersTypes extends ZFragment {
    final View search_view;
    final EditText search_tv;


    public OffersTypes(final MainActivity mainActivity, ZFragment preve_fragment) {
        super(mainActivity, "صوت كوم حماده", preve_fragment);

        setView(R.layout.content_list_layout);

        // Kept in a field so onLoad can put the same bar back at the top after removeAllViews has
        // detached it.
        search_view = inflate(R.layout.search_on_dalel_view);
        search_tv = search_view.findViewById(R.id.search_text);
        search_view.findViewById(R.id.search_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                search(search_tv.getText().toString());
            }
        });
        search_tv.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if (i == EditorInfo.IME_ACTION_SEARCH || i == EditorInfo.IME_ACTION_DONE) {
                    search(search_tv.getText().toString());
                    // search has already cleared the box; returning true marks the action as
                    // handled.
                    search_tv.setText("");
                    return true;
                }
                // Other editor actions are left to the default handling.
                return false;
            }
        });
    }

    void search(String data) {
        new SearchContent(mainActivity, this, data).switch_to();
        search_tv.setText("");
    }

    View loadItem(final String main_type) {
        View layout = inflate(R.layout.list_item_type);
        ((ImageView) layout.findViewById(R.id.type_icon)).setImageResource(R.drawable.products);

        int count = mainActivity.api.notify.getNotificationcount(mainActivity.api.offers, main_type);
        // The badge stays hidden unless there is at least one notification for this type.
        if (count > 0) {
            TextView notification = layout.findViewById(R.id.notification_tv);
            notification.setVisibility(View.VISIBLE);
            notification.setText(count + "");
        }

        ((TextView) layout.findViewById(R.id.title)).setText(main_type);

        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No switch_to here: the OffersTypes2 constructor either switches to itself or
                // opens the item list.
                new OffersTypes2(mainActivity, OffersTypes.this, main_type);
            }
        });

        return layout;
    }

    public void onLoad() {
        super.onLoad();
        getView().removeAllViews();
        getView().addView(search_view);

        // Reads one column of distinct type names, ordered by modified descending, so recently
        // changed types come first.
        final Cursor cursor = mainActivity.api.offers.SelectDISTINCT(
                mainActivity.api.offers.type,
                new Tail().OrderDescBy(
                        mainActivity.api.offers.modified));
        while (cursor.moveToNext()) {
            final String item = cursor.getString(0);
            getView().addView(loadItem(item));
        }
        // Closed after the loop, since each row keeps only the string copied out of the cursor.
        cursor.close();
    }

    @Override
    public String getSubTitle() {
        return "أول مصدر لآخر خبر";
    }
}
