package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.customer_info;

/**
 * Immutable value holder for one order near the driver. Fields are set only in the constructor and
 * there are no setters. The time is kept as display text, not as a timestamp.
 */
public class NearbyOrder {
    private String mTime; // the field with the String describing the order time for this order
    private double mTipAmount; // the field with the tip amount of this order
    private String mAddress; //The field with the address of this order
    private double mDistance; //The field with the distance between this order and the current location of the driver
    private long mId; //A field with the ID of this order.

    public NearbyOrder(String time, double tipAmount, String address, double distance, long id) {
        mTime = time;
        mTipAmount = tipAmount;
        mAddress = address;
        mDistance = distance;
        mId = id;
    }

    public String getTime() {
        return mTime;
    }

    public double getTipAmount() {
        return mTipAmount;
    }

    public String getAddress() {
        return mAddress;
    }

    public double getDistance() {
        return mDistance;
    }

    public long getId() {
        return mId;
    }
}
