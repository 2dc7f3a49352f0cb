package app.ui;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.drarafen.app.MainActivity;

public class MainRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final MainActivity activity;

    @Override
    public void onRefresh() {
        // Swipe-to-refresh on the main screen delegates to MainActivity.refreshMatchesOf for this
        // activity.
        MainActivity.refreshMatchesOf(activity);
    }

    public MainRefreshListener(MainActivity activity) {
        this.activity = activity;
    }
}
