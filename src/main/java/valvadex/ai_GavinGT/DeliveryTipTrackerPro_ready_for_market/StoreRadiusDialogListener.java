/*
 * Dialog button listener that resets the "store-radius" preference to the string "40000".
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.content.DialogInterface;

class StoreRadiusDialogListener implements DialogInterface.OnClickListener {

    private final AdvancedSettingsActivity activity;

    StoreRadiusDialogListener(AdvancedSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.prefs.edit().putString("store-radius", "40000").apply();
        // Runs after apply, whose in-memory change is visible right away, so the summary reads the
        // new value.
        activity.updateStoreRadiusSummary();
    }
}
