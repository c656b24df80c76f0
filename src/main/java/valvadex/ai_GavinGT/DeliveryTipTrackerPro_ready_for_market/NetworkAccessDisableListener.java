/*
 * Click handler that turns network access off: it saves false under the network-access key, shows
 * "Disabled" on the given label and closes the advanced settings dialog.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;
import android.widget.TextView;

class NetworkAccessDisableListener implements View.OnClickListener {
    final AdvancedSettingsActivity activity;
    final TextView pmLabel;
    NetworkAccessDisableListener(AdvancedSettingsActivity activity,
                                 TextView pmLabel) {
        this.activity = activity;
        this.pmLabel = pmLabel;
    }
    @Override
    public void onClick(View v) {
        activity.prefs.edit()
                .putBoolean("network-access-enabled", false)
                .apply();
        pmLabel.setText("Disabled");
        activity.dialog.dismiss();
    }
}
