/*
 * Opens settings from the main screen with two extras: the stored theme name, defaulting to Light,
 * and whether the address adapter holds any items.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.content.Intent;
import android.view.View;

class MainSettingsClickListener implements View.OnClickListener {
  final MainActivity activity;

  MainSettingsClickListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    Intent openSettings = new Intent(activity, SettingsActivity.class);
    // An empty adapter sends false; any count above zero sends true.
    if (activity.addressAdapter.getCount() == 0) {
      openSettings.putExtra("bTipsAddedForCurrentShift", false);
    } else {
      openSettings.putExtra("bTipsAddedForCurrentShift", true);
    }

    openSettings.putExtra("initialThemeChoice", activity.prefs.getString("current-theme-chosen", "Light"));
    activity.startActivity(openSettings);
  }
}
