/*
 * Handles the click that moves the main order list forward by one page. It shows the two supplied
 * views, closes the activity's page dialog, updates the page selector label and restarts the order
 * loader so the list reloads for the new currentPage.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

class PageSelectorClickListener implements View.OnClickListener {
    final MainActivity activity;
    final LinearLayout layout;
    final View view;

    PageSelectorClickListener(MainActivity activity,
                              LinearLayout layout,
                              View view) {
        this.activity = activity;
        this.layout = layout;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        layout.setVisibility(View.VISIBLE);
        view.setVisibility(View.VISIBLE);
        // Advances one page. The label shows pageCount - currentPage + 1, so index 5 on
        // page 2 shows 4.
        activity.currentPage++;
        // The page dialog is closed before the label and the data are refreshed.
        activity.alertDialog.dismiss();
        ((TextView)activity.findViewById(R.id.page_selector_button_text_view))
                .setText(String.valueOf(activity.pageCount - activity.currentPage + 1));

        // Restarting the loader, rather than calling initLoader, drops the old results so the
        // query runs again with the new page number.
        activity.getLoaderManager().restartLoader(MainActivity.LOADER_ID, null, activity);
    }
}
