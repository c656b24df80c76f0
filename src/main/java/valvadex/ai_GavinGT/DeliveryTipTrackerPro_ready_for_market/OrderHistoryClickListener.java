/*
 * Opens the order history screen only when customer lookup is enabled, and otherwise shows the pro
 * feature dialog. The drawer is closed only in the refused branch; on success it is left open
 * behind the new activity.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.content.Intent;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

class OrderHistoryClickListener implements View.OnClickListener {
    final MainActivity activity;
    final DrawerLayout drawerLayout;

    OrderHistoryClickListener(MainActivity activity, DrawerLayout layout) {
        this.activity = activity;
        drawerLayout = layout;
    }

    public void onClick(View v) {
        if (activity.customerLookupEnabled) {
            activity.startActivity(new Intent(activity, OrderHistoryMetadataActivity.class));
        } else {
            TrackerHelpers.showProFeatureDialog(activity, activity.alertDialog);
            drawerLayout.closeDrawer(activity.scrollView);
        }
    }
}
