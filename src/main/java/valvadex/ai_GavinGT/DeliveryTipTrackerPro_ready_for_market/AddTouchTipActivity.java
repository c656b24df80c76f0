/*
 * Lets the user key in a tip amount on an on-screen keypad and returns it to the calling activity
 * as a double extra named "mTipAmount". The digit, decimal and delete buttons edit the string
 * mTipAmount and mirror it into the tip text view, where an empty string is shown as "0". The done
 * button parses that string and either finishes with RESULT_OK or shows a snackbar. A calculate
 * dialog subtracts an order price, prefilled from two saved preference strings, from an amount
 * received, and its OK button copies the result into mTipAmount.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.Snackbar;

import java.math.BigDecimal;

public class AddTouchTipActivity extends AppCompatActivity {
	/**
	 * An empty string means nothing has been entered yet, and the display shows "0" rather than
	 * blank. Every keypad handler, the done button and the dialog's OK button read or write this
	 * field.
	 */
	String mTipAmount = "";
	TextView mTipAmountValueTextView,
			mAlertTipAmountValueTextView;
	SharedPreferences mPrefs;
	/**
	 * Kept so that opening the dialog again, or stopping the activity, can dismiss the one
	 * currently shown.
	 */
	AlertDialog mAlertDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Preferences are loaded before super.onCreate because the theme helper takes them, and
		// they are kept for the calculate dialog's order-price prefill.
		mPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		TrackerHelpers.applySavedTheme(mPrefs);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_add_touch_tip);

		findViewById(R.id.add_touch_tip_activity_left_arrow_button).setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				finish();
			}
		});

		mTipAmountValueTextView = findViewById(R.id.tip_amount_value_text_view);

		// The snackbar host; it must be set before the done button can show its error snackbar.
		mCoordinatorLayout = findViewById(R.id.snackbar_coordinator_layout);

		initializeButtonClickListeners();
	}

	@Override
	protected void onResume() {
		super.onResume();
		TrackerHelpers.applySystemBarStyle(this);
	}

	private void initializeButtonClickListeners() {

		Button button1 = findViewById(R.id.button_1),
				button2 = findViewById(R.id.button_2),
				button3 = findViewById(R.id.button_3),
				button4 = findViewById(R.id.button_4),
				button5 = findViewById(R.id.button_5),
				button6 = findViewById(R.id.button_6),
				button7 = findViewById(R.id.button_7),
				button8 = findViewById(R.id.button_8),
				button9 = findViewById(R.id.button_9),
				button0 = findViewById(R.id.button_0),
				buttonPeriod = findViewById(R.id.button_decimal),
				buttonDelete = findViewById(R.id.button_delete),
				buttonDone = findViewById(R.id.button_done);

		// Each digit is appended only while isValidNumber accepts the current text, e.g. "12.3"
		// plus "4" gives "12.34", after which further digits are ignored.
		button1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				if (isValidNumber(mTipAmount)) {
					mTipAmount += "1";
					mTipAmountValueTextView.setText(mTipAmount);
				}
			}
		});

		button2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				if (isValidNumber(mTipAmount)) {
					mTipAmount += "2";
					mTipAmountValueTextView.setText(mTipAmount);
				}
			}
		});

		button3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				if (isValidNumber(mTipAmount)) {
					mTipAmount += "3";
					mTipAmountValueTextView.setText(mTipAmount);
				}
			}
		});

		button4.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				if (isValidNumber(mTipAmount)) {
					mTipAmount += "4";
					mTipAmountValueTextView.setText(mTipAmount);
				}
			}
		});

		button5.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				if (isValidNumber(mTipAmount)) {
					mTipAmount += "5";
					mTipAmountValueTextView.setText(mTipAmount);
				}
			}
		});

		button6.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				if (isValidNumber(mTipAmount)) {
					mTipAmount += "6";
					mTipAmountValueTextView.setText(mTipAmount);
				}
			}
		});

		button7.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				if (isValidNumber(mTipAmount)) {
					mTipAmount += "7";
					mTipAmountValueTextView.setText(mTipAmount);
				}
			}
		});

		button8.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				if (isValidNumber(mTipAmount)) {
					mTipAmount += "8";
					mTipAmountValueTextView.setText(mTipAmount);
				}
			}
		});

		button9.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				if (isValidNumber(mTipAmount)) {
					mTipAmount += "9";
					mTipAmountValueTextView.setText(mTipAmount);
				}
			}
		});

		button0.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// Zero is also refused on an empty amount, so the amount never starts with a
				// leading zero; "0." comes from the period button instead.
				if (isValidNumber(mTipAmount) && !mTipAmount.equals("")) {
					mTipAmount += "0";
					mTipAmountValueTextView.setText(mTipAmount);
				}
			}
		});

		buttonPeriod.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// A period on an empty amount gives "0.", and a second period anywhere is ignored
				// by the contains check.
				if (mTipAmount.equals("")) {
					mTipAmount += "0.";
					mTipAmountValueTextView.setText(mTipAmount);
				}
				else if (!mTipAmount.contains(".")) {
					mTipAmount += ".";
					mTipAmountValueTextView.setText(mTipAmount);
				}
			}
		});

		buttonDelete.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// Removes the last character, but "0." is cleared as a whole so it does not fall
				// back to a lone "0": "12" becomes "1", while "5" or "0." becomes empty and the
				// display shows "0".
				if (mTipAmount.length() > 1 && !mTipAmount.equals("0.")) {
					mTipAmount = mTipAmount.substring(0, mTipAmount.length() - 1);
					mTipAmountValueTextView.setText(mTipAmount);
				}
				else if (mTipAmount.length() <= 1 || mTipAmount.equals("0.")) {
					mTipAmount = "";
					mTipAmountValueTextView.setText("0");
				}
			}
		});

		// Returning false leaves the long press unconsumed, so the ordinary delete click may also
		// run afterwards, which on the now empty amount only sets it empty again.
		buttonDelete.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				mTipAmountValueTextView.setText("0");
				mTipAmount = "";
				return false;
			}
		});

		buttonDone.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// Normalises before parsing: an empty amount becomes "0", and a trailing period is
				// dropped, so "7." is returned as 7.0.
				if (mTipAmount.equals("")) {
					mTipAmount = "0";
				}
				else if (mTipAmount.endsWith(".")) {
					mTipAmount = mTipAmount.substring(0, mTipAmount.length() - 1);
				}
				if (Double.parseDouble(mTipAmount) < 0) {
					TrackerHelpers.vibrate(AddTouchTipActivity.this, 100);
					showInvalidTipAmountSnackbar("You can't enter a negative number for the tip amount.");
				}
				else { // The tip amount is not negative
					Intent data = new Intent();
					// The caller reads the result under this key as a double.
					data.putExtra("mTipAmount", Double.parseDouble(mTipAmount));
					setResult(RESULT_OK, data);
					finish();
				}
			}
		});

		findViewById(R.id.calculate_tip_image_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				createCalculateTipAlertDialog();
			}
		});

	}

	CoordinatorLayout mCoordinatorLayout;

	/**
	 * Shows the message for 7000 ms; the OK action has an empty listener and only serves as a
	 * dismiss button, since a snackbar closes when its action is tapped.
	 */
	private void showInvalidTipAmountSnackbar(String errorMessage) {
		Snackbar snackbar = Snackbar
						.make(mCoordinatorLayout, errorMessage, 7000)
						.setAction("OK", new View.OnClickListener() {
							@Override
							public void onClick(View view) {                }
						});

		View snackbarView = snackbar.getView();
		TextView textViewAction = snackbarView.findViewById(R.id.snackbar_action);
		textViewAction.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		textViewAction.setTextColor(getResources().getColor(R.color.colorSnackbarImportantText));
		snackbarView.setBackgroundColor(getResources().getColor(R.color.colorSnackbarBackground));

		TextView textView = snackbarView.findViewById(R.id.snackbar_text);
		textView.setMaxLines(5);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		textView.setTextColor(getResources().getColor(R.color.colorSnackbarText));
		snackbar.show();
	}

	// Rejects input that already has two decimal places or too many digits before the decimal point
	private boolean isValidNumber(String value) {
		// Both patterns must match the whole string. The first rejects two or more characters
		// after a period, so "12.3" passes and "12.34" fails. The second rejects three or more
		// word characters followed by one non-period character, so "123" passes but "1234" fails,
		// capping the whole part at four digits, while "1234." still passes.
		return !value.matches(".*\\.\\w{2,}") && !value.matches("\\w{3,}[^\\.]");
	}

	EditText mAlertAmountReceivedEditText;
	EditText mAlertOrderPriceEditText;
	/**
	 * Any earlier dialog is dismissed first, so at most one is shown and the fields below always
	 * refer to the current dialog's views.
	 */
	private void createCalculateTipAlertDialog() {
		if (mAlertDialog != null) {
			mAlertDialog.dismiss();
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		final View view = LayoutInflater.from(this).inflate(R.layout.add_touch_tip_calculate_tip_dialog_layout, (ScrollView) findViewById(R.id.add_touch_calculate_tip_root_layout));
		mAlertTipAmountValueTextView = view.findViewById(R.id.alert_tip_amount_value_text_view);
		mAlertAmountReceivedEditText = view.findViewById(R.id.alert_amount_received_value_edit_text);
		mAlertOrderPriceEditText = view.findViewById(R.id.alert_order_price_value_edit_text);
		mAlertAmountReceivedEditText.setFilters(new InputFilter[] {new DecimalInputFilter()});
		mAlertOrderPriceEditText.setFilters(new InputFilter[] { new DecimalInputFilter() });


		final BigDecimal originalOrderPrice; // This is used to detect whether the order price was changed
		final TextView changedOrderPriceTextView = view.findViewById(R.id.changed_order_price_alert_dialog_text_view);
		final boolean bOrderPriceAlreadyEntered;

		// Auto-populate order price if it's already been entered (add up cash and credit order prices)
		String cashOrderPrice = mPrefs.getString("user-selected-order-price-cash1", ""),
				creditOrderPrice = mPrefs.getString("user-selected-order-price-credit1", "");
		// The two saved prices are summed, e.g. "12.50" and "3.25" give 15.75, with an empty
		// string counting as not entered; a saved value that is not a number makes the BigDecimal
		// constructor throw NumberFormatException.
		BigDecimal orderPriceTotal = new BigDecimal("0");
		if (cashOrderPrice.equals("") && creditOrderPrice.equals("")) { // The user has not entered any order price
			bOrderPriceAlreadyEntered = false;
		}
		else { // The user entered at least one of the order prices
			bOrderPriceAlreadyEntered = true;
			if (!cashOrderPrice.equals("")) { // The user entered this order price
				orderPriceTotal = orderPriceTotal.add(new BigDecimal(cashOrderPrice));
			}
			if (!creditOrderPrice.equals("")) { // The user entered this order price
				orderPriceTotal = orderPriceTotal.add(new BigDecimal(creditOrderPrice));
			}
			mAlertOrderPriceEditText.setText(TrackerHelpers.formatMoneyValue(orderPriceTotal));
		}
		// Stays zero when neither price was saved, but it is only compared when
		// bOrderPriceAlreadyEntered is true.
		originalOrderPrice = orderPriceTotal;

		// One watcher serves both fields, so editing either one recomputes the tip as amount
		// received minus order price, e.g. 20 minus 15.75 shows 4.25.
		TextWatcher textWatcher = new TextWatcher() {
			boolean bIgnore = false;
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }
			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

			@Override
			public void afterTextChanged(Editable editable) {
				if (bIgnore) { // Using this boolean to keep from getting an endless loop (onTextChanged() causing this function to be executed and then this function causing the EditText onTextChanged() to be executed and then this function to be executed etc.)
					return;
				}
				bIgnore = true;
				if (validateInputsInCalculateTipAlertDialogEditTexts()) {
					// Check to see if we should display the "changed order price" reminder message
					if (bOrderPriceAlreadyEntered) {
						// compareTo is used rather than equals so that "15.75" and "15.750" count
						// as the same price; equals would also compare scale.
						if (new BigDecimal(mAlertOrderPriceEditText.getText().toString()).compareTo(originalOrderPrice) == 0) { // If the order price has not been changed
							changedOrderPriceTextView.setVisibility(View.GONE);
						} else { // The order price has been changed
							changedOrderPriceTextView.setVisibility(View.VISIBLE);
						}
					}

					mAlertTipAmountValueTextView.setText(TrackerHelpers.formatMoney(Double.parseDouble(mAlertAmountReceivedEditText.getText().toString()) - Double.parseDouble(mAlertOrderPriceEditText.getText().toString())));
				}
				bIgnore = false;
			}
		};
		mAlertAmountReceivedEditText.addTextChangedListener(textWatcher);
		mAlertOrderPriceEditText.addTextChangedListener(textWatcher);

		builder.setTitle("Calculate tip");
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				// Takes the tip from the dialog's displayed text; a zero tip is stored as an empty
				// string to match the keypad's "nothing entered" state.
				mTipAmount = mAlertTipAmountValueTextView.getText().toString();
				if (Double.parseDouble(mTipAmount) == 0.0) {
					mTipAmount = "";
					mTipAmountValueTextView.setText("0");
				}
				else {
					mTipAmountValueTextView.setText(mTipAmount);
				}
			}
		});
		// A null listener means Cancel just closes the dialog without touching mTipAmount.
		builder.setNegativeButton("Cancel", null);

		builder.setView(view);
		mAlertDialog = builder.create();
		Window alertDialogWindow = mAlertDialog.getWindow();
		if (alertDialogWindow != null) {
			// This shows the keyboard when the alert dialog pops up
			alertDialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		}
		mAlertDialog.show();

		// This must run after show(), because the positive button does not exist until the dialog
		// has been created and getButton would return null before that.
		validateInputsInCalculateTipAlertDialogEditTexts(); // This disables the OK button until valid values have been entered in each field
	}

	/**
	 * Returns true whenever both fields parse, even if the difference is out of range; only the OK
	 * button reacts to the range. For example, 10 received and 15 ordered gives −5, which hides
	 * OK, yet the watcher still displays the negative tip.
	 */
	private boolean validateInputsInCalculateTipAlertDialogEditTexts() {
		if (TrackerHelpers.isNumber(mAlertAmountReceivedEditText.getText().toString()) && TrackerHelpers.isNumber(mAlertOrderPriceEditText.getText().toString())) {
			double difference = Double.parseDouble(mAlertAmountReceivedEditText.getText().toString()) - Double.parseDouble(mAlertOrderPriceEditText.getText().toString());
			// The tip must be at least zero and below 10000 for OK to be enabled and visible.
			if (difference >= 0 && difference < 10000) {
				mAlertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);
				mAlertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setVisibility(View.VISIBLE);
			}
			else {
				mAlertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
				mAlertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setVisibility(View.INVISIBLE);
			}
			return true;
		}
		mAlertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
		mAlertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setVisibility(View.INVISIBLE);
		return false;
	}

	@Override
	protected void onStop() {
		// Dismissing here keeps the dialog from staying attached to a window that is no longer
		// visible.
		if (mAlertDialog != null) {
			mAlertDialog.dismiss();
		}
		super.onStop();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The toolbar home item is handled like the back button, finishing this screen without
		// setting a result.
		if (item.getItemId() == android.R.id.home) {
			onBackPressed(); // Go back to the previous activity
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

}
