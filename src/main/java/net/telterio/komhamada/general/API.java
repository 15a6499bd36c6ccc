/*
 * Creates the app's shared data access objects and offers static helpers for image loading and
 * sharing. The constructor opens one SQLHelper and hands it to each table object. SlideShowImages
 * is built on the variables table rather than on the helper directly. The server URLs are static
 * strings built from hostName.
 */
package net.telterio.komhamada.general;

import android.content.Intent;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import net.telterio.komhamada.MainActivity;
import net.telterio.komhamada.R;
import net.telterio.komhamada.general.SQL.DBMS.SQLHelper;
import net.telterio.komhamada.general.SQL.Variables.VariablesTableModel;
import net.telterio.komhamada.general.Tables.Dalel;
import net.telterio.komhamada.general.Tables.News;
import net.telterio.komhamada.general.Tables.Notify;
import net.telterio.komhamada.general.Tables.Offers;
import net.telterio.komhamada.general.Tables.Products;
import net.telterio.komhamada.general.Tables.SlideShowImages;
import net.telterio.komhamada.general.Tables.derbal_facebook_articles;
import net.telterio.komhamada.general.models.Shareable;

public class API {
    public static String app_name;
    public static String google_play_link="https://play.google.com/store/apps/details?id=net.telterio.komhamada";

    /**
     * The host can be overridden through the api.host system property; the default is used
     * otherwise.
     */
    public static String hostName=System.getProperty("api.host", "https://appapi.newsportal.example/apps/cityguide/");
    /**
     * These URLs are built from hostName once, when the class loads, so changing hostName later
     * does not update them.
     */
    public static String URL_Slide_show_images_getter=hostName+"api/gallery/get_slide_show_items.php";

    public static String URL_dalel_Images=hostName+"content/images/dalel/";
    public static String URL_Products_Images=hostName+"content/images/products/";
    public static String URL_News_Images=hostName+"content/images/news/";
    public static String URL_derbal_facebook_Images=hostName+"content/images/derbal_facebook/";
    public static String URL_Offers_Images=hostName+"content/images/offers/";
    public static String URL_slide_show_Images=hostName+"content/images/slide_show/";

    MainActivity mainActivity;
    public Dalel dalel;
    public News news;
    public derbal_facebook_articles derbalfacebookarticles;
    public Products products;
    public Offers offers;
    public VariablesTableModel vars;
    public Notify notify;
    public SQLHelper sqlHelper;
    public SlideShowImages slideShowImages;

    public API(MainActivity mainActivity) {
        this.mainActivity=mainActivity;
        // The static app_name is overwritten each time an API instance is built.
        app_name=mainActivity.getString(R.string.app_name);
        // The helper is created first because every table object below is given it.
        this.sqlHelper=new SQLHelper(mainActivity, "datfsvsde");
        this.vars=new VariablesTableModel(sqlHelper,"sasadaScsVaers");
        this.dalel=new Dalel(sqlHelper);
        this.products=new Products(sqlHelper);
        this.news=new News(sqlHelper);
        this.derbalfacebookarticles=new derbal_facebook_articles(sqlHelper);
        this.offers =new Offers(sqlHelper);
        this.notify=new Notify(sqlHelper);
        // Must come after vars, which it is built on.
        this.slideShowImages=new SlideShowImages(vars);
    }

    public static void load_image_into(String image_url,ImageView imageView)
    {
        // Picasso fetches the image off the main thread and sets it on the view when it arrives.
        Picasso.get().load(image_url).into(imageView);
    }

    public void share(Shareable item)
    {
        // The share text is the item's own text, three line breaks, then the store link.
        String shareBody = item.get_share_text() +"\n\n\n" + google_play_link;
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        // The chooser dialog is titled with the item's title.
        mainActivity.startActivity(Intent.createChooser(sharingIntent, item.getTitle()));
    }
}
