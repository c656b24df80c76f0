package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.place_pickers;

/**
 * Periodically re-runs the list filter with the current search text.
 */
class ListSearchRefresher implements Runnable {

    final PickAddressFromListActivity activity;

    ListSearchRefresher(PickAddressFromListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The adapter's firstErrorTime of -1 (no network failure pending) stops the loop: the
        // runnable reposts itself only while the value differs.
        if (activity.adapter.firstErrorTime != -1) {
            // Filter again with the current text and repeat after 1.5 seconds
            String searchText = activity.searchEditText.getText().toString().toLowerCase().trim();
            activity.adapter.getFilter().filter(searchText);
            activity.handler.postDelayed(activity.searchRunnable, 1500);
        }
    }
}
