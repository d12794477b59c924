/*
 * Keeps three parallel pools of item views (Litho hosts, Render Core views and state views) and
 * binds each page item to one of them. Binding posts events on RenderEventBus and, when the set of
 * items changes, reports which views of the other kind are still bound. Touches go to a touch
 * target when one is set; otherwise the down position is recorded and later moves are checked for
 * a swipe. Window height changes feed a KeyboardHeightTracker, which calls the onKeyboard methods
 * here, and these post scroll events on the UI executor. Pool positions match item positions, and
 * renderedCount and lastItemCount carry sizes from one bind pass to the next.
 */
package com.facebook.lite.components;

import X.AppContext;
import X.CrashReporter;
import X.Cancelable;
import X.ComponentHostView;
import X.ComponentTreeBuilder;
import X.DimensionUtil;
import X.ErrorReporter;
import X.GateKeeper;
import X.HandlerRunnable;
import X.HandlerUiExecutor;
import X.ItemBoundEvent;
import X.KeyboardHeightTracker;
import X.ListChangedEvent;
import X.PerfMonitor;
import X.RenderCallback;
import X.RenderComponent;
import X.RenderConfig;
import X.RenderContext;
import X.RenderCycleStartEvent;
import X.RenderEventBus;
import X.RenderItem;
import X.RenderItemView;
import X.RenderParams;
import X.RenderResult;
import X.RenderRunnable;
import X.RenderStateView;
import X.Renderer;
import X.ScrollListener;
import X.ScrollOffsetEvent;
import X.ScrollResetEvent;
import X.ScrollUpdateEvent;
import X.Schedulers;
import X.StringLocalizer;
import X.Tracer;
import X.TouchMoveEvent;
import X.UiExecutor;
import X.ViewAttachEvent;
import X.ViewReadyEvent;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.lite.testing.TestRun;
import com.facebook.litho.ComponentTree;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ComponentsRendererManager implements ScrollListener {
    /**
     * Cached result of isRenderCoreEnabled; null until the first call computes it.
     */
    public static Boolean renderCoreEnabled;
    /**
     * Pointer id and position recorded on ACTION_DOWN; detectSwipe measures movement from them.
     */
    public int pointerId;
    public float downX;
    public float downY;
    /**
     * Handle of the most recently scheduled update, kept so the next scheduleUpdate can cancel it.
     */
    public volatile Cancelable pendingUpdate;
    /**
     * Item count the pools have been grown to; bindItems only adds views past it, and clearViews
     * resets it to 0.
     */
    public int renderedCount;
    /**
     * Set by the keyboard callbacks: the keyboard height while shown, 0 after it hides.
     */
    public int scrollOffset;
    public boolean scrolling;
    /**
     * Latch so a gesture yields at most one swipe event; recordTouchDown clears it.
     */
    public boolean swipeStarted;
    /**
     * While true, touches are neither recorded nor checked for swipes.
     */
    public boolean touchBlocked;
    /**
     * When non-null, receives touch events and swipe detection is skipped.
     */
    public View touchTarget;
    public final Context context;
    public final ErrorReporter errorReporter;
    public ViewGroup hostView;
    public final KeyboardHeightTracker keyboardTracker;
    public final RenderContext renderContext;
    /**
     * Pools indexed by item position; bindItems grows all three together, so equal indices belong
     * to the same item.
     */
    public final List renderViews;
    public final List stateViews;
    public final UiExecutor uiExecutor;
    public final Runnable updateRunnable;
    public final List hostViews;
    /**
     * Item count from the previous bindItems pass, compared with the new count to detect a shrink.
     */
    public int lastItemCount;

    /**
     * Releases all item views, detaches them from their parents and empties the view pools.
     */
    public final void clearViews() {
        // A boundId of 0 means unbound, the value bindItems tests to decide whether a view still
        // holds an item.
        for (ComponentHostView componentHostView : (List<ComponentHostView>) this.hostViews) {
            componentHostView.release();
            componentHostView.boundId = 0;
            ViewGroup viewGroup = (ViewGroup) componentHostView.getParent();
            if (viewGroup != null) {
                viewGroup.removeView(componentHostView);
            }
        }
        for (RenderItemView renderItemView : (List<RenderItemView>) this.renderViews) {
            renderItemView.setRenderTree(null);
            renderItemView.boundId = 0;
            ViewGroup viewGroup2 = (ViewGroup) renderItemView.getParent();
            if (viewGroup2 != null) {
                viewGroup2.removeView(renderItemView);
            }
        }
        for (RenderStateView renderStateView : (List<RenderStateView>) this.stateViews) {
            renderStateView.setRenderState(null);
            renderStateView.boundId = 0;
            ViewGroup viewGroup3 = (ViewGroup) renderStateView.getParent();
            if (viewGroup3 != null) {
                viewGroup3.removeView(renderStateView);
            }
        }
        this.hostViews.clear();
        this.renderViews.clear();
        this.stateViews.clear();
        // With the pools empty and the count at 0, the next bindItems rebuilds every view starting
        // from index 0.
        this.renderedCount = 0;
    }

    /**
     * Handles direct touch events. Detects swipe actions to fire swipe events e.g. TouchMoveEvent.
     */
    public final boolean consumeTouchEvent(MotionEvent motionEvent) {
        // With gate 2774 on, a present target swallows the event without dispatch and true is
        // returned.
        if (GateKeeper.getBoolean(2774, false) && this.touchTarget != null) {
            return true;
        }
        // Otherwise the target gets the event and false is returned; swipe tracking runs only when
        // there is no target.
        View view = this.touchTarget;
        boolean dispatched = true;
        if (view == null) {
            dispatched = false;
        } else {
            view.dispatchTouchEvent(motionEvent);
        }
        if (!dispatched && !this.touchBlocked) {
            int actionMasked = motionEvent.getActionMasked();
            if (actionMasked == MotionEvent.ACTION_DOWN) {
                recordTouchDown(motionEvent);
            } else if (actionMasked == MotionEvent.ACTION_MOVE && detectSwipe(motionEvent)) {
                // True only on the move that starts a swipe, so the caller consumes exactly that
                // event.
                return true;
            }
        }
        return false;
    }

    /**
     * Creates a Bitmap of the current component tree.
     */
    public final Bitmap captureBitmap() {
        try {
            // RGB_565 takes 2 bytes per pixel and has no alpha: a 1080x1920 host needs 4,147,200
            // bytes. A host not yet laid out (width or height 0) makes createBitmap throw
            // IllegalArgumentException, which is not caught here.
            Bitmap createBitmap = Bitmap.createBitmap(this.hostView.getWidth(),
                    this.hostView.getHeight(), Bitmap.Config.RGB_565);
            this.hostView.draw(new Canvas(createBitmap));
            return createBitmap;
        } catch (OutOfMemoryError e) {
            // The error is reported before being rethrown as a RuntimeException, so the caller
            // still sees the failure.
            this.errorReporter.report((short) 302, "", e);
            throw new RuntimeException("Trying to recover from OutOfMemoryError", e);
        }
    }

    /**
     * Keyboard calculations and emitting scroll events.
     */
    @Override
    public final void onKeyboardChanged(boolean reduced, int amount) {
        // Passes the flag and amount straight through; scrollOffset and scrolling are left
        // unchanged.
        this.uiExecutor.execute(new ScrollUpdateEvent(this, reduced, amount));
    }

    @Override
    public final void onKeyboardHidden() {
        // State is reset before the event is queued, so code running later on the UI executor sees
        // the keyboard as gone.
        this.scrolling = false;
        this.scrollOffset = 0;
        this.uiExecutor.execute(new ScrollResetEvent(this));
    }

    @Override
    public final void onKeyboardShown(int height) {
        // The keyboard height becomes the scroll offset carried by the posted event.
        this.scrolling = true;
        this.scrollOffset = height;
        this.uiExecutor.execute(new ScrollOffsetEvent(this, height));
    }

    private boolean detectSwipe(MotionEvent motionEvent) {
        // After one swipe event nothing more fires until the next ACTION_DOWN.
        if (this.swipeStarted) {
            return false;
        }
        // The pointer seen at down may no longer be in this event; -1 means it is absent and no
        // swipe is checked.
        int findPointerIndex = motionEvent.findPointerIndex(this.pointerId);
        if (findPointerIndex == -1) {
            return false;
        }
        float dx = motionEvent.getX(findPointerIndex) - this.downX;
        float y = motionEvent.getY(findPointerIndex);
        float startY = this.downY;
        float dy = y - startY;
        float abs = Math.abs(dx);
        RenderContext renderContext = this.renderContext;
        // Horizontal swipes are checked first and need more than a quarter of the screen width and
        // more than the vertical distance. With screenWidth 1080 the threshold is 270, so dx 300
        // and dy 50 posts an event with dx 300 and dy 0.
        if (abs > (renderContext.screenWidth >> 2) && abs > Math.abs(dy)) {
            this.uiExecutor.execute(new TouchMoveEvent(renderContext, (int) startY, (int) dx, 0));
            this.swipeStarted = true;
            return true;
        }
        float absY = Math.abs(dy);
        // A vertical swipe needs more than a sixth of the screen height (1920 gives 320) and more
        // than the horizontal distance; equal distances fire neither direction.
        if (!(absY > renderContext.screenHeight / 6) || !(absY > abs)) {
            return false;
        }
        this.uiExecutor.execute(new TouchMoveEvent(renderContext, (int) this.downY, 0, (int) dy));
        this.swipeStarted = true;
        return true;
    }

    /**
     * Cancels any pending view update and schedules a new one on the UI executor.
     */
    public final void scheduleUpdate() {
        // Cancelling first leaves at most one pending update at a time.
        Cancelable cancelable = this.pendingUpdate;
        if (cancelable != null) {
            cancelable.cancel();
        }
        // In PerfMonitor mode 2 the update bypasses schedule; the cast requires uiExecutor to be a
        // HandlerUiExecutor.
        if (PerfMonitor.INSTANCE.mode.get() == 2) {
            HandlerUiExecutor handlerUiExecutor = (HandlerUiExecutor) this.uiExecutor;
            Runnable wrapped = Schedulers.wrap(this.updateRunnable, 0, 0, TimeUnit.NANOSECONDS);
            Handler handler = handlerUiExecutor.handler;
            HandlerRunnable handlerRunnable = new HandlerRunnable(handler, wrapped);
            // On the handler's own thread the update runs at once; from any other thread it is
            // posted ahead of all queued messages.
            if (handlerUiExecutor.isCurrentThread()) {
                handlerRunnable.run();
            } else {
                handler.postAtFrontOfQueue(handlerRunnable);
            }
            // Stored even when it already ran, so a later call cancels a finished runnable.
            this.pendingUpdate = handlerRunnable;
            return;
        }
        this.pendingUpdate = this.uiExecutor.schedule(this.updateRunnable);
    }

    /**
     * Dispatches touch events to the touch target or tracks them for swipe detection.
     */
    public final void routeTouchEvent(MotionEvent motionEvent) {
        // Unlike consumeTouchEvent, this dispatches to the target when gate 2774 is on; with the
        // gate off and a target set, the event is ignored.
        if (GateKeeper.getBoolean(2774, false)) {
            View view = this.touchTarget;
            if (view != null) {
                view.dispatchTouchEvent(motionEvent);
                return;
            }
        }
        // The result of detectSwipe is dropped here because this method returns nothing.
        if (this.touchTarget == null && !this.touchBlocked) {
            int actionMasked = motionEvent.getActionMasked();
            if (actionMasked == MotionEvent.ACTION_DOWN) {
                recordTouchDown(motionEvent);
            } else if (actionMasked == MotionEvent.ACTION_MOVE) {
                detectSwipe(motionEvent);
            }
        }
    }

    /**
     * Computed once and cached in a static field. Gate 2431, the ForceRenderCore test flag or an
     * active test run each turns it on.
     */
    public static boolean isRenderCoreEnabled() {
        Boolean bool = renderCoreEnabled;
        if (bool == null) {
            boolean enabled = true;
            if (!GateKeeper.getBoolean(2431, false) &&
                    !TestRun.hasFlag("facebook.lite.ForceRenderCore") &&
                    !TestRun.isActive()) {
                enabled = false;
            }
            bool = enabled;
            renderCoreEnabled = bool;
        }
        return bool;
    }

    private void recordTouchDown(MotionEvent motionEvent) {
        // Records the touch time in the session's interaction stats.
        AppContext.INSTANCE.session.interactionStats.lastTouchTime = System.currentTimeMillis();
        this.downX = motionEvent.getX();
        this.downY = motionEvent.getY();
        // Index 0 at ACTION_DOWN is the first finger; its id lets detectSwipe find it later even
        // when pointer indices shift.
        this.pointerId = motionEvent.getPointerId(0);
        // Clears the latch so the new gesture can produce a swipe.
        this.swipeStarted = false;
    }

    /**
     * The pools start empty and are filled by bindItems; the UI executor comes from the render
     * context's thread set.
     */
    public ComponentsRendererManager(Context context, RenderContext renderContext, ErrorReporter errorReporter) {
        this.renderViews = new ArrayList();
        this.hostViews = new ArrayList();
        this.stateViews = new ArrayList();
        this.updateRunnable = new RenderRunnable(this);
        this.uiExecutor = renderContext.threads.uiExecutor;
        this.renderContext = renderContext;
        this.context = context;
        // The tracker is given this manager, whose onKeyboard methods receive its callbacks.
        this.keyboardTracker = new KeyboardHeightTracker(context.getResources(), this);
        this.errorReporter = errorReporter;
    }

    /**
     * Derives keyboard visibility from changes of the measured height.
     */
    public final void onWindowHeightChanged(int heightSpec) {
        KeyboardHeightTracker keyboardHeightTracker = this.keyboardTracker;
        if (keyboardHeightTracker != null) {
            ViewGroup viewGroup = this.hostView;
            // Only the size part of the measure spec is used.
            int size = View.MeasureSpec.getSize(heightSpec);
            Resources resources = viewGroup.getResources();
            int lastOrientation = keyboardHeightTracker.orientation;
            int heightLoss = 0;
            boolean visible = true;
            int orientation = resources.getConfiguration().orientation;
            // On a rotation the navigation bar height is read again, since the checks below
            // compare against it.
            if (orientation != lastOrientation) {
                keyboardHeightTracker.orientation = orientation;
                resources.getDimensionPixelSize(2131034121);
                keyboardHeightTracker.navigationBarHeight = DimensionUtil.getNavigationBarHeight(resources);
            }
            int lastHeight = keyboardHeightTracker.lastHeight;
            // A height change of exactly the navigation bar height counts as the bar appearing or
            // vanishing, not as the keyboard. With a bar of 126, going from 1794 to 1920 reports
            // onKeyboardChanged(false, 126); the reverse also records the shrink time.
            if (size - lastHeight == keyboardHeightTracker.navigationBarHeight) {
                keyboardHeightTracker.listener.onKeyboardChanged(false, keyboardHeightTracker.navigationBarHeight);
            } else if (lastHeight - size == keyboardHeightTracker.navigationBarHeight) {
                keyboardHeightTracker.lastShrinkTime = System.currentTimeMillis();
                keyboardHeightTracker.listener.onKeyboardChanged(true, keyboardHeightTracker.navigationBarHeight);
            }
            // Work is done only when the height changed, or when the last height was taller than
            // the visible frame.
            if (size != keyboardHeightTracker.lastHeight || keyboardHeightTracker.exceedsFrame) {
                Rect rect = KeyboardHeightTracker.frameRect;
                viewGroup.getWindowVisibleDisplayFrame(rect);
                // A frame bottom at or below 0 is taken as the window not being shown: a visible
                // keyboard is reported hidden and lastHeight is left as it was.
                if (rect.bottom <= 0) {
                    if (keyboardHeightTracker.keyboardVisible) {
                        keyboardHeightTracker.listener.onKeyboardHidden();
                    }
                    keyboardHeightTracker.keyboardVisible = false;
                    return;
                }
                keyboardHeightTracker.lastHeight = size;
                keyboardHeightTracker.exceedsFrame = keyboardHeightTracker.lastHeight > rect.height();
                // The loss is the stored view_height minus the new height. With view_height 1920
                // and a new height of 1100, the loss is 820, which counts as a shown keyboard if
                // minKeyboardHeight is at most 820.
                heightLoss = StringLocalizer.getInt("view_height", 0) - keyboardHeightTracker.lastHeight;
                if (heightLoss >= keyboardHeightTracker.minKeyboardHeight) {
                    // A keyboard shown within 300 ms of a navigation bar shrink marks
                    // pendingReset, so the later hide also reports the bar change.
                    if (System.currentTimeMillis() - keyboardHeightTracker.lastShrinkTime < 300) {
                        keyboardHeightTracker.pendingReset = true;
                    }
                    keyboardHeightTracker.listener.onKeyboardShown(heightLoss);
                } else if (keyboardHeightTracker.keyboardVisible && heightLoss < keyboardHeightTracker.minKeyboardHeight) {
                    keyboardHeightTracker.listener.onKeyboardHidden();
                    // The bar change is also reported when the view ends up exactly one navigation
                    // bar taller than view_height.
                    if (keyboardHeightTracker.pendingReset || heightLoss == -DimensionUtil.getNavigationBarHeight(resources)) {
                        keyboardHeightTracker.pendingReset = false;
                        keyboardHeightTracker.listener.onKeyboardChanged(false, keyboardHeightTracker.navigationBarHeight);
                    }
                }
                // Visibility follows the loss on every pass that reaches here, whichever branch
                // ran above.
                if (heightLoss < keyboardHeightTracker.minKeyboardHeight) {
                    visible = false;
                }
                keyboardHeightTracker.keyboardVisible = visible;
            }
        }
    }

    /**
     * Removes the view from any current parent first, because Android's addView throws
     * IllegalStateException for a view that already has one; the view is then added at the end.
     */
    public static final void moveToParent(ViewGroup viewGroup, View view) {
        ViewGroup viewGroup2 = (ViewGroup) view.getParent();
        if (viewGroup2 != null) {
            viewGroup2.removeView(view);
        }
        viewGroup.addView(view);
    }

    /**
     * Grows the view pools to the item count and binds every item either to a Litho view or to a
     * Render Core view.
     */
    public static void bindItems(ComponentsRendererManager component) {
        // Empty pools, as after construction or clearViews, are grown from nothing below.
        if (component.hostViews != null && component.renderViews != null && component.stateViews != null) {
            // The pools only grow; when the item list shrinks, the surplus views stay pooled and
            // unbound here.
            RenderContext renderContext = component.renderContext;
            List list = renderContext.page.items;
            int size = list.size();
            if (size > component.renderedCount) {
                // New views start at the current pool size. With 3 pooled views and 5 items, views
                // are added at indices 3 and 4 and RenderCycleStartEvent carries 3 and 5.
                int firstNew = component.hostViews.size();
                component.renderedCount = size;
                for (int i = firstNew; i < size; i++) {
                    component.renderViews.add(new RenderItemView(component.context, renderContext, component));
                    component.hostViews.add(new ComponentHostView(component.context, renderContext, component, false));
                    component.stateViews.add(new RenderStateView(component.context));
                }
                RenderEventBus.INSTANCE.post(new RenderCycleStartEvent(component, firstNew, size));
            }
            // Index lists of views that still hold an item while the item is now handled by the
            // other view kind; they go out in ListChangedEvent.
            ArrayList boundStateViews = new ArrayList();
            ArrayList boundHostViews = new ArrayList();
            ArrayList boundRenderViews = new ArrayList();
            boolean defaultValue = false;
            for (int index = 0; index < size; index++) {
                RenderItemView renderItemView = (RenderItemView) component.renderViews.get(index);
                ComponentHostView componentHostView = (ComponentHostView) component.hostViews.get(index);
                RenderStateView renderStateView = (RenderStateView) component.stateViews.get(index);
                RenderItem renderItem = (RenderItem) list.get(index);
                if (renderItem != null) {
                    // A bound state view is reported at any index.
                    if (renderStateView.boundId != 0) {
                        boundStateViews.add(index);
                    }
                    // Because the flag is cached, calling it once per item costs little.
                    boolean renderCore = isRenderCoreEnabled();
                    boolean isLast = true;
                    // The Litho path is used only when Render Core is off both globally and for
                    // this item.
                    if (!renderCore && !renderItem.useRenderCore) {
                        // Items of the other view type are reported so they can be detached.
                        if (renderItemView.boundId != 0) {
                            boundRenderViews.add(index);
                        }
                        // A clean item already bound to the same id is not rendered again; only a
                        // low-priority ItemBoundEvent is posted.
                        if (!renderItem.isDirty() && componentHostView.boundId == renderItem.id) {
                            RenderEventBus.INSTANCE.postLowPriority(new ItemBoundEvent(component, renderItem));
                        } else {
                            boolean isFirst = false;
                            // isFirst and isLast tell the renderer whether the item is at the
                            // start or end of the page.
                            if (index == 0) {
                                isFirst = true;
                            }
                            if (index != size - 1) {
                                isLast = false;
                            }
                            Tracer.begin();
                            try {
                                Renderer renderer = componentHostView.renderer;
                                if (renderer != null) {
                                    RenderResult result = renderer.render(renderItem, isFirst, isLast);
                                    int width;
                                    int height;
                                    // The host size is read under sizeLock; when either side is 0,
                                    // the renderer's own size is used for both.
                                    synchronized (componentHostView.sizeLock) {
                                        width = componentHostView.hostWidth;
                                        height = componentHostView.hostHeight;
                                        if (width == 0 || height == 0) {
                                            Renderer sizeRenderer = componentHostView.renderer;
                                            width = sizeRenderer.getWidth();
                                            height = sizeRenderer.getHeight();
                                        }
                                    }
                                    // The tree is laid out at exactly this size.
                                    int makeMeasureSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
                                    int makeMeasureSpec2 = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
                                    ComponentTree componentTree = componentHostView.componentTree;
                                    // The first bind builds a tree with incremental mount,
                                    // reconciliation from gate 2071, layout on the layout thread
                                    // and visibility processing off. It then calls A0E with the
                                    // specs and posts ViewAttachEvent. Later binds go through
                                    // ComponentTree.A05 with the new result.
                                    if (componentTree == null) {
                                        ComponentTreeBuilder builder = ComponentTree.A01(componentHostView.componentContext, result);
                                        builder.incrementalMount = true;
                                        builder.reconciliation = GateKeeper.getBoolean(2071, defaultValue);
                                        builder.layoutThreadHandler(componentHostView.renderContext.threads.layoutHandler);
                                        builder.visibilityProcessing = defaultValue;
                                        componentHostView.componentTree = builder.build();
                                        componentHostView.componentTree.A0E(makeMeasureSpec, makeMeasureSpec2);
                                        RenderEventBus.INSTANCE.post(new ViewAttachEvent(componentHostView));
                                    } else {
                                        ComponentTree.A05(componentTree, result, makeMeasureSpec, makeMeasureSpec2, false, null, 0, false);
                                    }
                                    // boundId changes only after rendering succeeds; an exception
                                    // skips setDirty(false) as well, so the item stays dirty and
                                    // is rendered again on the next pass.
                                    componentHostView.boundId = renderItem.id;
                                    componentHostView.tag = renderItem.tag;
                                }
                            } finally {
                                PerfMonitor.INSTANCE.end(3);
                            }
                            renderItem.setDirty(false);
                        }
                    } else {
                        // Mirrors the Litho path: host views still bound at this index are
                        // reported.
                        if (componentHostView.boundId != 0) {
                            boundHostViews.add(index);
                        }
                        if (!renderItem.isDirty() && renderItemView.boundId == renderItem.id) {
                            RenderEventBus.INSTANCE.postLowPriority(new ItemBoundEvent(component, renderItem));
                        } else {
                            boolean isFirst = true;
                            if (index != 0) {
                                isFirst = false;
                            }
                            Tracer.begin();
                            try {
                                RenderParams renderParams = new RenderParams(renderItemView.renderContext, renderItem, isFirst);
                                int id = renderItem.id;
                                // An id of -1 skips both the cache lookup and the store, so the
                                // tree is built with no previous tree.
                                RenderComponent previous = id != -1 ? (RenderComponent) RenderItemView.renderTreeCache.get(id) : null;
                                RenderComponent renderTree = RenderComponent.create(renderItemView.getContext(), new RenderCallback(renderParams), RenderConfig.getDefault(), previous, 0, 0);
                                if (id != -1) {
                                    // Unless keepCache is set, the cache is cleared before each
                                    // store, so it holds only the latest tree.
                                    if (!RenderItemView.keepCache) {
                                        RenderItemView.renderTreeCache.clear();
                                    }
                                    RenderItemView.renderTreeCache.put(id, renderTree);
                                }
                                // The new tree goes out as a ViewReadyEvent rather than being set
                                // on the view here.
                                RenderEventBus.INSTANCE.post(new ViewReadyEvent(renderItemView, renderTree));
                                renderItemView.boundId = id;
                                renderItemView.tag = renderItem.tag;
                            } catch (Exception e) {
                                // The failure is reported, then rethrown; the item stays dirty
                                // because setDirty(false) is skipped.
                                CrashReporter.INSTANCE.report((short) 749, "Exception during Render Core layout", e);
                                throw e;
                            } finally {
                                PerfMonitor.INSTANCE.end(3);
                            }
                            renderItem.setDirty(false);
                        }
                    }
                }
            }
            int previousCount = component.lastItemCount;
            // A shrink alone triggers ListChangedEvent: going from 5 items to 3 posts size 3 and
            // previousCount 5 even when all three index lists are empty.
            boolean shrunk = previousCount > size;
            component.lastItemCount = size;
            if (shrunk || !boundStateViews.isEmpty() || !boundRenderViews.isEmpty() || !boundHostViews.isEmpty()) {
                RenderEventBus.INSTANCE.post(new ListChangedEvent(component, boundHostViews, boundRenderViews, boundStateViews, size, previousCount));
            }
        }
    }

}
