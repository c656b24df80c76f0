package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.app.Activity;
import android.app.LoaderManager;
import android.content.Context;
import android.content.Loader;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import com.google.android.material.tabs.TabLayout;
import com.kyleduo.switchbutton.SwitchButton;

/**
 * Main screen and Cursor loader callback. Its bottom sheet shows one row per order, from the
 * current one to the last taken, with every value read from SharedPreferences.
 */
public class MainActivity extends AppCompatActivity implements
        LoaderManager.LoaderCallbacks<Cursor> {

    final String logTag = MainActivity.class.getSimpleName();

    private static int pageSize = 1000;

    DrawerLayout drawerLayout;
    private ImageView imageView;
    TabLayout tabLayout;
    ScrollView scrollView;
    private AudioManager.OnAudioFocusChangeListener audioFocusListener2;
    private AudioManager audioManager;
    MediaPlayer mediaPlayer;
    Button enterTipAmountButton;
    ForegroundService foregroundService = null;
    boolean serviceBound = false;
    SharedPreferences prefs;
    private String sortMode = "timestamp";
    private boolean sortAscending = true;
    int collapsedHeight;
    int currentOrderIndex = 1;
    /**
     * An address is shown as awaiting coordinates only while both geocode flags are true and its
     * stored geocode status is not 2.
     */
    boolean geocodeNeeded = false;
    private boolean geocodeAllowed = false;
    String mileageOption = "configure_later";
    boolean customerLookupEnabled;

    RecyclerView recyclerView;
    BottomSheetAdapter adapter;

    /**
     * SRC_IN tints the indeterminate drawable with the toolbar icon colour while keeping its
     * shape.
     */
    private void showSpinner(ProgressBar progressBar) {
        progressBar.setVisibility(View.VISIBLE);
        progressBar.getIndeterminateDrawable().setColorFilter(
                getResources().getColor(R.color.colorToolbarIcon),
                PorterDuff.Mode.SRC_IN);
    }

    /**
     * Adapter for the bottom sheet RecyclerView that handles the user-entered order information.
     */
    class BottomSheetAdapter extends RecyclerView.Adapter<BottomSheetAdapter.OrderViewHolder> {
        private LayoutInflater layoutInflater;

        /**
         * Sets the LayoutInflater used to inflate the view holders in the RecyclerView.
         *
         * @param context The context for the activity holding the RecyclerView.
         */
        BottomSheetAdapter(Context context) {
            layoutInflater = LayoutInflater.from(context);
        }

        /**
         * Binds an instance of OrderViewHolder to the RecyclerView.
         *
         * @param holder   The instance of OrderViewHolder to bind.
         * @param position The position of the holder. For this RecyclerView, each holder represents
         *                 an order.
         */
        @Override
        public void onBindViewHolder(final OrderViewHolder holder, int position) {
            // Preference keys for a row are suffixed with its position plus one, so row 0 always
            // reads keys ending in "1", such as "user-selected-address1". The "x of y" label
            // instead counts from the current order: with order 2 current out of 3, row 0 shows "2
            // of 3" and row 1 shows "3 of 3".
            int currentOrderNumber = position + 1;
            int totalCurrentOrders = prefs.getInt("orders-taken-at-once-total-value", 1);
            // This local shadows the field of the same name. Both counts are read fresh from
            // preferences on every bind.
            int currentOrderIndex = prefs.getInt("orders-taken-at-once-current-value", 1);

            /* If a driver is taking multiple orders, the "next orders"/"draggable sheet"
            features are enabled on the top view holder in the RV. */
            if (position == 0) {
                // On the top row, the upcoming title appears only while orders after the current
                // one remain.
                if (currentOrderIndex == totalCurrentOrders) {
                    holder.upcomingTitle.setVisibility(View.GONE);
                } else {
                    holder.upcomingTitle.setVisibility(View.VISIBLE);
                }
                holder.dragIndicator.setVisibility(View.VISIBLE);
            } else { //View holder is not the first item in the RecyclerView and is not a draggable sheet.
                holder.upcomingTitle.setVisibility(View.GONE);
                holder.dragIndicator.setVisibility(View.GONE);
            }

            /* If a driver is taking multiple orders, a line is displayed between
            each visible view holder. */
            if (position == adapter.getItemCount() - 1) {
                // The last row has no separating line below it.
                holder.bottomLine.setVisibility(View.GONE);
            } else {
                holder.bottomLine.setVisibility(View.VISIBLE);
            }

            /* When the current order is the last one taken, the overflow and microphone buttons are hidden and the
                bottom spacer takes the collapsed height; otherwise the spacer is shrunk to zero height. */
            if (currentOrderIndex == totalCurrentOrders) {
                // Holders are recycled, so each branch sets both button visibilities and the
                // spacer height explicitly. Leaving one out would carry the previous row's state
                // over.
                holder.overflowButton.setVisibility(View.GONE);
                holder.microphoneButton.setVisibility(View.GONE);
                ViewGroup.LayoutParams layoutParams = holder.spacerLayoutParams;
                layoutParams.height = collapsedHeight;
                holder.bottomSpacer.setLayoutParams(layoutParams);
            } else {
                holder.overflowButton.setVisibility(View.VISIBLE);
                holder.microphoneButton.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams layoutParams = holder.spacerLayoutParams;
                layoutParams.height = 0;
                holder.bottomSpacer.setLayoutParams(layoutParams);
            }

            /* Sets the switch state on the view holder to the value saved in preferences for this order. */
            holder.cashCreditSwitch.setCheckedImmediatelyNoEvent(
                    prefs.getBoolean("user_selected-payment-switch-checked" +
                            currentOrderNumber, false));

            //Displays the number of orders taken (i.e., 1 of 3) on the spinner adapter button row.
            holder.ordersSpinnerButton.setText((position + currentOrderIndex) + " of " + totalCurrentOrders);

            /* Sets text to the button that displays the address on the view holder,
            appending the unit number when one was entered. */
            String addressTextData = prefs.getString("user-selected-address" +
                            currentOrderNumber, getString(R.string.enter_address_default_text));
            // "#" is the default meaning no unit number was entered. With address "12 Main St" and
            // unit "4B", the button reads "12 Main St #4B".
            String unitNumber = prefs.getString("user-selected-unit-number" + currentOrderNumber, "#");

            if (addressTextData.equals(getString(R.string.enter_address_default_text))) {
                holder.addressButton.setText(addressTextData);
            } else if (unitNumber.equals("#")) {
                holder.addressButton.setText(prefs.getString("user-selected-address" +
                        currentOrderNumber, getString(R.string.enter_address_default_text)));
            } else {
                holder.addressButton.setText(addressTextData + " " +
                        "#" + unitNumber);
            }
            // The spinner is hidden first so a recycled holder does not keep one from an earlier
            // row. showSpinner turns it back on below only while coordinates are still awaited.
            holder.progressBar.setVisibility(View.GONE);
            if (holder.addressButton.getText().toString().equals(getString(R.string.enter_address_default_text))) {
                // If default text entered for caption, nothing is drawn so that the hint displays
                holder.addressButton.setCompoundDrawablesWithIntrinsicBounds(
                        0, 0, 0, 0);
                /* While the address can still be geocoded and has no stored latitude yet, a spinner is shown. */
            } else if (prefs.getInt("user-selected-geocode-status" + currentOrderNumber, 0) != 2 &&
                    geocodeNeeded &&
                    geocodeAllowed) {
                // A latitude of -999.0 is the default when nothing is stored and means no
                // coordinates yet. The stored string must parse as a double, or this throws
                // NumberFormatException.
                if (Double.parseDouble(prefs.getString("user-selected-latitude" +
                        currentOrderNumber, "-999.0")) == -999.0) {
                    holder.addressButton.setCompoundDrawablesWithIntrinsicBounds(
                            0, 0,
                            R.drawable.blank_placeholder_24dp, 0);
                    showSpinner(holder.progressBar);
                } else {
                    holder.addressButton.setCompoundDrawablesWithIntrinsicBounds(
                            0, 0,
                            R.drawable.gps_fixed_24dp, 0);
                }
            } else {
                holder.addressButton.setCompoundDrawablesWithIntrinsicBounds(
                        0, 0,
                        R.drawable.gps_failed_24dp, 0);
            }
            /* Sets text to the button that displays the phone number on the view holder. */
            String phoneNumber = prefs.getString("user-selected-phone-number" +
                    currentOrderNumber, getString(R.string.enter_phone_number_default_text));

            holder.phoneButton.setText(phoneNumber);

            /* If no customer id is stored for this order, the icon depends on whether a phone
             * number was entered; otherwise a person icon is shown, marked when the customer
             * has notes. */
            if (prefs.getLong("customer-id-for-user-selected-phone-number" +
                    currentOrderNumber, -3333L) == -3333L) {
                // -3333 is the default read when no customer id is stored for this order. With no
                // id, the icon depends only on whether a phone number was entered and whether
                // customer lookup is on.
                if (phoneNumber.equals(getString(R.string.enter_phone_number_default_text))) {
                    holder.phoneButton.setCompoundDrawablesWithIntrinsicBounds(
                            0, 0,
                            0, 0);
                } else if (customerLookupEnabled) {
                    holder.phoneButton.setCompoundDrawablesWithIntrinsicBounds(
                            0, 0,
                            R.drawable.ic_person_outline_24dp, 0);
                } else {
                    holder.phoneButton.setCompoundDrawablesWithIntrinsicBounds(
                            0, 0,
                            R.drawable.ic_phone_24dp, 0);
                }
            } else {
                if (prefs.getBoolean("has-notes" + currentOrderNumber,
                        false)) {
                    holder.phoneButton.setCompoundDrawablesWithIntrinsicBounds(
                            0, 0,
                            R.drawable.ic_person_with_notes_24dp, 0);
                } else {
                    holder.phoneButton.setCompoundDrawablesWithIntrinsicBounds(
                            0, 0,
                            R.drawable.ic_person_24dp, 0);
                }
                // This repeats the address icon choice made above with the condition negated. The
                // two copies must stay in step, or the icon will differ depending on whether a
                // customer id is stored.
                if (holder.addressButton.getText().toString().equals(getString(R.string.enter_address_default_text))) {
                    // If default text is entered for caption, nothing is drawn so that the hint displays
                    holder.addressButton.setCompoundDrawablesWithIntrinsicBounds(
                            0, 0, 0, 0);
                } else if (prefs.getInt("user-selected-geocode-status" + currentOrderNumber, 0) == 2 ||
                        !geocodeNeeded ||
                        !geocodeAllowed) {
                    holder.addressButton.setCompoundDrawablesWithIntrinsicBounds(
                            0, 0,
                            R.drawable.gps_failed_24dp, 0);
                } else {
                    if (Double.parseDouble(prefs.getString("user-selected-latitude" +
                            currentOrderNumber, "-999.0")) == -999.0) {
                        holder.addressButton.setCompoundDrawablesWithIntrinsicBounds(
                                0, 0,
                                R.drawable.blank_placeholder_24dp, 0);
                        showSpinner(holder.progressBar);
                    } else {
                        holder.addressButton.setCompoundDrawablesWithIntrinsicBounds(
                                0, 0,
                                R.drawable.gps_fixed_24dp, 0);
                    }
                }
            }
            holder.mileageButton.setText(formatPayAmount(currentOrderNumber, currentOrderIndex));
            String cashPriceForOrder = prefs.getString("user-selected-order-price-cash" +
                    currentOrderNumber, "");
            String creditPriceForOrder = prefs.getString("user-selected-order-price-credit" +
                    currentOrderNumber, "");

            boolean cashPriceHasBeenEntered = false;
            boolean creditPriceHasBeenEntered = false;
            double orderPrice = 0;

            // isNumber guards each parseDouble, so an empty or non-numeric entry counts as not
            // entered. Cash 10 and credit 5.50 give 15.5 with the split icon. If neither is
            // entered, the button shows "None" and no icon.
            if (TrackerHelpers.isNumber(cashPriceForOrder)) {
                cashPriceHasBeenEntered = true;
                orderPrice += Double.parseDouble(cashPriceForOrder);
            }
            if (TrackerHelpers.isNumber(creditPriceForOrder)) {
                creditPriceHasBeenEntered = true;
                orderPrice += Double.parseDouble(creditPriceForOrder);
            }
            if (cashPriceHasBeenEntered) {
                if (creditPriceHasBeenEntered) {
                    holder.orderPriceButton.setCompoundDrawablesWithIntrinsicBounds(
                            0, 0,
                            R.drawable.split_24dp, 0);
                } else {
                    holder.orderPriceButton.setCompoundDrawablesWithIntrinsicBounds(
                            0, 0,
                            R.drawable.cash_24dp, 0);
                }
            } else {
                if (creditPriceHasBeenEntered) {
                    holder.orderPriceButton.setCompoundDrawablesWithIntrinsicBounds(
                            0, 0,
                            R.drawable.credit_24dp, 0);
                } else {
                    holder.orderPriceButton.setCompoundDrawablesWithIntrinsicBounds(
                            0, 0,
                            0, 0);
                }
            }
            if (!cashPriceHasBeenEntered && !creditPriceHasBeenEntered) {
                holder.orderPriceButton.setText("None");
            } else {
                holder.orderPriceButton.setText(TrackerHelpers.formatMoney(orderPrice));
            }

            String prepaidCashString = prefs.getString("prepaid-tip-cash" +
                    currentOrderNumber, "");
            String prepaidCreditString = prefs.getString("prepaid-tip-credit" +
                    currentOrderNumber, "");

            boolean prepaidCashBeenEntered = false;
            boolean prepaidCreditBeenEntered = false;
            double prepaidTipAmount = 0;

            // Prepaid tips follow the same rule as order prices. Each numeric part is added, and
            // the icon shows which parts were entered.
            if (TrackerHelpers.isNumber(prepaidCashString)) {
                prepaidCashBeenEntered = true;
                prepaidTipAmount += Double.parseDouble(prepaidCashString);
            }
            if (TrackerHelpers.isNumber(prepaidCreditString)) {
                prepaidCreditBeenEntered = true;
                prepaidTipAmount += Double.parseDouble(prepaidCreditString);
            }
            if (prepaidCashBeenEntered || prepaidCreditBeenEntered) {
                holder.prepaidTipButton.setText(TrackerHelpers.formatMoney(prepaidTipAmount));
                // Only the row for order 1 updates the tip button outside the list, so binding
                // later rows never changes its text.
                if (currentOrderNumber == 1) {
                    enterTipAmountButton.setText(getResources().getString(R.string.enter_tip_button_prepaid_text));
                }
                if (prepaidCashBeenEntered) {
                    if (prepaidCreditBeenEntered) {
                        holder.prepaidTipButton.setCompoundDrawablesWithIntrinsicBounds(
                                0, 0,
                                R.drawable.split_24dp, 0);
                    } else {
                        holder.prepaidTipButton.setCompoundDrawablesWithIntrinsicBounds(
                                0, 0,
                                R.drawable.cash_24dp, 0);
                    }
                } else {
                    holder.prepaidTipButton.setCompoundDrawablesWithIntrinsicBounds(
                            0, 0,
                            R.drawable.credit_24dp, 0);
                }
            } else {
                holder.prepaidTipButton.setText("None");
                if (currentOrderNumber == 1) { //For the first order, the tip amount button shows the default text when no prepaid tip exists.
                    enterTipAmountButton.setText(getResources().getString(R.string.enter_tip_button_default_text));
                }
                holder.prepaidTipButton.setCompoundDrawablesWithIntrinsicBounds(
                        0, 0,
                        0, 0);
            }
        }

        @Override
        public int getItemCount() {
            int totalCurrentOrders = prefs.getInt("orders-taken-at-once-total-value", 1);
            int orderIndex = prefs.getInt("orders-taken-at-once-current-value", 1);
            // Rows run from the current order to the last one taken, so the count is total minus
            // current plus one. With 3 orders taken and order 2 current, two rows are shown.
            return totalCurrentOrders - orderIndex + 1;
        }

        @Override
        public OrderViewHolder onCreateViewHolder(ViewGroup parent,
                                                  int viewType) {
            View itemView = layoutInflater.inflate(R.layout
                            .main_activity_bottom_sheet_order_layout,
                    parent, false);
            return new OrderViewHolder(itemView);
        }

        class OrderViewHolder extends RecyclerView.ViewHolder {

            View dragIndicator;
            TextView upcomingTitle;
            View bottomLine;
            View bottomSpacer;
            ViewGroup.LayoutParams spacerLayoutParams;
            Button microphoneButton;
            Button overflowButton;
            final SwitchButton cashCreditSwitch;
            Button ordersSpinnerButton;
            TextView addressButton;
            ProgressBar progressBar;
            Button phoneButton;
            Button orderPriceButton;
            Button mileageButton;
            Button prepaidTipButton;

            OrderViewHolder(View itemView) {
                super(itemView);

                dragIndicator = itemView.findViewById(R.id.oval_drag_indicator);

                upcomingTitle = itemView.findViewById(R.id.upcoming_orders_title_text_view);

                bottomLine = itemView.findViewById(R.id.bottom_horizontal_line);

                bottomSpacer = itemView.findViewById(R.id.bottom_spacer_view);

                // The spacer's own LayoutParams object is kept here. onBindViewHolder changes its
                // height and sets it back on the spacer, so the same object is reused for every
                // bind.
                spacerLayoutParams = bottomSpacer.getLayoutParams();

                microphoneButton = itemView.findViewById(R.id.current_order_microphone_button);
                microphoneButton.setOnClickListener(new AdapterItemClickListener(this, 1000L, BottomSheetAdapter.this));

                overflowButton = itemView.findViewById(R.id.overflow_image_button);
                overflowButton.setOnClickListener(new MainItemClickListener(this, BottomSheetAdapter.this));

                cashCreditSwitch = itemView.findViewById(R.id.cash_credit_current_order_switch);
                // The NoEvent setter updates the switch without firing PaymentSwitchListener, so
                // restoring state is not treated as a user toggle. onBindViewHolder sets the
                // switch again from the per-order key each time the holder is bound.
                cashCreditSwitch.setCheckedImmediatelyNoEvent(prefs.getBoolean(
                        "user_selected-payment-switch-checked" +
                                (getAdapterPosition() + 1), false));
                cashCreditSwitch.setOnCheckedChangeListener(new PaymentSwitchListener(this, BottomSheetAdapter.this));

                ordersSpinnerButton = itemView.findViewById(R.id.orders_taken_spinner_button);
                ordersSpinnerButton.setOnClickListener(new PaymentRowClickListener(this, BottomSheetAdapter.this));

                addressButton = itemView.findViewById(R.id.enter_address_button);
                addressButton.setOnClickListener(new AddressRowClickListener(this, BottomSheetAdapter.this));
                addressButton.setOnLongClickListener(new AddressRowLongClickListener(this, BottomSheetAdapter.this));

                progressBar = itemView.findViewById(R.id.progress_bar);

                phoneButton = itemView.findViewById(R.id.enter_phone_number_button);
                phoneButton.setOnClickListener(new PhoneRowClickListener(this, BottomSheetAdapter.this));
                phoneButton.setOnLongClickListener(new PhoneRowLongClickListener(this, BottomSheetAdapter.this));

                orderPriceButton = itemView.findViewById(R.id.order_price_button);
                orderPriceButton.setOnClickListener(new OrderPriceClickListener(this, BottomSheetAdapter.this));

                mileageButton = itemView.findViewById(R.id.mileage_current_order_button);
                // The mileage listener is chosen once, when the holder is created, from the
                // mileageOption value at that moment. Binding does not change it.
                if (mileageOption.equals("pay_per_mile")) {
                    mileageButton.setAlpha((float) 0.8);
                    mileageButton.setBackgroundResource(R.drawable.main_activity_upcoming_orders_disabled_button);
                    mileageButton.setClickable(false);
                    mileageButton.setOnClickListener(new MileageDisabledClickListener(this, BottomSheetAdapter.this));
                } else {
                    mileageButton.setOnClickListener(new MileageClickListener(this, BottomSheetAdapter.this));
                }

                prepaidTipButton = itemView.findViewById(R.id.prepaid_tip_button);
                prepaidTipButton.setOnClickListener(new PrepaidTipClickListener(this, BottomSheetAdapter.this));
            }
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }

    private class OrdersTakenAdapter extends ArrayAdapter<String> {

        OrdersTakenAdapter(Activity context, String[] orderIntegers) {
            super(context, 0, orderIntegers);
        }

        @Override
        public int getCount() {
            int ordersTakenAtOnceCurrentValue = prefs.getInt("orders-taken-at-once-current-value", 1);
            // With order 1 current the list holds 12 entries. Otherwise it holds 14 minus the
            // current index, so order 3 current gives 11 entries.
            return ordersTakenAtOnceCurrentValue == 1 ? 12 : 14 - ordersTakenAtOnceCurrentValue;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            TextView textView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.main_activity_orders_taken_list_item, parent, false);
            int ordersTakenAtOnceTotalValue = prefs.getInt("orders-taken-at-once-total-value", 1);
            // Entries count down from 12. Position 0 shows 12, and with 11 entries the last one
            // shows 2.
            int listItem = 12 - position;
            // The entry equal to the stored total is drawn bold, in the highlight colour, at 24sp.
            if (ordersTakenAtOnceTotalValue == listItem) {
                textView.setTypeface(null, Typeface.BOLD);
                textView.setTextColor(getResources().getColor(R.color.colorOrdersTakenListHighlightedItem));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            }
            textView.setText("" + listItem);
            return textView;
        }
    }

    /**
     * Pages are existing views in the activity layout, looked up by id rather than inflated or
     * added to the collection.
     */
    private class TipPagerAdapter extends PagerAdapter {
        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup collection, int position) {
            int resId = 0;
            // getCount limits positions to 0 through 3, so every position maps to one of the four
            // page layouts.
            switch (position) {
                case 0:
                    resId = R.id.tip_page_1_constraint_layout;
                    break;
                case 1:
                    resId = R.id.tip_page_2_constraint_layout;
                    break;
                case 2:
                    resId = R.id.tip_page_3_constraint_layout;
                    break;
                case 3:
                    resId = R.id.tip_page_4_constraint_layout;
                    break;
            }
            return findViewById(resId);
        }

        @Override
        public int getCount() {
            return 4;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the page view itself as its key, so an identity comparison
            // matches a view to its page.
            return view == object;
        }

    }

}
