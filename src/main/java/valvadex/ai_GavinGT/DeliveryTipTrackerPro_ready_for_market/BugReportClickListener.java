/*
 * Opens an email chooser for a bug report whose subject carries the app name and, when it can be
 * read, the installed version name.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;

class BugReportClickListener implements View.OnClickListener {
    final SettingsActivity activity;

    BugReportClickListener(SettingsActivity activityArg) {
        activity = activityArg;
    }

    @Override
    public void onClick(View v) {
        String subject;
        // The version name comes from the package manager's info for this app. If that lookup
        // throws NameNotFoundException, the subject falls back to the app name alone. With version
        // name 2.1 the subject reads "<app name> v2.1 bug report".
        try {
            String version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
            subject = activity.getString(R.string.app_name) + " v" + version;
        } catch (PackageManager.NameNotFoundException ignored) {
            subject = activity.getString(R.string.app_name);
        }

        // ACTION_SENDTO with a mailto URI limits the chooser to email apps, and the same address
        // is also set as EXTRA_EMAIL.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "developer@app.example", null));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject + " bug report");
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"developer@app.example"});
        activity.startActivity(Intent.createChooser(intent, "Send email"));
    }
}
