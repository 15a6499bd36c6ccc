/*
 * Robolectric tests that drive the app through the StartApp helpers against a fresh copy of the
 * stub API data. The tests walk the directory, offers, news, products and campaign screens, then
 * compare the subtitle and the shown texts in screen order. The numbers in these lists are badge
 * counts, and an empty search box shows its hint, such as "بحث". The directory search tests both
 * the search button and the keyboard's search action. The last test checks that each back press
 * climbs one level.
 */
package net.telterio.komhamada;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import net.telterio.komhamada.Content.Main.MainContent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static java.util.Arrays.asList;
import static net.telterio.komhamada.StartApp.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class BrowsingTest {
    @Before
    public void serve_data() throws Exception {
        // Restarts the stub server for each test, so rows and notifications written by one test
        // never reach the next.
        serve();
    }

    @Test
    public void main_screen_after_the_splash() {
        // launch waits through the one-second sync and the splash, so the main screen is already
        // built when the assertions run.
        MainActivity app = launch(null);
        assertNull(app.findViewById(R.id.splash_screen));
        assertEquals("دليل كوم حماده", app.getTitle());
        // The trailing "3" is the offers badge, since the first sync counts every item as new.
        assertEquals(asList("صوت كوم حماده", "أول مصدر لآخر خبر", "3", "بحث في الدليل", "أطباء", "صيدليات"), screen(app));
    }

    @Test
    public void directory_types_sub_types_items_and_their_search_box() {
        MainActivity app = launch(null);
        click(app, "أطباء");
        assertEquals(asList("أسنان", "أطفال"), screen(app));
        click(app, "أطفال");
        assertEquals("أطباء - أطفال", subtitle(app));
        // The first text is the search box hint; a single item then shows as its name and address.
        assertEquals(asList("بحث", "د. أحمد سالم", "شارع المحطة"), screen(app));

        back(app);
        back(app);
        click(app, "صيدليات"); // a single sub type opens its items at once
        assertEquals("صيدليات", subtitle(app));
        assertEquals(asList("بحث", "صيدلية الشفاء", "الميدان", "صيدلية النور", "شارع المدرسة"), screen(app));
        ((EditText) app.findViewById(R.id.search_edit)).setText("النور");
        // The assertion follows setText with no idle, so the list filters within the setText call;
        // the typed text now replaces the hint.
        assertEquals(asList("النور", "صيدلية النور", "شارع المدرسة"), screen(app));
    }

    @Test
    public void directory_search_lists_matching_names_from_all_types() {
        MainActivity app = launch(null);
        EditText search = app.findViewById(R.id.search_text);
        search.setText("د.");
        click(app.findViewById(R.id.search_image));
        assertEquals("بحث في جميع أسماء الدليل", subtitle(app));
        // Each result shows its name, its address when it has one, and its type; "د. منى علي" has
        // no address line.
        assertEquals(asList("د.", "د. أحمد سالم", "شارع المحطة", "أطباء - أطفال", "د. منى علي", "أطباء - أسنان"), screen(app));
        RecyclerView list = (RecyclerView) ((ViewGroup) app.findViewById(R.id.search_content)).getChildAt(0);
        RecyclerView.ViewHolder reused = list.findViewHolderForAdapterPosition(0);
        // Position 0 had an address, so rebinding its holder to position 1 checks that the old
        // address is hidden rather than left in place.
        list.getAdapter().bindViewHolder(reused, 1); // a row without an address takes the row that showed one
        assertEquals(asList("د. منى علي", "أطباء - أسنان"), texts(reused.itemView));

        back(app);
        // Looked up again after back, since the test does not rely on the earlier reference.
        search = app.findViewById(R.id.search_text);
        search.setText("صيدلية");
        // The keyboard's search action starts the same search as the image; idle gives it time to
        // finish.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle(1000);
        assertEquals(asList("صيدلية", "صيدلية الشفاء", "الميدان", "صيدليات", "صيدلية النور", "شارع المدرسة", "صيدليات"), screen(app));
    }

    @Test
    public void offers_types_sub_types_items_and_search() {
        MainActivity app = launch(null);
        click(app, "صوت كوم حماده");
        // The counts are badges for new items per type, such as 2 under "عروض", which has one each
        // in "أجهزة" and "ملابس".
        assertEquals(asList("بحث في الدليل", "خصومات", "1", "عروض", "2"), screen(app));
        click(app, "عروض");
        assertEquals(asList("أجهزة", "1", "ملابس", "1"), screen(app));
        click(app, "ملابس");
        assertEquals(asList("بحث", "تخفيضات الملابس الصيفية"), screen(app));
        back(app);
        back(app);
        click(app, "خصومات");
        assertEquals("خصومات", subtitle(app));
        assertEquals(asList("بحث", "خصم الصيدلية"), screen(app));

        back(app);
        ((EditText) app.findViewById(R.id.search_text)).setText("عرض");
        click(app.findViewById(R.id.search_image));
        assertEquals("بحث في العروض والخصومات", subtitle(app));
        assertEquals(asList("عرض", "عرض الثلاجات"), screen(app));
    }

    @Test
    public void news_products_and_articles_open_from_their_main_items() {
        MainActivity app = launch(null);
        // Kept so the news, products and campaign cards can be clicked directly, whatever screen
        // is showing.
        MainContent main = (MainContent) app.current_content;
        click(main.news.view);
        assertEquals(asList("وفيات", "1", "أخبار", "2"), screen(app));
        click(app, "أخبار");
        assertEquals(asList("بحث", "رصف شارع المحطة", "2024-05-04", "افتتاح المدرسة الجديدة", "2024-05-03"), screen(app));

        click(main.products.view);
        assertEquals(asList("مطبوعات", "1", "كروت", "2"), screen(app));
        click(app, "كروت");
        assertEquals(asList("دعوات أفراح", "كروت شخصية"), screen(app));

        click(main.derbal_facebook.view);
        assertEquals(asList("تصميمات", "1", "حملات", "1"), screen(app));
        click(app, "حملات");
        assertEquals(asList("بحث", "حملة افتتاح مطعم"), screen(app));
    }

    @Test
    public void the_back_key_returns_to_each_parent_screen() {
        MainActivity app = start(null);
        // Pressed before sync so the splash is still up; the test only needs it to leave the app
        // usable.
        back(app); // during the splash: no screen yet
        sync(1000);
        click(((MainContent) app.current_content).dalel.view);
        click(app, "أطباء");
        assertEquals("الدليل", app.getTitle());
        back(app);
        assertEquals("أرقام تليفونات وعناوين", subtitle(app));
        back(app);
        click(app, "صوت كوم حماده");
        click(app, "عروض");
        click(app, "ملابس");
        back(app);
        assertEquals("عروض", subtitle(app));
        back(app);
        assertEquals("أول مصدر لآخر خبر", subtitle(app));
        back(app);
        // The main screen's subtitle, after climbing back from the offers list.
        assertEquals("ماتسألش حد على رقم تليفون تانى", subtitle(app));
    }
}
