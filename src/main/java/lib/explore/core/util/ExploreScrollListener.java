/*
 * Tracks item exposure for one explore module: when its list stops scrolling, each visible
 * position goes to ExploreTracker.trackItem with -1 for window and sub-module.
 */
package lib.explore.core.util;

import android.app.Activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/** When a module's list comes to rest, records the items that it shows. */
public class ExploreScrollListener extends RecyclerView.OnScrollListener {
    private final Activity activity;
    private final int moduleId;

    public ExploreScrollListener(Activity activity, int moduleId) {
        this.activity = activity;
        this.moduleId = moduleId;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Only the range where the list comes to rest is logged; mid-scroll states are skipped.
        if (newState != RecyclerView.SCROLL_STATE_IDLE || activity == null
                || !(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int first = manager.findFirstVisibleItemPosition();
        int last = manager.findLastVisibleItemPosition();
        // With nothing shown, first and last are -1, so max lifts i to 0 and the loop does not
        // run; first 2 and last 5 log positions 2 to 5.
        for (int i = Math.max(first, 0); i <= last; i++) {
            ExploreTracker.trackItem(moduleId, i, -1, -1);
        }
    }
}
