/*
 * Appends the digit 8 to the pending tip amount and shows it, but only while isPlainAmount accepts
 * the current text. The keypress vibration runs either way.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;

class KeypadDigit8Listener implements View.OnClickListener
{
    final EnterTipAmountActivity activity;

    KeypadDigit8Listener(EnterTipAmountActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        if (activity.isPlainAmount(activity.pendingAmount))
        {
            activity.pendingAmount += "8";
            activity.tipAmountValueView.setText(activity.pendingAmount);
        }

        TrackerHelpers.vibrateOnKeypress(activity, activity.preferences);
    }
}
