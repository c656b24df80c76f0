/*
 * Click handler that applies the saved theme choice, but when that choice is "Auto" and fine
 * location permission is not granted, it requests the permission instead of applying the theme.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.core.content.ContextCompat;

class ThemePermissionClickListener implements View.OnClickListener {

    final SettingsActivity activity;

    ThemePermissionClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        // Falls back to "Light" when nothing is saved, so with no stored choice the theme is
        // applied directly.
        boolean autoIsChosen = activity.prefs.getString("current-theme-chosen", "Light").equals("Auto");

        boolean locationPermissionIsNotGranted =
                ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED;

        if (autoIsChosen && locationPermissionIsNotGranted) {

            activity.requestLocationPermission();

        } else {

            activity.applyThemeChoice();
        }
    }
}
