/*
 * Static helpers for a delivery-tip tracking app. They cover several jobs: number formatting and
 * parsing, system-bar and theme styling, dialogs, toasts, snackbars and vibration, map and
 * navigation intents, coordinate and distance math, cleanup of spoken or pasted addresses, and
 * database work on customers and shift totals. The methods share state only through
 * SharedPreferences keys and the app's content-provider tables. Some helpers chain together:
 * openNavigation reads a store address through loadStoreAddress and logs through reportError, and
 * addressMatches relies on normalizeAddress, which ends in capitalizeWords.
 * buildShiftSummaryValues calls sumAdjustments for history entries, and showSnackbar sizes its
 * text with getScreenWidthDp, which goes through pxToDp.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.BulletSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.custom_classes.ConfirmAddressDialogFragment;
import valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.data.TipTrackerDbHelper;
import valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.data.TrackerContract;
import valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.place_pickers.PickAddressFromMapActivity;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.channels.FileChannel;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Currency;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Every member is static and the class keeps no state of its own besides the log tag. Each method
 * reads what it needs from its arguments, SharedPreferences or the content resolver.
 */
public class TrackerHelpers {

    /**
     * Tag passed to reportError from openNavigation, so Crashlytics entries from this class are
     * logged under it.
     */
    private static final String TAG = "_h";

    /**
     * The flag is written before the dialog is built, so it is saved even if the dialog is never
     * shown or dismissed. A dialog passed in is dismissed first, so the two never stack.
     */
    static void showUpdateNotesDialog(SharedPreferences sharedPreferences, Activity activity, AlertDialog updateDialog){
        sharedPreferences.edit().putBoolean("user-has-already-updated_5-1-19", true).apply();
        if(updateDialog != null) updateDialog.dismiss();
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.text_only_alert_dialog_layout, activity.findViewById(R.id.text_only_alert_dialog_root_layout));
        TextView messageTextView = dialogView.findViewById(R.id.message_text_view);

        // Every bullet except the last ends in a blank line, so the joined text has a gap between
        // items. Each span covers its whole string, with a 15 px gap between the bullet and the
        // text.
        String bullet1 = "Kilometers are now supported in addition to miles (see 'Distance unit' option under 'Advanced settings')\n\n";
        SpannableString tip1 = new SpannableString(bullet1);
        tip1.setSpan(new BulletSpan(15), 0, bullet1.length(), 0);
        String bullet2 = "New chart for comparing days of the week added to 'Statistics' screen (only visible when viewing an order history entry by 'Week', 'Month', 'Year', or 'All-time')\n\n";
        SpannableString tip2 = new SpannableString(bullet2);
        tip2.setSpan(new BulletSpan(15), 0, bullet2.length(), 0);
        String bullet3 = "'Nearby orders' can now be viewed before entering a tip amount\n\n";
        SpannableString tip3 = new SpannableString(bullet3);
        tip3.setSpan(new BulletSpan(15), 0, bullet3.length(), 0);
        String bullet4 = "Lots of minor bug fixes and improvements";
        SpannableString tip4 = new SpannableString(bullet4);
        tip4.setSpan(new BulletSpan(15), 0, bullet4.length(), 0);

        // TextUtils.concat keeps the spans of each piece, while plain String concatenation would
        // drop the bullets.
        messageTextView.setText(TextUtils.concat(tip1, tip2, tip3, tip4));
        alertDialogBuilder.setTitle("Update notes");
        alertDialogBuilder.setPositiveButton("Dismiss", new DismissOnClickListener());
        alertDialogBuilder.setView(dialogView);
        androidx.appcompat.app.AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Flips the light system-bar flags to match the current night mode, then sets both bar colors
     * from resources. On API 26 and lower nothing is changed.
     */
    public static void applySystemBarStyle(Activity activity) {
        if(Build.VERSION.SDK_INT > 26){
            View view = activity.getWindow().getDecorView();
            int newUiFlags = view.getSystemUiVisibility();
            // True only when the light-status-bar bit is already set, because OR-ing it in leaves
            // the value unchanged in exactly that case.
            boolean useLightStatusBar = (newUiFlags) == (newUiFlags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

            // The light status bar flag decides whether both light bar flags are toggled
            if((activity.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES){
                // Night mode with light bars: both light flags are cleared together, even if only
                // the status one was set.
                if(useLightStatusBar) newUiFlags = newUiFlags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR & ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            }else if(!useLightStatusBar){
                // Day mode without the light status flag: both flags are set. If the status flag
                // is already set, the navigation flag is left as it is.
                newUiFlags = newUiFlags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            }

            view.setSystemUiVisibility(newUiFlags);
            activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, R.color.colorStatusBar));
            activity.getWindow().setNavigationBarColor(ContextCompat.getColor(activity, R.color.colorBackground));
        }
    }

    /**
     * Returns true for any string Double.parseDouble accepts whose value isn't below zero. "0",
     * "1e3" and "-0" pass; "-1" and "abc" fail. "NaN" also passes, because a comparison with NaN
     * is never true.
     */
    public static boolean isNonNegativeNumber(String s) {
        double d;
        try {
            d = Double.parseDouble(s);
        } catch (NumberFormatException nfe) {
            return false;
        }
        return !(d < 0);
    }

    /**
     * Uses US symbols whatever the device locale, with no grouping and exactly two decimals, and
     * DecimalFormat's default half-even rounding. For example, 1234.5 gives "1234.50", 0.125 gives
     * "0.12" and -3 gives "-3.00".
     */
    public static String formatMoney(double d) {
        String pattern = "########0.00";
        DecimalFormat decimalFormat = (DecimalFormat) DecimalFormat.getInstance(Locale.US);
        decimalFormat.applyPattern(pattern);
        return decimalFormat.format(d);
    }

    /**
     * A missing preference counts as "Light" (never night) and "Auto" follows the time of day. Any
     * other stored value forces night mode.
     */
    public static void applySavedTheme(SharedPreferences preferences){
        switch (preferences.getString("current-theme-chosen", "Light")){
            case "Light":
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                break;
            case "Auto":
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_AUTO_TIME);
                break;
            default:
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        }
    }

    /**
     * Same parse as isNonNegativeNumber but with any sign. "-2.5", " 7 " (parseDouble trims
     * whitespace) and "NaN" count as numbers; "" and "12a" do not. parseOrderEntries and
     * addressMatches use it to spot numeric text.
     */
    public static boolean isNumber(String s) {
        try {
            Double.parseDouble(s);
            return true;
        } catch(NumberFormatException e){
            return false;
        }
    }

    /**
     * Same US, ungrouped format with one decimal and half-even rounding. For example, 2.25 gives
     * "2.2" and 1000 gives "1000.0".
     */
    public static String formatOneDecimal(double d) {
        String pattern = "########0.0";
        DecimalFormat decimalFormat = (DecimalFormat) DecimalFormat.getInstance(Locale.US);
        decimalFormat.applyPattern(pattern);
        return decimalFormat.format(d);
    }

    /**
     * Reads the address text of one store_address row by _id and returns null when no row has that
     * id. It opens its own helper and closes it in finally, after try-with-resources has already
     * closed the cursor.
     */
    private static String loadStoreAddress(Context context, long currentStoreRowID){
        TipTrackerDbHelper dbHelper = new TipTrackerDbHelper(context);
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        String statement = "SELECT storeAddressText FROM store_address WHERE _id=" + currentStoreRowID;
        try (Cursor cursor = database.rawQuery(statement, null)) {
            // A missing id gives a count of 0 and so null. openNavigation checks for that and
            // shows a toast instead of navigating.
            if (cursor != null && cursor.getCount() != 0) {
                cursor.moveToFirst();
                return cursor.getString(cursor.getColumnIndex("storeAddressText"));
            } else {
                return null;
            }
        } finally {
            dbHelper.close();
        }

    }

    /**
     * Two-decimal output like formatMoney, but through DecimalFormat.format(Object), so Integer,
     * Long or BigDecimal values work as well. Passing a non-Number, such as a String, throws
     * IllegalArgumentException.
     */
    public static String formatMoneyValue(Object value) {
        //Accepts any Number
        String pattern = "########0.00";
        DecimalFormat decimalFormat = (DecimalFormat) DecimalFormat.getInstance(Locale.US);
        decimalFormat.applyPattern(pattern);
        return decimalFormat.format(value);
    }

    /**
     * Rounds half-even to a whole number: 2.5 gives "2", 3.5 gives "4" and 1234.6 gives "1235".
     */
    static String formatWhole(double d) {
        String pattern = "########0";
        DecimalFormat decimalFormat = (DecimalFormat) DecimalFormat.getInstance(Locale.US);
        decimalFormat.applyPattern(pattern);
        return decimalFormat.format(d);
    }

    /**
     * Only checks the current grant and never asks the user for the permission.
     */
    static boolean hasRecordAudioPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Width of the default display in dp, converted by pxToDp from the physical horizontal dpi.
     * showSnackbar compares the result against 340.
     */
    public static int getScreenWidthDp(Activity activity) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return pxToDp(displayMetrics.widthPixels, activity);
    }

    /**
     * A symbol stored under "currency" wins. When it is empty, the default locale's currency
     * symbol is used with letters, digits and underscores stripped, so "US$" or "CA$" becomes "$".
     * A locale without a supported currency throws IllegalArgumentException and keeps "$". A
     * symbol made only of letters, such as "CHF", becomes an empty string.
     */
    public static String getCurrencySymbol(SharedPreferences sharedPreferences){
        String currencySymbol = sharedPreferences.getString("currency", "");
        if(currencySymbol.isEmpty()){
            currencySymbol = "$";
            try {
                currencySymbol = Currency.getInstance(Locale.getDefault()).getSymbol().replaceAll("\\w", "");
            }catch(IllegalArgumentException e){
                // Keep the default symbol
            }
        }
        return currencySymbol;
    }

    public static void reportError(String tag, Exception e, String customErrorMessage){
        // Arrays.toString gives "[frame1, frame2]", so replacing the commas puts each stack frame
        // on its own line. The text is logged and the exception is recorded separately, so both
        // show up in the crash report.
        String msg = customErrorMessage + "\n" + e.toString() + "\n" + Arrays.toString(e.getStackTrace()).replace(",", "\n");
        Crashlytics.log(Log.ERROR, tag, msg);
        Crashlytics.logException(e);
    }

    /**
     * Puts the toast's top-left corner at the view's position in screen coordinates, as reported
     * by getLocationOnScreen.
     */
    public static void showToastAtView(View view, Context context, String message, int duration){
        int[] xy = new int[2];
        view.getLocationOnScreen(xy);
        Toast toast = Toast.makeText(context, message, duration);
        int x = xy[0];
        int y = xy[1];
        toast.setGravity(Gravity.TOP | Gravity.LEFT, x, y);
        // A text toast has no view under the host, so there is nothing to style there.
        if (toast.getView() != null) toast.getView().setBackgroundResource(R.drawable.toast_background);
        // Color, spacing and size are applied only when the toast has a view holding the standard
        // message TextView.
        TextView toastText = toast.getView() == null ? null : toast.getView().findViewById(android.R.id.message);
        if(toastText != null){
            toastText.setTextColor(Color.WHITE);
            toastText.setLineSpacing(0, 1.1f);
            toastText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        }
        toast.show();
    }

    /**
     * Same styling as showToastAtView, but the toast keeps its default position and alignment is
     * applied as a Gravity value to the message text.
     */
    public static void showStyledToast(Context context, String message, int duration, int alignment){  // Context can be activity or application
        Toast toast = Toast.makeText(context, message, duration);
        // A text toast has no view under the host, so there is nothing to style there.
        if (toast.getView() != null) toast.getView().setBackgroundResource(R.drawable.toast_background);
        TextView toastText = toast.getView() == null ? null : toast.getView().findViewById(android.R.id.message);
        if(toastText != null){
            toastText.setTextColor(Color.WHITE);
            toastText.setGravity(alignment);
            toastText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            toastText.setLineSpacing(0, 1.1f);
        }
        toast.show();
    }

    /**
     * Fills the snackbar_layout text and action views with the message and action label, wires the
     * click handler and shows the snackbar. When vibrate is true it also vibrates for 100 ms.
     */
    public static void showSnackbar(Activity activity, CoordinatorLayout coordinatorLayout,  int duration, boolean vibrate, Spanned message, String actionText, View.OnClickListener onClickListener){
        d.a.a.f_2.a_2 snackbarBuilder = new d.a.a.f_2.a_2(activity);
        snackbarBuilder.a(R.layout.snackbar_layout);
        snackbarBuilder.b(duration);
        snackbarBuilder.b(coordinatorLayout);
        d.a.a.f_2 snackbar = snackbarBuilder.a();
        View layout = snackbar.b();

        TextView snackbarText = layout.findViewById(R.id.snackbar_text);
        snackbarText.setText(message);
        // Text is 15 dp on screens 340 dp wide or narrower and 16 dp otherwise: for example, 320
        // dp gives 15 and 411 dp gives 16.
        snackbarText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, TrackerHelpers.getScreenWidthDp(activity) <= 340 ? 15f : 16f);

        Button snackbarActionButton = layout.findViewById(R.id.snackbar_action);
        snackbarActionButton.setText(actionText);
        snackbarActionButton.setOnClickListener(new ClickWrapperListener(snackbar, onClickListener));

        snackbar.c();

        if(vibrate) vibrate(activity, 100);
    }

    /**
     * Vibrates for duration milliseconds. API 26 and up uses a one-shot effect at default
     * amplitude; older versions use the millisecond overload. Any exception is swallowed,
     * including IllegalArgumentException from createOneShot for a non-positive duration or a
     * SecurityException, so a failed vibration never reaches the caller.
     */
    public static void vibrate(Context context, long duration){
        try {
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null) {
                if (Build.VERSION.SDK_INT >= 26) {
                    VibrationEffect vibrationEffect = VibrationEffect.createOneShot(duration, VibrationEffect.DEFAULT_AMPLITUDE);
                    if (vibrationEffect != null) vibrator.vibrate(vibrationEffect);
                } else {
                    vibrator.vibrate(duration);
                }
            }
        }catch (Exception ignored){}
    }

    static void vibrateOnKeypress(Context context, SharedPreferences sharedPreferences){
        // A 9 ms tick per key press unless the preference is off; a missing preference counts as
        // on.
        if(sharedPreferences.getBoolean("vibrate-on-keypress-enabled", true)) vibrate(context, 9);
    }

    /**
     * Alpha is set to 0 before the view becomes visible so it never flashes at full opacity.
     * Clearing the listener keeps a listener left on this view's animator by an earlier animation
     * from firing when this fade ends.
     */
    static void fadeIn(View view, int duration){
        view.setAlpha(0f);
        view.setVisibility(View.VISIBLE);
        view.animate().alpha(1f).setDuration(duration).setListener(null);
    }

    public static void attachDismissOnDone(EditText editText, AlertDialog alertDialogToDismiss){
        // Editor actions from the field go to an EditorActionListener built with the dialog.
        editText.setOnEditorActionListener(new EditorActionListener(alertDialogToDismiss));
    }

    /**
     * Dismisses the calling dialog before showing the notice, so only one dialog is on screen.
     * "Dismiss" closes it, and "Get Pro" is handled by GetProClickListener with the activity.
     */
    public static void showProFeatureDialog(Activity activity, AlertDialog alertDialogToDismiss){
        if(alertDialogToDismiss != null) alertDialogToDismiss.dismiss();
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.text_only_alert_dialog_layout, activity.findViewById(R.id.text_only_alert_dialog_root_layout));
        TextView messageTextView = dialogView.findViewById(R.id.message_text_view);
        messageTextView.setText("This feature is available only in the Pro version of Delivery Tip Tracker.");
        alertDialogBuilder.setTitle("Pro feature");
        alertDialogBuilder.setPositiveButton("Dismiss", new DismissOnClickListener());
        alertDialogBuilder.setNeutralButton("Get Pro", new GetProClickListener(activity));
        alertDialogBuilder.setView(dialogView);
        androidx.appcompat.app.AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Coordinates are added only when latLng is non-null; with null, only the order number travels
     * in the intent. Request code 1441 is shared with startPickAddressFromBounds, so results from
     * both arrive under the same code.
     */
    public static void startPickAddressFromLatLng(Activity activity, LatLng latLng, int upcomingOrderNumber){
        Intent intent = new Intent(activity, PickAddressFromMapActivity.class);
        if(latLng != null){
            intent.putExtra("latitude", latLng.latitude);
            intent.putExtra("longitude", latLng.longitude);
        }
        intent.putExtra("upcomingOrderNumber", upcomingOrderNumber);
        activity.startActivityForResult(intent, 1441);
    }

    /**
     * Sends the bounds as four separate doubles for the south-west and north-east corners, and
     * latLngBounds must be non-null.
     */
    public static void startPickAddressFromBounds(Activity activity, LatLngBounds latLngBounds){
        Intent intent = new Intent(activity, PickAddressFromMapActivity.class);
        intent.putExtra("southwestLatitude", latLngBounds.southwest.latitude);
        intent.putExtra("southwestLongitude", latLngBounds.southwest.longitude);
        intent.putExtra("northeastLatitude", latLngBounds.northeast.latitude);
        intent.putExtra("northeastLongitude", latLngBounds.northeast.longitude);
        activity.startActivityForResult(intent, 1441);
    }

    /**
     * latLng is dereferenced at once, so it must be non-null. The dialog is added under the tag
     * "fragment_alert", under which the fragment manager can find it.
     */
    public static void showAlertFragment(AppCompatActivity activity, String costText, LatLng latLng, int upcomingOrderNumber) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        ConfirmAddressDialogFragment alertFragment = ConfirmAddressDialogFragment.newInstance(costText, latLng.latitude, latLng.longitude, upcomingOrderNumber);
        alertFragment.show(fragmentManager, "fragment_alert");
    }


    /**
     * Picks the destination, URL-encodes it and opens driving directions. The
     * "navigate-using-google-maps" preference chooses Google Maps (the default) or Waze.
     */
    static void openNavigation(Activity activity, SharedPreferences sharedPreferences, int upcomingOrderNumber, boolean dropOffAtStore){
        String address;
        if(dropOffAtStore){
            // The store row id defaults to 1 when none is saved.
            address = loadStoreAddress(activity, sharedPreferences.getLong("current-store-row-id", 1));
            if(address == null){
                showStyledToast(activity, "There was a problem retrieving the store address. This should never happen, so let me know about it at developer@example.com.", Toast.LENGTH_LONG, Gravity.LEFT);
                return;
            }
        }else{
            // Each upcoming order keeps its address under its own key, so order 3 reads
            // "user-selected-address3". A missing key sends the literal "not used" as the
            // destination.
            address = sharedPreferences.getString("user-selected-address" + upcomingOrderNumber, "not used");
        }
        try {
            // Encoding turns spaces into '+' and commas into %2C, so "12 Main St, Town" becomes
            // "12+Main+St%2C+Town" and cannot break the query string. UTF-8 is always supported in
            // Java, so the catch only logs.
            address = URLEncoder.encode(address, "UTF-8");
        }catch (UnsupportedEncodingException e){
            reportError(TAG, e, "");
        }
        // The Google Maps link is a plain https ACTION_VIEW intent, so any app registered for that
        // URL can take it.
        if (sharedPreferences.getBoolean("navigate-using-google-maps", true)) {
            String url = "https://www.google.com/maps/dir/?api=1&dir_action=navigate&destination=" + address + "&travelmode=driving";
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            activity.startActivity(intent);
        } else {
            // If no installed app handles the Waze link, ActivityNotFoundException sends the user
            // to the Waze listing in the market app.
            try {
                String url = "https://www.waze.com/ul?q=" + address + "&navigate=yes";
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                activity.startActivity(intent);
            } catch (ActivityNotFoundException ex) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.waze"));
                activity.startActivity(intent);
            }
        }
    }

    /**
     * Returns the point reached by moving distance meters from latLng along bearing, in degrees
     * clockwise from north, on a sphere of radius 6,371,009 m. cosLat and sinLat hold the cosine
     * and sine of the angular distance, and sinLat2 is the sine of the new latitude. For example,
     * from (0, 0), 111,195 m at bearing 0 is about 0.01745 rad, so the result is about (1, 0).
     */
    public static LatLng offsetLatLng(LatLng latLng, double distance, double bearing) {
        double earthRadius = 6371009;
        double angularDistance = distance / earthRadius;
        bearing = Math.toRadians(bearing);
        double lat = Math.toRadians(latLng.latitude);
        double lng = Math.toRadians(latLng.longitude);
        double cosLat = Math.cos(angularDistance);
        double sinLat = Math.sin(angularDistance);
        double sinLat_ = Math.sin(lat);
        double cosLat_ = Math.cos(lat);
        double sinLat2 = cosLat * sinLat_ + sinLat * cosLat_ * Math.cos(bearing);
        // atan2 keeps the longitude change right in every bearing quadrant. At bearing 90 from (0,
        // 0), longitude grows by the angular distance and latitude stays 0.
        double lng2 = lng + Math.atan2(Math.sin(bearing) * sinLat * cosLat_, cosLat - sinLat_ * sinLat2);
        return new LatLng(Math.toDegrees(Math.asin(sinLat2)), Math.toDegrees(lng2));
    }

    public static int dpToPx(int dp) {
        // Uses the system resources' density, so no Context is needed, and the cast truncates: 10
        // dp at density 2.75 gives 27 px.
        return (int) ((dp) * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Divides by the physical horizontal dpi over 160 instead of the logical density, then rounds.
     * For example, 1080 px with xdpi 400 gives 1080 / 2.5 = 432 dp.
     */
    public static int pxToDp(int px, Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        float dpi = displayMetrics.xdpi;
        float dotsPerDp = dpi / DisplayMetrics.DENSITY_DEFAULT;
        return Math.round(px / dotsPerDp);
    }

    public static boolean hasLocationPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    static Location makeLocation(double lat, double lng) {
        // The provider name is left empty; only the coordinates are set, and distanceTo uses only
        // those.
        Location location = new Location("");
        location.setLatitude(lat);
        location.setLongitude(lng);
        return location;
    }

    /**
     * Pairs each current location with the destination at the same index, so destinationLatLngs
     * needs at least as many entries as currentLatLngs. The result is text with two decimals.
     */
    static String totalDistanceMiles(List<Location> currentLatLngs, List<Location> destinationLatLngs, SharedPreferences sharedPreferences) {
        // Accesses 'fudge-factor' SharedPreference value.
        // Sums the north-south and east-west distances between each pair of locations.
        double totalDistance = 0;
        for (int i = 0; i < currentLatLngs.size(); i++) {
            // This corner shares the destination's latitude and the current longitude, so its
            // distance from the current point is the north-south leg alone; coordinate2b does the
            // same for the east-west leg. Adding the two legs gives a grid-like driving estimate
            // that is longer than the straight line.
            Location coordinate2a = new Location("");
            coordinate2a.setLatitude(destinationLatLngs.get(i).getLatitude());
            coordinate2a.setLongitude(currentLatLngs.get(i).getLongitude());
            double northSouthDistance = currentLatLngs.get(i).distanceTo(coordinate2a);

            Location coordinate2b = new Location("");
            coordinate2b.setLatitude(currentLatLngs.get(i).getLatitude());
            coordinate2b.setLongitude(destinationLatLngs.get(i).getLongitude());
            double eastWestDistance = currentLatLngs.get(i).distanceTo(coordinate2b);

            // The legs are scaled by the "fudge-factor" preference (default 1.09) and divided by
            // 1609.34 meters per mile. For example, legs of 1000 m and 500 m give 1500 × 1.09 /
            // 1609.34 ≈ 1.016, shown as "1.02". A non-numeric stored factor throws
            // NumberFormatException.
            totalDistance += (northSouthDistance + eastWestDistance) * Double.parseDouble(sharedPreferences.getString("fudge-factor", "1.09")) / 1609.34;
        }
        // Floor of 0.1, so an empty list or identical points gives "0.10".
        if(totalDistance < .1) totalDistance = .1;
        return formatMoney(totalDistance).replace(",", "");
    }

    // When abbreviateAnywhere is true a street type anywhere in the address is abbreviated, otherwise only at its end.
    public static String normalizeAddress(String inputAddress, boolean abbreviateAnywhere){
        // An empty input is returned as it is.
        if(inputAddress.equals("")) return inputAddress;
        // Works on a lowercase copy, and capitalizeWords later restores only the first letters.
        // For example, "123 MAIN STREET" ends as "123 Main St".
        String addStreetType = inputAddress.toLowerCase();
        List<ArrayList<String>> arrayOfArrayLists = new ArrayList<>();
        arrayOfArrayLists.add(new ArrayList<>(Arrays.asList("street", "st")));
        arrayOfArrayLists.add(new ArrayList<>(Arrays.asList("road", "rd")));
        arrayOfArrayLists.add(new ArrayList<>(Arrays.asList("boulevard", "blvd")));
        arrayOfArrayLists.add(new ArrayList<>(Arrays.asList("avenue", "ave")));
        arrayOfArrayLists.add(new ArrayList<>(Arrays.asList("place", "pl")));
        arrayOfArrayLists.add(new ArrayList<>(Arrays.asList("lane", "ln")));
        arrayOfArrayLists.add(new ArrayList<>(Arrays.asList("circle", "cir")));
        arrayOfArrayLists.add(new ArrayList<>(Arrays.asList("court", "ct")));
        arrayOfArrayLists.add(new ArrayList<>(Arrays.asList("parkway", "pkwy")));
        arrayOfArrayLists.add(new ArrayList<>(Arrays.asList("plaza", "plz")));
        arrayOfArrayLists.add(new ArrayList<>(Arrays.asList("square", "sq")));
        arrayOfArrayLists.add(new ArrayList<>(Arrays.asList("drive", "dr")));
        arrayOfArrayLists.add(new ArrayList<>(Arrays.asList("expressway", "expr")));
        arrayOfArrayLists.add(new ArrayList<>(Arrays.asList("freeway", "frwy")));
        arrayOfArrayLists.add(new ArrayList<>(Arrays.asList("junction", "jct")));
        arrayOfArrayLists.add(new ArrayList<>(Arrays.asList("mountain", "mtn")));
        arrayOfArrayLists.add(new ArrayList<>(Arrays.asList("mount", "mnt")));
        arrayOfArrayLists.add(new ArrayList<>(Arrays.asList("orchard", "orch")));
        arrayOfArrayLists.add(new ArrayList<>(Arrays.asList("point", "pt")));
        arrayOfArrayLists.add(new ArrayList<>(Arrays.asList("points", "pts")));
        arrayOfArrayLists.add(new ArrayList<>(Arrays.asList("roads", "rds")));
        arrayOfArrayLists.add(new ArrayList<>(Arrays.asList("summit", "smt")));
        arrayOfArrayLists.add(new ArrayList<>(Arrays.asList("turnpike", "trnpk")));
        // Only the first street type that matches, in list order, is replaced before the loop
        // stops. "mountain" comes before "mount", so "12 green mountain" becomes "12 green mtn".
        // String.replace changes every occurrence of the matched text, not just the last word.
        for(int i = 0; i < arrayOfArrayLists.size(); i++){
            if(abbreviateAnywhere ? addStreetType.contains(arrayOfArrayLists.get(i).get(0)) : addStreetType.endsWith(arrayOfArrayLists.get(i).get(0))){
                addStreetType = addStreetType.replace(arrayOfArrayLists.get(i).get(0), arrayOfArrayLists.get(i).get(1));
                break;
            }
        }

        // Directions are abbreviated only when they have a space on each side. "10 north main st"
        // becomes "10 n main st", but a leading or trailing "north" stays whole. The final trim
        // removes spaces at the ends.
        String addAbbreviations = addStreetType.replace(" north ", " n ")
                .replace(" south ", " s ")
                .replace(" east ", " e ")
                .replace(" west ", " w ")
                .replace(" northeast ", " ne ")
                .replace(" northwest ", " nw ")
                .replace(" southwest ", " sw ")
                .replace(" southeast ", " se ")
                .trim();

        return capitalizeWords(addAbbreviations);
    }

    /**
     * Turns each recognized speech entry into a price entry, a tip entry, a bare number or the
     * original text. The entry prefix and surrounding spaces are removed first.
     */
    static ArrayList<String> parseOrderEntries(ArrayList<String> entriesToOrderBreakdowns, String entryPrefix) {
        ArrayList<String> modifiedEntriesToOrderBreakdowns = new ArrayList<>();
        for(int i = 0; i < entriesToOrderBreakdowns.size(); i++){
            String address = entriesToOrderBreakdowns.get(i).replace(entryPrefix, "").trim();
            String addressLowerCase = address.toLowerCase();
            // Whole-word mishearings become digits: "to" and "too" become 2, "for" and "or" become
            // 4, and "sex", "sick" and "text" become 6. Pipe characters are dropped. A lone "for"
            // therefore ends up as "4".
            String parsedAddress = addressLowerCase.replaceAll("\\|", "")
                    .replaceAll("\\btoo\\b", "2")
                    .replaceAll("\\bto\\b", "2")
                    .replaceAll("\\bsex\\b", "6")
                    .replaceAll("\\bor\\b", "4")
                    .replaceAll("\\bsick\\b", "6")
                    .replaceAll("\\btext\\b", "6")
                    .replaceAll("\\bfor\\b", "4");
            // A price phrase, including several misheard forms, must be followed by a space and a
            // number at the very end. The match runs on the lowercased text, not on parsedAddress,
            // so digits made by the replacements above do not count. For example, "bicycle 7"
            // becomes "price equals 7.0", because the number passes through a double.
            Pattern pattern = Pattern.compile("(?:\\bprice equals\\b|\\btricycle\\b|\\btricycles\\b|\\bbicycle\\b|\\bbicycles\\b|\\bcrazy equals\\b|\\bgrace equals\\b|\\btracy equals\\b|\\bprice equal\\b|\\brice equal\\b|\\brice equals\\b) (\\d*\\.?\\d*$)");
            Matcher matcher = pattern.matcher(addressLowerCase);
            if(matcher.find()){
                modifiedEntriesToOrderBreakdowns.add("price equals " + Double.parseDouble(matcher.toMatchResult().group(1)));
            }else if(!isNumber(parsedAddress) && !parsedAddress.startsWith("price equals")){
                // Same end-of-text number rule for the tip phrase: "tip amount equal 3" becomes
                // "tip amount equals 3.0".
                pattern = Pattern.compile("(?:\\btip amount equals\\b|\\btip amount equal\\b) (\\d*\\.?\\d*$)");
                matcher = pattern.matcher(addressLowerCase);
                if(matcher.find()){
                    modifiedEntriesToOrderBreakdowns.add("tip amount equals " + Double.parseDouble(matcher.toMatchResult().group(1)));
                }else if(!isNumber(parsedAddress) && !parsedAddress.startsWith("tip amount equals")){
                    // Text that is not a number and starts with neither phrase keeps its original
                    // casing and words, so "123 Main Street" is stored unchanged and no digit
                    // replacements leak into addresses.
                    modifiedEntriesToOrderBreakdowns.add(address);
                }else {
                    // Reached when parsedAddress is numeric or starts with "tip amount equals"
                    // without a trailing number; the lowercase, digit-substituted text is stored.
                    modifiedEntriesToOrderBreakdowns.add(parsedAddress);
                }
            }else {
                // Reached for numeric text or text starting with "price equals" that did not
                // match; for example, "too" is stored as "2".
                modifiedEntriesToOrderBreakdowns.add(parsedAddress);
            }
        }
        return modifiedEntriesToOrderBreakdowns;
    }


    /**
     * Uppercases the first character of each whitespace-separated word, leaves the rest alone and
     * joins the words with single spaces. For example, "  123  main st " becomes "123 Main St".
     */
    public static String capitalizeWords(String input){
        String[] words = input.trim().split("\\s+");
        StringBuilder builder = new StringBuilder();
        for(int i = 0; i < words.length; i++){
            builder.append(Character.toUpperCase(words[i].charAt(0))).append(words[i].substring(1));
            if(i < words.length -1) builder.append(' ');
        }
        return builder.toString();
    }

    /**
     * The tested address needs at least three space-separated tokens with one numeric among them.
     * Every token of the normalized, lowercased input must then occur as a substring of the tested
     * address or of its normalized form. Because it is a substring test, "12" also matches "1234".
     */
    public static boolean addressMatches(String testedAddress, String voiceOrClipboardInput) { // Test format "1234 main ave" or "1234 main ave 48"
        // Normalizing both sides lets "avenue" match "ave". For example, input "1234 main avenue"
        // gives tokens 1234, main and ave, all of which occur in "1234 Main Ave".
        String[] voiceOrClipboardInputSplit = normalizeAddress(voiceOrClipboardInput, true).toLowerCase().split(" +");
        String normalizedTestedAddress = normalizeAddress(testedAddress, true);

        String[] testedAddressSplit = testedAddress.split(" +");
        if(testedAddressSplit.length < 3) return false;
        boolean passed = false;
        for(String addressItem : testedAddressSplit)  if (isNumber(addressItem)) passed = true;

        boolean contains = true;
        for (String s : voiceOrClipboardInputSplit) {
            if (!testedAddress.toLowerCase().contains(s) && !normalizedTestedAddress.toLowerCase().contains(s)) {
                contains = false;
            }
        }
        return contains && passed;
    }

    /**
     * Saves streetAddress and unitNumber as the customer's latest address together with the order
     * time, unless the stored timestamp is newer. An equal timestamp still updates, and when no
     * row is found the update is still sent.
     */
    static void updateRecentAddress(Context context, long orderTimestamp, long customerRowID, String streetAddress, String unitNumber){

        String[] projection = {"mostRecentOrderTimestamp"};
        String selection = "_id=?";
        String[] selectionArgs = {customerRowID + ""};
        // The LIMIT rides in the sort-order argument, so at most one row comes back.
        try (Cursor recentAddressCursor = context.getContentResolver().query(TrackerContract.CustomersTable
                        .contentUri, projection, selection, selectionArgs,
                "_id ASC LIMIT 1")) {
            if (recentAddressCursor != null && recentAddressCursor.moveToFirst()) {
                long recentAddressTimestamp = recentAddressCursor.getLong(recentAddressCursor.getColumnIndex("mostRecentOrderTimestamp"));
                // Leave the customer alone if it already has a more recent order
                if (recentAddressTimestamp > orderTimestamp) {
                    return;
                }
            }
        }
        ContentValues values = new ContentValues();
        // While the address is still the default placeholder text, only the timestamp is written
        // and the stored address stays.
        if(!streetAddress.equals(context.getString(R.string.enter_address_default_text))){
            values.put("mostRecentAddress", streetAddress);
            values.put("mostRecentAddressUnitNumber", unitNumber);
        }
        values.put("mostRecentOrderTimestamp", orderTimestamp);
        Uri uri = ContentUris.withAppendedId(TrackerContract.CustomersTable.contentUri, customerRowID);
        context.getContentResolver().update(uri, values, null, null);
    }

    /**
     * Copies src to dst with a single FileChannel.transferTo call from offset 0 for the source's
     * size; FileOutputStream creates or truncates dst. A failure to open src throws. If dst cannot
     * be opened, the input stream is closed before the exception is rethrown. An exception during
     * the transfer returns false instead of throwing.
     */
    public static boolean copyFile(File src, File dst, boolean andDeleteOriginal) throws IOException {
        FileInputStream inStream = new FileInputStream(src);
        FileOutputStream outStream;
        try {
            outStream = new FileOutputStream(dst);
        } catch (IOException e) {
            inStream.close();
            throw e;
        }
        FileChannel inChannel = null;
        FileChannel outChannel = null;
        boolean copied = false;
        try {
            inChannel = inStream.getChannel();
            outChannel = outStream.getChannel();
            inChannel.transferTo(0, inChannel.size(), outChannel);
            copied = true;
            return true;
        } catch (Exception e){
            return false;
        }finally {
            try {
                // The nested finally closes the output channel even if closing the input throws.
                // Closing a channel from getChannel also closes its stream.
                if (inChannel != null) inChannel.close();
            } finally {
                if (outChannel != null) outChannel.close();
            }
            // The source is deleted only after a completed transfer, and the result of delete is
            // ignored.
            if(andDeleteOriginal && copied) src.delete();
        }
    }

    /**
     * Totals one shift's orders into ContentValues for a summary row. With OrdersTable, the
     * current shift's settings come from SharedPreferences. Any other table is treated as history:
     * shift data comes from the ShiftMetadata row with shiftOrderHistoryID, and adjustments come
     * from sumAdjustments for category 0. Only the current shift adds start/end times, odometer
     * readings, pay rate and wage fields.
     */
    static ContentValues buildShiftSummaryValues(Context context, SharedPreferences sharedPreferences, Uri whichTable, long shiftOrderHistoryID){
        // Starting at now and 0 means an empty order set leaves firstOrderTimestamp at the call
        // time and lastOrderTimestamp at 0.
        long firstOrderTimestamp = System.currentTimeMillis();
        long lastOrderTimestamp = 0;
        double earningsAdjustmentsTotal = 0;
        double wagesEarned = 0;
        double tipsEarned = 0;
        double mileageEarned = 0;
        double earningsTotal = 0;
        int orderCount = 0;
        double milesDriven = 0;
        int orderCountWithValidMilesDriven = 0;
        double earningsWithValidMilesDriven = 0;
        double tipsEarnedOnCredit = 0;
        double tipsEarnedOnCash = 0;

        int orderCountAtShiftEnd = 1;
        double totalOdometerDifference = 0;
        String[] mileageOptionArray = new String[0];

        if(whichTable.equals(TrackerContract.OrdersTable.contentUri)){
            earningsAdjustmentsTotal = Double.parseDouble(sharedPreferences.getString("current-earnings-adjustments-value", "0"));
            wagesEarned = Double.parseDouble(sharedPreferences.getString("shift-wages-earned", "0"));
            orderCountAtShiftEnd = sharedPreferences.getInt("order-count-at-shift-end", 1);
            double endingOdometerReading = Double.parseDouble(sharedPreferences.getString("ending-odometer-reading", "0"));
            double startingOdometerReading = Double.parseDouble(sharedPreferences.getString("starting-odometer-reading", "0"));
            totalOdometerDifference = endingOdometerReading - startingOdometerReading;
            String mileageOptionData = sharedPreferences.getString("mileage-option-data", "configure_later");
            // Stored as "option,rate"; only "use_odometer_readings" is acted on, and then the
            // second element is parsed as the rate.
            mileageOptionArray = mileageOptionData.split(",");
        }else{
            earningsAdjustmentsTotal = sumAdjustments(context, TrackerContract.AdjustmentHistoryTable.contentUri, shiftOrderHistoryID, 0);

            String[] projection = {"startOdometerReading", "endOdometerReading", "mileageOptionData", "orderCount", "wagesEarned"};
            String selection = "_id=" + shiftOrderHistoryID;
            try (Cursor shiftMetadataCursor = context.getContentResolver().query(TrackerContract.ShiftMetadataTable.contentUri, projection, selection,
                    null, null)){
                if (shiftMetadataCursor != null && shiftMetadataCursor.moveToFirst()) {
                    orderCountAtShiftEnd = shiftMetadataCursor.getInt(shiftMetadataCursor.getColumnIndex("orderCount"));
                    double endOdometerReading = shiftMetadataCursor.getDouble(shiftMetadataCursor.getColumnIndex("endOdometerReading"));
                    double startOdometerReading = shiftMetadataCursor.getDouble(shiftMetadataCursor.getColumnIndex("startOdometerReading"));
                    totalOdometerDifference = endOdometerReading - startOdometerReading;
                    String mileageOptionDataString = shiftMetadataCursor.getString(shiftMetadataCursor.getColumnIndex("mileageOptionData"));
                    mileageOptionArray = mileageOptionDataString.split(",");
                    wagesEarned = shiftMetadataCursor.getDouble(shiftMetadataCursor.getColumnIndex("wagesEarned"));
                }
            }
        }
        // Runs before the order query, so the summed mileageEarned already includes the per-order
        // values written here.
        if(mileageOptionArray[0].equals("use_odometer_readings")){
            // Spread the odometer distance evenly across the shift's orders
            double averageMileagePerOrder = (totalOdometerDifference * Double.parseDouble(mileageOptionArray[1])) / orderCountAtShiftEnd;
            ContentValues mileageAdjustmentValues = new ContentValues();
            mileageAdjustmentValues.put("mileage", averageMileagePerOrder);
            // For the current shift, every row of the orders table is updated; for history, only
            // rows with this shiftID.
            context.getContentResolver().update(whichTable, mileageAdjustmentValues, whichTable.equals(TrackerContract.OrderHistoryTable.contentUri) ? "shiftID=" + shiftOrderHistoryID : null, null);
        }

        ContentValues shiftSummaryValues = new ContentValues();
        String[] projection = {"timestamp", "tipAmount", "mileage", "milesDriven", "tipPaymentType"};
        String selection = whichTable.equals(TrackerContract.OrderHistoryTable.contentUri) ? "shiftID=?" : null;
        String[] selectionArgs = whichTable.equals(TrackerContract.OrderHistoryTable.contentUri) ? new String[]{String.valueOf(shiftOrderHistoryID)} : null;
        String sortOrder = "timestamp ASC";
        // Ascending timestamps make the first row the earliest order and the last row the latest;
        // with one order both timestamps are equal.
        try (Cursor cursor = context.getContentResolver().query(whichTable, projection, selection, selectionArgs, sortOrder)) {
            while (cursor != null && cursor.moveToNext()){
                if(cursor.isFirst()){
                    firstOrderTimestamp = cursor.getLong(cursor.getColumnIndex("timestamp"));
                }
                if(cursor.isLast()){
                    lastOrderTimestamp = cursor.getLong(cursor.getColumnIndex("timestamp"));
                }
                tipsEarned += cursor.getDouble(cursor.getColumnIndex("tipAmount"));
                double mileage = cursor.getDouble(cursor.getColumnIndex("mileage"));
                // Negative mileage adds nothing to mileageEarned.
                if(mileage < 0) mileage = 0;
                mileageEarned += mileage;
                orderCount++;
                double milesDrivenTemp = cursor.getDouble(cursor.getColumnIndex("milesDriven"));
                // Negative sentinel values mark orders without a real miles-driven figure
                if(milesDrivenTemp == -5555.0 || milesDrivenTemp == -5558.0 || milesDrivenTemp == -5556.0){
                    // doesn't count towards real MPG averages
                }else if(milesDrivenTemp == -5557.0){
                    // This value adds only the tip to the valid-miles earnings, not the mileage or
                    // miles. Any value not named in these checks adds tip plus mileage and puts
                    // its miles into milesDriven.
                    earningsWithValidMilesDriven += cursor.getDouble(cursor.getColumnIndex("tipAmount"));
                }else{
                    earningsWithValidMilesDriven += cursor.getDouble(cursor.getColumnIndex("tipAmount")) + cursor.getDouble(cursor.getColumnIndex("mileage"));
                    milesDriven += milesDrivenTemp;
                }
                // The same three values are left out of the count, while every other value, -5557
                // included, counts.
                if (milesDrivenTemp != -5555.0 && milesDrivenTemp != -5558.0 && milesDrivenTemp != -5556.0){
                    orderCountWithValidMilesDriven++;
                }
                // Payment type 1 counts as credit; every other value counts as cash.
                if(cursor.getInt(cursor.getColumnIndex("tipPaymentType")) == 1)
                    tipsEarnedOnCredit += cursor.getDouble(cursor.getColumnIndex("tipAmount"));
                else tipsEarnedOnCash += cursor.getDouble(cursor.getColumnIndex("tipAmount"));
            }
            earningsTotal = tipsEarned + mileageEarned;
            // Without saved shift start and end times, the first and last order timestamps are
            // used.
            long historyEntryStartTime = sharedPreferences.getLong("shift-start-timestamp", firstOrderTimestamp);
            long historyEntryEndTime = sharedPreferences.getLong("shift-end-timestamp", lastOrderTimestamp);

            // Set the values
            if(whichTable == TrackerContract.OrdersTable.contentUri){
                // Without hours tracking both times are the first order's: the zero span marks the
                // shift as having no hours worked.
                shiftSummaryValues.put("startTime", sharedPreferences.getBoolean("tracking-hours-worked", false) ? historyEntryStartTime : firstOrderTimestamp);
                shiftSummaryValues.put("endTime", sharedPreferences.getBoolean("tracking-hours-worked", false) ? historyEntryEndTime : firstOrderTimestamp);
                shiftSummaryValues.put("startOdometerReading", Double.parseDouble(sharedPreferences.getString("starting-odometer-reading", "0")));
                shiftSummaryValues.put("endOdometerReading", Double.parseDouble(sharedPreferences.getString("ending-odometer-reading", "0")));
                shiftSummaryValues.put("hourlyPayRate", Double.parseDouble(sharedPreferences.getString("hourly-pay-rate", "0")));
                shiftSummaryValues.put("wagesEarned", wagesEarned);
                shiftSummaryValues.put("wagesAreEarnedAutomatically", sharedPreferences.getBoolean("wages-earned-calculated-automatically", true));
            }
            shiftSummaryValues.put("adjustmentsTotal", earningsAdjustmentsTotal);
            // Marks the summary row as current.
            shiftSummaryValues.put("thisRowNeedsRefresh", false);
            shiftSummaryValues.put("firstOrderTimestamp", firstOrderTimestamp);
            shiftSummaryValues.put("tipsEarned", tipsEarned);
            shiftSummaryValues.put("mileageEarned", mileageEarned);
            // Totals add adjustments and wages on top: tips 40 + mileage 10 + adjustments -5 +
            // wages 30 gives 75. earningsWithValidMilesDriven below gets the same two additions.
            shiftSummaryValues.put("earningsTotal", earningsTotal + earningsAdjustmentsTotal + wagesEarned);
            shiftSummaryValues.put("orderCount", orderCount);
            shiftSummaryValues.put("milesDriven", milesDriven);
            shiftSummaryValues.put("orderCountWithValidMilesDriven", orderCountWithValidMilesDriven);
            shiftSummaryValues.put("earningsWithValidMilesDriven", earningsWithValidMilesDriven + earningsAdjustmentsTotal + wagesEarned);
            shiftSummaryValues.put("tipsEarnedOnCredit", tipsEarnedOnCredit);
            shiftSummaryValues.put("tipsEarnedOnCash", tipsEarnedOnCash);
        }

        return shiftSummaryValues;
    }

    /**
     * Sums adjustmentAmount over rows with this shiftID and category, giving 0 when no rows match.
     * Amounts are read as text and parsed, so a non-numeric value throws NumberFormatException.
     */
    static double sumAdjustments(Context context, Uri whichTable, long shiftOrOrderID, int category){
        String[] projection = {"adjustmentAmount"};
        String selection = "shiftID=" + shiftOrOrderID + " AND category=" + category;
        double value = 0;
        try (Cursor adjustmentCursor = context.getContentResolver().query(whichTable, projection, selection,
                null, null)) {
            // Rewinding to before the first row lets the moveToNext loop visit the first row too.
            adjustmentCursor.moveToPosition(-1);
            while (adjustmentCursor.moveToNext()) {
                value += Double.parseDouble(adjustmentCursor.getString(adjustmentCursor.getColumnIndex("adjustmentAmount")));
            }
        }
        return value;
    }

} //End of TrackerHelpers
