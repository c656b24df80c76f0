/*
 * Parcelable creator that rebuilds CustomBottomSheetBehavior.SavedState from a parcel. The plain
 * createFromParcel passes a null class loader, and the other variant forwards the loader it is
 * given. newArray supplies the typed array the Parcelable contract needs.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.custom_classes;

import android.os.Parcel;
import android.os.Parcelable;

final class BottomSheetSavedStateCreator implements Parcelable.ClassLoaderCreator<CustomBottomSheetBehavior.SavedState> {
    @Override
    public CustomBottomSheetBehavior.SavedState[] newArray(int size) {
        return new CustomBottomSheetBehavior.SavedState[size];
    }

    @Override
    public CustomBottomSheetBehavior.SavedState createFromParcel(Parcel in, ClassLoader loader) {
        return new CustomBottomSheetBehavior.SavedState(in, loader);
    }

    @Override
    public CustomBottomSheetBehavior.SavedState createFromParcel(Parcel in) {
        return new CustomBottomSheetBehavior.SavedState(in, null);
    }
}
