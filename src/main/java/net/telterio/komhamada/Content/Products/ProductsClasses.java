/*
 * Lists the distinct product classes as tappable rows, newest modified first, and opens a Products
 * fragment for the class that is tapped. The list is rebuilt on every onLoad: old rows are
 * cleared, the cursor is walked, and each row shows its class name plus an unread count from the
 * notify helper.
 */
package net.telterio.komhamada.Content.Products;

import android.database.Cursor;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import net.telterio.komhamada.MainActivity;
import net.telterio.komhamada.R;
import net.telterio.komhamada.general.SQL.SqlTail.Tail;
import net.telterio.komhamada.general.ZFragment;

public class ProductsClasses extends ZFragment{

    public ProductsClasses(MainActivity mainActivity, ZFragment parent) {
        super(mainActivity, "مطبعة الأمل", parent);

        setView(R.layout.content_list_layout);
    }

    @Override
    public void onLoad() {
        super.onLoad();


        // Clearing first stops repeated loads from stacking duplicate rows.
        getView().removeAllViews();

        Cursor c = mainActivity.api.products.SelectDISTINCT(mainActivity.api.products.product_class,new Tail().OrderDescBy(mainActivity.api.products.modified));

        // added stays false only when the cursor has no rows, and that is what triggers the
        // placeholder.
        boolean added = false;
        if(c.moveToNext())
        {
            do
            {
                getView().addView(loadItem(c.getString(0)));
                added = true;
            }while (c.moveToNext());
        }
        if(!added)getView().addView(get_nothing_here_view("سيأتي قريبا ..."));

        // The cursor can be closed here because each row already holds its own copy of the class
        // string.
        c.close();
    }

    View loadItem(final String product_class)
    {
        View nview = inflate(R.layout.list_item_type);

        ImageView type_icon_iv = nview.findViewById(R.id.type_icon);
        type_icon_iv.setImageResource(R.mipmap.products_type_icon);

        int notifcount = mainActivity.api.notify.getNotificationcount(mainActivity.api.products, product_class);

        // A zero count leaves the badge as the layout defines it. Only a positive count makes it
        // visible, so 3 unread shows "3".
        if(notifcount > 0)
        {
            TextView notification_view = nview.findViewById(R.id.notification_tv);
            notification_view.setVisibility(View.VISIBLE);
            notification_view.setText(""+notifcount);
        }

        ((TextView)nview.findViewById(R.id.title)).setText(product_class);

        nview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing this fragment as parent gives Products this fragment's title as its own.
                new Products(mainActivity,ProductsClasses.this,product_class).switch_to();
            }
        });

        return nview;
    }

    @Override
    public String getSubTitle() {
        return "أعلى جودة بأقل سعر";
    }
}
