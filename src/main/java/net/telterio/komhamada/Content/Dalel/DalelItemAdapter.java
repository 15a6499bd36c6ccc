/*
 * RecyclerView adapter that binds DalelItem rows using the same layout and click wiring as
 * DalelItem.loadView, plus a type label. onCreateViewHolder only inflates the row.
 * onBindViewHolder looks up the children again and resets every text, visibility and listener on
 * each bind, because holders are recycled between items. The constructor stores the list reference
 * itself, so changes to that list show up only after the adapter is notified.
 */
package net.telterio.komhamada.Content.Dalel;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import net.telterio.komhamada.ContactDialog;
import net.telterio.komhamada.MainActivity;
import net.telterio.komhamada.R;

public class DalelItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<DalelItem> dalelItems;
    private final MainActivity mainActivity;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        // An empty anonymous subclass is used because RecyclerView.ViewHolder is abstract.
        // Inflating with the parent and false takes layout params from the parent without
        // attaching the row, and RecyclerView does the attaching.
        return new RecyclerView.ViewHolder(mainActivity.getLayoutInflater().inflate(R.layout.list_item_dalel_item, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        View view = viewHolder.itemView;
        final DalelItem item = dalelItems.get(i);
        TextView name = view.findViewById(R.id.name);
        name.setTextColor(mainActivity.getResources().getColor(R.color.content_text_color));
        TextView address = null;
        // Unlike DalelItem.loadView, this hides the address when it is empty. That matters here
        // because a recycled row could still show the previous item's address.
        if (!item.address.isEmpty()) {
            address = view.findViewById(R.id.address);
            address.setText(item.address);
            address.setVisibility(View.VISIBLE);
        } else
            view.findViewById(R.id.address).setVisibility(View.GONE);
        TextView type = view.findViewById(R.id.type);
        ImageView call_button = view.findViewById(R.id.call_button);
        ImageView share_button = view.findViewById(R.id.share_button);
        ImageView show_more = view.findViewById(R.id.show_more);
        name.setText(item.name);
        // Shows only type when both values match, otherwise "type - type2" with a single dash; the
        // share text uses a double dash.
        type.setText(item.type.equals(item.type2) ? item.type : item.type + " - " + item.type2);
        type.setVisibility(View.VISIBLE);
        // Listeners are replaced on every bind so they capture the item at this position, not one
        // from an earlier bind of the same holder.
        call_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new ContactDialog(mainActivity, item.getCallNumbers(), ContactDialog.type.phones);
            }
        });
        share_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mainActivity.api.share(item);
            }
        });
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mainActivity.showMore.show(item, true);
            }
        };
        show_more.setOnClickListener(onClickListener);
        view.setOnClickListener(onClickListener);

    }


    public DalelItemAdapter(List<DalelItem> dalelItems, MainActivity mainActivity) {
        this.dalelItems = dalelItems;
        this.mainActivity = mainActivity;
    }

    @Override
    public int getItemCount() {
        return dalelItems.size();
    }
}
