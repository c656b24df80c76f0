package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;
import android.widget.ImageView;

class MilesDrivenArrowListener implements View.OnClickListener {
    final MainActivity activity;

    MilesDrivenArrowListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Hands this arrow view to selectSortColumn under the "milesDriven" key. The two false
        // flags are passed through unchanged.
        activity.selectSortColumn("milesDriven", activity.findViewById(R.id.miles_driven_arrow_image_view), false, false);
    }
}
