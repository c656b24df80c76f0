/*
 * Robolectric tests. The first opens the About screen from the main screen's drawer and checks
 * each row: the version label, the website and mail intents, the privacy page in the in-app web
 * view, the update dialog with the preference it sets, and the credits dialog. The second checks
 * that the help screen and the touch tip keypad open and work.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * Runs against Robolectric's simulated Android framework, so activities are built and driven
 * without a device.
 */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    /** The privacy page opens in the in-app web view, which loads the url extra. */
    private static void assertOpensPrivacyPage(Intent intent) {
        // The target class is checked first, so a wrong target fails here and not while building
        // the web view.
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        // setup drives the activity through create, start and resume, so the web view has loaded
        // by the time it is read.
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals("https://developer.example/privacy-policy.html",
                shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void everyAboutRowSendsItsIntent() {
        // commit writes synchronously, so the value is stored before MainActivity is built.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("user-completed-welcome-flow", true).commit();
        ForegroundService service = Robolectric.buildService(ForegroundService.class).create().get();
        // Robolectric then hands this service's binder to bindService calls for ForegroundService.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), ForegroundService.class), service.onBind(new Intent()));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.drawer_about_text_view).performClick();
        // Robolectric records started activities instead of launching them; the About screen is
        // built from the recorded intent.
        Intent open = shadowOf(main).getNextStartedActivity();
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, open).setup().get();
        ShadowActivity shadow = shadowOf(about);
        assertEquals("v1.0 (1)", ((TextView) about.findViewById(R.id.version_number_text_view)).getText().toString());

        about.findViewById(R.id.developer_about_linear_layout).performClick();
        Intent site = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals("https://app-developer.example/", site.getDataString());

        about.findViewById(R.id.email_about_linear_layout).performClick();
        // The mail intent is the one carried in EXTRA_INTENT of the started intent, as with a
        // chooser.
        Intent mail = shadow.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals("developer@app.example", mail.getData().getSchemeSpecificPart());
        // Subject is the app name, a space, then the version label checked above.
        assertEquals(about.getString(R.string.app_name) + " v1.0 (1)", mail.getStringExtra(Intent.EXTRA_SUBJECT));

        about.findViewById(R.id.privacy_about_linear_layout).performClick();
        assertOpensPrivacyPage(shadow.getNextStartedActivity());

        about.findViewById(R.id.update_about_linear_layout).performClick();
        // The update row must show a dialog and also set this boolean preference to true.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(about).getBoolean("user-has-already-updated_5-1-19", false));

        // A second tap on the credits replaces the first dialog instead of stacking it.
        about.findViewById(R.id.thanks_about_linear_layout).performClick();
        // The field is read directly so the first dialog can be checked after the second tap.
        Dialog first = about.librariesDialog;
        about.findViewById(R.id.thanks_about_linear_layout).performClick();
        assertFalse(first.isShowing());
        assertTrue(about.librariesDialog.isShowing());
    }

    @Test
    public void unreachedHelpAndTouchTipScreensOpen() {
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        ExpandableListView list = help.findViewById(R.id.expandableListView);
        // The help list must have five groups.
        assertEquals(5, list.getExpandableListAdapter().getGroupCount());
        help.findViewById(R.id.privacy_button).performClick();
        assertOpensPrivacyPage(shadowOf(help).getNextStartedActivity());

        // Keypad: at most two decimals; Done returns the amount.
        AddTouchTipActivity touchTip = Robolectric.buildActivity(AddTouchTipActivity.class).setup().get();
        // Presses 1, 2, decimal, 3, 4, 5; the two-decimal limit drops the 5, leaving 12.34.
        for (int id : new int[]{R.id.button_1, R.id.button_2, R.id.button_decimal, R.id.button_3, R.id.button_4, R.id.button_5}) {
            touchTip.findViewById(id).performClick();
        }
        assertEquals("12.34", ((TextView) touchTip.findViewById(R.id.tip_amount_value_text_view)).getText().toString());
        touchTip.findViewById(R.id.button_done).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(touchTip).getResultCode());
        // A delta of 0.0 requires exactly the value shown on the display.
        assertEquals(12.34, shadowOf(touchTip).getResultIntent().getDoubleExtra("mTipAmount", 0), 0.0);
        // Done also finishes the keypad screen.
        assertTrue(touchTip.isFinishing());
    }
}
