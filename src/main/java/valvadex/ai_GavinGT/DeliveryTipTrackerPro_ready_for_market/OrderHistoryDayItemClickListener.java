/*
 * Opens MainActivity in daily view for the tapped day in the order history list. The row's label
 * and its item id are passed as the time period and the only shift id.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

class OrderHistoryDayItemClickListener implements AdapterView.OnItemClickListener
{
    final OrderHistoryMetadataActivity activity;
    OrderHistoryDayItemClickListener(OrderHistoryMetadataActivity activity) { this.activity = activity; }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
    {
        Intent viewShiftIntent = new Intent(activity, MainActivity.class);
        // Assumes each row is a LinearLayout whose first child is a TextView holding the day's
        // label; another row layout would fail this cast.
        String timePeriodString = ((TextView)((LinearLayout)view).getChildAt(0)).getText().toString();
        viewShiftIntent.putExtra("timePeriodString", timePeriodString);
        // MainActivity takes an array of shift ids, so the single id is wrapped in a one-element
        // array.
        String[] shiftIdsArray = {Long.toString(id)};
        viewShiftIntent.putExtra("shiftIdsArray", shiftIdsArray);
        viewShiftIntent.putExtra("dailyView", true);
        activity.startActivity(viewShiftIntent);
    }
}
