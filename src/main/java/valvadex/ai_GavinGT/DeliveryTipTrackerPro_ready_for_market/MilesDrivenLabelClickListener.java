/*
 * Explains the distance total on the statistics screen. A click opens a message dialog whose title
 * and text use miles or km, following the activity's usingMiles flag.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;

class MilesDrivenLabelClickListener implements View.OnClickListener {

    final StatisticsActivity activity;

    MilesDrivenLabelClickListener(StatisticsActivity statisticsActivity) {
        activity = statisticsActivity;
    }
    @Override
    public void onClick(View v) {
        // Both branches show the same text apart from the unit. That includes the warning that the
        // estimate depends on setting "Orders in progress" when leaving the store with several
        // orders.
        if (activity.usingMiles) {
            activity.showMessageDialog(
                false,
                "Miles driven",
                "This is the total number of miles driven. This is an estimate based on your store address and the delivery locations.\n\nThis estimate will be highly inaccurate if you don't set the 'Orders in progress' when you leave the store with multiple orders."
            );
        } else {
            activity.showMessageDialog(
                false,
                "Km driven",
                "This is the total number of km driven. This is an estimate based on your store address and the delivery locations.\n\nThis estimate will be highly inaccurate if you don't set the 'Orders in progress' when you leave the store with multiple orders."
            );
        }
    }
}
