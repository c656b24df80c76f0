/*
 * Runs one periodic check of the background service. After a crash flag it shuts the service down;
 * otherwise it starts each background job whose preference flag is set and whose task is not
 * already pending. It then stops a foreground service that is idle or timed out, or reschedules
 * itself with a growing delay. Work flags live in shared preferences, running state in the
 * service's pending fields.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.data.TrackerContract;

class ServiceStateCheckRunnable implements Runnable
{
    final ForegroundService service;
    ServiceStateCheckRunnable(ForegroundService service) { this.service = service; }

    @Override
    public void run()
    {
        service.active = service.prefs.getBoolean("network-access-enabled", true);
        // On a crash flag the service stops location updates, leaves the foreground, stops itself
        // and drops queued background callbacks; no further check is posted.
        if (service.prefs.getBoolean("app-has-just-crashed", false))
        {
            service.stopLocationUpdates();
            service.stopForeground(true);
            service.stopSelf();
            service.backgroundHandler.removeCallbacksAndMessages(null);
        }
        else
        {
            boolean orderEntryNeedsLocationUpdate = service.prefs.getBoolean("order-entry-needs-location-update", false);
            boolean orderEntryNeedsReverseGeocoding = service.prefs.getBoolean("order-entry-needs-reverse-geocoding", false);
            boolean orderEntryNeedsGeocoding = service.prefs.getBoolean("order-entry-needs-geocoding", false);
            boolean orderEntryNeedsDrivingDistance = service.prefs.getBoolean("order-entry-needs-driving-distance", false);
            boolean historyEntryNeedsLocationUpdate = service.prefs.getBoolean("order-history-entry-needs-location-update", false);
            boolean historyEntryNeedsReverseGeocoding = service.prefs.getBoolean("order-history-entry-needs-reverse-geocoding", false);
            boolean historyEntryNeedsGeocoding = service.prefs.getBoolean("order-history-entry-needs-geocoding", false);
            boolean historyEntryNeedsDrivingDistance = service.prefs.getBoolean("order-history-entry-needs-driving-distance", false);
            boolean shiftMetadataRowNeedsRefresh = service.prefs.getBoolean("shift-metadata-row-needs-refresh", false);
            // Orders and history share one pending field per job, and a job never starts while its
            // field is true.
            if (orderEntryNeedsLocationUpdate && !service.locationUpdatesPending) service.startLocationUpdateTask(TrackerContract.OrdersTable.contentUri);
            if (orderEntryNeedsReverseGeocoding && !service.reverseGeocodingPending) service.startReverseGeocoding(TrackerContract.OrdersTable.contentUri);
            if (orderEntryNeedsGeocoding && !service.geocodingPending) service.startGeocoding(TrackerContract.OrdersTable.contentUri);
            if (orderEntryNeedsDrivingDistance && !service.drivingDistancePending) service.startDrivingDistanceCalculation(TrackerContract.OrdersTable.contentUri);
            if (historyEntryNeedsLocationUpdate && !service.locationUpdatesPending) service.startLocationUpdateTask(TrackerContract.OrderHistoryTable.contentUri);
            if (historyEntryNeedsReverseGeocoding && !service.reverseGeocodingPending) service.startReverseGeocoding(TrackerContract.OrderHistoryTable.contentUri);
            if (historyEntryNeedsGeocoding && !service.geocodingPending) service.startGeocoding(TrackerContract.OrderHistoryTable.contentUri);
            if (historyEntryNeedsDrivingDistance && !service.drivingDistancePending) service.startDrivingDistanceCalculation(TrackerContract.OrderHistoryTable.contentUri);
            if (shiftMetadataRowNeedsRefresh && !service.metadataRefreshPending) service.startMetadataRefresh();
            boolean foregroundTimedOut = false;
            // Math.abs keeps the elapsed time positive if the clock moved back; over 300000 ms
            // counts as timed out. A missing timestamp defaults to 0, which times out at once.
            long timeSinceEnteredForeground = Math.abs(System.currentTimeMillis() - service.prefs.getLong("time-service-moved-to-foreground", 0));
            if (timeSinceEnteredForeground > 300000) foregroundTimedOut = true;
            boolean hibernateService = false;
            // Idle means no job is pending and no work flag was set when read above.
            if (!service.locationUpdatesPending && !service.reverseGeocodingPending && !service.geocodingPending && !service.drivingDistancePending && !service.metadataRefreshPending && !orderEntryNeedsLocationUpdate && !orderEntryNeedsReverseGeocoding && !orderEntryNeedsGeocoding && !orderEntryNeedsDrivingDistance && !historyEntryNeedsLocationUpdate && !historyEntryNeedsReverseGeocoding && !historyEntryNeedsGeocoding && !historyEntryNeedsDrivingDistance && !shiftMetadataRowNeedsRefresh) hibernateService = true;
            boolean serviceInForeground = service.isServiceInForeground();
            // Only a foreground service is stopped; a background service keeps polling, even when
            // idle.
            if (serviceInForeground && (foregroundTimedOut || hibernateService))
            {
                service.stopLocationUpdates();
                service.stopForeground(true);
                service.stopSelf();
                service.backgroundHandler.removeCallbacksAndMessages(null);
            }
            else
            {
                int maxTimeoutScale = 3;
                if (serviceInForeground) maxTimeoutScale = 5;
                // Each check multiplies the scale by 1.1, capped at 3, or 5 in the foreground:
                // from 1 it runs 1.1, 1.21, 1.331, and reaches 3 on the twelfth check.
                service.timeoutScale = Math.min(service.timeoutScale * 1.1, maxTimeoutScale);
                if (hibernateService) service.wasRestarted = false;
                else
                {
                    // While work remains after a restart, the scale drops back to 1 for fast
                    // polling.
                    if (service.wasRestarted) service.timeoutScale = 1;
                }
                // Delay is minUpdateIntervalMs times the scale, so a scale of 1.21 waits 1.21
                // intervals.
                service.timeoutHandler.postDelayed(this, (long)(ForegroundService.minUpdateIntervalMs * service.timeoutScale));
            }
        }
    }
}
