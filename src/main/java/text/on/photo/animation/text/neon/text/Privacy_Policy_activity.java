/*
 * Creates a WebView in code, makes it the whole content view (no layout file is used) and loads
 * the policy page into it.
 */
package text.on.photo.animation.text.neon.text;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the privacy policy page that the consent dialog's link names.
 */
public class Privacy_Policy_activity extends AppCompatActivity {

    /**
     * Package-private, so other classes in the package can refer to the same page.
     */
    static final String PRIVACY_POLICY_URL = "https://privacy.example/policy";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(PRIVACY_POLICY_URL);
    }
}
