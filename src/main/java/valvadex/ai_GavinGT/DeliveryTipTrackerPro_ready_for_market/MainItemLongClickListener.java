package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;
import android.widget.AdapterView;

/**
 * Long-click listener for list items that shows the edit popup for the pressed item.
 */

class MainItemLongClickListener implements android.widget.AdapterView.OnItemLongClickListener {
    final MainActivity activity;

    MainItemLongClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Passes the adapter's row id rather than the position, so the popup targets the pressed
        // item.
        activity.showEditOrderPopup(view, id);

        // Returning true consumes the long press.
        return true;
    }
}
