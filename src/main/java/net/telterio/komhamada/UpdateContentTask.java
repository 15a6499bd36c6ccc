/*
 * Runs the startup splash and loading screens while a background task refreshes seven cached
 * tables, receiving progress through the ProgressListner callbacks. The constructor starts endless
 * icon animations, schedules a five-second splash step and launches the sync task. The splash step
 * and onDone each set one of two flags and then call onSomethingDone. That method acts only when
 * both flags are set: it stops the animations, removes the splash container and switches to the
 * main content. onDone also subscribes to a messaging topic while a stored flag is unset, and
 * opens any post named in the launch intent's extras.
 */
package net.telterio.komhamada;

import android.animation.Animator;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import net.telterio.komhamada.Content.Main.MainContent;
import net.telterio.komhamada.general.API;
import net.telterio.komhamada.general.SQL.Cache.JsonConnector.ProgressListner;
import net.telterio.komhamada.general.SQL.Cache.JsonConnector.Updatable_Table;
import net.telterio.komhamada.general.SQL.Cache.JsonConnector.Update_Sql_Tables_Task;
import net.telterio.komhamada.general.SQL.Variables.Variable;
import net.telterio.komhamada.general.Tables.RemoveScript;
import net.telterio.komhamada.general.firebase.NotificationTarget;

public class UpdateContentTask implements ProgressListner {
    public UpdateContentTask(final MainActivity mainActivity){
        this.mainActivity=mainActivity;

        splash_screen = mainActivity.findViewById(R.id.splash_screen);
        splash_screen_image = splash_screen.findViewById(R.id.splash_screen_image);
        loading_view = splash_screen.findViewById(R.id.loading_view);
        progressBar = loading_view.findViewById(R.id.progressBar);
        progressBar2 = loading_view.findViewById(R.id.progressBar2);
        task_tv = loading_view.findViewById(R.id.task_tv);
        loading_icon =loading_view.findViewById(R.id.loading_icon);

        progressBar.setProgressDrawable(mainActivity.getResources().getDrawable(R.drawable.progress_bar1_bg));
        progressBar2.setProgressDrawable(mainActivity.getResources().getDrawable(R.drawable.progress_bar_bg));

        // repeat(-1) loops both five-second animations without end; they run until onSomethingDone
        // stops them.
        loading_icon_animation=YoYo.with(Techniques.Shake)
                .repeat(-1)
                .duration(5*1000)
                .playOn(loading_icon);

        loading_icon_zoom=YoYo.with(Techniques.ZoomIn)
                .repeat(-1)
                .duration(5*1000)
                .playOn(loading_icon);


        // The Handler is created during onCreate, so this runs on the main thread after 5000 ms.
        // It removes the splash image, shows the main content and marks the splash half of the
        // completion condition.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                hide_splash_screen_image();
                new MainContent(mainActivity).switch_to();
                done_splash_screeen_stuff =true;
                onSomethingDone();
            }
        },5000);


        API api=mainActivity.api;
        Update_Sql_Tables_Task update_sql_tables_task = new Update_Sql_Tables_Task(this);
        // Seven tables go to the sync task, which was given this object as its listener.
        update_sql_tables_task.execute(new Updatable_Table[]{
                api.products,
                api.news,
                api.offers,
                api.dalel,
                api.derbalfacebookarticles,
                new RemoveScript(mainActivity),
                api.slideShowImages
        });

    }

    @Override
    public void onStart() {
        // Listener callback for the start of the sync; it hands over to the app bar's
        // on_app_loaded.
        mainActivity.appBar.on_app_loaded();
    }


    // the content is shown once both the splash delay and the sync task have finished
    boolean done_splash_screeen_stuff =false,done_sync_task=false;
    /**
     * Both flags are set on the main thread, in the delayed runnable and in the block posted by
     * onDone. Whichever finishes second therefore sees both flags true and does the final
     * teardown.
     */
    private void onSomethingDone(){
        if(done_splash_screeen_stuff && done_sync_task){
            mainActivity.appBar.initImage_slider();
            hide_splash_screen_container();
            splash_screen.setBackground(null);
            loading_icon_animation.stop();
            loading_icon_zoom.stop();

            new MainContent(mainActivity).switch_to();
        }
    }
    private void hide_splash_screen_container(){
        mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
         // Removal waits one second, the same length as the 1000 ms exit animations started just
         // before. After that the container is hidden and detached from its parent.
         new Handler().postDelayed(new Runnable() {
                                 @Override
                                 public void run() {
                                     splash_screen.setVisibility(View.GONE);
                                     ((ViewGroup)splash_screen.getParent()).removeView(splash_screen);
                                 }
                             },
                    1000);
            }
        });
    }
    /**
     * Duration in milliseconds of both ZoomOutDown exits.
     */
    final int animation_time=1000;
    void hide_splash_screen_image(){

        mainActivity.appBar.initImage_slider();
        // onEnd removes the image from its parent once the animation ends, so it leaves the view
        // hierarchy instead of only being hidden.
        YoYo.with(Techniques.ZoomOutDown)
                .onEnd(new YoYo.AnimatorCallback() {
                    @Override
                    public void call(Animator animator) {
                        splash_screen_image.setVisibility(View.GONE);
                        ((ViewGroup)splash_screen_image.getParent()).removeView(splash_screen_image);
                    }
                })
                .duration(animation_time)
                .playOn(splash_screen_image);
    }

    void hide_loading_screen(){
        // Same exit as the splash image, applied to the loading view along with its bars and
        // label.
        YoYo.with(Techniques.ZoomOutDown)
                .onEnd(new YoYo.AnimatorCallback() {
                    @Override
                    public void call(Animator animator) {
                        loading_view.setVisibility(View.GONE);
                        ((ViewGroup)loading_view.getParent()).removeView(loading_view);
                    }
                })
                .duration(animation_time)
                .playOn(loading_view);
    }

    final MainActivity mainActivity;
    final FrameLayout splash_screen;
    final View splash_screen_image,loading_view;
    final ProgressBar progressBar,progressBar2;
    final TextView task_tv;

    ImageView loading_icon;
    YoYo.YoYoString loading_icon_animation,loading_icon_zoom;


    /**
     * Overall fraction set by onMainTaskStart; each onProgress call shows it on progressBar2.
     */
    float total_percent =0;
    @Override
    public void onProgress(final String title, final float percent) {
        // Views are updated through runOnUiThread so the callback can come from the sync task's
        // thread; a fraction of 0.42 shows as 42 on the bar.
        mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
        progressBar2.setProgress((int) (total_percent*100));
        progressBar.setProgress((int) (percent*100));

        task_tv.setText(title);
            }
        });
    }

    @Override
    public void onMainTaskStart(float total_percent) {
        // Only stored here; the next onProgress call displays it.
        this.total_percent =total_percent;

    }

    @Override
    public void onMainTaskDone(long time) {

    }

    @Override
    public void onDone(long time) {
        // Persisted flag in api.vars; the topic subscription is attempted only while it reads
        // false.
        final Variable registered_in_topic = new Variable(mainActivity.api.vars,"registered_in_notifications_topic");

        if(!registered_in_topic.get_boolean()){
            FirebaseMessaging.getInstance().subscribeToTopic("dalelkomhamada")
                    .addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(@NonNull Task<Void> task) {
                            if (task.isSuccessful()) {
                                // Set only after a successful subscription, so a failure leaves
                                // the flag false and the next completed sync tries again.
                                registered_in_topic.update_boolean(true);
                                Toast.makeText(mainActivity, "تم الاشتراك في الاشعارات لذلك الهاتف بنجاح", Toast.LENGTH_SHORT).show();
                            } else
                                Toast.makeText(mainActivity, "تم الاشتراك في الاشعارات لذلك الهاتف بفشل", Toast.LENGTH_SHORT).show();
                        }
                    });
        }

        // UI work runs on the main thread: the loading view exits, the slider is set up again, any
        // notification post opens and the sync half of the completion condition is marked.
        mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hide_loading_screen();
                mainActivity.appBar.initImage_slider();

                show_notification_post_on_done_caching(mainActivity);

                done_sync_task=true;
                onSomethingDone();

            }
        });
        // Called right after the block above is posted, so it may run before that block does.
        mainActivity.api.notify.releaseElders();
    }
    /**
     * Reads the post type and id that the launch intent carried; a missing type returns early, and
     * a missing id reads as 0 through Bundle.getInt.
     */
    private static void show_notification_post_on_done_caching(final MainActivity mainActivity){
        try{
            Bundle extras = mainActivity.getIntent().getExtras();
            if (extras != null) {
                final String to_spicify_content_type=extras.getString("extra_notifiy_post_type");
                final int to_spesefic_content_id=extras.getInt("extra_notifiy_post_id");

                if(to_spicify_content_type==null)return;


                mainActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try{
                            // An unknown type name gives null and nothing opens. Otherwise the
                            // post is shown and its pending notification is released by target
                            // name and the id as text, so id 17 becomes "17".
                            NotificationTarget notificationTarget=NotificationTarget.get_by_name(to_spicify_content_type);
                            if(notificationTarget!=null) {
                                notificationTarget.showMoreData(to_spesefic_content_id, mainActivity);
                                mainActivity.api.notify.release_for_id(notificationTarget.name,""+to_spesefic_content_id);
                            }

                        }catch (Exception e){
                            // Errors here are printed and swallowed, so they do not stop the
                            // startup flow.
                            e.printStackTrace();
                        }
                    }
                });
            }
        }catch (Exception ex){ex.printStackTrace();}
    }

}
