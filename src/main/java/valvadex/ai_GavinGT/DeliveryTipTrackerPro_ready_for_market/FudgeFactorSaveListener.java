/*
 * Saves the seek bar's fudge factor. It converts progress to a signed percentage, shows that in
 * the summary, and stores the matching multiplier as a formatted string preference.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.content.DialogInterface;
import android.widget.SeekBar;
import android.widget.TextView;

class FudgeFactorSaveListener implements DialogInterface.OnClickListener
{
    final AdvancedSettingsActivity activity;
    final SeekBar seekBar;
    final TextView summaryText;

    FudgeFactorSaveListener(AdvancedSettingsActivity activity, SeekBar seekBar, TextView summaryText)
    {
        this.activity = activity;
        this.seekBar = seekBar;
        this.summaryText = summaryText;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        int progress = seekBar.getProgress();
        // Progress is offset by 25, so progress 0 means -25% and progress 34 means +9%.
        int fudgeFactor = progress - 25;

        // Only positive values get a plus sign, because negatives already carry a minus and zero
        // shows as 0%.
        String prefix = fudgeFactor > 0 ? "+" : "";
        summaryText.setText(prefix + fudgeFactor + "%");

        // For example, progress 40 gives 15, so the multiplier is 115 / 100.0 = 1.15.
        double fudgeMultiplier = (fudgeFactor + 100) / 100.0;
        String resultText = TrackerHelpers.formatMoney(fudgeMultiplier);
        activity.prefs.edit().putString("fudge-factor", resultText).apply();
    }
}
