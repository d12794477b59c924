/*
 * A WebView that remembers the last chrome client given to setChromeClient, so it can be read back
 * later.
 */
package X;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/** A WebView that keeps the chrome client it was given. */
public class BaseWebView extends WebView {
    public WebChromeClient chromeClient;

    public BaseWebView(Context context) {
        super(context);
    }

    public BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setChromeClient(WebChromeClient client) {
        // Only this setter records the client; a direct setWebChromeClient call leaves
        // chromeClient as it was.
        chromeClient = client;
        setWebChromeClient(client);
    }
}
