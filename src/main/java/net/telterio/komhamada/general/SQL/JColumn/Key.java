/*
 * An immutable pair of column name and string value, used both for writes and for filters.
 */
package net.telterio.komhamada.general.SQL.JColumn;

public class Key {
    public final String Name;
    public final String Value;

    public Key(String name, String value) {
        this.Name = name;
        this.Value = value;
    }
}
