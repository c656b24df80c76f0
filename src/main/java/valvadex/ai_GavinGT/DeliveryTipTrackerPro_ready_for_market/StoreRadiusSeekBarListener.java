/*
 * Keeps the store-radius label in step with the seek bar. Every progress change, whether from a
 * user drag or set in code, rebuilds the label from the offset radius and the current unit
 * preference. Nothing is stored here.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.widget.SeekBar;
import android.widget.TextView;

class StoreRadiusSeekBarListener implements SeekBar.OnSeekBarChangeListener
{
    final AdvancedSettingsActivity activity;
    final TextView radiusLabel;

    StoreRadiusSeekBarListener(AdvancedSettingsActivity activity, TextView radiusLabel) {
        this.activity = activity;
        this.radiusLabel = radiusLabel;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
    {
        // Progress is offset by 2, so seek bar position 0 shows 2 and position 8 shows 10. Units
        // follow the using-miles preference, which defaults to miles.
        int storeRadius = progress + 2;
        String units;
        // The preference is read on every change rather than once, so a units change shows on the
        // next move of the bar.
        boolean usingMiles = activity.prefs.getBoolean("using-miles", true);
        if (usingMiles) units = " miles";
        else units = " kilometers";
        String radiusLabelText = storeRadius + units;
        radiusLabel.setText(radiusLabelText);
    }

    /**
     * Touch start and stop need no handling; only the progress callback updates the label.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {}
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {}
}
