/*
 * A dialog button listener that ends the CustomerProfileActivity passed to its constructor.
 * onClick ignores which dialog and which button fired it and simply calls finish on that activity.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.customer_info;

import android.content.DialogInterface;

class FinishActivityClickListener implements DialogInterface.OnClickListener {

        /*================== Variables ===================*/
        final CustomerProfileActivity activity;

        FinishActivityClickListener(CustomerProfileActivity activity) {
            this.activity = activity;
        }

        /*=================== Methods ====================*/
        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            activity.finish();
        }
    }
