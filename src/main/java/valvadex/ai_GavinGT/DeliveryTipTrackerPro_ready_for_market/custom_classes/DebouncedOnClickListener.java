package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.custom_classes;

import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Forwards a click to onDebouncedClick only when more than minimumInterval milliseconds have
 * passed since the last forwarded click on that same View. Clicks on different Views are timed
 * separately.
 */
public abstract class DebouncedOnClickListener implements View.OnClickListener {
    /* Minimum interval, in milliseconds, between two valid clicks, so that a second click will not be processed if it is within that many milliseconds of the last click. */
    private final long minimumInterval;
    // Map: Maps from a set of Views to the time of the last click (in milliseconds).
    private Map<View, Long> lastClickMap;

    /**
     * Constructor
     *
     * @param minimumIntervalInMilliseconds The minimum interval, in milliseconds, between the times of two clicks which will be processed.
     *                                              If two clicks are closer together than that, the second one will not be processed.
     */
    public DebouncedOnClickListener(long minimumIntervalInMilliseconds) {
        this.minimumInterval = minimumIntervalInMilliseconds;
        // Weak keys let an entry go once its View is no longer referenced elsewhere, so this
        // listener does not keep Views alive.
        this.lastClickMap = new WeakHashMap<>();
    }

    @Override
    //Event handler for a click of the View
    public void onClick(View clickedView) {
        Long previousClickTimestamp = lastClickMap.get(clickedView);
        long currentTimestamp = System.currentTimeMillis();
        // The comparison is strictly greater. With a 500 ms interval and a last click at 10000, a
        // click at 10500 is dropped and one at 10501 passes. Dropped clicks never update the
        // stored time, so the window is not extended by them.
        if (previousClickTimestamp == null || Math.abs(currentTimestamp - previousClickTimestamp) > minimumInterval) {
            lastClickMap.put(clickedView, currentTimestamp);
            onDebouncedClick(clickedView);
        }
    }

    //An abstract method that must be overriden with what code to perform when the View is onClicked, but keeping in mind that only one out of each set of {2 or more} rapid clicks will be processed.
    public abstract void onDebouncedClick(View clickedView);
}
