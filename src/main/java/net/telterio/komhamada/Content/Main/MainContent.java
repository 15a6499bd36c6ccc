/*
 * Builds the app's home screen as a fragment that lists tappable section entries, each a MainItem
 * with a title, description and icon whose click constructs and switches to that section's screen.
 * Four entries override update to show or hide a count badge from the API's notification helper.
 * The constructor inflates a list layout, adds the offers entry's view and then lets DalelTypes
 * append its own type views into the same container. onLoad plays a random-order Spruce intro
 * animation over that container and refreshes every entry in mainItems once it finishes.
 */
package net.telterio.komhamada.Content.Main;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.willowtreeapps.spruce.Spruce;
import com.willowtreeapps.spruce.animation.DefaultAnimations;
import com.willowtreeapps.spruce.sort.RandomSort;

import net.telterio.komhamada.ContactDialog;
import net.telterio.komhamada.Content.Dalel.DalelTypes;
import net.telterio.komhamada.Content.Offers.OffersTypes;
import net.telterio.komhamada.Content.Products.ProductsClasses;
import net.telterio.komhamada.Content.derbal_facebook.DerbalFacebookTypes;
import net.telterio.komhamada.Content.news.NewsTypes;
import net.telterio.komhamada.MainActivity;
import net.telterio.komhamada.R;
import net.telterio.komhamada.general.API;
import net.telterio.komhamada.general.ZFragment;
import net.telterio.komhamada.general.models.DetalidView;

public class MainContent extends ZFragment {

    /**
     * Each item gets this fragment, an Arabic title and description and a drawable; its onClick
     * builds the target section with the activity and this fragment and calls switch_to on it.
     */
    public final MainItem
            dalel = new MainItem(this, "الدليل", "أرقام تليفونات وعناوين وصفحات فيس مقسمة مع خاصية الإتصال والمشاركة", R.drawable.dalel_main) {
                @Override
                public void onClick(View view) {
                    new DalelTypes(mainActivity, MainContent.this).switch_to();
                }
            },
            news = new MainItem(this, "صوت ايتاى", "كل ما يهم أهل ايتاى أخبار - مفقودات - حوادث - شكاوى - مقالات - تهانى - وظائف - رياضة - إقتصاد - وفيات", R.drawable.news) {
                @Override
                public void onClick(View view) {
                    new NewsTypes(mainActivity, MainContent.this).switch_to();
                }

                @Override
                public void update() {
                    // The base refresh runs before the badge logic so the count badge is applied
                    // on top of whatever the default update sets.
                    super.update();

                    // The count is taken per section by passing the matching API data source, here
                    // news, to the shared notify helper.
                    int notificationcount = mainActivity.api.notify.getNotificationcount(mainActivity.api.news);

                    // A count of 3 makes the badge visible with the text "3"; 0 or any negative
                    // value hides it with GONE, so it takes no layout space.
                    if (notificationcount > 0) {
                        notification_tv.setVisibility(View.VISIBLE);
                        notification_tv.setText(notificationcount + "");
                    }

                    else
                        notification_tv.setVisibility(View.GONE);
                }
            },
            products = new MainItem(this, "مطبعة المثال", "أعلى جودة بأقل سعر - تعرف على أعمالنا فى مجال التصميم و الطباعة", R.drawable.paper) {
                @Override
                public void onClick(View view) {
                    new ProductsClasses(mainActivity, MainContent.this).switch_to();
                }

                @Override
                public void update() {
                    super.update();

                    // Same badge rule as the news entry, but counted against the products source.
                    int notificationcount = mainActivity.api.notify.getNotificationcount(mainActivity.api.products);

                    if (notificationcount > 0) {
                        notification_tv.setVisibility(View.VISIBLE);
                        notification_tv.setText(notificationcount + "");
                    } else
                        notification_tv.setVisibility(View.GONE);
                }
            },
            derbal_facebook = new MainItem(this, "المثال للتسويق الالكترونى", "شاهد بعض أعمالنا فى إدارة صفحات الفيسبوك و الإعلانات الممولة", R.drawable.derbal_fb) {
                @Override
                public void onClick(View view) {
                    new DerbalFacebookTypes(mainActivity, MainContent.this).switch_to();
                }

                @Override
                public void update() {
                    super.update();

                    // Same badge rule, counted against the derbalfacebookarticles source.
                    int notificationcount = mainActivity.api.notify.getNotificationcount(mainActivity.api.derbalfacebookarticles);

                    if (notificationcount > 0) {
                        notification_tv.setVisibility(View.VISIBLE);
                        notification_tv.setText(notificationcount + "");
                    } else
                        notification_tv.setVisibility(View.GONE);
                }
            },
            offers = new MainItem(this, "صوت كوم حماده", "أول مصدر لآخر خبر", R.drawable.products) {
                @Override
                public void onClick(View view) {
                    new OffersTypes(mainActivity, MainContent.this).switch_to();
                }

                @Override
                public void update() {
                    super.update();

                    // Same badge rule, counted against the offers source.
                    int notificationcount = mainActivity.api.notify.getNotificationcount(mainActivity.api.offers);

                    if (notificationcount > 0) {
                        notification_tv.setVisibility(View.VISIBLE);
                        notification_tv.setText(notificationcount + "");
                    } else
                        notification_tv.setVisibility(View.GONE);
                }
            },
            callUs = new MainItem(this, "إتصل بنا", "تواصل مع إدارة الدليل على أرقامنا" + DetalidView.new_line + "0450000000 - 01000000000 - 01100000000 " + DetalidView.new_line + "أو شرفنا بزيارة صفحتنا على الفيس", R.drawable.call_us) {
                @Override
                public void onClick(View view) {
                    // Opens the contact dialog with a one-element number array in phones mode
                    // instead of switching to another screen.
                    new ContactDialog(mainActivity, new String[]{"0450000000ّ"}, ContactDialog.type.phones);
                }
            };

    /**
     * Field initializers run in textual order, so this array must stay below the item fields;
     * placed above them it would hold nulls and onLoad's update loop would fail. Its order is the
     * order in which updates run.
     */
    MainItem[] mainItems = {
            offers, dalel, news, derbal_facebook, products, callUs
    };

    public MainContent(MainActivity mainActivity) {
        // Instance field initializers run right after this super call, so every MainItem already
        // exists when the view is set and filled below.
        super(mainActivity, API.app_name, null);
        setView(R.layout.content_list_layout);

        // Only the offers entry's view is added here; the rest of the container's rows come from
        // createDalilTypesView with this fragment and container.
        getView().addView(offers.view);

        DalelTypes.createDalilTypesView(mainActivity, this, getView(), true);
    }

    @Override
    public void onLoad() {
        // Spruce animates the container's children in a random order, 50 ms apart, each with a 400
        // ms shrink animation.
        new Spruce.SpruceBuilder(getView())
                .sortWith(new RandomSort(50))
                .animateWith(DefaultAnimations.shrinkAnimator(getView(), 400))
                .start().addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                // Badges are refreshed only after the whole intro animation ends, so counts appear
                // once the entries have settled.
                for (MainItem cur_item : mainItems) {
                    cur_item.update();
                }

            }
        });
    }

    @Override
    public String getSubTitle() {
        return "ماتسألش حد على رقم تليفون تانى";
    }
}
