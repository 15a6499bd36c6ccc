/*
 * Drives a collapsing app bar whose title block follows the scroll offset. The constructor finds
 * the views and keeps their layout params. on_app_loaded fills the image slider, then sets sizes
 * and registers this object as the offset listener. On each offset change, onOffsetChanged turns
 * the offset into a 0–1 collapse ratio. That ratio shrinks the title and subtitle text, moves the
 * title block, is passed to the background drawable and scales the icon. The layout-change
 * listener on the title block reads last_title_top_padding, which onOffsetChanged writes, so the
 * two share that value.
 */
package net.telterio.komhamada;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import net.telterio.komhamada.general.Animations.autoimageslider.SliderLayout;
import net.telterio.komhamada.general.Animations.autoimageslider.SliderView;
import net.telterio.komhamada.show_more.PhotoFullPopupWindow;

public class AppBar implements AppBarLayout.OnOffsetChangedListener {
    final MainActivity mainActivity;
    final CollapsingToolbarLayout collapsingToolbarLayout;
    final View app_bar_alpha_view;
    final SliderLayout sliderLayout;
    final FrameLayout coordinatorLayoutl;
    final AppBarLayout appBarLayout;
    final View bound_title;
    final TextView bound_title_tv, bound_sub_title_tv;
    final ImageView title_icon;
    final LinearLayout.LayoutParams title_icon_Params;
    final FrameLayout.LayoutParams bound_titleLayoutParams;
    final LinearLayout.LayoutParams app_bar_alpha_viewLayoutParams;
    /**
     * Background drawable of the title block, built from the dark primary color, white, the alpha
     * view and both title labels; onOffsetChanged passes it the collapse ratio through its
     * progress field.
     */
    final title_background title_background;
    /**
     * Read from the top of the window's visible display frame in setup_app_bar; it stays zero
     * until then, and the offset math in onOffsetChanged scales its paddings by it.
     */
    int statusBarHeight; // status bar height

    public AppBar(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
        collapsingToolbarLayout = mainActivity.findViewById(R.id.collapse_toolbar);
        app_bar_alpha_view = mainActivity.findViewById(R.id.app_bar_alpha_view);
        sliderLayout = mainActivity.findViewById(R.id.imageSlider);
        coordinatorLayoutl = mainActivity.findViewById(R.id.CoordinatorLayout);
        appBarLayout = mainActivity.findViewById(R.id.MyAppbar);

        bound_title = mainActivity.findViewById(R.id.bound_title);
        bound_title_tv = bound_title.findViewById(R.id.bound_title_text_v);
        bound_sub_title_tv = bound_title.findViewById(R.id.bound_sub_title);
        title_icon = bound_title.findViewById(R.id.title_icon);
        // The cast requires the icon's parent to be a LinearLayout; the FrameLayout and
        // LinearLayout casts below put the same demand on the title block and the alpha view.
        title_icon_Params = (LinearLayout.LayoutParams) title_icon.getLayoutParams();

        bound_titleLayoutParams = (FrameLayout.LayoutParams) bound_title.getLayoutParams();
        app_bar_alpha_viewLayoutParams = (LinearLayout.LayoutParams) app_bar_alpha_view.getLayoutParams();

        title_background = new title_background(mainActivity.getResources().getColor(R.color.colorPrimaryDark),
                Color.WHITE, app_bar_alpha_view, bound_title_tv, bound_sub_title_tv);

        // Runs after every layout of the title block. Example: a title height of 150, an alpha
        // view height of 60 and last_title_top_padding of 34.8 give a bottom margin of 55 after
        // truncation.
        bound_title.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int i, int i1, int i2, int i3, int i4, int i5, int i6, int i7) {
                // keep the alpha view's bottom margin in step with the title's height
                int new_bottomMargin = (int) (bound_title.getHeight() - app_bar_alpha_view.getHeight() - last_title_top_padding);
                // Setting layout params requests a new layout, so the margin is written only when
                // it differs and no needless relayout is triggered.
                if (new_bottomMargin != app_bar_alpha_viewLayoutParams.bottomMargin) {
                    app_bar_alpha_viewLayoutParams.bottomMargin = new_bottomMargin;
                    app_bar_alpha_view.setLayoutParams(app_bar_alpha_viewLayoutParams);
                }

            }
        });
    }

    /**
     * Fills the slider before sizing the bar and registering the offset listener; invalidating the
     * root layout afterwards asks it to redraw with the new slides and sizes.
     */
    public void on_app_loaded() {
        initImage_slider();
        setup_app_bar();

        coordinatorLayoutl.invalidate();
    }

    private void initImage_slider() {
        int images_links[] = {
                R.drawable.slide1,
                R.drawable.slide2,
                R.drawable.slide3,
                R.drawable.slide4
        };

        // Picks one indicator animation at random; Math.random() stays below 1, so the index runs
        // from 0 to values().length - 1.
        SliderLayout.Animations slidesAnimationForSlideShow = SliderLayout.Animations.values()[(int) (Math.random() * SliderLayout.Animations.values().length)];
        sliderLayout.setIndicatorAnimation(slidesAnimationForSlideShow);//set indicator animation by using SliderLayout.Animations.
        sliderLayout.setScrollTimeInSec(4);

        String[] slide_show_images_links = mainActivity.api.slideShowImages.getSlide_show_images_links();

        // Slides come from the downloaded link list when it has any entries; an empty list falls
        // back to the four bundled drawables.
        if (slide_show_images_links.length != 0) {
            for (final String slide_show_images_link : slide_show_images_links) {
                SliderView sliderView = new SliderView(mainActivity);
                sliderView.setImageUrl(slide_show_images_link);
                sliderView.setImageScaleType(ImageView.ScaleType.FIT_CENTER);
                sliderView.setDescription("");
                sliderView.setOnSliderClickListener(new SliderView.OnSliderClickListener() {
                    @Override
                    public void onSliderClick(SliderView sliderView) {
                        // Each listener captures its own final link, so tapping a slide opens the
                        // full-screen viewer for that link with no bitmap.
                        new PhotoFullPopupWindow(mainActivity, R.layout.full_screen_image_viewer, sliderLayout, slide_show_images_link, null);
                    }
                });
                sliderLayout.addSliderView(sliderView);
            }
        } else {
            for (final int drawable : images_links) {
                SliderView sliderView = new SliderView(mainActivity);
                sliderView.setImageDrawable(drawable);
                sliderView.setImageScaleType(ImageView.ScaleType.FIT_CENTER);
                sliderView.setDescription("");
                sliderView.setOnSliderClickListener(new SliderView.OnSliderClickListener() {
                    @Override
                    public void onSliderClick(SliderView sliderView) {
                        // The bundled image is decoded only on tap and handed over as a bitmap
                        // with an empty link, the reverse of the downloaded case.
                        Bitmap bitmap = BitmapFactory.decodeResource(mainActivity.getResources(), drawable);
                        new PhotoFullPopupWindow(mainActivity, R.layout.full_screen_image_viewer, sliderLayout, "", bitmap);
                    }
                });
                sliderLayout.addSliderView(sliderView);
            }
        }
    }

    private void setup_app_bar() {
        Rect rectangle = new Rect();
        mainActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rectangle);
        // The visible frame's top edge stands in as the status bar height for all later padding
        // math.
        statusBarHeight = rectangle.top;
        bound_title.setBackground(title_background);

        Point size = new Point();
        mainActivity.getWindowManager().getDefaultDisplay().getSize(size);

        // The slider height is a fixed fraction of the display width; a width of 1440 pixels gives
        // 730.
        int sliderhightWillBe = Math.round((float) (size.x * .50694444444444444444));
        sliderLayout.init_for_dalel_app_scrolling_appbar(sliderhightWillBe, statusBarHeight);

        // Registered last, so statusBarHeight and the slider are already set when the first offset
        // callback arrives.
        appBarLayout.addOnOffsetChangedListener(this);
    }

    /**
     * Puts the same title on the label and the activity, then sets the subtitle label.
     */
    public void change_title(String title, String subtitle) {
        bound_title_tv.setText(title);
        mainActivity.setTitle(title);
        bound_sub_title_tv.setText(subtitle);
    }

    /**
     * Top padding from the latest offset change; the layout-change listener subtracts it when
     * computing the alpha view's bottom margin.
     */
    float last_title_top_padding = 0.0f;
    /**
     * Latest vertical offset as delivered by the app bar.
     */
    int current_vo;

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        current_vo = verticalOffset;
        int totalScroll = appBarLayout.getTotalScrollRange();
        //from almost 0 when is open to 1 when it colosed

        // (0 : 1)
        float progress_ratio = Math.abs(verticalOffset) / (float) totalScroll;

        // The ratio is |offset| / total range, 0 when open and 1 when collapsed. Example: a range
        // of 400 and an offset of -200 give 0.5, so the title is set to 22 and the subtitle to
        // 14.5, in sp, the TextView default unit.
        bound_title_tv.setTextSize(23 - progress_ratio * 2);
        bound_sub_title_tv.setTextSize(17 - progress_ratio * 5);

        // Continuing the example with a status bar of 80: the footer padding is 8, and both the
        // beta and alpha paddings are 69.6 × 0.5 = 34.8. As the bar closes, beta shrinks toward 0
        // while alpha grows toward 69.6.
        float title_footer_padding = statusBarHeight * .1f;

        float title_top_padding_addapted_beta = (statusBarHeight * (0.87f)) * (1 - progress_ratio);
        last_title_top_padding = title_top_padding_addapted_beta;
        float title_top_padding_addapted_alpha = (statusBarHeight * (0.87f)) * progress_ratio;

        // With the example numbers the top margin is 400 - 200 + 8 + 34.8 = 242.8, stored as 242.
        // Fully open it is totalScroll + 8; fully closed it is 8 + 69.6, truncated to 77.
        bound_titleLayoutParams.topMargin = ((int) (totalScroll + verticalOffset + title_footer_padding + title_top_padding_addapted_alpha));
        bound_title.setLayoutParams(bound_titleLayoutParams);

        title_background.progress = progress_ratio;

        float scaleMultiplay = 4f / 5f;
        float icon_scale = progress_ratio;

        // The icon scale follows the ratio only between 0.2 and 0.8. Below 0.2 the icon is hidden
        // and the swing flag cleared; from 0.8 up it is held at 4/5. A ratio of 0.5 gives scale
        // 0.5.
        if (progress_ratio < 0.2f) {
            icon_scale = 0f;
            icon_swung = false;
        } else if (progress_ratio >= 0.8f) {
            icon_scale = scaleMultiplay;
        }

        title_icon.setScaleX(icon_scale);
        title_icon.setScaleY(icon_scale);

        // swing the icon once each time the app bar becomes fully collapsed
        if (progress_ratio == 1f) {
            // The swing plays only when the ratio is exactly 1 and the flag is clear. The flag is
            // cleared again only below 0.2, so collapsing again from a partly open bar does not
            // swing.
            if (!icon_swung)
                YoYo.with(Techniques.Swing).duration(1500).playOn(title_icon);

            icon_swung = true;
        }
    }
    /**
     * Set once the collapsed swing has played; cleared in onOffsetChanged when the ratio drops
     * below 0.2.
     */
    boolean icon_swung = false;
}
