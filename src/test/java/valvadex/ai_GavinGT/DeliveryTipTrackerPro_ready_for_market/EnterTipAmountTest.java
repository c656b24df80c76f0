/*
 * Drives the tip keypad and the tip calculator dialog of EnterTipAmountActivity. It checks the
 * amount text after the taps and the amount returned to the caller as the mTipAmount extra.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class EnterTipAmountTest {

    private static void tap(Activity activity, int... ids) {
        for (int id : ids) activity.findViewById(id).performClick();
    }

    @Test
    public void keypadKeepsTwoDecimalsAndReturnsTheAmount() {
        EnterTipAmountActivity activity = Robolectric.buildActivity(EnterTipAmountActivity.class).setup().get();
        // After 12.50 a third decimal digit is expected to be refused, so the 7 is dropped.
        tap(activity, R.id.button_1, R.id.button_2, R.id.button_decimal, R.id.button_5, R.id.button_0, R.id.button_7);
        TextView value = activity.findViewById(R.id.tip_amount_value_text_view);
        assertEquals("12.50", value.getText().toString());
        tap(activity, R.id.button_delete);
        assertEquals("12.5", value.getText().toString());
        tap(activity, R.id.button_done);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The result is a double, so the trailing zero shown on screen plays no part in it; -1 is
        // only the fallback if the extra is missing.
        assertEquals(12.5, shadowOf(activity).getResultIntent().getDoubleExtra("mTipAmount", -1), 0);
    }

    @Test
    public void calculatorSubtractsThePrefilledOrderPrice() {
        // The price saved for order slot cash1 is expected to prefill the calculator's order price
        // field.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("user-selected-order-price-cash1", "20.50").apply();
        EnterTipAmountActivity activity = Robolectric.buildActivity(EnterTipAmountActivity.class).setup().get();
        tap(activity, R.id.calculate_tip_image_button);
        AlertDialog dialog = activity.alertDialog;
        assertEquals("20.50", ((EditText) dialog.findViewById(R.id.alert_order_price_value_edit_text)).getText().toString());
        ((EditText) dialog.findViewById(R.id.alert_amount_received_value_edit_text)).setText("25");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work that the positive button posted to the main looper before the tip text is
        // read.
        ShadowLooper.idleMainLooper();
        // Tip is the amount received minus the order price: 25 − 20.50 = 4.50, shown with two
        // decimals.
        assertEquals("4.50", ((TextView) activity.findViewById(R.id.tip_amount_value_text_view)).getText().toString());
    }
}
