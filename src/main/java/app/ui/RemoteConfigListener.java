package app.ui;

import android.util.Log;

import com.drarafen.app.MainActivity;

public class RemoteConfigListener implements h.d.b.b.g.c<Boolean> {
    public final MainActivity activity;
    public final h.d.c.n.f_2 remoteConfig;

    /**
     * Stores the "sponsor" value under "sp_ds" only when task.g() is true; otherwise prefs stay
     * unchanged.
     */
    public void a(h.d.b.b.g.h_2<Boolean> task) {
        if (task.g()) {
            h.d.c.n.p.l_2 handler = remoteConfig.h;
            // Looks up "sponsor" in two value sets in turn; empty string when neither has it
            String sponsor = h.d.c.n.p.l_2.a(handler.a, "sponsor");
            if (sponsor == null) {
                sponsor = h.d.c.n.p.l_2.a(handler.b, "sponsor");
                if (sponsor == null) {
                    Log.w("FirebaseRemoteConfig",
                            String.format("No value of type '%s' exists for parameter key '%s'.", "String", "sponsor"));
                    // Storing the empty string overwrites any earlier "sp_ds" value rather than
                    // keeping it.
                    sponsor = "";
                }
            }
            // apply() writes asynchronously, so an immediate read elsewhere may not yet see it.
            activity.prefs.sharedPreferences.edit().putString("sp_ds", sponsor).apply();
        }
    }

    public RemoteConfigListener(MainActivity activity, h.d.c.n.f_2 remoteConfig) {
        this.activity = activity;
        this.remoteConfig = remoteConfig;
    }
}
