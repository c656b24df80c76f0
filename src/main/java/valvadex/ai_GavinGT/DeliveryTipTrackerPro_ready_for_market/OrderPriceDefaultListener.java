package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.content.DialogInterface;

/**
 * The order price dialog's DEFAULT button: clears the order's cash and credit prices.
 */
class OrderPriceDefaultListener implements DialogInterface.OnClickListener {
    final MainActivity activity;
    final int index;

    OrderPriceDefaultListener(MainActivity activity, int orderIndex) {
        this.activity = activity;
        index = orderIndex;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        // Empty strings are the reset values of both price keys.
        activity.prefs.edit().putString("user-selected-order-price-cash" + index, "")
                .putString("user-selected-order-price-credit" + index, "").apply();
        activity.alertDialog.dismiss();
        activity.adapter.notifyDataSetChanged();
    }
}
