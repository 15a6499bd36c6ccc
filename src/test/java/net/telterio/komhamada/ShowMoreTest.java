/*
 * Robolectric tests for the show-more panel and its call, links and share buttons, each starting
 * on the children's doctors list of the stub data. The panel opens either from a row click or from
 * a row's own show_more button. Back closes the panel before it leaves the list. The call test
 * walks the CALL_PHONE permission through a refusal, a second request and a grant, then checks the
 * ACTION_CALL intent. The links and share tests check the intents started from the chosen entries.
 */
package net.telterio.komhamada;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.app.AlertDialog;
import android.view.View;

import net.telterio.komhamada.Content.Main.MainContent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static java.util.Arrays.asList;
import static net.telterio.komhamada.StartApp.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShowMoreTest {
    MainActivity app;

    @Before
    public void start() throws Exception {
        serve();
        // Each test starts on the "أطفال" list under "أطباء".
        app = launch(null);
        click(app, "أطباء");
        click(app, "أطفال");
    }

    static boolean shown(MainActivity app, int id) {
        // Looks only inside the panel, since list rows have buttons with the same ids.
        return app.findViewById(R.id.show_more_layout).findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void show_more_opens_the_item_in_the_panel_and_back_closes_it() {
        click(app, "د. أحمد سالم");
        assertTrue(app.showMore.isShown);
        assertEquals(asList("د. أحمد سالم", "العنوان", "شارع المحطة", "التفاصيل", "عيادة أطفال، من السبت إلى الخميس", "أرقام التليفونات", "0450000001\n01000000001",
                "الموقع الإلكتروني", "www.ahmed-clinic.example", "صفحة الفيس بوك", "https://facebook.example/ahmedclinic"), texts(app.findViewById(R.id.show_more_layout)));
        assertTrue(shown(app, R.id.call_button) && shown(app, R.id.links_button) && shown(app, R.id.share_button));
        // The first back closes the panel only; the second leaves the list.
        back(app);
        assertFalse(app.showMore.isShown);
        assertEquals(View.GONE, app.findViewById(R.id.show_more_layout).getVisibility());
        back(app);
        assertEquals("أطباء", subtitle(app));

        click(app, "أسنان");
        click(row(app.content_view, "د. منى علي").findViewById(R.id.show_more));
        // The links button hides for this entry, while call and share still show.
        assertTrue(shown(app, R.id.call_button) && !shown(app, R.id.links_button) && shown(app, R.id.share_button));

        back(app);
        // Two parents up from the "أسنان" list is the main content, whose news card opens the news
        // types.
        click(((MainContent) app.current_content.parent.parent).news.view);
        click(app, "وفيات");
        click(app, "وفاة الحاج محمود"); // the plain fade, with the buttons all the same
        assertTrue(app.showMore.isShown);
        assertTrue(shown(app, R.id.share_button));
    }

    @Test
    public void call_asks_for_the_permission_then_calls() {
        click(row(app.content_view, "د. أحمد سالم").findViewById(R.id.call_button));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        ShadowActivity.PermissionsRequest request = shadowOf(app).getLastRequestedPermission();
        assertEquals(asList(Manifest.permission.CALL_PHONE), asList(request.requestedPermissions));

        app.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("من فضلك السماح للتطبيق باجراء الاتصال الهاتفي", ShadowToast.getTextOfLatestToast());
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CALL_PHONE, true);
        // After one refusal the rationale flag is set, and a new click has to make a new
        // permission request.
        click(row(app.content_view, "د. أحمد سالم").findViewById(R.id.call_button)); // refused once: asked again
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        assertNotSame(request, shadowOf(app).getLastRequestedPermission());

        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        // The grant is answered with the first request's code, and the number chosen before is
        // still the one called.
        app.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:01000000001", call.getDataString());

        back(app);
        click(app, "أسنان");
        click(row(app.content_view, "د. منى علي").findViewById(R.id.call_button)); // one number: no chooser
        // The permission is already granted here, so the single number is called at once.
        assertEquals("tel:0450000002", shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void links_open_the_chosen_site_with_a_scheme() {
        click(app, "د. أحمد سالم");
        click(app.findViewById(R.id.show_more_layout).findViewById(R.id.links_button));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://www.ahmed-clinic.example", view.getDataString());
    }

    @Test
    public void share_sends_the_share_text_and_the_store_link() {
        click(((MainContent) app.current_content.parent.parent).derbal_facebook.view);
        click(app, "حملات");
        click(row(app.content_view, "حملة افتتاح مطعم").findViewById(R.id.share_button));
        Intent chooser = shadowOf(app).getNextStartedActivity();
        // The send intent travels inside the chooser intent as EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("حملة افتتاح مطعم", chooser.getStringExtra(Intent.EXTRA_TITLE));
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        // The shared text joins the app name, the source and type, the item name and its details,
        // its type, the empty fields and the store link, separated by blank lines.
        assertEquals("دليل كوم حماده\n\nالأمل للتسويق الالكترونى - حملات\n\nحملة افتتاح مطعم\n\nإدارة صفحة مطعم وإعلان ممول\n\nحملات\n\n\n\n\nhttps://play.google.com/store/apps/details?id=net.telterio.komhamada",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
