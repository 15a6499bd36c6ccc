/*
 * Maps a target name to the API table that can fetch an item by id, so a notification carrying a
 * name and an id can open that item's detail panel. The fixed array holds one anonymous subclass
 * per table. get_by_name scans the array, and showMoreData fetches the item and shows it through
 * the activity.
 */
package net.telterio.komhamada.general.firebase;

import net.telterio.komhamada.MainActivity;
import net.telterio.komhamada.general.API;
import net.telterio.komhamada.general.models.DetalidView;

// the tables whose rows a notification can open, by the name that Notify and the remove script use
public abstract class NotificationTarget {
    public final String name;

    NotificationTarget(String name) {
        this.name = name;
    }

    abstract DetalidView getbyid(API api, int id);

    static final NotificationTarget[] targets = {
            new NotificationTarget("offers") {
                DetalidView getbyid(API api, int id) {
                    return api.offers.getbyid(id);
                }
            },
            new NotificationTarget("products") {
                DetalidView getbyid(API api, int id) {
                    return api.products.getbyid(id);
                }
            },
            new NotificationTarget("articles") {
                DetalidView getbyid(API api, int id) {
                    return api.derbalfacebookarticles.getbyid(id);
                }
            },
            new NotificationTarget("news") {
                DetalidView getbyid(API api, int id) {
                    return api.news.getbyid(id);
                }
            }
    };

    public static NotificationTarget get_by_name(String name) {
        for (NotificationTarget target : targets)
            if (target.name.equals(name)) return target;
        // Returns null for a name not in the array, so callers must check the result before
        // calling showMoreData.
        return null;
    }

    public void showMoreData(int id, MainActivity mainActivity) {
        DetalidView item = getbyid(mainActivity.api, id);
        // Nothing is shown when no row has the id.
        if (item != null)
            mainActivity.showMore.show(item, true);
    }
}
