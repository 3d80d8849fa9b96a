/*
 * Stand-in for the maker's flyme.support.v7.app.WebViewActivity: an activity showing a web page,
 * the intent's data URL, in a WebView, titled by the policy SDK's title extra; b keeps the last
 * system window insets it was given.
 */
package flyme.support.v7.app;

import android.os.Bundle;
import android.webkit.WebView;

import com.meizu.flyme.policy.sdk.PolicySdk;

public class WebViewActivity extends AppCompatActivity {
    public Object b;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView page = new WebView(this);
        setContentView(page);
        setTitle(getIntent().getStringExtra(PolicySdk.EXTRA_TITLE));
        page.loadUrl(String.valueOf(getIntent().getData()));
    }
}
