/*
 * Click handler for the pay-method column arrow that asks the main activity to sort orders by a
 * computed payment-type code.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;
import android.widget.ImageView;

class PayMethodArrowClickListener implements View.OnClickListener {

    final MainActivity activity;

    PayMethodArrowClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        // The CASE gives 1 when both amounts differ from -8888, 2 when only credit does, 3 when
        // only cash does, and 0 when neither does.
        activity.selectSortColumn("CASE WHEN orderPriceAmountPaidInCredit != -8888 THEN CASE WHEN orderPriceAmountPaidInCash != -8888 THEN 1 ELSE 2 END ELSE CASE WHEN orderPriceAmountPaidInCash != -8888 THEN 3 ELSE 0 END  END", activity.findViewById(R.id.order_pay_method_arrow_image_view), false, false);
    }
}
