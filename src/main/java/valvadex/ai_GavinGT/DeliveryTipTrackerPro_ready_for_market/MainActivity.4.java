package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.app.LoaderManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.telephony.TelephonyManager;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.custom_classes.CustomBottomSheetBehavior;
import valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.custom_classes.DelegatingLinearLayout;
import com.github.zagum.speechrecognitionview.RecognitionProgressView;
import java.util.ArrayList;

public class MainActivity extends AppCompatActivity implements LoaderManager.LoaderCallbacks<Cursor> {

    final String logTag = MainActivity.class.getSimpleName();
    SharedPreferences prefs;
    String mileageOption = "configure_later";
    boolean customerLookupEnabled;
    private String currencySymbol;
    private AudioManager audioManager;
    private AudioManager.OnAudioFocusChangeListener audioFocusListener;
    ForegroundService foregroundService = null;
    View overlayView;
    private Runnable pendingRunnable;

    private static int pageSize = 1000;
    private String sortMode = "timestamp";
    private boolean sortAscending = true;

    private ImageView imageView;

    AlertDialog alertDialog;
    PopupWindow popupWindow;

    boolean geocodeNeeded = false;
    private int currentOrderIndex2 = 1;

    // bottom sheet stuff
    BottomSheetAdapter adapter;
    int currentPage = 1;
    int collapsedHeight;
    DelegatingLinearLayout bottomSheetLayout;
    CustomBottomSheetBehavior bottomSheetBehavior;

    private void updateToolbarAlpha(float slideOffset) {
        // The overlay alpha grows 400 per unit of slide offset and is capped at 255. An offset of
        // 0.5 gives 200, and any offset from about 0.64 up gives 255.
        int alpha = Math.min(255, Math.round(slideOffset * 400.0F));

        int sbColor = getResources().getColor(R.color.colorStatusBar);
        // Only the RGB channels of the status bar color are kept; its own alpha is replaced below.
        int red = 0xFF & (sbColor >> 16);
        int green = 0xFF & (sbColor >> 8);
        int blue = 0xFF & (sbColor);

        // setStatusBarColor exists only from Lollipop on. Older devices still get the overlay
        // update.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // The status bar fades far less than the overlay: alpha 0 gives 255, and alpha 255
            // gives 255 - 63 = 192.
            int newAlpha = 0xFF - (alpha / 4);
            window.setStatusBarColor(Color.argb(newAlpha, red, green, blue));
        }

        overlayView.getBackground().setAlpha(alpha);
    }

    /**
     * Selects a sort column and reloads the list. Picking the current mode again flips the
     * direction, unless isFirstTap forces ascending. Picking a new mode always starts ascending,
     * clears the previous column's arrow and moves the arrow to timearrowImage. changePageArrow
     * copies the same arrow onto the four time arrow views; without it, switching away from time
     * clears them.
     */
    private void updateTimeArrows(
            String newSortMode, ImageView timearrowImage,
            boolean changePageArrow, boolean isFirstTap) {
        Drawable downArrow = ContextCompat.c(this, R.drawable.triangle_down);
        Drawable upArrow = ContextCompat.c(this, R.drawable.triangle_up);

        ImageView timeArrowView = findViewById(R.id.time_arrow_image_view);
        ImageView timePage2ArrowView = findViewById(R.id.time_page_2_arrow_image_view);
        ImageView timePage3ArrowView = findViewById(R.id.time_page_3_arrow_image_view);
        ImageView timePage4ArrowView = findViewById(R.id.time_page_4_arrow_image_view);

        // Any sort change restarts paging from the first page.
        currentPage = 1;

        if (sortMode.equals(newSortMode)) {
            // Same sort mode selected again: reverse the sort order, unless ascending is forced.
            sortAscending = isFirstTap || !sortAscending;
            if (sortAscending) {
                timearrowImage.setImageDrawable(upArrow);
                if (changePageArrow) {
                    timeArrowView.setImageDrawable(upArrow);
                    timePage2ArrowView.setImageDrawable(upArrow);
                    timePage3ArrowView.setImageDrawable(upArrow);
                    timePage4ArrowView.setImageDrawable(upArrow);
                }
            } else {
                timearrowImage.setImageDrawable(downArrow);
                if (changePageArrow) {
                    timeArrowView.setImageDrawable(downArrow);
                    timePage2ArrowView.setImageDrawable(downArrow);
                    timePage3ArrowView.setImageDrawable(downArrow);
                    timePage4ArrowView.setImageDrawable(downArrow);
                }
            }
        } else {
            sortAscending = true;
            // imageView must already hold the previous column's arrow at this point; it is
            // reassigned just below.
            imageView.setImageDrawable(null);
            if (changePageArrow) {
                timeArrowView.setImageDrawable(upArrow);
                timePage2ArrowView.setImageDrawable(upArrow);
                timePage3ArrowView.setImageDrawable(upArrow);
                timePage4ArrowView.setImageDrawable(upArrow);
            } else {
                timeArrowView.setImageDrawable(null);
                timePage2ArrowView.setImageDrawable(null);
                timePage3ArrowView.setImageDrawable(null);
                timePage4ArrowView.setImageDrawable(null);
            }
            // Remember this column's arrow so the next switch to another mode can clear it.
            imageView = timearrowImage;
            imageView.setImageDrawable(upArrow);
        }

        // sortMode is updated only after the comparison above, which needs the old value.
        sortMode = newSortMode;
        // Restarting with the same id replaces the running loader, so the query runs again with
        // the new sortMode and direction.
        getLoaderManager().restartLoader(8001, null, this);
    }

    /**
     * Asks for the mileage of order orderIndex2. SUBMIT saves, DEFAULT clears and Cancel does
     * nothing. The field is prefilled only when the stored value is numeric.
     */
    private void showMileageDialog(String currentMileageAmount, final int orderIndex2) {
        if (alertDialog != null) {
            alertDialog.dismiss(); // prevent multiple AlertDialogs
        }

        final ViewGroup mainLayout = findViewById(R.id.enter_mileage_amount_alert_dialog_root_layout);
        // inflate returns mainLayout when it is non-null and the new layout otherwise; the
        // EditText lookup works either way.
        View view = LayoutInflater.from(this).inflate(
                R.layout.enter_mileage_amount_alert_dialog_layout, mainLayout);
        final EditText mileageEditText = view.findViewById(R.id.enter_wages_earned_alert_dialog_edit_text);
        // Populate activity's EditText with existing amount
        if (TrackerHelpers.isNumber(currentMileageAmount)) {
            mileageEditText.setText(currentMileageAmount);
        }

        mileageEditText.requestFocus();

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.b("Mileage amount");
        builder.c("SUBMIT", new MileageAmountSaveListener(this, orderIndex2, mileageEditText));
        builder.a("Cancel", null);
        builder.b("DEFAULT", new MileageAmountClearListener(this, orderIndex2));

        builder.b(view);
        alertDialog = builder.a();

        mileageEditText.addTextChangedListener(new EnableOnValidTextWatcher(this, mileageEditText));

        Window window = alertDialog.getWindow();
        if (window != null) {
            // Opens the keyboard together with the dialog, since the field already has focus.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }

        alertDialog.show();
        // Called after show(), once the dialog is on screen.
        TrackerHelpers.attachDismissOnDone(mileageEditText, alertDialog);
    }

    /**
     * The collapsedHeight parameter is the threshold that position is compared with, while the
     * height applied is always the field of the same name. bottomSheetExpanded is true whenever
     * the sheet keeps its height, including state 4.
     */
    private void updateBottomSheetVisibility(int position, int collapsedHeight) {
        boolean bottomSheetExpanded = true;
        ViewGroup.LayoutParams layoutParams = bottomSheetLayout.getLayoutParams();

        // 4 is the collapsed state
        if (bottomSheetBehavior.getState() == 4) {
            layoutParams.height = this.collapsedHeight;
        } else if (position >= collapsedHeight) {
            layoutParams.height = this.collapsedHeight;
        } else {
            layoutParams.height = 0;
            bottomSheetExpanded = false;
        }


        if (bottomSheetExpanded) {
            findViewById(R.id.main_activity_menu_button).setVisibility(View.VISIBLE);
            findViewById(R.id.main_activity_close_button).setVisibility(View.GONE);
        } else {
            findViewById(R.id.main_activity_menu_button).setVisibility(View.GONE);
            findViewById(R.id.main_activity_close_button).setVisibility(View.VISIBLE);
        }

        bottomSheetLayout.setLayoutParams(layoutParams);
    }

    /**
     * Resets sorting to ascending time and clears the shift-started flag before the shift-end task
     * runs with fromEndShiftButton.
     */
    private void resetShift(boolean fromEndShiftButton) {
        ImageView timearrowImage = findViewById(R.id.time_arrow_image_view);
        // isFirstTap forces ascending even when timestamp is already selected, so a reset always
        // ends with every time arrow pointing up.
        updateTimeArrows("timestamp", timearrowImage, true, true);
        resetOrderRange(1, 12);

        // Mark the current shift as no longer started
        prefs.edit().putBoolean("user-started-current-shift", false).apply();

        new ShiftEndTask().execute(fromEndShiftButton);
    }

    // Shows the popup with the options for an order's address
    public void showAddressPopup(View button, final int orderIndex2) {
        popupWindow = new PopupWindow(this);
        LayoutInflater inflater = (LayoutInflater) MainActivity.this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater != null) {
            View customView = inflater.inflate(R.layout.user_selected_address_popup_window_layout, null);

            popupWindow.setFocusable(true);
            int popupWindowWidth = 270;
            popupWindow.setWidth(TrackerHelpers.dpToPx(popupWindowWidth));
            int popupWindowHeight = 184;
            popupWindow.setHeight(TrackerHelpers.dpToPx(popupWindowHeight));

            Drawable backgroundDrawable = ContextCompat.c(
                    this, R.drawable.popup_window_background);
            popupWindow.setBackgroundDrawable(backgroundDrawable);
            popupWindow.setContentView(customView);

            if (!customerLookupEnabled) {
                // Changes popup view layout
                popupWindowWidth = 280;

                TextView proFeaturePopupWindowNearbyOrdersTextView = customView
                        .findViewById(R.id.pro_feature_popup_window_nearby_orders_text_view);
                proFeaturePopupWindowNearbyOrdersTextView.setVisibility(View.VISIBLE);
            }

            // Start navigation option click listener:
            customView.findViewById(R.id.start_navigation_popup_window_option)
                    .setOnClickListener(new ShiftOptionChoiceClickListener(this, orderIndex2));

            // Change address option click listener:
            customView.findViewById(R.id.change_address_popup_window_option)
                    .setOnClickListener(new DialogItemDismissClickListener(this, orderIndex2));

            // Nearby orders option click listener:
            customView.findViewById(R.id.nearby_orders_popup_window_option)
                    .setOnClickListener(new NearbyOrdersClickListener(this, orderIndex2));

            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                int horizontalOffset = 0;
                if (popupWindowWidth <= button.getWidth()) {
                    // A positive offset moves the popup right by half the button width minus half
                    // the popup width. This centers it over the button; otherwise it stays
                    // left-aligned.
                    horizontalOffset = (button.getWidth() / 2)
                            - TrackerHelpers.dpToPx(popupWindowWidth / 2);
                }
                // Lifting the popup by the button height plus its own height places it above the
                // button instead of below it.
                popupWindow.showAsDropDown(button, horizontalOffset,
                        -button.getHeight() - TrackerHelpers.dpToPx(popupWindowHeight));
            } else {
                popupWindow.showAsDropDown(button);
            }
        }
    }

    // Shows a dialog that listens for a voice command
    private void showVoiceInputDialog(String hintString) {
        if (alertDialog != null) {
            alertDialog.dismiss(); // prevent multiple AlertDialogs
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(
                this, R.style.MySpeechRecognizerAlertDialogTheme);

        final ViewGroup root = findViewById(R.id.speech_recognizer_prompt_dialog_root_layout);
        View view = LayoutInflater.from(this)
                .inflate(R.layout.speech_recognizer_prompt_alert_dialog, root);

        // A new recognizer is created on every call and handed to the dismiss listener at the end.
        SpeechRecognizer speech = SpeechRecognizer.createSpeechRecognizer(this);

        TextView hintAndPartialResultTextView = view.findViewById(
                R.id.hint_and_partial_result_text_view);
        hintAndPartialResultTextView.setText(hintString);

        Button speechRecognizerMoreInfoButton = view.findViewById(
                R.id.speech_recognizer_more_info_button);
        speechRecognizerMoreInfoButton.setOnClickListener(
                new VoiceInputHelpListener(this, speech));

        ImageView waitingForSpeechDotsImageView = view.findViewById(
                R.id.waiting_for_speech_dots_image_view);

        ImageView micErrorImageView = view.findViewById(R.id.mic_error_image_view);
        Button micRetryButton = view.findViewById(R.id.mic_retry_button);

        RecognitionProgressView recognitionProgressView = view.findViewById(R.id.recognition_view);
        // The colors mirror around the middle entry.
        int[] colors = {
                ContextCompat.a(this, R.color.colorSpeechProgressFirst),
                ContextCompat.a(this, R.color.colorSpeechProgressSecond),
                ContextCompat.a(this, R.color.colorSpeechProgressThird),
                ContextCompat.a(this, R.color.colorSpeechProgressSecond),
                ContextCompat.a(this, R.color.colorSpeechProgressFirst)
        };
        recognitionProgressView.setColors(colors);
        recognitionProgressView.setSpeechRecognizer(speech);
        recognitionProgressView.a();
        recognitionProgressView.setRecognitionListener(
                new SpeechRecognitionListener(this, hintAndPartialResultTextView,
                        speechRecognizerMoreInfoButton, hintString,
                        waitingForSpeechDotsImageView, micErrorImageView,
                        micRetryButton, recognitionProgressView));

        Intent speechRecognizerIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        speechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        // Up to six candidates come back, and handleVoiceResults scans them in order. Partial
        // results let interim text appear before the final result.
        speechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 6);
        speechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE,
                this.getPackageName());
        speechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true);
        speech.startListening(speechRecognizerIntent);

        StartListeningClickListener startListeningClickListener =
                new StartListeningClickListener(this, recognitionProgressView, hintAndPartialResultTextView,
                        speechRecognizerMoreInfoButton, waitingForSpeechDotsImageView,
                        micErrorImageView, micRetryButton, speech, speechRecognizerIntent);
        // The error icon and the retry button share one listener, so both restart listening with
        // the same recognizer and intent.
        micErrorImageView.setOnClickListener(startListeningClickListener);
        micRetryButton.setOnClickListener(startListeningClickListener);

        int ordersTakenAtOnceTotalValue =
                prefs.getInt("orders-taken-at-once-total-value", 1);
        int ordersTakenAtOnceCurrentValue =
                prefs.getInt("orders-taken-at-once-current-value", 1);
        // Both counts default to 1. With currentOrderIndex2 = 1, current = 2 and total = 3 the
        // title ends " (order 2 of 3)"; a total of 1 adds nothing.
        String orderComparisonString =
                ordersTakenAtOnceTotalValue == 1 ? "" :
                        " (order "
                                + (currentOrderIndex2 + ordersTakenAtOnceCurrentValue - 1)
                                + " of "
                                + ordersTakenAtOnceTotalValue + ")";
        builder.b("Voice input" + orderComparisonString);
        builder.b(view);
        alertDialog = builder.a();
        alertDialog.show();
        alertDialog.setOnDismissListener(new RecognizerDismissListener(this, speech));
    }

    /**
     * Opens the dialer with the given phone number.
     *
     * @param phoneNumber the number to dial
     */
    private void dialPhoneNumber(String phoneNumber) {
        // A null TelephonyManager is treated as a device without phone support.
        TelephonyManager manager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if (manager == null) {
            TrackerHelpers.vibrate(this, 100L);
            TrackerHelpers.showStyledToast(this,
                    "Your device doesn't support making phone calls.",
                    Toast.LENGTH_SHORT, 3);
        } else {
            try {
                // ACTION_DIAL only opens the dialer with the number filled in; it places no call.
                Intent callStartIntent = new Intent(Intent.ACTION_DIAL);
                callStartIntent.setData(Uri.parse("tel:" + phoneNumber));
                startActivity(callStartIntent);
            } catch (Exception e) {
                TrackerHelpers.reportError(logTag, e, "phone number: " + phoneNumber);

                SpannableString spannableString = new SpannableString(
                        "Something went wrong with dialing the number. Perhaps your device" +
                                " doesn't support telephony? If this keeps happening," +
                                " let me know about it at developer@mail.example");
                TrackerHelpers.showSnackbar(this,
                        findViewById(R.id.snackbar_coordinator_layout),
                        -2, true, spannableString, "DISMISS", null);
            }
        }
    }

    private void handleVoiceResults(ArrayList<String> matches) {
        // Release the audio focus if it was requested
        if (prefs.getInt("delay-for-speech-recognizer-in-millis", 0) != 0) {
            audioManager.abandonAudioFocus(audioFocusListener);
        }

        ArrayList<String> parsedOrderEntriesCaps =
                TrackerHelpers.parseOrderEntries(matches, currencySymbol);
        // parseOrderEntries must return at least one entry, because get(0) throws on an empty
        // list. firstMatch is the parsed form, not the raw recognizer text.
        String firstMatch = parsedOrderEntriesCaps.get(0);

        boolean matched = false;
        // Results are scanned in recognizer order and the first one that classifies as a command
        // wins; every handled branch leaves the loop.
        for (int i = 0; i < parsedOrderEntriesCaps.size(); i++) {
            String matchedResult = parsedOrderEntriesCaps.get(i);
            int voiceCommandType = parseVoiceCommandType(matchedResult);
            if (voiceCommandType == 1341) {
                // Tip amount
                if (currentOrderIndex2 != 1) {
                    TrackerHelpers.showSnackbar(this, findViewById(R.id.snackbar_coordinator_layout),
                            7000, true,
                            new SpannableString("Tips cannot be added for upcoming orders." +
                                    " You must add a tip for the current order first."),
                            "DISMISS", null);
                    return;
                }

                // Only order 1 reaches this point, so the order-1 prepaid keys are the ones
                // checked.
                if (!prefs.getString("prepaid-tip-cash1", "").isEmpty()
                        || !prefs.getString("prepaid-tip-credit1", "").isEmpty()) {
                    TrackerHelpers.showSnackbar(this, findViewById(R.id.snackbar_coordinator_layout),
                            7000, true,
                            new SpannableString("The prepaid tip amount for this order has been" +
                                    " superseded by the tip amount you just entered."),
                            "DISMISS", null);
                }

                if (mileageOption.equals("dual_rates")) {
                    // matchedResult must parse as a double for type 1341, or parseDouble throws
                    // NumberFormatException.
                    showMileageRateDialog(Double.parseDouble(matchedResult), -8889.0, -8889.0);
                } else {
                    matched = saveTip(Double.parseDouble(matchedResult), -8889.0, -8889.0, -1.0);
                }
                // In dual_rates mode matched stays false, so the method returns here after opening
                // the rate dialog and never reaches the "not recognized" snackbar. A false result
                // from saveTip also returns without a message.
                if (!matched) return;
                break;
            } else if (voiceCommandType == 1343 || voiceCommandType == 1344) {
                // Navigate voice command detected
                matched = true;

                // Collect the address from this result and up to four following results
                StringBuilder listString = new StringBuilder();
                String currentMatch;
                String currentUserSelectedAddress = "";
                // Takes this result plus at most four following ones: j runs from i to i + 4.
                for (int j = i; j < parsedOrderEntriesCaps.size(); j++) {
                    if (j - i > 4) {
                        break;
                    }
                    currentMatch = parsedOrderEntriesCaps.get(j);
                    // "navigate to " is matched case-insensitively and "navigate " only in lower
                    // case. The numbers are the prefix lengths: "navigate to 12 Oak St" becomes
                    // "12 Oak St".
                    if (currentMatch.toLowerCase().startsWith("navigate to ")) {
                        currentMatch = currentMatch.substring(12);
                    } else if (currentMatch.startsWith("navigate ")) {
                        currentMatch = currentMatch.substring(9);
                    }

                    if (j == i) {
                        // The first result becomes the selected address
                        currentUserSelectedAddress = TrackerHelpers.capitalizeWords(
                                TrackerHelpers.normalizeAddress(currentMatch, false));
                    } else {
                        // Separate the possible addresses
                        listString.append("||");
                    }
                    // The first entry of the list is the same text as the selected address. Three
                    // results give "A||B||C".
                    listString.append(TrackerHelpers.capitalizeWords(
                            TrackerHelpers.normalizeAddress(currentMatch, false)));
                }
                // The coordinates are overwritten with -999.0 whenever the address changes, so
                // older coordinates never stay paired with the new address.
                prefs.edit().putString("user-selected-address" + currentOrderIndex2,
                        currentUserSelectedAddress)
                        .putString("user-selected-possible-addresses-list" + currentOrderIndex2, listString.toString())
                        .putString("user-selected-latitude" + currentOrderIndex2, "-999.0")
                        .putString("user-selected-longitude" + currentOrderIndex2, "-999.0").apply();
                adapter.notifyDataSetChanged();
                // The status is written per order, while the needs-geocoding flag is one shared
                // switch.
                if (geocodeNeeded) {
                    prefs.edit().putBoolean("order-entry-needs-geocoding", true)
                            .putInt("user-selected-geocode-status" + currentOrderIndex2, 1).apply();
                }

                // 1343 only offers navigation through a snackbar; 1344 opens it at once.
                if (voiceCommandType == 1343) {
                    showNavigationSnackbar(currentOrderIndex2);
                } else {
                    TrackerHelpers.openNavigation(this, prefs, currentOrderIndex2, false);
                }

                break;
            } else if (voiceCommandType == 1342) {
                // Phone number
                matched = true;
                savePhoneNumber(matchedResult, currentOrderIndex2);
                break;
            } else if (voiceCommandType == 1345) {
                // Order price
                matched = true;
                // What is left after the phrase is removed must be numeric, or parseDouble throws.
                String noMissedVoiceCommandText = matchedResult.replace("price equals", "").trim();

                double orderPriceValue = Double.parseDouble(noMissedVoiceCommandText);
                if (orderPriceValue < 0) {
                    TrackerHelpers.showSnackbar(this,
                            findViewById(R.id.snackbar_coordinator_layout),
                            7000, true,
                            new SpannableString("The order price can't be negative."),
                            "DISMISS", null);
                    // A negative amount still counts as matched, so only this specific message is
                    // shown.
                    break;
                }

                boolean paymentSwitchChecked =
                        prefs.getBoolean("user_selected-payment-switch-checked" +
                                currentOrderIndex2, false);
                // The amount goes under the credit or cash key chosen by the payment switch, and
                // the other key is cleared just below. This keeps at most one of the pair
                // non-empty.
                prefs.edit().putString(paymentSwitchChecked ?
                        "user-selected-order-price-credit" + currentOrderIndex2 :
                        "user-selected-order-price-cash" + currentOrderIndex2,
                        TrackerHelpers.formatMoney(orderPriceValue)).apply();
                prefs.edit().putString(paymentSwitchChecked ?
                        "user-selected-order-price-cash" + currentOrderIndex2 :
                        "user-selected-order-price-credit" + currentOrderIndex2, "").apply();
                showOrderEnteredSnackbar(noMissedVoiceCommandText, !paymentSwitchChecked, true);
                adapter.notifyDataSetChanged();
                break;
            } else if (voiceCommandType == 1347) {
                // Prepaid tip amount
                matched = true;
                String noMissedVoiceCommandText = matchedResult.replace(
                        "tip amount equals", "").trim();
                double prepaidTipAmountValue = Double.parseDouble(noMissedVoiceCommandText);
                if (prepaidTipAmountValue < 0) {
                    TrackerHelpers.showSnackbar(this,
                            findViewById(R.id.snackbar_coordinator_layout),
                            7000, true,
                            new SpannableString("The prepaid tip amount can't be negative."),
                            "DISMISS", null);
                    break;
                }

                boolean paymentSwitchChecked =
                        prefs.getBoolean("user_selected-payment-switch-checked" +
                                currentOrderIndex2, false);
                // Same rule as the order price: one prepaid key is filled and its counterpart
                // emptied.
                prefs.edit().putString(paymentSwitchChecked ? "prepaid-tip-credit" + currentOrderIndex2 :
                                "prepaid-tip-cash" + currentOrderIndex2,
                        TrackerHelpers.formatMoney(prepaidTipAmountValue)).apply();
                prefs.edit().putString(paymentSwitchChecked ? "prepaid-tip-cash" + currentOrderIndex2 :
                                "prepaid-tip-credit" + currentOrderIndex2, "").apply();
                showOrderEnteredSnackbar(noMissedVoiceCommandText, !paymentSwitchChecked, false);
                adapter.notifyDataSetChanged();
                break;
            } else if (voiceCommandType == 1346) {
                // Wrong-form commands count as matched so that the generic "not recognized"
                // message is suppressed.
                matched = true;
                TrackerHelpers.showSnackbar(this, findViewById(R.id.snackbar_coordinator_layout),
                        7000, true,
                        new SpannableString("You're using the wrong voice command to enter an order price." +
                                " See the Help screen for details."),
                        "DISMISS", null);
                break;
            } else if (voiceCommandType == 1348) {
                matched = true;
                TrackerHelpers.showSnackbar(this, findViewById(R.id.snackbar_coordinator_layout),
                        7000, true,
                        new SpannableString("You're using the wrong voice command to enter a prepaid tip amount." +
                                " See the Help screen for details."),
                        "DISMISS", null);
                break;
            }
        }

        if (!matched) {
            TrackerHelpers.showSnackbar(this, findViewById(R.id.snackbar_coordinator_layout),
                    7000, true, new SpannableString(firstMatch +
                            " is not a tip amount, address, phone number, or recognized voice command."),
                    "DISMISS", null);
        }
    }
}
