/*
 * Dialog button handler that stores the typed mileage amount for one row, then refreshes the main
 * list adapter to show it.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.content.DialogInterface;
import android.widget.EditText;

class MileageAmountSaveListener implements DialogInterface.OnClickListener {

    final MainActivity activity;
    final int position;
    final EditText editText;

    MileageAmountSaveListener(MainActivity activity, int position, EditText editText) {
        this.activity = activity;
        this.position = position;
        this.editText = editText;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        // The text is saved as typed, even when empty, under the same per-position key that the
        // clear handler sets to "none".
        activity.prefs.edit().putString("user-selected-mileage-amount" + position, editText.getText().toString()).apply();

        activity.adapter.notifyDataSetChanged();
    }
}
