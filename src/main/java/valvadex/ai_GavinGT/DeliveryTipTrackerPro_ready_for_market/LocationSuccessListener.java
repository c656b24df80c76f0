/*
 * After the location settings check succeeds, starts location updates on the foreground service if
 * one is set. A SecurityException is reported through the error helper and not rethrown.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import com.google.android.gms.tasks.OnSuccessListener;

class LocationSuccessListener implements OnSuccessListener<com.google.android.gms.location.LocationSettingsResponse> {

    final MainActivity activity;

    LocationSuccessListener(MainActivity mainActivity) {
        activity = mainActivity;
    }
    @Override
    public void onSuccess(com.google.android.gms.location.LocationSettingsResponse locationSettingsResponse) {
        try {
            // The field is null before the service connection sets it and after a disconnect
            // clears it.
            if (activity.foregroundService != null) {
                activity.foregroundService.startLocationUpdates();
            }
        } catch (SecurityException e) {
            TrackerHelpers.reportError(activity.logTag, e, "");
        }
    }
}
