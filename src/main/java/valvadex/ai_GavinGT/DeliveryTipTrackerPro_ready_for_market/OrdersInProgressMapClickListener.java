/*
 * Forwards each click on its view to the map activity's showInfoDialog and keeps nothing but that
 * activity.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;

class OrdersInProgressMapClickListener implements View.OnClickListener {
    final OrdersInProgressMapActivity mapActivity;
    OrdersInProgressMapClickListener(OrdersInProgressMapActivity mapActivity) {
        this.mapActivity = mapActivity;
    }

    @Override
    public void onClick(View view) {
        mapActivity.showInfoDialog();
    }
}
