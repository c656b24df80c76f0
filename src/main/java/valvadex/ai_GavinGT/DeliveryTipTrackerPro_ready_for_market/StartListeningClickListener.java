/*
 * Click handler that resets the voice dialog's views and starts the speech recognizer with the
 * prepared intent. It shows and clears the prompt, shows the cancel button and progress animation,
 * and hides the speaking, error and retry views. From then on, the recognizer's callbacks drive
 * those views.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.content.Intent;
import android.speech.SpeechRecognizer;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.zagum.speechrecognitionview.RecognitionProgressView;

class StartListeningClickListener implements View.OnClickListener {
    MainActivity activity;
    SpeechRecognizer speechRecognizer;
    Intent recognizerIntent;

    TextView speechPrompt;
    Button cancelListening;
    ImageView speakingIcon, errorIcon;
    Button retryButton;
    RecognitionProgressView progressView;

    StartListeningClickListener(MainActivity activity, RecognitionProgressView progressView, TextView speechPrompt, Button cancelListening, ImageView speakingIcon, ImageView errorIcon, Button retryButton, SpeechRecognizer speechRecognizer, Intent recognizerIntent) {
        this.activity = activity;
        this.progressView = progressView;
        this.speechPrompt = speechPrompt;
        this.cancelListening = cancelListening;

        this.speakingIcon = speakingIcon;
        this.errorIcon = errorIcon;
        this.retryButton = retryButton;

        this.speechRecognizer = speechRecognizer;
        this.recognizerIntent = recognizerIntent;
    }

    @Override
    public void onClick(View v) {
        progressView.setVisibility(View.VISIBLE);

        speechPrompt.setVisibility(View.VISIBLE);
        // Clearing the prompt removes any error message left from a previous attempt.
        speechPrompt.setText("");
        cancelListening.setVisibility(View.VISIBLE);

        speakingIcon.setVisibility(View.GONE);
        errorIcon.setVisibility(View.GONE);
        retryButton.setVisibility(View.GONE);

        // Views are reset before listening starts, so the recognizer's later callbacks are not
        // overwritten by this reset.
        speechRecognizer.startListening(recognizerIntent);
    }
}
