package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.widget.AbsListView;

import androidx.appcompat.widget.Toolbar;

/**
 * Raises the help screen's toolbar once its list is scrolled away from the top.
 */
class ToolbarScrollListener implements AbsListView.OnScrollListener {
    final HelpActivity activity;
    final Toolbar toolbar;

    ToolbarScrollListener(HelpActivity activity, Toolbar toolbar) {
        this.activity = activity;
        this.toolbar = toolbar;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Flat only when the first row sits at the top, as in the advanced settings screen.
        boolean atTop = firstVisibleItem == 0 && (view.getChildCount() == 0 || view.getChildAt(0).getTop() == 0);
        toolbar.setElevation(atTop ? 0f : 8f);
    }
}
