/*
 * Explains why an order lacks a usable address. The two constructor flags pick one of three
 * dialogs. The network-access preference decides which boolean arguments are passed and whether a
 * retry or manual-entry hint is appended to the text.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.content.SharedPreferences;
import android.view.View;

import valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.custom_classes.DebouncedClickListener;

class OrderMissingAddressClickListener extends DebouncedClickListener {

    final OrderDetailsActivity activity;
    final boolean addressNotVerified;
    final boolean locationMissing;

    OrderMissingAddressClickListener(OrderDetailsActivity orderDetailsActivity, long minIntervalMillis, boolean addressNotVerified, boolean locationMissing) {
        super(minIntervalMillis);
        activity = orderDetailsActivity;
        this.addressNotVerified = addressNotVerified;
        this.locationMissing = locationMissing;
    }
    @Override
    public void onSafeClick(View clickedView) {
        SharedPreferences prefs = activity.prefs;
        // Network access counts as enabled when the preference has never been written.
        boolean networkAccessEnabled = prefs.getBoolean("network-access-enabled", true);
        // addressNotVerified wins when both flags are true. locationMissing is checked only
        // otherwise. Neither flag set means location data exists but no address was found.
        if (addressNotVerified) {
            activity.showTextDialog(
                    networkAccessEnabled,
                    false,
                    "Order missing verified address",
                    "The app was unable to verify the address you entered." + (networkAccessEnabled ? " To try again, press 'Retry' and then save your changes." : "")
            );
        } else if (locationMissing) {
            // Passes false for both leading arguments whatever the network setting, unlike the
            // other branches, and its hint suggests entering an address by hand.
            activity.showTextDialog(
                    false,
                    false,
                    "Order missing location data",
                    "Location data was not found for this order." + (networkAccessEnabled ? " To fix this, you can manually enter an address and save the changes." : "")
            );
        } else {
            // This is the only branch that passes true as the second argument.
            activity.showTextDialog(
                    networkAccessEnabled,
                    true,
                    "Order missing address",
                    "Location data was found for this order, but the app was unable to find the address for this location." + (networkAccessEnabled ? " To try again, press 'Retry' and then save your changes." : "")
            );
        }
    }
}
