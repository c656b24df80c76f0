/*
 * Steps the activity one page back: it shows the two given views, closes the page selector dialog,
 * updates the page label and restarts the loader so the data loads again.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

class PageSelectorBackListener implements View.OnClickListener {
    final MainActivity activity;
    final LinearLayout layout;
    final View view;

    PageSelectorBackListener(MainActivity activity, LinearLayout layout, View view) {
        this.activity = activity;
        this.layout = layout;
        this.view = view;
    }

    @Override
    public void onClick(View clickedView) {
        // Both views are made visible again on each step back.
        this.layout.setVisibility(View.VISIBLE);
        this.view.setVisibility(View.VISIBLE);
        // Decremented before the label is computed. For example, pageCount 10 with the
        // page now at 3 shows "8".
        activity.currentPage--;
        this.activity.alertDialog.dismiss();
        ((TextView)this.activity.findViewById(R.id.page_selector_button_text_view)).setText(String.valueOf(this.activity.pageCount - this.activity.currentPage + 1));
        // Restarting the loader with the activity as callbacks drops the previous load and runs it
        // again after the page change.
        this.activity.getLoaderManager().restartLoader(MainActivity.LOADER_ID, null, this.activity);
    }
}
