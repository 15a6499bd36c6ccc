/*
 * A two-column name and value table, created from the constructor so that building the model is
 * enough to make the table exist. The column positions 0 and 1 follow the order in the create
 * statement, and Variable reads by them.
 */
package net.telterio.komhamada.general.SQL.Variables;

import net.telterio.komhamada.general.SQL.DBMS.SQLHelper;
import net.telterio.komhamada.general.SQL.DTable;
import net.telterio.komhamada.general.SQL.JColumn.JColumn;

public class VariablesTableModel extends DTable {
    final JColumn name = new JColumn("name", 0);
    final JColumn value = new JColumn("value", 1);

    public VariablesTableModel(SQLHelper helper, String tableName) {
        super(helper, tableName);
        CreateTable();
    }

    @Override
    public String GetCreateTableStatement(SQLHelper helper) {
        return "CREATE TABLE " + TableName + " (" +
                "    name  VARCHAR (250) PRIMARY KEY NOT NULL," +
                "    value text );";
    }
}
