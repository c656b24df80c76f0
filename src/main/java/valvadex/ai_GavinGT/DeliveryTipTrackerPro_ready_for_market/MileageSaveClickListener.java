package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

class MileageSaveClickListener implements View.OnClickListener {
  final MileageActivity activity;

  MileageSaveClickListener(MileageActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    // Only a form the fragment reports as complete is saved; otherwise saving is refused with a
    // vibration and a toast.
    if (activity.formIsValid) {
      activity.mileageFormFragment.saveMileageOption();

      Intent i = new Intent();
      // RESULT_OK tells the caller the settings were saved; the intent carries no extras.
      activity.setResult(Activity.RESULT_OK, i);

      activity.finish();
    } else {
      TrackerHelpers.vibrate(activity, 100L);
      TrackerHelpers.showToastAtView(v, activity, "Choose a mileage option and fill out all necessary information before saving.", Toast.LENGTH_LONG);
    }
  }
}
