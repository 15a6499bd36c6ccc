/*
 * Downloads server tables as JSON arrays and passes each to its Updatable_Table, reporting
 * progress to one ProgressListner. onPreExecute starts the clock and calls onStart; doInBackground
 * then handles the tables in order, calling onMainTaskStart and onMainTaskDone around each;
 * onPostExecute reports the total time. A table that uses a modified variable is asked only for
 * rows newer than its stored stamp, and that stamp advances only after handleData returns. A
 * failing table is logged and skipped, and the loop goes on with the next one.
 */
package net.telterio.komhamada.general.SQL.Cache.JsonConnector;

import android.os.AsyncTask;

import net.telterio.komhamada.general.API;
import net.telterio.komhamada.general.SQL.Variables.Variable;

import org.json.JSONArray;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;

public class Update_Sql_Tables_Task extends AsyncTask<Updatable_Table, Void, Void> {
    final ProgressListner listner;
    long start_time;

    public Update_Sql_Tables_Task(ProgressListner listner) {
        this.listner = listner;
    }

    @Override
    protected void onPreExecute() {
        start_time = System.currentTimeMillis();
        listner.onStart();
    }

    @Override
    protected Void doInBackground(Updatable_Table... tables) {
        for (int i = 0; i < tables.length; i++) {
            Updatable_Table table = tables[i];
            long table_start = System.currentTimeMillis();
            // With 4 tables, the starts are reported at 0, 0.25, 0.5 and 0.75.
            listner.onMainTaskStart((float) i / tables.length);
            try {
                String url = table.get_table_name();
                // A plain table name becomes a get_table.php query on the API host; a value that
                // already has a scheme is used as given.
                if (!url.contains("://"))
                    url = API.hostName + "api/cache/get_table.php?table=" + url;
                Variable last_modified = null;
                String newest = "";
                if (table.uses_modified_var()) {
                    // The variable is keyed by the same value get_table_name returns, so each
                    // table keeps its own stamp.
                    last_modified = new Variable(table.getActivity().api.vars, table.get_table_name());
                    newest = last_modified.getValue();
                    url += "&modified=" + URLEncoder.encode(newest, "UTF-8");
                }
                JSONArray data = new JSONArray(download(url));
                // An empty array makes the step 1f/0, which is Infinity in float arithmetic rather
                // than an exception.
                table.handleData(data, 0, 1f / data.length(), listner);

                if (last_modified != null) {
                    // Stamps are compared as strings, so this finds the newest only while every
                    // stamp has the same fixed-width format; a row with no "modified" gives "",
                    // which never wins.
                    for (int r = 0; r < data.length(); r++) {
                        String modified = data.getJSONObject(r).optString("modified");
                        if (modified.compareTo(newest) > 0) newest = modified;
                    }
                    // If handleData throws, this line is never reached, so the next run asks again
                    // from the old stamp.
                    last_modified.UpdateValue(newest);
                }
            } catch (Exception e) {
                // skip this table: the rows cached before stay
                e.printStackTrace();
            }
            listner.onMainTaskDone(System.currentTimeMillis() - table_start);
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        listner.onDone(System.currentTimeMillis() - start_time);
    }

    static String download(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // The bytes are decoded once at the end, so a UTF-8 character split across two buffers
            // stays intact.
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return out.toString("UTF-8");
        }
    }
}
