/*
 * Opens the help page on odometer readings in WebViewActivity, which receives the page address in
 * the "url" extra.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.content.Intent;
import android.view.View;

class PayPerMileClickListener implements View.OnClickListener {
    final ShiftDetailsActivity activity;

    PayPerMileClickListener(ShiftDetailsActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View arg0) {
        Intent myIntent = new Intent(activity, WebViewActivity.class);
        String helpWebPageUrl = "https://docs.example/odometer-readings-instructions.html";
        myIntent.putExtra("url", helpWebPageUrl);
        // Started without a result, so nothing comes back to the shift details screen when the
        // page closes.
        activity.startActivity(myIntent);
    }
}
