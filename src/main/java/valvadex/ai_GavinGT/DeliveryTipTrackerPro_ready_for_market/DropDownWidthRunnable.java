/*
 * Runnable that sets an autocomplete field's drop-down width to match the anchor view's current
 * width.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;
import android.widget.AutoCompleteTextView;

class DropDownWidthRunnable implements Runnable
{
    final MainActivity activity;
    final AutoCompleteTextView textField;
    final View anchorView;

    DropDownWidthRunnable(MainActivity activity, AutoCompleteTextView textField, View anchorView)
    {
        this.activity = activity;
        this.textField = textField;
        this.anchorView = anchorView;
    }

    @Override
    public void run()
    {
        // getWidth returns 0 before the anchor has been laid out, so the real width is only
        // applied when this runs after layout.
        textField.setDropDownWidth(anchorView.getWidth());
    }
}
