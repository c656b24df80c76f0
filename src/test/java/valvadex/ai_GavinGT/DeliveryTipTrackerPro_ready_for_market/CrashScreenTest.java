/*
 * Checks the crash screen wired through the CustomActivityOnCrash library. A simulated uncaught
 * exception must end the process and start CustomErrorActivity, whose restart, close, details,
 * copy and email buttons are then driven. Process exits are turned into exceptions by a temporary
 * security manager. The default uncaught exception handler that the library replaces is put back
 * after every test. Each test first gets its crash intent from crash(), because the error screen
 * is built from that intent.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import cat.ereza.customactivityoncrash.config.CaocConfig;
import cat.ereza.customactivityoncrash.provider.CaocInitProvider;

import java.security.Permission;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CrashScreenTest {

    /** The crash library ends the process with System.exit; here that exit throws instead. */
    private static void expectProcessEnd(Runnable action) {
        SecurityManager old = System.getSecurityManager();
        // Every permission check passes so the test runs normally; only checkExit throws, which
        // turns System.exit into a SecurityException that the catch below swallows.
        System.setSecurityManager(new SecurityManager() {
            @Override public void checkPermission(Permission perm) { }
            @Override public void checkPermission(Permission perm, Object context) { }
            @Override public void checkExit(int status) { throw new SecurityException("exit " + status); }
        });
        try {
            action.run();
            // fail throws an AssertionError, not a SecurityException, so an action that returns
            // normally still fails the test.
            fail("the process was not ended");
        } catch (SecurityException expected) {
        } finally {
            // Restored in finally, so the old manager is back in force even when the assertion
            // fails.
            System.setSecurityManager(old);
        }
    }

    /**
     * Captured when each test instance is created, before crash() lets the library install its own
     * handler.
     */
    private final Thread.UncaughtExceptionHandler hostHandler = Thread.getDefaultUncaughtExceptionHandler();

    @After
    public void restoreHostHandler() {
        Thread.setDefaultUncaughtExceptionHandler(hostHandler);
    }

    /** An activity is open when an uncaught exception reaches the installed handler. */
    private static Intent crash() {
        // A device creates the library's init provider at start-up; Robolectric creates it on demand.
        Robolectric.buildContentProvider(CaocInitProvider.class).create();
        Robolectric.buildActivity(AboutActivity.class).setup();
        // The handler is called directly on this thread instead of throwing, so the test keeps
        // control. The library is expected to start the error screen and then call System.exit.
        expectProcessEnd(() -> Thread.getDefaultUncaughtExceptionHandler()
                .uncaughtException(Thread.currentThread(), new IllegalStateException("test crash")));
        // Read from the application's shadow, which records the activities started through the
        // application.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CustomErrorActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void crashOpensCrashScreenAndRestartStartsMainScreen() {
        CustomErrorActivity screen = Robolectric.buildActivity(CustomErrorActivity.class, crash()).setup().get();
        // The screen is expected to record the crash in default preferences when it opens.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(screen).getBoolean("app-has-just-crashed", false));

        Button restart = screen.findViewById(R.id.customactivityoncrash_error_activity_restart_button);
        assertEquals("Restart app", restart.getText().toString());
        expectProcessEnd(restart::performClick);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(screen.getPackageName() + ".MainActivity", next.getComponent().getClassName());
        // CLEAR_TASK makes the restarted main screen replace the old task rather than stack on top
        // of it.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void detailsAreCopiedAndReportIsEmailed() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // A preference value is saved before the crash so that the email body can be checked for
        // it.
        prefs.edit().putString("mileage-option-data", "per_mile").apply();
        CustomErrorActivity screen = Robolectric.buildActivity(CustomErrorActivity.class, crash()).setup().get();

        screen.findViewById(R.id.customactivityoncrash_error_activity_more_info_button).performClick();
        AlertDialog details = (AlertDialog) ShadowDialog.getLatestDialog();
        // The neutral button of the details dialog copies the error text; idling lets the copy and
        // its toast finish.
        details.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        ShadowLooper.idleMainLooper();
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().contains("test crash"));
        assertEquals("Copied to clipboard", ShadowToast.getTextOfLatestToast());

        screen.findViewById(R.id.customactivityoncrash_error_activity_email_button).performClick();
        AlertDialog report = screen.dialog;
        ((EditText) report.findViewById(R.id.user_description_edit_text)).setText("Tapped save");
        report.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals("support@mail.example", mail.getData().getSchemeSpecificPart());
        String body = mail.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(body.contains("Tapped save") && body.contains("test crash") && body.contains("per_mile"));

        // Cancel closes the report dialog without sending.
        screen.findViewById(R.id.customactivityoncrash_error_activity_email_button).performClick();
        screen.dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(screen.dialog.isShowing());
        // getNextStartedActivity removes each intent it returns, so the chooser read above is
        // already gone and null means that cancel started nothing.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void withoutRestartTheButtonClosesAndWithoutReportTheScreenFinishes() {
        Intent intent = crash();
        // A copy of the installed configuration, so the one in force stays as it is.
        CaocConfig config = CaocConfig.Builder.create().showRestartButton(false).showErrorDetails(false).get();
        intent.putExtra("cat.ereza.customactivityoncrash.EXTRA_CONFIG", config);
        CustomErrorActivity screen = Robolectric.buildActivity(CustomErrorActivity.class, intent).setup().get();
        // With error details off, the More info button is hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.customactivityoncrash_error_activity_more_info_button).getVisibility());
        Button close = screen.findViewById(R.id.customactivityoncrash_error_activity_restart_button);
        assertEquals("Close app", close.getText().toString());
        expectProcessEnd(close::performClick);
        assertTrue(screen.isFinishing());
        assertNull(shadowOf(screen).getNextStartedActivity());

        // Built without the crash intent, the screen is expected to finish at once.
        assertTrue(Robolectric.buildActivity(CustomErrorActivity.class).setup().get().isFinishing());
    }
}
