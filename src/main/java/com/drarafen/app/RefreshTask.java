/*
 * A Runnable posted to the swipe layout that sets its spinner to a fixed refreshing state on the
 * UI thread.
 */
package com.drarafen.app;

public class RefreshTask implements Runnable {
    public final MainActivity activity;
    public final boolean refreshing;

    @Override
    public void run() {
        this.activity.swipeRefresh.setRefreshing(refreshing);
    }

    public RefreshTask(MainActivity activity, boolean refreshing) {
        this.activity = activity;
        this.refreshing = refreshing;
    }
}
