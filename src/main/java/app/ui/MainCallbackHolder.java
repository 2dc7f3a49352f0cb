/*
 * Implements MatchClickListener while keeping the MainActivity it was built with in its final
 * activity field.
 */
package app.ui;

import com.drarafen.app.MainActivity;

import app.listeners.MatchClickListener;

public class MainCallbackHolder implements MatchClickListener {
    public final MainActivity activity;

    public MainCallbackHolder(MainActivity activity) {
        this.activity = activity;
    }
}
