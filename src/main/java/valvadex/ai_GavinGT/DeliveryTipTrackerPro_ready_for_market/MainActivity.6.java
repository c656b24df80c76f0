package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.Manifest;
import android.app.LoaderManager;
import android.content.Context;
import android.content.Loader;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.location.LocationManager;
import android.text.Html;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;
import com.google.android.gms.location.LocationRequest;
import com.google.android.material.tabs.TabLayout;

import valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.data.TipTrackerDbHelper;
import io.michaelrocks.libphonenumber.android.NumberParseException;

/**
 * Main screen. Per-order state lives in SharedPreferences under keys ending with the order
 * position, starting at 1. The tip history loader supplies the totals and the data for the four
 * tab adapters.
 */
public class MainActivity extends androidx.appcompat.app.n implements LoaderManager.LoaderCallbacks<Cursor> {
    /**
     * This is the only loader id handled in onLoadFinished; other ids are ignored.
     */
    private static final int TIP_HISTORY_LOADER = 8001;
    private static int pageSize = 1000;
    boolean hasMileageOptions = false;
    SharedPreferences prefs;
    int currentPage = 1;
    int currentOrderIndex = 1;
    ForegroundService foregroundService = null;
    androidx.appcompat.app.m alertDialog;
    PopupWindow popupWindow;
    Animation animation;
    private View emptyView;
    MainActivity.BottomSheetAdapter adapter;
    TipPageAdapter addressAdapter, priceAdapter, phoneAdapter, tipAdapter;
    ListView mainOrderListView;
    ListView ordersListTab1, ordersListTab2, ordersListTab3;
    TabLayout tabLayout;
    private ViewPager viewPager;
    private String currencySymbol;
    private boolean isAllTime = false;
    private int lastOrderCount = 0;
    private double baseEarnings = 0;
    String mileageOption = "configure_later";
    private double payPerDeliveryRate;
    double shortDualRate;
    double longDualRate;
    private double mileageRateOneOrder;
    private double mileageRateTwoOrders;
    private double mileageRateThreeOrders;
    private double mileageRateFourOrders;
    private ImageView imageView;
    boolean customerLookupEnabled;

    private void showMileageRateDialog(final double amountDeductedFromEarnings, final double deliveredAt, final double returnedAt) {
        // alertDialog tracks only one dialog, so the previous one is closed before the field is
        // reused.
        if (alertDialog != null) alertDialog.dismiss();

        final String userSelectedMileage = prefs.getString("user-selected-mileage-amount1", "none");
                
        // A saved numeric mileage for order 1 skips the dialog and saves the tip at once. "none"
        // is the value resetOrderRange writes.
        if (!userSelectedMileage.equals("none") && AppUtils.isDouble(userSelectedMileage)) {
            double mileage = Double.parseDouble(userSelectedMileage);
            saveTip(amountDeductedFromEarnings, deliveredAt, returnedAt, mileage);
        } else {
            androidx.appcompat.app.m.a_2 builder = new androidx.appcompat.app.m.a_2(this);
            View alertDialogView = LayoutInflater.from(this).inflate(
                    R.layout.dual_mileage_rates_dialog_layout,
                    (ViewGroup) findViewById(R.id.enter_address_alert_dialog_root_layout));

            Button shortDeliveryMileageButton = alertDialogView.findViewById(R.id.dual_mileage_rates_short_dialog_button);
            shortDeliveryMileageButton.setOnClickListener(new NavigateToLocationListener(
                    this, amountDeductedFromEarnings, deliveredAt, returnedAt));
            shortDeliveryMileageButton.setText(currencySymbol + AppUtils.formatAmount(shortDualRate) + "\nshort delivery");

            Button longDeliveryMileageButton = alertDialogView.findViewById(R.id.dual_mileage_rates_long_dialog_button);
            longDeliveryMileageButton.setOnClickListener(new LocationItemClickListener(
                    this, amountDeductedFromEarnings, deliveredAt, returnedAt));
            longDeliveryMileageButton.setText(currencySymbol + AppUtils.formatAmount(longDualRate) + "\nlong delivery");

            builder.b(alertDialogView);
            alertDialog = builder.a();
            alertDialog.show();
        }
    }

    private void showOrderPriceDialog(final boolean alertDialogBuilderOnSaveOrderPrice, final int currentOrder) {
        if (alertDialog != null) alertDialog.dismiss();

        View alertDialogView = LayoutInflater.from(this).inflate(
                R.layout.enter_order_price_alert_dialog_layout,
                (ViewGroup) findViewById(R.id.enter_order_total_alert_dialog_layout_root));

        final EditText cashOrderTotalEditText = alertDialogView.findViewById(R.id.enter_order_total_cash_alert_dialog_edit_text);
        final EditText creditOrderTotalEditText = alertDialogView.findViewById(R.id.enter_order_total_credit_alert_dialog_edit_text);

        final String cashOrderTotal = prefs.getString("user-selected-order-price-cash" + currentOrder, "");
        final String creditOrderTotal = prefs.getString("user-selected-order-price-credit" + currentOrder, "");

        // Numeric stored prices are reformatted. Anything else, including the empty reset value,
        // is shown unchanged.
        cashOrderTotalEditText.setText(AppUtils.isDouble(cashOrderTotal) ? AppUtils.formatAmount(Double.parseDouble(cashOrderTotal)) : cashOrderTotal);
        creditOrderTotalEditText.setText(AppUtils.isDouble(creditOrderTotal) ? AppUtils.formatAmount(Double.parseDouble(creditOrderTotal)) : creditOrderTotal);

        if (alertDialogBuilderOnSaveOrderPrice) {
            creditOrderTotalEditText.requestFocus();
        } else {
            cashOrderTotalEditText.requestFocus();
        }

        androidx.appcompat.app.m.a_2 builder = new androidx.appcompat.app.m.a_2(this);
        builder.b("Order price");
        builder.c("SUBMIT", new PriceDialogConfirmListener(
                this, currentOrder, cashOrderTotalEditText, creditOrderTotalEditText));
        builder.a("Cancel", null);
        builder.b("DEFAULT", new OrderPriceDefaultListener(this, currentOrder));
        builder.b(alertDialogView);
        alertDialog = builder.a();

        Window window = alertDialog.getWindow();
        // Opens the keyboard together with the dialog.
        if (window != null) window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        alertDialog.show();
        AppUtils.linkEditTextToDialog(cashOrderTotalEditText, alertDialog);
        AppUtils.linkEditTextToDialog(creditOrderTotalEditText, alertDialog);
    }
    
    private void showDialNowSnackbar(final String orderPhoneNumber, final double estimatedTip) {
        final String quickActionsOptionChosen = prefs.getString("quick-actions-option-chosen", "All enabled");
        // This snackbar shows only for "All enabled" or "Enabled for phone numbers". The
        // order-entered snackbar needs "All enabled".
        if (!quickActionsOptionChosen.equals("All enabled") && !quickActionsOptionChosen.equals("Enabled for phone numbers")) {
            return;
        }
        final Spanned snackbarTextSpanned;
        final int duration;
        // -1 means no average tip is known, which gives a 7 s snackbar and no alert sound. A known
        // customer gets 12 s and the alert.
        if (estimatedTip == -1) {
            snackbarTextSpanned = Html.fromHtml(
                    "Dial  <b><font color='#7fe4dc'>"
                            + orderPhoneNumber
                            + "</font></b>  now?");
            duration = 7000;
        } else {
            snackbarTextSpanned = Html.fromHtml(
                    "Customer's average tip:  <b><font color='#7fe4dc'>"
                            + currencySymbol
                            + AppUtils.formatAmount(estimatedTip)
                            + "</font></b><br>Dial  <b><font color='#7fe4dc'>"
                            + orderPhoneNumber
                            + "</font></b>  now?");
            duration = 12000;
            playExistingCustomerAlert();
        }
        AppUtils.showSnackbar(this, 
                (CoordinatorLayout) findViewById(R.id.snackbar_coordinator_layout), 
                duration,
                false,
                snackbarTextSpanned,
                "DIAL",
                new DialNowListener(this, orderPhoneNumber));
    }

    private void showOrderEnteredSnackbar(final String amount, final boolean isCredit, final boolean isOrderTotal) {
        if (!prefs.getString("quick-actions-option-chosen", "All enabled").equals("All enabled")) return;
        // amount must be numeric text, or parseDouble throws.
        final String formattedAmount = AppUtils.getCurrencySymbol(prefs) + AppUtils.formatAmount(Double.parseDouble(amount));
        final Spanned snackbarTextSpanned = Html.fromHtml(
                (isOrderTotal ? "An order price of " : "A prepaid tip amount of ")
                + "<b><font color='#"
                + (isCredit ? "3CDB42" : "83D8F7")
                + "'>"
                + formattedAmount
                + "</font></b> has been entered.");
        AppUtils.showSnackbar(this, 
                (CoordinatorLayout) findViewById(R.id.snackbar_coordinator_layout),
                7000,
                false,
                snackbarTextSpanned,
                "DISMISS",
                null);
    }

    private void showPermissionDialog(final boolean isFromSettingsPreferenceFragment,
                                      final String permission,
                                      final int requestCode) {
        if (alertDialog != null) alertDialog.dismiss();

        final androidx.appcompat.app.m.a_2 permissionAlertDialogBuilder = new androidx.appcompat.app.m.a_2(this);
        permissionAlertDialogBuilder.c(
                "Enable permission",
                new PermissionGrantListener(
                        this, isFromSettingsPreferenceFragment, permission, requestCode));

        // Only location and microphone get a title, a message and a second button. Any other
        // permission shows just the enable button.
        if (permission.equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
            permissionAlertDialogBuilder.a(
                    "Disable Location awareness",
                    new DisableLocationListener(this));
            permissionAlertDialogBuilder.b("App needs Location permission");
            permissionAlertDialogBuilder.a("This app uses your device's location to find the driving " +
                    "distance and address for each delivery. To do this, you must enable the " +
                    "Location permission.\n" +
                    "\n" +
                    "If you don't wish to use this feature, select \"Disable Location awareness" +
                    "\".\n");
        } else if (permission.equals(Manifest.permission.RECORD_AUDIO)) {
            permissionAlertDialogBuilder.a("Deny permission", new DenyMicrophoneListener(this));
            permissionAlertDialogBuilder.b("App needs Microphone permission");
            permissionAlertDialogBuilder.a("This app needs permission to use your device's microphone" +
                    " in order to enable voice input.");
        }
        alertDialog = permissionAlertDialogBuilder.a();
        alertDialog.show();
    }

    public void checkLocationSettings() {
        final boolean isLocationEnabledForApp = prefs.getBoolean(
                "location-awareness-enabled",
                true);
        // Location awareness defaults to on. When it is off, neither location updates nor the
        // settings prompt happen.
        if (!isLocationEnabledForApp) return;

        final LocationManager locationManager = ((LocationManager)getSystemService(Context.LOCATION_SERVICE));
        // A missing LocationManager is handled the same as GPS being off.
        if (locationManager != null
                && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        ) {
            // While foregroundService is still null, no updates are started.
            if (foregroundService != null) foregroundService.startLocationUpdates();
        } else {
            // GPS is off: ask the location settings client to resolve it
            final LocationRequest locationRequest = LocationRequest.c();
            locationRequest.d(2000);
            locationRequest.c(1000);
            locationRequest.j(100);
            com.google.android.gms.location.g.a_2 builder = new com.google.android.gms.location.g.a_2();
            builder.a(locationRequest);
            com.google.android.gms.tasks.j<com.google.android.gms.location.h> task =
                    com.google.android.gms.location.f_2.b(this).a(builder.a());
            task.a(this, new LocationSuccessListener(this));
            task.a(this, new LocationFailureListener(this));
        }
    }

    /**
     * currentPosition is the order's position, where 1 is the first order.
     */
    public void showOverflowMenu(final View overflowMenuButton, final int currentPosition) {
        popupWindow = new PopupWindow(this);
        LayoutInflater inflater = ((LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE));
        if (inflater != null) {
            View overflowMenu = inflater.inflate(R.layout.overflow_button_popup_window_layout, null);
            View moveUpTextView = overflowMenu.findViewById(R.id.move_order_up_popup_window_option);
            View moveDownTextView = overflowMenu.findViewById(R.id.move_order_down_popup_window_option);
            View removeOrderTextView = overflowMenu.findViewById(R.id.remove_order_popup_window_option);
            final int totalPositions = prefs.getInt("orders-taken-at-once-total-value", 1);
            final int currentPositionSelected = prefs.getInt("orders-taken-at-once-current-value", 1);
            // Example: 4 orders taken with a current value of 2 gives 3. That position loses "move
            // down", and position 1 loses "move up".
            final int prepaidPosition = totalPositions - currentPositionSelected + 1;
            // Hiding an option makes the popup shorter
            int popupWindowHeight = 183;
            if (currentPosition == prepaidPosition) {
                popupWindowHeight = 122;
                moveDownTextView.setVisibility(View.GONE);
            }
            if (currentPosition == 1) {
                popupWindowHeight = 122;
                moveUpTextView.setVisibility(View.GONE);
            }
            moveUpTextView.setOnClickListener(new MoveOrderUpListener(this, currentPosition));
            moveDownTextView.setOnClickListener(new MoveOrderDownListener(this, currentPosition));
            removeOrderTextView.setOnClickListener(new RemoveOrderListener(this, currentPosition));
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            if (popupWindow.isShowing()) popupWindow.dismiss();
            popupWindow.setFocusable(true);
            // The width and height set here are read back for the offsets in showAsDropDown, so
            // they must be set before that call.
            popupWindow.setWidth(AppUtils.dpToPx(270));
            popupWindow.setHeight(AppUtils.dpToPx(popupWindowHeight));
            popupWindow.setBackgroundDrawable(
                    androidx.core.content.a_2.c(this, R.drawable.popup_window_background));
            popupWindow.setContentView(overflowMenu);
            // Show the popup above the anchor view, aligned to its right edge
            popupWindow.showAsDropDown(
                    overflowMenuButton,
                    - Math.abs(overflowMenuButton.getWidth() - popupWindow.getWidth()),
                    - overflowMenuButton.getMeasuredHeight() - AppUtils.dpToPx(popupWindowHeight));
        }
    }
    
    public void showEditOrderPopup(final View overflowMenuButton, final long clickedEntryPhoneNumberId) {
        PopupWindow popupWindow = new PopupWindow(this);
        LayoutInflater inflater = ((LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE));
        if (inflater != null) {
            View popupContent = inflater.inflate(
                    R.layout.edit_order_popup_window_layout,
                    (ViewGroup) findViewById(R.id.edit_order_popup_window_root));
            popupWindow.setFocusable(true);
            popupWindow.setWidth(AppUtils.dpToPx(228));
            popupWindow.setHeight(AppUtils.dpToPx(86));
            popupWindow.setBackgroundDrawable(
                    androidx.core.content.a_2.c(this, R.drawable.popup_window_background));
            popupWindow.setContentView(popupContent);
            View linearLayout = popupContent.findViewById(R.id.edit_order_popup_window_root);
            linearLayout.setOnClickListener(new OrderPopupClickListener(this, clickedEntryPhoneNumberId, popupWindow));
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            popupWindow.showAsDropDown(
                    overflowMenuButton,
                    displayMetrics.widthPixels / 2 - AppUtils.dpToPx(114),
                    0);
        }
    }

    /**
     * Both ends are inclusive, and a fromPosition above toPosition writes nothing. Each slot goes
     * back to its empty values: "none" mileage (checked in showMileageRateDialog), empty prices
     * and prepaid tips, -999.0 coordinates and customer id -3333.
     */
    private void resetOrderRange(int fromPosition, int toPosition) {
        final String defaultPaymentCash = prefs.getString(
                "default-position-of-payment-type-slider",
                "Remember last selection");
        final boolean isPaymentCredit;
        // "Credit" and "Cash" force the payment switch. Any other setting copies slot 1's current
        // switch into every reset slot.
        switch (defaultPaymentCash) {
            case "Credit":
                isPaymentCredit = true;
                break;
            case "Cash":
                isPaymentCredit = false;
                break;
            default:
                isPaymentCredit = prefs.getBoolean("user_selected-payment-switch-checked1", false);
        }
        for (int orderPosition = fromPosition;
             orderPosition <= toPosition;
             orderPosition++
        ) {
            prefs.edit().putString(
                    "user-selected-address" + orderPosition,
                    getString(R.string.enter_address_default_text))
                    .putInt("user-selected-geocode-status" + orderPosition, 0)
                    .putString("user-selected-unit-number" + orderPosition, "#")
                    .putString("user-selected-latitude" + orderPosition, "-999.0")
                    .putString("user-selected-longitude" + orderPosition, "-999.0")
                    .putString(
                            "user-selected-phone-number" + orderPosition,
                            getString(R.string.enter_phone_number_default_text))
                    .putLong("customer-id-for-user-selected-phone-number" + orderPosition, -3333)
                    .putBoolean("user_selected-payment-switch-checked" + orderPosition, isPaymentCredit)
                    .putString("user-selected-mileage-amount" + orderPosition, "none")
                    .putString("prepaid-tip-cash" + orderPosition, "")
                    .putString("prepaid-tip-credit" + orderPosition, "")
                    .putString("user-selected-order-price-cash" + orderPosition, "")
                    .putString("user-selected-order-price-credit" + orderPosition, "")
                    .apply();
        }
    }

    /**
     * Resets only the address and location keys. The slot's phone, payment, mileage and price keys
     * are kept.
     */
    private void resetOrder(int positionToReset) {
        this.prefs.edit().putString(
                "user-selected-address" + positionToReset,
                getString(R.string.enter_address_default_text))
                .putInt("user-selected-geocode-status" + positionToReset, 0)
                .putString("user-selected-unit-number" + positionToReset, "#")
                .putString("user-selected-latitude" + positionToReset, "-999.0")
                .putString("user-selected-longitude" + positionToReset, "-999.0")
                .apply();
        adapter.notifyDataSetChanged();
    }

    private void savePhoneNumber(String enteredText, int positionToSave) {
        boolean noChange = false;
        io.michaelrocks.libphonenumber.android.j phoneNumberUtil = io.michaelrocks.libphonenumber.android.j.a(this);
        try {
            io.michaelrocks.libphonenumber.android.o numberProto = phoneNumberUtil.a(
                    enteredText,
                    prefs.getString("selected-country-code", "US"));

            boolean isNumberValidBool;
            io.michaelrocks.libphonenumber.android.j.c_2 isNumberValidNumeric = phoneNumberUtil.c(numberProto);
            switch (isNumberValidNumeric) {
                case IS_POSSIBLE:
                case IS_POSSIBLE_LOCAL_ONLY:
                    isNumberValidBool = true;
                    break;
                default:
                    isNumberValidBool = false;
                    break;
            }
            // IS_POSSIBLE and IS_POSSIBLE_LOCAL_ONLY are accepted. Every other result is thrown
            // into the catch below, so rejected and unparseable input share one path.
            if (isNumberValidBool) {
                final String formattedPhoneNumber =
                        phoneNumberUtil.a(numberProto, io.michaelrocks.libphonenumber.android.j.a_2.NATIONAL);
                prefs.edit().putString(
                        "user-selected-phone-number" + positionToSave,
                        formattedPhoneNumber).apply();
                // With customer lookup enabled, no snackbar is shown here.
                if (!customerLookupEnabled) {
                    showDialNowSnackbar(
                            formattedPhoneNumber, -1);
                }
            } else {
                noChange = true;
                throw new NumberParseException(
                        NumberParseException.a_2.NOT_A_NUMBER,
                        "this text doesn't matter as it's not used");
            }
        } catch (NumberParseException e) {
            // Empty input shows no toast. The slot is still reset to the default text and customer
            // id -3333.
            if (enteredText.length() > 0) {
                String errorMessage = "Invalid phone number entered" +
                        "\n(country selected: " +
                        prefs.getString("selected-country-code", "US") +
                        ")";
                AppUtils.showToast(
                        this,
                        errorMessage,
                        Toast.LENGTH_LONG,
                        3);
            }
            prefs.edit().putString(
                    "user-selected-phone-number" + positionToSave,
                    getString(R.string.enter_phone_number_default_text))
                    .putLong(
                            "customer-id-for-user-selected-phone-number" + positionToSave,
                            -3333).apply();
            noChange = true;
        }
        // A rejected entry never starts the lookup task; it only refreshes the list.
        if (customerLookupEnabled && !noChange) {
            new CustomerInfoLoadTask().execute(positionToSave);
        } else {
            adapter.notifyDataSetChanged();
        }
    }
    
    /**
     * Returns the row count for the current range: the whole order_history when isAllTime,
     * otherwise only rows of the listed shifts. It also sets currentOrderIndex and updates the
     * page selector.
     */
    private long updatePagination(final String tipTimestampsArray, final long numberOfLoads) {
        long lastPageSize;
        SQLiteDatabase db = new TipTrackerDbHelper(this).getWritableDatabase();
        if (isAllTime) {
            lastPageSize = DatabaseUtils.queryNumEntries(db, "order_history");
        } else {
            // tipTimestampsArray is placed into the SQL text as is, so it must already be a
            // comma-separated list of shiftID values.
            final String sqliteQuery =
                    "SELECT _id FROM order_history WHERE shiftID IN ("
                            + tipTimestampsArray
                            + ")";
            try (Cursor cursor = db.rawQuery(sqliteQuery, null)) {
                lastPageSize = cursor.getCount();
            }
        }
        db.close();
        // Page count, rounded up. 2500 rows at 1000 per load gives 3 pages. 1000 rows gives 1,
        // which hides the selector. numberOfLoads must be above zero.
        currentOrderIndex = (int) Math.ceil(lastPageSize / (double) numberOfLoads);
        final RelativeLayout currentPageSelectorRelativeLayout = findViewById(R.id.page_selector_button_relative_layout);
        currentPageSelectorRelativeLayout.setVisibility(
                currentOrderIndex > 1 ? View.VISIBLE : View.GONE);
        final TextView currentPageSelectorTextView = findViewById(R.id.page_selector_button_text_view);
        // The label counts down from the last page. With 3 pages, currentPage 1 shows 3 and
        // currentPage 3 shows 1.
        currentPageSelectorTextView.setText(String.valueOf(currentOrderIndex - currentPage + 1));
        currentPageSelectorRelativeLayout.setOnClickListener(new PageSelectorClickListener(this));
        currentPageSelectorRelativeLayout.setOnLongClickListener(new MainPageSelectorHelpListener(this));
        return lastPageSize;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        final int loaderId = loader.getId();
        if (loaderId == TIP_HISTORY_LOADER) {
            double totalEarningsInt = 0;
            double totalTipsInt = 0;
            double totalMileageInt = 0;
            int totalNumberOfOrders = 0;
            // Rewind first, because an earlier pass may have left the cursor at its end.
            data.moveToPosition(-1);
            while (data.moveToNext()) {
                // The mileage settings are read from the first row before that row's amounts are
                // added, so the pay_per_mile test below already uses this data's own option. When
                // hasMileageOptions is false, mileageOption keeps its current value, which starts
                // as "configure_later".
                if (data.isFirst() && hasMileageOptions) {
                    String mileageOptionKey = data.getString(data.getColumnIndex("mileageOptionData"));
                    applyMileageOptions(mileageOptionKey.split(","));
                }
                totalTipsInt += data.getDouble(data.getColumnIndex("tipAmount"));
                double mileage = data.getDouble(data.getColumnIndex("mileage"));
                totalMileageInt += mileage;
                if (mileageOption.equals("pay_per_mile")) {
                    // skip the special marker values stored in place of a mileage amount
                    if (mileage != -5555 && mileage != -5558 && mileage != -5556 && mileage != -5557)
                        totalEarningsInt += mileage;
                }
                totalNumberOfOrders++;
                // The last row's orders-taken values are stored as the "previous" values.
                if (data.isLast()) {
                    prefs.edit().putInt(
                            "orders-taken-at-once-previous-current-value",
                            data.getInt(data.getColumnIndex("ordersTakenAtOnceCurrentValue")))
                            .putInt(
                                    "orders-taken-at-once-previous-total-value",
                                    data.getInt(data.getColumnIndex("ordersTakenAtOnceTotalValue")))
                            .apply();
                }
            }
            // Stored as a string, so a non-numeric value throws here.
            final double currentEarningsAdjustmentsValue = Double.parseDouble(prefs.getString("current-earnings-adjustments-value", "0"));
            // Under pay_per_mile only the filtered mileage is added. Under any other option every
            // mileage value is added, marker values included. Example: tips 30.00, mileage rows
            // 2.50 and -5555, pay_per_mile and an adjustment of 0 give 32.50.
            baseEarnings = totalTipsInt + (mileageOption.equals("pay_per_mile") ? totalEarningsInt : totalMileageInt)
                    + currentEarningsAdjustmentsValue;
            updateEarningsText();
            final TextView totalOrdersTextView = findViewById(R.id.orders_value_text_view);
            totalOrdersTextView.setText(String.valueOf(totalNumberOfOrders));
            addressAdapter.b(data);
            priceAdapter.b(data);
            phoneAdapter.b(data);
            tipAdapter.b(data);
            final int count = data.getCount();
            // Jump to the newest entry only when the row count changed, so a reload with the same
            // count keeps the scroll position. The main list's last index is used for all four
            // lists.
            if (lastOrderCount != count) {
                int lastPosition = mainOrderListView.getCount() - 1;
                mainOrderListView.setSelection(lastPosition);
                ordersListTab1.setSelection(lastPosition);
                ordersListTab2.setSelection(lastPosition);
                ordersListTab3.setSelection(lastPosition);
                lastOrderCount = count;
            }
            if (count == 0) {
                // A ViewStub can be inflated only once, so the inflated view is kept and shown
                // again on later empty loads.
                if (emptyView == null) {
                    emptyView = ((ViewStub)findViewById(R.id.main_activity_empty_view_stub)).inflate();
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                }
                viewPager.setVisibility(View.GONE);
                tabLayout.clearAnimation();
                tabLayout.setVisibility(View.GONE);
            } else {
                if (emptyView != null) {
                    emptyView.setVisibility(View.GONE);
                }
                viewPager.setVisibility(View.VISIBLE);
                // Restarted on every non-empty load, each time with a 6000 ms start offset.
                animation.setStartOffset(6000);
                tabLayout.startAnimation(animation);
            }
        }
    }
    
    /**
     * Expects "option,value,..." split from one column. pay_per_delivery needs 2 fields and
     * dual_rates needs 3; "dual_rates,2.50,4.00" sets short to 2.5 and long to 4.0.
     * depends_on_orders_taken needs 5. Fewer fields throw. An unknown option only sets
     * mileageOption and leaves every rate as it was.
     */
    private void applyMileageOptions(final String[] mileageDataOptionsArray) {
        mileageOption = mileageDataOptionsArray[0];
        switch (mileageOption) {
            case "pay_per_delivery":
                payPerDeliveryRate = Double.parseDouble(mileageDataOptionsArray[1]);
                break;
            case "dual_rates":
                shortDualRate = Double.parseDouble(mileageDataOptionsArray[1]);
                longDualRate = Double.parseDouble(mileageDataOptionsArray[2]);
                break;
            case "depends_on_orders_taken":
                mileageRateOneOrder = Double.parseDouble(mileageDataOptionsArray[1]);
                mileageRateTwoOrders = Double.parseDouble(mileageDataOptionsArray[2]);
                mileageRateThreeOrders = Double.parseDouble(mileageDataOptionsArray[3]);
                mileageRateFourOrders = Double.parseDouble(mileageDataOptionsArray[4]);
                break;
        }
    }
}
