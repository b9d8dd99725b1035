/*
 * onCreate reads the selected index from MyPrefs and the URL extra, then asks Utils whether a
 * network is connected. Offline, it sets the bundled resource at once and returns, so the URL is
 * never used. Online, a background thread fills the cache file for that index if it is absent,
 * then posts back to the UI thread to decode whatever file exists into the view. Tests reassign
 * the static newdir to redirect the cache, and they read themes to know which resource each index
 * shows.
 */
package com.galdadex.flashcall;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ImageView;

import com.galdadex.flashcall.json.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Shows the theme stored as "themesel" in MyPrefs. Online it saves the gif at the "urlpath" extra
 * as bps<themesel>.gif in newdir, keeping a file already there, and shows it. Offline it shows the
 * bundled drawable of that index.
 */
public class PreviewAnimation extends Activity {

    /** The folder where a saved bps<index>.gif marks that theme as downloaded. */
    public static String newdir = Environment.getExternalStorageDirectory() + "/Android/data/"
            + PreviewAnimation.class.getPackage().getName() + "/Download";

    /**
     * Indexed by themesel on the offline path; it has 17 entries, so only indexes 0 to 16 can be
     * shown.
     */
    static final int[] themes = {R.drawable.t1, R.drawable.t2, R.drawable.t3, R.drawable.t4, R.drawable.t5,
            R.drawable.t6, R.drawable.t7, R.drawable.t8, R.drawable.t9, R.drawable.t10, R.drawable.t11,
            R.drawable.t12, R.drawable.t13, R.drawable.t14, R.drawable.t15, R.drawable.t16, R.drawable.t17};

    ImageView preview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        preview = findViewById(R.id.preview);
        // Defaults to 0 when the key is absent, so the first theme is previewed.
        final int themesel = getSharedPreferences(HomeActivity.MyPREFERENCES, MODE_PRIVATE).getInt("themesel", 0);
        final String urlpath = getIntent().getStringExtra("urlpath");
        if (!Utils.isConnectingToInternet(getApplicationContext())) {
            preview.setImageResource(themes[themesel]);
            return;
        }
        // The download runs off the main thread, because Android throws
        // NetworkOnMainThreadException for network I/O there; the view is touched only through
        // runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The name holds only the index, so a theme is fetched once; a later open with a
                // different URL keeps the first file.
                final File gif = new File(newdir, "bps" + themesel + ".gif");
                try {
                    if (!gif.exists()) {
                        gif.getParentFile().mkdirs();
                        // The bytes go to a .part file that is renamed only after both streams
                        // close, so the exists() checks never see a half-written gif.
                        File part = new File(newdir, "bps" + themesel + ".part");
                        try (InputStream in = new URL(urlpath).openStream(); OutputStream out = new FileOutputStream(part)) {
                            byte[] buffer = new byte[8192];
                            for (int n; (n = in.read(buffer)) >= 0; ) {
                                out.write(buffer, 0, n);
                            }
                        }
                        part.renameTo(gif);
                    }
                } catch (Exception e) {
                    // Any failure (bad URL, I/O) is only logged, and the UI step below still runs.
                    e.printStackTrace();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again because the download may have failed, in which case the
                        // view stays empty.
                        if (gif.exists()) {
                            preview.setImageDrawable(Drawable.createFromPath(gif.getPath()));
                        }
                    }
                });
            }
        }).start();
    }
}
