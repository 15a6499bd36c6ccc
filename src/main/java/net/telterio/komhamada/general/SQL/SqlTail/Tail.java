/*
 * Builds the end of a query from equality filters joined with "and" plus an optional order clause.
 * Its text and args() must be used together, since each "?" is bound to the key value at the same
 * position.
 */
package net.telterio.komhamada.general.SQL.SqlTail;

import net.telterio.komhamada.general.SQL.JColumn.JColumn;
import net.telterio.komhamada.general.SQL.JColumn.Key;

public class Tail {
    final Key[] keys;
    String order = "";

    public Tail(Key... keys) {
        this.keys = keys;
    }

    /**
     * Each order call replaces the previous order rather than adding a second column.
     */
    public Tail OrderBy(JColumn column) {
        order = " order by " + column.Name;
        return this;
    }

    public Tail OrderDescBy(JColumn column) {
        order = " order by " + column.Name + " desc";
        return this;
    }

    // "col = ? and col2 = ?", or null without keys
    public String where() {
        if (keys.length == 0) return null;
        StringBuilder where = new StringBuilder();
        for (Key key : keys)
            where.append(where.length() == 0 ? "" : " and ").append(key.Name).append(" = ?");
        return where.toString();
    }

    public String[] args() {
        String[] args = new String[keys.length];
        for (int i = 0; i < keys.length; i++) args[i] = keys[i].Value;
        return args;
    }

    @Override
    public String toString() {
        // Gives "" when there are no keys and no order, otherwise text that starts with a space,
        // so it can be appended straight after the table name.
        return (keys.length == 0 ? "" : " where " + where()) + order;
    }
}
