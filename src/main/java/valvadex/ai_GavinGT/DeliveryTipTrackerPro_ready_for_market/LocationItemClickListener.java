package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;

/**
 * Applies a chosen nearby location to the current order. Coordinates and the cash amount are fixed
 * at creation, while longDualRate is read when tapped.
 */
class LocationItemClickListener implements View.OnClickListener {
    final MainActivity activity;
    final double latitude;
    final double longitude;
    final double selectedOrderAmountCash;

    LocationItemClickListener(MainActivity activityReference, double latitude, double longitude, double selectedOrderAmountCash) {
        activity = activityReference;
        this.latitude = latitude;
        this.longitude = longitude;
        this.selectedOrderAmountCash = selectedOrderAmountCash;
    }

    @Override
    public void onClick(View v) {
        activity.alertDialog.dismiss();
        activity.saveTip(latitude, longitude, selectedOrderAmountCash, activity.longDualRate);
    }
}
