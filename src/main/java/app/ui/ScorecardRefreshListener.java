package app.ui;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.drarafen.app.ScorecardActivity;

public class ScorecardRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final ScorecardActivity activity;

    @Override
    public void onRefresh() {
        // Pull-to-refresh on the scorecard screen delegates to ScorecardActivity.refreshScorecard for
        // this activity.
        ScorecardActivity.refreshScorecard(activity);
    }

    public ScorecardRefreshListener(ScorecardActivity activity) {
        this.activity = activity;
    }
}
