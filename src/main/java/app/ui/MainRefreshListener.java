package app.ui;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.drarafen.app.MainActivity;

public class MainRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final MainActivity activity;

    @Override
    public void onRefresh() {
        // Swipe-to-refresh on the main screen delegates to MainActivity.refresh for this activity.
        MainActivity.refresh(activity);
    }

    public MainRefreshListener(MainActivity activity) {
        this.activity = activity;
    }
}
