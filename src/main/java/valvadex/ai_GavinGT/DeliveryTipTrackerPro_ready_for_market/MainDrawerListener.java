/*
 * Scrolls the main screen back to the top each time the navigation drawer closes. The other drawer
 * callbacks are empty but required by the interface.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;

class MainDrawerListener implements DrawerLayout.DrawerListener {
    final MainActivity activity;
    MainDrawerListener(MainActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {

    }

    @Override
    public void onDrawerOpened(@NonNull View drawerView) {

    }

    @Override
    public void onDrawerClosed(@NonNull View drawerView) {
        // Runs only once the drawer has finished closing, not while it slides.
        activity.scrollView.scrollTo(0, 0);
    }

    @Override
    public void onDrawerStateChanged(int newState) {

    }
}
