/*
 * Robolectric tests for the welcome flow: a ViewPager whose right button moves through pages and
 * whose last press acts as Done. On page 2 the right button starts a store search for a result,
 * and a returned address moves the flow to page 3. On that page Done requires a mileage option,
 * then saves preferences and a store row and starts MainActivity. The helpers are used in order:
 * toStorePage reaches page 2, and pickStore completes the search and leaves the started-activity
 * queue empty, so that later checks see only what Done starts.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.welcome_flow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.ForegroundService;
import valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.MainActivity;
import valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.R;
import valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.data.TipContract;
import valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.place_pickers.CustomAutoCompleteActivity;

@RunWith(RobolectricTestRunner.class)
public class WelcomeFlowTest {

    /** The right button drops clicks closer than 500 ms apart. */
    private static void next(WelcomeFlowActivity flow) {
        // Advances the looper clock by 600 ms and also waits 510 ms of real time, so both clocks
        // are past the 500 ms gap since the previous click, whichever one the button compares
        // against.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        try { Thread.sleep(510); } catch (InterruptedException ignored) { }
        flow.rightButton.performClick();
        // Runs the work posted by the click, such as the page change, before the caller asserts.
        ShadowLooper.idleMainLooper();
    }

    /**
     * From page 0, two presses reach page 2, the store page, and each step is asserted.
     */
    private static WelcomeFlowActivity toStorePage(ActivityController<WelcomeFlowActivity> controller) {
        WelcomeFlowActivity flow = controller.setup().get();
        next(flow);
        assertEquals(1, flow.viewPager.getCurrentItem());
        next(flow);
        assertEquals(2, flow.viewPager.getCurrentItem());
        return flow;
    }

    private static void pickStore(WelcomeFlowActivity flow) {
        next(flow);
        ShadowActivity shadow = shadowOf(flow);
        // The third press does not turn the page; it starts the store search for a result, so the
        // test reads that request rather than a page change.
        ShadowActivity.IntentForResult search = shadow.getNextStartedActivityForResult();
        assertEquals(CustomAutoCompleteActivity.class.getName(), search.intent.getComponent().getClassName());
        assertEquals(1442, search.requestCode);
        // Answers the search with OK and the three extras the flow reads; the test then expects
        // page 3, the mileage page.
        shadow.receiveResult(search.intent, Activity.RESULT_OK, new Intent()
                .putExtra("addressString", "1 Main St, Springfield, IL")
                .putExtra("latitude", 39.8).putExtra("longitude", -89.6));
        ShadowLooper.idleMainLooper();
        assertEquals(3, flow.viewPager.getCurrentItem());
        // Empties the started-activity queue, so a later getNextStartedActivity sees only what
        // Done starts.
        shadow.clearNextStartedActivities();
    }

    @Test
    public void firstStartSavesStoreAndMileageThenOpensMainScreen() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ForegroundService service = Robolectric.buildService(ForegroundService.class).create().get();
        // Makes bindService to ForegroundService deliver this real service's binder, so binding
        // from the flow or MainActivity gets a working connection.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), ForegroundService.class), service.onBind(new Intent()));
        // MainActivity started with no completed welcome flow starts WelcomeFlowActivity; the test
        // builds the flow from that recorded intent.
        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        WelcomeFlowActivity flow = toStorePage(Robolectric.buildActivity(WelcomeFlowActivity.class,
                shadowOf(first).getNextStartedActivity()));
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(flow);
        assertTrue(prefs.getBoolean("location-awareness-enabled", false));
        pickStore(flow);

        // Done refuses until a mileage option is chosen.
        next(flow);
        // Null means Done started nothing, which only holds because pickStore cleared the earlier
        // starts.
        assertNull(shadowOf(flow).getNextStartedActivity());
        assertFalse(prefs.getBoolean("user-completed-welcome-flow", false));

        // Choosing "configure later" is stored below as the mileage option "configure_later,".
        flow.findViewById(R.id.configure_later_front_layout).performClick();
        next(flow);

        Intent main = shadowOf(flow).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(prefs.getBoolean("user-completed-welcome-flow", false));
        assertEquals("configure_later,", prefs.getString("mileage-option-data", null));
        // The test expects exactly one store row, and its _id is the one saved as
        // current-store-row-id.
        try (Cursor c = flow.getContentResolver().query(TipContract.StoreAddressEntry.CONTENT_URI, null, null, null, null)) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals("1 Main St, Springfield, IL", c.getString(c.getColumnIndex("storeAddressText")));
            assertEquals(c.getLong(c.getColumnIndex("_id")), prefs.getLong("current-store-row-id", -1));
        }
        assertEquals(1, prefs.getInt("number-of-store-addresses", 0));
        // Latitude 39.8 is saved as the string "39.8", the same string form PickAddressTest's
        // setUp writes for the store location.
        assertEquals("39.8", prefs.getString("current-store-latitude", null));
        // With the welcome flow marked completed, MainActivity is expected to stay open rather
        // than finish.
        assertFalse(Robolectric.buildActivity(MainActivity.class, main).setup().get().isFinishing());
    }

    @Test
    public void deniedPermissionOffersSkipAndSkippedStoreSavesNone() {
        WelcomeFlowActivity flow = Robolectric.buildActivity(WelcomeFlowActivity.class).setup().get();
        next(flow);
        next(flow);
        // Permission is never granted in this test; calling the callback directly with request
        // code 33 and a denial brings up the denied dialog.
        flow.onRequestPermissionsResult(33, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{android.content.pm.PackageManager.PERMISSION_DENIED});
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog)
                org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The neutral button is the skip choice offered after a denial, and the flow stays on page
        // 2.
        dialog.getButton(android.content.DialogInterface.BUTTON_NEUTRAL).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(2, flow.viewPager.getCurrentItem());

        // Skipping the store page leaves no store behind.
        flow.leftButton.performClick();
        ShadowLooper.idleMainLooper();
        flow.findViewById(R.id.configure_later_front_layout).performClick();
        next(flow);
        assertTrue(PreferenceManager.getDefaultSharedPreferences(flow).getBoolean("user-completed-welcome-flow", false));
        try (Cursor c = flow.getContentResolver().query(TipContract.StoreAddressEntry.CONTENT_URI, null, null, null, null)) {
            // After the store page is skipped, finishing the flow leaves the store table empty.
            assertEquals(0, c.getCount());
        }
    }

    @Test
    public void doneStillWorksAfterRecreation() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ActivityController<WelcomeFlowActivity> controller = Robolectric.buildActivity(WelcomeFlowActivity.class);
        toStorePage(controller);
        // recreate gives a new activity instance, and the one from toStorePage is dropped, so
        // buttons and the pager must be read from this instance.
        WelcomeFlowActivity flow = controller.recreate().get();
        // The flow starts over at page 0 after recreation.
        next(flow);
        next(flow);
        pickStore(flow);
        flow.findViewById(R.id.configure_later_front_layout).performClick();
        next(flow);
        // Done on the recreated instance still starts MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(flow).getNextStartedActivity().getComponent().getClassName());
    }
}
