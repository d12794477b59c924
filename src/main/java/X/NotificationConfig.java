/*
 * Parses a notification's id, title, text and channel from JSON into final fields.
 */
package X;

import org.json.JSONException;
import org.json.JSONObject;

/** A notification sent as JSON: {"id", "title", "text", "channel"}. */
public final class NotificationConfig {
    public final int id;
    public final String title;
    public final String text;
    public final String channelId;

    private NotificationConfig(JSONObject json) throws JSONException {
        // The id is required; title and text become empty strings when absent.
        id = json.getInt("id");
        title = json.optString("title");
        text = json.optString("text");
        // Without a channel key the channel comes from GateKeeper, with "other" as its default.
        channelId = json.optString("channel", GateKeeper.getString(1283, "other"));
    }

    /** Null when the text is not such a config. */
    public static NotificationConfig parse(String json) {
        try {
            return new NotificationConfig(new JSONObject(json));
        } catch (JSONException | NullPointerException e) {
            return null;
        }
    }
}
