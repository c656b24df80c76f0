package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

/**
 * Keeps the pager-linked tab behaviour of the parent and also syncs list positions when a tab is left.
 */
class MainTabSelectedListener extends TabLayout.ViewPagerOnTabSelectedListener {
    final MainActivity activity;

    MainTabSelectedListener(MainActivity activity, ViewPager viewPager) {
        super(viewPager);
        this.activity = activity;
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        activity.syncListViewPositions();
    }
}
