package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.math.BigDecimal;

/**
 * This class provides a custom keypad input form for entering a tip amount.
 */
public class EnterTipAmountActivity extends AppCompatActivity {
    TextView tipAmountValueView;
    TextView tipAmountTextView;
    /**
     * Holds the calculator dialog. It is replaced each time the dialog is built and dismissed in
     * onStop.
     */
    AlertDialog alertDialog;
    /**
     * Both fields are set only while the calculator dialog is built, so isInputValid must not run
     * before showCalculateTipDialog.
     */
    EditText amountReceivedEdit;
    EditText orderPriceEdit;
    String pendingAmount = "";
    SharedPreferences preferences;

    /**
     * Validates the fields in EnterTipAmountActivity's input when a new character is typed or
     * deleted.
     * If the user is calculating the tip (an auto-calculated value of the difference between the
     * two inputs), it makes sure neither field is empty and that the tip they will receive is
     * 0 or greater, and less than a million.
     */
    final boolean isInputValid() {
        String amountReceived = amountReceivedEdit.getText().toString();
        String orderPrice = orderPriceEdit.getText().toString();

        // Both fields must parse as numbers. Otherwise the BUTTON_POSITIVE control is disabled and
        // hidden, and false is returned.
        if (TrackerHelpers.isNumber(amountReceived) && TrackerHelpers.isNumber(orderPrice)) {
            // 25.00 received for a 20.50 order gives a tip of 4.50.
            double tipAmount = Double.parseDouble(amountReceived)
                    - Double.parseDouble(orderPrice);

            // The accepted range is 0 up to but not including 1000000. A negative tip or one of a
            // million or more hides the BUTTON_POSITIVE control, yet true is still returned
            // because both fields parsed.
            if (tipAmount >= 0 && tipAmount < 1000000) {
                alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
                alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setVisibility(View.VISIBLE);
            } else {
                alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
                alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setVisibility(View.INVISIBLE);
            }

            return true;
        }

        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE)
                .setEnabled(false);
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE)
                .setVisibility(View.INVISIBLE);

        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate and setContentView, so the inflated layout
        // uses it.
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        TrackerHelpers.applySavedTheme(preferences);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enter_tip_amount);
        setTitle("Enter tip amount");
        Toolbar toolbar = findViewById(R.id.top_toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        tipAmountValueView = findViewById(R.id.tip_amount_value_text_view);
        bindKeypadButtons();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home arrow acts like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        TrackerHelpers.applySystemBarStyle(this);
    }

    @Override
    protected void onStop() {
        // The dialog is dismissed so it does not outlive the visible activity. It is null until
        // the calculator has been shown once.
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        super.onStop();
    }

    private void bindKeypadButtons() {
        Button button1 = findViewById(R.id.button_1);
        Button button2 = findViewById(R.id.button_2);
        Button button3 = findViewById(R.id.button_3);
        Button button4 = findViewById(R.id.button_4);
        Button button5 = findViewById(R.id.button_5);
        Button button6 = findViewById(R.id.button_6);
        Button button7 = findViewById(R.id.button_7);
        Button button8 = findViewById(R.id.button_8);
        Button button9 = findViewById(R.id.button_9);
        Button button0 = findViewById(R.id.button_0);
        ImageButton buttonDecimal = findViewById(R.id.button_decimal);
        ImageButton buttonDelete = findViewById(R.id.button_delete);
        Button buttonOK = findViewById(R.id.button_done);

        button1.setOnClickListener(new TipAmountDigit1ClickListener(this));
        button2.setOnClickListener(new TipAmountDigit2ClickListener(this));
        button3.setOnClickListener(new TipAmountDigit3ClickListener(this));
        button4.setOnClickListener(new TipAmountKey4ClickListener(this));
        button5.setOnClickListener(new TipAmountKey5ClickListener(this));
        button6.setOnClickListener(new TipAmountKey6ClickListener(this));
        button7.setOnClickListener(new TipAmountKey7ClickListener(this));
        button8.setOnClickListener(new KeypadDigit8Listener(this));
        button9.setOnClickListener(new KeypadDigit9Listener(this));
        button0.setOnClickListener(new ZeroKeyClickListener(this));
        buttonDecimal.setOnClickListener(new DecimalPointKeyListener(this));
        buttonDelete.setOnClickListener(new BackspaceKeyListener(this));
        // The delete key has a separate long-press listener in addition to its click listener.
        buttonDelete.setOnLongClickListener(
                new ClearAmountLongClickListener(this));
        buttonOK.setOnClickListener(new EnterTipAmountOkClickListener(this));

        findViewById(R.id.calculate_tip_image_button).
                setOnClickListener(new CalculateTipClickListener(this));
    }

    /**
     * Determines whether a string has fewer than two characters after a decimal point and is not
     * made of five or more word characters followed by a character other than a decimal point.
     *
     * @param string The string to check.
     * @return `true` or `false`, depending on whether the string meets all length and format
     * requirements.
     */
    final boolean isPlainAmount(String string) {
        // Both patterns must match the whole string. "12.5" and "12345" pass; "12.50" fails the
        // first pattern, and "123456" fails the second.
        return (!string.matches(".*\\.\\w{2,}")
                && !string.matches("\\w{5,}[^\\.]"));
    }

    // Presents the user with an alert dialog that helps them calculate their tip amount.
    final void showCalculateTipDialog() {
        // The previous dialog is dismissed so that opening again does not stack a second one.
        if (alertDialog != null) {
            alertDialog.dismiss();
        }

        // Instantiate an AlertDialog.Builder with its constructor
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        View root = findViewById(R.id.add_touch_calculate_tip_root_layout);

        // Contains the layout definition for the dialog
        View dialogView = inflater.inflate(R.layout.add_touch_tip_calculate_tip_dialog_layout,
                (ScrollView) root);

        tipAmountTextView = dialogView.findViewById(R.id.alert_tip_amount_value_text_view);
        amountReceivedEdit = dialogView.findViewById(R.id.alert_amount_received_value_edit_text);
        orderPriceEdit = dialogView.findViewById(R.id.alert_order_price_value_edit_text);

        // Sets this DecimalInputFilter for the main amount received editText
        amountReceivedEdit.setFilters(new InputFilter[]{new DecimalInputFilter()});

        // ...order price editText
        orderPriceEdit.setFilters(new InputFilter[]{new DecimalInputFilter()});

        TextView changedOrderPriceAlertTextView =
                dialogView.findViewById(R.id.changed_order_price_alert_dialog_text_view);

        // Becomes true when either saved order price is non-empty. It is passed to the watcher
        // together with the summed price.
        boolean userSelectedFromOrderPrice = false;

        // Prefill the order price with the cash and credit order prices the user selected, if any.
        String cashOrderPrice = preferences.getString("user-selected-order-price-cash1", "");
        String creditOrderPrice = preferences.getString("user-selected-order-price-credit1", "");
        // Starts at zero so either price can be added on its own.
        BigDecimal mainOrderPrice = new BigDecimal("0");

        // Either price alone is enough, and only non-empty ones are summed: cash "12.50" with
        // credit "" gives 12.50.
        if (!cashOrderPrice.equals("") || !creditOrderPrice.equals("")) {
            userSelectedFromOrderPrice = true;

            if (!cashOrderPrice.equals("")) {
                // Define the cash price as a BigDecimal to avoid losing the decimal expansion past 2.
                mainOrderPrice = mainOrderPrice.add(new BigDecimal(cashOrderPrice));
            }

            if (!creditOrderPrice.equals("")) {
                mainOrderPrice = mainOrderPrice.add(new BigDecimal(creditOrderPrice));
            }

            // Take the sum of cash and credit values if either of these values were selected,
            // format it, and assign it to orderPriceEdit.
            orderPriceEdit.setText(TrackerHelpers.formatMoneyValue(mainOrderPrice));
        }

        // Watches both amount fields as they change
        TipAmountTextWatcher amountWatcher = new TipAmountTextWatcher(
                this,
                userSelectedFromOrderPrice,
                mainOrderPrice,
                changedOrderPriceAlertTextView);

        // The same watcher instance receives edits to both fields.
        amountReceivedEdit.addTextChangedListener(amountWatcher);
        orderPriceEdit.addTextChangedListener(amountWatcher);
        builder.setTitle("Calculate tip");

        // Set a listener to confirm the user's tip input.
        builder.setPositiveButton("SUBMIT", new TipAmountDialogListener(this));
        builder.setNegativeButton("Cancel", null);
        builder.setView(dialogView);

        alertDialog = builder.create();

        Window dialogWindow = alertDialog.getWindow();

        // The keyboard request is skipped when no window is available.
        if (dialogWindow != null) {
            dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }

        // This must run before isInputValid(), because an AlertDialog creates its buttons only
        // when it is shown.
        alertDialog.show();

        TrackerHelpers.attachDismissOnDone(orderPriceEdit, alertDialog);
        isInputValid();  // Run this method to set OK button enabled property to its initial value
    }
}
