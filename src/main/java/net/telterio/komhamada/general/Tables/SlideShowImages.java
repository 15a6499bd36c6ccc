/*
 * Stores the slide show image list in one persisted variable and turns it back into image URLs. A
 * table sync calls handleData with a JSON array and saves its first element as text.
 * getSlide_show_images_links parses that text, so it returns links only after a value has been
 * stored.
 */
package net.telterio.komhamada.general.Tables;

import net.telterio.komhamada.MainActivity;
import net.telterio.komhamada.general.API;
import net.telterio.komhamada.general.SQL.Cache.JsonConnector.ProgressListner;
import net.telterio.komhamada.general.SQL.Cache.JsonConnector.Updatable_Table;
import net.telterio.komhamada.general.SQL.Variables.Variable;
import net.telterio.komhamada.general.SQL.Variables.VariablesTableModel;

import org.json.JSONArray;
import org.json.JSONException;

public class SlideShowImages implements Updatable_Table {

    private MainActivity mainActivity;
    private Variable slide_show_images;

    public SlideShowImages(VariablesTableModel vartable)
    {
        this.mainActivity = vartable.getActivity();
        this.slide_show_images = new Variable(vartable,"Slide_show_images_xxx");
    }

    @Override
    public void handleData(JSONArray data,float base_loc,float inc_loc,ProgressListner listner) throws Exception
    {

            // Only element 0 is kept, and later reads expect it to be a JSON array of image names.
            String val = data.get(0).toString();
            slide_show_images.UpdateValue(val);
            // Reports one full step of progress, so base_loc 0.5 with inc_loc 0.1 reports 0.6.
            listner.onProgress(getTaskName(),base_loc + 1f * inc_loc);
    }



    @Override
    public String get_table_name() {
        return API.URL_Slide_show_images_getter;
    }


    @Override
    public MainActivity getActivity() {
        return mainActivity;
    }



    public String[] getSlide_show_images_links()
    {
        String[] links;
        try {
            // A stored value that doesn't parse as a JSON array returns an empty array, not an
            // exception.
            JSONArray js = new JSONArray(slide_show_images.getValue());
            int length = js.length();
            links = new String[length];
            for (int i = 0;i < length;i++){
                // Each stored name is appended to the image base URL, so "a.jpg" becomes
                // API.URL_slide_show_Images plus "a.jpg".
                links[i] = API.URL_slide_show_Images + js.getString(i);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            links = new String[0];
        }

        return links;
    }

    @Override
    public String getTaskName() {
        return "جار التهيئة ...";
    }

    @Override
    public boolean uses_modified_var() {
        return false;
    }
}
