/*
 * A named column with an optional position in a select-all row, used to build Key pairs from
 * strings, numbers or JSON fields.
 */
package net.telterio.komhamada.general.SQL.JColumn;

import org.json.JSONObject;

public class JColumn {
    public final String Name;
    // the column's place in "select *"
    public final int index;

    public JColumn(String name) {
        // An index of -1 marks a column that is never read by position.
        this(name, -1);
    }

    public JColumn(String name, int index) {
        this.Name = name;
        this.index = index;
    }

    public Key GetKey(String value) {
        return new Key(Name, value);
    }

    public Key GetKey(long value) {
        return new Key(Name, String.valueOf(value));
    }

    /**
     * isNull is true for both a missing field and JSON null, so either case becomes a null value
     * rather than the text "null".
     */
    public Key GetKey(JSONObject item) {
        return new Key(Name, item.isNull(Name) ? null : item.optString(Name));
    }
}
