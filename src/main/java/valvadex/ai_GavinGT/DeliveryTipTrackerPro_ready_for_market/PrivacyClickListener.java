/*
 * Click handler, usable from any activity, that opens the privacy policy page inside
 * WebViewActivity and passes its address as the "url" extra.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class PrivacyClickListener implements View.OnClickListener {
    final Activity activity;

    PrivacyClickListener(Activity activityArg) {
        activity = activityArg;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("url", "https://developer.example/privacy-policy.html");
        activity.startActivity(intent);
    }
}
