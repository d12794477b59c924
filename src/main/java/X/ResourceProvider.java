/*
 * Takes the Resources from the given context once, at construction, and keeps that reference.
 */
package X;

import android.content.Context;
import android.content.res.Resources;

/** The app's resources. */
public class ResourceProvider {
    public final Resources resources;

    public ResourceProvider(Context context) {
        this.resources = context.getResources();
    }
}
