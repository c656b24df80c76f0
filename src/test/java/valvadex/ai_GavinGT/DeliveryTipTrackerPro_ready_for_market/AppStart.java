/*
 * Builds each screen with Robolectric from a real intent, starting with the package's launch
 * intent. It walks the window's decor view depth first to print the visible texts. It follows at
 * most one hand-over, taken from the first activity's next started intent.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start command: launches the manifest's launcher activity as the system would and
 * prints what the first screen shows (following the launcher's hand-over to another screen).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertNotNull(launch);
        System.out.println("Application: " + RuntimeEnvironment.getApplication().getClass().getName());
        // Called before any activity is built, so whatever this shared helper prepares is in place
        // if the main screen is reached.
        MainActivityTest.handServiceBinderToMainScreen();
        Activity activity = launchAndPrint(launch);
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Only one hand-over is followed; a second screen that also finishes at once is printed as
        // finished and not followed further.
        if (activity.isFinishing() && next != null) {
            launchAndPrint(next);
        }
    }

    @SuppressWarnings("unchecked")
    private static Activity launchAndPrint(Intent intent) throws ClassNotFoundException {
        // The component's class name is loaded by reflection; the unchecked cast holds as long as
        // the intent targets an activity class.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        System.out.println("Screen: " + type.getSimpleName() + (activity.isFinishing() ? " (finished at once)" : ""));
        if (!activity.isFinishing()) {
            print(activity.getWindow().getDecorView());
        }
        return activity;
    }

    private static void print(View view) {
        // An invisible or gone view hides its whole subtree, so its children are never visited.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Buttons and edit texts are TextViews too, so their labels print as well; newlines
            // are flattened so each text stays on one output line.
            System.out.println("  " + ((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i));
        }
    }
}
