/*
 * Reads the logged-in user id from StringLocalizer and returns it as a decimal string, with the id
 * 0 mapped to null.
 */
package X;

/** The logged-in account. */
public final class AccountStore {
    /** The logged-in user's id, or null when nobody is logged in. */
    public String getUserId() {
        long id = StringLocalizer.getLoggedInUserId();
        return id == 0L ? null : String.valueOf(id);
    }
}
