/*
 * When run, re-enables interstitial ads through the application's interstitialManager, reached via
 * the live match activity it holds.
 */
package app.ui;

import com.drarafen.app.DraraFenApp;
import com.drarafen.app.LiveMatchActivity;

public class LoadAdsRunnable implements Runnable {
    public final LiveMatchActivity activity;

    @Override
    public void run() {
        DraraFenApp.getApp(activity).interstitialManager.setEnabled(true);
    }

    public LoadAdsRunnable(LiveMatchActivity activity) {
        this.activity = activity;
    }
}
