/*
 * Lets a screen place a phone call to the number passed in.
 */
package net.telterio.komhamada.general.models;

public interface CanMakeCall {
    void call_number(String number);
}
