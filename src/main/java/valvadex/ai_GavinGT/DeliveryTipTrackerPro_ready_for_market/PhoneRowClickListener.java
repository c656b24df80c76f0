/*
 * On a tap of an order's phone row, either asks for a number or offers actions on the stored one,
 * chosen by the phone button's text.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;

class PhoneRowClickListener implements View.OnClickListener {
    final MainActivity.BottomSheetAdapter.OrderViewHolder holder;
    final MainActivity.BottomSheetAdapter adapter;

    PhoneRowClickListener(MainActivity.BottomSheetAdapter.OrderViewHolder orderViewHolder, MainActivity.BottomSheetAdapter bottomSheetAdapter) {
        holder = orderViewHolder;
        adapter = bottomSheetAdapter;
    }

    @Override
    public void onClick(View v) {

        // While the button still shows the default prompt, no number is set and the number dialog
        // opens; otherwise the phone popup opens at the tapped view. Both get the adapter position
        // plus one.
        if (holder.phoneButton.getText().toString().equals(holder.adapter.activity.getString(R.string.enter_phone_number_default_text))) {

            holder.adapter.activity.showPhoneNumberDialog(holder.getAdapterPosition() + 1);

        }
        else {

            holder.adapter.activity.showPhonePopup(v, holder.getAdapterPosition() + 1);

        }

    }
}
