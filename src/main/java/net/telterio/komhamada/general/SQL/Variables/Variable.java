/*
 * Stores named string settings as rows of a VariablesTableModel, one row per name, with booleans
 * kept as "true" or "false" text. Each read and write goes straight to the database, and nothing
 * is cached here.
 */
package net.telterio.komhamada.general.SQL.Variables;

import android.database.Cursor;

import net.telterio.komhamada.general.SQL.JColumn.Key;
import net.telterio.komhamada.general.SQL.SqlTail.Tail;

public class Variable {
    final VariablesTableModel table;
    final Key name;

    public Variable(VariablesTableModel table, String name) {
        this.table = table;
        this.name = table.name.GetKey(name);
    }

    // "" for a name never set
    public String getValue() {
        Cursor c = table.SelectAllData(new Tail(name));
        // Reads the value column by its fixed position 1, which matches the column order in the
        // create statement.
        String value = c.moveToNext() ? c.getString(table.value.index) : "";
        c.close();
        return value;
    }

    public void UpdateValue(String value) {
        Tail tail = new Tail(name);
        // Updates the existing row or else inserts one, since name is the primary key and can hold
        // only one row per name.
        if (table.selectExists(tail))
            table.UpdateRow(tail, table.value.GetKey(value));
        else
            table.AddRow(name, table.value.GetKey(value));
    }

    public boolean get_boolean() {
        // Only text equal to "true", ignoring case, gives true, so an unset name gives false.
        return Boolean.parseBoolean(getValue());
    }

    public void update_boolean(boolean value) {
        UpdateValue(String.valueOf(value));
    }
}
