package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.content.DialogInterface;

/**
 * Dialog button handler that dismisses the activity's alertDialog field. It ignores both the
 * DialogInterface and the button index it receives.
 */
class StatisticsDismissListener implements DialogInterface.OnClickListener
{

    StatisticsDismissListener(StatisticsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i)
    {
        activity.alertDialog.dismiss();
    }

    final StatisticsActivity activity;
}
