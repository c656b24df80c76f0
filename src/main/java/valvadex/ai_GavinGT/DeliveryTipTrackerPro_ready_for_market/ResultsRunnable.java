package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import java.util.ArrayList;

class ResultsRunnable implements Runnable {
    final SpeechRecognitionListener owner;
    final ArrayList items;

    ResultsRunnable(SpeechRecognitionListener owner, ArrayList items) {
        this.owner = owner;
        this.items = items;
    }

    @Override
    public void run() {
        // Results are handled before the voice dialog is dismissed. The list is passed on as
        // received.
        this.owner.activity.handleVoiceResults(this.items);
        this.owner.activity.alertDialog.dismiss();
    }
}
