package app.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class AdPreferences {

    public SharedPreferences prefs;

    public AdPreferences(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Returns false when the key has never been written.
     */
    public boolean isAdsHidden() {
        return prefs.getBoolean("i_a_c_f_o", false);
    }
}
