/*
 * Builds the About screen: it applies the saved theme before the activity is created, shows the
 * installed package's version, and gives each row of the layout a click action. The developer row
 * opens a browser, and the other rows hand off to separate listener classes that are given this
 * activity. One credits dialog is kept in a field, so showing it again replaces the old one and
 * onStop dismisses it.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

public class AboutActivity extends AppCompatActivity {

    /**
     * Text for the version label, e.g. versionName "1.2" with versionCode 7 gives "v1.2 (7)".
     */
    String versionText;

    /**
     * Null until showLibrariesDialog first runs; kept so a later call or onStop can dismiss the
     * dialog now on screen.
     */
    AlertDialog librariesDialog;
    SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate and setContentView so the views are inflated
        // with the saved theme.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        TrackerHelpers.applySavedTheme(prefs);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_about);

        setTitle("About");

        Toolbar toolbar = findViewById(R.id.top_toolbar);
        setSupportActionBar(toolbar);
        //noinspection ConstantConditions
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Looking up this app's own package normally succeeds; if it throws, the app name is shown
        // instead of a version.
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionText = "v" + pInfo.versionName + " (" + pInfo.versionCode + ")";
        } catch (PackageManager.NameNotFoundException e) {
            versionText = getString(R.string.app_name);
        }

        ((TextView) findViewById(R.id.version_number_text_view)).setText(versionText);

        // Sends an ACTION_VIEW intent, so whichever app handles web URLs opens the developer page.
        findViewById(R.id.developer_about_linear_layout).setOnClickListener(v -> {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://app-developer.example/"));
            startActivity(browserIntent);
        });

        findViewById(R.id.email_about_linear_layout).setOnClickListener(new EmailClickListener(AboutActivity.this));

        findViewById(R.id.privacy_about_linear_layout).setOnClickListener(
                new PrivacyClickListener(AboutActivity.this));

        findViewById(R.id.update_about_linear_layout).setOnClickListener(
                new UpdateClickListener(AboutActivity.this));

        findViewById(R.id.thanks_about_linear_layout).setOnClickListener(
                new ThanksClickListener(AboutActivity.this));
    }

    @Override
    protected void onStop() {
        // Dismissing here keeps the dialog from staying attached to a window that is no longer in
        // the foreground.
        if (librariesDialog != null) {
            librariesDialog.dismiss();
        }
        super.onStop();
    }

    /**
     * Dismisses any earlier dialog first, so only one credits dialog is shown at a time.
     */
    final void showLibrariesDialog() {
        if (librariesDialog != null) {
            librariesDialog.dismiss();
        }
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(AboutActivity.this);
        alertBuilder.setMessage("This app uses the following third-party libraries."
                + " I'd like to thank these creators for their generous open-source contributions:\n\n"
                + "MPAndroidChart by Paul Harmon\n\n"
                + "SwitchButton by devuser42\n\n"
                + "CustomActivityOnCrash by Elena Ortiz Ruiz\n\n"
                + "FilePicker by Arun Mehta\n\n"
                + "joda-time-android by Nathan Cole\n\n"
                + "SublimePicker by Rohan Desai\n\n"
                + "libphonenumber-android by Peter Volkov\n\n"
                + "PixelShot by Omar Haddad\n\n"
                + "SpeechRecognitionView by Ivan Petrov\n\n"
                + "CountryCodePicker by Ravi K. Patel");

        alertBuilder.setTitle("Special thanks");
        // The button's handling is passed to DismissClickListener, which is given this activity.
        alertBuilder.setPositiveButton("Dismiss", new DismissClickListener(AboutActivity.this));

        librariesDialog = alertBuilder.create();
        librariesDialog.show();
    }
}
