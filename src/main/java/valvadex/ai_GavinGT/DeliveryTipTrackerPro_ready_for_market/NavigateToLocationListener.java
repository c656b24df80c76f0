package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;

/**
 * Closes the alert dialog first, then saves the tip with the stored coordinates, radius and
 * activity.shortDualRate.
 */
class NavigateToLocationListener implements View.OnClickListener {
    final MainActivity activity;
    final double latitude;
    final double longitude;
    final double radius;
    NavigateToLocationListener(MainActivity activity,
                               double latitude,
                               double longitude,
                               double radius) {
        this.activity = activity;
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
    }
    @Override
    public void onClick(View view) {
        activity.alertDialog.dismiss();
        activity.saveTip(latitude, longitude, radius, activity.shortDualRate);
    }
}
