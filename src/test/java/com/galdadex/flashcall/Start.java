/*
 * Walks the app screen by screen: each activity is built from the intent the previous one started,
 * beginning with the launch intent, and the walk ends once an activity starts nothing. After a 5 s
 * idle, long enough for HomeActivity's grid wait, it dumps the window and each dialog still
 * showing to stdout and to a PNG. On HomeActivity it also taps row 5's downloadAd to capture the
 * reward dialog; on NewHomeActivity it clicks themes, so the next loop opens HomeActivity.
 */
package com.galdadex.flashcall;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The host's part of the app under Robolectric (the README's start command): launches the
 * launcher activity, taps its button, follows each activity the app starts, prints what each
 * screen shows and writes it as a PNG under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The screen counter prefixes each name, so the PNG files sort in the order the screens
        // were visited.
        for (int screen = 1; next != null; screen++) {
            Activity activity = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            String name = activity.getClass().getSimpleName();
            show(screen + "-" + name, activity.getWindow().getDecorView());
            // Copying into a LinkedHashSet drops repeated dialogs but keeps the order in which
            // they were shown.
            for (Dialog dialog : new java.util.LinkedHashSet<>(ShadowDialog.getShownDialogs())) {
                if (dialog.isShowing()) {
                    show(screen + "-" + name + "-dialog", dialog.getWindow().getDecorView());
                }
            }
            // Row 5 exists only once the grid holds that many rows; its click shows a dialog
            // rather than starting an activity, so the latest dialog is the one captured.
            if (activity instanceof HomeActivity && HomeActivity.gridView.findViewHolderForAdapterPosition(5) != null) {
                HomeActivity.gridView.findViewHolderForAdapterPosition(5).itemView.findViewById(R.id.downloadAd).performClick();
                show(screen + "-" + name + "-reward", ShadowDialog.getLatestDialog().getWindow().getDecorView());
            }
            if (activity instanceof NewHomeActivity) {
                activity.findViewById(R.id.themes).performClick();
            }
            next = shadowOf(activity).getNextStartedActivity();
        }
    }

    private static void show(String name, View root) throws Exception {
        System.out.println("== " + name);
        print(root);
        // A view that was never laid out, such as a dialog's decor at width 0, is measured at
        // exactly 320 wide and up to 470 tall, then laid out at that size.
        if (root.getWidth() < 320) {
            root.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.AT_MOST));
            root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        }
        // Bitmap.createBitmap throws on a zero width or height, which is why the measuring above
        // must come first.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target folder must already exist.
        try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Prints depth first and skips whole subtrees that are not VISIBLE, so hidden panels add no
     * text.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("text: " + ((TextView) view).getText());
        }
        if (view instanceof RecyclerView) {
            RecyclerView.Adapter<?> adapter = ((RecyclerView) view).getAdapter();
            StringBuilder items = new StringBuilder();
            int count = adapter == null ? 0 : adapter.getItemCount();
            for (int position = 0; position < count; position++) {
                // View type 1 marks the adapters' ad positions, as the type checks in
                // ThemeAdapterTest show.
                items.append(adapter.getItemViewType(position) == 1 ? " ad" : " theme");
            }
            // For example: grid: 18 items: theme theme theme ad theme …, then (6 on screen).
            System.out.println("grid: " + count + " items:" + items + " (" + ((RecyclerView) view).getChildCount() + " on screen)");
            // Returns so that the grid's bound rows are not printed a second time as children.
            return;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
