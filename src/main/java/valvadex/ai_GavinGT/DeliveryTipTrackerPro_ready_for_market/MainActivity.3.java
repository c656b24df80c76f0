package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.app.LoaderManager;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.custom_classes.SkipFirstPhoneFormatWatcher;
import com.hbb20.CountryCodePicker;

/**
 * Main tracking screen. Per-order values are kept in SharedPreferences under keys suffixed with
 * the page offset.
 */
public class MainActivity extends AppCompatActivity implements LoaderManager.LoaderCallbacks<Cursor> {

    ScrollView scrollView;
    private ImageView imageView;

    private double payPerDeliveryRate, mileageRateOneOrder, mileageRateTwoOrders, mileageRateThreeOrders, mileageRateFourOrders;
    private boolean useMiles = true;
    private int voiceInputOrderIndex = 1;
    PopupWindow popupWindow;
    SharedPreferences prefs;
    MediaPlayer mediaPlayer;
    private AudioManager audioManager;
    private AudioManager.OnAudioFocusChangeListener audioFocusListener;
    private AudioManager.OnAudioFocusChangeListener alertAudioFocusListener;
    private Handler handler;
    private Runnable pendingRunnable;
    ForegroundService foregroundService = null;
    boolean serviceBound = false;
    AlertDialog alertDialog;
    boolean hasMileageOptions = false;
    String mileageOption = "configure_later";
    DrawerLayout drawerLayout;
    private static int pageSize = 1000;
    final String logTag = MainActivity.class.getSimpleName();
    BottomSheetAdapter adapter;
    boolean customerLookupEnabled;

    /** Start voice input **/
    private void selectPage(int index) {
        // Recorded before either path starts, so the index is set even when listening begins after
        // the delay.
        voiceInputOrderIndex = index;

        int delay = prefs.getInt("delay-for-speech-recognizer-in-millis", 0);

        // With a configured delay, audio focus is requested before listening
        if (delay != 0) {
            requestAudioAndListen(index);
        } else {
            startVoiceInput(index);
        }
    }

    final void stopLocationAwareness() {
        if (foregroundService != null) foregroundService.stopLocationUpdates();
        // The flag is written even when no service is bound, so the disabled state persists either
        // way.
        prefs.edit().putBoolean("location-awareness-enabled", false).apply();
    }

    private void bindHeaderClicks() {

        imageView = findViewById(R.id.time_arrow_image_view);
        final TextView tView = findViewById(R.id.time_header_text_view);
        tView.setOnClickListener(new TimeArrowClickListener(this));
        tView.setOnLongClickListener(new TimeHelpLongClickListener(MainActivity.this, tView));

        final TextView tView2 = findViewById(R.id.tip_header_text_view);
        tView2.setOnClickListener(new TipArrowClickListener(this));
        tView2.setOnLongClickListener(new TipAmountHelpLongClick(this, tView2));

        final TextView tView3 = findViewById(R.id.proximity_header_text_view);
        tView3.setOnClickListener(new AddressArrowClickListener(this));
        tView3.setOnLongClickListener(new DeliveryAddressHelpListener(this, tView3));

        final TextView tView4 = findViewById(R.id.time_page_2_header_text_view);
        tView4.setOnClickListener(new TimestampArrowClickListener(this));
        tView4.setOnLongClickListener(new OrderTimeLongClickListener(this, tView4));

        final TextView tView5 = findViewById(R.id.orders_taken_header_text_view);
        tView5.setOnClickListener(new MainOrdersTakenToggleListener(this));
        tView5.setOnLongClickListener(new OrdersInProgressHelpListener(this, tView5));

        final TextView tView6 = findViewById(R.id.miles_driven_header_text_view);
        // Both header labels read useMiles, so it must be final before this method runs.
        tView6.setText(useMiles ? "Miles" : "Km");
        tView6.setOnClickListener(new MilesDrivenArrowListener(this));
        tView6.setOnLongClickListener(new DrivingDistanceInfoListener(this, tView6));

        final TextView tView7 = findViewById(R.id.earnings_per_mile_header_text_view);
        // Screens narrower than 390 dp get the short label. For example, a 360 dp wide screen
        // shows "Earn/mile".
        boolean isSmallScreen = TrackerHelpers.getScreenWidthDp(this) < 390;
        tView7.setText(useMiles ? (isSmallScreen ? "Earn/mile" : "Earnings/mile") : (isSmallScreen ? "Earn/km" : "Earnings/km"));
        tView7.setOnClickListener(new EarningsArrowClickListener(this));
        tView7.setOnLongClickListener(new EarningsHelpLongClickListener(this, tView7));

        final TextView tView8 = findViewById(R.id.time_page_3_header_text_view);
        tView8.setOnClickListener(new TimePage3ArrowClickListener(this));
        tView8.setOnLongClickListener(new AddedTimeHelpLongClick(this, tView8));

        final TextView tView9 = findViewById(R.id.mileage_header_text_view);
        tView9.setOnClickListener(new MileageArrowClick(this));
        tView9.setOnLongClickListener(new MileageDollarsHelpListener(this, tView9));

        final TextView tView10 = findViewById(R.id.payment_type_header_text_view);
        tView10.setOnClickListener(new PaymentTypeArrowClickListener(this));
        tView10.setOnLongClickListener(new PaymentTypeLongClickListener(this, tView10));

        final TextView tView11 = findViewById(R.id.time_page_4_header_text_view);
        tView11.setOnClickListener(new Time4HeaderClick(this));
        tView11.setOnLongClickListener(new Time4HeaderLongClick(this, tView11));

        final TextView tView12 = findViewById(R.id.order_price_header_text_view);
        tView12.setOnClickListener(new OrderPriceArrowClickListener(this));
        tView12.setOnLongClickListener(new OrderPriceLongClickListener(this, tView12));

        final TextView tView13 = findViewById(R.id.order_pay_method_header_text_view);
        tView13.setOnClickListener(new PayMethodArrowClickListener(this));
        tView13.setOnLongClickListener(new PaymentMethodHelpListener(this, tView13));
    }

    /**
     * Builds the mileage pay text shown for one order page.
     */
    private String formatPayAmount(int pageOffset1, int pageOffset2) {
        // A stored per-page amount overrides the mileage option. Values that are "none" or not
        // numeric fall through to the option-based amount.
        String backendStoredMileageAmount = prefs.getString("user-selected-mileage-amount" + (pageOffset1), "none");
        if (!backendStoredMileageAmount.equals("none") && TrackerHelpers.isNumber(backendStoredMileageAmount)) {
            return TrackerHelpers.formatMoney(Double.parseDouble(backendStoredMileageAmount));
        }

        // Stays "0.00" for "configure_later" and for any option string not listed below.
        String payAmount = "0.00";

        switch (mileageOption) {
            case "configure_later":
                break;
            case "pay_per_delivery":
                payAmount = TrackerHelpers.formatMoney(payPerDeliveryRate);
                break;
            case "pay_per_mile":
                payAmount = "Auto";
                break;
            case "dual_rates":
                payAmount = "-";
                break;
            case "depends_on_orders_taken":
                // The order count is pageOffset1 + pageOffset2 - 1. For example, 2 and 1 give 2,
                // which picks the two-order rate. Any result other than 1, 2 or 3, including zero
                // or negative sums, falls to the four-order rate.
                switch (pageOffset1 + pageOffset2 - 1) {
                    case 1:
                        payAmount = TrackerHelpers.formatMoney(mileageRateOneOrder);
                        break;
                    case 2:
                        payAmount = TrackerHelpers.formatMoney(mileageRateTwoOrders);
                        break;
                    case 3:
                        payAmount = TrackerHelpers.formatMoney(mileageRateThreeOrders);
                        break;
                    default:
                        payAmount = TrackerHelpers.formatMoney(mileageRateFourOrders);
                }
                break;
        }

        return payAmount;
    }

    private void setupDrawer(final DrawerLayout drawerLayout) {

        // Mark the Pro-only drawer entries when customer lookup isn't enabled
        if (!customerLookupEnabled) {
            findViewById(R.id.drawer_pro_feature_shift_details_text_view).setVisibility(View.VISIBLE);
            findViewById(R.id.drawer_pro_feature_order_history_text_view).setVisibility(View.VISIBLE);
            findViewById(R.id.drawer_pro_feature_customer_search_text_view).setVisibility(View.VISIBLE);
        }

        // Set listeners for drawer open and drawer close
        drawerLayout.a(new MainDrawerListener(this));

        findViewById(R.id.drawer_transactions_text_view).setOnClickListener(new AddTransactionClickListener(this));

        // Only the presence of the extra matters; its value is never read.
        boolean isDailyView = getIntent().hasExtra("dailyView");
        findViewById(R.id.drawer_shift_details_linear_layout).setOnClickListener(new ShiftDetailsOpenClickListener(this, isDailyView));

        // Hide most drawer options in this mode
        if (hasMileageOptions) {
            findViewById(R.id.drawer_remove_latest_order_text_view).setVisibility(View.GONE);
            findViewById(R.id.drawer_end_shift_text_view).setVisibility(View.GONE);
            findViewById(R.id.drawer_first_divider).setVisibility(View.GONE);
            findViewById(R.id.drawer_order_history_linear_layout).setVisibility(View.GONE);
            findViewById(R.id.drawer_customer_search_linear_layout).setVisibility(View.GONE);
            findViewById(R.id.drawer_second_divider).setVisibility(View.GONE);
            findViewById(R.id.drawer_settings_text_view).setVisibility(View.GONE);
            findViewById(R.id.drawer_about_text_view).setVisibility(View.GONE);
            findViewById(R.id.drawer_navigate_to_store_text_view).setVisibility(View.GONE);
            // In this mode, shift details remains reachable only in the daily view.
            if (!isDailyView) findViewById(R.id.drawer_shift_details_linear_layout).setVisibility(View.GONE);
        } else {
            findViewById(R.id.drawer_remove_latest_order_text_view).setOnClickListener(new DeleteLastOrderClickListener(this, drawerLayout));
            findViewById(R.id.drawer_end_shift_text_view).setOnClickListener(new EndShiftClickListener(this, drawerLayout));
            findViewById(R.id.drawer_order_history_linear_layout).setOnClickListener(new OrderHistoryClickListener(this, drawerLayout));
            findViewById(R.id.drawer_customer_search_linear_layout).setOnClickListener(new MainSearchClickListener(this, drawerLayout));
            findViewById(R.id.drawer_settings_text_view).setOnClickListener(new MainSettingsClickListener(this));
            findViewById(R.id.drawer_about_text_view).setOnClickListener(new MainAboutClickListener(this));
            findViewById(R.id.drawer_navigate_to_store_text_view).setOnClickListener(new StoreLocationClickListener(this));
        }
    }

    /** Returns a code for the kind of command found in the recognized speech **/
    private int parseVoiceCommandType(String recognizedSpeech) {
        // Lowercased first so the keyword prefixes and the [a-z] test match regardless of how the
        // recognizer capitalised the speech.
        String voice = recognizedSpeech.toLowerCase();

        boolean isNavigateCommand = false;
        boolean isTipAmountCommand = false;
        boolean isPriceCommand = false;

        // Strip a leading command keyword if present
        if (voice.startsWith("navigate to ")) {
            voice = voice.replace("navigate to ", "");
            isNavigateCommand = true;
        } else if (voice.startsWith("navigate ")) {
            voice = voice.replace("navigate ", "");
            isNavigateCommand = true;
        } else if (voice.startsWith("price equals")) {
            voice = voice.replace("price equals", "").trim();
            isPriceCommand = true;
        } else if (voice.startsWith("tip amount equals")) {
            voice = voice.replace("tip amount equals", "").trim();
            isTipAmountCommand = true;
        } else if (voice.startsWith("order price")) {
            return 1346;
        } else if (voice.startsWith("prepaid tip")) {
            return 1348;
        }

        // Removes phone punctuation and spaces, so "555-123 4567" becomes "5551234567" (10 digits,
        // which passes the six-digit check below).
        String numberVoiceSearch = voice.replaceAll("[*()+\\- .]", "");
        // Also strips the substrings "or", "for", "to", "9th" and "oh" wherever they appear,
        // including inside longer words, before the digit test.
        String locationVoiceSearch = voice.replaceAll("([*()+\\- .]|or|for|to|9th|oh)", "");

        // A bare number matches only when no command keyword was stripped. Numbers after a command
        // keyword go on to the later checks.
        if (TrackerHelpers.isNumber(voice) && !isNavigateCommand && !isPriceCommand && !isTipAmountCommand) {
            return 1341;
        } else if (TrackerHelpers.isNumber(numberVoiceSearch) && numberVoiceSearch.length() >= 6 && !isNavigateCommand) {
            return 1342;
        } else if (TrackerHelpers.isNumber(locationVoiceSearch) && locationVoiceSearch.length() >= 6 && !isNavigateCommand) {
            return 1340;
        } else if (voice.matches(".*[0-9].*") && voice.matches(".*[a-z].*") && voice.length() > 3) {
            // Contains both digits and letters, like a street address
            if (!isNavigateCommand) return 1343;
            return 1344;
        }

        if (isPriceCommand) {
            if (TrackerHelpers.isNumber(voice)) {
                return 1345;
            } else {
                return 1340;
            }
        } else if (isTipAmountCommand) {
            // A tip command whose remainder is not a number falls through to the default code.
            if (TrackerHelpers.isNumber(voice)) {
                return 1347;
            }
        }

        // Default/fallback
        return 1340;
    }

    final void showPhoneNumberDialog(int pageOffset) {
        // Dismisses any earlier dialog first, since alertDialog holds only one reference and would
        // otherwise lose track of it.
        if (alertDialog != null) alertDialog.dismiss();

        View view = LayoutInflater.from(this).inflate(R.layout.enter_phone_number_alert_dialog_layout, (ViewGroup) findViewById(R.id.enter_phone_number_alert_dialog_root_layout));

        String userSelectedPhoneNumber = prefs.getString("user-selected-phone-number" + (pageOffset), getString(R.string.enter_phone_number_default_text));

        EditText phoneNumberEditText = view.findViewById(R.id.enter_phone_number_alert_dialog_edit_text);
        // The placeholder text is shown as an empty field so the user never edits the placeholder
        // itself.
        phoneNumberEditText.setText(userSelectedPhoneNumber.equals(getString(R.string.enter_phone_number_default_text)) ? "" : userSelectedPhoneNumber);
        phoneNumberEditText.requestFocus();

        // On Lollipop or greater, the formatter uses the selected country code
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            String selectedCountryCode = prefs.getString("selected-country-code", "US");
            phoneNumberEditText.addTextChangedListener(new SkipFirstPhoneFormatWatcher(selectedCountryCode));
        } else {
            phoneNumberEditText.addTextChangedListener(new SkipFirstPhoneFormatWatcher());
        }

        CountryCodePicker ccp = view.findViewById(R.id.ccp);
        ccp.setOnCountryChangeListener(new CountryCodeSelectedListener(this, ccp, pageOffset));

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Customer phone number");
        builder.setPositiveButton("SUBMIT", new MainTipDialogListener(this, phoneNumberEditText, pageOffset));
        builder.setNegativeButton("Cancel", null);
        builder.setNeutralButton("Clear", new MainDialogConfirmListener(this, pageOffset));
        builder.setView(view);
        alertDialog = builder.create();
        Window window = alertDialog.getWindow();
        // getWindow() can return null. The soft-input mode is applied before show() so the
        // keyboard opens with the focused field.
        if (window != null) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        alertDialog.show();

        // Attached after show(), when the dialog is live and can be dismissed.
        TrackerHelpers.attachDismissOnDone(phoneNumberEditText, alertDialog);
    }

    private void playExistingCustomerAlert() {
        boolean isExistingCustomerAlertEnabled = prefs.getBoolean("existing_customer_alert-enabled", true);
        if (!isExistingCustomerAlertEnabled) return;

        // Releases any earlier player, and the focus it held, before requesting focus again, so
        // two alert clips never overlap.
        releaseMediaPlayer();

        // Request audio focus for playback
        int result = audioManager.requestAudioFocus(alertAudioFocusListener,
                // Use the music stream.
                AudioManager.STREAM_MUSIC,
                // Request transient focus.
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);

        // If focus is denied, nothing is played and mediaPlayer stays null.
        if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            // Start playback
            mediaPlayer = MediaPlayer.create(this, R.raw.reveal_bright_24);
            mediaPlayer.start();

            mediaPlayer.setOnCompletionListener(new PlaybackCompletionListener(this));
        }
    }

    private void showPrepaidTipDialog(final boolean showCreditCardKeyboard, int pageOffset) {
        if (alertDialog != null) {
            alertDialog.dismiss();
        }

        View view = LayoutInflater.from(this).inflate(R.layout.enter_prepaid_tip_alert_dialog_layout, (ViewGroup) findViewById(R.id.enter_prepaid_tip_dialog_layout_root));

        EditText prepaidTipCashEditText = view.findViewById(R.id.enter_prepaid_tip_cash_alert_dialog_edit_text);
        EditText prepaidTipCreditCardEditText = view.findViewById(R.id.enter_prepaid_tip_credit_alert_dialog_edit_text);

        String prepaidTipCash = prefs.getString("prepaid-tip-cash" + (pageOffset), "");
        String prepaidTipCredit = prefs.getString("prepaid-tip-credit" + (pageOffset), "");

        // Numeric stored values are redisplayed as money. Anything else, including the empty
        // default, is shown unchanged.
        prepaidTipCashEditText.setText(TrackerHelpers.isNumber(prepaidTipCash) ? TrackerHelpers.formatMoney(Double.parseDouble(prepaidTipCash)) : prepaidTipCash);
        prepaidTipCreditCardEditText.setText(TrackerHelpers.isNumber(prepaidTipCredit) ? TrackerHelpers.formatMoney(Double.parseDouble(prepaidTipCredit)) : prepaidTipCredit);

        // Decides which field gets the initial focus, and so which field the visible keyboard
        // types into.
        if (showCreditCardKeyboard) {
            prepaidTipCreditCardEditText.requestFocus();
        } else {
            prepaidTipCashEditText.requestFocus();
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Prepaid tip");
        builder.setPositiveButton("SUBMIT", new PrepaidSubmitClick(this, pageOffset, prepaidTipCashEditText, prepaidTipCreditCardEditText));
        builder.setNegativeButton("Cancel", null);
        builder.setNeutralButton("DEFAULT", new PrepaidTipResetListener(this, pageOffset));
        builder.setView(view);
        alertDialog = builder.create();
        Window window = alertDialog.getWindow();
        if (window != null) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        alertDialog.show();

        TrackerHelpers.attachDismissOnDone(prepaidTipCashEditText, alertDialog);
        TrackerHelpers.attachDismissOnDone(prepaidTipCreditCardEditText, alertDialog);
    }

    final void cancelSpeechDelay() {
        int delay = prefs.getInt("delay-for-speech-recognizer-in-millis", 0);

        // Mirrors selectPage, which only requests focus and posts the runnable when the delay is
        // non-zero. With zero delay there is nothing to undo.
        if (delay != 0) {
            audioManager.abandonAudioFocus(audioFocusListener);
            handler.removeCallbacks(pendingRunnable);
        }
    }

    private void resetPhoneNumber(int pageOffset) {
        // Restores the placeholder text, which showPhoneNumberDialog displays as an empty field.
        // Both keys are written in one edit so they change together.
        prefs
                .edit()
                .putString("user-selected-phone-number" + (pageOffset), getString(R.string.enter_phone_number_default_text))
                .putLong("customer-id-for-user-selected-phone-number" + (pageOffset), -3333L)
                .apply();

        // Rows read these preferences, so the list is refreshed to show the reset number.
        adapter.notifyDataSetChanged();
    }

    final void releaseMediaPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
            // Focus is abandoned only when a player existed, pairing each abandon with the request
            // made before creating it.
            audioManager.abandonAudioFocus(alertAudioFocusListener);
        }
    }

    public void showPhonePopup(View v, final int pageOffset) {
        popupWindow = new PopupWindow(MainActivity.this);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

        int width = 270;

        if (inflater != null) {

            View popupView = inflater.inflate(R.layout.user_selected_phone_number_popup_window_layout, null);

            if (!customerLookupEnabled) {
                TextView popupWindowProFeatureTextView = popupView.findViewById(R.id.pro_feature_popup_window_customer_profile_text_view);
                popupWindowProFeatureTextView.setVisibility(View.VISIBLE);
                // Widened from 270 to 280 dp to make room for the Pro label.
                width = 280;
            }

            popupWindow.setFocusable(true);
            popupWindow.setWidth(TrackerHelpers.dpToPx(width));
            popupWindow.setHeight(TrackerHelpers.dpToPx(184));
            popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.popup_window_background));
            popupWindow.setContentView(popupView);

            View dialNumberLayout = popupView.findViewById(R.id.dial_phone_number_window_option);
            dialNumberLayout.setOnClickListener(new PhoneNumberClickListener(this, pageOffset));

            View openProfileLayout = popupView.findViewById(R.id.view_customer_profile_phone_number_popup_window_option);
            openProfileLayout.setOnClickListener(new CustomerProfileClickListener(this, pageOffset));

            View changePhoneNumberLayout = popupView.findViewById(R.id.change_phone_number_popup_window_option);
            changePhoneNumberLayout.setOnClickListener(new MainItemSelectClickListener(this, pageOffset));

            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }

            // On Nougat or higher, center the popup horizontally and show it above the anchor view
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                int popupWindowXOffset = 0;

                // The popup is shifted only when the anchor is at least as wide as the popup.
                // Otherwise it starts at the anchor's left edge.
                if (width <= v.getWidth()) {
                    // Half the anchor width minus half the popup width, so the popup's centre
                    // lines up with the anchor's centre. width / 2 is integer division: 135 or 140
                    // dp.
                    popupWindowXOffset = v.getWidth() / 2 - TrackerHelpers.dpToPx(width / 2);
                }

                // The negative y offset is the anchor height plus the 184 dp popup height, so the
                // popup sits directly above the anchor instead of below it.
                popupWindow.showAsDropDown(v, popupWindowXOffset, -v.getHeight() - TrackerHelpers.dpToPx(184));
            } else {
                popupWindow.showAsDropDown(v);
            }
        }
    }
}
