/*
 * Mirrors product records from a JSON feed into the products table and reads them back as Product
 * objects. handleData upserts each item by id and notifies only for new rows. getData lists one
 * product class newest first, and getbyid fetches a single row. Cursor values are read by fixed
 * positions 0 to 7, which follow the column order of the CREATE TABLE statement below.
 */
package net.telterio.komhamada.general.Tables;

import android.database.Cursor;

import java.util.ArrayList;

import net.telterio.komhamada.Content.Products.Product;
import net.telterio.komhamada.general.SQL.Cache.JsonConnector.ProgressListner;
import net.telterio.komhamada.general.SQL.Cache.JsonConnector.Updatable_Table;
import net.telterio.komhamada.general.SQL.DBMS.SQLHelper;
import net.telterio.komhamada.general.SQL.DTable;
import net.telterio.komhamada.general.SQL.JColumn.JColumn;
import net.telterio.komhamada.general.SQL.SqlTail.Tail;

import org.json.JSONArray;
import org.json.JSONObject;

public class Products extends DTable implements Updatable_Table {
     /**
      * These columns carry no position. getData and getbyid read the cursor by hard-coded
      * positions instead, so those positions must follow the CREATE TABLE order.
      */
     JColumn id = new JColumn("id");

     JColumn title = new JColumn("title");
     JColumn description = new JColumn("description");
     JColumn resolution = new JColumn("resolution");
    public JColumn product_class = new JColumn("product_class");
     JColumn image_file_name= new JColumn("image_file_name");

    public JColumn is_new= new JColumn("is_new");
     JColumn is_offer= new JColumn("is_offer");

    public JColumn modified = new JColumn("modified");


    public Products(SQLHelper helper) {
        super(helper,"products");
        CreateTable();
    }

    public ArrayList<Product> getData(String product_cls)
    {
        ArrayList<Product> list = new ArrayList<>();

        // Only rows whose product_class equals product_cls are returned, newest modified first.
        Tail defaultTail = new Tail(product_class.GetKey(product_cls)).OrderDescBy(modified);

        Cursor c = SelectAllData(defaultTail);

        while (c.moveToNext())
        {
            Product product = new Product();


            // Positions 0 to 7 run from id through is_offer. modified, at position 8, is used only
            // for ordering and is not copied.
            product.id =  c.getInt(0);
            product.title = c.getString(1);
            product.description = c.getString(2);
            product.resolution = c.getString(3);
            product.product_class = c.getString(4);
            product.image_file_name = c.getString(5);
            // Boolean.parseBoolean gives true only for the text "true" in any letter case; any
            // other stored text, or null, gives false.
            product.is_new = Boolean.parseBoolean(c.getString(6));
            product.is_offer = Boolean.parseBoolean(c.getString(7));

            
            list.add(product);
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

            Tail t = new Tail(id.GetKey(item));
            if (selectExists(t)) {

                // The id from the JSON item serves only as the match key. Every other column,
                // including is_new and is_offer, is overwritten with the item's values.
                UpdateRow(t,
                        title.GetKey(item),
                        description.GetKey(item),
                        resolution.GetKey(item),
                        product_class.GetKey(item),
                        image_file_name.GetKey(item),
                        is_new.GetKey(item),
                        is_offer.GetKey(item),
                        modified.GetKey(item));

            } else {
                AddRow(id.GetKey(item),
                        title.GetKey(item),
                        description.GetKey(item),
                        resolution.GetKey(item),
                        product_class.GetKey(item),
                        image_file_name.GetKey(item),
                        is_new.GetKey(item),
                        is_offer.GetKey(item),
                        modified.GetKey(item));
                // Products have no second category, so an empty string fills that slot of the
                // notification. product_class and id must be present in the item, or the exception
                // ends the loop.
                Helper.mainActivity.api.notify.item_updated(this,item.getString(product_class.Name),"",true,item.getInt(id.Name));
            }
            // Progress follows the same formula as the other tables: base_loc plus i steps of
            // inc_loc, sent after the item is stored.
            listner.onProgress(getTaskName(),base_loc + i * inc_loc);
        }
    }

    public Product getbyid(long row_id) {
        Cursor c = SelectAllData(new Tail(id.GetKey(row_id)));
        // The cursor is closed on both the found and the not-found paths. A null result means no
        // row has this id.
        if (c.moveToNext()) {

            Product product = new Product();

            product.id =  c.getInt(0);
            product.title = c.getString(1);
            product.description = c.getString(2);
            product.resolution = c.getString(3);
            product.product_class = c.getString(4);
            product.image_file_name = c.getString(5);
            product.is_new = Boolean.parseBoolean(c.getString(6));
            product.is_offer = Boolean.parseBoolean(c.getString(7));
            c.close();
            return product;
        }
        c.close();
        return null;
    }

    @Override
    public boolean uses_modified_var() {
        return true;
    }

    @Override
    public String GetCreateTableStatement(SQLHelper helper) {
        String code =       "CREATE TABLE products (" +
                "    id              INTEGER PRIMARY KEY UNIQUE NOT NULL," +
                "    title           VARCHAR (150)," +
                "    description     VARCHAR (2048)," +
                "    resolution      VARCHAR (50)," +
                "    product_class   VARCHAR (50)," +
                "    image_file_name VARCHAR (250)," +
                "    is_new          BOOLEAN," +
                "    is_offer        BOOLEAN, " +
                "    modified        TIMESTAMP DEFAULT CURRENT_TIMESTAMP );";
        return code;
    }

    @Override
    public String getTaskName() {
        return "تهيئة الدليل ...";
    }
}
