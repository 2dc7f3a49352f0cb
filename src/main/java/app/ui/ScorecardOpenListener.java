package app.ui;

import android.view.View;

import com.drarafen.app.DraraFenApp;
import com.drarafen.app.LiveMatchActivity;
import com.drarafen.app.ScorecardActivity;

public class ScorecardOpenListener implements View.OnClickListener {
    public final LiveMatchActivity activity;

    @Override
    public void onClick(View v) {
        // Sets the app-wide refresh flag, then starts the scorecard for the current match and
        // reloads ads.
        DraraFenApp app = DraraFenApp.getApp(activity);
        app.refreshPending = true;
        ScorecardActivity.launch(activity, activity.match);
        activity.reloadAds();
    }

    public ScorecardOpenListener(LiveMatchActivity activity) {
        this.activity = activity;
    }
}
