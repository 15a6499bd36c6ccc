/*
 * Holds one directory entry and turns it into a list row, a detail page, share text, and lists of
 * call numbers and links. loadView builds the compact row for DalelItemsView and routes call,
 * share and show-more taps to the main activity. getView adds a section to the detail page only
 * for each non-empty field. getCallNumbers and getLinks drop empty fields, and the row, the detail
 * page and the call dialog all get their numbers from getCallNumbers. Every string field is read
 * with isEmpty or equals and no null check, so missing values must be empty strings, not null.
 */
package net.telterio.komhamada.Content.Dalel;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import net.telterio.komhamada.ContactDialog;
import net.telterio.komhamada.MainActivity;
import net.telterio.komhamada.R;
import net.telterio.komhamada.general.API;
import net.telterio.komhamada.general.ZFragment;
import net.telterio.komhamada.general.models.Contactable;
import net.telterio.komhamada.general.models.DetalidView;
import net.telterio.komhamada.show_more.Detailed_view;

public class DalelItem implements DetalidView, Contactable {
    public int id;
    public String image_file_name;
    public String name;
    public String address;
    public String content;
    public String phone1;
    public String phone2;
    public String phone3;
    public String website;
    public String facebook;
    public String type;
    public String type2;

    /**
     * Builds a row from list_item_dalel_item through the fragment's inflater. The address view is
     * filled and made visible only when the address is non-empty; otherwise it keeps the
     * visibility set in the layout. One listener opens the detail page from both the show-more
     * icon and the whole row.
     */
    View loadView(ZFragment module) {
        View view = module.inflate(R.layout.list_item_dalel_item);
        TextView name = view.findViewById(R.id.name);
        TextView address = null;
        if (! this.address.isEmpty()) {
            address = view.findViewById(R.id.address);
            address.setText(this.address);
            address.setVisibility(View.VISIBLE);
        }

        name.setTextColor(module.mainActivity.getResources().getColor(R.color.content_text_color));

        ImageView call_button = view.findViewById(R.id.call_button);
        ImageView share_button = view.findViewById(R.id.share_button);
        ImageView show_more = view.findViewById(R.id.show_more);
        name.setText(this.name);
        // Captured so the anonymous listeners below refer to this entry; inside them, "this" would
        // be the listener.
        final DalelItem item = this;
        call_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new ContactDialog(module.mainActivity, item.getCallNumbers(), ContactDialog.type.phones);
            }
        });
        share_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                module.mainActivity.api.share(item);
            }
        });
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                module.mainActivity.showMore.show(item, true);
            }
        };
        show_more.setOnClickListener(onClickListener);
        view.setOnClickListener(onClickListener);
        return view;
    }


    @Override
    public Detailed_view getView(MainActivity mainActivity) {
        // The header uses the image file name under the dalel image URL and the dalel colour.
        // Sections follow in the order address, details, phones, website, Facebook, and each one
        // is skipped when its value is empty.
        Detailed_view detailed_view = new Detailed_view(mainActivity, API.URL_dalel_Images, image_file_name, R.color.dalel);
        if(!address.isEmpty()) detailed_view.addSection("العنوان", address);
        if(!content.isEmpty()) detailed_view.addSection("التفاصيل", content);
        // The heading depends on the count: the plural heading for two or three numbers, the
        // singular one for exactly one, and no phone section when all three are empty.
        String[] callNumbers = getCallNumbers();
        if (callNumbers.length > 1)
            detailed_view.addSection("أرقام التليفونات", callNumbers);
        else if (callNumbers.length == 1)
            detailed_view.addSection("رقم التليفون", callNumbers);
        if (!website.isEmpty()) detailed_view.addSection("الموقع الإلكتروني", website);
        if (!facebook.isEmpty()) detailed_view.addSection("صفحة الفيس بوك", facebook);
        return detailed_view;
    }

    @Override
    public String getTitle() {
        return name;
    }

    @Override
    public String get_share_text() {
        // The text has the app name, then the type (only type when it equals type2, otherwise
        // "type -- type2"), then name, content and address. All three phone fields follow, so an
        // empty one becomes a blank line. Website and Facebook blocks appear only when non-empty.
        // new_line is not declared in this class, so it comes from one of the implemented
        // interfaces.
        return new StringBuffer(API.app_name + new_line + new_line)
                .append((type.equals(type2) ? type : type + " -- " + type2) + new_line)
                .append(name + new_line + new_line)
                .append(content + new_line + new_line)
                .append(address + new_line + new_line)
                .append("ارقام الهاتف" + new_line + phone1 + new_line + phone2 + new_line + phone3 + new_line + new_line)
                .append(website.isEmpty() ? "" : "الموقع الالكتروني : " + new_line + website + new_line + new_line)
                .append(facebook.isEmpty() ? "" : "صفحة الفيس بوك : " + new_line + facebook + new_line + new_line)
                .toString();
    }

    @Override
    public String[] getCallNumbers() {
        // Keeps the order phone1, phone2, phone3 and skips empty ones. For example, phone1 empty,
        // phone2 "A" and phone3 "B" gives ["A","B"]. length always equals the list size, so the
        // array is exactly sized.
        ArrayList<String> list = new ArrayList<>();
        int length = 0;
        if (!phone1.isEmpty()) {
            list.add(phone1);
            length++;
        }
        if (!phone2.isEmpty()) {
            list.add(phone2);
            length++;
        }
        if (!phone3.isEmpty()) {
            list.add(phone3);
            length++;
        }
        return list.toArray(new String[length]);
    }

    @Override
    public String[] getLinks() {
        // Website first, then Facebook, each only when non-empty; when both are empty the result
        // is a zero-length array.
        ArrayList<String> list = new ArrayList<>();
        int length = 0;
        if (!website.isEmpty()) {
            list.add(website);
            length++;
        }
        if (!facebook.isEmpty()) {
            list.add(facebook);
            length++;
        }
        return list.toArray(new String[length]);

    }

    @Override
    public String getWebSite() {
        return website;
    }

    @Override
    public String getFacebookLink() {
        return facebook;
    }
}
