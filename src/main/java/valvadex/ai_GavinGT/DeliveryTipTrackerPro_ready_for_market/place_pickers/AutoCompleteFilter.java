/*
 * A filter for the place autocomplete list: the Android Filter base class calls performFiltering
 * off the UI thread to fetch predictions for the typed text, then calls publishResults on the UI
 * thread. publishResults swaps the adapter's resultList and notifies the list to redraw.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.place_pickers;

import android.widget.Filter;

import com.google.android.libraries.places.compat.AutocompletePrediction;

import java.util.ArrayList;

class AutoCompleteFilter extends Filter {

    /**
     * The adapter whose fetchPredictions supplies results and whose resultList this filter
     * replaces.
     */
    final CustomAutoCompleteActivity.AutocompleteAdapter adapter;

    AutoCompleteFilter(CustomAutoCompleteActivity.AutocompleteAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public CharSequence convertResultToString(Object resultValue) {
        if (resultValue instanceof AutocompletePrediction) {
            // Passing null asks for the full prediction text with no highlight style applied.
            return ((AutocompletePrediction) resultValue).getFullText(null);
        } else {
            return super.convertResultToString(resultValue);
        }
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        FilterResults filterResults = new FilterResults();
        ArrayList<AutocompletePrediction> filterData = new ArrayList<>();

        // A null constraint skips fetching and yields an empty list; fetchPredictions may also
        // return null, which gives a count of 0.
        if (constraint != null) filterData = adapter.fetchPredictions(constraint);

        // Assign the data to the FilterResults
        filterResults.values = filterData;
        if (filterData != null) filterResults.count = filterData.size();
        else filterResults.count = 0;
        return filterResults;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        if (results == null) return;
        // For example, if "main st" returns 5 predictions, count is 5 and the new list replaces
        // the old one; a count of 0 empties the existing list in place instead.
        if (results.count > 0) {
            adapter.resultList = (ArrayList<AutocompletePrediction>) results.values;
            adapter.notifyDataSetChanged();
        } else {
            if (adapter.resultList != null) adapter.resultList.clear();
            adapter.notifyDataSetInvalidated();
        }
    }

}
