package net.telterio.komhamada.general.SQL.Cache.JsonConnector;

import net.telterio.komhamada.MainActivity;

import org.json.JSONArray;

public interface Updatable_Table {
    void handleData(JSONArray data, float base_loc, float inc_loc, ProgressListner listner) throws Exception;

    String getTaskName();

    // the table's name on the server, or a whole URL
    String get_table_name();

    boolean uses_modified_var();

    MainActivity getActivity();
}
