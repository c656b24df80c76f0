/*
 * A long press on an order's phone row dials its stored number and vibrates for 40 ms; while the
 * button shows the default prompt it does nothing.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;

class PhoneRowLongClickListener implements View.OnLongClickListener {
    final MainActivity.BottomSheetAdapter.OrderViewHolder holder;
    final MainActivity.BottomSheetAdapter adapter;

    PhoneRowLongClickListener(MainActivity.BottomSheetAdapter.OrderViewHolder orderViewHolder, MainActivity.BottomSheetAdapter bottomSheetAdapter) {
        holder = orderViewHolder;
        adapter = bottomSheetAdapter;
    }

    @Override
    public boolean onLongClick(View v) {

        if (!holder.phoneButton.getText().toString().equals(holder.adapter.activity.getString(R.string.enter_phone_number_default_text))) {

            // The number is read under the 1-based order key, falling back to the prompt text when
            // none is stored.
            holder.adapter.activity.dialPhoneNumber(holder.adapter.activity.prefs.getString("user-selected-phone-number" + (holder.getAdapterPosition() + 1), holder.adapter.activity.getString(R.string.enter_phone_number_default_text)));
            TrackerHelpers.vibrate(holder.adapter.activity, 40L);
            return true;

        }

        // Returning false leaves the long press unconsumed.
        return false;

    }
}
