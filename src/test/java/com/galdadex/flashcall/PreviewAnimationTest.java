/*
 * Opens PreviewAnimation with a chosen index and URL and checks both paths against AppTest's
 * temporary newdir. The online test waits for the background download to reach the view; the
 * offline test checks the resource shown and that no file was written.
 */
package com.galdadex.flashcall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.nio.file.Files;

public class PreviewAnimationTest extends AppTest {

    @Test
    public void onlineSavesTheGifOnceAndShowsIt() throws Exception {
        File saved = new File(PreviewAnimation.newdir, "bps6.gif");
        // The second open passes theme 7's URL for index 6, but the file still holds theme 6's
        // bytes, so the cache is keyed by index alone.
        shown(open(6, gif(6)));
        assertEquals("gif 6", new String(Files.readAllBytes(saved.toPath())));
        shown(open(6, gif(7)));
        assertEquals("gif 6", new String(Files.readAllBytes(saved.toPath())));
    }

    @Test
    public void offlineShowsTheBundledThemeOfTheIndex() {
        offline();
        PreviewAnimation preview = open(16, "sssssss");
        assertNotNull(preview.preview.getDrawable());
        assertEquals(R.drawable.t17, shadowOf(preview.preview.getDrawable()).getCreatedFromResId());
        // The offline path writes nothing into newdir.
        assertTrue(new File(PreviewAnimation.newdir).list().length == 0);
    }

    private PreviewAnimation open(int themesel, String url) {
        // commit() writes synchronously, so the value is in place before onCreate reads it.
        app.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit().putInt("themesel", themesel).commit();
        Intent intent = new Intent(app, PreviewAnimation.class).putExtra("urlpath", url);
        return Robolectric.buildActivity(PreviewAnimation.class, intent).setup().get();
    }

    /** Waits until the preview's download thread has shown its gif. */
    static void shown(PreviewAnimation preview) throws InterruptedException {
        assertNotNull(drawn(preview.preview).getDrawable());
    }
}
