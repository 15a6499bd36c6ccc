/*
 * Lists the sub types of one offer type, or skips itself when there is only one. The constructor
 * queries the distinct sub types for main_type. With two or more it stores them and switches to
 * this fragment; otherwise it opens OffersItemsView for the lone sub type. onLoad turns the stored
 * names into rows with notification badges, and tapping a row opens that sub type's items.
 */
package net.telterio.komhamada.Content.Offers;

import android.database.Cursor;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import net.telterio.komhamada.MainActivity;
import net.telterio.komhamada.R;
import net.telterio.komhamada.general.SQL.JColumn.Key;
import net.telterio.komhamada.general.SQL.SqlTail.Tail;
import net.telterio.komhamada.general.ZFragment;

public class OffersTypes2 extends ZFragment {
    final String main_type;
    /**
     * Filled only in the constructor, and only when there are two or more sub types.
     */
    ArrayList<String> items;

    public OffersTypes2(final MainActivity mainActivity, ZFragment preve_fragment, String main_type) {
        super(mainActivity, preve_fragment.getTitle(), preve_fragment);
        this.main_type = main_type;
        setView(R.layout.content_list_layout);
        items = new ArrayList<>();

        final Cursor cursor = mainActivity.api.offers.SelectDISTINCT(
                mainActivity.api.offers.type2,
                new Tail(new Key[]{mainActivity.api.offers.type.GetKey(main_type)})
                        .OrderDescBy(mainActivity.api.offers.modified)
        );
        // Two or more sub types show this list. Exactly one skips straight to its items, and none
        // leads to no fragment being switched to.
        if (cursor.getCount() > 1) {
            while (cursor.moveToNext())
                items.add(cursor.getString(0));
            switch_to();
        } else if (cursor.moveToNext()) {
            // only one sub type: open its items directly
            final String type2 = cursor.getString(0);
            // preve_fragment is passed as the previous fragment instead of this, because this list
            // is never shown in this case.
            new OffersItemsView(mainActivity, main_type, type2, preve_fragment).switch_to();
        }
        cursor.close();
    }

    View loadItem(final String item) {
        View layout = inflate(R.layout.list_item_type);
        ((ImageView) layout.findViewById(R.id.type_icon)).setImageResource(R.drawable.products);

        // Counts are kept per type and sub type pair, unlike the per-type count on the type list.
        int count = mainActivity.api.notify.getNotificationcount(mainActivity.api.offers, main_type, item);
        if (count > 0) {
            TextView notification = layout.findViewById(R.id.notification_tv);
            notification.setVisibility(View.VISIBLE);
            notification.setText(count + "");
        }

        ((TextView) layout.findViewById(R.id.title)).setText(item);

        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new OffersItemsView(mainActivity, main_type, item, OffersTypes2.this).switch_to();
            }
        });

        return layout;
    }

    public void onLoad() {
        getView().removeAllViews();
        for (final String item : items) {
            getView().addView(loadItem(item));
        }
        super.onLoad();
    }

    @Override
    public String getSubTitle() {
        return main_type;
    }
}
