/*
 * Opens customer search from the main drawer when customer lookup is on. Otherwise it shows the
 * pro feature dialog and closes the drawer over the activity's scroll view. Only that refused path
 * closes the drawer here.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.content.Intent;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.customer_info.SearchActivity;

class MainSearchClickListener implements View.OnClickListener {
  final MainActivity activity;
  final DrawerLayout drawer;

  MainSearchClickListener(MainActivity activity, DrawerLayout drawer) {
    this.activity = activity;
    this.drawer = drawer;
  }

  @Override
  public void onClick(View v) {
    if (activity.customerLookupEnabled) {
      activity.startActivity(new Intent(activity, SearchActivity.class));
    } else {
      TrackerHelpers.showProFeatureDialog(activity, activity.alertDialog);
      drawer.closeDrawer(activity.scrollView);
    }
  }
}
