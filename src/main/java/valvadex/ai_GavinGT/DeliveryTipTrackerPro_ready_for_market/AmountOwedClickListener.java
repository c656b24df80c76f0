/*
 * Explains the amount-owed figure in a dialog. It shows the formula, then the same formula filled
 * in with the activity's current totals and its result.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;

class AmountOwedClickListener implements View.OnClickListener {
    final StatisticsActivity activity;

    AmountOwedClickListener(StatisticsActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View arg0) {
        // The result is computed inline from four totals held by StatisticsActivity, so it
        // reflects whatever values the activity last loaded. For example, 200.00 in cash order
        // prices minus 15.00 mileage, 30.00 card tips and 100.00 cash drops gives 55.00.
        activity.showMessageDialog(false, "Amount owed to store", "This is the amount in cash you " +
                "owe to the store. All order prices and cash drops must be entered for this to be " +
                "accurate. If your store pays mileage based on miles driven, this number may be " +
                "slightly off as the 'miles driven' value is an estimate.\n\n" +
                "Amount owed to store = cash order price total - mileage - credit card tips " +
                "- cash drops\n\nAmount owed to store = " + activity.currencySymbol +
                TrackerHelpers.formatMoney(activity.orderPriceCashTotal) + " - " + activity.currencySymbol +
                TrackerHelpers.formatMoney(activity.mileageTotal) + " - " + activity.currencySymbol +
                TrackerHelpers.formatMoney(activity.tipsCreditTotal) + " - " + activity.currencySymbol +
                TrackerHelpers.formatMoney(activity.cashDropsTotal) + " = " + activity.currencySymbol +
                TrackerHelpers.formatMoney(activity.orderPriceCashTotal - activity.mileageTotal -
                        activity.tipsCreditTotal - activity.cashDropsTotal));
    }
}
