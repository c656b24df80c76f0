/*
 * Saves the cash and credit prices from the order price dialog under keys suffixed with the order
 * index; index 2 writes user-selected-order-price-cash2 and user-selected-order-price-credit2. The
 * text is stored as typed, unparsed, in one apply, and then the main list adapter is told to
 * redraw.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.content.DialogInterface;
import android.widget.EditText;

class PriceDialogConfirmListener implements DialogInterface.OnClickListener {
    final MainActivity activity;
    final int index;
    final EditText modified_order_cash_price;
    final EditText modified_order_credit_price;

    PriceDialogConfirmListener(MainActivity activityReference, int index, EditText cashEditText, EditText creditEditText) {
        activity = activityReference;
        this.index = index;
        modified_order_cash_price = cashEditText;
        modified_order_credit_price = creditEditText;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        activity.prefs.edit().putString("user-selected-order-price-cash" + index, modified_order_cash_price.getText().toString()).putString("user-selected-order-price-credit" + index, modified_order_credit_price.getText().toString()).apply();
        activity.adapter.notifyDataSetChanged();
    }
}
