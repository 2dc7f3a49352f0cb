/*
 * Base class for app screen tests that run against real HTTP replies under Robolectric. The server
 * is static and shared, and the served document can be edited between polls or the server taken
 * down. Tests wait for replies by sleeping and idling the main looper, or advance the looper clock
 * for delayed work. MainActivity and LiveMatchActivity are launched through their real intents,
 * with Firebase instances cleared after each test.
 */
package com.drarafen.app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.drarafen.app.models.Match;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.api.ApiClient;
import app.api.MatchDataServer;

/**
 * Starts the stand-in data server once on the sample data and points the API client and the Remote
 * Config stand-in at it; starts screens the way the app joins them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    static final File DATA = new File("stubs/data/sample.json");
    /**
     * Static, so one server answers every test in the JVM until withServerDown replaces it.
     */
    static MatchDataServer server;

    DraraFenApp app;
    SharedPreferences prefs;

    @Before
    public void startServer() throws Exception {
        // ApiClient caches its Retrofit on first use, so the base URL property must be set before
        // any screen makes a request. It is set only once, because a later change would not reach
        // the cached client.
        if (server == null) {
            server = new MatchDataServer(DATA, 0);
            System.setProperty(ApiClient.API_URL_PROPERTY, server.baseUrl());
        }
        // Set before every test because some tests point it at a missing file.
        System.setProperty(FirebaseRemoteConfig.SOURCE_PROPERTY, server.baseUrl() + "remoteConfig.json");
        app = (DraraFenApp) RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
    }

    @After
    public void clearFirebase() {
        // Clearing Firebase instances lets the next test initialize afresh and pick up the source
        // property it sets.
        FirebaseApp.clearInstancesForTest();
    }

    /** Adds or replaces the node at parent/name in the server's document. */
    static void put(String parent, String name, String json) {
        // Each segment of parent must name an existing JSON object, or the next step fails on
        // null. The next request the server answers sees the change.
        JsonObject node = server.document.getAsJsonObject();
        for (String part : parent.split("/")) {
            node = node.getAsJsonObject(part);
        }
        node.add(name, new JsonParser().parse(json));
    }

    /** Runs action with the server down, then starts it again on the same port. */
    static void withServerDown(Runnable action) throws Exception {
        // Restarting on the same port keeps the URL already cached in ApiClient valid.
        int port = server.server.getAddress().getPort();
        server.stop();
        try {
            action.run();
        } finally {
            server = new MatchDataServer(DATA, port);
        }
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Runs up to 250 rounds of 20 ms, about 5 seconds. Sleeping lets network threads finish,
        // and idling the main looper runs the callbacks that ApiClient posts there.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("condition not met in time", condition.getAsBoolean());
    }

    static void idleFor(long millis) {
        // Advances the main looper's clock and runs the delayed tasks due within millis, without
        // real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    MainActivity startMain(boolean consent) throws Exception {
        if (consent) {
            // The consent flag is stored before launch, and only with consent does the test wait
            // for the match list to fill from the server.
            prefs.edit().putBoolean("i_a_c_f_o", true).apply();
        }
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        if (consent) {
            waitFor(() -> main.matches.size() > 0);
        }
        return main;
    }

    static Match match(String key, String inning, String title) {
        Match match = new Match();
        match.key = key;
        match.inning = inning;
        match.title = title;
        return match;
    }

    /** The activity that the given one started last, built from its intent through its lifecycle. */
    static <T extends Activity> ActivityController<T> startedFrom(Activity from, Class<T> type) {
        // getNextStartedActivity consumes the recorded intent, so each started activity can be
        // taken only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue(intent.getComponent().getClassName().equals(type.getName()));
        return Robolectric.buildActivity(type, intent).setup();
    }

    ActivityController<LiveMatchActivity> startLive(String key, String inning) throws Exception {
        MainActivity main = startMain(true);
        LiveMatchActivity.launch(main, match(key, inning, key));
        return startedFrom(main, LiveMatchActivity.class);
    }
}
