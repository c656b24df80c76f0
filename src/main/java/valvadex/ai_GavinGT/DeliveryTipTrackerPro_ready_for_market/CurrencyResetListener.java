/*
 * Clears the stored currency preference when a dialog button is pressed, then refreshes a label
 * with the symbol that TrackerHelpers.getCurrencySymbol derives from the updated preferences.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.content.DialogInterface;
import android.widget.TextView;

class CurrencyResetListener implements DialogInterface.OnClickListener {
    final AdvancedSettingsActivity activity;
    final TextView label;

    CurrencyResetListener(AdvancedSettingsActivity activity, TextView label) {
        this.activity = activity;
        this.label = label;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.prefs.edit().putString("currency", "").apply();
        // apply() updates the in-memory preferences at once, so reading them back here already
        // sees the cleared value.
        this.label.setText(TrackerHelpers.getCurrencySymbol(this.activity.prefs));
    }
}
