/*
 * Sorts MainActivity's order list by total order price when the price arrow is clicked.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;
import android.widget.ImageView;

class OrderPriceArrowClickListener implements View.OnClickListener {

    final MainActivity activity;

    OrderPriceArrowClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        // The sort key adds the cash and credit amounts, counting either as 0 when it holds -8888;
        // for example 12.50 cash with -8888 credit sorts as 12.50.
        activity.selectSortColumn("CASE WHEN orderPriceAmountPaidInCash == -8888 THEN 0 ELSE orderPriceAmountPaidInCash END + " +
                "+CASE WHEN orderPriceAmountPaidInCredit == -8888 THEN 0 ELSE orderPriceAmountPaidInCredit END",
                activity.findViewById(R.id.order_price_arrow_image_view), false, false);
    }
}
