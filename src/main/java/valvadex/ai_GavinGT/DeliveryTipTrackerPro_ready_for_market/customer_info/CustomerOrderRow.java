package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.customer_info;

// Data class for customer order information
public class CustomerOrderRow {
    /**
     * Fields are set only in the constructor and exposed only through getters, so a row never
     * changes after creation.
     */
    private long rowId; // Database row ID
    private String address; // Delivery address
    private long timestamp; // Delivery time
    private String formattedTimeAndDate; // Formatted time and date
    private double tip; // Tip amount
    private double distance; // Distance

    // Constructor with all order fields
    public CustomerOrderRow(String formattedTimeAndDate, long timestamp, double tip, String address, double distance, long rowId) {
        // The constructor's parameter order differs from the field order, and rowId comes last.
        this.formattedTimeAndDate = formattedTimeAndDate;
        this.timestamp = timestamp;
        this.distance = distance;
        this.address = address;
        this.tip = tip;
        this.rowId = rowId;
    }

    public String getFormattedTimeAndDate() { return formattedTimeAndDate; }

    public long getTimestamp() { return timestamp; }

    public double getDistance() { return distance; }

    public String getAddress() { return address; }

    public double getTipAmount() { return tip; }

    public long getRowId() { return rowId; }
}
