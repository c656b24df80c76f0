/*
 * Starts the About screen from the main activity when its view is tapped, with no extras passed.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.content.Intent;
import android.view.View;

class MainAboutClickListener implements View.OnClickListener {
  final MainActivity activity;

  MainAboutClickListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.startActivity(new Intent(activity, AboutActivity.class));
  }
}
