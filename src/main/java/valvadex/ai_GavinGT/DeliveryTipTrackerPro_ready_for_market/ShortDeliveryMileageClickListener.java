package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;

/**
 * Closes the alert dialog first, then saves the tip with the stored amount, cash and credit
 * remainders and activity.shortDualRate.
 */
class ShortDeliveryMileageClickListener implements View.OnClickListener {
    final MainActivity activity;
    final double amount;
    final double cashTipRemaining;
    final double creditTipRemaining;
    ShortDeliveryMileageClickListener(MainActivity activity,
                               double amount,
                               double cashTipRemaining,
                               double creditTipRemaining) {
        this.activity = activity;
        this.amount = amount;
        this.cashTipRemaining = cashTipRemaining;
        this.creditTipRemaining = creditTipRemaining;
    }
    @Override
    public void onClick(View view) {
        activity.alertDialog.dismiss();
        activity.saveTip(amount, cashTipRemaining, creditTipRemaining, activity.shortDualRate);
    }
}
