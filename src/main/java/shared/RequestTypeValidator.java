/*
 * Accepts every int except -1, so 0 and -2 both pass.
 */
package shared;

public final class RequestTypeValidator {
    /** True for a request type a sender set; -1 is the missing-extra default. */
    public static boolean isValid(int requestType) {
        return requestType != -1;
    }
}
