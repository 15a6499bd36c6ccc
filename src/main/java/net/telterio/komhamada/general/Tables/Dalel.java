/*
 * Keeps the local "dalel" directory table, reads it back as DalelItem lists and merges downloaded
 * rows into it. The JColumn indices follow the column order of the CREATE TABLE statement, and
 * read uses those indices directly on the cursor. handleData inserts or updates each row by id and
 * reports progress as it goes. Because uses_modified_var returns true, Update_Sql_Tables_Task asks
 * the server only for rows newer than the last stored stamp.
 */
package net.telterio.komhamada.general.Tables;

import android.database.Cursor;

import java.util.ArrayList;

import net.telterio.komhamada.Content.Dalel.DalelItem;
import net.telterio.komhamada.general.SQL.Cache.JsonConnector.ProgressListner;
import net.telterio.komhamada.general.SQL.Cache.JsonConnector.Updatable_Table;
import net.telterio.komhamada.general.SQL.DBMS.SQLHelper;
import net.telterio.komhamada.general.SQL.DTable;
import net.telterio.komhamada.general.SQL.JColumn.JColumn;
import net.telterio.komhamada.general.SQL.SqlTail.Tail;

import org.json.JSONArray;
import org.json.JSONObject;

public class Dalel extends DTable implements Updatable_Table {
    /**
     * The second argument is the cursor index, 0 to 12, matching the order of the columns in
     * GetCreateTableStatement; a column added out of order would make read pick up the wrong
     * values.
     */
    JColumn id = new JColumn("id", 0);
    JColumn name = new JColumn("name", 1);
    JColumn address = new JColumn("address", 2);
    JColumn content = new JColumn("content", 3);
    JColumn phone1 = new JColumn("phone1", 4);
    JColumn phone2 = new JColumn("phone2", 5);
    JColumn phone3 = new JColumn("phone3", 6);
    JColumn website = new JColumn("website", 7);
    JColumn facebook = new JColumn("facebook", 8);
    JColumn image_file_name = new JColumn("image_file_name", 9);
    public JColumn type = new JColumn("type", 10);
    public JColumn type2 = new JColumn("type2", 11);
    JColumn modified = new JColumn("modified", 12);

    public Dalel(SQLHelper helper) {
        super(helper, "dalel");
        // Runs on every construction, so GetCreateTableStatement has to be usable whether or not
        // the table already exists.
        CreateTable();
    }

    public ArrayList<DalelItem> getData(String type_v, String type2_v) {
        // Filters on both type and type2 together and sorts by name, which is how a sub-type's
        // item list is built.
        return read(SelectAllData(new Tail(type.GetKey(type_v), type2.GetKey(type2_v)).OrderBy(name)));
    }

    public ArrayList<DalelItem> getAllData() {
        return read(SelectAllData(new Tail().OrderBy(name)));
    }

    /**
     * Reads every remaining row and then closes the cursor, so callers must not use the cursor
     * afterwards.
     */
    ArrayList<DalelItem> read(Cursor c) {
        ArrayList<DalelItem> list = new ArrayList<>();
        while (c.moveToNext()) {
            DalelItem item = new DalelItem();
            item.id = c.getInt(id.index);
            item.name = text(c, name);
            item.address = text(c, address);
            item.content = text(c, content);
            item.phone1 = text(c, phone1);
            item.phone2 = text(c, phone2);
            item.phone3 = text(c, phone3);
            item.website = text(c, website);
            item.facebook = text(c, facebook);
            item.image_file_name = text(c, image_file_name);
            item.type = text(c, type);
            item.type2 = text(c, type2);
            list.add(item);
        }
        c.close();
        return list;
    }

    // DalelItem calls isEmpty on its texts: never null
    static String text(Cursor c, JColumn column) {
        String s = c.getString(column.index);
        return s == null ? "" : s;
    }

    @Override
    public void handleData(JSONArray data, float base_loc, float inc_loc, ProgressListner listner) throws Exception {
        // For each row, looks up its id; an existing row is updated with every column except id,
        // and a new row is inserted with id included.
        int l = data.length();
        for (int i = 0; i < l; i++) {
            JSONObject item = data.getJSONObject(i);
            Tail t = new Tail(id.GetKey(item));
            if (selectExists(t))
                UpdateRow(t, jsonToKeyPairs(item, name, address, content, phone1, phone2, phone3, website, facebook, image_file_name, type, type2, modified));
            else
                AddRow(jsonToKeyPairs(item, id, name, address, content, phone1, phone2, phone3, website, facebook, image_file_name, type, type2, modified));
            // With base 0 and a step of 1/200 for a 200-row array, row 100 reports 0.5.
            listner.onProgress(getTaskName(), base_loc + i * inc_loc);
        }
    }

    @Override
    public String get_table_name() {
        // A plain name with no "://", so the update task builds the get_table.php URL from it and
        // also keys the stamp variable with it.
        return TableName;
    }

    @Override
    public boolean uses_modified_var() {
        return true;
    }

    @Override
    public String GetCreateTableStatement(SQLHelper helper) {
        // modified defaults to the current time; the update task compares the server's stamps for
        // this column as strings.
        return "CREATE TABLE dalel (" +
                "    id              INTEGER PRIMARY KEY UNIQUE NOT NULL," +
                "    name            VARCHAR (255)," +
                "    address         VARCHAR (255)," +
                "    content         text ," +
                "    phone1          VARCHAR (50)," +
                "    phone2          VARCHAR (50)," +
                "    phone3          VARCHAR (50)," +
                "    website         VARCHAR (250)," +
                "    facebook        VARCHAR (250)," +
                "    image_file_name VARCHAR (250)," +
                "    type            VARCHAR (100)," +
                "    type2           VARCHAR (100)," +
                "    modified        TIMESTAMP DEFAULT CURRENT_TIMESTAMP );";
    }

    @Override
    public String getTaskName() {
        return "تهيئة الدليل ...";
    }
}
