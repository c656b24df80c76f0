package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;
import android.widget.Toast;

/**
 * Opens navigation to the store using the coordinates stored in shared preferences, or tells the
 * user that no store address has been set yet.
 */
class StoreLocationClickListener implements View.OnClickListener
{
    final MainActivity activity;

    StoreLocationClickListener(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        // -999.0 is the "no store saved" value. It is also the default, so a missing preference
        // parses instead of throwing.
        double storeLatitude = Double.parseDouble(activity.prefs.getString("current-store-latitude", "-999.0"));

        if (storeLatitude != -999.0)
        {
            TrackerHelpers.openNavigation(activity, activity.prefs, -1, true);
        }
        else
        {
            TrackerHelpers.vibrate(activity, 100L);
            TrackerHelpers.showToastAtView(v, activity, "You haven't set a store address yet. You can do this from the Settings menu.", Toast.LENGTH_SHORT);
        }
    }
}
