/*
 * Forces process initialization only while ProcessState.initialized is false, so calls after setup
 * do nothing beyond the check.
 */
package shared;

import X.AppContext;
import X.ProcessState;

/** Called before starting MainActivity from a service or receiver: the process state must be set up first. */
public final class LaunchPreparer {
    public static void prepare() {
        if (!ProcessState.initialized.get()) {
            AppContext.INSTANCE.initializeProcessForced();
        }
    }
}
