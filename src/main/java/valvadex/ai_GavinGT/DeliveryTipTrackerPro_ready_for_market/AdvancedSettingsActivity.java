/*
 * Builds the advanced settings screen and lets the user change each stored setting through its own
 * dialog. onCreate reads every setting from the default SharedPreferences, writes a readable
 * summary into that row's TextView, and gives each row a click listener that calls one of the
 * show...Dialog methods. Each dialog method first dismisses whatever the shared dialog field
 * holds, then builds a new AlertDialog preset to the stored value. It passes this activity, and
 * usually the row's summary view, to listeners that can save the choice and refresh the row. Store
 * radius is kept in meters as a string and shown in miles or kilometers; the driving distance
 * factor is kept as a string multiplier and shown as a percent. When hasChanges is true, pressing
 * back returns RESULT_OK to the caller.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;

public class AdvancedSettingsActivity extends AppCompatActivity {
    /**
     * The most recently created settings dialog. Every show...Dialog method dismisses it before
     * building a new one, so at most one of these dialogs stays open; it is null until the first
     * dialog is shown.
     */
    AlertDialog dialog;
    /**
     * Default SharedPreferences, assigned at the very start of onCreate. The dialog methods and
     * the helpers below all read from it, so none of them may run before onCreate.
     */
    SharedPreferences prefs;
    /**
     * Starts false and is read only by onBackPressed here. Being package-private, it can be set by
     * classes in this package.
     */
    boolean hasChanges = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Preferences are loaded and the saved theme is applied before super.onCreate and
        // setContentView, so whatever applySavedTheme sets is already in place when the layout is
        // inflated.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        TrackerHelpers.applySavedTheme(prefs);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advanced_settings);
        setTitle("Advanced settings");
        Toolbar mToolbar = findViewById(R.id.top_toolbar);
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar returns the toolbar installed on the line above, which is what makes
        // this call non-null; the Up arrow it shows is handled in onOptionsItemSelected.
        actionBar.setDisplayHomeAsUpEnabled(true);
        NestedScrollView mScrollView = findViewById(R.id.advanced_settings_nested_scroll_view);
        mScrollView.setOnScrollChangeListener(new ToolbarElevationScrollListener(this, mToolbar));

        TextView voiceInputDelaySummaryTextView = findViewById(R.id.voice_input_delay_summary_text_view);
        TextView quickActionsSummaryTextView = findViewById(R.id.quick_action_prompts_summary_text_view);
        TextView locationThresholdSummaryTextView = findViewById(R.id.location_accuracy_threshold_summary_text_view);
        TextView distanceUnitSummaryTextView = findViewById(R.id.distance_unit_summary_text_view);
        TextView networkAccessSummaryTextView = findViewById(R.id.network_access_summary_text_view);
        TextView navigationAppSummaryTextView = findViewById(R.id.navigation_app_summary_text_view);
        TextView adjustDrivingDistanceEstimateSummaryTextView = findViewById(R.id.adjust_driving_distance_estimate_summary_text_view);
        TextView vibrateOnKeypressSummaryTextView = findViewById(R.id.vibrate_on_keypress_summary_text_view);
        TextView currencySymbolSummaryTextView = findViewById(R.id.currency_symbol_summary_text_view);
        TextView existingCustomerAlertSummaryTextView = findViewById(R.id.existing_customer_alert_summary_text_view);
        TextView shareAnalyticsSummaryTextView = findViewById(R.id.share_analytics_data_summary_text_view);

        View voiceInputDelayLayout = findViewById(R.id.voice_input_delay_linear_layout);
        voiceInputDelayLayout.setOnClickListener(new VoiceInputDelayClickListener(this));
        // The delay is stored as an int in milliseconds with a default of 0. Zero shows "None",
        // and for example 500 shows "500 milliseconds".
        int speechDelay = prefs.getInt("delay-for-speech-recognizer-in-millis", 0);
        voiceInputDelaySummaryTextView.setText((speechDelay == 0) ? "None" : speechDelay + " milliseconds");

        View quickActionPromptsLayout = findViewById(R.id.quick_action_prompts_linear_layout);
        quickActionPromptsLayout.setOnClickListener(new AdvancedSettingsButtonClick(this));
        // The stored string is shown as is. showQuickActionPromptsDialog matches it against four
        // exact strings, so any value written under this key must use one of them.
        quickActionsSummaryTextView.setText(prefs.getString("quick-actions-option-chosen", "All enabled"));

        View locationAccuracyThresholdLayout = findViewById(R.id.location_accuracy_threshold_linear_layout);
        locationAccuracyThresholdLayout.setOnClickListener(new AdvancedSettingsClickListener(this));
        // The threshold is an int in meters with a default of 20, which shows as "20 meters".
        // showLocationAccuracyDialog uses the same default.
        int threshold = prefs.getInt("location-accuracy-threshold", 20);
        String thresholdString = threshold + " meters";
        locationThresholdSummaryTextView.setText(thresholdString);

        View distanceUnitLayout = findViewById(R.id.distance_unit_linear_layout);
        distanceUnitLayout.setOnClickListener(new DistanceUnitClickListener(this));
        // The distance unit flag defaults to miles. updateStoreRadiusSummary and the store radius
        // dialog read it too, so it also sets the unit of the radius.
        boolean isUsingMiles = prefs.getBoolean("using-miles", true);
        String distanceUnitSummaryText = isUsingMiles ? "Miles" : "Kilometers";
        distanceUnitSummaryTextView.setText(distanceUnitSummaryText);

        View networkAccessLayout = findViewById(R.id.network_access_linear_layout);
        networkAccessLayout.setOnClickListener(new NetworkAccessRowClickListener(this));
        // Network access defaults to enabled; true shows "Enabled" and false shows "Disabled".
        boolean isNetworkAccessEnabled = prefs.getBoolean("network-access-enabled", true);
        String networkAccessEnabledText = isNetworkAccessEnabled ? "Enabled" : "Disabled";
        networkAccessSummaryTextView.setText(networkAccessEnabledText);

        View navigationAppLayout = findViewById(R.id.navigation_app_linear_layout);
        navigationAppLayout.setOnClickListener(new AdvancedSettingsOnClickListener(this));
        // There are only two choices: true shows Google Maps and false shows Waze. The default is
        // true.
        boolean isUsingGoogleMaps = prefs.getBoolean("navigate-using-google-maps", true);
        String navigationAppTextValue = isUsingGoogleMaps ? "Google Maps" : "Waze";
        navigationAppSummaryTextView.setText(navigationAppTextValue);

        View adjustDrivingDistanceEstimateLayout = findViewById(R.id.adjust_driving_distance_estimate_linear_layout);
        adjustDrivingDistanceEstimateLayout.setOnClickListener(new AdvancedSettingsActionClickListener(this));
        // The factor is stored as a string and must parse as a double, or onCreate throws. The
        // summary shows the rounded percentage above 1.0, so the default 1.09 shows "9%".
        double fudgeFactor = Double.parseDouble(prefs.getString("fudge-factor", "1.09"));
        adjustDrivingDistanceEstimateSummaryTextView.setText(Math.round(fudgeFactor * 100 - 100) + "%");

        View storeRadiusLayout = findViewById(R.id.store_radius_linear_layout);
        storeRadiusLayout.setOnClickListener(new StoreRadiusRowClickListener(this));
        // The radius summary is delegated because it needs a unit conversion. The method finds its
        // own TextView, so it can only run after setContentView.
        updateStoreRadiusSummary();

        View vibrateOnKeypressLayout = findViewById(R.id.vibrate_on_keypress_linear_layout);
        vibrateOnKeypressLayout.setOnClickListener(new VibrateOnKeypressClickListener(this));
        // Vibrate on keypress defaults to enabled.
        String vibrateOnKeypressText = prefs.getBoolean("vibrate-on-keypress-enabled", true) ? "Enabled" : "Disabled";
        vibrateOnKeypressSummaryTextView.setText(vibrateOnKeypressText);

        View currencySymbolLayout = findViewById(R.id.currency_symbol_linear_layout);
        currencySymbolLayout.setOnClickListener(new AdvancedSettingsFirstClickListener(this));
        // The summary uses the same helper that showCurrencySymbolDialog uses to prefill its
        // field, so the row and the dialog agree.
        currencySymbolSummaryTextView.setText(TrackerHelpers.getCurrencySymbol(prefs));

        View existingCustomerAlertLayout = findViewById(R.id.existing_customer_alert_linear_layout);
        existingCustomerAlertLayout.setOnClickListener(new AdvancedSettingsSecondClickListener(this));
        // The key mixes an underscore and hyphens. showExistingCustomerAlertDialog reads the
        // identical spelling, so renaming it means changing both places.
        boolean existingCustomerAlertEnabled = prefs.getBoolean("existing_customer_alert-enabled", true);
        String existingCustomerAlertSummaryText = existingCustomerAlertEnabled ? "Enabled" : "Disabled";
        existingCustomerAlertSummaryTextView.setText(existingCustomerAlertSummaryText);

        View shareAnalyticsLayout = findViewById(R.id.share_analytics_data_linear_layout);
        shareAnalyticsLayout.setOnClickListener(new AdvancedSettingsThirdClickListener(this));
        // Analytics sharing defaults to enabled.
        boolean isAnalyticsEnabled = prefs.getBoolean("share-analytics-data-enabled", true);
        String analyticsSummaryText = isAnalyticsEnabled ? "Enabled" : "Disabled";
        shareAnalyticsSummaryTextView.setText(analyticsSummaryText);
    } // end onCreate

    /** Handles other options menu items clicks. */
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem menuItem) {
        // Handle the Up button on the ActionBar here, by going back to the previous activity in the app.
        if (menuItem.getItemId() == android.R.id.home) {
            // The Up button goes through onBackPressed, so it follows the same hasChanges result
            // path as the system back button.
            onBackPressed();
            return true;
        }
        // Any other item falls through to the default handling.
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The system bar style is applied again on every resume, not only on create.
        TrackerHelpers.applySystemBarStyle(this);
    } // end onResume

    /** Displays the voice recognition delay input dialog. */
    final void showVoiceInputDelayDialog() {
        // close any previously opened dialog
        if (dialog != null) dialog.dismiss();
        // Voice input delay: the field is prefilled with the stored milliseconds, a text watcher
        // checks what is typed, and SUBMIT hands the EditText to a listener that reads it.
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        @SuppressLint("InflateParams") View layout = LayoutInflater.from(this).inflate(R.layout.settings_voice_input_delay_alert_dialog,
                findViewById(R.id.voice_input_delay_dialog_root_layout));
        final EditText editText = layout.findViewById(R.id.voice_input_delay_value_edit_text);
        // Appending "" turns the int into text; the default of 0 shows as "0".
        editText.setText(prefs.getInt("delay-for-speech-recognizer-in-millis", 0) + "");
        editText.requestFocus();
        alertDialogBuilder.setTitle("Voice input delay");
        // The positive listener keeps the EditText and reads its text only when SUBMIT is pressed.
        alertDialogBuilder.setPositiveButton("SUBMIT", new SpeechDelayDialogListener(this, editText));
        editText.addTextChangedListener(new DelayInputTextWatcher(this, editText));
        // A null listener means Cancel just closes the dialog and saves nothing.
        alertDialogBuilder.setNegativeButton("Cancel", null);
        alertDialogBuilder.setView(layout);
        dialog = alertDialogBuilder.create();
        Window window = dialog.getWindow();
        // The soft input mode must be set on the window before show() for the keyboard to open
        // with the dialog. getWindow can return null, which is why it is checked.
        if (window != null) window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        dialog.show();
        // This runs after the dialog has been created and shown, linking the EditText to this
        // dialog instance.
        TrackerHelpers.attachDismissOnDone(editText, dialog);
    }

    /** Displays the quick actions option dialog. */
    final void showQuickActionPromptsDialog() {
        // close any previously opened dialog
        if (dialog != null) dialog.dismiss();
        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        @SuppressLint("InflateParams") View layout = LayoutInflater.from(this).inflate(R.layout.settings_quick_action_prompts_alert_dialog,
                findViewById(R.id.quick_action_prompts_alert_dialog_root_layout));
        RadioGroup radioGroup = layout.findViewById(R.id.quick_actions_radio_group);

        // Each of the four known strings checks its radio button. A stored value matching none of
        // them leaves no button checked.
        final String storedValue = prefs.getString("quick-actions-option-chosen", "All enabled");
        switch (storedValue) {
            case "All enabled":
                radioGroup.check(R.id.quick_actions_enabled_for_both);
                break;
            case "Enabled for phone numbers":
                radioGroup.check(R.id.quick_actions_enabled_for_phone_numbers);
                break;
            case "Enabled for delivery addresses":
                radioGroup.check(R.id.quick_actions_enabled_for_delivery_addresses);
                break;
            case "All disabled":
                radioGroup.check(R.id.quick_actions_disabled_for_both);
                break;
        }

        dialogBuilder.setTitle("Quick action prompts");
        // The summary row belongs to the activity layout, not the dialog, so it is looked up on
        // the activity and passed to each option listener.
        final TextView quickActionPromptsOptionSummaryTextView = findViewById(R.id.quick_action_prompts_summary_text_view);

        // This dialog has no SUBMIT or Cancel button. Each radio button gets its own click
        // listener that handles that choice.
        View enabledForBoth = radioGroup.findViewById(R.id.quick_actions_enabled_for_both);
        enabledForBoth.setOnClickListener(new QuickActionsAllOptionListener(this, quickActionPromptsOptionSummaryTextView));

        View enabledForPhone = radioGroup.findViewById(R.id.quick_actions_enabled_for_phone_numbers);
        enabledForPhone.setOnClickListener(new QuickActionsPhoneOptionListener(this, quickActionPromptsOptionSummaryTextView));

        View enabledForAddresses = radioGroup.findViewById(R.id.quick_actions_enabled_for_delivery_addresses);
        enabledForAddresses.setOnClickListener(new QuickActionsEnabledClickListener(this, quickActionPromptsOptionSummaryTextView));

        View disabledForBoth = radioGroup.findViewById(R.id.quick_actions_disabled_for_both);
        disabledForBoth.setOnClickListener(new QuickActionsDisabledClickListener(this, quickActionPromptsOptionSummaryTextView));

        dialogBuilder.setView(layout);
        dialog = dialogBuilder.create();
        dialog.show();
    }

    /** Displays the location accuracy threshold input dialog. */
    final void showLocationAccuracyDialog() {
        // close any previously opened dialog
        if (dialog != null) dialog.dismiss();
        // Location accuracy: this follows the same pattern as the voice delay dialog, with an int
        // threshold in meters and a default of 20.
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        @SuppressLint("InflateParams") View layout = LayoutInflater.from(this).inflate(R.layout.settings_location_accuracy_threshold_alert_dialog,
                findViewById(R.id.location_accuracy_threshold_dialog_root_layout));
        final EditText editText = layout.findViewById(R.id.location_accuracy_threshold_value_edit_text);
        editText.setText(prefs.getInt("location-accuracy-threshold", 20) + "");
        editText.requestFocus();
        alertDialogBuilder.setTitle("Location accuracy threshold");
        alertDialogBuilder.setPositiveButton("SUBMIT", new LocationThresholdDialogListener(this, editText));
        alertDialogBuilder.setNegativeButton("Cancel", null);
        // The text watcher gets both the activity and the EditText, so it can react to each edit
        // while the dialog is open.
        editText.addTextChangedListener(new ThresholdTextWatcher(this, editText));
        alertDialogBuilder.setView(layout);
        dialog = alertDialogBuilder.create();
        Window window = dialog.getWindow();
        // The window is checked for null before the soft input mode is set, so the keyboard opens
        // when the dialog shows.
        if (window != null) window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        dialog.show();
        TrackerHelpers.attachDismissOnDone(editText, dialog);
    }

    /** Displays the distance unit option dialog. */
    final void showDistanceUnitDialog() {
        // close any previously opened dialog
        if (dialog != null) dialog.dismiss();
        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        @SuppressLint("InflateParams") View layout = LayoutInflater.from(this).inflate(R.layout.settings_distance_unit_alert_dialog,
                findViewById(R.id.distance_unit_alert_dialog_root_layout));
        // The stored unit is read once, both to preselect the radio button and to give each option
        // listener the unit that was active when the dialog opened.
        final boolean usingMiles = prefs.getBoolean("using-miles", true);
        RadioGroup radioGroup = layout.findViewById(R.id.distance_unit_radio_group);
        if (usingMiles) {
            radioGroup.check(R.id.distance_unit_miles);
        } else {
            radioGroup.check(R.id.distance_unit_kilometers);
        }
        dialogBuilder.setTitle("Distance unit");
        final TextView distanceUnitSummaryTextView = findViewById(R.id.distance_unit_summary_text_view);
        View miles = radioGroup.findViewById(R.id.distance_unit_miles);
        // Each unit listener receives that earlier value and the activity's summary view.
        miles.setOnClickListener(new SelectMilesClickListener(this, usingMiles, distanceUnitSummaryTextView));
        View kilometers = radioGroup.findViewById(R.id.distance_unit_kilometers);
        kilometers.setOnClickListener(new SelectKilometersClickListener(this, usingMiles, distanceUnitSummaryTextView));
        dialogBuilder.setView(layout);
        dialog = dialogBuilder.create();
        dialog.show();
    }

    /** Displays the network access option dialog. */
    final void showNetworkAccessDialog() {
        // close any previously opened dialog
        if (dialog != null) dialog.dismiss();
        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        @SuppressLint("InflateParams") View layout = LayoutInflater.from(this).inflate(R.layout.settings_network_access_alert_dialog,
                findViewById(R.id.network_access_alert_dialog_root_layout));
        RadioGroup radioGroup = layout.findViewById(R.id.network_access_radio_group);
        // The dialog opens with the stored network access state preselected.
        final boolean isNetworkAccessEnabled = prefs.getBoolean("network-access-enabled", true);
        if (isNetworkAccessEnabled) {
            radioGroup.check(R.id.network_access_enabled);
        } else {
            radioGroup.check(R.id.network_access_disabled);
        }
        dialogBuilder.setTitle("Network access");
        final TextView networkAccessSummaryTextView = findViewById(R.id.network_access_summary_text_view);
        // Enable and disable each have their own listener that receives the summary row. There is
        // no confirm button.
        View enabled = radioGroup.findViewById(R.id.network_access_enabled);
        enabled.setOnClickListener(new NetworkAccessEnableClick(this, networkAccessSummaryTextView));
        View disabled = radioGroup.findViewById(R.id.network_access_disabled);
        disabled.setOnClickListener(new NetworkAccessDisableListener(this, networkAccessSummaryTextView));
        dialogBuilder.setView(layout);
        dialog = dialogBuilder.create();
        dialog.show();
    }

    /** Displays the navigation app option dialog. */
    final void showNavigationAppDialog() {
        // close any previously opened dialog
        if (dialog != null) dialog.dismiss();
        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        @SuppressLint("InflateParams") View layout = LayoutInflater.from(this).inflate(R.layout.settings_navigation_app_alert_dialog,
                findViewById(R.id.navigation_app_dialog_root_layout));
        RadioGroup radioGroup = layout.findViewById(R.id.navigation_app_radio_group);
        // The dialog opens with the stored navigation app preselected.
        final boolean isUsingGoogleMaps = prefs.getBoolean("navigate-using-google-maps", true);
        if (isUsingGoogleMaps) {
            radioGroup.check(R.id.google_maps_enabled);
        } else {
            radioGroup.check(R.id.waze_enabled);
        }
        dialogBuilder.setTitle("Navigation app");
        final TextView navigationAppSummaryTextView = findViewById(R.id.navigation_app_summary_text_view);
        View googleMaps = radioGroup.findViewById(R.id.google_maps_enabled);
        googleMaps.setOnClickListener(new GoogleMapsNavChoiceClickListener(this, navigationAppSummaryTextView));
        View waze = radioGroup.findViewById(R.id.waze_enabled);
        waze.setOnClickListener(new WazeNavChoiceClickListener(this, navigationAppSummaryTextView));
        dialogBuilder.setView(layout);
        dialog = dialogBuilder.create();
        dialog.show();
    }

    /** Displays the fudge factor dialog. */
    final void showAdjustDrivingDistanceDialog() {
        // close any previously opened dialog
        if (dialog != null) dialog.dismiss();
        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        @SuppressLint("InflateParams") View layout = LayoutInflater.from(this).inflate(R.layout.settings_adjust_driving_distance_estimate_alert_dialog,
                findViewById(R.id.adjust_driving_distance_estimate_alert_dialog_root_layout));
        final TextView fudgeFactorSummaryTextview = findViewById(R.id.adjust_driving_distance_estimate_summary_text_view);

        SeekBar seekBar = layout.findViewById(R.id.adjust_driving_distance_estimate_seekbar);
        // The SeekBar runs from 0 to 50, and progress p stands for p - 25 percent. So 0 is -25%,
        // 25 is 0% (a factor of 1.00) and 50 is +25%.
        seekBar.setMax(50);
        final int defaultProgressFromFile = getDrivingDistanceProgress();
        seekBar.setProgress(defaultProgressFromFile);
        final TextView seekBarValueTextView = layout.findViewById(R.id.adjust_driving_distance_estimate_value_text_view);
        // The - runs before the + because they share precedence and group left to right. For
        // example, 34 gives (34 - 25) + "%" = "9%".
        seekBarValueTextView.setText(defaultProgressFromFile - 25 + "%");
        seekBar.setOnSeekBarChangeListener(new FudgeFactorSeekListener(this, seekBarValueTextView));
        dialogBuilder.setTitle("Adjust driving distance estimate");
        // SUBMIT reads the bar's final position. The SeekBar and the summary view are both passed
        // in so the listener can save and refresh the row.
        dialogBuilder.setPositiveButton("SUBMIT", new FudgeFactorSaveListener(this, seekBar, fudgeFactorSummaryTextview));
        dialogBuilder.setNegativeButton("Cancel", null);
        // DEFAULT gets the same SeekBar and summary view as SUBMIT.
        dialogBuilder.setNeutralButton("DEFAULT", new FudgeFactorResetListener(this, seekBar, fudgeFactorSummaryTextview));
        dialogBuilder.setView(layout);
        dialog = dialogBuilder.create();
        dialog.show();
    }

    /** Displays the store radius dialog. */
    final void showStoreRadiusDialog() {
        // close any previously opened dialog
        if (dialog != null) dialog.dismiss();
        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        @SuppressLint("InflateParams") View layout = LayoutInflater.from(this).inflate(R.layout.settings_store_radius_alert_dialog,
                findViewById(R.id.store_radius_alert_dialog_root_layout));
        final TextView storeRadiusSummaryTextview = findViewById(R.id.store_radius_summary_text_view);
        SeekBar seekBar = layout.findViewById(R.id.store_radius_seekbar);
        // The maximum of 98 plus the +2 offset used below gives a selectable radius of 2 to 100
        // miles or kilometers.
        seekBar.setMax(98);
        // With the default 40000 meters in miles, 40000 / 1609.34 = 24.855, and 24.855 - 2 rounds
        // to 23, so the label shows 25 miles. In kilometers, 40000 / 1000 = 40, which gives
        // progress 38 and a label of 40.
        final int defaultProgressFromFile = getStoreRadiusProgress();
        seekBar.setProgress(defaultProgressFromFile);
        final TextView seekBarValueTextView = layout.findViewById(R.id.store_radius_seekbar_value_text_view);
        int defaultRadiusValue = getStoreRadiusProgress() + 2;
        // The label takes its unit from the same using-miles flag that the progress conversion
        // used.
        seekBarValueTextView.setText(defaultRadiusValue + (prefs.getBoolean("using-miles", true)
                ? " miles" : " kilometers"));
        seekBar.setOnSeekBarChangeListener(new StoreRadiusSeekBarListener(this, seekBarValueTextView));
        dialogBuilder.setTitle("Store radius");
        // The SUBMIT listener gets the SeekBar and the summary view. The DEFAULT listener below
        // gets only the activity.
        dialogBuilder.setPositiveButton("SUBMIT", new StoreRadiusSubmitListener(this, seekBar, storeRadiusSummaryTextview));
        dialogBuilder.setNegativeButton("Cancel", null);
        dialogBuilder.setNeutralButton("DEFAULT", new StoreRadiusDialogListener(this));
        dialogBuilder.setView(layout);
        dialog = dialogBuilder.create();
        dialog.show();
    }

    /** Retrieve the driving distance seek bar progress from saved preferences */
    private int getDrivingDistanceProgress() {
        // The factor is stored as a string, so a value that is not a number makes parseDouble
        // throw.
        double mFudgeFactor = Double.parseDouble(prefs.getString("fudge-factor", "1.09"));
        // Progress is the rounded percentage above 1.0 plus 25. For example, 1.09 gives 109 - 100
        // + 25 = 34. A factor below 0.75 or above 1.25 falls outside 0..50, and
        // SeekBar.setProgress clamps it to the range.
        return (int)Math.round(mFudgeFactor * 100) - 100 + 25;
    }

    /** Retrieve the store radius seek bar progress from saved preferences */
    private int getStoreRadiusProgress() {
        boolean inMiles = prefs.getBoolean("using-miles", true);
        // The stored string is meters. Dividing by 1609.34 gives miles and by 1000 gives
        // kilometers; 2 is then taken off to match the SeekBar's +2 offset.
        double mStoreRadius = Double.parseDouble(prefs.getString("store-radius", "40000")) / (inMiles ? 1609.34 : 1000);
        // Math.round returns a long here, so the result is cast back to int.
        return (int)Math.round(mStoreRadius - 2);
    }

    /** This will update the store radius summary text view. */
    final void updateStoreRadiusSummary() {
        boolean inMiles = prefs.getBoolean("using-miles", true);
        double mStoreRadius = Double.parseDouble(prefs.getString("store-radius", "40000"));
        // The full converted value is rounded without the -2 offset. Because round(x - 2) + 2
        // equals round(x), this summary always matches the dialog label; for example, 40000 meters
        // in miles gives 25.
        int roundedValue = (int)Math.round(mStoreRadius / (inMiles ? 1609.34 : 1000));
        TextView storeRadiusSummaryTextView = findViewById(R.id.store_radius_summary_text_view);
        storeRadiusSummaryTextView.setText(roundedValue + (prefs.getBoolean("using-miles", true)
                ? " miles" : " kilometers"));
    }

    /** Displays the vibrate on keypress option dialog. */
    final void showVibrateOnKeypressDialog() {
        // close any previously opened dialog
        if (dialog != null) dialog.dismiss();
        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        @SuppressLint("InflateParams") View layout = LayoutInflater.from(this).inflate(R.layout.settings_vibrate_on_keypress_alert_dialog,
                findViewById(R.id.vibrate_on_keypress_dialog_root_layout));
        RadioGroup radioGroup = layout.findViewById(R.id.vibrate_on_keypress_radio_group);
        // The dialog opens with the stored vibrate setting preselected.
        final boolean isVibrateEnabled = prefs.getBoolean("vibrate-on-keypress-enabled", true);
        if (isVibrateEnabled) {
            radioGroup.check(R.id.vibrate_on_keypress_enabled);
        } else {
            radioGroup.check(R.id.vibrate_on_keypress_disabled);
        }
        dialogBuilder.setTitle("Vibrate on keypress");
        final TextView vibrateOnKeypressSummaryTextview = findViewById(R.id.vibrate_on_keypress_summary_text_view);
        // Enable and disable each save through their own listener, which receives the summary row.
        View enabled = radioGroup.findViewById(R.id.vibrate_on_keypress_enabled);
        enabled.setOnClickListener(new AdvancedSettingsVibrateClickListener(this, vibrateOnKeypressSummaryTextview));
        View disabled = radioGroup.findViewById(R.id.vibrate_on_keypress_disabled);
        disabled.setOnClickListener(new VibrateDisableListener(this, vibrateOnKeypressSummaryTextview));
        dialogBuilder.setView(layout);
        dialog = dialogBuilder.create();
        dialog.show();
    }

    /** Displays the currency symbol text input dialog. */
    final void showCurrencySymbolDialog() {
        // close any previously opened dialog
        if (dialog != null) dialog.dismiss();
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        @SuppressLint("InflateParams") View layout = LayoutInflater.from(this).inflate(R.layout.settings_currency_symbol_alert_dialog_layout,
                findViewById(R.id.settings_currency_symbol_alert_dialog_root_layout));
        final EditText editText = layout.findViewById(R.id.currency_symbol_alert_dialog_edit_text);
        // The field is prefilled from the same helper that fills the summary row.
        editText.setText(TrackerHelpers.getCurrencySymbol(prefs));
        editText.requestFocus();
        final TextView currencySymbolSummaryTextView = findViewById(R.id.currency_symbol_summary_text_view);
        alertDialogBuilder.setTitle("Currency symbol");
        alertDialogBuilder.setPositiveButton("SUBMIT", new AdvancedSettingsCurrencyListener(this, editText, currencySymbolSummaryTextView));
        // The text watcher is attached to the currency EditText so each edit is seen as it is
        // typed.
        editText.addTextChangedListener(new AdvancedSettingsCurrencyWatcher(this, editText));
        alertDialogBuilder.setNegativeButton("Cancel", null);
        // DEFAULT receives only the summary view, not the EditText.
        alertDialogBuilder.setNeutralButton("DEFAULT", new CurrencyResetListener(this, currencySymbolSummaryTextView));
        alertDialogBuilder.setView(layout);
        dialog = alertDialogBuilder.create();
        Window window = dialog.getWindow();
        if (window != null) window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        dialog.show();
        TrackerHelpers.attachDismissOnDone(editText, dialog);
    }

    /** Displays the existing customer alert dialog. */
    final void showExistingCustomerAlertDialog() {
        // close any previously opened dialog
        if (dialog != null) dialog.dismiss();
        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        @SuppressLint("InflateParams") View layout = LayoutInflater.from(this).inflate(R.layout.settings_existing_customer_alert_alert_dialog,
                findViewById(R.id.existing_customer_alert_dialog_root_layout));
        RadioGroup radioGroup = layout.findViewById(R.id.existing_customer_alert_radio_group);
        // The key spelling matches the one read in onCreate.
        final boolean isExistingCustomerAlertEnabled = prefs.getBoolean("existing_customer_alert-enabled", true);
        if (isExistingCustomerAlertEnabled) {
            radioGroup.check(R.id.existing_customer_alert_enabled);
        } else {
            radioGroup.check(R.id.existing_customer_alert_disabled);
        }
        dialogBuilder.setTitle("Existing customer alert");
        final TextView existingCustomerAlertSummaryTextView = findViewById(R.id.existing_customer_alert_summary_text_view);
        // Enable and disable each save through their own listener, which receives the summary row.
        View enabled = radioGroup.findViewById(R.id.existing_customer_alert_enabled);
        enabled.setOnClickListener(new ExistingCustomerAlertEnableListener(this, existingCustomerAlertSummaryTextView));
        View disabled = radioGroup.findViewById(R.id.existing_customer_alert_disabled);
        disabled.setOnClickListener(new DisableAlertClickListener(this, existingCustomerAlertSummaryTextView));
        dialogBuilder.setView(layout);
        dialog = dialogBuilder.create();
        dialog.show();
    }

    /** Displays the crash and analytics data sharing dialog. */
    final void showShareAnalyticsDialog() {
        // close any previously opened dialog
        if (dialog != null) dialog.dismiss();
        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        @SuppressLint("InflateParams") View layout = LayoutInflater.from(this).inflate(R.layout.settings_share_analytics_data_alert_dialog,
                findViewById(R.id.share_analytics_data_alert_dialog_root_layout));
        RadioGroup radioGroup = layout.findViewById(R.id.share_analytics_data_radio_group);
        // The dialog opens with the stored analytics setting preselected.
        final boolean isShareAnalyticsEnabled = prefs.getBoolean("share-analytics-data-enabled", true);
        if (isShareAnalyticsEnabled) {
            radioGroup.check(R.id.share_analytics_data_enabled);
        } else {
            radioGroup.check(R.id.share_analytics_data_disabled);
        }
        dialogBuilder.setTitle("Share crash and analytics data");
        final TextView shareAnalyticsSummaryTextView = findViewById(R.id.share_analytics_data_summary_text_view);
        // Enable and disable each save through their own listener, which receives the summary row.
        View enabled = radioGroup.findViewById(R.id.share_analytics_data_enabled);
        enabled.setOnClickListener(new AnalyticsEnableListener(this, shareAnalyticsSummaryTextView));
        View disabled = radioGroup.findViewById(R.id.share_analytics_data_disabled);
        disabled.setOnClickListener(new AnalyticsDisableClickListener(this, shareAnalyticsSummaryTextView));
        dialogBuilder.setView(layout);
        dialog = dialogBuilder.create();
        dialog.show();
    }

    /** Handles a back/up button press. */
    @Override
    public void onBackPressed() {
        // With changes, the activity finishes with RESULT_OK and an empty Intent so the starting
        // activity can see that settings changed. Otherwise the default back handling runs, which
        // leaves the result at RESULT_CANCELED unless one was set.
        if (hasChanges) {
            setResult(RESULT_OK, new Intent());
            finish();
        } else {
            super.onBackPressed();
        }
    }
}
