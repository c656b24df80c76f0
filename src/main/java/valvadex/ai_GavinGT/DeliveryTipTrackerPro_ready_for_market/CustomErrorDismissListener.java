package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.content.DialogInterface;

class CustomErrorDismissListener implements DialogInterface.OnClickListener {

    final CustomErrorActivity activity;

    CustomErrorDismissListener(CustomErrorActivity customErrorActivity) {
        activity = customErrorActivity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismisses the activity's dialog field, ignoring the dialog and button passed in.
        activity.dialog.dismiss();
    }
}
