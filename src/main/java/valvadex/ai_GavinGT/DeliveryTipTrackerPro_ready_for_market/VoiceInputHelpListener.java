/*
 * Stops any voice input in progress by cancelling the recognizer and the activity's pending speech
 * delay, then opens WebViewActivity on the voice input instructions page.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.content.Intent;
import android.speech.SpeechRecognizer;
import android.view.View;

class VoiceInputHelpListener implements View.OnClickListener {
    final MainActivity activity;
    final SpeechRecognizer recognizer;

    VoiceInputHelpListener(MainActivity activity, SpeechRecognizer recognizer) {
        this.activity = activity;
        this.recognizer = recognizer;
    }

    @Override
    public void onClick(View view) {
        // Cancelling first keeps the recognizer from delivering results while the help page is
        // open.
        this.recognizer.cancel();
        this.activity.cancelSpeechDelay();
        Intent intent = new Intent(this.activity, WebViewActivity.class);
        intent.putExtra("url", "https://docs.example/voice-input-instructions.html");
        this.activity.startActivity(intent);
    }
}
