/*
 * Application subclass that, on each process start, sets up a custom crash screen and then starts
 * Crashlytics reporting.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.app.Application;

import cat.ereza.customactivityoncrash.config.CaocConfig;

import com.crashlytics.android.Crashlytics;

public class MyApplication extends Application {

    private final String tagName = MyApplication.class.getSimpleName();

    @Override
    public void onCreate() {
        super.onCreate();

        CaocConfig.Builder builder = CaocConfig.Builder.create();
        // With activity tracking on, the crash library logs visited activities and opens
        // CustomErrorActivity when a crash happens.
        builder.trackActivities(true);
        builder.errorActivity(CustomErrorActivity.class);
        builder.apply();

        // Set up Crashlytics
        io.fabric.sdk.android.Fabric.with(this, new Crashlytics());
    }
}
