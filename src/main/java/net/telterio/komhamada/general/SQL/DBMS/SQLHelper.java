/*
 * Opens a named SQLite database at schema version 1 and keeps the activity so tables can reach it.
 * Table creation is left to each table's own existence check, and upgrades do nothing, so a
 * changed create statement has no effect on a table already on disk.
 */
package net.telterio.komhamada.general.SQL.DBMS;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import net.telterio.komhamada.MainActivity;

public class SQLHelper extends SQLiteOpenHelper {
    public final MainActivity mainActivity;

    public SQLHelper(MainActivity mainActivity, String name) {
        super(mainActivity, name, null, 1);
        this.mainActivity = mainActivity;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // each DTable creates its own table
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
