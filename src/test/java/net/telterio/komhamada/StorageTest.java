/*
 * Tests the app's SQL table layer against the rows already loaded at startup. It covers filtering
 * and ordering through Tail, creating a table that already exists, JSON updates through
 * handleData, the defaults of an unset Variable, and the placeholder rows shown for empty lists.
 * The @Before method runs serve() and then launch(null), so each test starts from a freshly
 * launched app holding those rows. The helpers ids and titles turn query results into plain lists,
 * so the assertions check order as well as content.
 */
package net.telterio.komhamada;

import android.database.Cursor;
import android.widget.EditText;

import net.telterio.komhamada.Content.Products.Products;
import net.telterio.komhamada.Content.news.Article;
import net.telterio.komhamada.Content.news.NewsContent;
import net.telterio.komhamada.general.SQL.Cache.JsonConnector.ProgressListner;
import net.telterio.komhamada.general.SQL.JColumn.JColumn;
import net.telterio.komhamada.general.SQL.SqlTail.Tail;
import net.telterio.komhamada.general.SQL.Variables.Variable;
import net.telterio.komhamada.general.Tables.Offers;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import static java.util.Arrays.asList;
import static net.telterio.komhamada.StartApp.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StorageTest {
    MainActivity app;

    @Before
    public void start() throws Exception {
        serve();
        app = launch(null);
    }

    /**
     * Reads the first column of every remaining row and then closes the cursor, so a cursor passed
     * in cannot be used again afterwards.
     */
    static List<Integer> ids(Cursor c) {
        List<Integer> ids = new ArrayList<>();
        while (c.moveToNext()) ids.add(c.getInt(0));
        c.close();
        return ids;
    }

    @Test
    public void tail_builds_the_where_and_the_order() {
        Offers offers = app.api.offers;
        // With the type filter, descending modified order gives 2 then 1 and ascending gives 1
        // then 2; adding the second key narrows the result to 1; an empty Tail returns all stored
        // offers, 4, 2, 1; and id 3 yields no row at all.
        assertEquals(asList(2, 1), ids(offers.SelectAllData(new Tail(offers.type.GetKey("عروض")).OrderDescBy(offers.modified))));
        assertEquals(asList(1, 2), ids(offers.SelectAllData(new Tail(offers.type.GetKey("عروض")).OrderBy(offers.modified))));
        assertEquals(asList(1), ids(offers.SelectAllData(new Tail(offers.type.GetKey("عروض"), offers.type2.GetKey("ملابس")))));
        assertEquals(asList(4, 2, 1), ids(offers.SelectAllData(new Tail().OrderDescBy(offers.modified))));
        assertEquals(asList(), ids(offers.SelectAllData(new Tail(offers.id.GetKey(3)))));
    }

    @Test
    public void create_table_keeps_a_table_that_is_there() {
        // Calling CreateTable on tables that already exist must keep their rows, so the offer
        // count is still 3 afterwards.
        app.api.offers.CreateTable();
        app.api.vars.CreateTable();
        assertEquals(3, app.api.offers.getAllData().size());
    }

    @Test
    public void handle_data_updates_a_known_id_and_adds_a_new_one() throws Exception {
        // The proxy handler returns null for every call, so the listener ignores progress; any
        // listener method with a primitive return type would throw on that null.
        ProgressListner quiet = (ProgressListner) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{ProgressListner.class}, (p, m, a) -> null);
        // Id 1 already exists and must take the new title, while id 9 is new and must be added.
        app.api.news.handleData(new JSONArray("[{'id': 1, 'title': 'عنوان جديد', 'content': '', 'image_file_name': '', 'type': 'أخبار', 'date': '', 'modified': '2025-01-01'},"
                + "{'id': 9, 'title': 'خبر جديد', 'content': '', 'image_file_name': '', 'type': 'أخبار', 'date': '', 'modified': '2025-01-02'}]"), 0, 0.5f, quiet);
        // Both changed rows are expected ahead of the untouched article.
        assertEquals(asList("خبر جديد", "عنوان جديد", "رصف شارع المحطة"), titles(app.api.news.getData("أخبار")));
        assertEquals(3, app.api.notify.getNotificationcount(app.api.news, "أخبار"));
    }

    static List<String> titles(List<Article> articles) {
        List<String> titles = new ArrayList<>();
        for (Article a : articles) titles.add(a.title);
        return titles;
    }

    @Test
    public void a_variable_never_set_is_empty_and_false() {
        // A name that was never stored reads back as the empty string and as false.
        Variable variable = new Variable(app.api.vars, "never_set");
        assertEquals("", variable.getValue());
        assertFalse(variable.get_boolean());
        // It is set twice so the row count at the end shows that the second update did not insert
        // a duplicate row.
        variable.update_boolean(true);
        variable.update_boolean(true);
        assertTrue(variable.get_boolean());
        assertEquals(1, app.api.vars.SelectAllData(new Tail(new JColumn("name").GetKey("never_set"))).getCount());
    }

    @Test
    public void empty_lists_show_the_nothing_here_rows() {
        // A product category with no rows shows only the "coming soon" placeholder.
        new Products(app, app.current_content, "لا شيء").switch_to();
        assertEquals(asList("سيأتي قريبا ..."), screen(app));
        new NewsContent(app, app.current_content, "أخبار").switch_to();
        ((EditText) app.findViewById(R.id.search_edit)).setText("لا يوجد");
        // A search with no match keeps the typed text and adds the no-results row.
        assertEquals(asList("لا يوجد", "عفواً لا يوجد ما تبحث عنه الان ..."), screen(app));
    }
}
