/*
 * Runs the full main screen, sends page commands from the server, and inspects the
 * ComponentsRendererManager held by MainActivity's page controller. Each space-separated item,
 * such as 7,a,false,red, lines up with the RenderItem arguments used in
 * ComponentsRendererManagerTest. The item with false is bound in a ComponentHostView, the one with
 * true in a RenderItemView, and both hang directly in hostView. Later updates rebuild only dirty
 * items, and a smaller page unbinds the views it no longer uses.
 */
package com.facebook.lite.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;

import X.ComponentHostView;
import X.PageContentView;
import X.RenderItem;
import X.RenderItemView;
import X.StandInServer;

import com.facebook.lite.MainActivity;
import com.facebook.lite.MainScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** On the main screen, the server's page is bound in the page's host view. */
@RunWith(RobolectricTestRunner.class)
public class ComponentsRendererManagerLaunchTest {
    @Test
    public void pageCommandBindsEachPathSkipsCleanItemsAndDropsShrunkOnes() throws Exception {
        StandInServer server = MainScreen.server();
        MainActivity activity = MainScreen.launch();
        ComponentsRendererManager manager = activity.getPageController().renderer;
        ComponentsRendererManager.renderCoreEnabled = false;
        server.send("page 7,a,false,red 8,b,true,blue");
        // The wait ends once the second render view is attached; the bind happens on the main
        // looper after the command arrives.
        MainScreen.await(() -> manager.renderViews.size() == 2
                && ((RenderItemView) manager.renderViews.get(1)).getParent() != null);
        assertTrue(activity.getActivityDelegate().getCurrentView() instanceof PageContentView);
        ComponentHostView host = (ComponentHostView) manager.hostViews.get(0);
        RenderItemView view = (RenderItemView) manager.renderViews.get(1);
        assertEquals(7, host.boundId);
        assertSame(manager.hostView, host.getParent());
        assertEquals(8, view.boundId);
        assertEquals(Color.BLUE, ((ColorDrawable) view.renderTree.result.content).getColor());
        assertSame(manager.hostView, view.getParent());
        RenderItem litho = manager.renderContext.page.items.get(0);
        // Right after binding, the item isn't dirty, which is what lets the next update skip it.
        assertFalse(litho.isDirty());

        Object root = host.componentTree.root;
        // With nothing dirty, the scheduled update keeps the same component tree root. Once the
        // item is marked dirty, the next update builds a new root.
        manager.scheduleUpdate();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(root, host.componentTree.root);
        litho.setDirty(true);
        manager.scheduleUpdate();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotSame(root, host.componentTree.root);

        // A page with only the first item detaches the second item's view from the host and resets
        // its bound id to 0.
        server.send("page 7,a,false,red");
        MainScreen.await(() -> view.getParent() == null);
        assertEquals(0, view.boundId);
        server.close();
    }
}
