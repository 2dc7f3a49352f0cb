/*
 * Handles the consent dialog's button click. It records personalized or non-personalized ad
 * consent from the checkbox and stores "i_a_c_f_o" as true. It then dismisses the dialog, rebuilds
 * the main screen's views and shows ads.
 */
package app.ui;

import android.view.View;
import android.widget.CheckBox;

import androidx.appcompat.app.AlertDialog;

import com.drarafen.app.MainActivity;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

public class ConsentClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final CheckBox consentBox;
    public final AlertDialog dialog;

    @Override
    public void onClick(View view) {
        // A checked box maps to PERSONALIZED and an unchecked one to NON_PERSONALIZED. The string
        // "programmatic" is passed as the source.
        ConsentInformation.getInstance(activity).setConsentStatus(consentBox.isChecked()?ConsentStatus.PERSONALIZED:ConsentStatus.NON_PERSONALIZED, "programmatic");
        activity.prefs.sharedPreferences.edit().putBoolean("i_a_c_f_o", true).apply();
        dialog.dismiss();
        MainActivity.setupViewsOf(activity);
        activity.showAds();
    }

    public ConsentClickListener(MainActivity activity, CheckBox consentBox, AlertDialog dialog) {
        this.activity = activity;
        this.consentBox = consentBox;
        this.dialog = dialog;
    }
}
