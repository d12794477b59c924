/*
 * Holds one URL; SessionState.navigate builds one for each non-null URL.
 */
package shared;

/** A screen's tab and the URL it shows. */
public final class TabInfo {
    public final String url;

    public TabInfo(String url) {
        this.url = url;
    }
}
