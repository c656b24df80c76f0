/*
 * Opens an email chooser addressed to a fixed contact, with a subject made of the app name, a
 * space and the About screen's versionText.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class EmailClickListener implements View.OnClickListener {
    final AboutActivity activity;

    EmailClickListener(AboutActivity activityArg) {
        activity = activityArg;
    }

    @Override
    public void onClick(View v) {
        // ACTION_SENDTO with a mailto URI keeps the chooser to email apps, and the address is
        // repeated in EXTRA_EMAIL.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "developer@app.example", null));
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getResources().getString(R.string.app_name) + " " + activity.versionText);
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"developer@app.example"});
        activity.startActivity(Intent.createChooser(intent, "Send email"));
    }
}
