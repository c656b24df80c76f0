/*
 * Shows the static first welcome page by inflating its layout without attaching it, leaving the
 * pager to add the view.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.welcome_flow;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.R;

public class WelcomePageOneFragment extends Fragment {

    /**
     * Fragments need a public no-argument constructor so the framework can re-create them after
     * their state is lost.
     */
    public WelcomePageOneFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_welcome_flow_page_1, container, false);
    }
}
