/*
 * Completion listener for a place-by-id lookup from the autocomplete picker. It takes the first
 * place in the response and opens the confirmation alert with its address and coordinates. It then
 * shows the response's attributions or hides their view, and releases the buffer. If the task
 * failed, the exception thrown by getResult is shown as a short toast.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.place_pickers;

import android.text.Html;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;

import valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.TrackerHelpers;

import com.google.android.gms.maps.model.RuntimeRemoteException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.RuntimeExecutionException;
import com.google.android.gms.tasks.Task;
import com.google.android.libraries.places.compat.Place;
import com.google.android.libraries.places.compat.PlaceBufferResponse;

class PlaceDetailsCallback implements OnCompleteListener<PlaceBufferResponse> {

    final CustomAutoCompleteActivity activity;

    PlaceDetailsCallback(CustomAutoCompleteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(@NonNull Task<PlaceBufferResponse> task) {
        try {
            // getResult throws RuntimeExecutionException when the task failed; the catch clauses
            // below handle it.
            PlaceBufferResponse places = task.getResult();

            // Get the Place object from the buffer.
            Place place = places.get(0);

            // The order number -1 is passed because this picker has no order number to forward.
            TrackerHelpers.showAlertFragment(activity, place.getAddress().toString(), place.getLatLng(), -1);

            // Show the place's attributions in a TextView, if there are any.
            CharSequence attributions = places.getAttributions();
            if (attributions == null) activity.attributionView.setVisibility(View.GONE);
            else {
                activity.attributionView.setVisibility(View.VISIBLE);
                // Attributions come as HTML, so they are rendered with Html.fromHtml rather than
                // set as plain text.
                activity.attributionView.setText(Html.fromHtml(attributions.toString()));
            }
            // Releasing the buffer frees the place data once its fields have been read.
            places.release();
        } catch (RuntimeRemoteException e) {
            // Request did not complete successfully
            Toast.makeText(activity, "Query did not complete. Error : " + e.toString(),
                    Toast.LENGTH_SHORT).show();
        } catch (RuntimeExecutionException e) {
            Toast.makeText(activity, "Query did not complete. Error : " + e.toString(),
                    Toast.LENGTH_SHORT).show();
        }
    }
}
