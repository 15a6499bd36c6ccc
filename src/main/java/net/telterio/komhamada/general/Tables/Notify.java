/*
 * Records unseen items in a "notifications" table, one row per new item, holding the source
 * table's name, two type labels and the item's id. Counts and removals filter on those columns
 * through Tail. releaseElders clears rows older than a week, using the created column that SQLite
 * fills on insert. The columns carry no positions because rows are only counted or deleted here,
 * never read column by column.
 */
package net.telterio.komhamada.general.Tables;

import android.database.Cursor;

import net.telterio.komhamada.general.SQL.Cache.JsonConnector.Updatable_Table;
import net.telterio.komhamada.general.SQL.DBMS.SQLHelper;
import net.telterio.komhamada.general.SQL.DTable;
import net.telterio.komhamada.general.SQL.JColumn.JColumn;
import net.telterio.komhamada.general.SQL.SqlTail.Tail;

// the new items not seen yet, by table, type, type2 and row id
public class Notify extends DTable {
    JColumn table_name = new JColumn("table_name");
    JColumn type = new JColumn("type");
    JColumn type2 = new JColumn("type2");
    JColumn row_id = new JColumn("row_id");

    public Notify(SQLHelper helper) {
        super(helper, "notifications");
        CreateTable();
    }

    public void item_updated(Updatable_Table table, String type_v, String type2_v, boolean is_new, int id) {
        // Nothing is recorded when is_new is false, so updates to existing items raise no
        // notification.
        if (is_new)
            AddRow(table_name.GetKey(table.get_table_name()), type.GetKey(type_v), type2.GetKey(type2_v), row_id.GetKey(id));
    }

    /**
     * Each overload narrows the count further: table only, then table and type, then table, type
     * and type2.
     */
    public int getNotificationcount(Updatable_Table table) {
        return count(new Tail(table_name.GetKey(table.get_table_name())));
    }

    public int getNotificationcount(Updatable_Table table, String type_v) {
        return count(new Tail(table_name.GetKey(table.get_table_name()), type.GetKey(type_v)));
    }

    public int getNotificationcount(Updatable_Table table, String type_v, String type2_v) {
        return count(new Tail(table_name.GetKey(table.get_table_name()), type.GetKey(type_v), type2.GetKey(type2_v)));
    }

    public void release_for_type(Updatable_Table table, String type_v) {
        delete(new Tail(table_name.GetKey(table.get_table_name()), type.GetKey(type_v)));
    }

    public void release_for_type_2(Updatable_Table table, String type2_v) {
        delete(new Tail(table_name.GetKey(table.get_table_name()), type2.GetKey(type2_v)));
    }

    /**
     * Takes the table name as a string, such as the names NotificationTarget uses, rather than as
     * a table object.
     */
    public void release_for_id(String table_name_v, String row_id_v) {
        delete(new Tail(table_name.GetKey(table_name_v), row_id.GetKey(row_id_v)));
    }

    // drops what was recorded more than seven days ago
    public void releaseElders() {
        // CURRENT_TIMESTAMP and datetime('now') both give UTC text in the form "YYYY-MM-DD
        // HH:MM:SS", so comparing them as strings orders them by time.
        Helper.getWritableDatabase().delete(TableName, "created < datetime('now', '-7 days')", null);
    }

    /**
     * Counts by fetching the matching rows and reading the cursor's count.
     */
    int count(Tail tail) {
        Cursor c = SelectAllData(tail);
        int count = c.getCount();
        c.close();
        return count;
    }

    void delete(Tail tail) {
        // Every caller in this class passes a tail with keys, so the where clause here is never
        // null.
        Helper.getWritableDatabase().delete(TableName, tail.where(), tail.args());
    }

    @Override
    public String GetCreateTableStatement(SQLHelper helper) {
        return "CREATE TABLE notifications (" +
                "    id          INTEGER PRIMARY KEY AUTOINCREMENT," +
                "    table_name  VARCHAR (100)," +
                "    type        VARCHAR (100)," +
                "    type2       VARCHAR (100)," +
                "    row_id      INTEGER," +
                "    created     TIMESTAMP DEFAULT CURRENT_TIMESTAMP );";
    }
}
