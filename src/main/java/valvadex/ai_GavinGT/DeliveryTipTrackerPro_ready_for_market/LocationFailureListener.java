/*
 * Handles a failed location settings check. It stops location updates on the foreground service.
 * When the user can resolve the failure, it launches the system resolution flow using the
 * activity's settings request code.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.content.IntentSender;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.tasks.OnFailureListener;

class LocationFailureListener implements OnFailureListener {

    final MainActivity activity;

    LocationFailureListener(MainActivity mainActivity) {
        activity = mainActivity;
    }
    @Override
    public void onFailure(Exception e) {
        // foregroundService must be non-null when this runs.
        activity.foregroundService.stopLocationUpdates();
        // Every failure passed in must be an ApiException for this cast to succeed.
        int statusCode = ((ApiException) e).getStatusCode();
        if (statusCode == CommonStatusCodes.RESOLUTION_REQUIRED) {
            try {
                ResolvableApiException resolvable = (ResolvableApiException) e;
                // The outcome returns to the activity under LOCATION_SETTINGS_REQUEST_CODE. A send
                // failure is swallowed.
                resolvable.startResolutionForResult(activity, MainActivity.LOCATION_SETTINGS_REQUEST_CODE);
            } catch (IntentSender.SendIntentException sendEx) {
                // Ignore the error.
            }
        }
    }
}
