/*
 * Binds the main activity to the foreground service. On connect it stores the service taken from
 * the local binder, marks it bound, then checks location settings if permission is already held.
 * On disconnect it clears both fields.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

class ForegroundServiceConnection implements ServiceConnection {


    final MainActivity activity;

    ForegroundServiceConnection(MainActivity mainActivity) {
        activity = mainActivity;
    }
    @Override
    public void onServiceConnected(ComponentName className, IBinder service) {
        // This cast works only when the binder is the ForegroundService's own LocalBinder in the
        // same process.
        ForegroundService.LocalBinder binder = (ForegroundService.LocalBinder) service;
        activity.foregroundService = binder.getService();
        activity.serviceBound = true;
        if (TrackerHelpers.hasLocationPermission(activity)) {
            activity.checkLocationSettings();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName arg0) {
        activity.foregroundService = null;
        activity.serviceBound = false;
    }
}
