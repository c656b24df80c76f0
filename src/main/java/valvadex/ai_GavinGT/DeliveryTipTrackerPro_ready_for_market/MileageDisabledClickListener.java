package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;
import android.widget.Toast;

/**
 * With the pay-per-mile option the mileage of an order comes from its driving distance, so the
 * button only explains why it can't be edited.
 */
class MileageDisabledClickListener implements View.OnClickListener {
    final MainActivity.BottomSheetAdapter.OrderViewHolder holder;
    final MainActivity.BottomSheetAdapter adapter;

    MileageDisabledClickListener(MainActivity.BottomSheetAdapter.OrderViewHolder orderViewHolder, MainActivity.BottomSheetAdapter bottomSheetAdapter) {
        holder = orderViewHolder;
        adapter = bottomSheetAdapter;
    }

    @Override
    public void onClick(View v) {
        TrackerHelpers.showStyledToast(holder.adapter.activity,
                "Mileage is calculated automatically from the driving distance when you're paid per mile.",
                Toast.LENGTH_LONG, 3);
    }
}
