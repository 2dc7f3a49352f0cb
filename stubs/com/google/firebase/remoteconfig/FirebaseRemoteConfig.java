/*
 * Keeps one config per FirebaseApp and runs fetch and then activate on one background thread, so
 * fetches never overlap. The interval check and the swap of values hold the object's lock, while
 * the read from the source runs outside it.
 */
package com.google.firebase.remoteconfig;

import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import org.json.JSONObject;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for Firebase Remote Config, whose server can't be had. A fetch reads the parameters as
 * one JSON object from the URL (file: or http:) that the system property
 * "firebase.remoteconfig.source" names, no sooner than the minimum interval after the last fetch;
 * activation makes the fetched values current; getString returns the activated value, else the
 * default, else "".
 */
public class FirebaseRemoteConfig {
    public static final String SOURCE_PROPERTY = "firebase.remoteconfig.source";
    static final Map<FirebaseApp, FirebaseRemoteConfig> instances = new IdentityHashMap<>();
    static final ExecutorService executor = Executors.newSingleThreadExecutor();

    final Map<String, String> defaults = new HashMap<>();
    long minimumFetchIntervalInSeconds = new FirebaseRemoteConfigSettings.Builder().minimumFetchIntervalInSeconds;
    long lastFetchMillis;
    JSONObject fetched;
    JSONObject activated;

    public static synchronized FirebaseRemoteConfig getInstance(FirebaseApp app) {
        FirebaseRemoteConfig config = instances.get(app);
        if (config == null) {
            config = new FirebaseRemoteConfig();
            instances.put(app, config);
        }
        return config;
    }

    public synchronized Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        minimumFetchIntervalInSeconds = settings.minimumFetchIntervalInSeconds;
        return Tasks.forResult(null);
    }

    public synchronized Task<Void> setDefaultsAsync(Map<String, String> defaults) {
        this.defaults.clear();
        this.defaults.putAll(defaults);
        return Tasks.forResult(null);
    }

    /** Completes with true when the activated values changed. */
    public Task<Boolean> fetchAndActivate() {
        return Tasks.call(executor, () -> {
            fetch();
            return activate();
        });
    }

    void fetch() throws Exception {
        synchronized (this) {
            if (fetched != null && System.currentTimeMillis() - lastFetchMillis < minimumFetchIntervalInSeconds * 1000) {
                return;
            }
        }
        String source = System.getProperty(SOURCE_PROPERTY);
        if (source == null) {
            throw new IllegalStateException("No Remote Config source: set " + SOURCE_PROPERTY);
        }
        try (InputStream in = new URL(source).openStream()) {
            JSONObject values = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            synchronized (this) {
                fetched = values;
                lastFetchMillis = System.currentTimeMillis();
            }
        }
    }

    synchronized boolean activate() {
        if (fetched == null || activated == fetched) {
            return false;
        }
        activated = fetched;
        return true;
    }

    public synchronized String getString(String key) {
        if (activated != null && activated.has(key)) {
            return activated.optString(key);
        }
        String value = defaults.get(key);
        if (value == null) {
            Log.w("FirebaseRemoteConfig",
                    String.format("No value of type '%s' exists for parameter key '%s'.", "String", key));
            return "";
        }
        return value;
    }
}
