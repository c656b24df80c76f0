package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * The rate prompt's RATE IT NOW action: opens the app's store listing, the market URI first and
 * the web listing when no app handles it.
 */
class RateNowClickListener implements View.OnClickListener {
    final MainActivity activity;

    RateNowClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + activity.getPackageName())));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
        }
    }
}
