package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.customer_info;

/**
 * Immutable value holder. Fields are set only in the constructor and there are no setters. The
 * time is kept as display text, not as a timestamp.
 */
public class CustomerOrderHistoryOrder {
    private String mTime; //The String describing the order time and day
    private double mTipAmount; //The tip amount received on this order
    private int mPaymentMethod; //Whether the tip was paid with cash, credit or split payment
    private long mId; //The unique ID of this customer order history order.

    public CustomerOrderHistoryOrder(String time, double tipAmount, int paymentMethod, long id) {
        mTime = time;
        mTipAmount = tipAmount;
        mPaymentMethod = paymentMethod;
        mId = id;
    }

    public String getTime() {
        return mTime;
    }

    public double getTipAmount() {
        return mTipAmount;
    }

    public int getPaymentMethod() {
        return mPaymentMethod;
    }

    public long getId() {
        return mId;
    }
}
