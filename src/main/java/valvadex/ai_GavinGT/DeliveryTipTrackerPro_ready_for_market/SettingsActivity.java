/*
 * Builds the settings screen from the launching intent's extras and the stored preferences, then
 * wires each row to a listener class or to a dialog built here. The dialog methods shown here
 * close the one in the shared dialog field before putting a new one in it. The package-level final
 * methods give listeners, which receive this activity, the theme, permission, reset and help
 * actions. A theme change reaches this screen through recreate(). Leaving with a theme different
 * from the one passed in restarts the main screen in a cleared task.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

/**
 * Settings screen opened from the main screen. Each row opens a screen or a choice dialog; the
 * choice rows write their preference and show the new value as their summary.
 */
public class SettingsActivity extends AppCompatActivity {
    /** The one choice dialog currently open; the row listeners dismiss it. */
    AlertDialog dialog;
    /**
     * Default shared preferences, loaded first in onCreate because applySavedTheme needs them
     * before the activity is created.
     */
    SharedPreferences prefs;
    /** True when orders were added to the current shift; mileage and store rows refuse then. */
    boolean shiftInProgress;
    /** The theme when the screen was opened, so leaving after a change restarts the main screen. */
    String initialThemeChoice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // The saved theme is applied before super.onCreate and setContentView, so the layout
        // inflates in that theme.
        TrackerHelpers.applySavedTheme(prefs);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        setTitle("Settings");
        Toolbar toolbar = findViewById(R.id.top_toolbar);
        setSupportActionBar(toolbar);
        // setSupportActionBar on the line above gives this call an action bar. The up arrow it
        // shows is handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // A missing extra reads as false, so a screen started without it treats no shift as in
        // progress.
        shiftInProgress = getIntent().getBooleanExtra("bTipsAddedForCurrentShift", false);
        // This is null when the extra is absent, and onBackPressed checks for that before
        // comparing.
        initialThemeChoice = getIntent().getStringExtra("initialThemeChoice");

        findViewById(R.id.mileage_rate_linear_layout).setOnClickListener(new MileageRateClickListener(this, 1000));
        findViewById(R.id.store_addresses_linear_layout).setOnClickListener(new StoreAddressClickListener(this, 1000));
        // The theme, location and payment-type rows open dialogs built in this class. The other
        // rows hand off to listener classes.
        findViewById(R.id.theme_linear_layout).setOnClickListener(v -> showThemeDialog());
        findViewById(R.id.location_awareness_linear_layout).setOnClickListener(v -> showLocationAwarenessDialog());
        findViewById(R.id.payment_type_linear_layout).setOnClickListener(v -> showPaymentTypeDialog());
        findViewById(R.id.advanced_settings_linear_layout).setOnClickListener(new OpenAdvancedSettingsClickListener(this));
        findViewById(R.id.manage_data_linear_layout).setOnClickListener(new ManageDataClickListener(this));
        findViewById(R.id.bug_report_linear_layout).setOnClickListener(new BugReportClickListener(this));
        findViewById(R.id.reset_settings_linear_layout).setOnClickListener(new SettingsClickListener(this));
        findViewById(R.id.help_linear_layout).setOnClickListener(new SettingsActionListener(this));

        ((TextView) findViewById(R.id.theme_summary_text_view)).setText(prefs.getString("current-theme-chosen", "Light"));
        ((TextView) findViewById(R.id.location_awareness_summary_text_view)).setText(
                prefs.getBoolean("location-awareness-enabled", false) ? "Enabled" : "Disabled");
        ((TextView) findViewById(R.id.payment_type_summary_text_view)).setText(
                prefs.getString("default-position-of-payment-type-slider", "Remember last selection"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only at creation.
        TrackerHelpers.applySystemBarStyle(this);
    }

    @Override
    protected void onStop() {
        // Dismissing here keeps no dialog attached while the screen is stopped, including the stop
        // that recreate() goes through.
        if (dialog != null) dialog.dismiss();
        super.onStop();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar's up arrow goes through onBackPressed, so it gets the same theme check
            // as the back button.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // A new theme restarts the main screen so it is drawn in that theme.
        if (initialThemeChoice != null && !initialThemeChoice.equals(prefs.getString("current-theme-chosen", "Light"))) {
            Intent intent = new Intent(this, MainActivity.class);
            // NEW_TASK with CLEAR_TASK removes every activity in the task, including the main
            // screen drawn in the old theme, and starts a fresh one.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
        // This screen still finishes normally after the restart is started.
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A RESULT_OK under 1436 recreates the screen, so the summaries set in onCreate re-read
        // the preferences.
        super.onActivityResult(requestCode, resultCode, data);
        // Mileage, store addresses and advanced settings all come back under 1436.
        if (requestCode == 1436 && resultCode == RESULT_OK) recreate();
    }

    private void showThemeDialog() {
        // Dismissing first keeps the dialog field pointing at the only dialog that is open.
        if (dialog != null) dialog.dismiss();
        @SuppressLint("InflateParams") View layout = LayoutInflater.from(this).inflate(R.layout.settings_theme_alert_dialog, null);
        TextView summary = findViewById(R.id.theme_summary_text_view);
        RadioGroup radioGroup = layout.findViewById(R.id.theme_radio_group);
        // Any stored value other than Light or Auto, including Dark, checks the dark button.
        switch (prefs.getString("current-theme-chosen", "Light")) {
            case "Light": radioGroup.check(R.id.light_theme); break;
            case "Auto": radioGroup.check(R.id.auto_theme); break;
            default: radioGroup.check(R.id.dark_theme);
        }
        // The choice is saved on check, before the click listeners below read it.
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> prefs.edit().putString("current-theme-chosen",
                checkedId == R.id.auto_theme ? "Auto" : checkedId == R.id.dark_theme ? "Dark" : "Light").apply());
        // Only the light button's listener receives the summary view. The dark and auto buttons
        // share one listener type that gets just the activity.
        layout.findViewById(R.id.light_theme).setOnClickListener(new LightThemeClickListener(this, summary));
        layout.findViewById(R.id.dark_theme).setOnClickListener(new ThemePermissionClickListener(this));
        layout.findViewById(R.id.auto_theme).setOnClickListener(new ThemePermissionClickListener(this));
        // No buttons are set, so the dialog closes when code dismisses it or when the user cancels
        // it with back or an outside tap.
        dialog = new AlertDialog.Builder(this).setTitle("Theme").setView(layout).create();
        dialog.show();
    }

    private void showLocationAwarenessDialog() {
        if (dialog != null) dialog.dismiss();
        @SuppressLint("InflateParams") View layout = LayoutInflater.from(this).inflate(R.layout.settings_location_awareness_alert_dialog, null);
        TextView summary = findViewById(R.id.location_awareness_summary_text_view);
        RadioGroup radioGroup = layout.findViewById(R.id.location_awareness_radio_group);
        // Location awareness defaults to off, so a missing preference checks the disabled button.
        radioGroup.check(prefs.getBoolean("location-awareness-enabled", false)
                ? R.id.location_awareness_enabled : R.id.location_awareness_disabled);
        layout.findViewById(R.id.location_awareness_enabled).setOnClickListener(new EnableLocationClickListener(this, summary));
        layout.findViewById(R.id.location_awareness_disabled).setOnClickListener(new DisableLocationAwarenessClick(this, summary));
        dialog = new AlertDialog.Builder(this).setTitle("Location awareness").setView(layout).create();
        dialog.show();
    }

    private void showPaymentTypeDialog() {
        if (dialog != null) dialog.dismiss();
        @SuppressLint("InflateParams") View layout = LayoutInflater.from(this).inflate(R.layout.settings_payment_type_alert_dialog, null);
        TextView summary = findViewById(R.id.payment_type_summary_text_view);
        RadioGroup radioGroup = layout.findViewById(R.id.payment_type_radio_group);
        // Any value other than Cash or Credit checks the remember option, matching the default
        // read in onCreate.
        switch (prefs.getString("default-position-of-payment-type-slider", "Remember last selection")) {
            case "Cash": radioGroup.check(R.id.payment_type_cash); break;
            case "Credit": radioGroup.check(R.id.payment_type_credit); break;
            default: radioGroup.check(R.id.payment_type_remember);
        }
        layout.findViewById(R.id.payment_type_cash).setOnClickListener(new CashPaymentSetListener(this, summary));
        layout.findViewById(R.id.payment_type_credit).setOnClickListener(new CreditPaymentSetListener(this, summary));
        layout.findViewById(R.id.payment_type_remember).setOnClickListener(new PaymentTypeRememberClick(this, summary));
        dialog = new AlertDialog.Builder(this).setTitle("Default payment type").setView(layout).create();
        dialog.show();
    }

    /** Applies the saved theme by recreating the screen. */
    final void applyThemeChoice() {
        if (dialog != null) dialog.dismiss();
        // recreate() rebuilds the screen, and onCreate applies the stored theme again before
        // inflating.
        recreate();
    }

    /** The Auto theme follows the time of day at the device's location, so it asks for location. */
    final void requestLocationPermission() {
        // When the system says a rationale should be shown, the explanation dialog comes first.
        // Otherwise the request goes out at once with code 33, which onRequestPermissionsResult
        // matches.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            showLocationPermissionDialog(false);
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 33);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Other request codes are ignored, and so is an empty grantResults array, which Android
        // delivers when the request is interrupted.
        if (requestCode != 33 || grantResults.length == 0) return;
        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // A grant applies the theme that the radio group already saved when it was checked.
            applyThemeChoice();
        } else {
            // After a denial the enable button opens the app settings instead of asking again.
            showLocationPermissionDialog(true);
        }
    }

    private void showLocationPermissionDialog(boolean goToSettings) {
        if (dialog != null) dialog.dismiss();
        // The positive button's listener receives goToSettings, which is false from
        // requestLocationPermission and true after a denial.
        dialog = new AlertDialog.Builder(this)
                .setTitle("App needs Location permission")
                .setMessage("The Auto theme uses your location to tell day from night.")
                .setPositiveButton("Enable permission", new LocationPermissionListener(this, goToSettings))
                .setNegativeButton("Cancel", new DismissDialogListener(this))
                .create();
        dialog.show();
    }

    /** Asks before the reset; its RESET button refreshes the settings. */
    final void showResetConfirmation() {
        if (dialog != null) dialog.dismiss();
        dialog = new AlertDialog.Builder(this)
                .setTitle("Reset settings")
                .setMessage("Set the theme and the default payment type back to their defaults?")
                .setPositiveButton("RESET", null)
                .setNegativeButton("Cancel", new DismissDialogListener(this))
                .create();
        dialog.show();
        // getButton returns the button only after show(), so the listener is attached here.
        // Replacing the button's own handler means the dialog stays open unless
        // SettingsRefreshListener closes it.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new SettingsRefreshListener(this));
    }

    /** Writes the defaults of this screen's choices and shows them. */
    final void resetSettingsToDefaults() {
        // Only the theme and payment-type keys are reset, and location awareness keeps its stored
        // value.
        prefs.edit().putString("current-theme-chosen", "Light")
                .putString("default-position-of-payment-type-slider", "Remember last selection")
                .apply();
        // applyThemeChoice closes the confirmation and recreates the screen, so onCreate shows the
        // default summaries.
        applyThemeChoice();
    }

    /** Opens the help pages. */
    final void showSettingsHelp() {
        // Help opens on top of settings with no request code, so it returns no result.
        startActivity(new Intent(this, HelpActivity.class));
    }
}
