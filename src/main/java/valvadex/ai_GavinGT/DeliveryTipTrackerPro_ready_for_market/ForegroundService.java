/*
 * Runs background work for order entry: fused location updates, plus new threads for geocoding,
 * reverse geocoding, driving distance and metadata refresh. While a client is bound it has no
 * notification; on unbind, preference flags that show pending work make it post a foreground
 * notification so that work can continue. Each creation, bind and rebind restarts a timer that
 * posts a ServiceStateCheckRunnable three seconds later. Location fixes pass an accuracy filter,
 * and the accepted fix is written to shared preferences. pickBestAddress chooses among geocoder
 * candidates by matching the typed words and by distance to a reference point.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.location.Address;
import android.location.Location;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;

import java.util.List;

public class ForegroundService extends Service {

    /**
     * Returned from onBind so in-process clients can call getService() and use this instance
     * directly.
     */
    class LocalBinder extends Binder {
        ForegroundService getService() {
            return ForegroundService.this;
        }
    }

    static final String TAG = "ForegroundService";
    private final IBinder binder = new LocalBinder();
    private LocationRequest locationRequest;
    static long minUpdateIntervalMs = 500;
    private FusedLocationProviderClient fusedLocationClient;
    private LocationCallback locationCallback;
    SharedPreferences prefs;
    boolean active = true;
    /**
     * Set by onConfigurationChanged and cleared on each bind and rebind; onUnbind reads it so an
     * unbind caused by a configuration change does not post the foreground notification.
     */
    private boolean configurationChanged = false;
    /**
     * Fixes seen since the last accepted one; handleLocationUpdate rejects the first fix of each
     * run and resets this to zero when it accepts one.
     */
    private int fixCount = 0;
    Handler timeoutHandler, backgroundHandler;
    boolean metadataRefreshPending = false, wasRestarted = false, locationUpdatesPending, reverseGeocodingPending, geocodingPending, drivingDistancePending;
    double timeoutScale = 1;

    @Override
    public IBinder onBind(Intent intent) {
        // A client is bound, so the foreground notification is removed (true also clears it) and
        // the state-check timer starts over.
        stopForeground(true);
        restartStateCheckTimer();
        configurationChanged = false;
        return binder;
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        configurationChanged = true;
    }

    @Override
    public void onCreate() {
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // On API 26 and later the channel has to exist before a notification can be posted to it,
        // so it is created first and the service is then promoted with id 12345678, the same id
        // onUnbind uses.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel channel = new NotificationChannel("channel_01", "Gathering order data", NotificationManager.IMPORTANCE_LOW);
            if (manager != null) {
                manager.createNotificationChannel(channel);
            }
            // Starting itself makes this a started service as well as a bound one, so it keeps
            // running after clients unbind.
            startForegroundService(new Intent(this, ForegroundService.class));
            startForeground(12345678, buildNotification());
        } else {
            // Below API 26 no channel is needed, so the service just starts itself as an ordinary
            // started service.
            startService(new Intent(this, ForegroundService.class));
        }

        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                if (locationResult != null) {
                    // Only the newest fix of each delivered batch is handled.
                    handleLocationUpdate(locationResult.getLastLocation());
                }
            }
        };

        locationRequest = LocationRequest.create();
        // Both intervals start at 1500 ms; startLocationUpdates raises the interval to 3000 ms
        // before each request.
        locationRequest.setInterval(500 * 3);
        locationRequest.setFastestInterval(500 * 3);
        locationRequest.setPriority(100);

        // Provides the looper behind backgroundHandler; onDestroy quits it.
        HandlerThread thread = new HandlerThread(TAG);
        thread.start();
        backgroundHandler = new Handler(thread.getLooper());

        restartStateCheckTimer();
    }

    @Override
    public void onDestroy() {
        // Pending messages are cleared before the looper quits, then location updates stop and any
        // queued state check is cancelled, so no posted work runs against the destroyed service.
        backgroundHandler.removeCallbacksAndMessages(null);
        backgroundHandler.getLooper().quit();
        stopLocationUpdates();
        if (timeoutHandler != null) timeoutHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onRebind(Intent intent) {
        stopForeground(true);
        restartStateCheckTimer();
        configurationChanged = false;
        super.onRebind(intent);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // While the crash flag is set, updates are left running and the foreground state is not
        // touched.
        if (prefs.getBoolean("app-has-just-crashed", false)) return true;

        // Location updates keep running while either the order entry or the order history entry is
        // still waiting for a fix.
        boolean orderEntryNeedsLocationUpdate = prefs.getBoolean("order-entry-needs-location-update", false) ||
                prefs.getBoolean("order-history-entry-needs-location-update", false);

        if (!orderEntryNeedsLocationUpdate) stopLocationUpdates();

        boolean backgroundActionNeeded = prefs.getBoolean("order-entry-needs-reverse-geocoding", false) ||
                prefs.getBoolean("order-entry-needs-driving-distance", false) ||
                prefs.getBoolean("order-entry-needs-geocoding", false);

        // backgroundActionNeeded ends up true if any of the three order-entry flags, the three
        // order-history flags or the shift metadata refresh flag is set.
        if (backgroundActionNeeded != false || prefs.getBoolean("order-history-entry-needs-reverse-geocoding", false) || prefs.getBoolean("order-history-entry-needs-driving-distance", false) || prefs.getBoolean("order-history-entry-needs-geocoding", false) || prefs.getBoolean("shift-metadata-row-needs-refresh", false)) {
            backgroundActionNeeded = true;
        } else backgroundActionNeeded = false;

        // Unless a configuration change caused the unbind, keep pending work running in the foreground.
        if (!configurationChanged && (orderEntryNeedsLocationUpdate || backgroundActionNeeded ||
                backgroundActionNeeded)) {
            // Record the time that the service was set to the foreground.
            prefs.edit().putLong("time-service-moved-to-foreground", System.currentTimeMillis()).apply();
            // Reusing the id from onCreate keeps a single notification for the service.
            startForeground(12345678, buildNotification());
        } else
            timeoutHandler.removeCallbacksAndMessages(null);

        // Returning true makes the system call onRebind, not onBind, the next time a client binds.
        return true;
    }

    private Notification buildNotification() {
        // Builds the content from the custom notification layout, and a tap on the notification
        // opens MainActivity.
        RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.notification);
        Intent startMain = new Intent(this, MainActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, startMain, 0);

        // On API 26 and later, setChannelId below replaces this channel id with channel_01, the
        // channel created in onCreate.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "Fetch order data");
        builder.setContent(remoteViews);
        builder.setOngoing(true);
        builder.setColor(Color.argb(255, 44, 74, 134));
        builder.setContentIntent(pendingIntent);
        builder.setPriority(1);
        builder.setSmallIcon(R.drawable.notification_small_icon);
        builder.setTicker("Working...");
        builder.setWhen(System.currentTimeMillis());
        if (Build.VERSION.SDK_INT >= 26) builder.setChannelId("channel_01");
        return builder.build();
    }

    void restartStateCheckTimer() {
        // Resets timeoutScale to 1, cancels every pending check and posts a new
        // ServiceStateCheckRunnable after 3000 ms, on a handler tied to the calling thread's
        // looper.
        timeoutScale = 1;
        if (timeoutHandler != null) timeoutHandler.removeCallbacksAndMessages(null);
        timeoutHandler = new Handler();
        timeoutHandler.postDelayed(new ServiceStateCheckRunnable(this), 3000);
    }

    public void stopLocationUpdates() {
        // The flag defaults to true, so removal is also attempted when the flag was never written.
        if (prefs.getBoolean("requesting_location_updates", true)) {
            try {
                fusedLocationClient.removeLocationUpdates(locationCallback);
                prefs.edit().putBoolean("requesting_location_updates", false).apply();
            } catch (SecurityException sE) {
                // After a SecurityException the flag stays true, so a later call tries the removal
                // again.
                prefs.edit().putBoolean("requesting_location_updates", true).apply();
                Log.e(TAG, "Lost location permission. Could not remove updates. " + sE);
            }
        }
    }

    public void startLocationUpdates() {
        // Does nothing when location awareness is off; the setting defaults to on.
        if (prefs.getBoolean("location-awareness-enabled", true)) {
            locationRequest.setInterval(500 * 6);
            // The flag is set before the request and set back to false if the request throws.
            prefs.edit().putBoolean("requesting_location_updates", true).apply();
            try {
                // Callbacks are delivered on the calling thread's looper.
                fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.myLooper());
            } catch (SecurityException sE) {
                prefs.edit().putBoolean("requesting_location_updates", false).apply();
                Log.e(TAG, "Lost location permission. Could not request updates. " + sE);
            }
        }
    }

    public boolean isServiceInForeground() {
        // Looks for this class among the running services and returns true only if a listed entry
        // is in the foreground; it returns false when the ActivityManager is unavailable.
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null) {
            for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
                if (ForegroundService.class.getName().equals(service.service.getClassName())) {
                    if (service.foreground) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    void handleLocationUpdate(Location location) {
        fixCount++;

        // If the horizontal accuracy of the location update is better than or equal to the threshold value:
        if (location.hasAccuracy() && location.getAccuracy() <= prefs.getInt("location-accuracy-threshold", 20) && fixCount > 1) { // Ignore the first fix.
            // Updates stop only while the service is in the foreground; while bound they continue,
            // and the count starts again from zero.
            if (isServiceInForeground()) {
                stopLocationUpdates();
            }

            fixCount = 0;

            // Stored as "millis, latitude, longitude" in one string.
            prefs.edit().putString("location-update-result", System.currentTimeMillis() + ", " + location.getLatitude() + ", " + location.getLongitude()).apply();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The system will not recreate the service on its own after killing it.
        return START_NOT_STICKY;
    }

    final void startMetadataRefresh() {
        // Each task runs on a new non-daemon thread, so calls to these start methods run at the
        // same time with no order between them.
        Thread thread = new Thread(new BackgroundWorker(this));
        thread.setDaemon(false);
        thread.start();
    }

    final void startReverseGeocoding(Uri uri) {
        Thread thread = new Thread(new ReverseGeocodeTask(this, uri));
        thread.setDaemon(false);
        thread.start();
    }

    final void startGeocoding(Uri uri) {
        Thread thread = new Thread(new GeocodeRunnable(this, uri));
        thread.setDaemon(false);
        thread.start();
    }

    final void startLocationUpdateTask(Uri uri) {
        Thread thread = new Thread(new LocationUpdateRunnable(this, uri));
        thread.setDaemon(false);
        thread.start();
    }

    // Picks the candidate whose premises best match the typed address, preferring the closest full match.
    final Address pickBestAddress(String typedAddress, List<Address> candidates, double latitude, double longitude) {
        // firstWord is the first whitespace-separated token of the normalized input; it decides
        // both the early return and which candidates are considered.
        String normalized = TrackerHelpers.normalizeAddress(typedAddress, false);
        String firstWord = normalized.split("\\s+")[0];
        double closestDistance = Double.MAX_VALUE;
        double closestFullMatchDistance = Double.MAX_VALUE;
        int closestIndex = -1;
        int fullMatchIndex = -1;
        int fewestWords = Integer.MAX_VALUE;

        for (int index = 0; index < candidates.size(); index++) {
            Address address = candidates.get(index);
            String addressLine = address.getAddressLine(0);
            // Candidates with no first address line are skipped.
            if (addressLine != null) {
                String premises = addressLine.split(",")[0].toLowerCase().trim();
                // If the typed address does not begin with a number, the first candidate that has
                // an address line is returned right away, with premises set to its first comma
                // segment.
                if (!TrackerHelpers.isNumber(firstWord)) {
                    address.setPremises(premises);
                    return address;
                }

                // When the first segment only repeats the feature name, the second segment is
                // used. For example, "Plaza, 12 Oak St, Town" gives "12 oak st".
                if (premises.equalsIgnoreCase(address.getFeatureName()) && address.getAddressLine(0).contains(",")) {
                    premises = address.getAddressLine(0).split(",")[1].toLowerCase().trim();
                }

                // setPremises changes the candidate inside the list, so the caller sees premises
                // on every candidate examined, not only on the one returned.
                candidates.get(index).setPremises(premises);
                // An exact match between the normalized input and the premises ends the search at
                // once.
                if (normalized.toLowerCase().equals(premises)) {
                    return address;
                }

                String[] words = normalized.toLowerCase().split("\\s+");
                String thoroughfare = address.getThoroughfare();
                String subThoroughfare = address.getSubThoroughfare();
                if (thoroughfare != null) {
                    boolean hasSubThoroughfare = subThoroughfare != null;
                    // Skips candidates whose thoroughfare equals their sub-thoroughfare; when the
                    // sub-thoroughfare is null, equals returns false and nothing is skipped.
                    if (address.getThoroughfare().equals(address.getSubThoroughfare()) & hasSubThoroughfare) {
                        continue;
                    }
                }

                boolean containsFirstWord = false;
                int matchedWords = 0;
                for (String word : words) {
                    // Matching is by substring, so the typed word "oak" also counts against
                    // "oakwood".
                    if (premises.contains(word)) {
                        matchedWords++;
                    }
                    if (word.equals(firstWord)) {
                        containsFirstWord = true;
                    }
                }

                // Tracks the nearest candidate among those considered, and separately the nearest
                // one whose premises contain every typed word.
                if (containsFirstWord) {
                    boolean allWordsMatched = words.length == matchedWords;
                    float[] results = new float[3];
                    Location.distanceBetween(address.getLatitude(), address.getLongitude(), latitude, longitude, results);
                    // distanceBetween puts the distance in metres into results[0].
                    double distance = results[0];
                    if (distance < closestDistance) {
                        closestIndex = index;
                        closestDistance = distance;
                    }

                    if (allWordsMatched && distance < closestFullMatchDistance) {
                        // A full match replaces the current one only if it is strictly closer and
                        // has no more words than fewestWords. For example, typing "12 oak" with A
                        // "12 oak st" (3 words, 900 m) gives fullMatchIndex A; B "12 oak st unit
                        // 4" (5 words, 200 m) becomes closestIndex but is not a full match, so A
                        // is returned.
                        int wordCount = premises.split("\\s+").length;
                        if (wordCount <= fewestWords) {
                            fewestWords = wordCount;
                            closestFullMatchDistance = distance;
                            fullMatchIndex = index;
                        }
                    }
                }
            }
        }

        // Null when the list is empty or no candidate was considered.
        if (closestIndex == -1) {
            return null;
        }
        // A full match beats a candidate that is only nearby; without one, the nearest considered
        // candidate is returned.
        if (fullMatchIndex == -1) {
            return candidates.get(closestIndex);
        }
        return candidates.get(fullMatchIndex);
    }

    void startDrivingDistanceCalculation(Uri uri) {
        Thread thread = new Thread(new RecalculateDistanceTask(this, uri));
        thread.setDaemon(false);
        thread.start();
    }

}
