package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

/**
 * Axis labels of the statistics charts: the 24 clock hours from midnight, and the weekdays from
 * Monday, the order the weekday chart's entries use.
 */
final class ChartLabels {
    static final String[] hourLabels = {"12am", "1am", "2am", "3am", "4am", "5am", "6am", "7am", "8am",
            "9am", "10am", "11am", "12pm", "1pm", "2pm", "3pm", "4pm", "5pm", "6pm", "7pm", "8pm", "9pm",
            "10pm", "11pm"};
    static final String[] categoryLabels = {"Mon", "Tue", "Wed", "Thu", "Fri", "Sat", "Sun"};
}
