package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.widget.SeekBar;
import android.widget.TextView;

class StoreRadiusSeekBarListener implements SeekBar.OnSeekBarChangeListener
{
    final AdvancedSettingsActivity activity;
    final TextView distanceLabel;

    StoreRadiusSeekBarListener(AdvancedSettingsActivity activity, TextView distanceLabel) {
        this.activity = activity;
        this.distanceLabel = distanceLabel;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
    {
        // Progress is offset by 2, so seek bar position 0 shows 2 and position 8 shows 10. Units
        // follow the using-miles preference, which defaults to miles.
        int storeRadius = progress + 2;
        String units;
        boolean usingMiles = activity.prefs.getBoolean("using-miles", true);
        if (usingMiles) units = " miles";
        else units = " kilometers";
        String radiusLabelText = storeRadius + units;
        distanceLabel.setText(radiusLabelText);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {}
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {}
}
