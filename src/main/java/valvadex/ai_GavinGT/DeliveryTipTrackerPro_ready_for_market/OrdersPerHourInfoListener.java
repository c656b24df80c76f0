/*
 * Info handler for the orders-by-hour chart. It builds a title and message from the activity's
 * stat type label in lower case and shows them in a message dialog.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;

class OrdersPerHourInfoListener implements View.OnClickListener {
    final StatisticsActivity activity;

    OrdersPerHourInfoListener(StatisticsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String title = "Orders and " + this.activity.statTypeLabel.toLowerCase() + " by hour";
        StringBuilder message = new StringBuilder();
        message.append("This chart shows the total orders and ");
        message.append(this.activity.statTypeLabel.toLowerCase());
        message.append(" for each hour worked");
        String suffix;
        // The time-period phrase is added only when showDayOfWeekChart is set. For example, with
        // the label Tips the message reads "...total orders and tips for each hour worked for the
        // selected time period."
        if (this.activity.showDayOfWeekChart) {
            suffix = " for the selected time period";
        } else {
            suffix = "";
        }
        message.append(suffix);
        message.append(". This is useful for indicating which hours of the day are the most profitable to work.");
        activity.showMessageDialog(true, title, message.toString());
    }
}
