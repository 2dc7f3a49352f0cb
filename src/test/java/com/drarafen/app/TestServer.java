package com.drarafen.app;

import android.support.v4.media.session.MediaSessionCompat;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.io.File;

import app.api.MatchDataServer;

/**
 * Starts the stand-in data server once on the sample data, and points the API client and the
 * Remote Config stand-in at it.
 */
final class TestServer {
    static MatchDataServer server;

    static synchronized void start() throws Exception {
        if (server == null) {
            server = new MatchDataServer(new File("stubs/data/sample.json"), 0);
            System.setProperty(MediaSessionCompat.API_URL_PROPERTY, server.baseUrl());
        }
        System.setProperty(FirebaseRemoteConfig.SOURCE_PROPERTY, server.baseUrl() + "remoteConfig.json");
    }
}
