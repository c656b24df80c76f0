/*
 * Builds the location consent page: it inflates the layout, shrinks the top image on short
 * screens, and styles the explanation with spans placed by character offset. Without an attached
 * activity, the layout's own text and image size stay.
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

public class WelcomePageTwoFragment extends Fragment {

    public WelcomePageTwoFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_welcome_flow_page_2, container, false);

        // If the screen size is small, we don't want to show the drawable.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        if (getActivity() != null) {
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int heightDp = TrackerHelpers.pxToDp(displayMetrics.heightPixels, getContext());
            if (heightDp < 650) {
                // A screen below 650 dp tall, e.g. 600, gets a top image only dpToPx(60) tall, the
                // same rule the store address page uses.
                view.findViewById(R.id.top_image_view).getLayoutParams().height = TrackerHelpers.dpToPx(60);
            }

            // "ACCEPT" here matches the right button's "Accept" label on this page; the spans
            // below count characters in this exact text, so editing it means moving every offset.
            String finalMessage = "This app can use your device's location to automatically find the address and driving distance for each delivery.\n\n" +
                    "Pressing ACCEPT will prompt you to grant the Location permission.";
            SpannableString spannable = new SpannableString(finalMessage);
            // 160 to 179 cover "Location permission" just before the final period, which is
            // enlarged 1.1 times, colored and bolded.
            spannable.setSpan(new RelativeSizeSpan(1.1f), 160, 179, 0);
            spannable.setSpan(
                    new ForegroundColorSpan(
                            Color.parseColor("#9BDDD9")),
                    160,
                    179,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new StyleSpan(Typeface.BOLD), 160, 179, 0);
            // "ACCEPT"
            spannable.setSpan(new StyleSpan(Typeface.BOLD), 124, 131, 0);

            // Find the TextView from the xml
            TextView pageTwoTextView = view.findViewById(R.id.welcome_flow_page_2_text_view);
            pageTwoTextView.setText(spannable);
        }

        return view;
    }
}
