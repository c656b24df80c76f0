package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.custom_classes.DebouncedClickListener;

// User clicked on Enter tip button on main screen
class MainEnterTipClickListener extends DebouncedClickListener {
    private final MainActivity mainActivity;

    /**
     * The interval goes to DebouncedClickListener, which decides when onSafeClick runs.
     */
    MainEnterTipClickListener(MainActivity mainActivity, long minimumIntervalInMillis) {
        super(minimumIntervalInMillis);
        this.mainActivity = mainActivity;
    }

    /**
     * There are three outcomes: the prepaid hint, the location permission request, or the tip
     * entry screen. Codes 34 and 1432 come back to the activity's result callbacks, which must
     * check the same values.
     */
    @Override
    public void onSafeClick(View view) {
        // Re-show the prepaid order message if they are taking a prepaid order
        if (mainActivity.enterTipAmountButton.getText().equals(mainActivity.getResources().getString(R.string.enter_tip_button_prepaid_text))) {
            TrackerHelpers.vibrate(mainActivity, 100);
            TrackerHelpers.showToastAtView(mainActivity.enterTipAmountButton, mainActivity, "Press and hold down the button to confirm " +
                    "the prepaid tip amount and insert the order.", Toast.LENGTH_LONG);
            // Returning here keeps a tap from opening the tip screen. Only a long press confirms a
            // prepaid order.
            return;
        }
        // Location awareness mode
        if (mainActivity.prefs.getBoolean("location-awareness-enabled", false)) {
            // Request the location permission first
            ActivityCompat.requestPermissions(mainActivity, new String[] {Manifest.permission.ACCESS_FINE_LOCATION},
                    34);

        // Basic mode - just show the Enter Tip Amount Activity
        } else {
            Intent intent = new Intent(mainActivity, EnterTipAmountActivity.class);
            mainActivity.startActivityForResult(intent, MainActivity.TIP_AMOUNT_REQUEST_CODE);
        }
    }
}
