/*
 * Tracks the order history pager for its activity. The selected page index is stored in
 * currentPage, and scroll state changes control the tab bar animation and the scroll bars of the
 * six page lists.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import androidx.viewpager.widget.ViewPager;

class OrderHistoryPageChangeListener implements ViewPager.OnPageChangeListener
{
    final OrderHistoryMetadataActivity activity;

    OrderHistoryPageChangeListener(OrderHistoryMetadataActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
    }

    @Override
    public void onPageSelected(int position)
    {
        activity.currentPage = position;
    }

    @Override
    public void onPageScrollStateChanged(int state)
    {
        // When a drag begins, the list scroll positions are synced first. The tab bar's running
        // animation is then cancelled, and all six lists hide their vertical scroll bars during
        // the swipe.
        if (state == ViewPager.SCROLL_STATE_DRAGGING)
        {
            activity.syncListScrollPositions();

            activity.tabLayout.clearAnimation();

            activity.page1ListView.setVerticalScrollBarEnabled(false);
            activity.page2ListView.setVerticalScrollBarEnabled(false);
            activity.page3ListView.setVerticalScrollBarEnabled(false);
            activity.page4ListView.setVerticalScrollBarEnabled(false);
            activity.page5ListView.setVerticalScrollBarEnabled(false);
            activity.page6ListView.setVerticalScrollBarEnabled(false);
        }
        else if (state == ViewPager.SCROLL_STATE_IDLE)
        {
            // Once the pager settles, the tab bar fades out after a 1.5 second delay and the lists
            // get their scroll bars back. Clearing first restarts the fade rather than leaving an
            // earlier one running.
            activity.fadeOutAnimation.setStartOffset(1500);
            activity.tabLayout.clearAnimation();
            activity.tabLayout.startAnimation(activity.fadeOutAnimation);

            activity.page1ListView.setVerticalScrollBarEnabled(true);
            activity.page2ListView.setVerticalScrollBarEnabled(true);
            activity.page3ListView.setVerticalScrollBarEnabled(true);
            activity.page4ListView.setVerticalScrollBarEnabled(true);
            activity.page5ListView.setVerticalScrollBarEnabled(true);
            activity.page6ListView.setVerticalScrollBarEnabled(true);
        }
    }
}
