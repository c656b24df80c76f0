package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.welcome_flow;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.SpannableString;
import android.text.Spanned;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.R;
import valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.TrackerHelpers;

import com.crashlytics.android.Crashlytics;

/**
 * A Fragment that displays the mileage form of the welcome flow, and is responsible for notifying
 * the hosting activity when the contents of the form change (e.g. the form is now filled properly
 * or made incomplete).
 */
public class MileageFormFragment extends Fragment {
   /**
    * The activity that hosts this fragment must implement this interface in order to notify it when
    * the contents of this form change (for example when the form goes from being valid to invalid,
    * or when the form goes from being invalid to being valid).
    */
   public interface OnMileageFormCompletedListener {
      /**
       * Invoked when the contents of the form change, with whether the form is now complete (for
       * example it becomes incomplete when the user enters any invalid data). This enables the
       * calling activity to control the visibility or status of navigation buttons to prevent users
       * from moving to a new page before all valid information has been entered.
       *
       * @param isFormFilled True if the form is completely filled, and false if there is any missing
       *                     or invalid information in any of the fields.
       */
      void onValidityChanged(boolean isFormFilled);
   }

   // References to all views
   private View rootView;
   /**
    * The back layout of the chosen option, or null while the front view shows. isFormComplete and
    * the card listeners compare against it by identity.
    */
   View selectedCard;
   EditText payPerDeliveryEdit, payPerMileEdit, dualRatesShortEdit, dualRatesLongEdit,
           dependsOnFirstEdit, dependsOnSecondEdit, dependsOnThirdEdit, dependsOnFourthEdit;
   TextView mileageCalculationText;
   ViewGroup frontCard, backCard;
   Animation slideInFromLeft, slideInFromRight, slideOutToLeft, slideOutToRight;

   // References to the layouts of each option's front and back cards, and button layouts
   View payPerDeliveryFrontLayout, payPerMileFrontLayout, dualRatesFrontLayout,
           dependsOnOrdersFrontLayout, configureLaterFrontLayout, payPerDeliveryBackLayout,
           payPerMileBackLayout, dualRatesBackLayout, dependsOnOrdersBackLayout,
           configureLaterBackLayout;

   // Reference to the listener implemented by the calling activity
   OnMileageFormCompletedListener listener;

   // Other fields
   private SharedPreferences prefs;
   /**
    * Holds one of "pay_per_delivery", "pay_per_mile", "use_odometer_readings", "dual_rates",
    * "depends_on_orders_taken" or "configure_later". saveMileageOption throws on any other value,
    * and a null makes its switch throw NullPointerException.
    */
   String mileageOption = null;
   AlertDialog dialog;
   /**
    * This will be true if this fragment instance is used to display the welcome flow.
    */
   boolean viewingWelcomeFlow = true, useLocationForMileage = true;

   @Override
   public void onAttach(Context context) {
      super.onAttach(context);

      // When a page fragment is attached to the welcome flow activity, the activity must implement
      // the interface
      try {
         // The hosting activity is cast, not the context argument. The listener must be set before
         // any watcher or card listener calls it.
         listener = (OnMileageFormCompletedListener) getActivity();
      }
      // If the interface was not implemented, throw an exception
      catch (ClassCastException e) {
         Crashlytics.log(Log.ERROR, "LOG", e.getMessage());
         // Rethrown with a readable message after the original message has been logged.
         throw new ClassCastException("Class doesn't implement OnMileageFormCompletedListener " +
                 "interface");
      }
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container,
                            Bundle savedInstanceState) {
      // Inflate the layout for this fragment
      rootView = inflater.inflate(R.layout.fragment_welcome_flow_page_4, container, false);
      prefs = PreferenceManager.getDefaultSharedPreferences(getContext());

      // Assign references to the edit texts, layouts and text views
      payPerDeliveryEdit = rootView.findViewById(R.id.pay_per_delivery_edit_text);
      payPerMileEdit = rootView.findViewById(R.id.pay_per_mile_edit_text);
      dualRatesShortEdit = rootView.findViewById(R.id.dual_rates_short_edit_text);
      dualRatesLongEdit = rootView.findViewById(R.id.dual_rates_long_edit_text);
      dependsOnFirstEdit = rootView.findViewById(R.id.depends_on_orders_taken_first_edit_text);
      dependsOnSecondEdit = rootView.findViewById(R.id.depends_on_orders_taken_second_edit_text);
      dependsOnThirdEdit = rootView.findViewById(R.id.depends_on_orders_taken_third_edit_text);
      dependsOnFourthEdit = rootView.findViewById(R.id.depends_on_orders_taken_fourth_edit_text);
      frontCard = rootView.findViewById(R.id.front_card);
      backCard = rootView.findViewById(R.id.back_card);
      mileageCalculationText = rootView.findViewById(R.id.pay_per_mile_calculation_text_view);

      // Check whether this fragment is being used to display the welcome flow, or if the form is
      // being edited via the settings. This will ensure that the correct layout is used.
      Bundle arguments = getArguments();
      if (arguments != null) {
         // A bundle without this key yields false, which selects the settings version. With no
         // bundle at all the field stays true.
         viewingWelcomeFlow = arguments.getBoolean("viewingWelcomeFlowVersion");
      }

      // Change the required texts if the user uses miles or km
      TextView mileageInstructionTextView = rootView.findViewById(R.id.mileage_instructions_text_view);
      // Defaults to miles when no unit has been stored.
      boolean usingMiles = prefs.getBoolean("using-miles", true);

      TextView payPerMileText = rootView.findViewById(R.id.pay_per_mile_back_layout_instruction_text_view);
      payPerMileText.setText(usingMiles ? "Enter the amount you earn for each mile you drive:" :
                                          "Enter the amount you earn for each kilometer you drive:");

      TextView payPerMileFrontTextView = rootView.findViewById(R.id.pay_per_mile_front_text_view);
      payPerMileFrontTextView.setText(
         usingMiles ? "My store pays a set rate for each mile I drive." :
                      "My store pays a set rate for each kilometer I drive.");

      if (viewingWelcomeFlow) {
         // If the window is small, decrease the height of the top image view to fit more stuff onscreen
         DisplayMetrics dm = new DisplayMetrics();
         if (getActivity() != null) {
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            // Shrinks the header image to 60 on displays shorter than 650 as measured by pxToDp.
            if (TrackerHelpers.pxToDp(dm.heightPixels, getContext()) < 650) {
               View topImageView = rootView.findViewById(R.id.top_image_view);
               topImageView.getLayoutParams().height = TrackerHelpers.dpToPx(60);
            }

            // Set up span string for the instructions (determines highlighted text size, color, etc.)
            String instructionsText = "Choose the option below that describes how your " +
                    "store pays out mileage:";
            SpannableString instructionsSpan = new SpannableString(instructionsText);
            // Characters 62 to 70 of instructionsText are " mileage". The first literal is 48
            // characters long, "store pays out" ends at 62, and the colon sits at 70. Changing the
            // text means recounting these bounds for all three spans.
            instructionsSpan.setSpan(new RelativeSizeSpan(1.12f), 62, 70, 0);
            instructionsSpan.setSpan(new StyleSpan(Typeface.BOLD), 62, 70, 0);
            instructionsSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#9BDDD9")),
                    62, 70, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Set the text to the original text and the bolded colored span
            mileageInstructionTextView.setText(instructionsSpan);
         }
      }
      else {
         rootView.setBackgroundColor(getResources().getColor(R.color.colorBackground));
         ImageView topImageView = rootView.findViewById(R.id.top_image_view);
         topImageView.setVisibility(View.GONE);

         mileageInstructionTextView.setTextColor(getResources().getColor(R.color.colorPrimaryText));

         // Stored as the option name followed by its values, comma separated. For example
         // "dual_rates,3,5" gives data = {"dual_rates", "3", "5"}. The default needs no values.
         String optionData = prefs.getString("mileage-option-data", "configure_later");
         // split drops trailing empty strings, so a saved "configure_later," gives a one-element
         // array. That case reads no values.
         String[] data = optionData.split(",");
         mileageOption = data[0];

         // Mark the user's saved option and fill in its saved values
         switch (mileageOption) {
            case "pay_per_delivery": {
               ImageView payPerDeliveryFrontImageView = rootView.findViewById(R.id.pay_per_delivery_front_image_view);
               payPerDeliveryFrontImageView.setImageResource(R.drawable.green_checkmark_30dp);

               payPerDeliveryEdit.setText(data[1]);
               break;
            }

            case "pay_per_mile": {
               // pay_per_mile and use_odometer_readings share one card and one edit text. Only
               // this flag tells them apart.
               useLocationForMileage = true;

               ImageView payPerMileFrontImageView = rootView.findViewById(R.id.pay_per_mile_front_image_view);
               payPerMileFrontImageView.setImageResource(R.drawable.green_checkmark_30dp);

               payPerMileEdit.setText(data[1]);
               break;
            }

            case "use_odometer_readings": {
               useLocationForMileage = false;

               ImageView payPerMileFrontImageView = rootView.findViewById(R.id.pay_per_mile_front_image_view);
               payPerMileFrontImageView.setImageResource(R.drawable.green_checkmark_30dp);

               payPerMileEdit.setText(data[1]);
               break;
            }

            case "dual_rates": {
               ImageView dualRatesFrontImageView = rootView.findViewById(R.id.dual_rates_front_image_view);
               dualRatesFrontImageView.setImageResource(R.drawable.green_checkmark_30dp);

               dualRatesShortEdit.setText(data[1]);
               dualRatesLongEdit.setText(data[2]);
               break;
            }

            case "depends_on_orders_taken": {
               ImageView dependsOnFrontImageView = rootView.findViewById(R.id.depends_on_orders_taken_front_image_view);
               dependsOnFrontImageView.setImageResource(R.drawable.green_checkmark_30dp);

               dependsOnFirstEdit.setText(data[1]);
               dependsOnSecondEdit.setText(data[2]);
               dependsOnThirdEdit.setText(data[3]);
               dependsOnFourthEdit.setText(data[4]);
               break;
            }

            case "configure_later": {
               ImageView configureLaterImageView = rootView.findViewById(R.id.configure_later_front_image_view);
               configureLaterImageView.setImageResource(R.drawable.green_checkmark_30dp);
               break;
            }
         }
      }

      // Set the listener for the pay per mile calculation button to show the calculation method
      // selection dialog to the user.
      View calculationInformationButton = rootView.findViewById(R.id.pay_per_mile_calculation_button);
      calculationInformationButton.setOnClickListener(new PageClickListener(this));

      // Load animations
      slideInFromRight = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_from_right);
      slideOutToLeft = AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_to_left);
      slideOutToRight = AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_to_right);
      // The animations must be loaded before setAnimationListeners runs and before any card can be
      // clicked.
      slideInFromLeft = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_from_left);

      // Set up option card clicks
      setUpCardClicks();

      // Set required animation listeners
      setAnimationListeners();

      // Add text listeners for each edit text that will notify the welcome flow activity when the
      // contents of the form change
      addTextWatchers();

      // Text watchers were added only after the saved values were filled in above, so filling them
      // notified nothing.
      return rootView;
   }

   @Override
   public void onStop() {
      // Stop extra dialog windows from leaking when the fragment gets switched out
      if (dialog != null) {
         dialog.dismiss();
      }

      super.onStop();
   }

   @Override
   public void setUserVisibleHint(boolean isVisibleToUser) {
      super.setUserVisibleHint(isVisibleToUser);

      // getView() is null when the hint arrives before onCreateView, and the card fields are not
      // yet bound then.
      if (getView() != null && isVisibleToUser) {
         // Ensure that the form always starts in the 'front view' state
         if (selectedCard != null) {
            // Hidden and cleared, so no back layout stays shown and isFormComplete treats the form
            // as unchosen.
            selectedCard.setVisibility(View.GONE);
            selectedCard = null;
         }

         frontCard.setVisibility(View.VISIBLE);
         backCard.setVisibility(View.INVISIBLE);

         // Notify the welcome activity that the form is in the front view state
         listener.onValidityChanged(isFormComplete());
      }
   }

   /**
    * Sets custom animation listeners onto the card flipping animations that set the cards
    * visibility along with the flipping animations.
    */
   private void setAnimationListeners() {
      // Set required animation listeners
      CardShowAnimationListener cardShowAnimationListener = new CardShowAnimationListener(this);
      // Each animation has exactly one listener, because setAnimationListener replaces any earlier
      // one.
      slideInFromRight.setAnimationListener(cardShowAnimationListener);

      FrontCardHideAnimationListener frontCardHideAnimationListener = new FrontCardHideAnimationListener(this);
      slideOutToLeft.setAnimationListener(frontCardHideAnimationListener);

      FrontCardShowAnimationListener frontCardShowAnimationListener = new FrontCardShowAnimationListener(this);
      slideInFromLeft.setAnimationListener(frontCardShowAnimationListener);

      HideAnimationListener hideAnimationListener = new HideAnimationListener(this);
      slideOutToRight.setAnimationListener(hideAnimationListener);
   }

   /**
    * Assigns each option card a listener for clicks, which are handled within {@link OptionCardClickListener}.
    */
   private void setUpCardClicks() {
      // OptionCardClickListener and isFormComplete compare clicked views and selectedCard against
      // these references, so they must be bound before any click.
      payPerDeliveryFrontLayout = rootView.findViewById(R.id.pay_per_delivery_front_layout);
      payPerMileFrontLayout = rootView.findViewById(R.id.pay_per_mile_front_layout);
      dualRatesFrontLayout = rootView.findViewById(R.id.dual_rates_front_layout);
      dependsOnOrdersFrontLayout = rootView.findViewById(R.id.depends_on_orders_taken_front_layout);
      configureLaterFrontLayout = rootView.findViewById(R.id.configure_later_front_layout);

      payPerDeliveryBackLayout = rootView.findViewById(R.id.pay_per_delivery_back_layout);
      payPerMileBackLayout = rootView.findViewById(R.id.pay_per_mile_back_layout);
      dualRatesBackLayout = rootView.findViewById(R.id.dual_rates_back_layout);
      dependsOnOrdersBackLayout = rootView.findViewById(R.id.depends_on_orders_taken_back_layout);
      configureLaterBackLayout = rootView.findViewById(R.id.configure_later_back_layout);

      // Set listeners for the front layouts, which are clickable
      OptionCardClickListener listener = new OptionCardClickListener(this);
      payPerDeliveryFrontLayout.setOnClickListener(listener);
      payPerMileFrontLayout.setOnClickListener(listener);
      dualRatesFrontLayout.setOnClickListener(listener);
      dependsOnOrdersFrontLayout.setOnClickListener(listener);
      configureLaterFrontLayout.setOnClickListener(listener);

      // Set up the button on the back layouts that take the user back
      rootView.findViewById(R.id.go_back_button).setOnClickListener(new GoBackClickListener(this));
   }

   /**
    * Adds a {@link FormTextWatcher} to each edit text within this fragment.
    */
   private void addTextWatchers() {
      // Add a text watcher to each edit text used in the form. This will check on every input
      // change, and the form's completeness will be reported to the activity.
      FormTextWatcher formTextWatcher = new FormTextWatcher(this);
      payPerDeliveryEdit.addTextChangedListener(formTextWatcher);
      payPerMileEdit.addTextChangedListener(formTextWatcher);
      dualRatesShortEdit.addTextChangedListener(formTextWatcher);
      dualRatesLongEdit.addTextChangedListener(formTextWatcher);
      dependsOnFirstEdit.addTextChangedListener(formTextWatcher);
      dependsOnSecondEdit.addTextChangedListener(formTextWatcher);
      dependsOnThirdEdit.addTextChangedListener(formTextWatcher);
      dependsOnFourthEdit.addTextChangedListener(formTextWatcher);
   }

   /**
    * Returns true if the form is completely filled, and false if there is any missing or invalid
    * information in any of the fields.
    * @return True if the form is completely filled, and false if there is any missing or invalid
    *         information in any of the fields.
    */
   final boolean isFormComplete() {
      // A null selectedCard (the front view) matches no branch, so the form counts as incomplete.
      boolean filledCorrectly = false;

      if (selectedCard == payPerDeliveryBackLayout) {
         filledCorrectly = TrackerHelpers.isNonNegativeNumber(payPerDeliveryEdit.getText().toString());
      }
      else if (selectedCard == payPerMileBackLayout) {
         filledCorrectly = TrackerHelpers.isNonNegativeNumber(payPerMileEdit.getText().toString());
      }
      else if (selectedCard == dualRatesBackLayout) {
         // Dual rates need both fields to be non-negative numbers, and depends on orders needs all
         // four.
         filledCorrectly = TrackerHelpers.isNonNegativeNumber(dualRatesShortEdit.getText().toString());
         filledCorrectly = filledCorrectly && TrackerHelpers.isNonNegativeNumber(dualRatesLongEdit.getText().toString());
      }
      else if (selectedCard == dependsOnOrdersBackLayout){
         filledCorrectly = TrackerHelpers.isNonNegativeNumber(dependsOnFirstEdit.getText().toString());
         filledCorrectly = filledCorrectly && TrackerHelpers.isNonNegativeNumber(dependsOnSecondEdit.getText().toString());
         filledCorrectly = filledCorrectly && TrackerHelpers.isNonNegativeNumber(dependsOnThirdEdit.getText().toString());
         filledCorrectly = filledCorrectly && TrackerHelpers.isNonNegativeNumber(dependsOnFourthEdit.getText().toString());
      }
      else if (selectedCard == configureLaterBackLayout) {
         // This option takes no input, so choosing it alone completes the form.
         filledCorrectly = true;
      }

      // Return whether the form is valid and filled in correctly
      return filledCorrectly;
   }

   /**
    * Shows the calculation method dialog with the current method checked. The odometer button's
    * listener sets use_odometer_readings, clears useLocationForMileage and closes the dialog.
    */
   final void showCalculationDialog() {
      // Stop any leaks of dialogs
      if (dialog != null) {
         // Only the latest dialog is held in dialog, so an earlier one is closed first rather than
         // left open without a reference.
         dialog.dismiss();
      }

      AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
      ScrollView viewGroup = getActivity().findViewById(R.id.pay_per_mile_calculation_alert_dialog_root_layout);

      // Inflate the layout and bind the views within the dialog
      LayoutInflater inflater = LayoutInflater.from(getContext());
      View dialogView = inflater.inflate(R.layout.pay_per_mile_calculation_alert_dialog, viewGroup);

      // Check the radio button of the users last saved option
      RadioGroup calculationOptionsRadioGroup = dialogView.findViewById(R.id.pay_per_mile_calculation_radio_group);

      if (useLocationForMileage) {
         // Follows the in-memory flag, which may differ from what is saved until saveMileageOption
         // runs.
         calculationOptionsRadioGroup.check(R.id.pay_per_mile_calculation_use_location);
      }
      else {
         calculationOptionsRadioGroup.check(R.id.pay_per_mile_calculation_use_odometer_readings);
      }

      // Set the dialog's title
      builder.setTitle("Mileage calculation method");

      // Add on click listeners for the two radio buttons within this dialog
      View useCalculatedRadioButton = calculationOptionsRadioGroup.findViewById(R.id.pay_per_mile_calculation_use_location);
      // Click listeners are used rather than a check-change listener on the group, so the
      // programmatic check above does not fire them.
      useCalculatedRadioButton.setOnClickListener(new PayPerMileClickListener(this));

      // Change the settings for mileage calculation to use the odometer reading
      View useOdometerRadioButton = calculationOptionsRadioGroup.findViewById(R.id.pay_per_mile_calculation_use_odometer_readings);
      useOdometerRadioButton.setOnClickListener(new UseOdometerClickListener(this));

      // Set the dialog to the builder
      builder.setView(dialogView);

      // Create and show the dialog
      dialog = builder.create();
      dialog.show();
   }

   /**
    * Saves the mileage option selected by the user within the shared preferences.
    */
   public void saveMileageOption() {
      // The current mileage setting option chosen by the user
      String currentOption = mileageOption;

      // Store the mileage options data within a string and store it into shared preferences for
      // future use by the application. Note that the option will be split using commas when read
      // from shared preferences.
      String preferenceString;

      // Cleared on every save, so only the odometer case below leaves it true, and switching to
      // another option turns tracking off. This method must run after onCreateView, since prefs
      // and the edit texts are bound there.
      prefs.edit().putBoolean("tracking-odometer-readings", false).apply();

      // Build the data string for the chosen option. If odometer readings are being tracked,
      // update shared preferences accordingly.
      switch (currentOption) {
         case "pay_per_delivery":
            // Values are joined with commas and read back with split(","), so no value may itself
            // contain a comma.
            preferenceString = currentOption + "," + payPerDeliveryEdit.getText().toString();
            break;

         case "pay_per_mile":
            preferenceString = currentOption + "," + payPerMileEdit.getText().toString();
            break;

         case "use_odometer_readings":
            // Odometer readings reuse the pay per mile edit text for their rate.
            preferenceString = currentOption + "," + payPerMileEdit.getText().toString();
            prefs.edit().putBoolean("tracking-odometer-readings", true).apply();
            break;

         case "dual_rates":
            preferenceString = currentOption + "," + dualRatesShortEdit.getText().toString() + "," +
                    dualRatesLongEdit.getText().toString();
            break;

         case "depends_on_orders_taken":
            preferenceString = currentOption + "," + dependsOnFirstEdit.getText().toString() + "," +
                    dependsOnSecondEdit.getText().toString() + "," +
                    dependsOnThirdEdit.getText().toString() + "," +
                    dependsOnFourthEdit.getText().toString();
            break;

         case "configure_later":
            // The trailing comma is dropped again by split when the data is read back.
            preferenceString = currentOption  + ",";
            break;

         // Covers any option string not listed above. A null option throws NullPointerException at
         // the switch and never reaches here.
         default:
            Crashlytics.log(Log.ERROR, "LOG","invalid mileage option chosen");
            throw new IllegalArgumentException("invalid mileage option chosen");
      }

      // For example, "depends_on_orders_taken,1,2,3,4", which onCreateView splits back into the
      // four edit texts.
      prefs.edit().putString("mileage-option-data", preferenceString).apply();
   }
}
