package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;

/**
 * Long-delivery button of the dual-mileage dialog: closes the dialog and saves the tip. The amounts
 * are fixed at creation, while longDualRate is read when tapped.
 */
class LongDeliveryMileageClickListener implements View.OnClickListener {
    final MainActivity activity;
    final double amount;
    final double cashTipRemaining;
    final double creditTipRemaining;

    LongDeliveryMileageClickListener(MainActivity activityReference, double amount, double cashTipRemaining, double creditTipRemaining) {
        activity = activityReference;
        this.amount = amount;
        this.cashTipRemaining = cashTipRemaining;
        this.creditTipRemaining = creditTipRemaining;
    }

    @Override
    public void onClick(View v) {
        activity.alertDialog.dismiss();
        activity.saveTip(amount, cashTipRemaining, creditTipRemaining, activity.longDualRate);
    }
}
