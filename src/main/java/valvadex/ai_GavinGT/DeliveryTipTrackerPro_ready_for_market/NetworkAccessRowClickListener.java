package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;

/**
 * Calls showNetworkAccessDialog() of an AdvancedSettingsActivity instance when the view it is set
 * on is clicked.
 */
class NetworkAccessRowClickListener implements View.OnClickListener {

    final AdvancedSettingsActivity activity;

    /**
     * @param activity The activity whose showNetworkAccessDialog() method is to be called.
     */
    NetworkAccessRowClickListener(AdvancedSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        // The clicked view is ignored; the same dialog opens whichever view carries this listener.
        activity.showNetworkAccessDialog();
    }
}
