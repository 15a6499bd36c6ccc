/*
 * Robolectric tests for the main screen's image slider. With no server, the four built-in slides
 * show and open in a popup as bitmaps. After a served sync, the two server slides are fetched
 * through Picasso, and the slider advances by itself. The tap helper clicks the slide on show and
 * returns the latest popup.
 */
package net.telterio.komhamada;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.squareup.picasso.Picasso;

import net.telterio.komhamada.general.API;
import net.telterio.komhamada.general.Animations.autoimageslider.SliderLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static net.telterio.komhamada.StartApp.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SlideShowTest {
    static PopupWindow tap(SliderLayout slider) {
        click(slider.getCurrentView());
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void before_any_sync_the_built_in_slides_show_and_open_as_bitmaps() throws Exception {
        // Stopping the server makes the sync fail, so only the built-in slides exist.
        stop();
        MainActivity app = launch(null);
        SliderLayout slider = app.findViewById(R.id.imageSlider);
        assertEquals(4, slider.getChildCount());
        PopupWindow photo = tap(slider);
        assertTrue(photo.isShowing());
        assertEquals(BitmapDrawable.class, ((ImageView) photo.getContentView()).getDrawable().getClass());
        // Clicking the enlarged photo closes the popup.
        click(photo.getContentView());
        assertFalse(photo.isShowing());
    }

    @Test
    public void after_a_sync_the_server_slides_show_and_advance_by_themselves() throws Exception {
        serve();
        // Picasso's cache lives across tests, so a slide loaded earlier would skip the GET this
        // test waits for.
        for (String name : new String[]{"s1.png", "s2.png"}) Picasso.get().invalidate(API.URL_slide_show_Images + name); // loaded by earlier tests
        MainActivity app = launch(null);
        SliderLayout slider = app.findViewById(R.id.imageSlider);
        assertEquals(2, slider.getChildCount());
        // Polls the stub server's log for up to 50 × 100 ms, or 5 seconds.
        for (int i = 0; i < 50 && !requests.toString().contains("GET /content/images/slide_show/s2.png"); i++) Thread.sleep(100);
        assertTrue(requests.toString().contains("GET /content/images/slide_show/s1.png"));
        assertTrue(requests.toString().contains("GET /content/images/slide_show/s2.png"));

        int first = slider.getDisplayedChild();
        idle(5000);
        // With two slides, 5 seconds moves the slider from child 0 to 1 or from 1 to 0.
        assertEquals(1 - first, slider.getDisplayedChild());
        PopupWindow photo = tap(slider);
        assertTrue(photo.isShowing());
        ImageView image = (ImageView) photo.getContentView();
        // Picasso loads the image asynchronously, so this polls for up to 5 seconds of looper
        // time.
        for (int i = 0; i < 50 && image.getDrawable() == null; i++) idle(100);
        assertEquals("PicassoDrawable", image.getDrawable().getClass().getSimpleName()); // loaded from the slide's URL
    }
}
