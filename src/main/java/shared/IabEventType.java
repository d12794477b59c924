/*
 * Gives the in-app browser event types short static names. Each field is the very IABEventType
 * constant, so == and equals both match.
 */
package shared;

import com.facebook.iabeventlogging.model.IABEventType;

/** The in-app browser event types the app handles by name. */
public final class IabEventType {
    public static final IABEventType IAB_WEBVIEW_END = IABEventType.IAB_WEBVIEW_END;
    public static final IABEventType IAB_SHARE = IABEventType.IAB_SHARE;
    public static final IABEventType IAB_OPEN_SECURE_INFO_POPUP = IABEventType.IAB_OPEN_SECURE_INFO_POPUP;
    public static final IABEventType IAB_OPEN_EXTERNAL = IABEventType.IAB_OPEN_EXTERNAL;
    public static final IABEventType IAB_REFRESH = IABEventType.IAB_REFRESH;
}
