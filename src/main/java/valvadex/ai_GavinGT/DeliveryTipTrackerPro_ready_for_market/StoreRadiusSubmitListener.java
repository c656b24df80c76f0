/*
 * Saves the store radius chosen in the radius dialog and updates the visible label in the user's
 * units. The distance is stored as a string formatted by TrackerHelpers.formatMoney.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.content.DialogInterface;
import android.widget.SeekBar;
import android.widget.TextView;

class StoreRadiusSubmitListener implements DialogInterface.OnClickListener
{
    final AdvancedSettingsActivity activity;
    final SeekBar radiusSeekBar;
    final TextView radiusLabel;

    StoreRadiusSubmitListener(AdvancedSettingsActivity activity, SeekBar radiusSeekBar, TextView radiusLabel) {
        this.activity = activity;
        this.radiusSeekBar = radiusSeekBar;
        this.radiusLabel = radiusLabel;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        String units;
        boolean usingMiles = activity.prefs.getBoolean("using-miles", true);
        if (usingMiles) units = " miles";
        else units = " kilometers";
        // Seek bar progress is offset by 2, so progress 0 means a radius of 2 units and progress 3
        // means 5.
        int selectedRadius = radiusSeekBar.getProgress() + 2;
        String radiusLabelText = selectedRadius + units;
        radiusLabel.setText(radiusLabelText);
        // Stored in meters
        double storeRadius = selectedRadius;
        // Example: 5 miles becomes 5 × 1609.34 = 8046.7 meters; 5 kilometers becomes 5000.
        if (usingMiles) storeRadius *= 1609.34;
        else storeRadius *= 1000;
        activity.prefs.edit().putString("store-radius", TrackerHelpers.formatMoney(storeRadius)).apply();
    }
}
