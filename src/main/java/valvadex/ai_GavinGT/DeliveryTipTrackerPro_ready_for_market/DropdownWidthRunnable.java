/*
 * Runnable that sets an autocomplete field's dropdown width to the anchor view's current width.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;
import android.widget.AutoCompleteTextView;

class DropdownWidthRunnable implements Runnable {
    final OrderDetailsActivity activity;
    final AutoCompleteTextView dropDownView;
    final View anchorView;
    DropdownWidthRunnable(OrderDetailsActivity activity,
                          AutoCompleteTextView dropDownView,
                          View anchorView) {
        this.activity = activity;
        this.dropDownView = dropDownView;
        this.anchorView = anchorView;
    }
    @Override
    public void run() {
        // getWidth returns zero until the anchor has been laid out, so this has to run after
        // layout, for example from a posted runnable.
        dropDownView.setDropDownWidth(anchorView.getWidth());
    }
}
