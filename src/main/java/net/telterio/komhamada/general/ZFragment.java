/*
 * Base class for the app's screens, each a LinearLayout that is swapped into the main activity's
 * content area. A subclass calls setView() in its constructor and supplies getSubTitle().
 * switch_to() first puts the view on screen and sets the app bar title, then calls onLoad(), which
 * subclasses extend to refill their content. onBack() returns to the parent screen, and only a
 * screen with no parent lets the activity handle back itself.
 */
package net.telterio.komhamada.general;

import android.support.annotation.LayoutRes;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.willowtreeapps.spruce.Spruce;
import com.willowtreeapps.spruce.animation.DefaultAnimations;
import com.willowtreeapps.spruce.sort.LinearSort;

import net.telterio.komhamada.MainActivity;
import net.telterio.komhamada.R;

public abstract class ZFragment {

    private LinearLayout view;
    public MainActivity mainActivity;
    /**
     * Screen that onBack() returns to; null marks a top-level screen.
     */
    public final ZFragment parent ;
    private final String title ;
    private String subTitle ;

    public ZFragment(MainActivity mainActivity, String title, ZFragment parent) {
        this.mainActivity=mainActivity;
        this.title=title;
        this.parent=parent;
    }

    public void setView(@LayoutRes int view_layout_res) {
        // The layout's root must be a LinearLayout, or the cast fails.
        this.view=(LinearLayout) inflate(view_layout_res);
    }

    public LinearLayout getView() {
        return view;
    }

    public String getTitle(){
        return this.title;
    }

    public abstract String getSubTitle();

    public boolean onBack(){
        // Returns false so the caller can handle back itself when there is no parent.
        if (this.parent==null)
            return false;
        this.parent.switch_to();
        return true;
    }

    public View get_nothing_here_view(String text){
        View row = inflate(R.layout.list_item_no_data_here);
        TextView fail_text =row.findViewById(R.id.fail_text);
        fail_text.setText(text);
        return row;
    }

    public void switch_to()
    {
        // The view is attached before onLoad() runs, so the animation's isShown() check can pass.
        replace_activity_content();
        onLoad();
    }

    void replace_activity_content()
    {
        // Records this screen as the current one before its view replaces the previous content.
        mainActivity.current_content=this;
        mainActivity.content_view.removeAllViews();
        mainActivity.content_view.addView(getView());
        mainActivity.appBar.change_title(getTitle(),getSubTitle());
    }

    public void onLoad(){
        animate_content(getView());
    }

    protected void animate_content(LinearLayout layout)
    {
        // The animation is skipped for a view that is not on screen or that has no rows.
        if(layout.isShown() && layout.getChildCount()!=0)
            new Spruce.SpruceBuilder(layout)
                    .sortWith(new LinearSort(0, false, LinearSort.Direction.TOP_TO_BOTTOM))
                    .animateWith(DefaultAnimations.shrinkAnimator(layout, 200))
                    .start();
    }

    public View inflate(@LayoutRes int res){
        // Inflates with no parent, so the layout's root gets no layout parameters from a
        // container.
        return mainActivity.getLayoutInflater().inflate(res,null);
    }

}
