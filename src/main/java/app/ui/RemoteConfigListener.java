package app.ui;

import androidx.annotation.NonNull;

import com.drarafen.app.MainActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public class RemoteConfigListener implements OnCompleteListener<Boolean> {
    public final MainActivity activity;
    public final FirebaseRemoteConfig remoteConfig;

    /**
     * Stores the "sponsor" value under "sp_ds" only when the task succeeded; otherwise prefs stay
     * unchanged.
     */
    @Override
    public void onComplete(@NonNull Task<Boolean> task) {
        if (task.isSuccessful()) {
            // The activated value, else the default; empty string when neither has it. Storing the
            // empty string overwrites any earlier "sp_ds" value rather than keeping it.
            String sponsor = remoteConfig.getString("sponsor");
            // apply() writes asynchronously, so an immediate read elsewhere may not yet see it.
            activity.prefs.sharedPreferences.edit().putString("sp_ds", sponsor).apply();
        }
    }

    public RemoteConfigListener(MainActivity activity, FirebaseRemoteConfig remoteConfig) {
        this.activity = activity;
        this.remoteConfig = remoteConfig;
    }
}
