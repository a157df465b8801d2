/*
 * Gives every Robolectric test a booted app and a real HTTP VideoService over a fresh temp folder
 * of songs. Subclasses call start() to run SplashActivity, then MainActivity from the intent it
 * fired. They then drive the UI with search, row and click, and use waitFor to advance the paused
 * main looper while background threads do real network work. The shared controller field lets
 * stop() pause and destroy whatever MainActivity the test last started, and it then closes the
 * server.
 */
package milavan.ngdow.nload;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import milavan.ngdow.nload.musichandling.SplashActivity;
import videoservice.VideoService;

/**
 * Runs the app as it starts, from SplashActivity, with the host set up: the stand-in video service
 * on a free loopback port over a folder of songs, and a duration for every media source.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Milliseconds: 125000 ms is 125 s, which MainActivity labels "2:05".
     */
    static final int DURATION = 125000;
    protected String service;
    protected File music;
    protected HttpServer server;
    protected ActivityController<MainActivity> controller;
    private Canvas screen = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));

    @Before
    public void startVideoService() throws Exception {
        music = Files.createTempDirectory("music").toFile();
        // Each file gets 1000 + i zero bytes, so sizes tell the files apart: Blue Sky.webm is 1001
        // bytes and Red Rain.m4a is 1004. DownloadTest checks these sizes.
        String[] files = {"Blue Sky.m4a", "Blue Sky.webm", "Blue Moon.webm", "Blue Moon.m4a", "Red Rain.m4a"};
        for (int i = 0; i < files.length; i++) {
            Files.write(new File(music, files[i]).toPath(), new byte[1000 + i]);
        }
        // Port 0 lets the OS pick a free port; the real one is read back from the bound address on
        // the next line.
        server = VideoService.start(music, 0);
        service = "http://127.0.0.1:" + server.getAddress().getPort();
        // Published as a system property so that code reading "videoservice.url" reaches this
        // run's server.
        System.setProperty("videoservice.url", service);
        // Every data source the shadow player is given reports DURATION, whatever its URI, so the
        // seek bar and time labels have a known length.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(DURATION, 10));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Pauses the player first, so that the seek bar's pollers end before the activity goes. */
    @After
    public void stop() throws InterruptedException {
        if (controller != null && !controller.get().isDestroyed()) {
            if (controller.get().mediaPlayer != null && controller.get().mediaPlayer.isPlaying()) {
                controller.get().mediaPlayer.pause();
            }
            // Gives the background pollers time to see the pause and post their last update. The
            // idle then runs those posts before destroy tears the views down.
            Thread.sleep(150);
            shadowOf(Looper.getMainLooper()).idle();
            controller.destroy();
        }
        // Runs even when no activity was started, because every test gets a server from
        // startVideoService.
        server.stop(0);
    }

    protected MainActivity start() {
        return start(() -> { });
    }

    /** Launches SplashActivity and the MainActivity that it opens; settings runs in between. */
    protected MainActivity start(Runnable settings) {
        // setup() drives SplashActivity through onCreate, so the static settings are filled before
        // settings.run() may overwrite them.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        settings.run();
        // MainActivity is built from the exact intent SplashActivity started, as the platform
        // would launch it.
        controller = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity());
        return controller.setup().get();
    }

    /**
     * Lets the main looper and the background work run until the condition holds, drawing the
     * screen between turns as the display would, which moves the panel's slide on.
     */
    protected void waitFor(BooleanSupplier condition) {
        // Wall-clock deadline of 10 s. The loop polls the condition, not a fixed count of turns,
        // because the HTTP work runs on real threads.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            // The main looper is paused under Robolectric: idleFor moves its clock 50 ms and runs
            // anything due, including delayed posts.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (controller != null && !controller.get().isDestroyed()) {
                controller.get().getWindow().getDecorView().draw(screen);
            }
            try {
                // A short real sleep so background threads get CPU time between looper turns.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One more turn after the condition holds runs any UI work the last background step
        // posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Types the query into the search bar, presses the keyboard's search key and waits for rows. */
    protected RecyclerView search(MainActivity main, String query, int rows) {
        // The search bar is a ViewGroup whose first child is the text field.
        EditText field = (EditText) ((ViewGroup) main.findViewById(R.id.searchBar)).getChildAt(0);
        field.setText(query);
        // Pressing the keyboard's search action is what starts the search, not the text change.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView list = main.findViewById(R.id.RecyclerView);
        // Waits on both visibility and count, since the adapter can fill before the list is shown.
        waitFor(() -> list.getVisibility() == View.VISIBLE && list.getAdapter().getItemCount() == rows);
        return list;
    }

    /** Clicks a dialog's button, whose handler runs on the next turn of the main looper. */
    protected static void click(View button) {
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A song's m4a stream as its page gives it, up to its range. */
    protected String m4a(String song) {
        // For "Blue Sky" this gives service +
        // "/file/Blue%20Sky.m4a?source=googlevideo&mime=audio%2Fmp4". Tests append "&range=0-"
        // where the app requests the whole stream.
        return service + "/file/" + song.replace(" ", "%20") + ".m4a?source=googlevideo&mime=audio%2Fmp4";
    }

    protected static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so
        // position must be on screen or this throws NullPointerException.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
