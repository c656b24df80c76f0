/*
 * Shows a dialog explaining the tip percentage, with the current tips on priced orders and the
 * combined cash and credit order price total filled into the formula.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;

class TipPercentageClickListener  implements View.OnClickListener {
    final StatisticsActivity activity;

    TipPercentageClickListener(StatisticsActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View arg0) {
        // The denominator is cash plus credit order prices. For example, tips of 30 with 100 cash
        // and 100 credit work out to (30 * 100) / 200 = 15 percent, though only the operands are
        // printed.
        activity.showMessageDialog(false, "Tip percentage", "This is the tip total as a percent " +
                "of the total amount paid. Orders without valid order prices are not factored " +
                "into this calculation.\n\nTip percentage = (tips for orders with valid order " +
                "prices * 100) / order price total\n\nTip percentage = (" + activity.currencySymbol +
                TrackerHelpers.formatMoney(activity.tipsOnPricedOrders) + " * 100) / " + activity.currencySymbol +
                TrackerHelpers.formatMoney(activity.orderPriceCashTotal + activity.orderPriceCreditTotal));
    }
}
