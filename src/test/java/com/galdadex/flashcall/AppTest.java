package com.galdadex.flashcall;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;

/** Starts the app's screens on a temp database of its own and puts the shared statics back. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    final Context app = RuntimeEnvironment.getApplication();
    private final String newdir = PreviewAnimation.newdir;
    private final boolean[] checkAd = {CustomNativeAdAdapter.check_ad, CustomNativeAdAdapterOne.check_ad,
            CustomNativeAdAdapterTwo.check_ad};

    @Before
    public void setUpFiles() throws IOException {
        PreviewAnimation.newdir = tmp.newFolder("themes").getPath();
        database(17);
    }

    @After
    public void restoreStatics() {
        PreviewAnimation.newdir = newdir;
        CustomNativeAdAdapter.check_ad = checkAd[0];
        CustomNativeAdAdapterOne.check_ad = checkAd[1];
        CustomNativeAdAdapterTwo.check_ad = checkAd[2];
        System.clearProperty("flashcall.database");
    }

    /** A database whose Colorcall list holds n themes, the gif of theme i a temp file "gif i". */
    void database(int n) throws IOException {
        StringBuilder list = new StringBuilder();
        for (int i = 0; i < n; i++) {
            list.append(i == 0 ? "" : ",").append("{\"gif\": \"").append(gif(i)).append("\"}");
        }
        database("{\"Colorcall\": [" + list + "]}");
    }

    void database(String json) throws IOException {
        File file = tmp.newFile();
        Files.write(file.toPath(), json.getBytes());
        System.setProperty("flashcall.database", file.getPath());
    }

    String gif(int i) throws IOException {
        File file = new File(tmp.getRoot(), "g" + i + ".gif");
        Files.write(file.toPath(), ("gif " + i).getBytes());
        return file.toURI().toString();
    }

    HomeActivity home() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle(5);
        return home;
    }

    static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** The grid's holder of that row, scrolled into view, or null when the grid has no such row. */
    static RecyclerView.ViewHolder holder(int row) {
        HomeActivity.gridView.scrollToPosition(row);
        shadowOf(Looper.getMainLooper()).idle();
        return HomeActivity.gridView.findViewHolderForAdapterPosition(row);
    }

    /** Waits, running the main looper, until the view shows a drawable (at most 5 s), and returns it. */
    static ImageView drawn(ImageView view) throws InterruptedException {
        for (int i = 0; i < 250 && view.getDrawable() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return view;
    }

    void offline() {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    static Intent started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    int themesel() {
        return app.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).getInt("themesel", -1);
    }
}
