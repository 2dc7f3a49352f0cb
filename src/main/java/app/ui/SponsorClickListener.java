/*
 * On click, sends a WhatsApp message to the bound sponsor's no value through
 * LiveMatchActivity.sendWhatsAppMessage. Each listener stays tied to the one sponsor given at
 * construction.
 */
package app.ui;

import android.view.View;

import com.drarafen.app.LiveMatchActivity;
import com.drarafen.app.models.Sponsor;

public class SponsorClickListener implements View.OnClickListener {
    public final LiveMatchActivity activity;
    public final Sponsor sponsor;

    @Override
    public void onClick(View view) {
        LiveMatchActivity.sendWhatsAppMessage(activity, sponsor.no);
    }

    public SponsorClickListener(LiveMatchActivity activity, Sponsor sponsor) {
        this.activity = activity;
        this.sponsor = sponsor;
    }
}
