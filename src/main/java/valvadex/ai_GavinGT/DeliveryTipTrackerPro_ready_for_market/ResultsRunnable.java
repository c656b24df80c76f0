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
        // The voice dialog is dismissed before the results are handled, so a dialog the results
        // open (dual rates, end shift) stays. The list is passed on as received.
        this.owner.activity.alertDialog.dismiss();
        this.owner.activity.handleVoiceResults(this.items);
    }
}
