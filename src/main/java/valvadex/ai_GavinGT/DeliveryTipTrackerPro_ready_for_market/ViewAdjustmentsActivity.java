/*
 * Displays a screen built entirely from the activity_view_adjustments layout; the activity adds no
 * behaviour beyond inflating it.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;

public class ViewAdjustmentsActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_adjustments);
    }
}
