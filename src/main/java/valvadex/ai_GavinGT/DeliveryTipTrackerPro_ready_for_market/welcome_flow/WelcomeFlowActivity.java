/*
 * Runs a four-page onboarding pager (intro, location consent, store address, mileage form). Its
 * shared left and right buttons, the back key and the result callbacks move between pages through
 * small listener classes that read and write this activity's package-private fields. Location
 * permission answers and the store address search result come back here and advance the pager,
 * while the mileage form reports its validity through onValidityChanged. finishWelcomeFlow saves
 * the mileage option and store address, marks the flow complete, applies the saved theme and
 * starts MainActivity in a fresh task.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.welcome_flow;

import android.Manifest;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.location.Address;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.MainActivity;
import valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.R;
import valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.TrackerHelpers;
import valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.data.TipTrackerDbHelper;
import valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.data.TipContract;

import com.crashlytics.android.Crashlytics;
import com.google.android.material.tabs.TabLayout;

import java.util.Locale;

public class WelcomeFlowActivity
        extends AppCompatActivity
        implements MileageFormFragment.OnMileageFormCompletedListener {
    final private String logTag = MainActivity.class.getSimpleName();
    /**
     * Holds the most recent permission dialog so onDestroy can dismiss it; each
     * showLocationPermissionDialog call replaces it.
     */
    AlertDialog dialog;
    SharedPreferences prefs;

    /**
     * Filled by onActivityResult from the address search, and reset to null when the user skips
     * the address or backs off the form page; null makes saveStoreAddress write nothing.
     */
    Address storeAddress;

    NonSwipeableViewPager viewPager;
    Animation bounceAnimation;
    Button leftButton;
    Button rightButton;
    ProgressBar progressBar;
    /**
     * Set only by onValidityChanged; RightButtonClickListener finishes the flow from the form page
     * only while this is true.
     */
    boolean mileageFormValid = false;
    /**
     * Assigned when the adapter creates the form page or when a restored form attaches;
     * finishWelcomeFlow stops early while it is null.
     */
    MileageFormFragment page4Fragment;

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        // An interrupted request delivers empty arrays; returning here leaves the user on the
        // consent page with nothing stored.
        if (permissions.length == 0 || grantResults.length == 0) {
            return;
        }

        // Only the first result is read because both request sites ask for ACCESS_FINE_LOCATION
        // alone, and the request code is not compared. A denial reopens the dialog in settings
        // mode, so its positive button opens the app details screen.
        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            prefs.edit().putBoolean("location-awareness-enabled", true).apply();
            viewPager.setCurrentItem(2);
        } else {
            showLocationPermissionDialog(true);
        }
    }

    @Override
    public void onValidityChanged(boolean isValid) {
        // Callback from MileageFormFragment's listener interface: a valid form starts the bounce
        // to point at Done, and an invalid one stops it.
        mileageFormValid = isValid;
        if (mileageFormValid) {
            rightButton.startAnimation(bounceAnimation);
        } else {
            rightButton.clearAnimation();
        }
    }

    /**
     * Steps back through the welcome pages, or leaves the welcome flow from the first page.
     */
    @Override
    public void onBackPressed() {
        switch (viewPager.getCurrentItem()) {
            case 0:
                // Quit
                Intent data = new Intent();
                // Leaving from the first page reports RESULT_CANCELED with an empty intent to
                // whatever started this activity.
                setResult(RESULT_CANCELED, data);
                finish();

                break;

            case 1:
                viewPager.setCurrentItem(0);
                leftButton.setVisibility(View.INVISIBLE);
                // Selecting page 1 cleared the bounce and selecting page 0 does not restart it, so
                // it is restarted here.
                rightButton.startAnimation(bounceAnimation);
                break;
            case 2:
                viewPager.setCurrentItem(1);
                leftButton.setVisibility(View.VISIBLE);
                break;
            case 3:
                viewPager.setCurrentItem(2);
                leftButton.setVisibility(View.VISIBLE);
                // Backing off the form drops the chosen address, so it has to be searched again
                // before it can be saved.
                storeAddress = null;
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode,
                                 int resultCode,
                                 Intent data) {
        // Result of the store address search
        switch (requestCode) {
            // 1442 is the request code RightButtonClickListener uses to start
            // CustomAutoCompleteActivity; any other code goes to the superclass.
            case 1442:
                if (resultCode == RESULT_OK) {
                    String address = data.getStringExtra("addressString");
                    // A missing coordinate extra falls back to -999, which is stored into the
                    // address unchanged.
                    double latitude = data.getDoubleExtra("latitude", -999);
                    double longitude = data.getDoubleExtra("longitude", -999);

                    storeAddress = new Address(Locale.getDefault());
                    storeAddress.setAddressLine(0, address);
                    storeAddress.setLatitude(latitude);
                    storeAddress.setLongitude(longitude);

                    // This goes to the next fragment (the input fragment).
                    viewPager.setCurrentItem(3);
                } else {
                    // After a cancelled search, the button hidden before launching it is shown
                    // again so the user can retry or skip; the spinner is hidden for both outcomes
                    // below.
                    rightButton.setVisibility(View.VISIBLE);
                }

                progressBar.setVisibility(View.INVISIBLE);
                break;

            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    /**
     * Saves the chosen store address, if there is one.
     */
    final private void saveStoreAddress() {
        if (storeAddress == null) {
            return;
        }

        ContentValues cv = new ContentValues();

        // A missing first address line is replaced with placeholder text, so the row still gets a
        // text value.
        if (storeAddress.getAddressLine(0) != null) {
            cv.put("storeAddressText", storeAddress.getAddressLine(0));
        } else {
            cv.put("storeAddressText", "Store address text not found");
        }

        cv.put("storeAddressLatitude", storeAddress.getLatitude());
        cv.put("storeAddressLongitude", storeAddress.getLongitude());

        // The row is inserted through the content provider, and the table's row count is then read
        // through a separate database helper that is opened and closed just for the count.
        final Uri uri =
                getContentResolver().insert(TipContract.StoreAddressEntry.CONTENT_URI, cv);

        final SQLiteDatabase db = new TipTrackerDbHelper(this).getWritableDatabase();
        // This count becomes number-of-store-addresses below; ContentUris.parseId reads the new
        // row id from the trailing number of the returned URI, and the coordinates are stored as
        // strings by concatenation, e.g. 40.5 becomes "40.5".
        final int numberOfStoreAddresses = (int) DatabaseUtils.queryNumEntries(db, "store_address");
        db.close();

        // Stores rowID of current address, number of total addresses, and current address lat/long
        prefs.edit()
                .putInt("number-of-store-addresses", numberOfStoreAddresses)
                .putLong("current-store-row-id", ContentUris.parseId(uri))
                .putString("current-store-latitude", storeAddress.getLatitude() + "")
                .putString("current-store-longitude", storeAddress.getLongitude() + "")
                .apply();
    }

    /**
     * Saves stuff and starts the tracker.
     */
    final void finishWelcomeFlow() {
        // Without the form fragment nothing is saved and the activity stays open; the event is
        // only logged to Crashlytics.
        if (page4Fragment == null) {
            Crashlytics.log("welcomeFlowPage4Fragment in WelcomeFlowActivity is null");
            return;
        }

        // The mileage option and the store address are written before user-completed-welcome-flow
        // is set; onCreate forced light mode for this flow, and the user's saved theme replaces it
        // below.
        page4Fragment.saveMileageOption();
        saveStoreAddress();

        prefs.edit().putBoolean("user-completed-welcome-flow", true).apply();

        // Sets the chosen theme
        String chosenTheme = prefs.getString("current-theme-chosen", "Light");
        // The saved theme defaults to "Light"; "Auto" follows the time of day, and any other
        // value, e.g. "Dark", turns night mode on.
        switch (chosenTheme) {
            case "Auto":
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_AUTO_TIME);
                break;
            case "Light":
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                break;
            default:
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        }

        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TASK together with NEW_TASK removes this activity and everything under it, so
        // pressing back in MainActivity cannot return to the welcome flow.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Force light theme.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        // Night mode is forced off before super.onCreate so the delegate builds the activity with
        // the light theme; the bar styling below runs only on releases newer than O.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
            View decorView = getWindow().getDecorView();
            int currentUiFlags = decorView.getSystemUiVisibility();

            // In a night configuration the light-bar flags are cleared so the bar icons draw
            // light; otherwise the existing flags are set back unchanged.
            if ((getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
                // Turns off the light status bar and light navigation bar flags
                int flagsWithoutLightBars = currentUiFlags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR & ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
                decorView.setSystemUiVisibility(flagsWithoutLightBars);
            } else {
                decorView.setSystemUiVisibility(currentUiFlags);
            }

            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorStatusBar));
            getWindow().setNavigationBarColor(Color.parseColor("#0e3668"));
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome_flow);

        // Create SharedPreferences
        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        View containerView = findViewById(R.id.container);
        ViewCompat.setOnApplyWindowInsetsListener(containerView, new InsetsListener(this));

        // If the screen size is small, we don't want to display the tab dots.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // The screen height is converted to dp through TrackerHelpers.pxToDp; below 650, e.g. 640,
        // the page dots are hidden, though they are still wired to the pager below.
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int heightDp = TrackerHelpers.pxToDp(displayMetrics.heightPixels, this);
        if (heightDp < 650) {
            findViewById(R.id.welcome_flow_tab_dots).setVisibility(View.GONE);
        }

        progressBar = findViewById(R.id.progress_bar);

        progressBar.getIndeterminateDrawable().setColorFilter(
                getResources().getColor(android.R.color.white), PorterDuff.Mode.SRC_IN);

        viewPager = findViewById(R.id.welcome_flow_view_pager);
        PagerAdapter adapter = new PagerAdapter(getSupportFragmentManager(), this);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new PageChangeListener(this));

        TabLayout dotsContainer = findViewById(R.id.welcome_flow_tab_dots);
        // setupWithViewPager builds one tab per adapter page; the TabLayout's first child is its
        // tab strip, whose children are the tab views.
        dotsContainer.setupWithViewPager(viewPager);

        // Blocks taps on the tab dots
        LinearLayout tabStrip = ((LinearLayout) dotsContainer.getChildAt(0));
        // Each tab view swallows its touches through TouchBlocker, so tapping a dot cannot change
        // the page and navigation goes only through the buttons and the back key.
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            tabStrip.getChildAt(i).setOnTouchListener(new TouchBlocker(this));
        }

        leftButton = findViewById(R.id.left_button);
        leftButton.setOnClickListener(new LeftButtonClickListener(this));

        // The bounce animation is initially activated
        bounceAnimation = AnimationUtils.loadAnimation(this, R.anim.bounce);
        // The custom interpolator and REVERSE mode shape the bounce; onValidityChanged and
        // onBackPressed reuse this same Animation object.
        BounceInterpolator interpolator = new BounceInterpolator();
        bounceAnimation.setInterpolator(interpolator);
        bounceAnimation.setRepeatMode(Animation.REVERSE);

        rightButton = findViewById(R.id.right_button);
        rightButton.startAnimation(bounceAnimation);
        // 500 is passed to DebouncedClickListener as minimumIntervalBetweenClicks.
        rightButton.setOnClickListener(new RightButtonClickListener(this, 500));
    }

    final void requestLocationPermission() {
        // If the user already declined the permission, the dialog explains why it is needed;
        // otherwise the permission is requested directly.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            showLocationPermissionDialog(false);
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 33);
        }
    }

    /**
     * Maps progress x in [0,1] to 1 until 0.8, then to 4.5^(x-0.8): e.g. x=0.9 gives about 1.16
     * and x=1 about 1.35, so the animation holds its end state for most of each cycle and then
     * overshoots past it.
     */
    class BounceInterpolator implements Interpolator {

        @Override
        public float getInterpolation(float x) {
            return (float) Math.pow(4.5, (x < 0.8 ? 0 : x - 0.8));
        }
    }


    /**
     * Makes permission requests clear about importance of enabling the permission
     */
    final private void showLocationPermissionDialog(final boolean goToSettings) {

        // goToSettings goes to the positive button's listener, where false asks for the permission
        // again and true opens the app settings; "Skip" moves on with location awareness off
        // either way.
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setPositiveButton("Enable permission", new PermissionDialogListener(this, goToSettings));
        dialogBuilder.setNeutralButton("Skip", new SkipDialogListener(this));
        dialogBuilder.setTitle("App needs Location permission");
        dialogBuilder.setMessage("Location awareness is an important part of this app. " +
                "If you choose to skip this, you'll be missing out on some key features.\n");

        dialog = dialogBuilder.create();
        dialog.show();
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps an open permission dialog from outliving the activity's window.
        if (dialog != null) {
            dialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Provides the four welcome pages.
     */
    class PagerAdapter extends FragmentPagerAdapter {

        PagerAdapter(FragmentManager fm, Context context) {
            super(fm);
        }

        /**
         * Positions 0 to 2 map to the static pages; any other position, in practice 3, builds the
         * mileage form and records it for finishWelcomeFlow.
         */
        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                return new WelcomePageOneFragment();
            } else if (position == 1) {
                return new WelcomePageTwoFragment();
            } else if (position == 2) {
                return new WelcomePageThreeFragment();
            }

            page4Fragment = new MileageFormFragment();
            return page4Fragment;
        }

        @Override
        public int getCount() {
            return 4;
        }
    } // End of PagerAdapter class

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        // After recreation the pager reuses the restored mileage form without calling getItem.
        if (fragment instanceof MileageFormFragment) page4Fragment = (MileageFormFragment) fragment;
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // This runs after the framework restores the view state, so a recreated activity restarts
        // at the first page rather than where the pager was.
        viewPager.setCurrentItem(0);
    }
}
