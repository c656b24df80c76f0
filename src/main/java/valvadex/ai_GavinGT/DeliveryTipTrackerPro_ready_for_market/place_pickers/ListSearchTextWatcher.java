/*
 * Reacts to edits in the address search box by updating the progress and empty views and then
 * re-filtering the list adapter.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.place_pickers;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class ListSearchTextWatcher implements TextWatcher {

    final PickAddressFromListActivity activity;

    ListSearchTextWatcher(PickAddressFromListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // For example, "a " trims to "a" (length 1), which takes the else branch and hides the
        // empty view.
        String curText = s.toString().toLowerCase().trim();
        if (curText.length() > 1) {
            // Progress is shown only while the error image is hidden.
            if (activity.errorImageView.getVisibility() ==
                    View.GONE) activity.showProgress();
        } else {
            activity.emptyView.setVisibility(View.GONE);
            activity.adapter.notifyDataSetChanged();
        }
        // The filter receives the raw Editable, not the lowercased and trimmed copy used for the
        // length check.
        activity.adapter.getFilter().filter(s);
    }
}
