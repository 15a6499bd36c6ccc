/*
 * Runs the fixed app bar: an image slider sized from the screen width, and a title block with
 * title, subtitle and icon. on_app_loaded measures the window and sizes the slider.
 * initImage_slider fills the slider with server slide links or, when there are none, with four
 * bundled drawables. change_title updates the bar text and the activity title. The constructor
 * looks up all views once, so the activity's layout must already be set when this object is
 * created.
 */
package net.telterio.komhamada;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.telterio.komhamada.general.Animations.autoimageslider.SliderLayout;
import net.telterio.komhamada.general.Animations.autoimageslider.SliderView;
import net.telterio.komhamada.show_more.PhotoFullPopupWindow;

public class appBarNoScroll {
    final MainActivity mainActivity;
    final SliderLayout sliderLayout;
    final View bound_title;
    final TextView bound_title_tv;
    final TextView bound_sub_title_tv;
    final ImageView title_icon;
    final LinearLayout.LayoutParams title_icon_Params;
    /**
     * Top edge of the decor view's visible display frame; it stays zero until setup_app_bar runs.
     */
    int statusBarHeight;


    public appBarNoScroll(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
        sliderLayout = mainActivity.findViewById(R.id.imageSlider);
        bound_title = mainActivity.findViewById(R.id.bound_title);
        bound_title_tv = bound_title.findViewById(R.id.bound_title_text_v);
        bound_sub_title_tv = bound_title.findViewById(R.id.bound_sub_title);

        title_icon = bound_title.findViewById(R.id.title_icon);
        title_icon_Params = (LinearLayout.LayoutParams) title_icon.getLayoutParams();
    }


    public void on_app_loaded() {
        setup_app_bar();

    }

    private void setup_app_bar() {
        Rect rectangle = new Rect();
        Window window = mainActivity.getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
        statusBarHeight = rectangle.top;
        Point size = new Point();
        mainActivity.getWindowManager().getDefaultDisplay().getSize(size);

        // The slider height is a fixed fraction of the screen width, rounded. For example, a width
        // of 720 px gives 365 px.
        int heigth = Math.round((float) (size.x * 0.50694444444444444444444444444445));
        sliderLayout.init_for_dalel_app_not_scrolling_appbar(heigth);
    }

    public void initImage_slider(){
        // Existing slides are removed first so that repeated calls do not add slides on top of old
        // ones.
        sliderLayout.removeAllViews();
        SliderLayout.Animations anim;
        // Picks a random indicator animation on each call. The index stays below the array length
        // because Math.random() is below 1.
        anim = SliderLayout.Animations.values()[(int) (Math.random() * SliderLayout.Animations.values().length)];
        sliderLayout.setIndicatorAnimation(anim);
        sliderLayout.setScrollTimeInSec(5);
        String[] slide_show_images_links = mainActivity.api.slideShowImages.getSlide_show_images_links();

        int[] imgs;
        // Server links are used when there are any; otherwise the four bundled slides are used.
        if (slide_show_images_links.length != 0) {
            for (final String slide_show_images_link : slide_show_images_links) {
                SliderView sliderView = new SliderView(mainActivity);
                sliderView.setImageUrl(slide_show_images_link);
                sliderView.setImageScaleType(ImageView.ScaleType.FIT_CENTER);
                sliderView.setDescription("");

                sliderView.setOnSliderClickListener(new SliderView.OnSliderClickListener() {
                    @Override
                    public void onSliderClick(SliderView sliderView) {
                        // The popup loads the image from the link, so no bitmap is passed.
                        new PhotoFullPopupWindow(mainActivity, R.layout.full_screen_image_viewer, sliderLayout, slide_show_images_link, null);

                    }
                });
                //at last add this view in your layout :
                sliderLayout.addSliderView(sliderView);

            }
        } else {
            imgs = new int[]{
                    R.drawable.slide1,
                    R.drawable.slide2,
                    R.drawable.slide3,
                    R.drawable.slide4
            };

            for (final int slide_show_images_link : imgs) {
                SliderView sliderView = new SliderView(mainActivity);
                sliderView.setImageDrawable(slide_show_images_link);
                sliderView.setImageScaleType(ImageView.ScaleType.FIT_CENTER);
                sliderView.setDescription("");

                sliderView.setOnSliderClickListener(new SliderView.OnSliderClickListener() {
                    @Override
                    public void onSliderClick(SliderView sliderView) {

                        // The bitmap is decoded only when a slide is tapped. It is passed with an
                        // empty link because bundled slides have no URL.
                        Bitmap bitmap = BitmapFactory.decodeResource(mainActivity.getResources(), slide_show_images_link);
                        new PhotoFullPopupWindow(mainActivity, R.layout.full_screen_image_viewer, sliderLayout, "", bitmap);

                    }
                });
                sliderLayout.addSliderView(sliderView);

            }
        }

    }

    /**
     * The subtitle goes only to the bar, while the title goes to both the bar and the activity.
     */
    public void change_title(String title, String subtitle) {
        bound_title_tv.setText(title);
        mainActivity.setTitle(title);
        bound_sub_title_tv.setText(subtitle);
    }
}
