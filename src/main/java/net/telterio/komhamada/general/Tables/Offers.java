/*
 * Keeps a local SQLite copy of offers and reads it back as Offer objects. handleData takes a JSON
 * array and inserts or updates each item by id, while getAllData, getData and getbyid turn cursor
 * rows into Offer objects through read. Only newly inserted items raise an item_updated
 * notification; updates to existing rows stay silent.
 */
package net.telterio.komhamada.general.Tables;

import android.database.Cursor;

import java.util.ArrayList;

import net.telterio.komhamada.Content.Offers.Offer;
import net.telterio.komhamada.general.SQL.Cache.JsonConnector.ProgressListner;
import net.telterio.komhamada.general.SQL.Cache.JsonConnector.Updatable_Table;
import net.telterio.komhamada.general.SQL.DBMS.SQLHelper;
import net.telterio.komhamada.general.SQL.DTable;
import net.telterio.komhamada.general.SQL.JColumn.JColumn;
import net.telterio.komhamada.general.SQL.JColumn.Key;
import net.telterio.komhamada.general.SQL.SqlTail.Tail;

import org.json.JSONArray;
import org.json.JSONObject;

public class Offers extends DTable implements Updatable_Table {
    /**
     * The second argument of each column matches its position in the CREATE TABLE statement, from
     * id 0 through modified 6. read uses these indexes to pick cursor columns, so adding or
     * reordering a column means changing both places.
     */
    public JColumn id = new JColumn("id",0);
    public JColumn title = new JColumn("title",1);
    public JColumn content = new JColumn("content",2);
    public JColumn image_file_name = new JColumn("image_file_name",3);
    public JColumn type = new JColumn("type",4);
    public JColumn type2 = new JColumn("type2",5);

    public JColumn modified = new JColumn("modified",6);


    public Offers(SQLHelper helper) {
        super(helper,"offers");
        CreateTable();
    }

    public ArrayList<Offer> getAllData()
    {
        ArrayList<Offer> list = new ArrayList<>();


        // Rows come back newest modified first, and an empty table gives an empty list rather than
        // null.
        Cursor c = SelectAllData(new Tail().OrderDescBy(modified));

        while (c.moveToNext())
        {
            list.add(read(c));
        }
        c.close();

        return  list;
    }

    public ArrayList<Offer> getData(String type_v,String type2_v)
    {
        ArrayList<Offer> list = new ArrayList<>();


        // Both keys go into one Tail, so only rows matching type_v and type2_v together are
        // returned.
        Tail tail = new Tail(type.GetKey(type_v),type2.GetKey(type2_v)).OrderDescBy(modified);

        Cursor c = SelectAllData(tail);

        while (c.moveToNext())
        {
            list.add(read(c));
        }
        c.close();

        return  list;
    }

    @Override
    public String get_table_name() {
        return TableName;
    }

    @Override
    public void handleData(JSONArray data,float base_loc,float inc_loc,ProgressListner listner) throws Exception {
        int l = data.length();
        for (int i = 0; i < l; i++) {
            JSONObject item = data.getJSONObject(i);
            Key id_key = id.GetKey(item);
            Tail t = new Tail(id_key);
            // The id alone decides between update and insert. An existing row has every other
            // column overwritten.
            if (selectExists(t)) {
                UpdateRow(t,title.GetKey(item),content.GetKey(item),image_file_name.GetKey(item),type2.GetKey(item),type.GetKey(item),modified.GetKey(item));
            } else {
                AddRow(id_key,title.GetKey(item),content.GetKey(item),image_file_name.GetKey(item),type2.GetKey(item),type.GetKey(item),modified.GetKey(item));
                // This fires only for new offers, with type, type2 and id read straight from the
                // JSON item. A missing field throws, and nothing here catches it, so the rest of
                // the array is not processed.
                Helper.mainActivity.api.notify.item_updated(this,item.getString(type.Name),item.getString(type2.Name),true,item.getInt(id.Name));
            }
            // Progress for item i is base_loc + i * inc_loc and is sent after the item is stored.
            // For example, base 0.5 and step 0.1 give 0.5, 0.6 and 0.7 for three items.
            listner.onProgress(getTaskName(),base_loc + i * inc_loc);
        }
    }

    public Offer getbyid(long row_id) {
        Cursor c = SelectAllData(new Tail(id.GetKey(row_id)));
        Offer offer = c.moveToNext() ? read(c) : null;
        c.close();
        return offer;
    }

    Offer read(Cursor c) {
        // The modified column is used only for ordering and is not copied into the Offer.
        Offer offer = new Offer();
        offer.id = c.getInt(id.index);
        offer.title= c.getString(title.index);
        offer.content= c.getString(content.index);
        offer.type= c.getString(type.index);
        offer.type2= c.getString(type2.index);
        offer.image_file_name= c.getString(image_file_name.index);
        return offer;
    }

    @Override
    public boolean uses_modified_var() {
        return true;
    }


    @Override
    public String GetCreateTableStatement(SQLHelper helper) {
        String code =
                "CREATE TABLE offers (" +
                        "    id              INTEGER PRIMARY KEY UNIQUE NOT NULL," +
                        "    title           VARCHAR (255)," +
                        "    content         text ," +
                        "    image_file_name VARCHAR (250), " +
                        "    type             VARCHAR (100)," +
                        "    type2            VARCHAR (100)," +
                        "    modified        TIMESTAMP DEFAULT CURRENT_TIMESTAMP );";
        return code;
    }

    @Override
    public String getTaskName() {
        return "تهيئة العروض والخصومات ...";
    }
}
