/*
 * Click handler on the main screen that opens OrdersInProgressMapActivity with an explicit intent
 * and no extras, without waiting for a result.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.content.Intent;
import android.view.View;

class MapClickListener implements View.OnClickListener {
    final MainActivity activity;

    MapClickListener(MainActivity activityArg) {
        activity = activityArg;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, OrdersInProgressMapActivity.class));
    }
}
