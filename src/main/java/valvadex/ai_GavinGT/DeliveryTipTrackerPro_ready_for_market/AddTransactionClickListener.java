/*
 * Opens the transaction screen from the main screen, but only once a shift is running. A click
 * before that shows a toast at the tapped button instead.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

class AddTransactionClickListener implements View.OnClickListener {
    final MainActivity activity;

    AddTransactionClickListener(MainActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        // The start-shift button's visibility stands for the shift state. Any state other than
        // GONE, including INVISIBLE, counts as no shift started.
        if (activity.findViewById(R.id.start_shift_button).getVisibility() != View.GONE) {
            TrackerHelpers.showToastAtView(view, activity,
                    "You must start the shift before adding a transaction.", Toast.LENGTH_SHORT);
        } else {
            Intent myIntent = new Intent(activity, TransactionActivity.class);
            // Pass along any extras this activity was started with
            if (activity.getIntent().getExtras() != null)
                myIntent.putExtras(activity.getIntent().getExtras());
            // Uses TRANSACTION_REQUEST_CODE so MainActivity can tell this result apart when the
            // transaction screen returns.
            activity.startActivityForResult(myIntent, MainActivity.TRANSACTION_REQUEST_CODE);
        }
    }
}
