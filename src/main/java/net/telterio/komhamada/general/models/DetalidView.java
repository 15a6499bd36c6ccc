/*
 * An item that builds its own detail view for the activity and exposes its call numbers and links,
 * on top of a title and share text.
 */
package net.telterio.komhamada.general.models;

import net.telterio.komhamada.MainActivity;
import net.telterio.komhamada.show_more.Detailed_view;

public interface DetalidView extends Shareable {
    Detailed_view getView(MainActivity mainActivity);

    String[] getCallNumbers();

    String[] getLinks();
}
