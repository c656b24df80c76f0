/*
 * Periodic task on the main activity. It refreshes the earnings text and then reposts itself, so
 * the earnings display updates about every three seconds.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

class EarningsRefreshRunnable implements Runnable {
    final MainActivity activity;

    EarningsRefreshRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.updateEarningsText();
        // Reposts itself (activity.refreshRunnable is this runnable) 3000 ms later.
        this.activity.refreshHandler.postDelayed(this.activity.refreshRunnable, 3000L);
    }
}
