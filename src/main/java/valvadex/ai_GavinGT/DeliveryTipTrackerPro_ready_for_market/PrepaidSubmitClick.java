package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.content.DialogInterface;
import android.widget.EditText;

/**
 * The prepaid tip dialog's SUBMIT button: stores the typed cash and credit amounts of the order.
 */
class PrepaidSubmitClick implements DialogInterface.OnClickListener {
    final MainActivity activity;
    final int index;
    final EditText cashEditText;
    final EditText creditEditText;

    PrepaidSubmitClick(MainActivity activity, int orderIndex, EditText cashEditText, EditText creditEditText) {
        this.activity = activity;
        index = orderIndex;
        this.cashEditText = cashEditText;
        this.creditEditText = creditEditText;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        // Stored as typed; an empty field stores an empty string, which counts as no amount.
        activity.prefs.edit().putString("prepaid-tip-cash" + index, cashEditText.getText().toString())
                .putString("prepaid-tip-credit" + index, creditEditText.getText().toString()).apply();
        activity.adapter.notifyDataSetChanged();
    }
}
