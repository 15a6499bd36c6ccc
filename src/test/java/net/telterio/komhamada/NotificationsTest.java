/*
 * Robolectric tests for the new-item badges, notification intents, the push topic subscription and
 * the Notify table's counts. The first three run against the stub API and read counts through
 * app.api.notify after launch. The last two stop the server so the sync adds nothing, record items
 * by hand with item_updated, and trace counts by table, type and type2 through each release
 * method. One test backdates a row to check that releaseElders drops old records.
 */
package net.telterio.komhamada;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.messaging.FirebaseMessaging;

import net.telterio.komhamada.Content.Main.MainContent;
import net.telterio.komhamada.general.SQL.Variables.Variable;
import net.telterio.komhamada.general.Tables.Notify;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import static java.util.Arrays.asList;
import static net.telterio.komhamada.StartApp.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {
    @Before
    public void serve_data() throws Exception {
        serve();
    }

    @Test
    public void badges_count_new_items_and_opening_a_list_releases_them() {
        MainActivity app = launch(null);
        MainContent main = (MainContent) app.current_content;
        // 3 for offers after the first sync, counting every item as new.
        assertEquals(3, app.api.notify.getNotificationcount(app.api.offers)); // the removed offer's is released
        click(app, "صوت كوم حماده");
        click(app, "عروض");
        click(app, "ملابس");
        back(app);
        // Opening "ملابس" released its badge, while "أجهزة" still shows 1.
        assertEquals(asList("أجهزة", "1", "ملابس"), screen(app));
        back(app);
        back(app);
        // The main offers badge drops from 3 to 2 after "ملابس" is released.
        assertEquals("2", texts(main.offers.view).get(2));
        main.offers.notification_tv.setText("0");
        // Going through "0" first checks that a count of 1 after a zero still leaves the badge
        // visible.
        main.offers.notification_tv.setText("1");
        assertEquals(View.VISIBLE, main.offers.notification_tv.getVisibility());
        main.offers.notification_tv.setText(""); // empty, as a new label is
        assertEquals(View.GONE, main.offers.notification_tv.getVisibility());

        click(main.news.view);
        click(app, "أخبار");
        back(app);
        assertEquals(asList("وفيات", "1", "أخبار"), screen(app));
        click(main.products.view);
        click(app, "كروت");
        back(app);
        assertEquals(asList("مطبوعات", "1", "كروت"), screen(app));
    }

    @Test
    public void a_notification_opens_its_item_once_the_sync_is_done() {
        // The extras name the table and the item id; launch finishes the sync first, and only then
        // does the item open in the show-more panel.
        MainActivity app = launch(new Intent().putExtra("extra_notifiy_post_type", "offers").putExtra("extra_notifiy_post_id", 2));
        assertTrue(app.showMore.isShown);
        assertEquals("عرض الثلاجات", ((TextView) app.findViewById(R.id.show_more_layout_title)).getText().toString());
        // Opening the item through the notification also released its badge.
        assertEquals(0, app.api.notify.getNotificationcount(app.api.offers, "عروض", "أجهزة"));

        app = launch(new Intent().putExtra("extra_notifiy_post_type", "unknown").putExtra("extra_notifiy_post_id", 2));
        // An unknown post type leaves the panel closed.
        assertFalse(app.showMore.isShown);
    }

    @Test
    public void the_first_sync_subscribes_to_the_topic_once() {
        FirebaseMessaging.getInstance().topics.clear();
        MainActivity app = launch(null);
        assertEquals(Collections.singleton("dalelkomhamada"), FirebaseMessaging.getInstance().topics);
        // The stored variable is what stops the second launch from subscribing again.
        assertTrue(new Variable(app.api.vars, "registered_in_notifications_topic").get_boolean());
        assertEquals("تم الاشتراك في الاشعارات لذلك الهاتف بنجاح", ShadowToast.getTextOfLatestToast());

        FirebaseMessaging.getInstance().topics.clear();
        launch(null);
        assertTrue(FirebaseMessaging.getInstance().topics.isEmpty());
    }

    @Test
    public void notify_counts_by_table_type_and_type2_and_releases_each_way() throws Exception {
        // With the server stopped, the sync records nothing, so the only counts are those added
        // below.
        stop();
        MainActivity app = launch(null);
        Notify notify = app.api.notify;
        notify.item_updated(app.api.offers, "a", "b", true, 1);
        notify.item_updated(app.api.offers, "a", "c", true, 2);
        notify.item_updated(app.api.offers, "d", "c", true, 3);
        notify.item_updated(app.api.news, "a", "", true, 1);
        // Offers hold 3 records: type "a" has 2 of them (b and c), and a/b has 1; news has 1 under
        // "a".
        assertEquals(asList(3, 2, 1, 1), asList(notify.getNotificationcount(app.api.offers), notify.getNotificationcount(app.api.offers, "a"),
                notify.getNotificationcount(app.api.offers, "a", "b"), notify.getNotificationcount(app.api.news)));
        // Releases records 2 and 3, whose type2 is "c", leaving only a/b.
        notify.release_for_type_2(app.api.offers, "c");
        assertEquals(1, notify.getNotificationcount(app.api.offers));
        notify.release_for_type(app.api.offers, "a");
        // Releasing type "a" of offers leaves the news record under the same type untouched.
        assertEquals(asList(0, 1), asList(notify.getNotificationcount(app.api.offers), notify.getNotificationcount(app.api.news, "a")));
        // Releases by table name and id.
        notify.release_for_id("news", "1");
        assertEquals(0, notify.getNotificationcount(app.api.news));
    }

    @Test
    public void notify_drops_what_was_recorded_over_seven_days_ago() throws Exception {
        stop();
        MainActivity app = launch(null);
        app.api.notify.item_updated(app.api.offers, "a", "b", true, 1);
        app.api.notify.item_updated(app.api.offers, "a", "c", true, 2);
        // The test relies on the first record made here being row_id 1, which holds because the
        // stopped server left the table empty.
        app.api.sqlHelper.getWritableDatabase().execSQL("update notifications set created = datetime('now', '-8 days') where row_id = 1");
        app.api.notify.releaseElders();
        assertEquals(asList(0, 1), asList(app.api.notify.getNotificationcount(app.api.offers, "a", "b"), app.api.notify.getNotificationcount(app.api.offers, "a", "c")));
    }
}
