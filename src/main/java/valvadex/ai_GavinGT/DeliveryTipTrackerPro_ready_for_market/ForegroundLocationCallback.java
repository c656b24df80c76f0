package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;

class ForegroundLocationCallback extends LocationCallback
{
    final ForegroundService service;

    ForegroundLocationCallback(ForegroundService service)
    {
        this.service = service;
    }

    @Override
    public void onLocationResult(LocationResult result)
    {
        super.onLocationResult(result);
        // The base class handler runs first, then the result's last location goes to the service's
        // location handler.
        service.handleLocationUpdate(result.getLastLocation());
    }
}
