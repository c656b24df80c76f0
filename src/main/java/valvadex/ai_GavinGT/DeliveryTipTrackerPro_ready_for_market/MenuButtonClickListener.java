package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;

/**
 * Menu button on the main screen; a click opens the drawer.
 */
class MenuButtonClickListener implements View.OnClickListener {
    final MainActivity activity;

    MenuButtonClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The drawer is the one holding the scroll view.
        activity.drawerLayout.openDrawer(activity.scrollView);
    }
}
