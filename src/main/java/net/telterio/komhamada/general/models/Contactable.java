/*
 * Gives an item's phone numbers, web site and Facebook link.
 */
package net.telterio.komhamada.general.models;

public interface Contactable {
    String[] getCallNumbers();

    String getWebSite();

    String getFacebookLink();
}
