/*
 * Saves an order row's payment switch state to shared preferences whenever it is toggled, keyed by
 * the row's one-based order number.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

class PaymentSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final MainActivity.BottomSheetAdapter.OrderViewHolder holder;

    final MainActivity.BottomSheetAdapter adapter;

    PaymentSwitchListener(MainActivity.BottomSheetAdapter.OrderViewHolder holder, MainActivity.BottomSheetAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        SharedPreferences preferences = this.holder.adapter.activity.prefs;
        StringBuilder key = new StringBuilder();
        key.append("user_selected-payment-switch-checked");
        // The key is the fixed prefix plus position + 1, so row 0 writes
        // user_selected-payment-switch-checked1.
        key.append(this.holder.getAdapterPosition() + 1);
        // apply updates the in-memory preferences at once and writes to disk asynchronously.
        preferences.edit().putBoolean(key.toString(), isChecked).apply();
    }
}
