/*
 * Lists the distinct news types, newest-modified first, each with a badge count of new items.
 * onLoad() rebuilds the rows from a database query every time the screen is shown. Tapping a row
 * opens a NewsContent screen for that type, with this screen as its parent.
 */
package net.telterio.komhamada.Content.news;

import android.database.Cursor;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import net.telterio.komhamada.MainActivity;
import net.telterio.komhamada.R;
import net.telterio.komhamada.general.SQL.SqlTail.Tail;
import net.telterio.komhamada.general.ZFragment;

public class NewsTypes extends ZFragment {

    public NewsTypes(MainActivity mainActivity, ZFragment parent) {
        super(mainActivity, "أخبار البلد", parent);

        setView(R.layout.content_list_layout);
    }

    @Override
    public void onLoad() {
        super.onLoad();
        // Removes the old rows so that coming back here rebuilds the list rather than appending a
        // second copy.
        getView().removeAllViews();
        Cursor items= mainActivity.api.news.SelectDISTINCT(
                mainActivity.api.news.type,
                new Tail().OrderDescBy(mainActivity.api.news.modified));

        // The first moveToNext() both checks for an empty result and moves to the first row, so
        // the do-while reads every row once.
        if(items.moveToNext())
            do {
                // Column 0 holds the distinct type value.
                getView().addView(loadItem(items.getString(0)));
            }while( items.moveToNext());
        else
            getView().addView(get_nothing_here_view("سيأتي قريبا ..."));
        // The cursor is closed after all rows are turned into views.
        items.close();
    }

    View loadItem(final String typeName)
    {
        View viewList = inflate(R.layout.list_item_type);
        ImageView icon=viewList.findViewById(R.id.type_icon);
        icon.setImageResource(R.mipmap.news_type_icon);

        int newCount= mainActivity.api.notify.getNotificationcount(mainActivity.api.news,typeName);
        // The badge appears only for a positive count; otherwise it keeps its layout visibility.
        if(newCount > 0){
            TextView notify = viewList.findViewById(R.id.notification_tv);
            notify.setVisibility(View.VISIBLE);
            notify.setText(""+newCount);
        }

        TextView title = viewList.findViewById(R.id.title);

        title.setText(typeName);

        viewList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // A new content screen is built on each tap, so it always reads the current
                    // articles for the type.
                    new NewsContent(mainActivity,NewsTypes.this,typeName).switch_to();
            }
        });
        return viewList;
    }

    @Override
    public String getSubTitle() {
        return "أخبار - مفقودات - حوادث ...";
    }
}
