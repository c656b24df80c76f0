package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.place_pickers;

import android.view.View;
import android.widget.AdapterView;

import com.google.android.gms.tasks.Task;
import com.google.android.libraries.places.compat.PlaceBufferResponse;

class AutoCompleteItemClickListener implements AdapterView.OnItemClickListener {

    final CustomAutoCompleteActivity activity;

    AutoCompleteItemClickListener(CustomAutoCompleteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A prediction carries only the place ID. The address and coordinates arrive
        // asynchronously through activity.resultListener.
        String placeId = activity.adapter.getItem(position).getPlaceId();

        // Issue a request to the Places Geo Data Client to retrieve a Place object with additional details about the place.
        Task<PlaceBufferResponse> placeResult = activity.geoDataClient.getPlaceById(placeId);
        placeResult.addOnCompleteListener(activity.resultListener);
    }
}
