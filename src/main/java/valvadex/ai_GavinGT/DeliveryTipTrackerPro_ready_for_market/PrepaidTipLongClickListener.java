/*
 * Long-press handler that confirms a prepaid tip from the cash and credit parts kept in
 * preferences, then saves it directly or, under dual mileage rates, goes through the mileage-rate
 * dialog first.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;

// Confirmed prepaid tip
class PrepaidTipLongClickListener implements View.OnLongClickListener {
    private final MainActivity mainActivity;

    PrepaidTipLongClickListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public boolean onLongClick(View view) {
        String prepaidCashEncoded = mainActivity.prefs.getString("prepaid-tip-cash1", "");
        String prepaidCreditEncoded = mainActivity.prefs.getString("prepaid-tip-credit1", "");
        // -8889 marks a missing or non-numeric part and is passed on as is, while the sum counts
        // it as 0: cash "3.50" with credit "" gives 3.5.
        double prepaidCashAmount = (TrackerHelpers.isNumber(prepaidCashEncoded)) ? Double.parseDouble(prepaidCashEncoded) : -8889;
        double prepaidCreditAmount = (TrackerHelpers.isNumber(prepaidCreditEncoded)) ? Double.parseDouble(prepaidCreditEncoded) : -8889;
        double prepaidAmount = (prepaidCashAmount == -8889) ? 0 : prepaidCashAmount;
        prepaidAmount += (prepaidCreditAmount == -8889) ? 0 : prepaidCreditAmount;
        // With neither part stored, the press is left unconsumed and nothing is saved.
        if (prepaidCashAmount == -8889 && prepaidCreditAmount == -8889)
            return false;
        if (mainActivity.mileageOption.equals("dual_rates"))
            mainActivity.showMileageRateDialog(prepaidAmount, prepaidCashAmount, prepaidCreditAmount);
        else
            mainActivity.saveTip(prepaidAmount, prepaidCashAmount, prepaidCreditAmount, -1);
        return true;
    }
}
