/*
 * Runs when the confirmation map finishes loading. It hides the progress bar and the opaque cover
 * view, reached through the ConfirmAddressMapReadyCallback that registered it, so the rendered map
 * becomes visible.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.custom_classes;

import android.view.View;

import com.google.android.gms.maps.GoogleMap;

class HideLoadingOnMapLoadedCallback implements GoogleMap.OnMapLoadedCallback {
    final ConfirmAddressMapReadyCallback confirmAddressMapReadyCallback;

    HideLoadingOnMapLoadedCallback(ConfirmAddressMapReadyCallback confirmAddressMapReadyCallback) {
        this.confirmAddressMapReadyCallback = confirmAddressMapReadyCallback;
    }

    @Override
    public void onMapLoaded() {
        confirmAddressMapReadyCallback.progressBar.setVisibility(View.GONE);
        confirmAddressMapReadyCallback.blankView.setVisibility(View.GONE);
    }
}
