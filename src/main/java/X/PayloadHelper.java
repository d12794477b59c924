/*
 * Wraps one push payload's JSON object; the push id is read from it with optString.
 */
package X;

import org.json.JSONObject;

/** A JSON object of a push payload. */
public class PayloadHelper {
    public final JSONObject object;

    public PayloadHelper(JSONObject object) {
        this.object = object;
    }

    public String toJson() {
        // Serializes the wrapped object as it is at call time.
        return object.toString();
    }

    /** The payload's "push_id"; null when it has none. The source (where the push was opened) does not change it. */
    public static String getPushId(PayloadHelper payload, Integer source) {
        return payload.object.optString("push_id", null);
    }
}
