package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.app.LoaderManager;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.SpannableString;
import android.util.Log;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.crashlytics.android.Crashlytics;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.data.TipTrackerDbHelper;
import valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.data.TrackerContract;

/**
 * Main screen. Pending orders of the current batch live in SharedPreferences under keys ending in
 * their slot number, from 1 up to orders-taken-at-once-total-value.
 */
@SuppressWarnings("ConstantConditions")
public class MainActivity extends AppCompatActivity implements
    LoaderManager.LoaderCallbacks<Cursor> {

  SharedPreferences prefs;
  final String logTag = MainActivity.class.getSimpleName();
  ForegroundService foregroundService = null;
  boolean geocodeNeeded = false;
  private boolean networkAccessEnabled = false;
  String mileageOption = "configure_later";
  BottomSheetAdapter mAdapter;
  ListView mainOrderListView;
  boolean customerLookupEnabled;
  private double payPerDeliveryRate, mileageRateOneOrder, mileageRateTwoOrders, mileageRateThreeOrders, mileageRateFourOrders;
  private ImageView imageView;
  androidx.appcompat.app.m dialog;
  private static int pageSize = 1000;

  /**
   * Returns true only when the order row was inserted. The tip arguments take -8889 to mean no
   * separate amount for that payment type.
   */
  private boolean saveTip(double amount, double cashTipRemaining, double creditTipRemaining,
                          double dualRatesMileage) {

    // This is cleared on every call, including calls that return false below.
    prefs.edit().putBoolean("app-has-just-crashed", false).apply();
    ContentValues mContentValues = new ContentValues();
    long timestampInMillis = System.currentTimeMillis();
    long customerId = -3333;
    int ordersTakenAtOnceCurrentValue = prefs.getInt("orders-taken-at-once-current-value", 1);
    int ordersTakenAtOnceTotalValue = prefs.getInt("orders-taken-at-once-total-value", 1);
    String userSelectedAddress = prefs.getString("user-selected-address1",
        getString(R.string.enter_address_default_text));
    String userSelectedAddressUnitNumberText = prefs.getString("user-selected-unit-number1","#");
    String userSelectedPhoneNumber = prefs.getString("user-selected-phone-number1",
        getString(R.string.enter_phone_number_default_text));

    if (!userSelectedPhoneNumber.equals(getString(R.string.enter_phone_number_default_text))
        && customerLookupEnabled) {
      // -3333 means entry 1 has no stored customer id yet.
      if (prefs.getLong("customer-id-for-user-selected-phone-number1", -3333) == -3333) {
        customerId = insertCustomer(timestampInMillis, userSelectedAddress,
            userSelectedAddressUnitNumberText, 1);
        // Pending entries still to deliver, counting this one, are total - current + 1. With
        // current 2 and total 4, i runs 2..3. Later entries with the same phone number and no id
        // yet reuse the customer row just created.
        for (int i=2; i<=ordersTakenAtOnceTotalValue-ordersTakenAtOnceCurrentValue+1; i++) {
          if (userSelectedPhoneNumber.equals(prefs.getString("user-selected-phone-number" + i,
              getString(R.string.enter_phone_number_default_text)))
              && prefs.getLong("customer-id-for-user-selected-phone-number" + i, -3333)
              == -3333) {
            prefs.edit().putLong("customer-id-for-user-selected-phone-number" + i, customerId)
                .apply();
          }
        }
      } else {
        // The customerId put here is written again, with the same value, further down.
        customerId = prefs.getLong("customer-id-for-user-selected-phone-number1", -3333);
        mContentValues.put("customerId", customerId);
        TrackerHelpers.updateRecentAddress(MainActivity.this, timestampInMillis, customerId,
            userSelectedAddress, userSelectedAddressUnitNumberText);
      }
    }

    long timestampOfMostRecentTipInMillis = prefs.getLong("most-recent-tip-timestamp", 0);
    long differenceInMillis = Math.abs(timestampInMillis - timestampOfMostRecentTipInMillis);
    // Math.abs makes a tip stamped up to 300 ms before the stored one count as a repeat too. The
    // customer work above has already run by the time this returns.
    if (differenceInMillis < 300) {
      return false; // ignore if tip is entered quicker than 300 millis after last tip
    } else if (mainOrderListView.getCount() == 0) {
      prefs.edit().putLong("timestamp-of-first-tip-of-shift", timestampInMillis)
          .putBoolean("user-started-current-shift", true)
          .apply();
    }
    // When no first-tip time is stored, the default makes the difference 0 and skips the 22-hour
    // check.
    long timestampOfFirstTipOfShift = prefs.getLong("timestamp-of-first-tip-of-shift",
        timestampInMillis);
    long differenceInMillis2 = Math.abs(timestampInMillis - timestampOfFirstTipOfShift);
    if (differenceInMillis2 > 79200000) { // 79200000 milliseconds = 22 hours
      showEndShiftDialog(true);
      return false;
    } else {
      long shiftStartTimestampInMillis = prefs.getLong("shift-start-timestamp",
          timestampOfFirstTipOfShift);
      // shift-start-timestamp only ever moves earlier, never later.
      if (timestampOfFirstTipOfShift < shiftStartTimestampInMillis) {
        prefs.edit().putLong("shift-start-timestamp", timestampOfFirstTipOfShift).apply();
      }
      prefs.edit()
          .putLong("most-recent-tip-timestamp", timestampInMillis)
          .apply();

      // -999.0 marks an entry with no coordinates yet. geocodeStatus below tests for it.
      double finalLatitude = Double.parseDouble(prefs.getString("user-selected-latitude1", "-999.0"));
      double finalLongitude = Double.parseDouble(prefs.getString("user-selected-longitude1", "-999.0"));

      mContentValues.put("mileageOptionData",
          prefs.getString("mileage-option-data", "configure_later"));
      mContentValues.put("shiftID",
          prefs.getLong("current-shift-id", 1));
      mContentValues.put("tipAmount", amount);
      mContentValues.put("timestamp", timestampInMillis);
      mContentValues.put("lastUserEditTimestamp", timestampInMillis);

      // Gives two lines, the time and then a short month/day/year date. Locale.US keeps the AM/PM
      // marker in English.
      SimpleDateFormat formatter = new SimpleDateFormat("h:mm aa\nM'/'d'/'yy", Locale.US);
      CharSequence formattedTimeAndDate;
      Calendar timestampAsCalendarForDateFormatter = Calendar.getInstance();
      timestampAsCalendarForDateFormatter.setTimeInMillis(timestampInMillis);
      formattedTimeAndDate = formatter.format(timestampAsCalendarForDateFormatter.getTime());
      mContentValues.put("formattedTimeAndDate", formattedTimeAndDate.toString());

      boolean isExpectedAddress = !userSelectedAddress.equals(getString(R.string.enter_address_default_text));
      boolean useLocationAwareness = prefs.getBoolean("location-awareness-enabled", true);
      if (useLocationAwareness && geocodeNeeded) {
        if (networkAccessEnabled) {
          mContentValues.put("address", isExpectedAddress ? userSelectedAddress
              : "working...");
        } else {
          mContentValues.put("address", isExpectedAddress ? userSelectedAddress
              : "Network access off");
        }
      } else {
        mContentValues.put("address", isExpectedAddress ? userSelectedAddress
            : "Location awareness off");
      }

      // 1 only when the entry has no coordinates, a real address, network access and a geocode is
      // needed.
      mContentValues.put("geocodeStatus",
          finalLatitude == -999
              && isExpectedAddress
              && networkAccessEnabled
              && geocodeNeeded
              ? 1
              : 0);

      // && binds tighter than ||, so the flag is 0 when there is an entered address with network
      // access, or when location awareness is off, or when no geocode is needed. Only otherwise is
      // it 1.
      mContentValues.put("needsLocationUpdate",
          isExpectedAddress
              && networkAccessEnabled
              || !useLocationAwareness
              || !geocodeNeeded
              ? 0
              : 1);

      mContentValues.put("needsReverseGeocoding", 0);

      mContentValues.put("addressUnitNumber",
          userSelectedAddressUnitNumberText);
      mContentValues.put("ordersTakenAtOnceCurrentValue",
          ordersTakenAtOnceCurrentValue);
      mContentValues.put("ordersTakenAtOnceTotalValue",
          ordersTakenAtOnceTotalValue);

      // && binds before ||, so with geocodeNeeded set, an entered address plus network access
      // qualifies even when location awareness is off.
      if (geocodeNeeded && (useLocationAwareness || isExpectedAddress && networkAccessEnabled)) {
        // Negative marker values: -5555 for the last order of the batch, -5556 for earlier ones,
        // and -5558 in the else branch. They stay in these columns until a real distance replaces
        // them.
        mContentValues.put("milesDriven",
            ordersTakenAtOnceCurrentValue == ordersTakenAtOnceTotalValue
                ? -5555.0 : -5556.0);
        mContentValues.put("earningsPerMilesDriven",
            ordersTakenAtOnceCurrentValue == ordersTakenAtOnceTotalValue
                ? -5555.0 : -5556.0);
        mContentValues.put("milesDrivenFetchMethod", 0);
      } else {
        mContentValues.put("milesDriven", -5558.0);
        mContentValues.put("earningsPerMilesDriven", -5558.0);
        mContentValues.put("milesDrivenFetchMethod", 3);
      }
      // The switch gives 0 for cash and 1 for credit. 2 is used only when both split amounts are
      // given.
      int tipPaymentType = prefs.getBoolean("user_selected-payment-switch-checked1", false)
          ? 1 : 0;
      // -8889 means that no separate amount was given for that payment type
      if (cashTipRemaining != -8889) {
          if (creditTipRemaining != -8889) {
              // both amounts given, so the tip is split between cash and credit
              mContentValues.put("tipAmountPaidInCash", cashTipRemaining);
              mContentValues.put("tipAmountPaidInCredit", creditTipRemaining);
              tipPaymentType = 2;
          } else {
              // only a cash amount given
              mContentValues.put("tipAmountPaidInCash", cashTipRemaining);
              mContentValues.put("tipAmountPaidInCredit", 0);
              tipPaymentType = 0;
          }
      } else if (creditTipRemaining != -8889) {
          // only a credit amount given
          mContentValues.put("tipAmountPaidInCash", 0);
          mContentValues.put("tipAmountPaidInCredit", creditTipRemaining);
          tipPaymentType = 1;
      } else {
          // no amounts given, so the whole tip goes to the type chosen by the payment switch
          mContentValues.put("tipAmountPaidInCash", tipPaymentType
              == 0
              ? mContentValues.getAsDouble("tipAmount") : 0.0);
          mContentValues.put("tipAmountPaidInCredit", tipPaymentType
              == 0
              ? 0.0 : mContentValues.getAsDouble("tipAmount"));
      }
      mContentValues.put("tipPaymentType", tipPaymentType);
      mContentValues.put("latitude", finalLatitude);
      mContentValues.put("longitude", finalLongitude);
      String phoneNumber = prefs.getString("user-selected-phone-number1",
          getString(R.string.enter_phone_number_default_text));
      // A stored placeholder number replaces the default prompt text when no phone number was
      // entered.
      mContentValues.put("customerPhoneNumber", phoneNumber
          .equals(getString(R.string.enter_phone_number_default_text))
          ? "(987)654-3210" : phoneNumber);
      mContentValues.put("customerId", customerId);
      String orderPriceCash = prefs.getString("user-selected-order-price-cash1","");
      String orderPriceCredit = prefs.getString("user-selected-order-price-credit1","");
      // -8888.0 is stored when the price text is empty or not numeric.
      mContentValues.put("orderPriceAmountPaidInCash",
          TrackerHelpers.isNumber(orderPriceCash) ? Double.parseDouble(orderPriceCash) : -8888.0);
      mContentValues.put("orderPriceAmountPaidInCredit",
          TrackerHelpers.isNumber(orderPriceCredit) ? Double.parseDouble(orderPriceCredit) : -8888.0);
      String mileage = prefs.getString("user-selected-mileage-amount1", "none");
      // A numeric per-order mileage overrides the configured mileage option and is stored as the
      // entered text.
      if (!mileage.equals("none") && TrackerHelpers.isNumber(mileage)) {
        mContentValues.put("mileage", mileage);
      } else {
        switch (mileageOption) {
          case "dual_rates": mContentValues.put("mileage", dualRatesMileage); break;
          // This copies the milesDriven value set just above, so at insert time it is one of the
          // negative marker values.
          case "pay_per_mile": mContentValues.put("mileage", mContentValues.getAsDouble("milesDriven")); break;
          case "pay_per_delivery": mContentValues.put("mileage", payPerDeliveryRate); break;
          // Four or more orders at once all use the four-order rate.
          case "depends_on_orders_taken": mContentValues.put("mileage", ordersTakenAtOnceCurrentValue == 1 ? mileageRateOneOrder
              : ordersTakenAtOnceCurrentValue == 2 ? mileageRateTwoOrders
              : ordersTakenAtOnceCurrentValue == 3 ? mileageRateThreeOrders
              : mileageRateFourOrders); break;
          default: mContentValues.put("mileage", 0);
        }
      }

      try {
        getContentResolver().insert(TrackerContract.OrdersTable.CONTENT_URI, mContentValues);

        // Row has been inserted successfully. Stay on screen and set up for next delivery.

        String defaultTypeOfPayment = prefs.getString("default-position-of-payment-type-slider", "Remember last selection");
        // Entry 1 is the order just saved. Removing it moves the next pending order into slot 1.
        removeOrderEntry(1, ordersTakenAtOnceCurrentValue == ordersTakenAtOnceTotalValue,
            defaultTypeOfPayment.equals("Remember last selection"));
        // These flags are raised only after a successful insert, so a failed insert leaves them
        // untouched.
        if (mContentValues.getAsInteger("needsLocationUpdate") == 1) {
          prefs.edit().putBoolean("order-entry-needs-location-update", true).apply();
        }
        if (isExpectedAddress) {
          prefs.edit().putBoolean("order-entry-needs-driving-distance", true).apply();
        }
        if (mContentValues.getAsInteger("geocodeStatus") == 1) {
          prefs.edit().putBoolean("order-entry-needs-geocoding", true).apply();
        }

        // The default payment type is applied only after the last order of the batch is saved.
        if (ordersTakenAtOnceCurrentValue == ordersTakenAtOnceTotalValue) {
          if (defaultTypeOfPayment.equals("Cash"))
            prefs.edit().putBoolean("user_selected-payment-switch-checked1", false).apply();
          else if (defaultTypeOfPayment.equals("Credit"))
            prefs.edit().putBoolean("user_selected-payment-switch-checked1", true).apply();
        }

        setOrdersTakenAtOnceValues2(9204);
        updateTimeArrows("timestamp", (ImageView) findViewById(R.id.time_arrow_image_view), true, true);
        mAdapter.notifyDataSetChanged();
        return true;

      } catch (IllegalArgumentException e) {
        TrackerHelpers.showSnackbar(this, (CoordinatorLayout) findViewById(R.id.snackbar_coordinator_layout),
            7000, true, new SpannableString(e.getMessage()), "DISMISS", null);
        // Any held customer id, whether just inserted or read from prefs, is deleted when the
        // order insert fails.
        if (customerId != -3333) {
          getContentResolver().delete(ContentUris.withAppendedId(TrackerContract.CustomersTable.CONTENT_URI, customerId),
              null,null);
        }
        return false;
      }
    }
  }
  /**
   * Shifts every entry from entryNeedingDeleted up to the total down by one slot, copying slot i+1
   * into slot i. The top slot is filled with each getter's default wherever slot i+1 has no stored
   * key.
   */
  private void removeOrderEntry(int entryNeedingDeleted, boolean isThereOnlyOneOrder, boolean theDefaultIsToRememberTheLastSelection) {
    for (int i = entryNeedingDeleted; i <= prefs.getInt("orders-taken-at-once-total-value", 1); i++) {
      prefs.edit()
          .putString("user-selected-address" + i, prefs.getString("user-selected-address" + (i + 1), getString(R.string.enter_address_default_text)))
          .putInt("user-selected-geocode-status" + i, prefs.getInt("user-selected-geocode-status" + (i + 1), 0))
          .putString("user-selected-possible-addresses-list" + i, prefs.getString("user-selected-possible-addresses-list" + (i + 1), ""))
          .putString("user-selected-unit-number" + i, prefs.getString("user-selected-unit-number" + (i + 1), "#"))
          .putString("user-selected-latitude" + i, prefs.getString("user-selected-latitude" + (i + 1), "-999.0"))
          .putString("user-selected-longitude" + i, prefs.getString("user-selected-longitude" + (i + 1), "-999.0"))
          .putString("user-selected-mileage-amount" + i, prefs.getString("user-selected-mileage-amount" + (i + 1), "0"))
          .putString("user-selected-phone-number" + i, prefs.getString("user-selected-phone-number" + (i + 1), getString(R.string.enter_phone_number_default_text)))
          .putString("prepaid-tip-cash" + i, prefs.getString("prepaid-tip-cash" + (i + 1), ""))
          .putString("prepaid-tip-credit" + i, prefs.getString("prepaid-tip-credit" + (i + 1), ""))
          .putString("user-selected-order-price-cash" + i, prefs.getString("user-selected-order-price-cash" + (i + 1), ""))
          .putString("user-selected-order-price-credit" + i, prefs.getString("user-selected-order-price-credit" + (i + 1), ""))
          .apply();
      // On the last order with "Remember last selection", slot 1's payment switch keeps its
      // current value instead of taking the next slot's.
      if (!isThereOnlyOneOrder || !theDefaultIsToRememberTheLastSelection) {
        prefs.edit().putBoolean("user_selected-payment-switch-checked" + i, prefs.getBoolean("user_selected-payment-switch-checked" + (i + 1), false))
            .apply();
      }
      prefs.edit().putLong("customer-id-for-user-selected-phone-number" + i, prefs.getLong("customer-id-for-user-selected-phone-number" + (i + 1), -3333))
          .apply();
    }
  }

  /**
   * Swaps every per-entry key of one entry with its neighbour above (index - 1) or below (index +
   * 1). The neighbour index is not range-checked here, so callers must pass an entry that has one.
   */
  private void swapOrderEntries(int entryNeedingSwap, boolean isSwapUpwards) {
    // The values must be saved before the first edit, because that edit overwrites this entry's
    // keys.
    String tempAddress = prefs.getString("user-selected-address" + entryNeedingSwap, getString(R.string.enter_address_default_text));
    int tempGeocodeStatus = prefs.getInt("user-selected-geocode-status" + entryNeedingSwap, 0);
    String tempPossibleAddresses = prefs.getString("user-selected-possible-addresses-list" + entryNeedingSwap, "");
    String tempUnitNumber = prefs.getString("user-selected-unit-number" + entryNeedingSwap, "#");
    String tempLatitude = prefs.getString("user-selected-latitude" + entryNeedingSwap, "-999.0");
    String tempLongitude = prefs.getString("user-selected-longitude" + entryNeedingSwap, "-999.0");
    String tempMileageAmount = prefs.getString("user-selected-mileage-amount" + entryNeedingSwap, "0");
    String tempPhoneNumber = prefs.getString("user-selected-phone-number" + entryNeedingSwap,
        getString(R.string.enter_phone_number_default_text));
    boolean tempCheckedPaymentSwitch = prefs.getBoolean("user_selected-payment-switch-checked" + entryNeedingSwap, false);
    long tempCustomerId = prefs.getLong("customer-id-for-user-selected-phone-number" + entryNeedingSwap, -3333);
    String tempPrepaidTipCash = prefs.getString("prepaid-tip-cash" + entryNeedingSwap, "");
    String tempPrepaidTipCredit = prefs.getString("prepaid-tip-credit" + entryNeedingSwap, "");
    String tempOrderPriceCash = prefs.getString("user-selected-order-price-cash" + entryNeedingSwap, "");
    String tempOrderPriceCredit = prefs.getString("user-selected-order-price-credit" + entryNeedingSwap, "");

    int newEntryNumber = isSwapUpwards ? entryNeedingSwap -1 : entryNeedingSwap +1;

    prefs.edit()
        .putString("user-selected-address" + entryNeedingSwap, prefs.getString("user-selected-address" + newEntryNumber, getString(R.string.enter_address_default_text)))
        .putInt("user-selected-geocode-status" + entryNeedingSwap, prefs.getInt("user-selected-geocode-status" + newEntryNumber, 0))
        .putString("user-selected-possible-addresses-list" + entryNeedingSwap, prefs.getString("user-selected-possible-addresses-list" + newEntryNumber, ""))
        .putString("user-selected-unit-number" + entryNeedingSwap, prefs.getString("user-selected-unit-number" + newEntryNumber, "#"))
        .putString("user-selected-latitude" + entryNeedingSwap, prefs.getString("user-selected-latitude" + newEntryNumber, "-999.0"))
        .putString("user-selected-longitude" + entryNeedingSwap, prefs.getString("user-selected-longitude" + newEntryNumber, "-999.0"))
        .putString("user-selected-mileage-amount" + entryNeedingSwap, prefs.getString("user-selected-mileage-amount" + newEntryNumber, "0"))
        .putString("user-selected-phone-number" + entryNeedingSwap, prefs.getString("user-selected-phone-number" + newEntryNumber, getString(R.string.enter_phone_number_default_text)))
        .putBoolean("user_selected-payment-switch-checked" + entryNeedingSwap, prefs.getBoolean("user_selected-payment-switch-checked" + newEntryNumber, false))
        .putLong("customer-id-for-user-selected-phone-number" + entryNeedingSwap, prefs.getLong("customer-id-for-user-selected-phone-number" + newEntryNumber, -3333))
        .putString("prepaid-tip-cash" + entryNeedingSwap, prefs.getString("prepaid-tip-cash" + newEntryNumber, ""))
        .putString("prepaid-tip-credit" + entryNeedingSwap, prefs.getString("prepaid-tip-credit" + newEntryNumber, ""))
        .putString("user-selected-order-price-cash" + entryNeedingSwap, prefs.getString("user-selected-order-price-cash" + newEntryNumber, ""))
        .putString("user-selected-order-price-credit" + entryNeedingSwap, prefs.getString("user-selected-order-price-credit" + newEntryNumber, ""))
        .apply();

        // This edit reads nothing from prefs, so it does not depend on the first apply() having
        // been written yet.
        prefs.edit()
        .putString("user-selected-address" + newEntryNumber, tempAddress)
        .putInt("user-selected-geocode-status" + newEntryNumber, tempGeocodeStatus)
        .putString("user-selected-possible-addresses-list" + newEntryNumber, tempPossibleAddresses)
        .putString("user-selected-unit-number" + newEntryNumber, tempUnitNumber)
        .putString("user-selected-latitude" + newEntryNumber, tempLatitude)
        .putString("user-selected-longitude" + newEntryNumber, tempLongitude)
        .putString("user-selected-mileage-amount" + newEntryNumber, tempMileageAmount)
        .putString("user-selected-phone-number" + newEntryNumber, tempPhoneNumber)
        .putBoolean("user_selected-payment-switch-checked" + newEntryNumber, tempCheckedPaymentSwitch)
        .putLong("customer-id-for-user-selected-phone-number" + newEntryNumber, tempCustomerId)
        .putString("prepaid-tip-cash" + newEntryNumber, tempPrepaidTipCash)
        .putString("prepaid-tip-credit" + newEntryNumber, tempPrepaidTipCredit)
        .putString("user-selected-order-price-cash" + newEntryNumber, tempOrderPriceCash)
        .putString("user-selected-order-price-credit" + newEntryNumber, tempOrderPriceCredit)
        .apply();

    mAdapter.notifyDataSetChanged();
  }

  /**
   * Inserts straight into the "customers" table instead of going through the content resolver.
   * SQLiteDatabase.insert returns -1 on error, so callers may get -1 as well as -3333.
   */
  private long insertCustomer(long timestampInMillis, String userSelectedAddress,
                              String userSelectedAddressUnitNumberText, int orderNumber) {
    long customerId = -3333;
    try {
      ContentValues mContentValues = new ContentValues();
      String userSelectedPhoneNumber = prefs.getString("user-selected-phone-number" + orderNumber,
          getString(R.string.enter_phone_number_default_text));
      mContentValues.put("name",
          getString(R.string.enter_customer_name_default_text));
      mContentValues.put("notes",
          getString(R.string.enter_customer_notes_default_text));
      mContentValues.put("mostRecentAddress", userSelectedAddress);
      mContentValues.put("mostRecentAddressUnitNumber",
          userSelectedAddressUnitNumberText);
      mContentValues.put("mostRecentOrderTimestamp", timestampInMillis);
      mContentValues.put("phoneNumber", userSelectedPhoneNumber);
      // Keeps digits and dots only, so "(987)654-3210" becomes "9876543210".
      mContentValues.put("phoneNumberNumbersOnly",
          userSelectedPhoneNumber.replaceAll("[^\\d.]", ""));
      // try-with-resources closes the database after the single insert.
      try (SQLiteDatabase db = new TipTrackerDbHelper(this).getWritableDatabase()) {
        customerId = db.insert("customers", null, mContentValues);
      }
      // The stored id for this order number is set back to -3333, not to the returned customerId.
      prefs.edit().putLong("customer-id-for-user-selected-phone-number" + orderNumber, -3333).apply();
    } catch (IllegalArgumentException e) {
      Crashlytics.log(Log.ERROR, logTag, "Unable to correctly insert customer in MainActivity");
      TrackerHelpers.showStyledToast(this, "Unable to correctly insert customer in MainActivity. This should never happen - contact me at support@developer.example.", 0, 3);
    }
    return customerId;
  }
}
