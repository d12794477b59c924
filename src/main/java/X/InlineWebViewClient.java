/*
 * Keeps the inline view's loadingFlag true from a page's start to its finish and clears
 * userClickedCurrentPage on each new page. Links with schemes other than http and https are opened
 * through LinkOpener.
 */
package X;

import android.content.Context;
import android.graphics.Bitmap;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.facebook.lite.components.web.WebProps;
import com.facebook.lite.widget.FbInlineWebView;

/**
 * Tracks an inline web view's page loads, and hands links the web view can't show (other than
 * http and https) to the device.
 */
public final class InlineWebViewClient extends WebViewClient {
    public final Context context;
    public final FbInlineWebView webView;

    public InlineWebViewClient(Context context, WebProps props, FbInlineWebView webView) {
        this.context = context;
        this.webView = webView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        String scheme = request.getUrl().getScheme();
        // Returning false lets the web view load http and https itself. A null or other scheme
        // goes to LinkOpener, and returning true cancels the load here.
        if ("http".equals(scheme) || "https".equals(scheme)) {
            return false;
        }
        LinkOpener.open(context, request.getUrl().toString());
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        webView.loadingFlag = true;
        // Reset at each page start, so a click flag never carries over to the next page.
        webView.userClickedCurrentPage = false;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        webView.loadingFlag = false;
    }
}
