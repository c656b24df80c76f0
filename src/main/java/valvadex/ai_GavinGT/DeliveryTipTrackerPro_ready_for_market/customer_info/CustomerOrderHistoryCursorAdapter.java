package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.customer_info;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.R;
import valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.Utilities;
import valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.data.TipContract;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * The Cursor must include an "_id" column, as CursorAdapter requires. It must also include the
 * timestamp, tip amount and tip payment type columns named in TipContract.OrderEntry.
 */
public class CustomerOrderHistoryCursorAdapter extends CursorAdapter {
//This CursorAdapter displays one customer order history entry per list item.

    private LayoutInflater mInflater;

    //Constructor
    public CustomerOrderHistoryCursorAdapter(Context context, Cursor cursor, int flags) {
        super(context, cursor, flags);
        mInflater = LayoutInflater.from(context);
    }

    //Inflate a view layout for this ListView item (for the .xml file which formats the ListView items)
    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        mInflater = LayoutInflater.from(context);
        View customerOrderHistoryView = mInflater.inflate(R.layout.customer_order_history_list_item, parent, false);
        bindView(customerOrderHistoryView, context, cursor); //Generate txtView based on cursor row, then return it
        return customerOrderHistoryView;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        //Obtains the TextView that shows the time and date of the order.
        TextView timeAndDateTextView = view.findViewById(R.id.customer_order_history_time_text_view);

        // These formats give, e.g., "6:35 PM" on one line and "3/24/19" below it. Locale.US keeps
        // the AM/PM marker in English whatever the device locale.
        SimpleDateFormat dateFormat = new SimpleDateFormat("M'/'d'/'yy", Locale.US);
        SimpleDateFormat timeFormat = new SimpleDateFormat("h:mm aa", Locale.US);
        // Calendar.getInstance uses the device's default time zone, so one stored timestamp can
        // display a different time after a zone change.
        Calendar c = Calendar.getInstance();

        // The stored timestamp is read as milliseconds since the epoch.
        c.setTimeInMillis(cursor.getLong(cursor.getColumnIndex(TipContract.OrderEntry.COLUMN_TIMESTAMP)));

        timeAndDateTextView.setText(timeFormat.format(c.getTime()) + "\n" + dateFormat.format(c.getTime()));

        TextView tipAmountTextView = view.findViewById(R.id.customer_order_history_tip_amount_text_view);
        double tipAmount = cursor.getDouble(cursor.getColumnIndex(TipContract.OrderEntry.COLUMN_TIP_AMOUNT));
        tipAmountTextView.setText(Utilities.formatWithTwoDecimalPlaces(tipAmount));

        TextView paymentMethodTextView = view.findViewById(R.id.customer_order_history_payment_type_text_view);
        int tipPaymentType = cursor.getInt(cursor.getColumnIndex(TipContract.OrderEntry.COLUMN_TIP_PAYMENT_TYPE));
        String tipPaymentMethodString;
        //See the TipContract class for the payment type constants that pair with an integer tipPaymentType
        if (tipPaymentType == TipContract.PAYMENT_TYPE_SPLIT_PAY) {
            tipPaymentMethodString = "split payment";
        } else if (tipPaymentType == TipContract.PAYMENT_TYPE_CASH) {
            tipPaymentMethodString = "cash";
        } else { //(tipPaymentType == PAYMENT_TYPE_CREDIT)
            tipPaymentMethodString = "credit";

        }
        paymentMethodTextView.setText(tipPaymentMethodString);
    }
}
