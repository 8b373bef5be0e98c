/*
 * Runs the app's launcher activity under Robolectric against a local BackendServer and records
 * what it shows. The server starts first and the DNS property is overridden. The launcher class is
 * then read from the package manager's launch intent and driven through setup. After the main
 * looper runs two seconds of scheduled time, the decor view is drawn to a PNG and its visible
 * texts are printed. The server is stopped in finally even when a step throws.
 */
package com.jalmetec.lionKing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSystemProperties;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start, with Robolectric as its host: starts the backend stand-in, launches the
 * manifest's launcher activity as a phone would, lets it settle, saves a PNG of its window to
 * target/screens/ and prints the activity's name and the texts on screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {
    @Test
    public void start() throws Exception {
        BackendServer backend = BackendServer.start();
        // The device's network: its DNS server is the stand-in's.
        ShadowSystemProperties.override("net.dns1", "127.0.0.1");
        try {
            Context context = RuntimeEnvironment.getApplication();
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            // The class comes from the manifest's launch intent, so the run follows whichever
            // activity that intent names.
            Class<? extends Activity> launcher =
                    Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
            // Runs tasks posted up to two seconds ahead on the main looper so delayed startup work
            // finishes before the capture.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

            View window = activity.getWindow().getDecorView();
            // The bitmap is sized from the decor view, which setup has already laid out for the
            // configured 360x640dp xhdpi screen.
            Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
            window.draw(new Canvas(bitmap));
            File screen = new File("target/screens/" + launcher.getSimpleName() + ".png");
            // Creates target/screens when it is missing. The file is named after the activity's
            // simple class name.
            screen.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(screen)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }

            StringBuilder texts = new StringBuilder();
            collectTexts(window, texts);
            System.out.println("Activity: " + launcher.getName());
            System.out.println("Screen: " + screen.getPath());
            System.out.print(texts);
        } finally {
            backend.stop();
        }
    }

    private static void collectTexts(View view, StringBuilder texts) {
        // A view that is not visible is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An EditText with no text prints its hint instead. Other TextViews print their text,
            // and an empty result prints nothing.
            CharSequence shown = text.getText().length() > 0 || !(view instanceof EditText) ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) {
                texts.append("  ").append(shown).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
