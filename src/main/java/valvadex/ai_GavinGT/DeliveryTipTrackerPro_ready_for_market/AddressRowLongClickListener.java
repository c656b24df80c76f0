/*
 * Long-press handler for an order row's address button. Once an address has been entered, it
 * starts navigation for that order and gives a 40 ms vibration.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;

class AddressRowLongClickListener implements View.OnLongClickListener {
    final MainActivity.BottomSheetAdapter.OrderViewHolder holder;

    final MainActivity.BottomSheetAdapter adapter;

    AddressRowLongClickListener(MainActivity.BottomSheetAdapter.OrderViewHolder holder, MainActivity.BottomSheetAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public boolean onLongClick(View view) {
        if (!this.holder.addressButton.getText().toString().equals(this.holder.adapter.activity.getString(R.string.enter_address_default_text))) {
            MainActivity mainActivity = this.holder.adapter.activity;
            // The order number is the zero-based row position plus one, matching the click
            // listener's numbering; the final false is passed straight to openNavigation.
            TrackerHelpers.openNavigation(mainActivity, mainActivity.prefs, this.holder.getAdapterPosition() + 1, false);
            TrackerHelpers.vibrate(this.holder.adapter.activity, 40L);
            return true;
        } else {
            // For a row still showing the default text, returning false leaves the long press
            // unconsumed.
            return false;
        }
    }
}
