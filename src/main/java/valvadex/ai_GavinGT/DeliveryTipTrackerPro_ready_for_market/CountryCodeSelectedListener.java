/*
 * Reacts to a country change in the phone picker for one row: it saves the picked country's name
 * code in preferences, clears that row's phone number, then reopens the phone number dialog for
 * the same row.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import com.hbb20.CountryCodePicker;

class CountryCodeSelectedListener implements CountryCodePicker.OnCountryChangeListener {
  final MainActivity activity;
  final CountryCodePicker picker;
  final int position;

  CountryCodeSelectedListener(MainActivity activity, CountryCodePicker picker, int position) {
    this.activity = activity;
    this.picker = picker;
    this.position = position;
  }

  @Override
  public void onCountrySelected() {
    activity.prefs.edit()
        .putString("selected-country-code", picker.getSelectedCountryNameCode()).apply();
    activity.resetPhoneNumber(position);
    activity.showPhoneNumberDialog(position);
  }
}
