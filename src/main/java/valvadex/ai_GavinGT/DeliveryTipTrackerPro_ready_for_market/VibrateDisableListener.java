/*
 * Turns off keypress vibration. It stores false under vibrate-on-keypress-enabled with apply(),
 * sets the given label to "Disabled" and dismisses the activity's dialog field, which must be
 * non-null.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;
import android.widget.TextView;

class VibrateDisableListener implements View.OnClickListener
{
    VibrateDisableListener(AdvancedSettingsActivity activity, TextView textView)
    {
        this.activity = activity;
        this.textView = textView;
    }

    @Override
    public void onClick(View view)
    {
        activity.prefs.edit().putBoolean("vibrate-on-keypress-enabled", false).apply();
        textView.setText("Disabled");
        activity.dialog.dismiss();
    }

    final AdvancedSettingsActivity activity;
    final TextView textView;
}
