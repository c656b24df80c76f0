package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import java.util.Comparator;

import valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.customer_info.CustomerOrderRow;

/**
 * Orders customer rows by distance, nearest first, as the active proximity header shows.
 */
class NearbyOrderDistanceComparator implements Comparator<CustomerOrderRow> {
    final OrderDetailsActivity activity;

    NearbyOrderDistanceComparator(OrderDetailsActivity activity) {
        this.activity = activity;
    }
    @Override
    public int compare(CustomerOrderRow order1, CustomerOrderRow order2) {
        // Double.compare gives a consistent order even for NaN and -0.0.
        return Double.compare(order1.getDistance(), order2.getDistance());
    }
}
