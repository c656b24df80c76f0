package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.welcome_flow;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.appcompat.app.AlertDialog;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.R;
import valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.Utilities;

import com.crashlytics.android.Crashlytics;

/**
 * Handles the mileage form of the Welcome Flow, or when the user is editing the mileage settings in the main app's Settings menu.
 */

public class WelcomeFlowPage4Fragment extends Fragment {
    // The parent View.
    View mRootView;

    // The layouts showing the various mileage options
    ViewGroup mFrontCard;
    ViewGroup mBackCard;
    View mPayPerDeliveryFrontLayout;
    View mPayPerMileFrontLayout;
    View mDualRatesFrontLayout;
    View mDependsOnOrdersTakenFrontLayout;
    View mConfigureLaterFrontLayout;
    View mPayPerDeliveryBackLayout;
    View mPayPerMileBackLayout;
    View mDualRatesBackLayout;
    View mDependsOnOrdersTakenBackLayout;
    View mConfigureLaterBackLayout;

    // The EditTexts where amounts are entered.
    EditText mPayPerDeliveryEditText;
    EditText mPayPerMileEditText;
    EditText mDualRatesShortEditText;
    EditText mDualRatesLongEditText;
    EditText mDependsOnOrdersTakenFirstEditText;
    EditText mDependsOnOrdersTakenSecondEditText;
    EditText mDependsOnOrdersTakenThirdEditText;
    EditText mDependsOnOrdersTakenFourthEditText;

    // The TextView describing how pay per mile mileage is calculated.
    TextView mPayPerMileCalculationTextView;

    // The View showing, either mPayPerDeliveryBackLayout, mPayPerMileBackLayout, mDualRatesBackLayout, mDependsOnOrdersTakenBackLayout or mConfigureLaterBackLayout.
    View mBackLayoutShowing;

    // The Animations used for sliding the 2 cards back and forward.
    Animation mSlideInFromLeftAnimation;
    Animation mSlideInFromRightAnimation;
    Animation mSlideOutToRightAnimation;
    Animation mSlideOutToLeftAnimation;

    // Used with the PayPerMileCalculationAlertDialog.
    AlertDialog mAlertDialog;

    // Used to get data from SharedPreferences.
    SharedPreferences mPrefs;

    // Callback used to enable/disable the "Done" button.
    OnMileageFormCompletedListener mCallback;

    public String mMileageOptionChosen = null; // The User needs to make a selection before moving on.
    boolean mViewingWelcomeFlowVersion = true; // If false, this Class is being used outside of the Welcome Flow.
    boolean mPayPerMileUseLocation = true; // = false means using odometer readings

    /**
     * Inflates the page and, outside the Welcome Flow, preselects the saved option and fills its
     * amounts from mPrefs.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_welcome_flow_page_4, container, false);

        // Initialize mPrefs and all EditTexts.
        mPrefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        mPayPerDeliveryEditText = mRootView.findViewById(R.id.pay_per_delivery_edit_text);
        mPayPerMileEditText = mRootView.findViewById(R.id.pay_per_mile_edit_text);
        mDualRatesShortEditText = mRootView.findViewById(R.id.dual_rates_short_edit_text);
        mDualRatesLongEditText = mRootView.findViewById(R.id.dual_rates_long_edit_text);
        mDependsOnOrdersTakenFirstEditText = mRootView.findViewById(R.id.depends_on_orders_taken_first_edit_text);
        mDependsOnOrdersTakenSecondEditText = mRootView.findViewById(R.id.depends_on_orders_taken_second_edit_text);
        mDependsOnOrdersTakenThirdEditText = mRootView.findViewById(R.id.depends_on_orders_taken_third_edit_text);
        mDependsOnOrdersTakenFourthEditText = mRootView.findViewById(R.id.depends_on_orders_taken_fourth_edit_text);

        mFrontCard = mRootView.findViewById(R.id.front_card);
        mBackCard = mRootView.findViewById(R.id.back_card);
        mPayPerMileCalculationTextView = mRootView.findViewById(R.id.pay_per_mile_calculation_text_view);

        Bundle fragmentArgs = getArguments();
        if (fragmentArgs != null) {
            // Bundle.getBoolean returns false for a missing key, so passing any Bundle without
            // this key switches to the Settings layout. With no Bundle at all, the field keeps its
            // default of true.
            mViewingWelcomeFlowVersion = fragmentArgs.getBoolean("viewingWelcomeFlowVersion");
        }

        TextView tipMileageInstructionsTextView = mRootView.findViewById(R.id.mileage_instructions_text_view);
        if (mViewingWelcomeFlowVersion) {
            // Get the device's dimensions to determine if the top image needs to be resized.
            DisplayMetrics displayMetrics = new DisplayMetrics();
            if (getActivity() != null) {
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

                // If the device's screen height is too small, resize the top image.
                if (Utilities.pxToDp(displayMetrics.heightPixels, getContext()) < 650) {
                    mRootView.findViewById(R.id.top_image_view).getLayoutParams().height = Utilities.dpToPx(60);
                }

                // Format the main text.
                SpannableString prompt = new SpannableString("Choose the option below that describes how your store pays out mileage:");
                // Spans 62 to 70 cover " mileage" in the prompt: index 62 is the space after
                // "out", and the exclusive end 70 stops before the trailing colon at index 70.
                // Changing the sentence means recounting both indices, or the wrong characters get
                // highlighted.
                prompt.setSpan(new RelativeSizeSpan(1.12f), 62, 70, 0);
                prompt.setSpan(new StyleSpan(Typeface.BOLD), 62, 70, 0);
                prompt.setSpan(new ForegroundColorSpan(Color.parseColor("#9BDDD9")), 62, 70, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tipMileageInstructionsTextView.setText(prompt);
            }
        } else {
            // This is not the Welcome Flow version, so the layout is a little different.
            mRootView.setBackgroundColor(getResources().getColor(R.color.colorBackground));
            ((ImageView) mRootView.findViewById(R.id.top_image_view)).setVisibility(View.GONE);
            tipMileageInstructionsTextView.setTextColor(getResources().getColor(R.color.colorPrimaryText));

            /*
            The possible mileageOptionData strings are:
                pay_per_delivery,[[0.00
                pay_per_mile,[[0.00
                use_odometer_readings,[[0.00
                dual_rates,[[0.00,[[0.00
                depends_on_orders_taken,[[0.00,[[0.00,[[0.00,[[0.00
                configure_later,
             */
            String[] payDepositData = mPrefs.getString("mileage-option-data", "configure_later").split(",");
            mMileageOptionChosen = payDepositData[0];
            // An unrecognized option matches no case, so no card gets a checkmark and no field is
            // filled, but mMileageOptionChosen still holds that string.
            switch (mMileageOptionChosen) {
                case "pay_per_delivery":
                    ((ImageView) mRootView.findViewById(R.id.pay_per_delivery_front_image_view)).setImageResource(R.drawable.green_checkmark_30dp);
                    mPayPerDeliveryEditText.setText(payDepositData[1]);
                    break;
                case "pay_per_mile":
                    ((ImageView) mRootView.findViewById(R.id.pay_per_mile_front_image_view)).setImageResource(R.drawable.green_checkmark_30dp);
                    mPayPerMileEditText.setText(payDepositData[1]);
                    mPayPerMileUseLocation = true;
                    break;
                // Odometer readings share the pay-per-mile card and EditText, and only
                // mPayPerMileUseLocation tells the two options apart afterwards.
                case "use_odometer_readings":
                    ((ImageView) mRootView.findViewById(R.id.pay_per_mile_front_image_view)).setImageResource(R.drawable.green_checkmark_30dp);
                    mPayPerMileEditText.setText(payDepositData[1]);
                    mPayPerMileUseLocation = false;
                    break;
                case "dual_rates":
                    ((ImageView) mRootView.findViewById(R.id.dual_rates_front_image_view)).setImageResource(R.drawable.green_checkmark_30dp);
                    mDualRatesShortEditText.setText(payDepositData[1]);
                    mDualRatesLongEditText.setText(payDepositData[2]);
                    break;
                case "depends_on_orders_taken":
                    ((ImageView) mRootView.findViewById(R.id.depends_on_orders_taken_front_image_view)).setImageResource(R.drawable.green_checkmark_30dp);
                    mDependsOnOrdersTakenFirstEditText.setText(payDepositData[1]);
                    mDependsOnOrdersTakenSecondEditText.setText(payDepositData[2]);
                    mDependsOnOrdersTakenThirdEditText.setText(payDepositData[3]);
                    mDependsOnOrdersTakenFourthEditText.setText(payDepositData[4]);
                    break;
                case "configure_later":
                    ((ImageView) mRootView.findViewById(R.id.configure_later_front_image_view)).setImageResource(R.drawable.green_checkmark_30dp);
                    break;
            }
        }

        // Set the onClickListener of the pay_per_mile_calculation_button.
        mRootView.findViewById(R.id.pay_per_mile_calculation_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPayPerMileCalculationAlertDialog();
            }
        });

        // Instantiate the animations
        mSlideInFromRightAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_from_right);
        mSlideOutToLeftAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_to_left);
        mSlideOutToRightAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_to_right);
        mSlideInFromLeftAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_from_left);

        initializeCards(); // Initialize the CardViews.
        initializeAnimationListeners(); // Initialize the listeners used for the CardView animations.
        // The listeners are attached after the saved amounts have been written into the EditTexts
        // above, so loading them fires no Done-button update.
        initializeEditTextListeners(); // Initialize the EditText listeners that enable/disable the "Done" button.

        return mRootView;
    }

    // Shows an AlertDialog for changing how mileage will be calculated.
    private void showPayPerMileCalculationAlertDialog() {
        // Dismisses any earlier dialog so only one is ever open, since each call builds a new one.
        if (mAlertDialog != null) {
            mAlertDialog.dismiss();
        }

        // Used with the AlertDialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        // This uses getActivity() without a null check, so it must only run while the fragment is
        // attached.
        View calculationView = LayoutInflater.from(getContext()).inflate(R.layout.pay_per_mile_calculation_alert_dialog, (ScrollView) getActivity().findViewById(R.id.pay_per_mile_calculation_alert_dialog_root_layout));

        // Get the RadioGroup and initialize the selection based on the value found as mPayPerMileUseLocation.
        RadioGroup radioGroup = calculationView.findViewById(R.id.pay_per_mile_calculation_radio_group);
        if (mPayPerMileUseLocation) {
            radioGroup.check(R.id.pay_per_mile_calculation_use_location);
        } else {
            radioGroup.check(R.id.pay_per_mile_calculation_use_odometer_readings);
        }

        builder.setTitle("Mileage calculation method");

        // Set the onClickListeners of the 2 options.
        radioGroup.findViewById(R.id.pay_per_mile_calculation_use_location).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Use location was selected, update mPayPerMileUseLocation and the CardView with the updated term.
                mMileageOptionChosen = "pay_per_mile";
                mPayPerMileUseLocation = true;
                mPayPerMileCalculationTextView.setText("Mileage will be calculated automatically based on the location of each delivery");

                // mAlertDialog is assigned below before show(), so it is set by the time either
                // option can be clicked.
                mAlertDialog.dismiss();  // Dismiss the AlertDialog.
            }
        });
        radioGroup.findViewById(R.id.pay_per_mile_calculation_use_odometer_readings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Use odometer readings was selected, update mPayPerMileUseLocation and the CardView with the updated term.
                mMileageOptionChosen = "use_odometer_readings";
                mPayPerMileUseLocation = false;
                mPayPerMileCalculationTextView.setText("Mileage will be calculated based on your vehicle's odometer readings");

                mAlertDialog.dismiss(); // Dismiss the AlertDialog.
            }
        });

        // Build and show the AlertDialog.
        builder.setView(calculationView);
        mAlertDialog = builder.create();
        mAlertDialog.show();
    }

    // Resets the page to show the front card when it becomes visible.
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before the view exists, and the card fields are only set in
        // onCreateView, so nothing is touched until then.
        if (getView() != null && isVisibleToUser) {
            if (mBackLayoutShowing != null) {
                mBackLayoutShowing.setVisibility(View.GONE);
                mBackLayoutShowing = null;
            }
            mFrontCard.setVisibility(View.VISIBLE);
            mBackCard.setVisibility(View.INVISIBLE);
            // mBackLayoutShowing was just cleared, so validation returns false here and the Done
            // button always starts disabled when this page becomes visible.
            mCallback.enableDisableDoneButton(mileageSettingsAreValid());
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Verify that the host activity implements the callback interface.
        try {
            // The cast is done on the host Activity, not on the Context passed in. A host without
            // the interface fails here, at attach time.
            mCallback = (OnMileageFormCompletedListener) getActivity();
        } catch (ClassCastException e) {
            Crashlytics.log(Log.ERROR, "LOG", e.getMessage());
            throw new ClassCastException("Class doesn't implement OnMileageFormCompletedListener interface");
        }
    }

    @Override
    public void onStop() {
        // Close the mAlertDialog if it is showing.
        if (mAlertDialog != null) {
            mAlertDialog.dismiss();
        }
        super.onStop();
    }

    // Returns true if the current form inputs are valid, else returns false.
    private boolean mileageSettingsAreValid() {
        // This compares layouts by reference. With no back layout showing (null), nothing matches
        // and the result is false. "configure_later" needs no amounts, so it is always valid.
        if (mBackLayoutShowing == mPayPerDeliveryBackLayout) {
            return Utilities.isNonNegativeNumeric(mPayPerDeliveryEditText.getText().toString());
        } else if (mBackLayoutShowing == mPayPerMileBackLayout) {
            return Utilities.isNonNegativeNumeric(mPayPerMileEditText.getText().toString());
        } else if (mBackLayoutShowing == mDualRatesBackLayout) {
            return Utilities.isNonNegativeNumeric(mDualRatesShortEditText.getText().toString()) &&
                    Utilities.isNonNegativeNumeric(mDualRatesLongEditText.getText().toString());
        } else if (mBackLayoutShowing == mDependsOnOrdersTakenBackLayout) {
            return Utilities.isNonNegativeNumeric(mDependsOnOrdersTakenFirstEditText.getText().toString()) &&
                    Utilities.isNonNegativeNumeric(mDependsOnOrdersTakenSecondEditText.getText().toString()) &&
                    Utilities.isNonNegativeNumeric(mDependsOnOrdersTakenThirdEditText.getText().toString()) &&
                    Utilities.isNonNegativeNumeric(mDependsOnOrdersTakenFourthEditText.getText().toString());
        } else if (mBackLayoutShowing == mConfigureLaterBackLayout) {
            return true;
        } else {
            return false;
        }
    }

    // Saves the mileage settings, accessed using mPrefs and the "mileage-option-data" key String.
    public void saveMileageAmounts() {
        final String mileageDataKey = "mileage-option-data";

        // Assume the default that odometer readings are not being used unless the respective case() below toggles its value
        mPrefs.edit().putBoolean("tracking-odometer-readings", false).apply();

        // Save the amounts based on the pay selected.
        String mileageData = "";
        switch (mMileageOptionChosen) {
            case "pay_per_delivery":
                // Amounts are stored exactly as typed. Their validity is only enforced through the
                // Done button state.
                mileageData = mMileageOptionChosen + "," + mPayPerDeliveryEditText.getText().toString();
                break;
            case "pay_per_mile":
                mileageData = mMileageOptionChosen + "," + mPayPerMileEditText.getText().toString();
                break;
            case "use_odometer_readings":
                mileageData = mMileageOptionChosen + "," + mPayPerMileEditText.getText().toString();
                mPrefs.edit().putBoolean("tracking-odometer-readings", true).apply();
                break;
            case "dual_rates":
                mileageData = mMileageOptionChosen + "," + mDualRatesShortEditText.getText().toString() + "," + mDualRatesLongEditText.getText().toString();
                break;
            case "depends_on_orders_taken":
                mileageData = mMileageOptionChosen + "," + mDependsOnOrdersTakenFirstEditText.getText().toString() + "," +
                        mDependsOnOrdersTakenSecondEditText.getText().toString() + "," + mDependsOnOrdersTakenThirdEditText.getText().toString() + "," +
                        mDependsOnOrdersTakenFourthEditText.getText().toString();
                break;
            case "configure_later":
                // Store only "configure_later," since there are no amounts.
                mileageData += mMileageOptionChosen + ",";
                break;
            default:
                // Something is wrong.
                Crashlytics.log(Log.ERROR, "LOG", "invalid mileage option chosen");
                // An unknown option saves no mileage data, but "tracking-odometer-readings" has
                // already been set to false above.
                throw new IllegalArgumentException("invalid mileage option chosen");
        }
        mPrefs.edit().putString(mileageDataKey, mileageData).apply();
    }

    // Sets up the various EditText listeners
    private void initializeEditTextListeners() {
        // One watcher is shared by all eight fields. Any edit re-validates only the fields of the
        // back layout currently showing.
        TextWatcher payTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Empty Override.
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mCallback.enableDisableDoneButton(mileageSettingsAreValid());
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty Override.
            }
        };

        mPayPerDeliveryEditText.addTextChangedListener(payTextWatcher);
        mPayPerMileEditText.addTextChangedListener(payTextWatcher);
        mDualRatesShortEditText.addTextChangedListener(payTextWatcher);
        mDualRatesLongEditText.addTextChangedListener(payTextWatcher);
        mDependsOnOrdersTakenFirstEditText.addTextChangedListener(payTextWatcher);
        mDependsOnOrdersTakenSecondEditText.addTextChangedListener(payTextWatcher);
        mDependsOnOrdersTakenThirdEditText.addTextChangedListener(payTextWatcher);
        mDependsOnOrdersTakenFourthEditText.addTextChangedListener(payTextWatcher);
    }

    // Sets up the various CardView onClickListeners.
    private void initializeCards() {
        mPayPerDeliveryFrontLayout = mRootView.findViewById(R.id.pay_per_delivery_front_layout);
        mPayPerMileFrontLayout = mRootView.findViewById(R.id.pay_per_mile_front_layout);
        mDualRatesFrontLayout = mRootView.findViewById(R.id.dual_rates_front_layout);
        mDependsOnOrdersTakenFrontLayout = mRootView.findViewById(R.id.depends_on_orders_taken_front_layout);
        mConfigureLaterFrontLayout = mRootView.findViewById(R.id.configure_later_front_layout);
        mPayPerDeliveryBackLayout = mRootView.findViewById(R.id.pay_per_delivery_back_layout);
        mPayPerMileBackLayout = mRootView.findViewById(R.id.pay_per_mile_back_layout);
        mDualRatesBackLayout = mRootView.findViewById(R.id.dual_rates_back_layout);
        mDependsOnOrdersTakenBackLayout = mRootView.findViewById(R.id.depends_on_orders_taken_back_layout);
        mConfigureLaterBackLayout = mRootView.findViewById(R.id.configure_later_back_layout);

        // When a view onClickListener is fired.
        View.OnClickListener layoutOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Determine which layout is being shown and animate accordingly
                if (v == mPayPerDeliveryFrontLayout) {
                    mMileageOptionChosen = "pay_per_delivery";
                    mBackLayoutShowing = mPayPerDeliveryBackLayout;
                } else if (v == mPayPerMileFrontLayout) {
                    // The option comes from the last calculation choice, so reopening this card
                    // keeps a previously chosen or saved odometer setting.
                    if (mPayPerMileUseLocation) {
                        mMileageOptionChosen = "pay_per_mile";
                        mPayPerMileCalculationTextView.setText("Mileage will be calculated automatically based on the location of each delivery");
                    } else {
                        mMileageOptionChosen = "use_odometer_readings";
                        mPayPerMileCalculationTextView.setText("Mileage will be calculated based on your vehicle's odometer readings");
                    }

                    mBackLayoutShowing = mPayPerMileBackLayout;
                } else if (v == mDualRatesFrontLayout) {
                    mMileageOptionChosen = "dual_rates";
                    mBackLayoutShowing = mDualRatesBackLayout;
                } else if (v == mDependsOnOrdersTakenFrontLayout) {
                    mMileageOptionChosen = "depends_on_orders_taken";
                    mBackLayoutShowing = mDependsOnOrdersTakenBackLayout;
                } else if (v == mConfigureLaterFrontLayout) {
                    mMileageOptionChosen = "configure_later";
                    mBackLayoutShowing = mConfigureLaterBackLayout;
                    // "configure_later" is always valid, so Done is enabled immediately. The
                    // Welcome Flow branch below skips disabling it for this option.
                    mCallback.enableDisableDoneButton(mileageSettingsAreValid());
                } else {
                    Crashlytics.log(Log.ERROR, "LOG", "A button that shouldn't exist was clicked.");
                    throw new IllegalArgumentException("A button that shouldn't exist was clicked.");
                }

                // In the Welcome Flow, clear the EditTexts and disable the "Done" button unless "configure_later" was chosen.
                if (mViewingWelcomeFlowVersion) {
                    // Each setText("") fires the shared watcher and re-validates. In the Welcome
                    // Flow the explicit disable below then wins for every option except
                    // "configure_later".
                    mPayPerDeliveryEditText.setText("");
                    mPayPerMileEditText.setText("");
                    mDualRatesShortEditText.setText("");
                    mDualRatesLongEditText.setText("");
                    mDependsOnOrdersTakenFirstEditText.setText("");
                    mDependsOnOrdersTakenSecondEditText.setText("");
                    mDependsOnOrdersTakenThirdEditText.setText("");
                    mDependsOnOrdersTakenFourthEditText.setText("");
                    if (!mBackLayoutShowing.equals(mConfigureLaterBackLayout)) {
                        // Disable the Button.
                        mCallback.enableDisableDoneButton(false);
                    }
                } else {
                    // Outside the Welcome Flow the saved amounts are kept, so the Done state
                    // reflects whatever is already in the fields.
                    mCallback.enableDisableDoneButton(mileageSettingsAreValid());
                }

                // Animate the CardViews.
                mFrontCard.startAnimation(mSlideOutToLeftAnimation);
                mBackCard.startAnimation(mSlideInFromRightAnimation);
            }
        };

        // Attach onClickListeners to all of the front CardView layouts.
        mPayPerDeliveryFrontLayout.setOnClickListener(layoutOnClickListener);
        mPayPerMileFrontLayout.setOnClickListener(layoutOnClickListener);
        mDualRatesFrontLayout.setOnClickListener(layoutOnClickListener);
        mDependsOnOrdersTakenFrontLayout.setOnClickListener(layoutOnClickListener);
        mConfigureLaterFrontLayout.setOnClickListener(layoutOnClickListener);

        // Attach an onClickListener to the go back button.
        mRootView.findViewById(R.id.go_back_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Hide the soft keyboard if it is showing.
                if (getActivity() != null) {
                    View currentFocus = getActivity().getCurrentFocus();
                    if (currentFocus != null) {
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm != null) {
                            imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
                        }
                    }
                }

                // Done stays disabled on the front card until an option is clicked again.
                // mBackLayoutShowing is left set so the slide-out listener can hide that layout
                // when it ends.
                mCallback.enableDisableDoneButton(false);
                mFrontCard.startAnimation(mSlideInFromLeftAnimation);
                mBackCard.startAnimation(mSlideOutToRightAnimation);
            }
        });
    }

    // Sets up the various Animation listeners
    private void initializeAnimationListeners() {
        Animation.AnimationListener backCardShowListener = new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The back CardView is animating into view, so make it visible.
                mBackCard.setVisibility(View.VISIBLE);
                // This relies on the click handler having set mBackLayoutShowing before the
                // animation started. A null here would throw.
                mBackLayoutShowing.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Empty Override.
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // Empty Override.
            }
        };
        mSlideInFromRightAnimation.setAnimationListener(backCardShowListener);

        Animation.AnimationListener frontCardHideListener = new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Empty Override.
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The front CardView has slid out of view, so make it invisible.
                mFrontCard.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // Empty Override.
            }
        };
        mSlideOutToLeftAnimation.setAnimationListener(frontCardHideListener);

        Animation.AnimationListener frontCardShowListener = new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Empty Override.
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The front CardView is now in position, it's time to show it.
                mFrontCard.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // Empty Override.
            }
        };
        mSlideInFromLeftAnimation.setAnimationListener(frontCardShowListener);

        Animation.AnimationListener backCardHideListener = new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Empty Override.
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The back CardView has slid out of view, so hide it and set the back layout to GONE.
                mBackCard.setVisibility(View.INVISIBLE);
                // Setting the layout to GONE lets the next click show a different back layout
                // without this one still visible.
                mBackLayoutShowing.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // Empty Override.
            }
        };
        mSlideOutToRightAnimation.setAnimationListener(backCardHideListener);
    }

    // Container Activity must implement this interface.
    public interface OnMileageFormCompletedListener {
        /**
         * Called with true only when the form inputs are valid, and with false on page entry, on
         * going back, and after a Welcome Flow card click for any option other than
         * "configure_later".
         */
        void enableDisableDoneButton(boolean enable);
    }

}
