/*
 * Audio-focus listener that, once focus is gained, schedules a MainActivityDelayedCallRunnable for
 * the main activity's current voiceInputOrderIndex.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.media.AudioManager;
import android.os.Handler;

// Runs a delayed task when audio focus is regained
class SpeechRecognizerFocusListener implements AudioManager.OnAudioFocusChangeListener {
    private final MainActivity mainActivity;

    SpeechRecognizerFocusListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        // Only a full gain schedules work; losses and transient changes are ignored.
        if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
            // The delay comes from preferences and is 0 ms when unset; the order index is read
            // when focus arrives, not when the listener was built.
            new Handler().postDelayed(new MainActivityDelayedCallRunnable(mainActivity, mainActivity.voiceInputOrderIndex), mainActivity.prefs.getInt(
                    "delay-for-speech-recognizer-in-millis", 0)); // Zero by default
        }
    }
}
