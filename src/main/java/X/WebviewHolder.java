/*
 * A one-method interface: implementers hand back the custom view holder when asked.
 */
package X;

import com.facebook.lite.webviewholder.WebviewCustomViewHolder;

/** Something that owns the holder a web page's full-screen custom view is shown in. */
public interface WebviewHolder {
    WebviewCustomViewHolder getWebviewCustomViewHolder();
}
