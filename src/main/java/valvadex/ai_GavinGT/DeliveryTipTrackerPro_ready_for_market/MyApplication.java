package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.app.Application;

import c.a.a.a.a_2;

import com.crashlytics.android.Crashlytics;

/**
 * Application entry point; onCreate runs once per process, before any activity starts.
 */
public class MyApplication extends Application {

    private final String tagName = MyApplication.class.getSimpleName();

    @Override
    public void onCreate() {
        super.onCreate();

        a_2.a_3 builder = a_2.a_3.b();
        builder.a(true);
        builder.a(CustomErrorActivity.class);
        builder.a();

        // Set up Crashlytics
        io.fabric.sdk.android.Fabric.with(this, new Crashlytics());
    }
}
