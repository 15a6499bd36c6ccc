package net.telterio.komhamada;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

/**
 * The app's start: its host here is Robolectric. `mvn -q test -Dtest=StartApp` starts the API
 * stand-in, starts MainActivity on it, lets the splash and the sync finish and prints the screen.
 * The tests start the app the same way, through the helpers below.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    static Process server;
    static int port;
    static PausedExecutorService sync;
    // the stand-in's log, a line a request
    static final List<String> requests = Collections.synchronizedList(new ArrayList<>());

    // the app's API host is this machine from the start, served or not
    static {
        // Port 0 lets the OS pick a free port. The socket is closed again so the Python server can
        // bind that port.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        System.setProperty("api.host", "http://127.0.0.1:" + port + "/");
        // Kills the Python server when the JVM exits, so no server outlives the run.
        Runtime.getRuntime().addShutdownHook(new Thread(() -> { if (server != null) server.destroy(); }));
    }

    /** (Re)starts the API stand-in on this run's port, serving a fresh copy of stubs/data, and returns that copy. */
    static File serve() throws Exception {
        // The new server binds the same port, so the old one must be gone first.
        stop();
        // A fresh copy, so writes made during a test never touch stubs/data.
        Path data = Files.createTempDirectory("api");
        try (Stream<Path> files = Files.walk(Paths.get("stubs/data"))) {
            for (Path f : (Iterable<Path>) files::iterator)
                if (!Files.isDirectory(f)) {
                    // Keeps each file's path relative to stubs/data.
                    Path to = data.resolve(Paths.get("stubs/data").relativize(f));
                    Files.createDirectories(to.getParent());
                    Files.copy(f, to);
                }
        }
        // stderr is merged into stdout, so the log thread drains both and the server never blocks
        // on a full pipe.
        server = new ProcessBuilder("python3", "stubs/api_server.py", "" + port, data.toString()).redirectErrorStream(true).start();
        BufferedReader out = new BufferedReader(new InputStreamReader(server.getInputStream(), "UTF-8"));
        // Blocks until the server prints its first line, so requests only start once it listens.
        out.readLine(); // the port: it listens
        // A daemon thread, so it never keeps the JVM alive. Its lines end when the process dies.
        Thread log = new Thread(() -> out.lines().forEach(requests::add));
        log.setDaemon(true);
        log.start();
        return data.toFile();
    }

    static void stop() throws Exception {
        // Waits for the process to exit, so the port is free before the next serve().
        if (server != null) server.destroyForcibly().waitFor();
        requests.clear();
    }

    /** Starts MainActivity as the launcher does, and lets a one-second sync and the 5-second splash finish. */
    static MainActivity launch(Intent intent) {
        MainActivity app = start(intent);
        sync(1000);
        return app;
    }

    /** Starts MainActivity on the screen; its sync waits for sync(). */
    static MainActivity start(Intent intent) {
        // Picasso.get() takes its context from this provider, which Robolectric does not start by
        // itself.
        Robolectric.setupContentProvider(PicassoProvider.class);
        ShadowChoreographer.setPaused(true); // frames follow the clock that idle() moves, as on a device
        // AsyncTasks queue on this paused executor, so the sync runs only at sync.runAll().
        ShadowPausedAsyncTask.overrideExecutor(sync = new PausedExecutorService());
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /** Lets the sync take that long, then run, then lets the splash finish. */
    static void sync(long ms) {
        idle(ms);
        sync.runAll();
        // 7000 ms outlasts the 5-second splash.
        idle(7000);
    }

    /** Lets the main looper run for that many milliseconds, step by step, so that animations move on. */
    static void idle(long ms) {
        // Moves in 50 ms steps, rounded up: 70 ms runs two steps, 100 ms.
        for (long t = 0; t < ms; t += 50) ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
    }

    /** The texts shown in the view, in order. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView && view.isShown()) {
            // An empty TextView is listed by its hint, as a blank search box is.
            CharSequence text = ((TextView) view).getText().length() > 0 ? ((TextView) view).getText() : ((TextView) view).getHint();
            if (text != null && text.length() > 0) texts.add(text.toString());
        }
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        return texts;
    }

    static List<String> screen(MainActivity app) {
        return texts(app.content_view);
    }

    /** The clickable row that shows this text. */
    static View row(View root, String text) {
        View view = find(root, text);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        return view;
    }

    /** Clicks the view, and lets the screen settle. */
    static void click(View view) {
        view.performClick();
        idle(1000);
    }

    static void click(MainActivity app, String text) {
        click(row(app.content_view, text));
    }

    static void back(MainActivity app) {
        // Back is sent as a key-up, the event the app handles it on.
        app.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle(1000);
    }

    static String subtitle(MainActivity app) {
        return ((TextView) app.findViewById(R.id.bound_sub_title)).getText().toString();
    }

    static View find(View view, String text) {
        // Exact match on a shown view, taking the first one found depth first.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    @Test
    public void run() throws Exception {
        serve();
        MainActivity app = launch(null);
        System.out.println(((TextView) app.findViewById(R.id.bound_title_text_v)).getText());
        System.out.println(subtitle(app));
        for (String text : screen(app)) System.out.println("  " + text);
        stop();
    }
}
