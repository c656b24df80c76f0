/*
 * Value holder for one past order, pairing its display date text with the raw timestamp, tip
 * amount, payment type code and row id. Every field is private, set only in the constructor and
 * read back through getters, and there are no setters, so a record never changes after it is
 * created.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.customer_info;

public class OrderRecord {

    /*========== Class Variables ==========*/
    private String formattedTimeAndDate;
    private long timestamp;
    private double tipAmount;
    private long id;
    private int paymentType;

    /*========== CONSTRUCTOR ==========*/

    public OrderRecord(String formattedTimeAndDate, long timestamp, double tipAmount, int paymentType, long id) {
        this.formattedTimeAndDate = formattedTimeAndDate;
        this.timestamp = timestamp;
        this.tipAmount = tipAmount;
        this.paymentType = paymentType;
        this.id = id;
    }

    /*========== Get Methods ===========*/
    public long getId() {return this.id;}

    public int getPaymentType() {
        return paymentType;
    }

    public String getFormattedTimeAndDate() {
        return formattedTimeAndDate;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public double getTipAmount() {
        return tipAmount;
    }

}
