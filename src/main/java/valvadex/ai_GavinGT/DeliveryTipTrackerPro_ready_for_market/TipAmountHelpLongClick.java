/*
 * Long-pressing the tip amount view shows a toast anchored at that view explaining the value, with
 * 1 passed as the helper's last argument.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;
import android.widget.TextView;

class TipAmountHelpLongClick implements View.OnLongClickListener {
    final MainActivity activity;

    final TextView tipAmount;

    TipAmountHelpLongClick(MainActivity mainActivity, TextView textView) {
        this.activity = mainActivity;
        this.tipAmount = textView;
    }

    @Override
    public boolean onLongClick(View v) {
        TrackerHelpers.showToastAtView(this.tipAmount, this.activity, "This is the tip amount in dollars.", 1);
        // Returning true consumes the long press, so the view does not also fire a click.
        return true;
    }
}
