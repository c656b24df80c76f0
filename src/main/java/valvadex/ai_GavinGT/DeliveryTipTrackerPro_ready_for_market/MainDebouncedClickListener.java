package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;

import valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.custom_classes.DebouncedClickListener;

// Selects the second page on a debounced click
class MainDebouncedClickListener extends DebouncedClickListener {
    private final MainActivity mainActivity;

    MainDebouncedClickListener(MainActivity mainActivity, long minimumIntervalInMillis) {
        super(minimumIntervalInMillis);
        this.mainActivity = mainActivity;
    }

    @Override
    public void onSafeClick(View view) {
        // Index 1 selects the second page. Repeated taps are filtered by the base class interval.
        mainActivity.promptVoiceInputForOrder(1);
    }
}
