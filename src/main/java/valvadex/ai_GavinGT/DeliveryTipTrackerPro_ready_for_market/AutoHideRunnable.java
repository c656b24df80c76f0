package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

/**
 * Refreshes the earnings text and schedules the next refresh.
 */
class AutoHideRunnable implements Runnable {
    final MainActivity activity;

    AutoHideRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.updateEarningsText();
        // Posts refreshRunnable, not this object, 3000 ms later.
        this.activity.refreshHandler.postDelayed(this.activity.refreshRunnable, 3000L);
    }
}
