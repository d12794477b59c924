/*
 * Only the first dump argument is checked; returning false leaves the request to other handlers,
 * and true means one line was printed.
 */
package X;

import java.io.PrintWriter;

/** Answers a dump request with the argument "rtc": prints the registered call controller's state. */
public final class DumpHandler {
    public static boolean handleDump(String prefix, PrintWriter writer, String[] args) {
        if (args == null || args.length == 0 || !"rtc".equals(args[0])) {
            return false;
        }
        CallController controller = CallController.callActivity.get();
        // One line: either no call, or the controller's state, overlay grant and service binding.
        writer.println(prefix + (controller == null ? "no call" : "call state=" + controller.state + " overlay=" + controller.overlayGranted + " bound=" + controller.serviceBound));
        return true;
    }
}
