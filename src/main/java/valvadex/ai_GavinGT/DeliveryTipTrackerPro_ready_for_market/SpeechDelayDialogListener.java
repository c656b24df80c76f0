/*
 * Stores the speech recognizer delay entered in the settings dialog and updates its summary line
 * to match.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

class SpeechDelayDialogListener implements DialogInterface.OnClickListener {
    final AdvancedSettingsActivity activity;
    final EditText text;

    SpeechDelayDialogListener(AdvancedSettingsActivity activity, EditText text) {
        this.activity = activity;
        this.text = text;
    }
    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        // The text must parse as an int. Zero is shown as "None", and any other value is shown
        // with its unit; for example, 750 becomes "750 milliseconds".
        int delay = Integer.parseInt(text.getText().toString());
        TextView summaryView = activity.findViewById(R.id.voice_input_delay_summary_text_view);
        summaryView.setText(delay == 0 ? "None" : delay + " milliseconds");

        // Saved as an int number of milliseconds, the same value the summary shows.
        activity.prefs.edit().putInt("delay-for-speech-recognizer-in-millis",
                delay).apply();
    }
}
