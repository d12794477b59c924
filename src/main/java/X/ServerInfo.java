/*
 * An immutable record of a conference's server info, transaction id, conference name and type,
 * fixed at construction.
 */
package X;

/** Where a call's conference lives on the server. info may be null. */
public final class ServerInfo {
    public final String info;
    public final String transactionId;
    public final String conferenceName;
    public final int type;

    public ServerInfo(String info, String transactionId, String conferenceName, int type) {
        this.info = info;
        this.transactionId = transactionId;
        this.conferenceName = conferenceName;
        this.type = type;
    }
}
