/*
 * Debounced click handler that opens CustomAutoCompleteActivity for a result, using request code
 * 1442. The debounce interval is passed to DebouncedClickListener.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.content.Intent;
import android.view.View;

import valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.custom_classes.DebouncedClickListener;
import valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.place_pickers.CustomAutoCompleteActivity;

class StoreAddressPickerListener extends DebouncedClickListener
{

    StoreAddressPickerListener(StoreAddressActivity activity, long debouncedMilliseconds)
    {
        super(debouncedMilliseconds);
        this.activity = activity;
    }

    @Override
    public void onSafeClick(View view)
    {
        // Setting -1 before the picker starts means the value is in place when the result for
        // request code 1442 comes back.
        activity.currentStoreRowId = -1;
        Intent myIntent = new Intent(activity, CustomAutoCompleteActivity.class);
        activity.startActivityForResult(myIntent, 1442);
    }

    final StoreAddressActivity activity;
}
