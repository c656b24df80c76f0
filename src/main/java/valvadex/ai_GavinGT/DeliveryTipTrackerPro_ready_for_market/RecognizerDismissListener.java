/*
 * Cleans up when the voice-input dialog closes: it cancels and destroys the recognizer, then
 * cancels the activity's pending speech delay.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.content.DialogInterface;
import android.speech.SpeechRecognizer;

class RecognizerDismissListener implements DialogInterface.OnDismissListener {
    MainActivity activity;
    SpeechRecognizer speechRecognizer;

    RecognizerDismissListener(MainActivity activity, SpeechRecognizer speechRecognizer) {
        this.activity = activity;
        this.speechRecognizer = speechRecognizer;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        try {
            speechRecognizer.cancel();
            speechRecognizer.destroy();
        } catch (IllegalArgumentException e) {
            TrackerHelpers.reportError(activity.logTag, e, "");
        } finally {
            // Runs even when teardown throws, so the speech delay is still cancelled.
            activity.cancelSpeechDelay();
        }
    }
}
