/*
 * Item handler for the orders-taken list. It parses the picked row's "current of total" text into
 * two integers, stores both in tipValues, copies the text to the orders-taken field and dismisses
 * the dialog.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

class OrdersTakenItemClickListener implements AdapterView.OnItemClickListener {
    final OrderDetailsActivity activity;

    OrdersTakenItemClickListener(OrderDetailsActivity activityArg) {
        activity = activityArg;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TextView textView = (TextView) view;
        // Each row must be a TextView reading like "2 of 3": splitting on " of " gives current 2
        // and total 3. Text without the separator, or with non-numeric parts, throws.
        int currentValue = Integer.parseInt(textView.getText().toString().split(" of ")[0]);
        int totalValue = Integer.parseInt(textView.getText().toString().split(" of ")[1]);

        activity.tipValues.put("ordersTakenAtOnceCurrentValue", currentValue);
        activity.tipValues.put("ordersTakenAtOnceTotalValue", totalValue);

        activity.ordersTakenValue.setText(textView.getText().toString());

        activity.alertDialog.dismiss();
    }
}
