/*
 * Opens the nearby orders screen for the address at the stored position, using its saved latitude
 * and longitude read from preference keys suffixed with that position.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.customer_info.NearbyOrdersActivity;

class NearbyOrdersClickListener implements View.OnClickListener {
    final MainActivity activity;
    final int position;

    NearbyOrdersClickListener(MainActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    public void onClick(View v) {
        // The default of -999.0 stands for "no location found", which the second branch checks
        // for.
        double latitude = Double.parseDouble(activity.prefs.getString("user-selected-latitude" + position, "-999.0"));
        // The feature check comes first, so the location check only applies when customer lookup
        // is enabled.
        if (!activity.customerLookupEnabled) {
            TrackerHelpers.showProFeatureDialog(activity, activity.alertDialog);
        } else if (latitude == -999) {
            TrackerHelpers.showToastAtView(v, activity, "Nearby orders can't be viewed until a location has been found for this address.", Toast.LENGTH_LONG);
            TrackerHelpers.vibrate(activity, 100L);
        } else {
            Intent intent = new Intent(activity, NearbyOrdersActivity.class);
            intent.putExtra("latitude", latitude);
            intent.putExtra("longitude", Double.parseDouble(activity.prefs.getString("user-selected-longitude" + position, "-999.0")));
            activity.startActivity(intent);
            // The popup is dismissed only when the screen opens; after the toast or the feature
            // dialog it stays open.
            activity.popupWindow.dismiss();
        }
    }
}
