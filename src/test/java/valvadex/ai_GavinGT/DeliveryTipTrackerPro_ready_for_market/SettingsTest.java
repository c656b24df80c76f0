/*
 * Drives SettingsActivity under Robolectric by clicking its rows and dialog options, then checks
 * three things: which screen each row starts, which values land in the default shared preferences,
 * and what the summary views show. Most tests build the screen through openSettings.
 * rowsOpenTheirScreens instead reaches it by clicking MainActivity's drawer entry and reusing the
 * intent that click starts. Dialogs are reached through the activity's dialog field. Permission
 * results are delivered by calling the callback by hand, because Robolectric shows no prompt.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import androidx.appcompat.app.AppCompatDelegate;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /** Opens settings the way the main screen's settings button does. */
    static SettingsActivity openSettings(boolean tipsAdded) {
        // With bTipsAddedForCurrentShift true, the mileage row refuses to open and shows a toast.
        // With false, the outcome depends on other shift state, such as a stored cash-drop value.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class)
                .putExtra("bTipsAddedForCurrentShift", tipsAdded)
                .putExtra("initialThemeChoice", "Light");
        // setup() runs create, start and resume, so every row's click listener is wired before the
        // caller clicks.
        return Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
    }

    /** The night mode is process-wide: put back the app's default (Light) for the next tests. */
    @After
    public void restoreLightTheme() {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
    }

    /** Clicks a settings row and returns the screen it started for result 1436. */
    static Intent openRow(SettingsActivity settings, int rowId) {
        // performClick runs the listener synchronously. Robolectric records the
        // startActivityForResult call instead of launching anything, and
        // getNextStartedActivityForResult pops that record, so each call consumes one start. If
        // the row started nothing, the result is null and the next line throws
        // NullPointerException.
        settings.findViewById(rowId).performClick();
        ShadowActivity.IntentForResult started = shadowOf(settings).getNextStartedActivityForResult();
        // The mileage, store and advanced rows all use this one request code. A row started with
        // plain startActivity would leave nothing to read here.
        assertEquals(1436, started.requestCode);
        return started.intent;
    }

    private static String summary(SettingsActivity settings, int id) {
        return ((TextView) settings.findViewById(id)).getText().toString();
    }

    @Test
    public void rowsOpenTheirScreens() {
        // Written with commit, so the value is in place before MainActivity reads preferences
        // during its setup.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("user-completed-welcome-flow", true).commit();
        // MainActivity binds to ForegroundService, and Robolectric has no real binding. The test
        // therefore creates the service itself and registers its binder under the service's
        // component name, so bindService can hand it back.
        ForegroundService service = Robolectric.buildService(ForegroundService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), ForegroundService.class), service.onBind(new Intent()));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.drawer_settings_text_view).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        // The default of true passed to getBooleanExtra means a missing extra also fails this
        // check, so the drawer click must send an explicit false.
        assertEquals(false, open.getBooleanExtra("bTipsAddedForCurrentShift", true));
        // The settings screen is built from the exact intent MainActivity produced, so it sees the
        // extras as real navigation sends them.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, open).setup().get();
        ShadowActivity shadow = shadowOf(settings);
        assertEquals(MileageActivity.class.getName(), openRow(settings, R.id.mileage_rate_linear_layout).getComponent().getClassName());
        assertEquals(StoreAddressActivity.class.getName(), openRow(settings, R.id.store_addresses_linear_layout).getComponent().getClassName());
        assertEquals(AdvancedSettingsActivity.class.getName(), openRow(settings, R.id.advanced_settings_linear_layout).getComponent().getClassName());

        // These three rows use plain startActivity rather than for-result, so they are read with
        // getNextStartedActivity.
        settings.findViewById(R.id.manage_data_linear_layout).performClick();
        assertEquals(ManageDataActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        settings.findViewById(R.id.help_linear_layout).performClick();
        assertEquals(HelpActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        settings.findViewById(R.id.bug_report_linear_layout).performClick();
        // The bug-report row starts a chooser that wraps another intent. The inner intent comes
        // out of EXTRA_INTENT, and the scheme-specific part of its data URI is the bare address
        // after the scheme.
        Intent mail = shadow.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("developer@app.example", mail.getData().getSchemeSpecificPart());
    }

    @Test
    public void mileageAndStoreRowsRefuseDuringAShift() {
        SettingsActivity settings = openSettings(true);
        settings.findViewById(R.id.mileage_rate_linear_layout).performClick();
        assertEquals("You can't change the mileage rate while a shift is in progress", ShadowToast.getTextOfLatestToast());

        // A cash drop alone also counts as a shift in progress.
        settings = openSettings(false);
        // apply updates the in-memory preferences at once. The click handler therefore sees the
        // cash-drop value even though it was stored after the activity was built. The tips extra
        // is false here, so this value alone triggers the refusal.
        PreferenceManager.getDefaultSharedPreferences(settings).edit().putString("current-cash-drops-value", "5").apply();
        settings.findViewById(R.id.store_addresses_linear_layout).performClick();
        assertEquals("You can't set store addresses while a shift is in progress", ShadowToast.getTextOfLatestToast());
        // A refused row must start nothing, so after the toast no activity may have been recorded.
        assertNull(shadowOf(settings).getNextStartedActivity());
    }

    @Test
    public void choiceRowsSaveAndShowTheirValue() {
        SettingsActivity settings = openSettings(false);
        // The same default preferences file the activity writes, read back after each dialog
        // choice.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(settings);

        settings.findViewById(R.id.location_awareness_linear_layout).performClick();
        // Clicking an option inside the choice dialog saves immediately, with no confirm button,
        // and refreshes the row's summary text.
        settings.dialog.findViewById(R.id.location_awareness_enabled).performClick();
        assertTrue(prefs.getBoolean("location-awareness-enabled", false));
        assertEquals("Enabled", summary(settings, R.id.location_awareness_summary_text_view));

        settings.findViewById(R.id.payment_type_linear_layout).performClick();
        settings.dialog.findViewById(R.id.payment_type_credit).performClick();
        // Picking Credit writes two keys: the slider position string, and the boolean
        // user_selected-payment-switch-checked12 set to true.
        assertEquals("Credit", prefs.getString("default-position-of-payment-type-slider", null));
        assertTrue(prefs.getBoolean("user_selected-payment-switch-checked12", false));
        assertEquals("Credit", summary(settings, R.id.payment_type_summary_text_view));

        settings.findViewById(R.id.theme_linear_layout).performClick();
        settings.dialog.findViewById(R.id.dark_theme).performClick();
        assertEquals("Dark", prefs.getString("current-theme-chosen", null));
    }

    @Test
    public void resetPutsBackTheDefaultChoices() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // Stored before the activity is built, so onCreate shows Credit in the summary and the
        // reset has something to undo.
        prefs.edit().putString("default-position-of-payment-type-slider", "Credit").apply();
        SettingsActivity settings = openSettings(false);
        assertEquals("Credit", summary(settings, R.id.payment_type_summary_text_view));
        settings.findViewById(R.id.reset_settings_linear_layout).performClick();
        // Reset asks for confirmation first. Only the positive button writes the defaults, leaving
        // the theme at Light and the payment slider at Remember last selection.
        settings.dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("Light", prefs.getString("current-theme-chosen", null));
        assertEquals("Remember last selection", prefs.getString("default-position-of-payment-type-slider", null));
    }

    @Test
    public void autoThemeAsksForLocationAndAfterADenialOpensAppSettings() {
        SettingsActivity settings = openSettings(false);
        settings.findViewById(R.id.theme_linear_layout).performClick();
        settings.dialog.findViewById(R.id.auto_theme).performClick();
        // Choosing the automatic theme requests location permission with request code 33 instead
        // of just saving the choice.
        assertEquals(33, shadowOf(settings).getLastRequestedPermission().requestCode);

        // The callback is called directly with a fine-location denial, standing in for the user's
        // answer to the prompt.
        settings.onRequestPermissionsResult(33, new String[]{"android.permission.ACCESS_FINE_LOCATION"},
                new int[]{PackageManager.PERMISSION_DENIED});
        // After the denial, the activity's dialog field holds a new dialog. Its positive button
        // leads to this app's page in system settings.
        settings.dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Lets anything the button click posted to the main thread run before the started activity
        // is read.
        ShadowLooper.idleMainLooper();
        Intent details = shadowOf(settings).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        // The data URI must be package: followed by this app's own package name, the form the
        // application details screen expects.
        assertEquals("package:" + settings.getPackageName(), details.getDataString());
    }
}
