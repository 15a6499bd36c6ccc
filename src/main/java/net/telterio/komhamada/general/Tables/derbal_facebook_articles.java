/*
 * Stores articles from a JSON feed in the articles table and reads them back as Article objects
 * filtered by type. handleData upserts each item by id, passing jsonToKeyPairs the item together
 * with the column objects to take from it, and notifies only for inserted rows. getData and
 * getbyid map cursor rows through read.
 */
package net.telterio.komhamada.general.Tables;

import android.database.Cursor;

import java.util.ArrayList;

import net.telterio.komhamada.Content.derbal_facebook.Article;
import net.telterio.komhamada.general.SQL.Cache.JsonConnector.ProgressListner;
import net.telterio.komhamada.general.SQL.Cache.JsonConnector.Updatable_Table;
import net.telterio.komhamada.general.SQL.DBMS.SQLHelper;
import net.telterio.komhamada.general.SQL.DTable;
import net.telterio.komhamada.general.SQL.JColumn.JColumn;
import net.telterio.komhamada.general.SQL.SqlTail.Tail;

import org.json.JSONArray;
import org.json.JSONObject;

public class derbal_facebook_articles extends DTable implements Updatable_Table {
    /**
     * Positions 0 to 5 follow the CREATE TABLE column order, and read uses them to find each
     * cursor column.
     */
    public JColumn id = new JColumn("id",0);
    public JColumn title = new JColumn("title",1);
    public JColumn content = new JColumn("content",2);
    public JColumn image_file_name = new JColumn("image_file_name",3);
    public JColumn type = new JColumn("type",4);

    public JColumn modified = new JColumn("modified",5);


    public derbal_facebook_articles(SQLHelper helper) {
        super(helper,"articles");
        CreateTable();
    }


    public ArrayList<Article> getData(String type_v)
    {
        ArrayList<Article> list = new ArrayList<>();

        // Only rows of the given type are returned, newest modified first; no match gives an empty
        // list.
        Tail defaultTail = new Tail(type.GetKey(type_v)).OrderDescBy(modified);
        Cursor c = SelectAllData(defaultTail);

        while (c.moveToNext())
        {
            list.add(read(c));
        }
        c.close();
        return  list;
    }



    public Article getbyid(long row_id) {
        Cursor c = SelectAllData(new Tail(id.GetKey(row_id)));
        // The result is null when no row has this id. The cursor is closed either way.
        Article a = c.moveToNext() ? read(c) : null;
        c.close();
        return a;
    }

    Article read(Cursor c) {
        Article a = new Article();
        // Only title, content, image_file_name and type are copied; id and modified are not read
        // into the Article.
        a.title = c.getString(title.index);
        a.content = c.getString(content.index);
        a.image_file_name = c.getString(image_file_name.index);
        a.type = c.getString(type.index);
        return a;
    }

    @Override
    public String get_table_name() {
        return TableName;
    }

    @Override
    public void handleData(JSONArray data, float base_loc, float inc_loc, ProgressListner listener) throws Exception {
        int l = data.length();
        for (int i = 0; i < l; i++) {
            JSONObject item = data.getJSONObject(i);
            Tail t = new Tail(id.GetKey(item));
            if (selectExists(t)) {
                // The update list leaves out id because id is the match key. The insert below
                // includes it, so the new row takes the id from the item.
                UpdateRow(t,jsonToKeyPairs(item,title,content,image_file_name,type,modified));
            } else {
                AddRow(jsonToKeyPairs(item,id,title,content,image_file_name,type,modified));
                // Articles have a single category, so the second slot is an empty string. type and
                // id must be in the item, or the exception ends the whole batch.
                Helper.mainActivity.api.notify.item_updated(this,item.getString(type.Name),"",true,item.getInt(id.Name));
            }
            // Progress is base_loc + inc_loc * i. For example, 0.2 and 0.05 give 0.2, 0.25 and 0.3
            // for the first three items.
            listener.onProgress(getTaskName(),base_loc + inc_loc * i);
        }
    }

    @Override
    public boolean uses_modified_var() {
        return true;
    }

    @Override
    public String GetCreateTableStatement(SQLHelper helper) {
        String code =
                "CREATE TABLE articles (" +
                        "    id              INTEGER PRIMARY KEY UNIQUE NOT NULL," +
                        "    title           VARCHAR (255)," +
                        "    content         text ," +
                        "    image_file_name VARCHAR (250), " +
                        "    type            VARCHAR (100)," +
                        "    modified        TIMESTAMP DEFAULT CURRENT_TIMESTAMP );";
        return code;
    }

    @Override
    public String getTaskName() {
        return "تهيئة الدليل ...";
    }


}
