/*
 * Saves a toggle's checked state as the boolean "l_s" in the live match activity's shared
 * preferences, then calls LiveMatchActivity.reloadPreferences. It sets no activity field directly.
 */
package app.ui;

import android.widget.CompoundButton;

import com.drarafen.app.LiveMatchActivity;

public class LiveScoreToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final LiveMatchActivity activity;

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            activity.prefs.sharedPreferences.edit().putBoolean("l_s",true).apply();
        } else {
            activity.prefs.sharedPreferences.edit().putBoolean("l_s",false).apply();
        }
        LiveMatchActivity.reloadPreferences(activity);
    }

    public LiveScoreToggleListener(LiveMatchActivity activity) {
        this.activity = activity;
    }
}
