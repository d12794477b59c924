/*
 * A checked exception whose message names the path that could not be deleted.
 */
package X;

/** Why a path could not be replaced: the file in its way could not be deleted. */
public final class DeleteFailureCause extends Exception {
    public DeleteFailureCause(String path) {
        super("Could not delete " + path);
    }
}
