package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;

import valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.custom_classes.DebouncedClickListener;

// Starts voice input for the current order on a debounced click
class MainDebouncedClickListener extends DebouncedClickListener {
    private final MainActivity mainActivity;

    MainDebouncedClickListener(MainActivity mainActivity, long minimumIntervalInMillis) {
        super(minimumIntervalInMillis);
        this.mainActivity = mainActivity;
    }

    @Override
    public void onSafeClick(View view) {
        // 1 is the current order. Repeated taps are filtered by the base class interval.
        mainActivity.promptVoiceInputForOrder(1);
    }
}
