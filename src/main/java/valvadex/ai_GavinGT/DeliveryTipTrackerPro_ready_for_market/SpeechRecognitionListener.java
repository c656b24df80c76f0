/*
 * Drives the voice-input dialog's views from speech recognizer callbacks: ready, beginning of
 * speech, partial results, then final results or an error. Each callback sets the same group of
 * views: prompt text, more-info button, speaking and error icons, retry button and progress
 * animation. Final results stay on screen briefly, then go, with every match, to a ResultsRunnable
 * posted on the prompt view.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.os.Bundle;
import android.speech.SpeechRecognizer;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.zagum.speechrecognitionview.RecognitionProgressView;
import com.github.zagum.speechrecognitionview.adapters.RecognitionListenerAdapter;

import java.util.ArrayList;

class SpeechRecognitionListener extends RecognitionListenerAdapter {
    MainActivity activity;
    TextView speechPrompt;
    Button moreInfoButton;
    /**
     * Instruction text written back to the prompt each time the recognizer reports it is ready.
     */
    String speechInputText;

    ImageView speakingIcon, errorIcon;
    Button retryButton;
    RecognitionProgressView progressView;

    SpeechRecognitionListener(MainActivity activity, TextView speechPrompt, Button moreInfoButton, String speechInputText, ImageView speakingIcon, ImageView errorIcon, Button retryButton, RecognitionProgressView progressView) {
        this.activity = activity;
        this.speechPrompt = speechPrompt;
        this.moreInfoButton = moreInfoButton;
        this.speechInputText = speechInputText;

        this.speakingIcon = speakingIcon;
        this.errorIcon = errorIcon;
        this.retryButton = retryButton;
        this.progressView = progressView;
    }

    @Override
    public void onBeginningOfSpeech() {
        // The error icon and retry button are hidden too, in case this attempt follows a failed
        // one.
        speechPrompt.setVisibility(View.GONE);
        moreInfoButton.setVisibility(View.GONE);
        speakingIcon.setVisibility(View.VISIBLE);
        errorIcon.setVisibility(View.GONE);
        retryButton.setVisibility(View.GONE);
    }

    @Override
    public void onError(int error) {
        // The animation is hidden, then stopped and started again, so it is running when it is
        // next made visible.
        progressView.setVisibility(View.GONE);
        progressView.stop();
        progressView.play();

        String errorMessage;
        // Each SpeechRecognizer error constant maps to a prompt message. Any code not listed falls
        // to "Unknown error".
        switch (error) {
            case SpeechRecognizer.ERROR_AUDIO:
                errorMessage = "Audio error";
                break;
            case SpeechRecognizer.ERROR_CLIENT:
                errorMessage = "Client error";
                break;
            case SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS:
                errorMessage = "Microphone (RECORD_AUDIO) permission not granted";
                break;
            case SpeechRecognizer.ERROR_NETWORK:
                errorMessage = "Network error";
                break;
            case SpeechRecognizer.ERROR_NETWORK_TIMEOUT:
                errorMessage = "Network timeout error";
                break;
            case SpeechRecognizer.ERROR_NO_MATCH:
                errorMessage = "No match found";
                break;
            case SpeechRecognizer.ERROR_RECOGNIZER_BUSY:
                errorMessage = "Speech recognizer busy. Try again later.";
                break;
            case SpeechRecognizer.ERROR_SERVER:
                errorMessage = "Server error";
                break;
            case SpeechRecognizer.ERROR_SPEECH_TIMEOUT:
                errorMessage = "Didn't catch that. Try speaking again.";
                break;
            default:
                errorMessage = "Unknown error";
                break;
        }

        // The message replaces the prompt text, and the retry button is shown so the user can try
        // again; the more-info button stays hidden.
        speechPrompt.setText(errorMessage);
        speechPrompt.setVisibility(View.VISIBLE);
        moreInfoButton.setVisibility(View.GONE);
        speakingIcon.setVisibility(View.GONE);
        errorIcon.setVisibility(View.VISIBLE);
        retryButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPartialResults(Bundle results) {
        // Partial results can arrive with no matches, in which case the prompt keeps its text and
        // visibility.
        ArrayList<String> matches = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        String orderDataStr = "";
        if (matches != null && matches.size() != 0) {
            orderDataStr = matches.get(0);
            speechPrompt.setText(orderDataStr);
        }
        // Only a non-empty first match changes visibility. An empty match is still written to the
        // prompt but leaves the other views as they were.
        if (!orderDataStr.isEmpty()) {
            speechPrompt.setVisibility(View.VISIBLE);
            speakingIcon.setVisibility(View.GONE);
            errorIcon.setVisibility(View.GONE);
            retryButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onReadyForSpeech(Bundle params) {
        speechPrompt.setVisibility(View.VISIBLE);
        moreInfoButton.setVisibility(View.VISIBLE);
        // Restores the instruction text, overwriting any error message or transcript left from an
        // earlier attempt.
        speechPrompt.setText(speechInputText);
        speakingIcon.setVisibility(View.GONE);
        errorIcon.setVisibility(View.GONE);
        retryButton.setVisibility(View.GONE);
    }

    @Override
    public void onResults(Bundle results) {
        ArrayList<String> matches = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        // With no match list, nothing is shown and no runnable is posted.
        if (matches == null) {
            return;
        }

        speechPrompt.setVisibility(View.VISIBLE);
        moreInfoButton.setVisibility(View.GONE);
        speakingIcon.setVisibility(View.GONE);

        String orderDataStr = matches.get(0);
        speechPrompt.setText(orderDataStr);

        // Waiting 500 ms leaves the top match on screen before ResultsRunnable receives this
        // listener and the full match list.
        int delayMsToAllowUserToSeeAllResults = 500;
        speechPrompt.postDelayed(new ResultsRunnable(this, matches), delayMsToAllowUserToSeeAllResults);
    }
}
