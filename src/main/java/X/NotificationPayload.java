/*
 * Wraps a push payload's JSON, keeping the raw text for reuse, as in the tap intent, and the
 * parsed object in PayloadHelper. The params, data and tray accessors each fall back to an empty
 * object when the key is absent or not an object, so they never return null.
 */
package X;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A push notification's payload, as sent in the notif_json extra:
 * {"type", "push_id", "params": {...}, "d": {...}, "tray": {"tag", "title", "message"}}.
 * Text that is not JSON gives an empty payload.
 */
public final class NotificationPayload extends PayloadHelper {
    public final String json;
    public final String pushType;

    private NotificationPayload(String json, JSONObject object) {
        super(object);
        this.json = json;
        // Null, not an empty string, when there is no type.
        this.pushType = object.optString("type", null);
    }

    public static NotificationPayload parse(String json) {
        JSONObject object;
        try {
            object = new JSONObject(json);
        } catch (JSONException | NullPointerException e) {
            // Parse failures go no further; json still holds the original text.
            object = new JSONObject();
        }
        return new NotificationPayload(json, object);
    }

    public JSONObject getParams() {
        JSONObject params = object.optJSONObject("params");
        // The empty fallback is new on each call, so writes to it are not kept.
        return params == null ? new JSONObject() : params;
    }

    public PayloadHelper getPayloadData() {
        JSONObject data = object.optJSONObject("d");
        return new PayloadHelper(data == null ? new JSONObject() : data);
    }

    public TrayInfo getTrayInfo() {
        JSONObject tray = object.optJSONObject("tray");
        return new TrayInfo(tray == null ? new JSONObject() : tray);
    }

    /** How the notification shows in the tray; the tag identifies it there. */
    public static final class TrayInfo {
        public final String trayTag;
        public final String title;
        public final String message;

        TrayInfo(JSONObject tray) {
            // The tag is null when absent; title and message default to empty strings.
            trayTag = tray.optString("tag", null);
            title = tray.optString("title");
            message = tray.optString("message");
        }
    }
}
