/*
 * Updates the live percentage label while the fudge factor seek bar moves, using the same offset
 * of 25 as the save listener. This listener stores nothing.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.widget.SeekBar;
import android.widget.TextView;

class FudgeFactorSeekListener implements SeekBar.OnSeekBarChangeListener
{
    final AdvancedSettingsActivity activity;
    final TextView valueText;

    FudgeFactorSeekListener(AdvancedSettingsActivity activity, TextView valueText)
    {
        this.activity = activity;
        this.valueText = valueText;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
    {
        int fudgeFactor = progress - 25;
        // Unlike the saved summary, no plus sign is added, so progress 34 shows as 9%.
        valueText.setText(fudgeFactor + "%");
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar)
    {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar)
    {
    }
}
