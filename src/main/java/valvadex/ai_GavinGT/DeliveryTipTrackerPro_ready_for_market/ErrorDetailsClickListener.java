/*
 * Shows a crash error-details dialog on the error screen. Its message is CustomActivityOnCrash's
 * details for the activity's intent, and it has a close button and a copy button wired to
 * CopyErrorClickListener.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import cat.ereza.customactivityoncrash.CustomActivityOnCrash;

class ErrorDetailsClickListener implements View.OnClickListener {
    final CustomErrorActivity activity;

    ErrorDetailsClickListener(CustomErrorActivity activityArg) {
        activity = activityArg;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.customactivityoncrash_error_activity_error_details_title);
        builder.setMessage(CustomActivityOnCrash.getAllErrorDetailsFromIntent(activity, activity.getIntent()));
        builder.setPositiveButton(R.string.customactivityoncrash_error_activity_error_details_close, null);
        // The copy listener receives this listener so it can reach the activity's
        // copyErrorDetails. The close button has a null listener, so it only dismisses the dialog.
        builder.setNeutralButton(R.string.customactivityoncrash_error_activity_error_details_copy, new CopyErrorClickListener(ErrorDetailsClickListener.this));
        AlertDialog dialog = builder.show();
        // The message view is looked up after show(), because the dialog's views exist only then.
        // If it is not found, the default text size stays.
        TextView textView = dialog.findViewById(android.R.id.message);
        if (textView != null) {
            // getDimension returns pixels, which is why the size is applied with COMPLEX_UNIT_PX.
            float textSize = activity.getResources().getDimension(R.dimen.customactivityoncrash_error_activity_error_details_text_size);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
    }
}
