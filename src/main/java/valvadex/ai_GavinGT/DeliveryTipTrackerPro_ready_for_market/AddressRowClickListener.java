/*
 * Click handler for an order row's address button. While the button still shows the default
 * enter-address text, it opens the enter-address dialog; otherwise it opens the address popup.
 * Both calls receive the row's one-based order number.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;

class AddressRowClickListener implements View.OnClickListener {
    final MainActivity.BottomSheetAdapter.OrderViewHolder holder;

    final MainActivity.BottomSheetAdapter adapter;

    AddressRowClickListener(MainActivity.BottomSheetAdapter.OrderViewHolder holder, MainActivity.BottomSheetAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        if (this.holder.addressButton.getText().toString().equals(this.holder.adapter.activity.getString(R.string.enter_address_default_text))) {
            // getAdapterPosition is zero-based, so adding 1 gives the order number; row 0 maps to
            // order 1.
            this.holder.adapter.activity.showEnterAddressDialog(this.holder.getAdapterPosition() + 1);
        } else {
            this.holder.adapter.activity.showAddressPopup(view, this.holder.getAdapterPosition() + 1);
        }
    }
}
