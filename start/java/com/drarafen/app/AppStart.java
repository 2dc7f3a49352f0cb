/*
 * Runs one headless start of the app and saves screenshots of it. The data server is started
 * first, and the API and Remote Config URL properties are pointed at it before the activity is
 * built, so the first fetches reach it. The server is stopped in a finally block, so a failed
 * start doesn't leave the port open.
 */
package com.drarafen.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import app.api.ApiClient;
import app.api.MatchDataServer;

/**
 * Starts the app as Android does, in Robolectric: the Application from the manifest, then the
 * launcher activity through its lifecycle, against the stand-in data server started on the data
 * file named by -Ddata. It writes what the screen shows to target/start-1.png; when that is the
 * consent dialog, it taps Accept and writes the match list to target/start-2.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {
    @Test
    public void start() throws Exception {
        // Port 0 lets the system pick a free port, which baseUrl then reports.
        MatchDataServer server = new MatchDataServer(new File(System.getProperty("data", "stubs/data/sample.json")), 0);
        System.setProperty(ApiClient.API_URL_PROPERTY, server.baseUrl());
        System.setProperty(FirebaseRemoteConfig.SOURCE_PROPERTY, server.baseUrl() + "remoteConfig.json");
        try {
            Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
            settle();
            Dialog consent = ShadowDialog.getLatestDialog();
            // The dialog is passed only while it is showing. Its window is separate from the
            // activity's, so it is drawn on top separately.
            write(activity.getWindow().getDecorView(), consent != null && consent.isShowing() ? consent : null, "target/start-1.png");
            if (consent != null && consent.isShowing()) {
                consent.findViewById(R.id.btnAccept).performClick();
                settle();
                write(activity.getWindow().getDecorView(), null, "target/start-2.png");
            }
        } finally {
            server.stop();
        }
    }

    /**
     * Alternates real sleeps with idling the main looper, 50 rounds of 20 ms or about one second.
     * This lets background fetches finish and then runs the results they post to the main thread.
     */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        }
    }

    /**
     * Draws the screen view into a bitmap of its own size. With a dialog, it lays a translucent
     * black layer over the screen and draws the dialog's window centred on it. The result is saved
     * as a PNG at the given path.
     */
    static void write(View screen, Dialog dialog, String path) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        if (dialog != null) {
            canvas.drawARGB(0x99, 0, 0, 0);
            View dialogView = dialog.getWindow().getDecorView();
            canvas.translate((screen.getWidth() - dialogView.getWidth()) / 2f, (screen.getHeight() - dialogView.getHeight()) / 2f);
            dialogView.draw(canvas);
        }
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Wrote " + path);
    }
}
