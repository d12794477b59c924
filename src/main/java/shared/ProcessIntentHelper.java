/*
 * Starts the intent's activity through the given context, adding no flags.
 */
package shared;

import android.content.Context;
import android.content.Intent;

public final class ProcessIntentHelper {
    public static void startActivity(Intent intent, Context context) {
        context.startActivity(intent);
    }
}
