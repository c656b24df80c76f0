package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * The pro-feature dialog's 'Get Pro' button: opens the Pro version's store listing, the market
 * URI first and the web listing when no app handles it.
 */
final class GetProClickListener implements DialogInterface.OnClickListener {
    private final Activity activity;

    GetProClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market")));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market")));
        }
        dialog.dismiss();
    }
}
