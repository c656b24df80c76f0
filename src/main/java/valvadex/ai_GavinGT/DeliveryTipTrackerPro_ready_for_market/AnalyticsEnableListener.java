/*
 * Click handler that turns analytics sharing on: it saves the choice in the activity's shared
 * preferences, enables Firebase Analytics collection, shows "Enabled" on the label and closes the
 * activity's dialog.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;

class AnalyticsEnableListener implements View.OnClickListener {
    final AdvancedSettingsActivity activity;
    final TextView textView;
    AnalyticsEnableListener(AdvancedSettingsActivity activity,
                            TextView textView) {
        this.activity = activity;
        this.textView = textView;
    }
    @Override
    public void onClick(View view) {
        // enable analytics data sharing
        activity.prefs.edit()
                .putBoolean("share-analytics-data-enabled", true)
                .apply();
        // Firebase keeps its own collection setting, apart from the app's preference key, so both
        // must be set.
        FirebaseAnalytics
                .getInstance(activity)
                .setAnalyticsCollectionEnabled(true);
        textView.setText("Enabled");
        activity.dialog.dismiss();
    }
}
