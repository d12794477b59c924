/*
 * Logs the call page's readiness as an event carrying its page id and nonce.
 */
package X;

import com.facebook.lite.webviewrtc.P2PJavaScriptInterface;

import java.util.HashMap;
import java.util.Map;

/** Runs on the UI thread once a call page can take messages, and logs its page id and nonce. */
public final class ReadyMessageTask implements Runnable {
    public final P2PJavaScriptInterface source;
    public final String pageId;
    public final int nonce;

    public ReadyMessageTask(P2PJavaScriptInterface source, String pageId, int nonce) {
        this.source = source;
        this.pageId = pageId;
        this.nonce = nonce;
    }

    @Override
    public void run() {
        Map<String, String> map = new HashMap<>();
        map.put("page_id", pageId);
        // The logger takes only string values, so the int nonce is turned into its decimal string.
        map.put("nonce", String.valueOf(nonce));
        RtcEventLogger.log("rtc_p2p_ready_to_accept_messages", map);
    }
}
