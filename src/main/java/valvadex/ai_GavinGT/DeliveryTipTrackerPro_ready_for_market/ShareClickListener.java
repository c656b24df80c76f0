/*
 * Share button on the statistics screen. Each click that reaches onSafeClick asks the statistics
 * activity for write-storage permission, without a request code.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;

import valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.custom_classes.DebouncedClickListener;

class ShareClickListener extends DebouncedClickListener {


    final StatisticsActivity activity;

    ShareClickListener(StatisticsActivity statisticsActivity, long minIntervalMillis) {
        super(minIntervalMillis);
        activity = statisticsActivity;
    }
    @Override
    public void onSafeClick(View v) {
        activity.requestWriteStoragePermission();
    }
}
