/*
 * Drives a detail overlay inside the main activity. The constructor finds the overlay's views,
 * hides it, and wires the share, call and links buttons to whichever DetalidView was last passed
 * to show(). show() fills and titles the overlay, then plays an entrance animation; only when that
 * ends are the content and buttons revealed, with an optional staggered child animation before the
 * view's update(). hide_show_more_layout() plays an exit animation and clears the overlay
 * afterwards. show() and hide share isShown and with_anim, so a show during a running hide is not
 * wiped, and the exit style matches the last entrance.
 */
package net.telterio.komhamada.show_more;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.willowtreeapps.spruce.Spruce;
import com.willowtreeapps.spruce.animation.DefaultAnimations;
import com.willowtreeapps.spruce.sort.LinearSort;

import net.telterio.komhamada.ContactDialog;
import net.telterio.komhamada.MainActivity;
import net.telterio.komhamada.R;
import net.telterio.komhamada.general.models.DetalidView;

public class ShowMore {
    private final MainActivity mainActivity;
    private final FrameLayout show_more_layout;
    private final NestedScrollView show_more_layout_contetn;
    private final View call, links;
    private DetalidView detalidView;
    protected final TextView show_more_title;
    protected final View share;
    private View content;
    /**
     * Set true by show() and false by hide; the hide callback reads it when its animation
     * finishes.
     */
    public boolean isShown = false;
    /**
     * Starts true, so the hide run by the constructor uses FlipOutY; afterwards it holds the last
     * show() choice.
     */
    boolean with_anim = true;

    public ShowMore(final MainActivity mainActivity) {
        this.mainActivity = mainActivity;


        show_more_layout = mainActivity.findViewById(R.id.show_more_layout);
        show_more_layout_contetn = show_more_layout.findViewById(R.id.show_more_layout_content);
        show_more_title = show_more_layout.findViewById(R.id.show_more_layout_title);
        share = show_more_layout.findViewById(R.id.share_button);
        call = show_more_layout.findViewById(R.id.call_button);
        links = show_more_layout.findViewById(R.id.links_button);

        // isShown is still false here, so the exit animation's callback clears the overlay and
        // sets it GONE.
        hide_show_more_layout();

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // detalidView is null until the first show(), so taps before then do nothing.
                if (detalidView != null)
                    mainActivity.api.share(detalidView);
            }
        });
        call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (detalidView == null) return;
                String[] callNumbers = detalidView.getCallNumbers();
                // Null or empty numbers open no dialog; show() hides this button in that same
                // case.
                if (callNumbers == null || callNumbers.length == 0) return;
                new ContactDialog(mainActivity, callNumbers, ContactDialog.type.phones);
            }
        });
        links.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (detalidView == null) return;
                String[] links = detalidView.getLinks();
                if (links == null || links.length == 0) return;
                new ContactDialog(mainActivity, links, ContactDialog.type.sites);
            }
        });
    }

    /*
        Insert the detail view into the show_more_layout
    */
    public void show(final DetalidView detalidView, final boolean with_fancy_animation) {
        this.detalidView = detalidView;
        final Detailed_view view = detalidView.getView(mainActivity);
        this.content = view.view;
        show_more_title.setText(detalidView.getTitle());

        show_more_layout_contetn.removeAllViews();
        show_more_layout_contetn.addView(content);
        show_more_layout.setVisibility(View.VISIBLE);
        // Content and buttons stay hidden while the overlay animates in and are revealed in the
        // end callback below.
        content.setVisibility(View.GONE);
        share.setVisibility(View.GONE);
        call.setVisibility(View.GONE);
        links.setVisibility(View.GONE);

        Techniques showAnimation = with_fancy_animation ? Techniques.FlipInY : Techniques.FadeIn;
        randomShowAnimation(show_more_layout, new YoYo.AnimatorCallback() {
            @Override
            public void call(Animator animator) {
                content.setVisibility(View.VISIBLE);
                if (with_fancy_animation) {
                    // The content view is cast to ViewGroup, so a non-group view from getView()
                    // would throw ClassCastException here.
                    Spruce.SpruceBuilder spruceBuilder = new Spruce.SpruceBuilder((ViewGroup) content);
                    spruceBuilder.sortWith(new LinearSort(0, false, LinearSort.Direction.TOP_TO_BOTTOM))
                            .animateWith(DefaultAnimations.shrinkAnimator(content, 100))
                            .start()
                    .addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            // In the fancy path update() waits for the Spruce animation to end;
                            // otherwise it runs as soon as the entrance ends.
                            view.update();
                        }
                    });
                } else
                    view.update();

                Techniques techniques = Techniques.Wave;
                // Call and links buttons appear only when their arrays are non-empty, while share
                // is always shown.
                if (detalidView.getCallNumbers() != null && detalidView.getCallNumbers().length != 0) {
                    call.setVisibility(View.VISIBLE);
                    YoYo.with(techniques).duration(500).playOn(call);
                }
                if (detalidView.getLinks() != null && detalidView.getLinks().length != 0) {
                    links.setVisibility(View.VISIBLE);
                    YoYo.with(techniques).duration(500).playOn(links);
                }
                share.setVisibility(View.VISIBLE);
                YoYo.with(techniques).duration(500).playOn(share);
            }
        }, showAnimation);
        // The next hide picks FlipOutY after a fancy show and FadeOut otherwise.
        with_anim = with_fancy_animation;
        isShown = true;
    }

    public void hide_show_more_layout() {
        Techniques techniques = !with_anim ? Techniques.FadeOut : Techniques.FlipOutY;
        randomHideAnimation(show_more_layout, new YoYo.AnimatorCallback() {
            @Override
            public void call(Animator animator) {
                // isShown is cleared at once, but this runs about 400 ms later; a show() in
                // between sets it true again, so clearing here would remove the new content.
                if (isShown) return; // shown again since
                show_more_title.setText("");
                show_more_layout_contetn.removeAllViews();
                show_more_layout.setVisibility(View.GONE);
            }
        }, techniques);
        isShown = false;
    }

    /**
     * Plays the given technique for 600 ms on the view, then runs the callback.
     */
    public void randomShowAnimation(final View nextFragmentView, final YoYo.AnimatorCallback animatorCallback, final Techniques techniques) {
        YoYo.with(techniques)
                .onEnd(animatorCallback)
                .duration(600)
                .playOn(nextFragmentView);
    }

    /**
     * Same as the show helper but with a 400 ms duration.
     */
    public void randomHideAnimation(final View nextFragmentView, final YoYo.AnimatorCallback animatorCallback, final Techniques techniques) {
        YoYo.with(techniques)
                .onEnd(animatorCallback)
                .duration(400)
                .playOn(nextFragmentView);
    }
}
