/*
 * Page listener for the main activity's view pager. When a drag starts, it syncs the list
 * positions, forces the tab bar visible and hides the scroll bars on the main list and the three
 * tab lists. When the pager comes to rest, it starts the tab bar animation with a 1.5 s offset and
 * turns the scroll bars back on.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;
import androidx.viewpager.widget.ViewPager;

class MainPageChangeListener implements ViewPager.OnPageChangeListener {
    final MainActivity activity;

    MainPageChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // State 1 is ViewPager.SCROLL_STATE_DRAGGING and 0 is SCROLL_STATE_IDLE; state 2,
        // settling, changes nothing here.
        if (state == 1) {
            this.activity.syncListViewPositions();
            // Any running tab bar animation is cleared before the bar is set VISIBLE.
            this.activity.tabLayout.clearAnimation();
            this.activity.tabLayout.setVisibility(View.VISIBLE);
            this.activity.mainOrderListView.setVerticalScrollBarEnabled(false);
            this.activity.ordersListTab1.setVerticalScrollBarEnabled(false);
            this.activity.ordersListTab2.setVerticalScrollBarEnabled(false);
            this.activity.ordersListTab3.setVerticalScrollBarEnabled(false);
        } else if (state == 0) {
            this.activity.animation.setStartOffset(1500L);
            this.activity.tabLayout.startAnimation(this.activity.animation);
            this.activity.mainOrderListView.setVerticalScrollBarEnabled(true);
            this.activity.ordersListTab1.setVerticalScrollBarEnabled(true);
            this.activity.ordersListTab2.setVerticalScrollBarEnabled(true);
            this.activity.ordersListTab3.setVerticalScrollBarEnabled(true);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Stores the zero-based page index in selectedTab.
        this.activity.selectedTab = position;
    }
}
