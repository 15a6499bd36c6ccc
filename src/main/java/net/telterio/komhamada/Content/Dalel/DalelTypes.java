/*
 * Top-level directory screen listing the distinct main types in the dalel table, sorted, where
 * each row opens DalelTypes2 for that type. createDalilTypesView is public and static so another
 * fragment can embed the same list, optionally with a search header. Submitting the search opens a
 * SearchContent screen with the typed text. The constructor builds the list, with the header, into
 * its own view.
 */
package net.telterio.komhamada.Content.Dalel;

import android.database.Cursor;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import net.telterio.komhamada.MainActivity;
import net.telterio.komhamada.R;
import net.telterio.komhamada.general.SQL.SqlTail.Tail;
import net.telterio.komhamada.general.ZFragment;

public class DalelTypes extends ZFragment {
    public DalelTypes(MainActivity mainActivity, ZFragment previous_content) {
        super(mainActivity, "الدليل", previous_content);


        setView(R.layout.content_list_layout);
        createDalilTypesView(mainActivity, this, getView(),true);


    }


    /**
     * Each row shows the shared type icon. A tap only constructs DalelTypes2 with this fragment as
     * its previous content and does not switch to it here; the DalelTypes2 constructor decides
     * whether to show itself or to go straight to the items.
     */
    static View loadItem(final ZFragment fragment, final String main_type) {
        View view = fragment.mainActivity.getLayoutInflater().inflate(R.layout.list_item_type, null);
        ImageView type_icon = view.findViewById(R.id.type_icon);
        type_icon.setImageResource(R.mipmap.dalel_type_icon);
        TextView title = view.findViewById(R.id.title);

        title.setText(main_type);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new DalelTypes2(fragment.mainActivity, fragment, main_type);
            }
        });
        return view;
    }

    public static View createDalilTypesView(final MainActivity mainActivity, final ZFragment fragment, ViewGroup parent_view, boolean with_search_header) {
        // A fresh wrapper is inflated, filled, attached to parent_view and returned, so the caller
        // gets the same group that was attached.
        ViewGroup contnet_list = (ViewGroup) mainActivity.getLayoutInflater().inflate(R.layout.content_list_layout, null);
        // The header is added before the type rows so that it comes first in the list.
        if(with_search_header) {
            View search_view_item = mainActivity.getLayoutInflater().inflate(R.layout.search_on_dalel_view, null);
            contnet_list.addView(search_view_item);
            final EditText seaech_te = contnet_list.findViewById(R.id.search_text);
            View search_icon = contnet_list.findViewById(R.id.search_image);
            search_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The icon tap and the keyboard Done/Search actions do the same thing: open
                    // SearchContent with the typed text, which may be empty, then clear the field.
                    String s = seaech_te.getText().toString();
                    new SearchContent(mainActivity, fragment, s).switch_to();
                    seaech_te.setText("");
                }
            });
            seaech_te.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                    // Returns true only for Done or Search; other editor actions return false and
                    // keep their default handling.
                    if (i == EditorInfo.IME_ACTION_DONE || i == EditorInfo.IME_ACTION_SEARCH) {
                        String s = seaech_te.getText().toString();
                        new SearchContent(mainActivity, fragment, s).switch_to();
                        seaech_te.setText("");
                        return true;
                    }
                    return false;
                }
            });

        }
        // Equivalent to a DISTINCT select of the type column ordered by type. Column 0 of each row
        // is a main type name, and duplicate type values give a single row.
        Tail tail = new Tail();
        tail.OrderBy(mainActivity.api.dalel.type);

        Cursor cursor = mainActivity.api.dalel.SelectDISTINCT(mainActivity.api.dalel.type, tail);

        while (cursor.moveToNext()) {
            String main_type = cursor.getString(0);
            contnet_list.addView(loadItem(fragment, main_type));
        }
        cursor.close();
        parent_view.addView(contnet_list);
        return contnet_list;
    }


    @Override
    public String getSubTitle() {
        return "أرقام تليفونات وعناوين";
    }
}
