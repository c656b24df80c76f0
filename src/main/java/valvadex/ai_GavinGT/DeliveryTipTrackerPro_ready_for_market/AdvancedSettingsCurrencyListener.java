/*
 * Saves the currency symbol typed into a settings dialog when the user confirms it. On confirm,
 * the listener takes the text from the input field, or a fallback symbol when the field is empty,
 * shows it in the settings screen's currency label, stores it under the "currency" preference and
 * flags the activity as having changes.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

class AdvancedSettingsCurrencyListener implements DialogInterface.OnClickListener {
    final AdvancedSettingsActivity activity;
    final EditText currencyInput;
    final TextView currencyView;

    AdvancedSettingsCurrencyListener(AdvancedSettingsActivity activity, EditText currencyInput,
                                     TextView currencyView) {
        this.activity = activity;
        this.currencyInput = currencyInput;
        this.currencyView = currencyView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String currency = currencyInput.getText().toString();

        // An empty entry does not clear the setting. The symbol that TrackerHelpers derives from
        // the current preferences is used instead, so the label and the stored value always end up
        // non-empty.
        if (currency.isEmpty()) {
            currency = TrackerHelpers.getCurrencySymbol(activity.prefs);
        }

        currencyView.setText(currency);

        activity.prefs.edit().putString("currency", currency).apply();
        // Set after the preference write, so the activity's change flag marks that a setting was
        // saved during this visit.
        activity.hasChanges = true;

    }
}
