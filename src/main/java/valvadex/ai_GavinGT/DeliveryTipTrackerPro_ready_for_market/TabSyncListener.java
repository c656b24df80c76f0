package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

/**
 * Built on the superclass with the ViewPager. The onTabUnselected override calls syncListScrollPositions on the
 * activity.
 */
class TabSyncListener extends TabLayout.ViewPagerOnTabSelectedListener {

    final OrderHistoryMetadataActivity activity;

    TabSyncListener(OrderHistoryMetadataActivity orderHistoryMetadataActivity, ViewPager viewPager) {
        super(viewPager);
        activity = orderHistoryMetadataActivity;
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        activity.syncListScrollPositions();
    }
}
