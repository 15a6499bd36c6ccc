/*
 * Acts on a contact chosen by the user: one entry is handled at once, otherwise an AlertDialog
 * list is shown and the tapped entry is handled, with phones sent to MainActivity.call_number and
 * sites opened through an ACTION_VIEW intent.
 */
package net.telterio.komhamada;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

public class ContactDialog {

    /**
     * Selects which action is taken on the chosen entry.
     */
    public enum type {
        phones,sites
    };
    public ContactDialog(final MainActivity mainActivity, final String[] contacts, final type type ){
        // An empty array also falls to the list branch and shows a dialog with no items.
        if(contacts.length == 1){
            String contact=contacts[0];
            if(type==ContactDialog.type.phones) mainActivity.call_number(contact);
            else if(type==ContactDialog.type.sites){
                if (!(contact.startsWith("http://") || contact.startsWith("https://")))
                    contact = "http://" + contact;
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(contact));
                mainActivity.startActivity(browserIntent);
            }
        }else {
            AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity);

            builder.setItems(contacts, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    // id is the tapped row's position, which indexes the same contacts array given
                    // to setItems.
                    String   contact=contacts[id];
                    if(type==ContactDialog.type.phones) mainActivity.call_number(contact);
                    else if(type==ContactDialog.type.sites){
                        if (!(contact.startsWith("http://") || contact.startsWith("https://")))
                            contact = "http://" + contact;
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(contact));
                        mainActivity.startActivity(browserIntent);
                    }
                }
            });
            // The constructor shows the dialog itself.
            builder.show();
        }
    }

}
