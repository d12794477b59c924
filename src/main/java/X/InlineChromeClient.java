/*
 * Fetches the custom view holder again on each show and hide instead of keeping it, so a holder
 * that appears or goes away later is used.
 */
package X;

import android.view.View;
import android.webkit.WebChromeClient;

import com.facebook.lite.components.web.WebProps;
import com.facebook.lite.webviewholder.WebviewCustomViewHolder;
import com.facebook.lite.widget.FbInlineWebView;

/** Shows a page's full-screen custom view (a video) in the holder's custom view holder. */
public final class InlineChromeClient extends WebChromeClient {
    public final WebviewHolder holder;

    public InlineChromeClient(FbInlineWebView webView, WebviewHolder holder, WebProps props) {
        this.holder = holder;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        WebviewCustomViewHolder customViewHolder = holder.getWebviewCustomViewHolder();
        // With no holder the page is told at once that its custom view is gone.
        if (customViewHolder == null) {
            callback.onCustomViewHidden();
            return;
        }
        // Both the view and the page's callback are handed to the holder unchanged.
        customViewHolder.showCustomView(view, callback);
    }

    @Override
    public void onHideCustomView() {
        WebviewCustomViewHolder customViewHolder = holder.getWebviewCustomViewHolder();
        // With no holder, nothing is shown and the hide call is ignored.
        if (customViewHolder != null) {
            customViewHolder.hide();
        }
    }
}
