/*
 * Runs as a JUnit test, so it gets AppTestCase's server and Robolectric environment. It waits
 * until the main screen has loaded a known label, then gives background work a moment and drains
 * the main looper. Finally it prints every visible text from the view tree and renders the decor
 * view into a PNG. The texts helper serves both the wait condition and the final dump.
 */
package com.fenrevex.hermione;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenrevex.hermione.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start command (README, "Start the app"): `mvn -B -q test -Dtest=StartApp`. Starts the backend
 * stand-in and the manifest's application and launcher activity pointed at it, then prints the texts
 * the screen shows and draws it to target/start.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestCase {

    @Test
    public void start() throws Exception {
        // The base URL is that of the server set up by AppTestCase, which the app is configured to
        // call.
        System.out.println("Backend stand-in: " + server.baseUrl());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View screen = activity.getWindow().getDecorView();
        // The screen's content arrives through requests, so the wait lasts until a known label
        // shows up among the collected texts.
        await(() -> texts(screen, new StringBuilder()).indexOf("\u5e38\u89c1\u95ee\u9898") >= 0);
        // The sleep lets work still running in the background finish, and the idle then runs the
        // callbacks it posted to the main thread, so the dump and picture show the final state.
        Thread.sleep(500);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        System.out.println("Screen texts:" + texts(screen, new StringBuilder()));
        // The bitmap takes the decor view's laid-out size; NATIVE graphics mode makes draw produce
        // real pixels rather than an empty image.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen picture: target/start.png");
    }

    /**
     * Walks the tree depth-first and appends each non-empty TextView, buttons included, on its own
     * indented line. isShown is false for a hidden view or any view under a hidden ancestor, so
     * whole hidden subtrees are skipped. It returns the same builder, so callers can chain indexOf
     * or string concatenation.
     */
    private static StringBuilder texts(View view, StringBuilder out) {
        if (!view.isShown()) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }
}
