/*
 * Starts editing one store address. The listener records the row id on the activity, then opens
 * the place search screen for a result. The base class is given the debounce interval in
 * milliseconds.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.content.Intent;
import android.view.View;

import valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.custom_classes.DebouncedClickListener;
import valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.place_pickers.CustomAutoCompleteActivity;

class StoreAddressEditClickListener extends DebouncedClickListener {
    final StoreAddressActivity.StoreAddressAdapter outer;
    final long storeAddressId;

    StoreAddressEditClickListener(StoreAddressActivity.StoreAddressAdapter outer, long debounceTimeInMs, long storeAddressId) {
        super(debounceTimeInMs);
        this.outer = outer;
        this.storeAddressId = storeAddressId;
    }

    @Override
    public void onSafeClick(View v) {
        // Set before the search screen starts, so the activity already holds the row being edited
        // when control returns to it.
        outer.activity.currentStoreRowId = storeAddressId;

        Intent searchActivityIntent = new Intent(outer.activity,
                CustomAutoCompleteActivity.class);
        // Started for a result with request code 1442, which is how the activity can identify this
        // result when it returns.
        outer.activity.startActivityForResult(searchActivityIntent, 1442);
    }
}
