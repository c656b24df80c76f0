/*
 * Click handler that turns location awareness off by saving false under its preference key; it
 * changes no view.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;

class LocationAwarenessOffListener implements View.OnClickListener {
    final  MainActivity activity;
    LocationAwarenessOffListener(MainActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.prefs.edit()
                .putBoolean("location-awareness-enabled", false)
                .apply();
    }
}
