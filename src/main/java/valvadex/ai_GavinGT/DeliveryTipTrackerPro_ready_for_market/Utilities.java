package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import com.google.android.material.snackbar.Snackbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.BulletSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.data.TipContract;
import valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.data.TipDbHelper;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.location.places.ui.PlacePicker;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Currency;
import java.util.List;
import java.util.Locale;
import java.util.regex.MatchResult;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// This class contains static methods that are used throughout the app.
public class Utilities {

    private final static String LOG_TAG = "Utilities";

    /**
     * Show an alert dialog if the user is on a new version since the last time they used the app.
     */
    static void showUpdateNotesAlertDialogIfNeeded(SharedPreferences sharedPreferences,
                                                   Activity activity,
                                                   AlertDialog currentVisibleDialog) {

        // Check if the user has already been through this update.
        if (sharedPreferences.getBoolean("user-has-already-updated_2-6-19", false)) {
            return;
        } else {
            // Show the update notes.

            // Update the shared preference value.
            sharedPreferences.edit().putBoolean("user-has-already-updated_2-6-19", true).apply();
        }

        // Dismiss the currently visible dialog box, if applicable.
        if (currentVisibleDialog != null) {
            currentVisibleDialog.dismiss();
        }

        // Prepare the alert dialog builder.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        // Inflate the alert dialog layout.
        LayoutInflater inflater = LayoutInflater.from(activity);
        ScrollView rootLayout = activity.findViewById(R.id.text_only_alert_dialog_root_layout);
        // When a view with this id exists in the activity, inflate attaches the layout to it and
        // returns that view. When it does not, the new layout is returned unattached.
        View inflatedLayout = inflater
                .inflate(R.layout.text_only_alert_dialog_layout, rootLayout);

        // Find the message text view so it can be assigned text.
        TextView messageTextView = inflatedLayout.findViewById(R.id.message_text_view);

        // Set styled message text to go in the text view.
        SpannableString bulletPoint1 =
                new SpannableString("'Wages earned' feature added\n\n");
        // BulletSpan(15) sets a 15-pixel gap between the bullet and the text. The trailing blank
        // line in each string separates the bullets. The last one has no trailing newlines, so the
        // dialog ends without a blank line.
        bulletPoint1.setSpan(new BulletSpan(15), 0, bulletPoint1.length(), 0);

        SpannableString bulletPoint2 =
                new SpannableString("'Prepaid tip amount' feature added\n\n");
        bulletPoint2.setSpan(new BulletSpan(15), 0, bulletPoint2.length(), 0);

        SpannableString bulletPoint3 =
                new SpannableString("Order price and prepaid tip amount voice" +
                        " shortcuts added (see Help screen)\n\n");
        bulletPoint3.setSpan(new BulletSpan(15), 0, bulletPoint3.length(), 0);

        SpannableString bulletPoint4 =
                new SpannableString(
                        "After creating a backup, you can now instantly upload it to Google Drive" +
                                "\n\n");
        bulletPoint4.setSpan(new BulletSpan(15), 0, bulletPoint4.length(), 0);

        SpannableString bulletPoint5 =
                new SpannableString("'Adjust driving distance estimate' setting added");
        bulletPoint5.setSpan(new BulletSpan(15), 0, bulletPoint5.length(), 0);

        // The two literals are always equal, so all five bullet points are always shown.
        if ("pro".equals("pro")) {
            messageTextView
                    .setText(
                            TextUtils.concat(bulletPoint1, bulletPoint2,
                                    bulletPoint3, bulletPoint4, bulletPoint5));
        } else {
            messageTextView
                    .setText(
                            TextUtils.concat(bulletPoint2, bulletPoint3, bulletPoint5));
        }

        // Finish building the alert dialog box.
        builder.setTitle("Update notes");

        // Set up the dialog buttons.
        builder.setPositiveButton("Dismiss", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // User clicked the Dismiss button so dismiss the dialog box.
                dialog.dismiss();
            }
        });

        builder.setView(inflatedLayout);

        // Show the dialog to the user.
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    // Sets the status bar and menu bar (bottom nav bar) colors for Android 8.1 and up.
    public static void setStatusBarAndNavigationBarColors(Activity activity) {

        // Check if the Android SDK version running on the device is 8.1 (27) or later.
        if (Build.VERSION.SDK_INT > 26) {

            // Light status or navigation bar flags make their icons dark. They are removed in
            // night mode and added in day mode, based on whether the light status bar flag was
            // already set.
            View decorView = activity.getWindow().getDecorView();
            int systemUiVisibility = decorView.getSystemUiVisibility();
            // flags starts with the light status bar bit already added. Comparing it with the
            // original value shows whether that bit was set before.
            int flags = systemUiVisibility;
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;

            // Check whether the SYSTEM_UI_FLAG_LIGHT_STATUS_BAR flag is set already.
            boolean lightStatusBarAlreadyOn = (flags == systemUiVisibility);

            if ((activity.getResources().getConfiguration().uiMode
                    & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {

                // Night mode.
                // Make sure to turn light status bar off in night mode.
                flags = systemUiVisibility;
                if (lightStatusBarAlreadyOn) {
                    flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                    flags &= ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
                }
            } else {
                // Day mode.
                // Make sure to turn light status bar on in day mode.
                if (!lightStatusBarAlreadyOn) {
                    // Day mode keeps the added light status bar bit. The light navigation bar bit
                    // is added only if the status bar bit was off.
                    flags |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
                }
            }

            // Set the flags to adjust the colors of the icons in the status bar and
            // navigation bars.
            decorView.setSystemUiVisibility(flags);

            // Set status bar color.
            activity.getWindow()
                    .setStatusBarColor(
                            ContextCompat.getColor(activity, R.color.colorStatusBar));

            // Set navigation bar color.
            activity.getWindow()
                    .setNavigationBarColor(
                            ContextCompat.getColor(activity, R.color.colorBackground));
        }
    }

    public static void setDayNightTheme(SharedPreferences sharedPreferences) {

        // Fetch the day/night theme setting.
        String themeValue = sharedPreferences.getString("current-theme-chosen", "Light");

        // Set the day/night theme according to what the user chose.
        switch (themeValue) {

            case "Auto":
                AppCompatDelegate
                        .setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_AUTO);
                break;

            case "Light":
                AppCompatDelegate
                        .setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                break;

            // Any stored value other than "Auto" or "Light" selects night mode. A missing value
            // means "Light".
            default:
                AppCompatDelegate
                        .setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                break;
        }
    }

    // Returns whether a string contains a number.
    public static boolean isNumeric(String str) {
        try {
            // Double.parseDouble also accepts forms such as "1e3", "NaN", "Infinity" and
            // surrounding whitespace. A null string throws NullPointerException, which this method
            // does not catch.
            Double.parseDouble(str);
        } catch (NumberFormatException nfe) {
            return false;
        }
        return true;
    }

    // Returns true if the string is numeric and is equal to zero or greater.
    public static boolean isNonNegativeNumeric(String str) {
        try {
            double strAsDouble = Double.parseDouble(str);
            // Zero counts as positive here, and so does "-0".
            return !(strAsDouble < 0);
        } catch (NumberFormatException nfe) {
            return false;
        }
    }

    // Format an input Object or double to always have two decimal places like this: 0.25
    public static String formatWithTwoDecimalPlaces(double input) {
        // Locale.US fixes the decimal separator as '.', and the pattern has no grouping, so no
        // commas appear. DecimalFormat rounds half-even by default. Examples: 1234.5 gives
        // "1234.50" and 0.125 gives "0.12".
        DecimalFormat decimalFormatter =
                (DecimalFormat) DecimalFormat.getInstance(Locale.US);
        decimalFormatter.applyPattern("########0.00");
        return decimalFormatter.format(input);
    }

    public static String formatWithTwoDecimalPlaces(Object input) {
        DecimalFormat decimalFormatter =
                (DecimalFormat) DecimalFormat.getInstance(Locale.US);
        decimalFormatter.applyPattern("########0.00");
        // DecimalFormat.format(Object) accepts Number values only. Any other type throws
        // IllegalArgumentException.
        return decimalFormatter.format(input);
    }

    // Format an input double to always have one decimal place like this: 0.2
    public static String formatWithOneDecimalPlace(double input) {
        DecimalFormat decimalFormatter =
                (DecimalFormat) DecimalFormat.getInstance(Locale.US);
        decimalFormatter.applyPattern("########0.0");
        return decimalFormatter.format(input);
    }

    // Format an input double to always have no decimal places like this: 125
    static String formatWithNoDecimalPlaces(double input) {
        DecimalFormat decimalFormatter =
                (DecimalFormat) DecimalFormat.getInstance(Locale.US);
        decimalFormatter.applyPattern("########0");
        return decimalFormatter.format(input);
    }

    public static String getCurrencySymbol() {
        String currencySymbol = "";
        try {
            // Currency.getInstance throws IllegalArgumentException when the locale's country has
            // no currency or no country is set. That case falls back to "$".
            Currency currency = Currency.getInstance(Locale.getDefault());
            currencySymbol = currency.getSymbol();
            // "\w" removes letters, digits and underscores, leaving only symbol characters.
            // Example: "US$" becomes "$". A currency whose symbol is only letters yields an empty
            // string.
            currencySymbol = currencySymbol.replaceAll("\\w", "");
        } catch (IllegalArgumentException e) {
            // The device's default locale may not be a supported country, which throws
            // an exception.
            currencySymbol = "$";
        }
        return currencySymbol;
    }

    public static void showLogError(String logTag, Exception exception) {
        // Stack frames come out of Arrays.toString separated by commas. Replacing the commas puts
        // one frame on each line of the log entry.
        String message = exception.toString() + "\n" + Arrays.toString(exception.getStackTrace())
                .replace(",", "\n");
        Crashlytics.log(Log.ERROR, logTag, message);
        Crashlytics.logException(exception);
    }

    public static void makeToastAtLocation(View anchorViewOnScreen, Context context,
                                           String toastText, int duration) {

        // Show a toast at the anchor view's position on screen.
        int[] locationOnScreen = new int[2];
        anchorViewOnScreen.getLocationOnScreen(locationOnScreen);
        Toast t = Toast.makeText(context, toastText, duration);
        // The toast's top-left corner is placed at the anchor view's top-left corner on screen.
        t.setGravity(Gravity.TOP | Gravity.LEFT, locationOnScreen[0], locationOnScreen[1]);
        t.getView().setBackgroundResource(R.drawable.toast_background);
        TextView textView = t.getView().findViewById(android.R.id.message);
        if (textView != null) {
            textView.setTextColor(Color.WHITE);
            textView.setLineSpacing(0f, 1.1f);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        }
        t.show();
    }

    public static void makeToastAtBottomOfScreen(Context context,
                                                 String text,
                                                 int duration,
                                                 int gravity) {

        Toast t = Toast.makeText(context, text, duration);
        t.getView().setBackgroundResource(R.drawable.toast_background);
        TextView textView = t.getView().findViewById(android.R.id.message);
        if (textView != null) {
            textView.setTextColor(Color.WHITE);
            textView.setGravity(gravity);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            textView.setLineSpacing(0f, 1.1f);
        }
        t.show();
    }

    // Shows a snackbar message and asks the user to dismiss the message.
    public static void showGenericDismissableSnackbar(Activity activity, String snackbarText) {

        final Snackbar snackbar = Snackbar.make((CoordinatorLayout)
                        activity.findViewById(R.id.snackbar_coordinator_layout),
                snackbarText,
                7000);

        // The action is set before styling so that the action view found below is already in use.
        snackbar.setAction("DISMISS", new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                snackbar.dismiss();
            }
        });

        // Change text size and colors.
        View snackbarView = snackbar.getView();

        TextView actionView = snackbarView.findViewById(com.google.android.material.R.id.snackbar_action);
        actionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        actionView.setTextColor(activity.getResources()
                .getColor(R.color.colorSnackbarImportantText));

        snackbarView.setBackgroundColor(activity.getResources()
                .getColor(R.color.colorSnackbarBackground));

        TextView textView = snackbarView.findViewById(com.google.android.material.R.id.snackbar_text);

        textView.setMaxLines(5);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        textView.setTextColor(activity.getResources().getColor(R.color.colorSnackbarText));

        snackbar.show();

        // Vibrate for 100 milliseconds.
        Utilities.vibrateForSpecifiedTime(activity, 100);
    }

    public static void vibrateForSpecifiedTime(Context context, long millis) {

        // Vibrate the device for the given number of milliseconds.
        Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);

        if (v != null) {
            // VibrationEffect exists only from API 26. Older devices use the deprecated duration
            // overload.
            if (Build.VERSION.SDK_INT >= 26) {
                // Android 8.0 (26) and up.
                v.vibrate(VibrationEffect.createOneShot(millis, VibrationEffect.DEFAULT_AMPLITUDE));
            } else {
                // Older API levels.
                v.vibrate(millis);
            }
        }
    }

    // Vibrate lightly on keypress if the user has toggled this option.
    static void vibrateOnKeypress(Context context, SharedPreferences sharedPreferences) {
        // Keypress vibration is enabled by default and lasts 9 ms.
        if (sharedPreferences.getBoolean("vibrate-on-keypress-enabled", true)) {
            Utilities.vibrateForSpecifiedTime(context, 9);
        }
    }

    static void fadeIn(View targetView, int durationInMilli) {
        // The view may be hidden, so it needs to be shown before starting the animation.
        targetView.setAlpha(0f);
        targetView.setVisibility(View.VISIBLE);

        targetView.animate()
                .alpha(1f)
                .setDuration(durationInMilli)
                .setListener(null);
    }

    // Closes an alert dialog from the soft keyboard when the user presses the 'done' key
    public static void closeAlertDialogFromSoftKeyboard(EditText editText, AlertDialog dialog) {
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // This only clicks the positive button when it is visible and the action is
                // "done". The dialog must already have a positive button, otherwise getButton
                // returns null. Returning true consumes every editor action, including the ones
                // ignored here.
                if (dialog.getButton(AlertDialog.BUTTON_POSITIVE).getVisibility() == View.VISIBLE
                        && actionId == EditorInfo.IME_ACTION_DONE) {
                    dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                            .callOnClick();
                }
                return true;
            }
        });
    }

    // Displays a dialog box which informs the user that the feature they have accessed is only
    // available in the Pro version of the app.
    public static void showProOnlyFeatureAlertDialog(final Activity activity,
                                                     AlertDialog currentVisibleDialog) {

        // Dismiss the currently visible dialog box, if applicable.
        if (currentVisibleDialog != null) {
            currentVisibleDialog.dismiss();
        }

        // Prepare the alert dialog builder.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        // Inflate the alert dialog layout.
        LayoutInflater inflater = LayoutInflater.from(activity);
        ScrollView rootLayout = activity.findViewById(R.id.text_only_alert_dialog_root_layout);
        View inflatedLayout = inflater
                .inflate(R.layout.text_only_alert_dialog_layout, rootLayout);

        // Find the message text view so it can be assigned text.
        TextView messageTextView = inflatedLayout.findViewById(R.id.message_text_view);

        messageTextView.setText(
                "This feature is available only in the Pro version of Delivery Tip Tracker.");

        // Finish building the alert dialog box.
        builder.setTitle("Pro feature");

        // Set up the dialog buttons.
        builder.setPositiveButton("Dismiss", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // User clicked the Dismiss button, so dismiss the dialog box.
                dialog.dismiss();
            }
        });

        builder.setNeutralButton("Get Pro", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {

                // User clicked the 'Get Pro' button, so open the Pro version's store listing.
                try {
                    // The store app's market URI is tried first. If no app handles it, the web
                    // listing is opened instead.
                    activity.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse(
                                    "market://details?id=valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market")));

                } catch (ActivityNotFoundException anfe) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse(
                                    "https://play.google.com/store/apps/details?id=valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market")));
                }
                // Dismiss the dialog box.
                dialog.dismiss();
            }
        });

        builder.setView(inflatedLayout);

        // Show the dialog to the user.
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    public static void openPlacePicker(Activity activity,
                                       LatLng centerLatLngPoint,
                                       LatLngBounds areaToFocus,
                                       int relatedOrderNumber) {

        try {
            PlacePicker.IntentBuilder pb = new PlacePicker.IntentBuilder();

            if (areaToFocus != null) {
                // Set the bounds (southwest and northeast lat/long point) for the map area
                // that will be displayed to the user.
                pb.setLatLngBounds(areaToFocus);

            } else if (centerLatLngPoint != null) {
                // Use a radius of 170 meters as the bounds
                LatLng southWest = computeOffset(centerLatLngPoint, 170, 225);
                LatLng northEast = computeOffset(centerLatLngPoint, 170, 45);

                LatLngBounds latLngBounds = new LatLngBounds(
                        southWest, northEast
                );

                pb.setLatLngBounds(latLngBounds);
            }

            Intent intent = pb.build(activity);
            intent.putExtra("upcomingOrderNumber", relatedOrderNumber);
            // Request code 1433 is what the result handler must match. The order number travels as
            // the "upcomingOrderNumber" extra.
            activity.startActivityForResult(intent, 1433);

        } catch (GooglePlayServicesRepairableException e) {
            GoogleApiAvailability.getInstance()
                    .getErrorDialog(activity, e.getConnectionStatusCode(), 1).show();

        } catch (GooglePlayServicesNotAvailableException e) {
            Utilities.makeToastAtBottomOfScreen(activity, "Google Play Services is not " +
                    "available", Toast.LENGTH_LONG, Gravity.LEFT);
        }
    }

    // Launches driving directions in Google Maps or Waze.
    static void startNavigation(Activity activity,
                                SharedPreferences sharedPreferences,
                                int addressNumber,
                                boolean navigatingFromCurrentOrderScreen) {

        String destinationAddress;

        // Fetch the address text to navigate to.
        if (navigatingFromCurrentOrderScreen) {
            // Row id 1 is assumed when no store has been recorded.
            long currentlyDisplayedStoreRowId =
                    sharedPreferences.getLong("current-store-row-id", 1);

            destinationAddress =
                    fetchCurrentStoreAddressText(activity, currentlyDisplayedStoreRowId);

            if (destinationAddress == null) {
                Utilities.makeToastAtBottomOfScreen(activity,
                        "There was a problem retrieving the store address. This should never " +
                                "happen, so let me know about it at support@developer.example.",
                        Toast.LENGTH_LONG, Gravity.LEFT);

                return;
            }

        } else {
            destinationAddress =
                    sharedPreferences.getString("user-selected-address" + addressNumber,
                            "not used");
        }

        try {
            // UTF-8 is always available in Java, so this never falls into the catch. Spaces in the
            // address become '+'.
            destinationAddress = URLEncoder.encode(destinationAddress, "UTF-8");
        } catch (UnsupportedEncodingException exception) {
            // Log the error.
            Utilities.showLogError(LOG_TAG, exception);
        }

        boolean mapsIsTheCurrentNavApp = sharedPreferences
                .getBoolean("navigate-using-google-maps", true);

        if (mapsIsTheCurrentNavApp) {
            // navigate using google maps
            String navUrl = "https://www.google.com/maps/dir/?api=1&dir_action=navigate" +
                    "&destination=" + destinationAddress + "&travelmode=driving";

            // Navigate.
            Intent navIntent = new Intent(Intent.ACTION_VIEW);
            navIntent.setData(Uri.parse(navUrl));
            activity.startActivity(navIntent);

        } else {
            // navigate using waze
            try {
                // If no app can open the Waze link, the store listing for Waze is opened instead.
                String navUrl = "https://www.waze.com/ul?q=" + destinationAddress + "&navigate=yes";

                // Navigate.
                Intent navIntent = new Intent(Intent.ACTION_VIEW);
                navIntent.setData(Uri.parse(navUrl));
                activity.startActivity(navIntent);

            } catch (ActivityNotFoundException anfe) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse(
                                "market://details?id=com.waze")));
            }
        }
    }

    private static String fetchCurrentStoreAddressText(Context context,
                                                       long currentlyDisplayedStoreRowId) {

        TipDbHelper dbHelper = new TipDbHelper(context);
        SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();
        // The row id is a long, so concatenating it cannot break the SQL.
        String query = "SELECT storeAddressText FROM store_address WHERE _id="
                + currentlyDisplayedStoreRowId;

        try (Cursor cursor = sqLiteDatabase.rawQuery(query, null)) {
            // Returns null when no row has this id. startNavigation treats that as a retrieval
            // failure.
            if (cursor != null && cursor.getCount() != 0) {
                cursor.moveToFirst();
                String storeAddressTextColumnName = "storeAddressText";
                int storeAddressTextIndex = cursor.getColumnIndex(storeAddressTextColumnName);
                return cursor.getString(storeAddressTextIndex);
            } else {
                return null;
            }
        } finally {
            dbHelper.close();
        }
    }

    /**
     * Returns the location 'distance' meters away from 'origin' at bearing 'bearing' degrees
     * clockwise from north (ie; 0 degrees = north, 90 degrees = east, etc...)
     */
    static LatLng computeOffset(LatLng origin, double distance, double bearing) {
        // Earth's radius in meters
        double radius = 6371009;
        // Angular distance
        double delta = distance / radius;

        // direction in radians
        double theta = Math.toRadians(bearing);

        double lat1 = Math.toRadians(origin.latitude);
        double lon1 = Math.toRadians(origin.longitude);

        // This is the spherical destination-point formula on a sphere of radius 6371009 m.
        // Example: 170 m gives an angular distance of 170 / 6371009 ≈ 2.67e-5 rad, about 0.00153°.
        // At a bearing of 45° that is roughly 120 m north and 120 m east of the origin.
        double lat2 = Math.asin(Math.sin(lat1) * Math.cos(delta) +
                Math.cos(lat1) * Math.sin(delta) * Math.cos(theta));

        // The result is not wrapped to ±180°, so an origin near the antimeridian can yield a
        // longitude slightly outside that range.
        double lon2 = lon1 + Math.atan2(Math.sin(theta) * Math.sin(delta) * Math.cos(lat1),
                Math.cos(delta) - Math.sin(lat1) * Math.sin(lat2));

        lat2 = Math.toDegrees(lat2);
        lon2 = Math.toDegrees(lon2);

        return new LatLng(lat2, lon2);
    }

    // Returns whether the device has internet connectivity.
    public static boolean deviceHasInternetConnection(Context context) {

        ConnectivityManager cm =
                (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            // A network that is still connecting counts as connected.
            return (activeNetwork != null && activeNetwork.isConnectedOrConnecting());
        } else {
            return false;
        }
    }

    // Converts density-independent pixels to pixels.
    public static int dpToPx(int dp) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        // This uses the system display density and truncates the result. Example: at density
        // 2.625, 15 dp gives 39.375, which becomes 39 px.
        return (int) (dp * density);
    }

    // Converts pixels to density-independent pixels.
    public static int pxToDp(int px, Context context) {
        // This scales by physical horizontal dpi over 160 rather than by the logical density, and
        // rounds the result. Example: at xdpi 320, 30 px gives 15 dp.
        float scale = context.getResources().getDisplayMetrics().xdpi / 160.0f;
        return Math.round(px / scale);
    }

    // Checks whether this app has been granted the location runtime permission by the system.
    public static boolean hasLocationRuntimePermission(Context context) {
        // Only fine location is checked. Holding coarse location alone returns false.
        return ActivityCompat
                .checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }

    static Location createLocationFromLatLng(double latitude, double longitude) {

        Location location = new Location("");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        return location;
    }

    static String fetchDrivingDistanceDataFromGoogle(String googleDistanceMatrixUrlString) {

        // Create the URL object.
        URL url = createUrl(googleDistanceMatrixUrlString);

        // Perform HTTP request to the URL and receive a JSON response back.
        String jsonResponse = null;
        try {
            // makeHttpRequest handles its own request errors, so the only IOException reaching
            // here comes from closing the stream. In that case jsonResponse stays null, and the
            // parser reports an empty response.
            jsonResponse = makeHttpRequest(url);
        } catch (IOException e) {
            Log.e(LOG_TAG, "Error closing input stream", e);
        }

        // Extract data from the raw JSON response and return it to the calling method.
        return extractDrivingDistanceFromJSON(jsonResponse);
    }

    /**
     * Returns new URL object from the given string URL.
     */
    private static URL createUrl(String stringUrl) {
        URL url;
        try {
            url = new URL(stringUrl);
        } catch (MalformedURLException exception) {
            Log.e(LOG_TAG, "Error with creating URL ", exception);
            return null;
        }
        return url;
    }

    /**
     * Returns a new String containing the raw JSON response from Google.
     */
    private static String makeHttpRequest(URL url) throws IOException {

        String jsonResponse = "";

        // If the URL is null, then return early.
        if (url == null) {
            return jsonResponse;
        }

        HttpURLConnection urlConnection = null;
        InputStream inputStream = null;
        try {
            urlConnection = (HttpURLConnection) url.openConnection();
            // Reads time out after 10 s and connections after 15 s. Both timeouts raise
            // IOException and take the no-connection path.
            urlConnection.setReadTimeout(10000 /* milliseconds */);
            urlConnection.setConnectTimeout(15000 /* milliseconds */);
            urlConnection.setRequestMethod("GET");
            urlConnection.connect();

            // If the request was successful (response code 200),
            // then read the input stream and parse the response.
            if (urlConnection.getResponseCode() == 200) {
                inputStream = urlConnection.getInputStream();
                jsonResponse = readFromStream(inputStream);
            } else {
                Log.e(LOG_TAG, "Error response code: " + urlConnection.getResponseCode());
            }
        } catch (IOException e) {
            // Any connection or read failure, including a timeout, is turned into a marker string
            // instead of being thrown. That text is not valid JSON, so
            // extractDrivingDistanceFromJSON reaches its JSONException handler, finds the marker
            // and reports a missing connection.
            jsonResponse = "errors: NO_INTERNET_CONNECTION";
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
            if (inputStream != null) {
                // Closing the input stream can throw an IOException, which is passed on to the caller.
                inputStream.close();
            }
        }
        return jsonResponse;
    }

    /**
     * Returns the Json response string by reading bytes from the input stream.
     */
    private static String readFromStream(InputStream inputStream) throws IOException {
        StringBuilder output = new StringBuilder();

        if (inputStream != null) {
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream,
                    Charset.forName("UTF-8"));

            BufferedReader reader = new BufferedReader(inputStreamReader);

            // readLine drops line breaks, which the JSON parser does not need.
            String line = reader.readLine();

            while (line != null) {
                output.append(line);
                line = reader.readLine();
            }
        }
        return output.toString();
    }

    // Extracts the relevant driving distance data from supplied JSON and returns it as a String.
    private static String extractDrivingDistanceFromJSON(String drivingDistanceJSON) {

        // If the JSON string is empty or null, then return early, returning an error message.
        if (TextUtils.isEmpty(drivingDistanceJSON)) {
            return "error: empty JSON response while parsing distance matrix results";
        }

        try {
            JSONObject baseJsonResponse = new JSONObject(drivingDistanceJSON);

            String rootStatus = baseJsonResponse.optString("status");

            // Check if the distance matrix returned any root errors.
            if (!rootStatus.equals("OK")) {
                // Every failure is returned as a string beginning with "error:" rather than
                // thrown. On success the result holds only digits and a dot, so callers can tell
                // the two apart by that prefix.
                return
                        "error: " +
                                "(root error while parsing distance matrix results) " + rootStatus;
            }

            // Rows
            JSONArray rowsArray = baseJsonResponse.optJSONArray("rows");

            // Check that the distance matrix has a row to store the data.
            if (rowsArray.length() == 0) {
                return "error: distance matrix result contains zero rows";
            }

            // Sum the driving distance in meters.
            double distance = 0;

            // Row i is paired only with element i, meaning origin i to destination i. Each row's
            // elements array must therefore have at least i + 1 entries, and the request must list
            // origins and destinations in matching order.
            for (int i = 0; i < rowsArray.length(); i++) {
                JSONObject rowsObject = (JSONObject) rowsArray.get(i);

                // Take the element with the same index as the row (origin i to destination i).
                JSONObject elementsObject = (JSONObject) rowsObject.optJSONArray("elements")
                        .get(i);

                String elementsStatus = elementsObject.optString("status");

                // Check if the distance matrix returned status error on an elements object.
                if (!elementsStatus.equals("OK")) {
                    return
                            "error: " +
                                    "(element error while parsing distance matrix results) "
                                    + elementsStatus;
                }

                // Distance
                JSONObject distanceObject = elementsObject.optJSONObject("distance");

                String stringDistance = distanceObject.optString("value");

                // Remove commas if present.
                String finalDistance = stringDistance.replace(",", "");

                // Check the distance is a number.
                if (!isNumeric(finalDistance)) {
                    return
                            "error: driving distance value is not a number. " +
                                    "Result in meters: " + distance;
                }

                // Convert the distance to double and add to current 'distance'.
                distance += Double.parseDouble(finalDistance);
            }

            // Convert to miles.
            distance = distance * .000621371;

            // Check if the driving distance formatting would return '0.00' which can cause a
            // divide by zero crash.
            if (distance < 0.01) {
                distance = 0.01;
            }

            String finalResult = Utilities.formatWithTwoDecimalPlaces(distance);

            // Also remove any commas that may be present.
            finalResult = finalResult.replace(",", "");

            return finalResult;

        } catch (JSONException e) {

            // Return No internet connection string
            if (drivingDistanceJSON.contains("NO_INTERNET_CONNECTION")) {
                return "error: NO_INTERNET_CONNECTION while fetching distance matrix results";
            }

            // Return an error message, if applicable.
            return "error: JSONException while parsing distance matrix results";
        }
    }

    // Estimates the driving distance in miles between each pair of locations along a street grid.
    static String calculateDrivingDistanceLocally(List<Location> currentLocations,
                                                  List<Location> destinationLocations,
                                                  SharedPreferences sharedPreferences) {

        double finalResult = 0;

        // The two lists are read by the same index, so destinationLocations needs at least as many
        // entries as currentLocations. Each pair is measured as two legs, first along the latitude
        // difference and then along the longitude difference, as on a street grid.
        for (int i = 0; i < currentLocations.size(); i++) {

            // From: current location.
            // Going to: underneath via latitude then underneath via longitude.

            // Create the location that would be directly underneath the destination
            // location (ie; destination latitude and current longitude).
            Location underneathDestinationLatitude = new Location("");
            underneathDestinationLatitude.setLatitude(destinationLocations.get(i).getLatitude());
            underneathDestinationLatitude.setLongitude(currentLocations.get(i).getLongitude());

            double distanceToUnderneathDestinationLatitude = currentLocations.get(i)
                    .distanceTo(underneathDestinationLatitude);

            // Create the location that would be directly underneath the destination
            // location (ie; current latitude and destination longitude).
            Location underneathDestinationLongitude = new Location("");
            underneathDestinationLongitude.setLatitude(currentLocations.get(i).getLatitude());
            underneathDestinationLongitude.setLongitude(destinationLocations.get(i).getLongitude());

            double distanceToUnderneathDestinationLongitude = currentLocations.get(i)
                    .distanceTo(underneathDestinationLongitude);

            // Scale the grid distance by the user-adjustable fudge factor to approximate the
            // actual driving distance.
            double defaultFudgeFactor = 1.09;
            // The preference is stored as a string and parsed once per pair. A non-numeric value
            // throws NumberFormatException.
            double fudgeFactor = Double.parseDouble(sharedPreferences
                    .getString("fudge-factor", String.valueOf(defaultFudgeFactor)));

            distanceToUnderneathDestinationLatitude =
                    distanceToUnderneathDestinationLatitude * 0.000621371 * fudgeFactor;

            distanceToUnderneathDestinationLongitude =
                    distanceToUnderneathDestinationLongitude * 0.000621371 * fudgeFactor;

            // Example: 1000 m north + 500 m east = 1500 m. Multiplying by 0.000621371 gives about
            // 0.932 miles, and by the 1.09 factor about 1.016, which formats as "1.02".
            finalResult += distanceToUnderneathDestinationLatitude +
                    distanceToUnderneathDestinationLongitude;

        }

        // Check if the driving distance formatting would return '0.00' which can cause a
        // divide by zero crash.
        if (finalResult < 0.1) {
            finalResult = 0.1;
        }
        String result = Utilities.formatWithTwoDecimalPlaces(finalResult)
                .replace(",", "");

        return result;
    }

    // Takes as an input a street address, such as "20892 west Lemon Way" and replaces
    // any occurrences like 'west', 'street', 'avenue' with a shorter version.  (ie; 20892 w Lemon way)
    static String shortenAddressResult(String longAddressString) {

        // If the string is empty for some reason, return early.
        if (longAddressString.equals("")) {
            return longAddressString;
        }

        String lowerCaseAddressString = longAddressString.toLowerCase();

        List listOfLists = new ArrayList();
        listOfLists.add(new ArrayList(Arrays.asList("street", "st")));
        listOfLists.add(new ArrayList(Arrays.asList("road", "rd")));
        listOfLists.add(new ArrayList(Arrays.asList("boulevard", "blvd")));
        listOfLists.add(new ArrayList(Arrays.asList("avenue", "ave")));
        listOfLists.add(new ArrayList(Arrays.asList("place", "pl")));
        listOfLists.add(new ArrayList(Arrays.asList("lane", "ln")));
        listOfLists.add(new ArrayList(Arrays.asList("circle", "cir")));
        listOfLists.add(new ArrayList(Arrays.asList("court", "ct")));
        listOfLists.add(new ArrayList(Arrays.asList("parkway", "pkwy")));
        listOfLists.add(new ArrayList(Arrays.asList("plaza", "plz")));
        listOfLists.add(new ArrayList(Arrays.asList("square", "sq")));
        listOfLists.add(new ArrayList(Arrays.asList("drive", "dr")));

        listOfLists.add(new ArrayList(Arrays.asList("expressway", "expr")));
        listOfLists.add(new ArrayList(Arrays.asList("freeway", "frwy")));
        listOfLists.add(new ArrayList(Arrays.asList("junction", "jct")));
        listOfLists.add(new ArrayList(Arrays.asList("mount", "mnt")));
        listOfLists.add(new ArrayList(Arrays.asList("mountain", "mtn")));
        listOfLists.add(new ArrayList(Arrays.asList("orchard", "orch")));
        listOfLists.add(new ArrayList(Arrays.asList("point", "pt")));
        listOfLists.add(new ArrayList(Arrays.asList("points", "pts")));
        listOfLists.add(new ArrayList(Arrays.asList("roads", "rds")));
        listOfLists.add(new ArrayList(Arrays.asList("summit", "smt")));
        listOfLists.add(new ArrayList(Arrays.asList("turnpike", "trnpk")));

        // Check to see if the address string ends with any of the words in the list.
        for (int i = 0; i < listOfLists.size(); i++) {

            // Only the first list entry that the address ends with is applied. A word that is a
            // suffix of a later entry's word must come first. String.replace swaps every
            // occurrence of that word in the address, not only the trailing one.
            if (lowerCaseAddressString.endsWith((String) ((ArrayList) listOfLists.get(i)).get(0))) {

                // If any of the above words are found, replace them with the assigned shorter
                // version stored at index 1 of the array (ie; 'st' or 'rd')
                lowerCaseAddressString = lowerCaseAddressString.replace(
                        (CharSequence) ((ArrayList) listOfLists.get(i)).get(0),
                        (CharSequence) ((ArrayList) listOfLists.get(i)).get(1));

                // Break on the first replacement made.
                break;
            }
        }

        // Next, search for occurrences of the directions (north, south, east,
        // west, northeast, northwest, southwest, southeast) and replace any
        // occurrences with their shortened version (n, s, e, w, ne, nw, sw, se).
        // Place spaces around the direction so it isn't replacing other random words that contain
        // 'n', 's', etc...

        // Replace any occurrence of 'north' with 'n'
        lowerCaseAddressString = lowerCaseAddressString.replace(" north ", " n ");

        // Replace any occurrence of 'south' with 's'
        lowerCaseAddressString = lowerCaseAddressString.replace(" south ", " s ");

        // Replace any occurrence of 'east' with 'e'
        lowerCaseAddressString = lowerCaseAddressString.replace(" east ", " e ");

        // Replace any occurrence of 'west' with 'w'
        lowerCaseAddressString = lowerCaseAddressString.replace(" west ", " w ");

        // Replace any occurrence of 'northeast' with 'ne'
        lowerCaseAddressString = lowerCaseAddressString.replace(" northeast ", " ne ");

        // Replace any occurrence of 'northwest' with 'nw'
        lowerCaseAddressString = lowerCaseAddressString.replace(" northwest ", " nw ");

        // Replace any occurrence of 'southwest' with 'sw'
        lowerCaseAddressString = lowerCaseAddressString.replace(" southwest ", " sw ");

        // Replace any occurrence of 'southeast' with 'se'
        lowerCaseAddressString = lowerCaseAddressString.replace(" southeast ", " se ");

        String finalAddressString = lowerCaseAddressString.trim();

        // Return the string with the first letter of each word capitalized like this: '24235 W Peach View Ln'.
        return capitalizeFirstLetterOfEachWord(finalAddressString);
    }

    // Corrects common minor voice recognition mistakes.
    // For example, 'too' will instead be recognized as '2'.
    static String improveVoiceResult(String voiceRecognitionString) {

        String lowerCaseAddressString = voiceRecognitionString.toLowerCase();

        String originalAddressString = lowerCaseAddressString.replaceAll("\\|", "");

        // Replace misheard words with the appropriate number that the app will recognize.
        String finalAddressString = originalAddressString
                .replaceAll("\\btoo\\b", "2")
                .replaceAll("\\bto\\b", "2")
                .replaceAll("\\bsex\\b", "6")
                .replaceAll("\\bor\\b", "4")
                .replaceAll("\\bsick\\b", "6")
                .replaceAll("\\btext\\b", "6")
                .replaceAll("\\bfor\\b", "4");

        // Handle the common misinterpretations of 'price equals' followed by a number.
        Pattern priceEqualsPattern = Pattern.compile("(?:\\btricycle\\b|\\bbicycle\\b|\\bcrazy equals\\b|\\bprice equal\\b) +(\\d+)");
        // The patterns run on the lowercased text before the word replacements. This way a "to" or
        // "for" in the input cannot spoil the match. "price equals 25" does not match, because
        // "equal" is followed by "s" with no word boundary. Such input instead passes the
        // startsWith check below.
        Matcher priceEqualsMatcher = priceEqualsPattern.matcher(lowerCaseAddressString);
        if (priceEqualsMatcher.find()) {
            MatchResult matchResult = priceEqualsMatcher.toMatchResult();

            // Example results returned will be 'tricycle 25' corrected to 'price equals 25'.
            return "price equals " + matchResult.group(1);
        }

        // Check that the final string is now an actual number.
        if (isNumeric(finalAddressString) || finalAddressString.startsWith("price equals")) {
            // A corrected result is returned lowercased and with pipes removed. When nothing is
            // recognized, the caller gets the input back unchanged, with its original case and
            // pipes.
            return finalAddressString;
        } else {
            // Handle the common misinterpretations of 'tip amount equal(s)'.
            Pattern tipAmountPattern = Pattern.compile("(?:\\btip amount equal\\b) +(\\d+)");
            Matcher tipAmountMatcher = tipAmountPattern.matcher(lowerCaseAddressString);
            if (tipAmountMatcher.find()) {
                MatchResult matchResult = tipAmountMatcher.toMatchResult();

                // Example results returned will be 'tip amount equal 5' corrected to 'tip amount equals 5'.
                return "tip amount equals " + matchResult.group(1);
            }
        }

        // Check again that the final string is now an actual number.
        if (isNumeric(finalAddressString) || finalAddressString.startsWith("tip amount equals")) {
            return finalAddressString;
        }

        // If no corrections were made, return the string as originally received.
        return voiceRecognitionString;
    }

    // Takes as an input a string such as 'louie s burgers' and returns 'Louie S Burgers'
    public static String capitalizeFirstLetterOfEachWord(String originalString) {

        // Split up the string into an array of words.
        String[] stringArray = originalString.trim().split("\\s+");

        // Make the first character of each word in the string uppercase.
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < stringArray.length; i++) {
            String word = stringArray[i];
            builder.append(Character.toUpperCase(word.charAt(0)));
            builder.append(word.substring(1));
            if (i < stringArray.length - 1) {
                builder.append(' ');
            }
        }
        return builder.toString();
    }

    static void updateMostRecentAddressInCustomerEntryRow(Context context,
                                                          long incomingOrderTimestamp,
                                                          long orderCustomerEntryRowId,
                                                          String addressToSave,
                                                          String addressUnitNumberToSave) {

        String[] reverseChronologicalProjection = {
                "mostRecentOrderTimestamp"
        };
        String selectionClause = "_id=?";
        String[] selectionArgs = {"" + orderCustomerEntryRowId};
        // The LIMIT is carried inside the sort-order string. It only takes effect if the provider
        // places the sort order at the end of its SQL.
        String sortOrder = "_id ASC LIMIT 1";
        boolean mostRecentAddressNeedsUpdating = true;

        try (Cursor cursor = context.getContentResolver().query(
                TipContract.CustomerEntry.CONTENT_URI,   // The content URI of the customers table
                reverseChronologicalProjection,          // The most recent order for this customer
                selectionClause,
                selectionArgs,
                sortOrder)) {

            // Firstly, check that the incoming order for the customer is the most recent
            // order this customer has placed and only update the customer address
            // if so.
            if (cursor != null) {
                if (cursor.moveToFirst()) {

                    int mostRecentOrderTimestampColumnIndex = cursor.getColumnIndex(
                            "mostRecentOrderTimestamp"
                    );
                    long mostRecentOrderTimestampForThisCustomer = cursor
                            .getLong(mostRecentOrderTimestampColumnIndex);

                    // The customer has an order that is more recent than this one,
                    // so don't make any address updates in their table row.
                    if (mostRecentOrderTimestampForThisCustomer > incomingOrderTimestamp) {
                        mostRecentAddressNeedsUpdating = false;
                    }
                }
            }
        }

        if (mostRecentAddressNeedsUpdating) {

            // Update the customer's most recent address and order timestamp.
            ContentValues contentValues = new ContentValues();

            // The placeholder prompt text is never saved as an address. The order timestamp is
            // still updated in that case.
            if (!addressToSave.equals(context.getString(R.string.enter_address_default_text))) {
                contentValues.put("mostRecentAddress",
                        addressToSave);
                contentValues.put("mostRecentAddressUnitNumber",
                        addressUnitNumberToSave);
            }
            contentValues.put("mostRecentOrderTimestamp",
                    incomingOrderTimestamp);

            context.getContentResolver().update(ContentUris.withAppendedId(TipContract
                            .CustomerEntry.CONTENT_URI,
                    orderCustomerEntryRowId), contentValues, null, null);
        }
    }

    /**
     * Copy a file from the source to the destination
     */
    public static boolean copyFile(File source, File destination, boolean isMove) throws IOException {
        // The source is opened first, so if it cannot be opened an exception is thrown before the
        // destination is created or truncated. Opening the destination truncates any existing
        // file.
        FileInputStream inputStream = new FileInputStream(source);
        FileOutputStream outputStream;
        try {
            outputStream = new FileOutputStream(destination);
        } catch (IOException e) {
            inputStream.close();
            throw e;
        }
        FileChannel in = null;
        FileChannel out = null;
        boolean success = true;

        try {
            in = inputStream.getChannel();
            out = outputStream.getChannel();
            in.transferTo(0, in.size(), out);
        } catch (Exception e) {
            // A failure during the transfer returns false instead of throwing. Failures while
            // opening the files propagate as IOException.
            success = false;
        } finally {
            // The nested finally closes the output channel even if closing the input channel
            // throws.
            try {
                if (in != null) {
                    in.close();
                }
            } finally {
                if (out != null) {
                    out.close();
                }
            }
            if (isMove && success) {
                source.delete();
            }
        }
        return success;
    }

    // Creates a row to insert into the 'ShiftMetadataEntry' table based on the provided order table.
    static ContentValues calculateShiftMetadataEntryData(Context context,
                                                         SharedPreferences sharedPreferences,
                                                         Uri desiredTable,
                                                         long shiftRowID) {

        // Default to the current time.
        long firstOrderTimestamp = System.currentTimeMillis();
        long lastOrderTimestamp = 0;

        // Declare variables that will hold the tip and mileage earnings.
        double tipsEarned = 0;
        double mileageEarned = 0;

        int orderCount = 0;
        double milesDriven = 0;
        double earningsWithValidMilesDriven = 0;
        int orderCountWithValidMilesDriven = 0;
        double tipsEarnedOnCredit = 0;
        double tipsEarnedOnCash = 0;
        double adjustmentsTotal;
        double wagesEarned = 0;
        int shiftOrderCount = 1;
        double odometerMilesDriven = 0;
        String[] mileageOptionsArray = new String[0];

        // If working with the current shift's order table, the values can be
        // fetched directly from shared preferences.
        if (desiredTable.equals(TipContract.OrderEntry.CONTENT_URI)) {

            adjustmentsTotal =
                    Double.parseDouble(sharedPreferences
                            .getString("current-earnings-adjustments-value", "0"));

            wagesEarned =
                    Double.parseDouble(sharedPreferences.getString("shift-wages-earned", "0"));

            shiftOrderCount = sharedPreferences
                    .getInt("order-count-at-shift-end", 1);

            odometerMilesDriven = Double.parseDouble(sharedPreferences
                    .getString("ending-odometer-reading", "0")) -
                    Double.parseDouble(sharedPreferences
                            .getString("starting-odometer-reading", "0"));

            mileageOptionsArray = sharedPreferences
                    .getString("mileage-option-data", "configure_later").split(",");

            // Otherwise, the shift metadata needs to be fetched from the shift metadata table.
        } else {

            // Fetch the sum of all the adjustment transactions for this shift.
            adjustmentsTotal = calculateNewTransactionTotalForGivenShift(
                    context,
                    TipContract.AdjustmentHistoryEntry.CONTENT_URI,
                    shiftRowID,
                    0);

            String[] metaProjection = {
                    "startOdometerReading",
                    "endOdometerReading",
                    "mileageOptionData",
                    "orderCount",
                    "wagesEarned"
            };
            String whereClause = "_id=" + shiftRowID;
            try (Cursor cursor = context.getContentResolver().query(
                    TipContract.ShiftMetadataEntry.CONTENT_URI,       // The content URI
                    metaProjection,                                   // Columns to select
                    whereClause,                                      // Columns to search
                    null,                                             // Values for columns
                    null)) {

                if (cursor != null && cursor.moveToFirst()) {
                    // Grab data from the cursor to put into a new row later.
                    int orderCountColumnIndex = cursor.getColumnIndex("orderCount");

                    shiftOrderCount = cursor.getInt(orderCountColumnIndex);

                    double endingOdometerReading = cursor.getDouble(cursor.getColumnIndex(
                            "endOdometerReading"));
                    double startingOdometerReading = cursor.getDouble(cursor.getColumnIndex(
                            "startOdometerReading"));

                    odometerMilesDriven = endingOdometerReading - startingOdometerReading;

                    mileageOptionsArray = cursor.getString(cursor.getColumnIndex(
                            "mileageOptionData")).split(",");

                    int wagesEarnedColumnIndex =
                            cursor.getColumnIndex("wagesEarned");

                    wagesEarned = cursor.getDouble(wagesEarnedColumnIndex);
                }
            }
        }

        // If the user is paid mileage based on odometer readings, distribute the mileage
        // compensation evenly among the orders of the shift.
        if (mileageOptionsArray[0].equals("use_odometer_readings")) {

            // With odometer-based mileage, the pay is spread evenly over the shift's orders and
            // written into every order row's "mileage" column. This happens before the aggregation
            // query below, so the sums read the new values. Example: (120.0 − 100.0) miles × rate
            // 0.5 / 4 orders gives 2.5 per order.
            double distributedMileageCompensationPerOrder =
                    odometerMilesDriven * Double.parseDouble(mileageOptionsArray[1])
                            / shiftOrderCount;

            ContentValues values = new ContentValues();
            values.put("mileage",
                    distributedMileageCompensationPerOrder);

            ContentResolver resolver = context.getContentResolver();

            // A null selection updates every row of the current order table. Only the history
            // table is narrowed to this shift's rows.
            String shiftSelection = null;

            // If the current table being worked with is the order history table, the selection
            // clause needs to include the 'shiftID'.
            if (desiredTable.equals(TipContract.OrderHistoryEntry.CONTENT_URI)) {
                shiftSelection = "shiftID=" + String.valueOf(shiftRowID);
            }
            resolver.update(
                    desiredTable,
                    values,
                    shiftSelection,
                    null);
        }

        // Turn the per-order data into aggregated values.
        ContentValues values = new ContentValues();

        String mSelectionClause = null;

        // If the current table being worked with is the order history table, the selection
        // clause needs to include the 'shiftID'.
        if (desiredTable.equals(TipContract.OrderHistoryEntry.CONTENT_URI)) {
            mSelectionClause = "shiftID=?";
        }

        String[] calculationProjection = {
                "timestamp",
                "tipAmount",
                "mileage",
                "milesDriven",
                "tipPaymentType"
        };

        String[] mSelectionArgs;

        if (desiredTable.equals(TipContract.OrderHistoryEntry.CONTENT_URI)) {
            mSelectionArgs = new String[]{String.valueOf(shiftRowID)};
        } else {
            mSelectionArgs = null;
        }

        final String sortOrder = "timestamp ASC";

        // Perform a query on the order table so that each piece of order data
        // can be extracted and used in the sum() calculations below.
        try (Cursor cursor = context.getContentResolver().query(
                desiredTable,                 // The content URI of the order table
                calculationProjection,        // The order columns to return
                mSelectionClause,             // Selection criteria
                mSelectionArgs,               // Right operands for columns
                sortOrder)) {

            // Iterate through each row and extract the values as they are needed below.
            while (cursor != null && cursor.moveToNext()) {

                // If this is the first order, pick up its timestamp.
                if (cursor.isFirst()) {
                    int orderTimestampColumnIndex = cursor
                            .getColumnIndex("timestamp");
                    firstOrderTimestamp = cursor.getLong(orderTimestampColumnIndex);
                }

                // If this is the last order, pick up its timestamp.
                if (cursor.isLast()) {
                    int orderTimestampColumnIndex = cursor
                            .getColumnIndex("timestamp");
                    lastOrderTimestamp = cursor.getLong(orderTimestampColumnIndex);
                }

                // Add up each tip amount as they are moved through.
                int tipAmountColumnIndex = cursor
                        .getColumnIndex("tipAmount");
                tipsEarned += cursor.getDouble(tipAmountColumnIndex);

                // Add up each mileage amount as they are moved through.
                int mileageColumnIndex = cursor
                        .getColumnIndex("mileage");
                double mileageValue = cursor.getDouble(mileageColumnIndex);

                // In case the mileage value received is negative due to some error, update
                // the value to be zero.
                if (mileageValue < 0) {
                    mileageValue = 0;
                }
                mileageEarned += mileageValue;
                orderCount++;

                // If any errors occurred when calculating driving distance,
                // skip the driving distance data from this order in this calculation.
                int milesDrivenColumnIndex = cursor
                        .getColumnIndex("milesDriven");
                double milesDrivenValue = cursor.getDouble(milesDrivenColumnIndex);

                // These negative milesDriven values are treated as error markers. The comparisons
                // are exact, so a stored value must match one of them exactly to be skipped.
                // Skipped orders still count toward tipsEarned, mileageEarned and orderCount.
                if (milesDrivenValue == -5555
                        || milesDrivenValue == -5558
                        || milesDrivenValue == -5556) {

                    // Do nothing - don't sum these values because they're errors.

                } else if (milesDrivenValue == -5557) {

                    // The order has no driving distance, so only its tip amount is counted.
                    earningsWithValidMilesDriven += cursor.getDouble(tipAmountColumnIndex);
                    orderCountWithValidMilesDriven++;

                } else {

                    // The order has a valid driving distance, so count its tip and mileage.
                    earningsWithValidMilesDriven +=
                            cursor.getDouble(tipAmountColumnIndex) +
                                    cursor.getDouble(mileageColumnIndex);

                    milesDriven += milesDrivenValue;
                    orderCountWithValidMilesDriven++;
                }

                int tipPaymentTypeColumnIndex = cursor
                        .getColumnIndex("tipPaymentType");

                int tipPaymentType = cursor.getInt(tipPaymentTypeColumnIndex);

                // Payment type 1 counts as credit. Every other value, including unexpected ones,
                // is counted as cash.
                if (tipPaymentType == 1) {
                    tipsEarnedOnCredit += cursor.getDouble(tipAmountColumnIndex);
                } else {
                    tipsEarnedOnCash += cursor.getDouble(tipAmountColumnIndex);
                }
            }

            // This is the sum of tips and mileage. Adjustments and wages are added separately when
            // the totals are stored below.
            double tipsAndMileageTotal =
                    tipsEarned +
                            mileageEarned;

            // When the start and end preferences are absent, these fall back to the order-derived
            // timestamps.
            long shiftPreferenceStartTimestamp = sharedPreferences
                    .getLong("shift-start-timestamp", firstOrderTimestamp);

            long shiftPreferenceEndTimestamp = sharedPreferences
                    .getLong("shift-end-timestamp", lastOrderTimestamp);

            // Add values pulled from shared preferences.
            if (desiredTable == TipContract.OrderEntry.CONTENT_URI) {

                // Without hours tracking both times are the first order's: the zero span marks
                // the shift as having no hours worked.
                values.put("startTime",
                        sharedPreferences.getBoolean("tracking-hours-worked", false)
                                ? shiftPreferenceStartTimestamp
                                : firstOrderTimestamp);

                values.put("endTime",
                        sharedPreferences.getBoolean("tracking-hours-worked", false)
                                ? shiftPreferenceEndTimestamp
                                : firstOrderTimestamp);

                values.put("startOdometerReading",
                        Double.parseDouble(sharedPreferences
                                .getString("starting-odometer-reading", "0")));

                values.put("endOdometerReading",
                        Double.parseDouble(sharedPreferences
                                .getString("ending-odometer-reading", "0")));

                values.put("hourlyPayRate",
                        Double.parseDouble(sharedPreferences
                                .getString("hourly-pay-rate", "0")));


                values.put("wagesEarned",
                        wagesEarned);

                values.put("wagesAreEarnedAutomatically",
                        sharedPreferences.getBoolean("wages-earned-calculated-automatically"
                                , true));
            }

            // Add values pulled from database calculations.
            values.put("adjustmentsTotal",
                    adjustmentsTotal);

            values.put("thisRowNeedsRefresh",
                    false);

            values.put("firstOrderTimestamp",
                    firstOrderTimestamp);

            values.put("tipsEarned",
                    tipsEarned);

            values.put("mileageEarned",
                    mileageEarned);

            // Example: tips 20 + mileage 5 + adjustments −3 + wages 40 gives an earningsTotal of
            // 62.
            values.put("earningsTotal",
                    tipsAndMileageTotal +
                            adjustmentsTotal +
                            wagesEarned);
            values.put("orderCount", orderCount);

            values.put("milesDriven", milesDriven);

            values.put("orderCountWithValidMilesDriven",
                    orderCountWithValidMilesDriven);

            values.put("earningsWithValidMilesDriven",
                    earningsWithValidMilesDriven +
                            adjustmentsTotal +
                            wagesEarned);

            values.put("tipsEarnedOnCredit",
                    tipsEarnedOnCredit);

            values.put("tipsEarnedOnCash",
                    tipsEarnedOnCash);
        }
        return values;
    }

    static double calculateNewTransactionTotalForGivenShift(Context context, Uri desiredTable,
                                                            long shiftRowID, int earningOrCost) {

        double total = 0;

        String adjustmentsProjection[] = {"adjustmentAmount"};

        // shiftID and category are numbers concatenated directly into the clause, so no quoting is
        // needed.
        String whereClause = "shiftID=" + shiftRowID +
                " AND " +
                "category=" + earningOrCost;
        try (Cursor cursor = context.getContentResolver().query(
                desiredTable,                 // The content URI of the adjustments table
                adjustmentsProjection,        // The adjustment amount column
                whereClause,                  // Selection criteria
                null,                         // Values for the selection
                null)) {

            // The '-1' places the cursor before the first row, so the first moveToNext()
            // moves it to row 0.
            cursor.moveToPosition(-1);
            while (cursor.moveToNext()) {

                int rowColumnIndex = cursor.getColumnIndex("adjustmentAmount");

                // The amount column is read as a string and parsed. A value that is not a parsable
                // number throws NumberFormatException and aborts the whole sum.
                total += Double
                        .parseDouble(cursor.getString(rowColumnIndex));
            }
        }

        return total;
    }
}
