/*
 * Second directory level listing the distinct type2 values under one main type. The constructor
 * runs the query and then shows its own list when there is more than one subtype. With exactly one
 * subtype it skips itself and opens DalelItemsView directly. With no subtypes it switches to
 * nothing. Any exception while querying is printed and otherwise ignored.
 */
package net.telterio.komhamada.Content.Dalel;

import android.database.Cursor;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import net.telterio.komhamada.MainActivity;
import net.telterio.komhamada.R;
import net.telterio.komhamada.general.SQL.JColumn.Key;
import net.telterio.komhamada.general.SQL.SqlTail.Tail;
import net.telterio.komhamada.general.ZFragment;

public class DalelTypes2 extends ZFragment {
    final String main_type;

    public DalelTypes2(MainActivity mainActivity, ZFragment previous_content, final String main_type) {
        super(mainActivity, previous_content.getTitle(), previous_content);
        this.main_type = main_type;
        setView(R.layout.content_list_layout);
        try {

            // The key restricts rows to main_type, and ordering by type2 makes the distinct
            // subtypes come back sorted.
            Key key = mainActivity.api.dalel.type.GetKey(main_type);
            Tail tail = new Tail(new Key[]{key});
            tail.OrderBy(mainActivity.api.dalel.type2);
            Cursor cursor = mainActivity.api.dalel.SelectDISTINCT(mainActivity.api.dalel.type2, tail);
            // With more than one subtype the list is shown. With exactly one, the code goes
            // straight to the items. With zero, neither branch runs and this screen is never
            // switched to.
            if (cursor.getCount() > 1) {
                while (cursor.moveToNext()) {
                    String type_2_name = cursor.getString(0);
                    getView().addView(loadItem(type_2_name));
                }
                animate_content(getView());
                switch_to();
            } else if(cursor.moveToNext()) {
                String type_2_name = cursor.getString(0);
                // Passing previous_content rather than this means going back skips this level and
                // returns to the screen that opened it.
                new DalelItemsView(mainActivity, main_type, type_2_name, previous_content).switch_to();
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    View loadItem(final String type_2_name) {
        View view = inflate(R.layout.list_item_type);
        ImageView type_icon = view.findViewById(R.id.type_icon);
        type_icon.setImageResource(R.mipmap.dalel_type_icon);
        TextView title = view.findViewById(R.id.title);
        title.setText(type_2_name);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Here this fragment is the previous content, so going back from the items returns
                // to this subtype list.
                new DalelItemsView(mainActivity, main_type, type_2_name, DalelTypes2.this).switch_to();
            }
        });
        return view;
    }


    @Override
    public String getSubTitle() {
        return main_type;
    }
}
