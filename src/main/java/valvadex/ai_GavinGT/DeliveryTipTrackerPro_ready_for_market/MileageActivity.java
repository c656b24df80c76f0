package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.welcome_flow.MileageFormFragment;

public class MileageActivity extends AppCompatActivity
        implements MileageFormFragment.OnMileageFormCompletedListener {

    /*
    Screen for setting the mileage rate. Its UI is handled by
    MileageFormFragment, which reports back through onValidityChanged().
     */

    MileageFormFragment mileageFormFragment;
    SharedPreferences preferences;
    boolean formIsValid = false;

    /**
     * Validity reports from the form fragment are stored in formIsValid.
     */
    @Override
    public void onValidityChanged(boolean isValid) {
        formIsValid = isValid;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // The saved theme has to be set before super.onCreate so the views inflated below pick it
        // up.
        TrackerHelpers.applySavedTheme(preferences);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mileage);
        setTitle("Mileage rate");
        Toolbar toolbar = findViewById(R.id.top_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Other listeners
        View saveMileageButton = findViewById(R.id.save_mileage_option_button);
        saveMileageButton.setOnClickListener(new MileageSaveClickListener(this));

        // After recreation the fragment manager restores the form fragment, so adding it again
        // would stack a second copy; the restored one is used instead.
        if (savedInstanceState != null) {
            mileageFormFragment = (MileageFormFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            return;
        }

        // Add the fragment that handles this activity's UI
        mileageFormFragment = new MileageFormFragment();
        Bundle fragmentArgs = new Bundle();
        // false asks the fragment for its standalone form instead of the welcome-flow version.
        boolean viewingWelcomeFlowVersion = false;
        fragmentArgs.putBoolean("viewingWelcomeFlowVersion", viewingWelcomeFlowVersion);
        mileageFormFragment.setArguments(fragmentArgs);

        FragmentTransaction fragmentTransaction =
                getSupportFragmentManager().beginTransaction();
        int viewID = R.id.fragment_container;
        fragmentTransaction.add(viewID, mileageFormFragment);
        fragmentTransaction.commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow behaves exactly like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        TrackerHelpers.applySystemBarStyle(this);
    }

}
