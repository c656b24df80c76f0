/*
 * Builds the store address page: it inflates the layout, shrinks the top image on short screens,
 * and sets a message whose key phrases are enlarged, bolded and colored by character offset. When
 * no activity is attached, the layout's own text and image size are kept.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.welcome_flow;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.R;
import valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.TrackerHelpers;

public class WelcomePageThreeFragment extends Fragment {

    public WelcomePageThreeFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_welcome_flow_page_3, container, false);

        // If the screen size is small, we don't want to show the drawable.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        if (getActivity() != null) {
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int heightDp = TrackerHelpers.pxToDp(displayMetrics.heightPixels, getContext());
            // Below 650 dp tall, e.g. 600, the image height is set to dpToPx(60); the change is
            // made before the view is returned, so the first layout already uses it.
            if (heightDp < 650) {
                view.findViewById(R.id.top_image_view).getLayoutParams().height = TrackerHelpers.dpToPx(60);
            }

            // The span offsets below count characters in this exact text, including the two
            // newlines, so any edit to it must move them; an end past the text length makes
            // setSpan throw.
            String finalMessage =
                    "To calculate driving distance and perform other functions, this app needs to know your store address.\n\n" +
                            "If you choose to skip this step, location awareness will be disabled and the app's functionality will be severely limited.";

            SpannableString spannable = new SpannableString(finalMessage);
            // Offsets 87 to 100 cover "store address" at the end of the first sentence, the step
            // this page asks for, which gets one color and 1.11 size.
            spannable.setSpan(new RelativeSizeSpan(1.11f), 87, 100, 0);
            spannable.setSpan(new StyleSpan(Typeface.BOLD), 87, 100, 0);
            spannable.setSpan(
                    new ForegroundColorSpan(
                            Color.parseColor("#9BDDD9")),
                    87,
                    100,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // 120 to 134 cover "skip this step" and 208 to 224 cover "severely limited"; both are
            // bold at 1.07 size in a second color.
            spannable.setSpan(
                    new StyleSpan(Typeface.BOLD),
                    120,
                    134,
                    0);
            spannable.setSpan(new RelativeSizeSpan(1.07f), 120, 134, 0);
            spannable.setSpan(
                    new ForegroundColorSpan(
                            Color.parseColor("#EF7575")),
                    120,
                    134,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(
                    new StyleSpan(Typeface.BOLD),
                    208,
                    224,
                    0);
            spannable.setSpan(new RelativeSizeSpan(1.07f), 208, 224, 0);
            spannable.setSpan(
                    new ForegroundColorSpan(
                            Color.parseColor("#EF7575")),
                    208,
                    224,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Find the TextView from the xml
            TextView pageThreeTextView = view.findViewById(R.id.welcome_flow_page_3_text_view);
            pageThreeTextView.setText(spannable);
        }

        return view;
    }
}
