/*
 * Screen that holds a single web view and, when created, loads the URL passed in the intent's
 * "url" extra.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.os.Bundle;
import android.webkit.WebView;
import androidx.appcompat.app.AppCompatActivity;

public class WebViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        WebView webView = this.findViewById(R.id.webview);
        // The extra is read on every onCreate, so a recreated activity loads the same page again.
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

}
