package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.custom_classes;

import android.view.View;
import android.widget.AdapterView;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Item-click counterpart of DebouncedOnClickListener, using the same timing rule and the same weak
 * map.
 */
public abstract class DebouncedOnItemClickListener implements AdapterView.OnItemClickListener {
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
    public DebouncedOnItemClickListener(long minimumIntervalInMilliseconds) {
        this.minimumInterval = minimumIntervalInMilliseconds;
        this.lastClickMap = new WeakHashMap<>();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View clickedView, int clickedPosition, long id) {
        // Timing is kept per row View, not per clickedPosition or id.
        Long previousClickTimestamp = lastClickMap.get(clickedView);
        long currentTimestamp = System.currentTimeMillis();
        // Math.abs means a clock set backwards is judged by the size of the jump, the same as a
        // forward gap. A click passes only when that gap exceeds minimumInterval. Only passed
        // clicks are recorded, so a burst of taps gets exactly one through.
        if (previousClickTimestamp == null || Math.abs(currentTimestamp - previousClickTimestamp) > minimumInterval) {
            lastClickMap.put(clickedView, currentTimestamp);
            onDebouncedClick(parent, clickedView, clickedPosition, id);
        }
    }

    //An abstract method that must be overriden with what code to perform when the View is onClicked, but keeping in mind that only one out of each set of {2 or more} rapid clicks will be processed.
    public abstract void onDebouncedClick(AdapterView<?> parent, View clickedView, int clickedPosition, long id);
}
