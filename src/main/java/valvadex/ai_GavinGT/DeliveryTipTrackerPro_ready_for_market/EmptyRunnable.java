/*
 * Runnable whose run method does nothing, so posting it has no effect beyond being scheduled.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

class EmptyRunnable implements Runnable {
    final SpeechRecognizerFocusListener listener;

    EmptyRunnable(SpeechRecognizerFocusListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
    }
}
