package app.scores.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * The tappable link in the consent text: opens the privacy policy page in the browser.
 */
public class LinkSpan extends ClickableSpan {
    public static final String PRIVACY_POLICY_URL = "https://scores-app.example/privacy";
    public final Activity activity;

    public LinkSpan(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(PRIVACY_POLICY_URL)));
    }
}
