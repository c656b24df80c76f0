/*
 * Holds an order number fixed at construction so that, whenever this runnable is run, it starts
 * the main activity's voice input for that order.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

class MainActivityDelayedCallRunnable implements Runnable {
    final MainActivity activity;

    final int orderNumber;


    MainActivityDelayedCallRunnable(MainActivity mainActivity, int i) {
        this.activity = mainActivity;
        this.orderNumber = i;
    }

    @Override
    public void run() {
        this.activity.startVoiceInput(this.orderNumber);
    }
}
