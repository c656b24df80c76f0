package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;

/**
 * One located order on the tip map: its position, titled with the tip and described by the
 * address.
 */
class TipItem implements ClusterItem {
    private final LatLng position;
    private final String title, snippet;

    TipItem(double latitude, double longitude, String title, String snippet) {
        position = new LatLng(latitude, longitude);
        this.title = title;
        this.snippet = snippet;
    }

    @Override
    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }
}
