/*
 * An item with a title and text for sharing; new_line is the separator used to join lines.
 */
package net.telterio.komhamada.general.models;

public interface Shareable {
    String new_line = "\n";

    String get_share_text();

    String getTitle();
}
