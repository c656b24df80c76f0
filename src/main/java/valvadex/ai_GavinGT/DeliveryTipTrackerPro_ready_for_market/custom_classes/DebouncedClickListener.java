/*
 * Base click listener that drops repeated clicks. onSafeClick runs only when the view's last
 * accepted click was more than minIntervalMillis ago. The times are tracked per view in a weak
 * map, so the views themselves can still be garbage-collected.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.custom_classes;

import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

public abstract class DebouncedClickListener implements View.OnClickListener {

    private final long minIntervalMillis;
    private Map<View, Long> lastClickTimes;

    public DebouncedClickListener(long minIntervalMillis) {
        this.minIntervalMillis = minIntervalMillis;
        this.lastClickTimes = new WeakHashMap<>();
    }

    @Override
    public void onClick(View v) {
        Long lastClickTime = lastClickTimes.get(v);
        long currentTimeMillis = System.currentTimeMillis();

        // Example with 500 ms: clicks at 0, 300 and 600 ms run at 0 and 600; the 300 ms click is
        // ignored and doesn't reset the timer.
        if (lastClickTime == null || Math.abs(currentTimeMillis - lastClickTime) > minIntervalMillis) {
            lastClickTimes.put(v, currentTimeMillis);
            onSafeClick(v);
        }
    }

    public abstract void onSafeClick(View view);

}
