/*
 * Reads the platform's global window manager by reflection, takes its private lists of root views
 * and their layout params, and pairs them by index. Any reflective failure is logged and reported
 * as null, just like a missing view list.
 */
package common;

import android.view.View;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Finds the root views of the process's windows from the platform's window list. */
public final class RootResolver {
    /** The roots in the order their windows were added; null when the list can't be read. */
    public List<ResolvedRoot> resolveRoots() {
        try {
            Class<?> globalClass = Class.forName("android.view.WindowManagerGlobal");
            // getInstance is static, so invoke takes null as its target.
            Object global = globalClass.getMethod("getInstance").invoke(null);
            List<View> views = (List<View>) read(globalClass, global, "mViews");
            List<WindowManager.LayoutParams> params = (List<WindowManager.LayoutParams>) read(globalClass, global, "mParams");
            // Missing params only leave each root's params null, but a missing view list means no
            // roots at all.
            if (views == null) {
                return null;
            }
            List<ResolvedRoot> roots = new ArrayList<>();
            for (int i = 0; i < views.size(); i++) {
                // Views and params are paired by index i. If the params list is shorter, the
                // remaining roots get null params.
                roots.add(new ResolvedRoot(views.get(i), params != null && i < params.size() ? params.get(i) : null));
            }
            return roots;
        } catch (ReflectiveOperationException e) {
            AppLog.error("RootResolver", "Window roots unavailable", e);
            return null;
        }
    }

    private static Object read(Class<?> type, Object target, String name) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        // The fields are not public, so access checks are lifted before reading.
        field.setAccessible(true);
        return field.get(target);
    }
}
