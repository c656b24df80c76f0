/*
 * Redraws the orders map when any preference key starting with user-selected-geocode-status
 * changes, such as those UnitAddressDialogListener writes. It clears the map markers and the
 * activity's order locations, then reloads the orders from preferences.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.content.SharedPreferences;

class GeocodeStatusPreferenceListener implements SharedPreferences.OnSharedPreferenceChangeListener
{
    final OrdersInProgressMapActivity activity;

    GeocodeStatusPreferenceListener(OrdersInProgressMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
    {
        if (key.startsWith("user-selected-geocode-status"))
        {
            // Before the map exists there is nothing to redraw, so the change is ignored.
            if (activity.map != null)
            {
                activity.map.clear();
                activity.orderLocations.clear();
                activity.loadOrdersFromPreferences();
            }
        }
    }
}
