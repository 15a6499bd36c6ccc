/*
 * Checks the startup sync from start to finish. serve() returns a directory of JSON files, and
 * each test starts or launches MainActivity before checking table row counts, progress bars,
 * recorded requests and on-screen texts. rows gives the counts in a fixed order (dalel, offers,
 * news, products, derbalfacebookarticles), so each expected list is read position by position. The
 * cases are a first load, a second start that asks only for changed rows, an offline start after
 * stop(), a table with broken JSON, and a sync that lasts longer than the splash.
 */
package net.telterio.komhamada;

import android.widget.ProgressBar;
import android.widget.TextView;

import net.telterio.komhamada.general.API;
import net.telterio.komhamada.general.Animations.autoimageslider.SliderLayout;
import net.telterio.komhamada.general.SQL.DTable;
import net.telterio.komhamada.general.SQL.SqlTail.Tail;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import static java.util.Arrays.asList;
import static net.telterio.komhamada.StartApp.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SyncTest {
    /**
     * Kept so that a test can rewrite the served files before it launches the app.
     */
    File data;

    @Before
    public void serve_data() throws Exception {
        data = serve();
    }

    static List<Integer> rows(API api) {
        List<Integer> rows = new ArrayList<>();
        // An empty Tail selects every row, so each entry is the table's full row count, in the
        // order of this array.
        for (DTable table : new DTable[]{api.dalel, api.offers, api.news, api.products, api.derbalfacebookarticles})
            rows.add(table.SelectAllData(new Tail()).getCount());
        return rows;
    }

    @Test
    public void first_start_loads_every_table_behind_the_splash() {
        MainActivity app = start(null);
        ProgressBar table = app.findViewById(R.id.progressBar), all = app.findViewById(R.id.progressBar2);
        TextView task = app.findViewById(R.id.task_tv);
        sync(1000);
        assertEquals(asList(4, 3, 3, 3, 2), rows(app.api));
        assertNull(app.api.offers.getbyid(3)); // removed by the remove script
        assertEquals(2, app.api.slideShowImages.getSlide_show_images_links().length);
        assertEquals(100, table.getProgress());
        // Integer division gives 600 / 7 = 85, not 85.7.
        assertEquals(6 * 100 / 7, all.getProgress());
        assertEquals("جار التهيئة ...", task.getText().toString());
    }

    @Test
    public void a_second_start_asks_only_for_rows_changed_since() throws Exception {
        launch(null);
        Path offers = data.toPath().resolve("offers.json");
        String rows = new String(Files.readAllBytes(offers), "UTF-8").trim();
        // Drops the closing bracket of the stored array, then appends a changed id 1 and a new id
        // 5 and closes the array again; the offer count goes from 3 to 4.
        Files.write(offers, (rows.substring(0, rows.length() - 1) + ", {\"id\": 1, \"title\": \"تخفيضات الشتاء\", \"content\": \"\", \"image_file_name\": \"1.png\", \"type\": \"عروض\", \"type2\": \"ملابس\", \"modified\": \"2024-06-01 10:00:00\"},"
                + " {\"id\": 5, \"title\": \"عرض جديد\", \"content\": \"\", \"image_file_name\": \"1.png\", \"type\": \"خصومات\", \"type2\": \"خصومات\", \"modified\": \"2024-06-02 10:00:00\"}]").getBytes("UTF-8"));
        // Cleared so that only the requests of the second launch are checked.
        requests.clear();
        MainActivity app = launch(null);
        // The modified value travels URL-encoded, with the space as "+" and each colon as "%3A".
        assertTrue(requests.toString().contains("table=offers&modified=2024-05-02+13%3A00%3A00"));
        assertEquals("عرض جديد", app.api.offers.getbyid(5).title);
        assertEquals("تخفيضات الشتاء", app.api.offers.getbyid(1).title);
        assertEquals(asList(4, 4, 3, 3, 2), rows(app.api));
    }

    @Test
    public void an_offline_start_leaves_the_splash_with_the_rows_cached_before() throws Exception {
        launch(null);
        // The second launch runs after stop(), yet it must still leave the splash and show the
        // rows that the first launch stored.
        stop();
        MainActivity app = launch(null);
        assertNull(app.findViewById(R.id.splash_screen));
        assertEquals(asList(4, 3, 3, 3, 2), rows(app.api));
        assertEquals(asList("صوت كوم حماده", "أول مصدر لآخر خبر", "3", "بحث في الدليل", "أطباء", "صيدليات"), screen(app));
    }

    @Test
    public void a_table_whose_json_is_broken_is_skipped_and_the_others_load() throws Exception {
        // Truncated JSON cannot be parsed, so news stays at 0 rows while the other four tables
        // fill as on a normal start.
        Files.write(data.toPath().resolve("news.json"), "[{\"id\": 1, \"title\":".getBytes("UTF-8"));
        MainActivity app = launch(null);
        assertEquals(asList(4, 3, 0, 3, 2), rows(app.api));
    }

    @Test
    public void a_sync_slower_than_the_splash_ends_it_all_the_same() {
        MainActivity app = start(null);
        sync(6000);
        assertNull(app.findViewById(R.id.splash_screen));
        assertEquals(asList("صوت كوم حماده", "أول مصدر لآخر خبر", "3", "بحث في الدليل", "أطباء", "صيدليات"), screen(app));
        // Two slider children, the same count as the slide links loaded on a first start.
        assertEquals(2, ((SliderLayout) app.findViewById(R.id.imageSlider)).getChildCount());
    }
}
