/*
 * A dialog button listener that keeps a reference to a CustomerProfileActivity but has an empty
 * onClick, so a button wired to it performs no action of its own.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.customer_info;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {

        /*================== Variables ===================*/
        final CustomerProfileActivity activity;

        DismissClickListener(CustomerProfileActivity activity) {
            this.activity = activity;
        }

        /*=================== Methods ====================*/
        @Override
        public void onClick(DialogInterface dialogInterface, int i) {}
    }
