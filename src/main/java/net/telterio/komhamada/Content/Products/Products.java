/*
 * Shows the products of one class as a list of rows. The constructor does all the work. It fetches
 * the class's products from mainActivity.api.products once and inflates one row per product, with
 * its image, title, share button and show-more handler. Because nothing is rebuilt later, the list
 * shows the data as it was when the fragment was created. Notifications for the class are released
 * after the rows are built, and getSubTitle shows the class name under the parent's title.
 */
package net.telterio.komhamada.Content.Products;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import net.telterio.komhamada.MainActivity;
import net.telterio.komhamada.R;
import net.telterio.komhamada.general.API;
import net.telterio.komhamada.general.ZFragment;

public class Products extends ZFragment {

    final String product_class; // same as type
    ArrayList<Product> data;

    public Products(final MainActivity mainActivity, ZFragment parent, String product_class) {
        super(mainActivity, parent.getTitle(), parent);

        this.product_class = product_class;
        setView(R.layout.content_list_layout);


        // The class name passed in is the key for getData. An empty result shows a placeholder
        // instead of any rows.
        data = mainActivity.api.products.getData(product_class);

        if(data.isEmpty())
            getView().addView(get_nothing_here_view("سيأتي قريبا ..."));

        else
        {
            for(final Product item : data)
            {
                View view = inflate(R.layout.list_item_article);
                TextView title_view = view.findViewById(R.id.title);
                ImageView image_view = view.findViewById(R.id.imageView);
                API.load_image_into(API.URL_Products_Images + item.image_file_name,image_view);
                title_view.setTextColor(mainActivity.getResources().getColor(R.color.content_text_color));
                ImageView share_button_view = view.findViewById(R.id.share_button);
                ImageView show_more_view = view.findViewById(R.id.show_more);

                title_view.setText(item.title);

                share_button_view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mainActivity.api.share(item);
                    }
                });
                // One listener is shared by the show-more icon and the whole row, so tapping
                // either opens the same detail view with the second argument true.
                View.OnClickListener show_more = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mainActivity.showMore.show(item,true);
                    }
                };

                show_more_view.setOnClickListener(show_more);
                view.setOnClickListener(show_more);
                getView().addView(view);
            }

            // This runs only in the non-empty branch, so a class with no products keeps its
            // notification count.
            mainActivity.api.notify.release_for_type(mainActivity.api.products,product_class);
        }

    }

    @Override
    public String getSubTitle() {
        return product_class;
    }
}
