/*
 * Shows and edits one delivery shift's hours worked, wages earned, odometer readings and store
 * address. It serves both a shift saved earlier and the shift in progress. onCreate reads the
 * intent extras to choose the path: a "shiftId" extra starts loader 8012, which reads the saved
 * row, while starting or ending the current shift fills the fields from shared preferences. Either
 * path then calls setupWagesSection, which binds the views and attaches listener objects that are
 * built with this activity and read and update its fields. Loader 8013 fills the store spinner.
 * The dialogs share currentDialog, so a new one closes the last and onStop closes whichever is
 * open.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.animation.LayoutTransition;
import android.app.LoaderManager;
import android.content.CursorLoader;
import android.content.Loader;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.custom_classes.FixAppBarLayoutBehavior;
import valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.data.TipContract;

import com.appeaser.sublimepickerlibrary.helpers.SublimeOptions;
import com.google.android.material.appbar.AppBarLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class ShiftDetailsActivity extends AppCompatActivity implements LoaderManager.LoaderCallbacks<Cursor> {

    // Wages calculation modes.
    static int MODE_AUTOMATIC;
    /**
     * Wage modes passed to applyWagesMode. MODE_AUTOMATIC has no initializer, so it holds the
     * default 0, and the three values are 0, 1 and 2, matching the message of the exception
     * applyWagesMode throws.
     */
    static int MODE_MANUAL = 1;
    static int MODE_NOT_TRACKED = 2;

    /**
     * Parsed from the string extra "shiftId" and placed in loader 8012's selection to pick the
     * single row to show.
     */
    long shiftId;
    boolean isEditing = false;

    /**
     * Set from the "startingOrEndingShift" extra. Both flags stay false when a saved shift is
     * opened without that extra.
     */
    boolean startingShift = false;
    boolean endingShift = false;

    /**
     * Tracking flags come from preferences for the current shift, but are inferred from the stored
     * values in onLoadFinished when a saved shift is edited.
     */
    boolean trackHours;
    boolean trackWages;
    boolean trackOdometer;
    boolean wagesAutomatic;

    /**
     * Comma-separated mileage settings: element 0 names the mode and the later elements hold the
     * amounts shown by showShiftDetailsInfoDialog.
     */
    String[] mileageOptions;
    boolean usingMiles;
    double startOdometer;
    double endOdometer;
    double wagesEarned;

    TextView wagesEarnedText;
    TextView hoursWorkedSummary;
    TextView startTimeText;
    TextView endTimeText;
    SwitchCompat hoursWorkedSwitch;
    SwitchCompat wagesEarnedSwitch;
    TextView wagesEarnedSummary;
    TextView hourlyPayRateText;
    SwitchCompat odometerSwitch;
    EditText startOdometerEdit;
    EditText endOdometerEdit;
    TextView odometerSummary;

    Button calculateWagesButton;
    TextView wagesCalculationText;

    /**
     * Each picker gets its options from configureTimePicker in setupWagesSection, seeded from the
     * matching calendar.
     */
    SublimeDateTimeFragment startTimePicker;
    SublimeDateTimeFragment endTimePicker;

    /**
     * Hours worked are always derived from the difference between these two calendars' millisecond
     * times.
     */
    Calendar startCalendar;
    Calendar endCalendar;

    Spinner storeAddressSpinner;
    /**
     * Stays null until loader 8013 delivers at least one row.
     */
    List<StoreLocation> storeAddresses;
    View payPerMileLayout;

    SharedPreferences preferences;
    /**
     * The one dialog currently shown. Every show method dismisses it before creating its
     * replacement.
     */
    AlertDialog currentDialog;

    String currencySymbol;

    // True until the views have been set up.
    boolean isInitializing = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Called before super.onCreate and setContentView, so it runs before the layout is
        // inflated.
        TrackerHelpers.applySavedTheme(preferences);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shift_details);
        setTitle("Shift details");

        Toolbar toolbar = findViewById(R.id.top_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        CoordinatorLayout.LayoutParams params =
                (CoordinatorLayout.LayoutParams) ((AppBarLayout) findViewById(R.id.app_bar)).getLayoutParams();
        params.setBehavior(new FixAppBarLayoutBehavior());

        // Starts without CHANGING animations, so the initial visibility changes made during setup
        // are not animated.
        configureLayoutTransitions(false);

        usingMiles = preferences.getBoolean("using-miles", true);

        // The id arrives as a string extra, and Long.parseLong throws NumberFormatException on
        // text that is not a whole number. The title replaces line breaks with spaces so a
        // two-line period label fits on one line.
        if (getIntent().hasExtra("shiftId")) {
            isEditing = true;
            shiftId = Long.parseLong(getIntent().getStringExtra("shiftId"));
            setTitle(getIntent().getStringExtra("timePeriodString").replace("\n", " "));
        }

        // When starting or ending a shift, show a check icon on the save button and a matching
        // title.
        if (getIntent().hasExtra("startingOrEndingShift")) {
            ((ImageButton) findViewById(R.id.save_shift_details_button)).setImageResource(R.drawable.ic_check_36dp);

            // These titles are set after the editing title, so they override it when both extras
            // are present.
            if (getIntent().getStringExtra("startingOrEndingShift").equals("startingShift")) {
                startingShift = true;
                ShiftDetailsActivity.this.setTitle("Start shift");
            }
            if (getIntent().getStringExtra("startingOrEndingShift").equals("endingShift")) {
                endingShift = true;
                ShiftDetailsActivity.this.setTitle("End shift");
            }
        }

        currencySymbol = TrackerHelpers.getCurrencySymbol(preferences);

        startTimePicker = new SublimeDateTimeFragment();
        endTimePicker = new SublimeDateTimeFragment();

        startCalendar = Calendar.getInstance();
        endCalendar = Calendar.getInstance();

        storeAddressSpinner =
                findViewById(R.id.store_address_spinner);

        // The store addresses are loaded on every path, while the shift row is loaded only when
        // editing.
        getLoaderManager().initLoader(8013, null, this);

        // The current shift's mileage setting defaults to "configure_later,". String.split drops
        // the trailing empty string, so that default yields a one-element array holding just
        // "configure_later".
        if (isEditing) {
            getLoaderManager().initLoader(8012, null, this);
        } else {
            // We're showing shift data from the current shift - create our time calendars
            // appropriately.
            mileageOptions =
                    preferences.getString("mileage-option-data",
                            "configure_later,").split(",");
            // A new shift starts now, and its start odometer continues from the last saved ending
            // reading. With no saved reading it is 0.
            if (startingShift) {
                startCalendar.setTimeInMillis(System.currentTimeMillis());
                startOdometer =
                        Double.parseDouble(preferences.getString("ending-odometer-reading", "0"));
                // The pay-per-mile button is wired only when mileage is not based on odometer
                // readings. Otherwise payPerMileLayout stays null.
                if (!mileageOptions[0].equals("use_odometer_readings")) {
                    payPerMileLayout =
                            findViewById(R.id.pay_per_mile_calculation_linear_layout);
                    findViewById(R.id.pay_per_mile_calculation_button)
                            .setOnClickListener(new PayPerMileClickListener(this));
                }
            } else {
                ((CardView) findViewById(R.id.store_address_card))
                        .setOnClickListener(new ShiftStoreAddressClickListener(this));
                // While the current shift is being ended or viewed, the spinner is disabled and
                // dimmed. Taps on the store card go to the card's click listener instead.
                storeAddressSpinner.setEnabled(false);
                storeAddressSpinner.setClickable(false);
                storeAddressSpinner.setAlpha(0.5f);

                // Take the start time of the current shift from shared preferences.
                long shiftStartTimestamp =
                        preferences.getLong("shift-start-timestamp", 0);
                // Fall back to the first tip's timestamp when no shift start was recorded.
                if (shiftStartTimestamp == 0) {
                    // The fallback defaults to now, so a shift with neither timestamp starts at
                    // the moment the screen opens.
                    startCalendar.setTimeInMillis(
                            preferences.getLong("timestamp-of-first-tip-of-shift",
                                    System.currentTimeMillis()));
                } else {
                    startCalendar.setTimeInMillis(shiftStartTimestamp);
                }
                startOdometer =
                        Double.parseDouble(preferences.getString("starting-odometer-reading", "0"));
            }
            // The end reading starts equal to the start reading, so the summary reads 0 driven
            // until it is edited.
            endOdometer = startOdometer;
            // The end time is now, but never earlier than the start. For example, a start of 10:00
            // with the clock at 9:30 gives an end of 10:00 and zero hours.
            endCalendar.setTimeInMillis(
                    Math.max(System.currentTimeMillis(), startCalendar.getTimeInMillis()));

            trackHours = preferences.getBoolean("tracking-hours-worked", false);
            trackWages = preferences.getBoolean("tracking-wages-earned", false);
            trackOdometer =
                    preferences.getBoolean("tracking-odometer-readings", false);
            wagesAutomatic =
                    preferences.getBoolean("wages-earned-calculated-automatically", true);
            // The rate is stored as a string and parsed here. Text that is not numeric throws
            // NumberFormatException.
            double hourlyPayRate = Double.parseDouble(
                    preferences.getString("hourly-pay-rate", "0"));
            wagesEarned =
                    Double.parseDouble(preferences.getString("shift-wages-earned",
                            "0"));

            // On this path the views are set up at once. When editing, the same call waits until
            // onLoadFinished has read the row.
            setupWagesSection(hourlyPayRate);
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Loader 8012 selects the saved shift by concatenating shiftId into the selection. Loader
        // 8013 returns every store address unfiltered. Any other id returns null.
        if (id == 8012) {
            String[] projection = {
                    "startTime",
                    "endTime",
                    "startOdometerReading",
                    "endOdometerReading",
                    "mileageOptionData",
                    "hourlyPayRate",
                    "wagesEarned",
                    "wagesAreEarnedAutomatically"
            };
            String selection = "_id=" + shiftId;
            return new CursorLoader(this, TipContract.ShiftMetadataEntry.CONTENT_URI, projection,
                    selection, null, null);
        } else if (id == 8013) {
            String[] projection = {
                    "_id",
                    "storeAddressText",
                    "storeAddressLatitude",
                    "storeAddressLongitude"
            };
            return new CursorLoader(this, TipContract.StoreAddressEntry.CONTENT_URI, projection,
                    null, null, null);
        }
        return null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow acts exactly like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        TrackerHelpers.applySystemBarStyle(this);
    }

    @Override
    protected void onStop() {
        // Closing the dialog here keeps it from staying attached to an activity that is no longer
        // visible.
        super.onStop();

        // Dismiss any open dialog.
        if (currentDialog != null) currentDialog.dismiss();
    }

    final void configureLayoutTransitions(boolean addAnimations) {
        LinearLayout scrollingContentParent =
                findViewById(R.id.shift_details_scrolling_content_parent_linear_layout);

        // Each call installs a fresh LayoutTransition, so any earlier settings are discarded
        // rather than combined.
        scrollingContentParent.setLayoutTransition(new LayoutTransition());
        LayoutTransition layoutTransition = scrollingContentParent.getLayoutTransition();

        // LayoutTransition ships with CHANGING disabled. Passing true turns on size-change
        // animation for the children of the scrolling content.
        if (addAnimations) {
            // Animate size changes of the children.
            layoutTransition.enableTransitionType(LayoutTransition.CHANGING);
        }
        // CHANGE_APPEARING is always turned off, so siblings do not slide when a section appears.
        layoutTransition.disableTransitionType(LayoutTransition.CHANGE_APPEARING);
    }

    /**
     * Multiplies the displayed pay rate by calculateHours. For example, "15.00" and 7.5 hours
     * gives 112.5 before formatting. The result is zero whenever hours are not tracked, and
     * hourlyPayRateText must already be bound by setupWagesSection.
     */
    final String calculatedWagesText() {
        return TrackerHelpers.formatMoney(
                Double.parseDouble(hourlyPayRateText.getText().toString()) * calculateHours());
    }

    final void showHourlyPayRateDialog() {
        if (currentDialog != null) currentDialog.dismiss();

        ScrollView rootView = findViewById(R.id.enter_hourly_pay_rate_alert_dialog_root_layout);
        View payRateDialogView = LayoutInflater.from(this)
                .inflate(R.layout.enter_hourly_pay_rate_alert_dialog, rootView);

        EditText hourlyRateEditText =
                payRateDialogView.findViewById(R.id.enter_hourly_pay_rate_alert_dialog_edit_text);
        // When editing, the dialog starts from the rate shown for that shift. For the current
        // shift it starts from the saved preference.
        if (isEditing) {
            hourlyRateEditText.setText(hourlyPayRateText.getText().toString());
        } else {
            hourlyRateEditText.setText(
                    TrackerHelpers.formatMoney(
                            Double.parseDouble(preferences.getString("hourly-pay-rate", "0"))
                    )
            );
        }
        hourlyRateEditText.requestFocus();

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle("Hourly pay rate");
        // The submit listener receives the edit text so it can read the entered value when the
        // button is pressed.
        alertDialogBuilder.setPositiveButton("SUBMIT", new HourlyRateSubmitListener(this, hourlyRateEditText));
        alertDialogBuilder.setNegativeButton("Cancel", null);
        alertDialogBuilder.setView(payRateDialogView);
        currentDialog = alertDialogBuilder.create();

        // Add the text change listener after setting the initial text so that it doesn't
        // trigger prematurely.
        hourlyRateEditText.addTextChangedListener(new HourlyRateTextWatcher(this, hourlyRateEditText));

        Window dialogWindow = currentDialog.getWindow();
        if (dialogWindow != null) {
            // Asks for the keyboard to open together with the dialog, since the field already has
            // focus.
            dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        currentDialog.show();

        // Attached after show, once the dialog exists, so that the keyboard's done action can
        // close it.
        TrackerHelpers.attachDismissOnDone(hourlyRateEditText, currentDialog);
    }

    final void showWagesEarnedDialog() {
        if (currentDialog != null) currentDialog.dismiss();
        ScrollView rootView =
                findViewById(R.id.enter_wages_earned_alert_dialog_root_layout);
        // Set the layout of this dialog.
        View wagesEarnedDialogView =
                LayoutInflater.from(this).inflate(R.layout.enter_wages_earned_alert_dialog_layout, rootView);

        EditText wagesEarnedEditText =
                wagesEarnedDialogView.findViewById(R.id.enter_wages_earned_alert_dialog_edit_text);
        // Prefilled from the wagesEarned field rather than from the displayed text.
        wagesEarnedEditText.setText(TrackerHelpers.formatMoney(wagesEarned));
        wagesEarnedEditText.requestFocus();

        // Create the dialog and assign all standard listeners and components.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle("Wages earned");
        alertDialogBuilder.setPositiveButton("SUBMIT", new WagesSubmitListener(this, wagesEarnedEditText));
        alertDialogBuilder.setNegativeButton("Cancel", null);
        alertDialogBuilder.setView(wagesEarnedDialogView);
        currentDialog = alertDialogBuilder.create();

        // Add the text change listener after setting the initial text so that it doesn't
        // trigger prematurely.
        wagesEarnedEditText.addTextChangedListener(new WagesTextWatcher(this, wagesEarnedEditText));

        Window dialogWindow = currentDialog.getWindow();
        if (dialogWindow != null) {
            dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        currentDialog.show();
        TrackerHelpers.attachDismissOnDone(wagesEarnedEditText, currentDialog);
    }

    final void showShiftDetailsInfoDialog() {
        if (currentDialog != null) currentDialog.dismiss();
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        ScrollView rootView =
                findViewById(R.id.shift_details_activity_info_dialog_root_layout);
        // Set the layout of this dialog.
        View dialogView =
                LayoutInflater.from(this).inflate(R.layout.shift_details_activity_info_alert_dialog, rootView);
        alertDialogBuilder.setPositiveButton("DISMISS", null);
        alertDialogBuilder.setTitle("About shift details");

        // Set the explanation of the shift details page to be shown to the user.
        TextView text1 =
                dialogView.findViewById(R.id.shift_details_activity_info_first_text_view);
        text1.setText(
                "If you wish to track your hours worked, wages earned, or odometer readings, enable " +
                        "these features here.\n\n" + "Once enabled, you'll be prompted for this information " +
                        "at the start and end of each shift.\n\nAdditionally, if you've added multiple store " +
                        "addresses, you'll be prompted to choose the current store address at the beginning " +
                        "of each shift."
        );

        TextView text2 =
                dialogView.findViewById(R.id.shift_details_activity_info_second_text_view);
        // Builds the mileage description from mileageOptions. Each case reads as many amounts as
        // it prints: two elements for "pay_per_delivery", three for "dual_rates" and five for
        // "depends_on_orders_taken". For example, "pay_per_mile,0.30" with "$" and miles gives
        // "$0.30 per mile driven (calculated by delivery location)". Any unlisted mode, such as
        // the "configure_later" default, shows "Configure mileage later".
        switch (mileageOptions[0]) {
            case "pay_per_delivery":
                text2.setText(currencySymbol + mileageOptions[1] + " per delivery");
                break;
            case "pay_per_mile":
                text2.setText(
                        currencySymbol + mileageOptions[1] + (usingMiles ? " per mile driven" : " per km driven") +
                                " (calculated by delivery location)"
                );
                break;
            case "use_odometer_readings":
                text2.setText(
                        currencySymbol + mileageOptions[1] + (usingMiles ? " per mile driven" : " per km driven") +
                                " (calculated by odometer readings)"
                );
                break;
            case "depends_on_orders_taken":
                text2.setText(
                        currencySymbol + mileageOptions[1] + " for first order taken\n" + currencySymbol +
                                mileageOptions[2] + " for second order taken\n" + currencySymbol +
                                mileageOptions[3] + " for third order taken\n" + currencySymbol +
                                mileageOptions[4] + " for fourth order taken");
                break;
            case "dual_rates":
                text2.setText(
                        currencySymbol + mileageOptions[1] + " for short deliveries\n" + currencySymbol +
                                mileageOptions[2] + " for long deliveries");
                break;
            default:
                text2.setText("Configure mileage later");
                break;
        }

        // Actually show the dialog.
        alertDialogBuilder.setView(dialogView);
        currentDialog = alertDialogBuilder.create();
        currentDialog.show();

    }

    final void showWagesCalculationDialog() {
        if (currentDialog != null) currentDialog.dismiss();
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        ScrollView rootView = findViewById(R.id.wages_earned_calculation_alert_dialog_root_layout);
        // Set the layout of this dialog.
        View wagesCalculationDialogView = LayoutInflater.from(this)
                .inflate(R.layout.wages_earned_calculation_alert_dialog, rootView);

        RadioGroup calculationMethodRadioGroup =
                wagesCalculationDialogView.findViewById(R.id.wages_earned_calculation_radio_group);

        // The checked radio button mirrors wagesAutomatic at the moment the dialog opens.
        if (wagesAutomatic) {
            calculationMethodRadioGroup.check(R.id.wages_earned_calculation_automatic);
        } else {
            calculationMethodRadioGroup.check(R.id.wages_earned_calculation_manual);
        }

        alertDialogBuilder.setTitle("Wages earned calculation method");
        // Click listeners on the individual buttons still fire when the already-checked button is
        // tapped, which a checked-change listener on the group would not.
        calculationMethodRadioGroup.findViewById(R.id.wages_earned_calculation_automatic).setOnClickListener(new AutomaticWagesListener(this));
        calculationMethodRadioGroup.findViewById(R.id.wages_earned_calculation_manual).setOnClickListener(new ManualWagesListener(this));

        // Show the dialog.
        alertDialogBuilder.setView(wagesCalculationDialogView);
        currentDialog = alertDialogBuilder.create();
        currentDialog.show();
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // An empty cursor leaves the views unset, because setupWagesSection runs only after a row
        // is read.
        if (loader.getId() == 8012) {
            if (cursor != null && cursor.moveToFirst()) {
                long startTime = cursor.getLong(cursor.getColumnIndex("startTime"));
                startCalendar.setTimeInMillis(startTime);
                long endTime =
                        cursor.getLong(cursor.getColumnIndex("endTime"));
                endCalendar.setTimeInMillis(endTime);
                startOdometer =
                        cursor.getDouble(cursor.getColumnIndex("startOdometerReading"));
                endOdometer =
                        cursor.getDouble(cursor.getColumnIndex("endOdometerReading"));
                mileageOptions =
                        cursor.getString(cursor.getColumnIndex("mileageOptionData")).split(",");
                double hourlyPayRate;
                // A shift saved without a pay rate falls back to the current preference.
                if (cursor.isNull(cursor.getColumnIndex("hourlyPayRate"))) {
                    hourlyPayRate =
                            Double.parseDouble(preferences.getString("hourly-pay-rate", "0"));
                } else {
                    hourlyPayRate =
                            cursor.getDouble(cursor.getColumnIndex("hourlyPayRate"));
                }
                wagesEarned =
                        cursor.getDouble(cursor.getColumnIndex("wagesEarned"));
                // Tracking hours was enabled if the start and end timestamps are different.
                trackHours = startTime != endTime;
                // Tracking odometer readings was enabled if the start and end odometer readings
                // are different.
                trackOdometer = startOdometer != endOdometer;
                // Tracking wages was enabled if the wages earned field of the shift isn't 0.
                trackWages = wagesEarned != 0;
                // A missing flag counts as automatic only when hours were tracked. Otherwise the
                // stored flag decides, and only a value of 1 means automatic.
                if (cursor.isNull(cursor.getColumnIndex("wagesAreEarnedAutomatically")) && trackHours) {
                    // If the column is empty but trackHours is true, then wages were earned
                    // automatically.
                    wagesAutomatic = true;
                } else {
                    wagesAutomatic =
                            cursor.getInt(cursor.getColumnIndex("wagesAreEarnedAutomatically")) == 1;
                }

                // Destroying the loader after the first read means a later change to the content
                // does not deliver the row again and rerun setupWagesSection over the user's
                // edits.
                getLoaderManager().destroyLoader(8012);
                setupWagesSection(hourlyPayRate);
            }
        } else if (loader.getId() == 8013) {
            if (cursor != null && cursor.moveToFirst()) {
                storeAddresses = new ArrayList<>();
                // Stays 0 when no row matches the saved store id, so the first address is
                // selected.
                int currentSpinnerPosition = 0;
                // Walks the cursor once per row. It starts at the row chosen by moveToFirst and
                // advances with moveToNext at the end of each pass.
                for (int i = 0; i < cursor.getCount(); i++) {
                    int storeAddressId = cursor.getInt(cursor.getColumnIndex("_id"));
                    storeAddresses.add(
                            new StoreLocation(
                                    cursor.getString(cursor.getColumnIndex("storeAddressText")),
                                    cursor.getDouble(cursor.getColumnIndex("storeAddressLatitude")),
                                    cursor.getDouble(cursor.getColumnIndex("storeAddressLongitude")),
                                    storeAddressId
                            )
                    );

                    // The saved row id defaults to 1 and is narrowed to an int before it is
                    // compared with the int _id.
                    if (storeAddressId == Long.valueOf(preferences.getLong("current-store-row-id", 1)).intValue()) {
                        currentSpinnerPosition = i;
                    }
                    cursor.moveToNext();
                }

                List<String> storeAddressStrings = new ArrayList<>();
                for (int i = 0; i < storeAddresses.size(); i++) {
                    // The spinner shows only the text before the first ", ". For example, "12 Main
                    // St, Springfield" is shown as "12 Main St".
                    storeAddressStrings.add(storeAddresses.get(i).address.split(", ")[0]);
                }

                ArrayAdapter<String> adapter =
                        new ArrayAdapter<String>(this, R.layout.store_address_spinner_selected_item_layout, storeAddressStrings);
                adapter.setDropDownViewResource(R.layout.store_address_spinner_dropdown_item_layout);
                storeAddressSpinner.setAdapter(adapter);
                storeAddressSpinner.setSelection(currentSpinnerPosition);
            }
            // The store card is made visible only when there is more than one address to choose
            // from.
            if (storeAddresses != null && storeAddresses.size() > 1) {
                findViewById(R.id.store_address_card).setVisibility(View.VISIBLE);
            }
        }
    }

    final String hoursWorkedText() {
        // The millisecond difference is divided by 3,600,000. For example, 9:00 to 13:30 is
        // 16,200,000 ms, which gives "4.5 hours worked". Negative spans become 0, and unlike
        // calculateHours this ignores trackHours.
        double hoursWorked =
                (endCalendar.getTimeInMillis() - startCalendar.getTimeInMillis()) / (60.0 * 60.0 * 1000.0);
        if (hoursWorked < 0) hoursWorked = 0;
        return TrackerHelpers.formatOneDecimal(hoursWorked) + " hours worked";
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    /**
     * Holds one row from loader 8013. The outer activity reads address directly to build the
     * spinner labels.
     */
    class StoreLocation {
        private String address;
        private double latitude;
        private double longitude;
        private int id;

        private StoreLocation(String address, double latitude, double longitude, int id) {
            this.address = address;
            this.latitude = latitude;
            this.longitude = longitude;
            this.id = id;
        }

        double getLatitude() {
            return latitude;
        }

        double getLongitude() {
            return longitude;
        }

        int getId() {
            return id;
        }
    }

    /**
     * Binds the wages, hours and odometer sections and their listeners, and must run after the
     * shift values are known. Its order matters: hourlyPayRateText is set before applyWagesMode,
     * because automatic mode reads it.
     */
    private void setupWagesSection(double hourlyPayRate) {
        wagesCalculationText =
                findViewById(R.id.wages_earned_calculation_text_view);
        calculateWagesButton =
                findViewById(R.id.wages_earned_calculation_button);
        calculateWagesButton.setOnClickListener(new WagesCalculationClickListener(this));

        wagesEarnedSummary =
                findViewById(R.id.wages_earned_summary_text_view);
        hourlyPayRateText =
                findViewById(R.id.hourly_pay_rate_edit_text);
        hourlyPayRateText.setText(TrackerHelpers.formatMoney(hourlyPayRate));
        hourlyPayRateText.setOnClickListener(new HourlyPayRateClickListener(this));

        wagesEarnedText =
                findViewById(R.id.wages_earned_edit_text);
        wagesEarnedText.setText(TrackerHelpers.formatMoney(wagesEarned));
        wagesEarnedText.setOnClickListener(new ShiftWagesEarnedClickListener(this));

        LinearLayout wagesEarnedInputLinearLayout =
                findViewById(R.id.wages_earned_input_linear_layout);
        LinearLayout wagesEarnedCalculationLinearLayout =
                findViewById(R.id.wages_earned_calculation_linear_layout);

        wagesEarnedSwitch =
                findViewById(R.id.wages_earned_switch);
        // The listener is attached before setChecked, so the check below delivers its callback
        // during setup while isInitializing is still true.
        wagesEarnedSwitch.setOnCheckedChangeListener(new WagesSwitchListener(this, wagesEarnedInputLinearLayout, wagesEarnedCalculationLinearLayout));

        if (trackWages) {
            wagesEarnedSwitch.setChecked(true);
            // Skip the switch animation.
            wagesEarnedSwitch.jumpDrawablesToCurrentState();
        } else {
            wagesEarnedInputLinearLayout.setVisibility(View.GONE);
            wagesEarnedSummary.setVisibility(View.GONE);
            wagesEarnedCalculationLinearLayout.setVisibility(View.GONE);
        }

        // Wages can be automatic only when hours are tracked. Without hours, the mode is always
        // MODE_NOT_TRACKED.
        int calculationMode;
        if (trackHours) {
            if (wagesAutomatic) {
                calculationMode = MODE_AUTOMATIC;
            } else {
                calculationMode = MODE_MANUAL;
            }
        } else {
            calculationMode = MODE_NOT_TRACKED;
        }
        applyWagesMode(calculationMode);

        // Locale.US fixes the AM/PM markers. For example, 13:05 is shown as "1:05 PM".
        SimpleDateFormat timeFormat = new SimpleDateFormat("h:mm aa", Locale.US);

        hoursWorkedSwitch =
                findViewById(R.id.hours_worked_switch);
        odometerSwitch =
                findViewById(R.id.odometer_readings_switch);

        hoursWorkedSummary =
                findViewById(R.id.hours_worked_summary_text_view);
        startTimeText =
                findViewById(R.id.start_time_edit_text);
        startTimeText.setText(timeFormat.format(startCalendar.getTime()));
        startTimeText.setOnClickListener(new StartTimeClickListener(this));
        // The picker's options are set from the calendar before its listener is attached.
        configureTimePicker(startCalendar, startTimePicker);
        startTimePicker.setListener(new StartTimeSetListener(this));
        endTimeText =
                findViewById(R.id.end_time_edit_text);
        endTimeText.setText(timeFormat.format(endCalendar.getTime()));
        endTimeText.setOnClickListener(new EndTimeClickListener(this));
        configureTimePicker(endCalendar, endTimePicker);
        endTimePicker.setListener(new EndTimeSetListener(this));

        LinearLayout hoursWorkedInputLinearLayout =
                findViewById(R.id.hours_worked_input_linear_layout);
        hoursWorkedSwitch.setOnCheckedChangeListener(new HoursWorkedSwitchListener(this, hoursWorkedInputLinearLayout));
        // Checking the switch delivers its callback. applyWagesMode then runs again so the wages
        // section ends in calculationMode regardless of what the callback changed.
        if (trackHours) {
            hoursWorkedSwitch.setChecked(true);
            applyWagesMode(calculationMode);
            // Skip the switch animation.
            hoursWorkedSwitch.jumpDrawablesToCurrentState();
        } else {
            hoursWorkedInputLinearLayout.setVisibility(View.GONE);
            hoursWorkedSummary.setVisibility(View.GONE);
        }
        // The summary text is filled even when it is hidden, so it is correct as soon as the
        // switch is turned on.
        hoursWorkedSummary.setText(hoursWorkedText());

        odometerSummary =
                findViewById(R.id.odometer_readings_summary_text_view);
        startOdometerEdit =
                findViewById(R.id.start_odometer_reading_edit_text);
        startOdometerEdit.setText(TrackerHelpers.formatWhole(startOdometer));
        startOdometerEdit.addTextChangedListener(new StartOdometerWatcher(this));

        endOdometerEdit =
                findViewById(R.id.end_odometer_reading_edit_text);
        endOdometerEdit.setText(TrackerHelpers.formatWhole(endOdometer));
        // The end odometer can be typed into only when ending or editing a shift. In every other
        // case it is made non-focusable, and taps go to its click listener.
        if (endingShift || isEditing) {
            endOdometerEdit.addTextChangedListener(new EndOdometerWatcher(this));
        } else {
            endOdometerEdit.setOnClickListener(new EndOdometerClickListener(this));
            endOdometerEdit.setFocusableInTouchMode(false);
            endOdometerEdit.setFocusable(false);
            endOdometerEdit.setLongClickable(false);
            endOdometerEdit.setCursorVisible(false);
        }

        View odometerInputLinearLayout =
                findViewById(R.id.odometer_readings_input_linear_layout);
        // When mileage is based on odometer readings, the switch is disabled and forced on below.
        if (mileageOptions[0].equals("use_odometer_readings")) {
            odometerSwitch.setEnabled(false);
        }

        odometerSwitch.setOnCheckedChangeListener(new OdometerSwitchListener(this, odometerInputLinearLayout));
        if (trackOdometer || mileageOptions[0].equals("use_odometer_readings")) {
            odometerSwitch.setChecked(true);
            odometerSwitch.jumpDrawablesToCurrentState();
        } else {
            odometerInputLinearLayout.setVisibility(View.GONE);
            odometerSummary.setVisibility(View.GONE);
        }
        // For example, readings of 1200 and 1234.5 give "34.5 miles driven". The same figure is
        // labeled km when usingMiles is false.
        odometerSummary.setText(
                TrackerHelpers.formatOneDecimal(endOdometer - startOdometer) +
                        (usingMiles ? " miles driven" : " km driven"));

        ((ImageButton) findViewById(R.id.show_shift_details_info_button)).setOnClickListener(new ShiftInfoClickListener(this));

        ((ImageButton) findViewById(R.id.save_shift_details_button)).setOnClickListener(new SaveShiftClickListener(this));
        // Restores full opacity for these three fields only when an end time is meaningful. On
        // other paths they keep the alpha set by the layout.
        if (endingShift || isEditing) {
            endTimeText.setAlpha(1f);
            endOdometerEdit.setAlpha(1f);
            wagesEarnedText.setAlpha(1f);
        }
        // Reached only at the end of setup. When editing, it therefore stays true until the shift
        // row has loaded.
        isInitializing = false;
    }

    /**
     * Uses the same millisecond arithmetic as hoursWorkedText, but also returns 0 when hours are
     * not tracked. This keeps automatic wages at zero in that case.
     */
    final double calculateHours() {
        double hoursWorked =
                (endCalendar.getTimeInMillis() - startCalendar.getTimeInMillis()) / (60.0 * 60.0 * 1000.0);
        if (hoursWorked < 0 || !trackHours) hoursWorked = 0;
        return hoursWorked;
    }

    /**
     * Sets wagesAutomatic together with the visible rows, so the flag and the screen always agree.
     * Automatic mode shows the rate row and summarizes the rate times the hours. The other two
     * modes show the stored wagesEarned, and the calculate button is hidden only when hours are
     * not tracked.
     */
    void applyWagesMode(int calculationMode) {
        if (calculationMode == MODE_AUTOMATIC) {
            // Wages calculated automatically from hours worked.
            wagesAutomatic = true;
            wagesCalculationText.setText("Wages earned are being calculated automatically");
            findViewById(R.id.wages_earned_linear_layout).setVisibility(View.GONE);
            findViewById(R.id.hourly_pay_rate_linear_layout).setVisibility(View.VISIBLE);
            calculateWagesButton.setVisibility(View.VISIBLE);
            wagesEarnedSummary.setText(
                    currencySymbol + calculatedWagesText() + " in wages earned");
        } else if (calculationMode == MODE_MANUAL) {
            // Wages entered manually.
            wagesAutomatic = false;
            wagesCalculationText.setText("Wages earned are being entered manually");
            findViewById(R.id.wages_earned_linear_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.hourly_pay_rate_linear_layout).setVisibility(View.GONE);
            calculateWagesButton.setVisibility(View.VISIBLE);
            wagesEarnedText.setText(TrackerHelpers.formatMoney(wagesEarned));
            wagesEarnedSummary.setText(
                    currencySymbol + TrackerHelpers.formatMoney(wagesEarned) + " in wages earned");
        } else if (calculationMode == MODE_NOT_TRACKED){
            // Hours worked not tracked.
            wagesAutomatic = false;
            findViewById(R.id.wages_earned_linear_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.hourly_pay_rate_linear_layout).setVisibility(View.GONE);
            wagesCalculationText.setText(
                    "Wages earned must be entered manually because you're not tracking hours worked");
            calculateWagesButton.setVisibility(View.GONE);
            wagesEarnedText.setText(TrackerHelpers.formatMoney(wagesEarned));
            wagesEarnedSummary.setText(
                    currencySymbol + TrackerHelpers.formatMoney(wagesEarned) + " in wages earned");
        } else {
            // Any value other than 0, 1 or 2, for example 3, is rejected.
            throw new IllegalArgumentException("calculationMode must be either 0, 1, or 2");
        }
    }

    /**
     * Opens on the time picker but keeps the date picker available, allows a single date only, and
     * seeds both from the calendar. The false argument requests a 12-hour clock.
     */
    private void configureTimePicker(Calendar calendar, SublimeDateTimeFragment picker) {
        SublimeOptions options = new SublimeOptions();
        options.setPickerToShow(SublimeOptions.Picker.TIME_PICKER);
        options.setCanPickDateRange(false);
        options.setDisplayOptions(SublimeOptions.ACTIVATE_TIME_PICKER | SublimeOptions.ACTIVATE_DATE_PICKER);
        options.setDateParams(calendar);
        options.setTimeParams(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), false);
        Bundle bundle = new Bundle();
        // The options travel in the fragment's arguments under the "SUBLIME_OPTIONS" key.
        // setArguments runs during setup, before the picker is shown.
        bundle.putParcelable("SUBLIME_OPTIONS", options);
        picker.setArguments(bundle);
    }

    /**
     * Converts a 24-hour time to 12-hour text. Hour 0 becomes 12 AM, 12 stays PM, and 13 to 23
     * lose 12 and become PM. For example, (0, 30) gives "12:30 AM" and (15, 7) gives "3:07 PM".
     */
    String formatTime (int hourOfDay, int minute) {
        String meridiem;
        if (hourOfDay == 0) {
            hourOfDay += 12;
            meridiem = "AM";
        }
        else if (hourOfDay == 12) meridiem = "PM";
        else if (hourOfDay > 12) {
            hourOfDay -= 12;
            meridiem = "PM";
        }
        else meridiem = "AM";

        // Only the minute is zero-padded. The hour is printed without padding.
        return hourOfDay + ":" + (minute < 10 ? "0" : "") + minute + " " + meridiem;
    }
}
