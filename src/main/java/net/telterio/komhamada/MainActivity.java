/*
 * Hosts the app screen. onCreate loads a layout, forces right-to-left layout direction, and builds
 * the app bar, content container, show-more panel and API before starting the content update task.
 * The back key closes the show-more panel or defers to the current content before default
 * handling. Phone calls go through a runtime CALL_PHONE permission check whose result arrives in
 * onRequestPermissionsResult.
 */
package net.telterio.komhamada;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import net.telterio.komhamada.general.API;
import net.telterio.komhamada.general.ZFragment;
import net.telterio.komhamada.general.models.CanMakeCall;
import net.telterio.komhamada.show_more.ShowMore;

public class MainActivity extends AppCompatActivity implements CanMakeCall {
    public appBarNoScroll appBar;
    public LinearLayout content_view;
    public ShowMore showMore;
    public API api;
    public ZFragment current_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity_without_app_bar_scroll);

        // right-to-left layout
        getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);

        appBar = new appBarNoScroll(this);

        content_view = this.findViewById(R.id.content_layout);
        showMore = new ShowMore(this);
        api = new API(this);
        // Created after api because its constructor reads mainActivity.api; with the two lines
        // swapped it would read a null api.
        new UpdateContentTask(this);
    }


    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is consumed when the show-more panel is open or the current content reports it
            // handled the press; otherwise the default handling runs.
            if (showMore.isShown) {
                showMore.hide_show_more_layout();
                return true;
            } else if (current_content != null && current_content.onBack()) {
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Request code sent with the permission request and matched in onRequestPermissionsResult to
     * pick out the call permission result.
     */
    static final int call_permission_request = 25005;
    /**
     * Holds the pending number while the permission dialog is open, because the grant arrives
     * later in a separate callback.
     */
    String call_number = "";

    public void call_number(String number) {
        call_number = number;
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CALL_PHONE)
                != PackageManager.PERMISSION_GRANTED) {
            // Permission is not granted
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.CALL_PHONE)) {
                Toast.makeText(this, "من فضلك السماح للتطبيق باجراء الاتصال الهاتفي", Toast.LENGTH_LONG).show();
            }
            // request the permission, again after a refusal
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CALL_PHONE},
                    call_permission_request);
        } else {
            // The permission is already granted, so the call starts at once.
            call_the_requested_number();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // grantResults[0] belongs to the single CALL_PHONE permission requested in
            // call_number.
            case call_permission_request: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // permission was granted, make the pending call
                    call_the_requested_number();
                } else {
                    // permission denied
                    Toast.makeText(this, "من فضلك السماح للتطبيق باجراء الاتصال الهاتفي", Toast.LENGTH_LONG).show();
                }
                return;
            }

        }
    }

    /**
     * In the shown code this is reached only after a granted check or a grant result, hence the
     * suppressed lint warning; the number is appended to a tel: URI, so 0123 becomes tel:0123.
     */
    @SuppressLint("MissingPermission")
    public void call_the_requested_number() {
        Intent callIntent = new Intent(Intent.ACTION_CALL);
        callIntent.setData(Uri.parse("tel:" + call_number));
        startActivity(callIntent);
    }

}
