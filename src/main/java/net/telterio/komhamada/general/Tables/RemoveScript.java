/*
 * Applies delete instructions that arrive as JSON: each item names a target table and a row_id,
 * and the matching row is deleted through the app's writable database. The app is then told
 * through release_for_id. It has no table of its own, so it implements Updatable_Table directly
 * rather than extending DTable.
 */
package net.telterio.komhamada.general.Tables;

import android.database.sqlite.SQLiteDatabase;

import net.telterio.komhamada.MainActivity;
import net.telterio.komhamada.general.SQL.Cache.JsonConnector.ProgressListner;
import net.telterio.komhamada.general.SQL.Cache.JsonConnector.Updatable_Table;

import org.json.JSONArray;
import org.json.JSONObject;

public class RemoveScript implements Updatable_Table {
    final MainActivity mainActivity;
    public RemoveScript(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public MainActivity getActivity() {
        return mainActivity;
    }

    @Override
    public void handleData(JSONArray data, float base_loc, float inc_loc, ProgressListner listner) throws Exception {

        SQLiteDatabase db = mainActivity.api.sqlHelper.getWritableDatabase();
        int l = data.length();
        for (int i = 0; i < l; i++)
        {
            // A bad item is printed and skipped, so one failure does not stop the loop, and
            // progress is still reported for that item.
            try {


                JSONObject itemobj = data.getJSONObject(i);

                // target is the table name and row_id is the value matched against its id column.
                // Both must be present, or getString throws into the catch below. For example, a
                // target of a"b becomes the identifier "a""b" in the statement.
                String target = itemobj.getString("target");
                String row_id = itemobj.getString("row_id");

                // table name is quoted as an identifier, the row id is bound as a parameter
                String instruction = new StringBuffer().append("delete from \"").append(target.replace("\"", "\"\"")).append("\" where id = ?;").toString();

                //ارسال التعليمة:

                db.execSQL(instruction, new Object[]{row_id});


                //ارسال الاشارة الى التطبيق:
                mainActivity.api.notify.release_for_id(target,row_id);

            } catch (Exception ex) {
                ex.printStackTrace();
            }
            listner.onProgress(getTaskName(), base_loc + i * inc_loc);
        }
    }

    @Override
    public String getTaskName() {
        return "تهيئة التطبيق";
    }

    @Override
    public String get_table_name() {
        return "remove_script";
    }

    @Override
    public boolean uses_modified_var() {
        return true;
    }
}
