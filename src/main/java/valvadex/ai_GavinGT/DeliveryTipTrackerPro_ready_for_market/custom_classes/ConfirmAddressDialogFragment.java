/*
 * Dialog fragment that shows an address on a small map and asks the user to confirm it.
 * newInstance stores the address, coordinates and order number as arguments. onCreateDialog reads
 * them back, inflates the layout and starts async map loading with ConfirmAddressMapReadyCallback.
 * It also wires CONFIRM to ConfirmAddressClickListener, while CHANGE ADDRESS just closes the
 * dialog. MapView needs its host to forward lifecycle events, so each fragment lifecycle callback
 * passes the event on to mapView before calling super.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.custom_classes;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.R;

import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.model.LatLng;

public class ConfirmAddressDialogFragment extends DialogFragment {
    // MapView for dialog
    private MapView mapView;

    /**
     * Values go into the arguments Bundle so they survive fragment recreation. onCreateDialog reads
     * them back under the same keys.
     */
    public static ConfirmAddressDialogFragment newInstance(String addressString, double latitude, double longitude, int orderNumber) {
        ConfirmAddressDialogFragment fragment = new ConfirmAddressDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("addressString", addressString);
        bundle.putDouble("latitude", latitude);
        bundle.putDouble("longitude", longitude);
        bundle.putInt("upcomingOrderNumber", orderNumber);
        fragment.setArguments(bundle);
        return fragment;
    }

    // Life cycle events for mapView
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mapView is only assigned in onCreateDialog, so every forwarded lifecycle call depends on that
        // having run first.
        mapView.onCreate(savedInstanceState);
        // The dialog's content comes entirely from onCreateDialog, so the base class result is
        // returned unchanged.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // The map is destroyed before the fragment itself, matching the order the other forwarded
        // callbacks use.
        mapView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        mapView.onLowMemory();
        super.onLowMemory();
    }

    @Override
    public void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        mapView.onResume();
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Map state is written into the same bundle the fragment saves and comes back through
        // savedInstanceState in onCreateView.
        mapView.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        mapView.onStart();
        super.onStart();
    }

    @Override
    public void onStop() {
        mapView.onStop();
        super.onStop();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Activity activity = getActivity();
        // The keys here must match those written in newInstance, or the values come back as null
        // or 0.
        final String addressString = getArguments().getString("addressString");
        double latitude = getArguments().getDouble("latitude");
        double longitude = getArguments().getDouble("longitude");
        final LatLng location = new LatLng(latitude, longitude);
        final int orderNumber = getArguments().getInt("upcomingOrderNumber");
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = LayoutInflater.from(activity);

        View confirmAddressLayout = inflater.inflate(R.layout.confirm_address_on_map_alert_dialog,
                (LinearLayout) activity.findViewById(R.id.confirm_address_on_map_alert_dialog_root_layout));
        TextView addressTextView = confirmAddressLayout.findViewById(R.id.alert_dialog_address_text_view);
        addressTextView.setText(addressString);

        // Cover map with opaque view
        final View blankView = confirmAddressLayout.findViewById(R.id.blank_view);
        // The cover and spinner stay visible until HideLoadingOnMapLoadedCallback hides them.
        blankView.setVisibility(View.VISIBLE);

        final ProgressBar progressBar = confirmAddressLayout.findViewById(R.id.confirm_address_on_map_progress_bar);
        progressBar.setVisibility(View.VISIBLE);

        mapView = confirmAddressLayout.findViewById(R.id.alert_dialog_map);
        // Maps is initialized before the map is requested, so that CameraUpdateFactory and map
        // styling can be used in the ready callback.
        MapsInitializer.initialize(activity);
        // The map arrives asynchronously; until then the cover and spinner hide the blank map
        // area.
        mapView.getMapAsync(new ConfirmAddressMapReadyCallback(this, location, progressBar, blankView, activity));

        alertDialogBuilder.setTitle("Use this address?");
        alertDialogBuilder.setPositiveButton("CONFIRM", new ConfirmAddressClickListener(this, addressString, location, orderNumber, activity));
        // A null listener still closes the dialog, returning the user to address entry without a
        // result.
        alertDialogBuilder.setNegativeButton("CHANGE ADDRESS", null);
        alertDialogBuilder.setView(confirmAddressLayout);

        return alertDialogBuilder.create();
    }
}
