/*
 * Turns analytics sharing off when its view is clicked, updates the given label to "Disabled" and
 * closes the activity's current dialog.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;

class AnalyticsDisableClickListener implements View.OnClickListener {
    final AdvancedSettingsActivity activity;
    final TextView analyticsPreferenceStateTextView;

    AnalyticsDisableClickListener(AdvancedSettingsActivity activityReference, TextView analyticsPreferenceStateTextView) {
        activity = activityReference;
        this.analyticsPreferenceStateTextView = analyticsPreferenceStateTextView;
    }

    @Override
    public void onClick(View v) {
        // The stored flag keeps the choice for later launches, while
        // setAnalyticsCollectionEnabled(false) stops collection in the running Firebase instance;
        // both are needed.
        activity.prefs.edit().putBoolean("share-analytics-data-enabled", false).apply();
        FirebaseAnalytics.getInstance(activity).setAnalyticsCollectionEnabled(false);
        analyticsPreferenceStateTextView.setText("Disabled");
        activity.dialog.dismiss();
    }
}
