/*
 * Emails a crash report from the crash screen's dialog. The subject is built from the app name and
 * version. The body joins the user's description, the crash details that CustomActivityOnCrash
 * reads from the activity's intent, and the stored mileage option data. It then opens an email
 * chooser.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.EditText;

class SendCrashReportClickListener implements DialogInterface.OnClickListener {

    final CustomErrorActivity activity;
    final EditText descriptionEdit;

    SendCrashReportClickListener(CustomErrorActivity customErrorActivity, EditText editText) {
        activity = customErrorActivity;
        descriptionEdit = editText;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        String appTitle;
        // If the package lookup fails, the subject falls back to the app name with no version.
        try {
            PackageInfo pInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            appTitle = activity.getString(R.string.app_name) + " v" + pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            appTitle = activity.getString(R.string.app_name);
        }
        String userDescription = descriptionEdit.getText().toString();
        String errorDetails = cat.ereza.customactivityoncrash.CustomActivityOnCrash.getAllErrorDetailsFromIntent(activity, activity.getIntent());
        // Falls back to "configure_later" when the preference is unset.
        String mileageOptionData = (
            "Mileage option data for current shift (not necessarily the shift that was being edited): " +
            activity.prefs.getString("mileage-option-data", "configure_later")
        );
        String messageBody = (
            "User description:\n" +
            userDescription +
            "\n\n" +
            "Crash data:\n" +
            errorDetails +
            "\n\n" +
            "Mileage option data:\n" +
            mileageOptionData
        );

        // ACTION_SENDTO with a mailto URI limits the chooser to email apps.
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.fromParts("mailto", "support@mail.example", null));
        intent.putExtra(Intent.EXTRA_SUBJECT, appTitle + " crash report");
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@mail.example"});
        intent.putExtra(Intent.EXTRA_TEXT, messageBody);
        activity.startActivity(Intent.createChooser(intent, "Send email"));
    }
}
