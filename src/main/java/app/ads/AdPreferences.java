package app.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class AdPreferences {

    public SharedPreferences sharedPreferences;

    public AdPreferences(Context context) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Whether the consent flag is stored; false when the key has never been written.
     */
    public boolean hasConsent() {
        return sharedPreferences.getBoolean("i_a_c_f_o", false);
    }
}
