/*
 * Saves a toggle's checked state as the boolean "b_u_s" in the live match activity's shared
 * preferences. It then calls LiveMatchActivity.reloadPreferences and copies the state into
 * ballSpeechEnabled.
 */
package app.ui;

import android.widget.CompoundButton;

import com.drarafen.app.LiveMatchActivity;

public class BallUpdateToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final LiveMatchActivity activity;

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            activity.prefs.sharedPreferences.edit().putBoolean("b_u_s", true).apply();
        } else {
            activity.prefs.sharedPreferences.edit().putBoolean("b_u_s", false).apply();
        }
        // apply() updates the in-memory preferences at once, so the reload already sees the new
        // value.
        LiveMatchActivity.reloadPreferences(activity);
        activity.ballSpeechEnabled=isChecked;
    }

    public BallUpdateToggleListener(LiveMatchActivity activity) {
        this.activity = activity;
    }
}
