/*
 * Resets the fudge factor to its default of plus nine percent, updating the seek bar, its label
 * and the stored preference together.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.content.DialogInterface;
import android.widget.SeekBar;
import android.widget.TextView;

class FudgeFactorResetListener implements DialogInterface.OnClickListener
{
    final AdvancedSettingsActivity activity;
    final SeekBar seekBar;
    final TextView valueText;

    FudgeFactorResetListener(AdvancedSettingsActivity activity, SeekBar seekBar, TextView valueText)
    {
        this.activity = activity;
        this.seekBar = seekBar;
        this.valueText = valueText;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // Progress 34 minus the offset of 25 used by the seek and save listeners gives +9, which
        // matches the label and the 1.09 multiplier.
        seekBar.setProgress(34);
        valueText.setText("+9%");
        activity.prefs.edit().putString("fudge-factor", TrackerHelpers.formatMoney(1.09)).apply();
    }
}
