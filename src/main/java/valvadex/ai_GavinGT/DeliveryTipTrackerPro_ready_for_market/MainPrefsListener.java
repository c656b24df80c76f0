/*
 * Refreshes the main list when geocoding results for an address row arrive in preferences. Keys
 * carry the row index as a suffix. A geocode status of 2 also shows an address-not-found snackbar
 * and a short vibration, while latitude changes only refresh the list.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.content.SharedPreferences;

class MainPrefsListener implements SharedPreferences.OnSharedPreferenceChangeListener {
  final MainActivity activity;

  MainPrefsListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
    if (key.startsWith("user-selected-geocode-status")) {
      // The suffix becomes the row index; for example, user-selected-geocode-status3 gives 3, and
      // a non-numeric suffix would throw.
      int index = Integer.parseInt(key.replace("user-selected-geocode-status", ""));
      String address = activity.prefs.getString("user-selected-address" + index,
          activity.getString(R.string.enter_address_default_text));

      if (activity.prefs.getInt("user-selected-geocode-status" + index, 0) == 2) {
        activity.showAddressNotFoundSnackbar(address);
        TrackerHelpers.vibrate(activity, 100L);
      }
      activity.adapter.notifyDataSetChanged();
    } else if (key.startsWith("user-selected-latitude")) {
      activity.adapter.notifyDataSetChanged();
    }
  }
}
