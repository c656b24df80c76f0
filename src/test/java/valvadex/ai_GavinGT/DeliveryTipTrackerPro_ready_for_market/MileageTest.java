/*
 * Robolectric tests for the mileage-option screen, launched with the intent that the settings
 * screen's mileage row produces. Each test presses save and then checks three things: the
 * comma-separated option string written under "mileage-option-data" in the default shared
 * preferences, the activity's result code, and whether the screen finishes. The test and the
 * activity share that preferences store, so tests can seed values before opening the screen and
 * read results back after saving.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MileageTest {

    /**
     * The same default SharedPreferences instance that the activity reads and writes. This lets a
     * test seed it before opening the screen and inspect it after saving.
     */
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    /**
     * Gets the launch intent from SettingsTest's helpers for the mileage row, then builds the
     * activity from it. setup() drives the activity through create, start and resume, so its views
     * exist and the saved option is already applied when this returns.
     */
    private static ActivityController<MileageActivity> open() {
        return Robolectric.buildActivity(MileageActivity.class,
                SettingsTest.openRow(SettingsTest.openSettings(false), R.id.mileage_rate_linear_layout)).setup();
    }

    /**
     * Throws ClassCastException if the id does not belong to an EditText.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void savesTheChosenOptionAndReturnsOk() {
        // No option has been chosen yet, so the first save must be refused.
        MileageActivity m = open().get();
        m.findViewById(R.id.save_mileage_option_button).performClick();
        assertEquals("Choose a mileage option and fill out all necessary information before saving.", ShadowToast.getTextOfLatestToast());
        // A refused save only shows the toast: no result is set and the screen stays open.
        assertFalse(m.isFinishing());

        // Clicking the front layout selects the dual-rates option; the two rate fields are typed
        // only after that.
        m.findViewById(R.id.dual_rates_front_layout).performClick();
        type(m, R.id.dual_rates_short_edit_text, "2.50");
        type(m, R.id.dual_rates_long_edit_text, "4.00");
        m.findViewById(R.id.save_mileage_option_button).performClick();
        // Stored as the option key followed by each rate exactly as typed, joined by commas, so
        // "2.50" keeps its trailing zero.
        assertEquals("dual_rates,2.50,4.00", prefs.getString("mileage-option-data", null));
        assertEquals(Activity.RESULT_OK, shadowOf(m).getResultCode());
        assertTrue(m.isFinishing());
    }

    @Test
    public void savedOptionIsShownAndSaveStillWorksAfterRecreation() {
        // Seeded before the activity is built so that creation reads it; apply() updates the
        // in-memory copy at once.
        prefs.edit().putString("mileage-option-data", "use_odometer_readings,0.50").apply();
        ActivityController<MileageActivity> controller = open();
        // The rate after the comma in the seeded string is what fills the pay-per-mile field.
        assertEquals("0.50", ((EditText) controller.get().findViewById(R.id.pay_per_mile_edit_text)).getText().toString());

        // recreate() destroys the activity and builds a new instance, so the clicks below exercise
        // listeners wired up in that new instance.
        MileageActivity m = controller.recreate().get();
        m.findViewById(R.id.pay_per_mile_front_layout).performClick();
        type(m, R.id.pay_per_mile_edit_text, "0.60");
        m.findViewById(R.id.save_mileage_option_button).performClick();
        assertEquals("use_odometer_readings,0.60", prefs.getString("mileage-option-data", null));
        // Saving the odometer option also switches on the "tracking-odometer-readings" flag.
        assertTrue(prefs.getBoolean("tracking-odometer-readings", false));
        assertTrue(m.isFinishing());
    }
}
