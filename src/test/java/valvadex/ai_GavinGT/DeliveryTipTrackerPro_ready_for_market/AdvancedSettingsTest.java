/*
 * Opens the advanced settings screen with the intent the settings screen would use, then changes
 * rows through their dialogs. It checks the value saved to default preferences, the summary text
 * on the row and the result code returned on Back. Choice rows are set by clicking a radio option
 * in the activity's current dialog field. Value rows are set with a seek bar or an edit text
 * followed by the positive button. The tests expect RESULT_CANCELED after the on/off and app
 * choices, and RESULT_OK after the distance unit change and after the value and currency changes.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AdvancedSettingsTest {

    /**
     * Robolectric resets default preferences between tests, so each test starts only from the
     * values it writes itself.
     */
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    /** Opens advanced settings from its row on the settings screen. */
    private static AdvancedSettingsActivity open() {
        return Robolectric.buildActivity(AdvancedSettingsActivity.class,
                SettingsTest.openRow(SettingsTest.openSettings(false), R.id.advanced_settings_linear_layout)).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void choose(AdvancedSettingsActivity a, int row, int option) {
        a.findViewById(row).performClick();
        // a.dialog is read after the row click, since that click is what shows the dialog holding
        // the option.
        a.dialog.findViewById(option).performClick();
    }

    private static void submit(AdvancedSettingsActivity a, int row, int editText, String value) {
        a.findViewById(row).performClick();
        ((EditText) a.dialog.findViewById(editText)).setText(value);
        a.dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button's handler may post work to the main looper; idling runs that work so
        // the preference and summary are updated before the asserts.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void choiceRowsSaveAndShowTheirValue() {
        AdvancedSettingsActivity a = open();
        choose(a, R.id.quick_action_prompts_linear_layout, R.id.quick_actions_enabled_for_phone_numbers);
        choose(a, R.id.network_access_linear_layout, R.id.network_access_disabled);
        choose(a, R.id.navigation_app_linear_layout, R.id.waze_enabled);
        choose(a, R.id.vibrate_on_keypress_linear_layout, R.id.vibrate_on_keypress_disabled);
        choose(a, R.id.existing_customer_alert_linear_layout, R.id.existing_customer_alert_disabled);
        choose(a, R.id.share_analytics_data_linear_layout, R.id.share_analytics_data_disabled);

        assertEquals("Enabled for phone numbers", prefs.getString("quick-actions-option-chosen", null));
        assertEquals("Enabled for phone numbers", text(a, R.id.quick_action_prompts_summary_text_view));
        assertFalse(prefs.getBoolean("network-access-enabled", true));
        assertEquals("Waze", text(a, R.id.navigation_app_summary_text_view));
        // The navigation choice is stored as the navigate-using-google-maps boolean, false for
        // this option, rather than as an app name.
        assertFalse(prefs.getBoolean("navigate-using-google-maps", true));
        assertFalse(prefs.getBoolean("vibrate-on-keypress-enabled", true));
        assertFalse(prefs.getBoolean("existing_customer_alert-enabled", true));
        assertFalse(prefs.getBoolean("share-analytics-data-enabled", true));
        assertEquals("Disabled", text(a, R.id.share_analytics_data_summary_text_view));

        // None of these changes is reported back to settings.
        a.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
    }

    @Test
    public void distanceUnitConvertsPerDistanceRatesAndReturnsOk() {
        // apply() is enough because the activity reads the same in-memory preferences instance.
        // The rate after the comma is 1.00 per mile; switching to kilometers should save 1.00 /
        // 1.609, about 0.62, per kilometer.
        prefs.edit().putString("mileage-option-data", "use_odometer_readings,1.00").apply();
        AdvancedSettingsActivity a = open();
        choose(a, R.id.distance_unit_linear_layout, R.id.distance_unit_kilometers);
        assertFalse(prefs.getBoolean("using-miles", true));
        assertEquals("Kilometers", text(a, R.id.distance_unit_summary_text_view));
        assertEquals("use_odometer_readings,0.62", prefs.getString("mileage-option-data", null));
        // The store radius summary is expected to be shown again in the new unit.
        assertEquals("40 kilometers", text(a, R.id.store_radius_summary_text_view));

        a.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
    }

    @Test
    public void valueRowsSaveTheirNumbersAndCurrencyReturnsOk() {
        prefs.edit().putString("fudge-factor", "1.15").apply();
        AdvancedSettingsActivity a = open();
        // A fudge factor of 1.15 reads as 15% and opens the seek bar at progress 40. Moving it to
        // 45 saves 1.20, so at both checked points the progress equals the percentage plus 25.
        assertEquals("15%", text(a, R.id.adjust_driving_distance_estimate_summary_text_view));
        a.findViewById(R.id.adjust_driving_distance_estimate_linear_layout).performClick();
        assertEquals(40, ((SeekBar) a.dialog.findViewById(R.id.adjust_driving_distance_estimate_seekbar)).getProgress());
        ((SeekBar) a.dialog.findViewById(R.id.adjust_driving_distance_estimate_seekbar)).setProgress(45);
        a.dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("1.20", prefs.getString("fudge-factor", null));

        a.findViewById(R.id.store_radius_linear_layout).performClick();
        ((SeekBar) a.dialog.findViewById(R.id.store_radius_seekbar)).setProgress(8);
        a.dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Store radius is saved in meters: progress 8 gives 16093.40, which is 10 × 1609.34, and
        // the summary reads 10 miles.
        assertEquals("16093.40", prefs.getString("store-radius", null));
        assertEquals("10 miles", text(a, R.id.store_radius_summary_text_view));

        submit(a, R.id.voice_input_delay_linear_layout, R.id.voice_input_delay_value_edit_text, "300");
        // The delay is saved as an int number of milliseconds, so it is read back with getInt.
        assertEquals(300, prefs.getInt("delay-for-speech-recognizer-in-millis", 0));
        assertEquals("300 milliseconds", text(a, R.id.voice_input_delay_summary_text_view));
        submit(a, R.id.location_accuracy_threshold_linear_layout, R.id.location_accuracy_threshold_value_edit_text, "50");
        assertEquals(50, prefs.getInt("location-accuracy-threshold", 0));
        assertEquals("50 meters", text(a, R.id.location_accuracy_threshold_summary_text_view));

        // A non-ASCII symbol checks that the text is stored and shown unchanged.
        submit(a, R.id.currency_symbol_linear_layout, R.id.currency_symbol_alert_dialog_edit_text, "€");
        assertEquals("€", prefs.getString("currency", null));
        assertEquals("€", text(a, R.id.currency_symbol_summary_text_view));
        a.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
    }
}
