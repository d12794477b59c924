/*
 * Displays one bitmap that the user can pinch-zoom, pan, fling, double-tap and rotate, with all
 * placement held in a single Matrix. updateBaseMatrix builds the starting matrix after layout or
 * when the bitmap changes, fixing minScale, the initial scale and a saved copy that onScaleEnd can
 * fall back to. onTouchEvent passes touches to a ScaleGestureDetector and a GestureDetector whose
 * callbacks on this view either change imageMatrix directly (zoomTo, scrollClamped) or start one
 * of four animator objects, each built with this view. centerImage then keeps a smaller image
 * centered and pulls edges of a larger one back to the view edges. onDraw concatenates drawMatrix
 * and recomputes displayRect, which, like imageRect and the scale fields, is scratch state shared
 * by the static helpers and the callbacks.
 */
package com.facebook.lite.photoview;

import X.AnalyticsEvent;
import X.BaseAnalyticsEvent;
import X.CallTypeConstants;
import X.DimensionUtil;
import X.FlingAnimator;
import X.PanAnimator;
import X.PhotoOrientationListener;
import X.PhotoSourceInfo;
import X.RotateAnimator;
import X.ScaleAnimator;
import X.ScaleDetectorHelper;
import X.ScaleListener;
import X.ScaleType;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.WindowManager;

public class PhotoView extends View implements GestureDetector.OnDoubleTapListener, GestureDetector.OnGestureListener,
        ScaleGestureDetector.OnScaleGestureListener {
    /**
     * Shared by every instance; created by the first initialize call and not recreated afterwards.
     */
    public static Paint fillPaint;
    public static Paint strokePaint;
    /**
     * Guard so that initialize builds the two static paints only once.
     */
    public static boolean paintsInitialized;
    public byte pendingFlags;
    /**
     * Current zoom factor relative to the drawable's intrinsic size; zoomTo divides the new value
     * by it to get a relative factor, and 0 marks a first build, which updateBaseMatrix replaces
     * with the fit scale.
     */
    public float scale;
    /**
     * Relative gap between the two axis fill ratios under which the initial scale fills the view;
     * with the default 0 the rule never fires, because an absolute value is never below zero.
     */
    public float initialFitTolerance;
    public float maxScale;
    public float minScale;
    /**
     * Fill scale picked by the tolerance rule in updateBaseMatrix, capped at 3 and reset to 0 on
     * each full rebuild.
     */
    public float overscale;
    /**
     * Scale recorded at the end of each full rebuild; onScaleEnd restores it together with
     * savedMatrix.
     */
    public float pendingScale;
    public float rotation;
    /**
     * When non-zero, replaces the view height in the initial scale math of updateBaseMatrix, while
     * the centering translation still uses the real height.
     */
    public int heightForInitialScale;
    /**
     * Size seen at the last rebuild (with lastWidth), compared to decide whether the initial scale
     * is reapplied; setPhoto zeroes both when the bitmap size changes so the next rebuild counts
     * as a change.
     */
    public int lastHeight;
    public int lastWidth;
    public int pendingState;
    public BitmapDrawable photoDrawable;
    public RotateAnimator rotateAnimator;
    public ScaleAnimator scaleAnimator;
    public PanAnimator panAnimator;
    public FlingAnimator flingAnimator;
    public PhotoSourceInfo photoSourceInfo;
    public String productSource;
    /**
     * When true, lifting the finger animates a zoomed-in image back to minScale.
     */
    public boolean resetOnRelease;
    public boolean pendingLayout;
    public boolean ignoreRescaleOnHeightChange;
    public boolean ignoreRescaleOnWidthChange;
    public boolean analyticsEnabled;
    public boolean interactive;
    /**
     * Either imageMatrix or null; null makes onDraw skip the concat, and updateBaseMatrix picks it
     * when the rotated drawable already matches the view size or the matrix is identity.
     */
    public Matrix drawMatrix;
    public GestureDetector gestureDetector;
    public ScaleGestureDetector scaleDetector;
    public View.OnClickListener clickListener;
    /**
     * Set when a pinch ends by restoring the saved matrix, so the next double tap is swallowed
     * once.
     */
    public boolean suppressTap;
    public boolean laidOut;
    /**
     * Set by onScaleBegin and cleared by the first onScale step, so it stays true only for a pinch
     * that ends without any scale step; it also blocks the click in onSingleTapConfirmed.
     */
    public boolean scaling;
    public boolean isVideo;
    public boolean gesturesEnabled = true;
    public Rect drawBounds = new Rect();
    public long currImageId = -1L;
    /**
     * Set when a double tap zooms back to minScale; onDraw then calls onMinScaleReached on each
     * draw while scale equals minScale.
     */
    public boolean atMinScale = false;
    public boolean doubleTapEnabled = true;
    public ScaleListener scaleListener = null;
    /**
     * -1 means no fixed height; any other value becomes the measured height.
     */
    public int fixedHeight = -1;
    public ScaleType initialScaleType = ScaleType.FIT_CENTER;
    public Matrix imageMatrix = new Matrix();
    /**
     * Copy of imageMatrix taken at the end of each full rebuild.
     */
    public Matrix savedMatrix = new Matrix();
    public Integer scaleState = CallTypeConstants.DEFAULT_STATE;
    public OrientationEventListener orientationListener;
    public long targetImageId;
    public RectF viewRect;
    public RectF imageRect;
    public RectF displayRect;

    /**
     * orientationListener must exist before initialize runs, because initialize disables it.
     */
    public PhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Context viewContext = getContext();
        orientationListener = new PhotoOrientationListener(this, viewContext);
        targetImageId = -1L;
        viewRect = new RectF();
        imageRect = new RectF();
        displayRect = new RectF();
        initialize(this);
    }

    /**
     * Divides the screen side matching the bitmap's longer side by that side, ties using the
     * height, and never returns less than 1. Example: a 500x300 bitmap on a 1080-wide screen gives
     * 1080/500 = 2.16; a 2000x1000 bitmap gives 0.54, so 1 is returned.
     */
    public static float computeInitialScale(PhotoView view, Bitmap bitmap) {
        float screenSize;
        int bitmapSize;
        if (bitmap.getWidth() > bitmap.getHeight()) {
            screenSize = view.getScreenWidth();
            bitmapSize = bitmap.getWidth();
        } else {
            screenSize = view.getScreenHeight();
            bitmapSize = bitmap.getHeight();
        }
        float initialScale = screenSize / bitmapSize;
        if (!(initialScale < 1.0F)) {
            return initialScale;
        }
        return 1.0F;
    }

    /**
     * Wires the view in as listener of both detectors and gives it one of each animator, each
     * constructed with the view.
     */
    public static void initialize(PhotoView view) {
        Context context = view.getContext();
        if (!paintsInitialized) {
            paintsInitialized = true;
            fillPaint = new Paint();
            fillPaint.setAntiAlias(true);
            fillPaint.setStyle(Paint.Style.FILL);
            strokePaint = new Paint();
            strokePaint.setAntiAlias(true);
            strokePaint.setStyle(Paint.Style.STROKE);
        }
        view.gestureDetector = new GestureDetector(context, view, null);
        ScaleGestureDetector detector = view.scaleDetector = new ScaleGestureDetector(context, view);
        // On releases before API 19 the detector keeps its platform defaults.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ScaleDetectorHelper.configure(detector);
        }
        view.scaleAnimator = new ScaleAnimator(view);
        view.flingAnimator = new FlingAnimator(view);
        view.panAnimator = new PanAnimator(view);
        view.rotateAnimator = new RotateAnimator(view);
        // The orientation listener starts disabled; setGesturesEnabled is what turns it on.
        view.orientationListener.disable();
    }

    /**
     * Clamps the target into [minScale, maxScale] and applies it as a ratio of the current scale,
     * so the matrix change is relative. Example: scale 1.5, target 6 and maxScale 3 give newScale
     * 3 and factor 2. centerImage then corrects the position, at once or animated according to
     * immediate.
     */
    public static void zoomTo(PhotoView view, float targetScale, float focusX, float focusY, boolean immediate) {
        float newScale = Math.min(Math.max(targetScale, view.minScale), view.maxScale);
        float factor = newScale / view.scale;
        // Scale in the unrotated frame, then restore the rotation.
        view.imageMatrix.postRotate(-view.rotation, view.getWidth() >> 1, view.getHeight() >> 1);
        // The pivot is the gesture focus, so the point under the fingers stays put.
        view.imageMatrix.postScale(factor, factor, focusX, focusY);
        view.scale = newScale;
        view.imageMatrix.postRotate(view.rotation, view.getWidth() >> 1, view.getHeight() >> 1);
        centerImage(view, immediate);
        view.invalidate();
    }

    /**
     * Does nothing until a drawable is set and onLayout has run. A full rebuild happens only when
     * changed is true or minScale is 0, which setPhoto forces when replacing a drawable; otherwise
     * only drawMatrix is refreshed.
     */
    public static void updateBaseMatrix(PhotoView view, boolean changed) {
        Drawable drawable = view.photoDrawable;
        if (drawable != null && view.laidOut) {
            int width = drawable.getIntrinsicWidth();
            int height = view.photoDrawable.getIntrinsicHeight();
            Drawable boundedDrawable = view.photoDrawable;
            boolean fitsView = false;
            // Bounds start at 0,0, which onDraw relies on when it swaps right and bottom for a 90
            // degree rotation.
            boundedDrawable.setBounds(0, 0, width, height);
            // At 90 or 270 degrees the sides swap, so the fit check compares the rotated size with
            // the view.
            if (Math.abs(view.rotation % 180.0F) == 90.0F) {
                int swap = height;
                height = width;
                width = swap;
            }
            int viewWidth = view.getWidth();
            int viewHeight = view.getHeight();
            // A negative intrinsic size, meaning the drawable has none on that axis, counts as
            // matching.
            if ((width < 0 || viewWidth == width) && (height < 0 || viewHeight == height)) {
                fitsView = true;
            }
            if (changed || view.minScale == 0.0F && view.photoDrawable != null && view.laidOut) {
                int drawableWidth = view.photoDrawable.getIntrinsicWidth();
                int drawableHeight = view.photoDrawable.getIntrinsicHeight();
                int layoutWidth = view.getWidth();
                int layoutHeight = view.getHeight();
                // Unlike fitsView, this test uses the unrotated sizes.
                boolean exactFit = !(drawableWidth >= 0 && layoutWidth != drawableWidth
                        || drawableHeight >= 0 && layoutHeight != drawableHeight);
                view.overscale = 0.0F;
                // The rebuild starts from identity, so earlier pan, zoom and rotation are dropped.
                view.imageMatrix.reset();
                if (exactFit) {
                    view.minScale = 1.0F;
                    view.scale = 1.0F;
                } else {
                    float imageWidth = drawableWidth;
                    float imageHeight = drawableHeight;
                    view.imageRect.set(0.0F, 0.0F, imageWidth, imageHeight);
                    float layoutWidthF = layoutWidth;
                    view.viewRect.set(0.0F, 0.0F, layoutWidthF, layoutHeight);
                    int centerX = drawableWidth >> 1;
                    int centerY = drawableHeight >> 1;
                    // Puts the drawable center on the view center. Example: view 1080x1920 and
                    // drawable 1000x1800 give a translation of (540-500, 960-900) = (40, 60).
                    view.imageMatrix.setTranslate((layoutWidth >> 1) - centerX, (layoutHeight >> 1) - centerY);
                    if (view.heightForInitialScale != 0) {
                        layoutHeight = view.heightForInitialScale;
                    }
                    float rotationMod = Math.abs(view.rotation % 180.0F);
                    float scaleX;
                    float scaleY;
                    if (rotationMod == 90.0F) {
                        scaleX = layoutWidthF / imageHeight;
                        scaleY = layoutHeight / imageWidth;
                    } else {
                        scaleX = layoutWidthF / imageWidth;
                        scaleY = layoutHeight / imageHeight;
                    }
                    // The smaller ratio shows the whole image. Example: view 1080x1920 and image
                    // 2000x1000 give 0.54 and 1.92, so 0.54.
                    float fitScale = Math.min(scaleX, scaleY);
                    view.minScale = fitScale;
                    float maxScale = view.maxScale;
                    // minScale is never allowed above maxScale.
                    if (fitScale > maxScale) {
                        view.minScale = maxScale;
                        fitScale = maxScale;
                    }
                    ScaleType type = view.initialScaleType;
                    float initialScale;
                    // CENTER_CROP takes the larger ratio so the view is covered; FIT_WIDTH and
                    // FIT_HEIGHT use one axis; other types keep the fit scale.
                    if (type == ScaleType.CENTER_CROP) {
                        float cropX;
                        float cropY;
                        if (rotationMod == 90.0F) {
                            cropX = layoutWidthF / imageHeight;
                            cropY = layoutHeight / imageWidth;
                        } else {
                            cropX = layoutWidthF / imageWidth;
                            cropY = layoutHeight / imageHeight;
                        }
                        initialScale = Math.max(cropX, cropY);
                    } else if (type == ScaleType.FIT_WIDTH) {
                        if (rotationMod == 90.0F) {
                            initialScale = layoutWidthF / imageHeight;
                        } else {
                            initialScale = layoutWidthF / imageWidth;
                        }
                    } else {
                        initialScale = fitScale;
                        if (type == ScaleType.FIT_HEIGHT) {
                            float fitHeight = layoutHeight;
                            if (rotationMod != 90.0F) {
                                initialScale = fitHeight / imageHeight;
                            } else {
                                initialScale = fitHeight / imageWidth;
                            }
                        }
                    }
                    // When both axes nearly fit, fill the view instead.
                    if (rotationMod == 90.0F) {
                        float fillX = layoutWidthF / imageHeight;
                        float fillY = layoutHeight / imageWidth;
                        if (Math.abs(fillX / fillY - 1.0F) < view.initialFitTolerance) {
                            initialScale = Math.max(fillX, fillY);
                            view.overscale = initialScale;
                        }
                    } else {
                        float fillX = layoutWidthF / imageWidth;
                        float fillY = layoutHeight / imageHeight;
                        if (Math.abs(fillX / fillY - 1.0F) < view.initialFitTolerance) {
                            initialScale = Math.max(fillX, fillY);
                            view.overscale = initialScale;
                        }
                    }
                    float currentScale = view.scale;
                    // A zero scale marks the first build, which starts from the fit scale.
                    if (currentScale == 0.0F) {
                        view.scale = fitScale;
                        currentScale = fitScale;
                    }
                    boolean ignoreWidth = view.ignoreRescaleOnWidthChange;
                    // With neither ignore flag the initial scale is always applied; with only the
                    // width flag, only when the height differs from lastHeight; with only the
                    // height flag, only when the width differs from lastWidth; with both, never,
                    // so the kept scale stays.
                    if ((!ignoreWidth || !view.ignoreRescaleOnHeightChange)
                            && (view.ignoreRescaleOnHeightChange ? view.lastWidth != layoutWidth
                                    : !ignoreWidth || view.lastHeight != layoutHeight)) {
                        view.scale = initialScale;
                        currentScale = initialScale;
                    }
                    view.lastWidth = layoutWidth;
                    view.lastHeight = layoutHeight;
                    view.overscale = Math.min(view.overscale, 3.0F);
                    // The pivot is the drawable center in drawable coordinates, so the scale
                    // happens before the centering translation and the image center stays on the
                    // view center.
                    view.imageMatrix.preScale(currentScale, currentScale, centerX, centerY);
                }
                float maxScale = view.maxScale;
                float minScale = view.minScale;
                // Example: minScale 1 with maxScale 0 gives max(3, 3) = 3; minScale 2 with
                // maxScale 1 gives 6.
                if (maxScale < minScale) {
                    view.maxScale = Math.max(minScale * 3.0F, 3.0F);
                }
                // Rotation is applied last around the view center, the same convention zoomTo and
                // rotateBy use.
                view.imageMatrix.postRotate(view.rotation, view.getWidth() >> 1, view.getHeight() >> 1);
                view.pendingScale = view.scale;
                view.savedMatrix.set(view.imageMatrix);
            }
            // drawMatrix is refreshed on every call, even without a full rebuild.
            view.drawMatrix = !fitsView && !view.imageMatrix.isIdentity() ? view.imageMatrix : null;
        }
    }

    /**
     * Maps the image through the matrix, then per axis centers it if smaller than the view,
     * otherwise closes a gap at the near edge. Example: width 1000, left 100, right 700 gives dx =
     * (1000 - 800) / 2 = 100, so the image spans 200 to 800.
     */
    public static void centerImage(PhotoView view, boolean immediate) {
        view.displayRect.set(view.imageRect);
        view.imageMatrix.mapRect(view.displayRect);
        float dy = 0.0F;
        float dx = 0.0F;
        float width = view.getWidth();
        RectF horizontal = view.displayRect;
        float left = horizontal.left;
        float right = horizontal.right;
        if (right - left < width) {
            dx = (width - (right + left)) / 2.0F;
        } else if (left > 0.0F) {
            dx = -left;
        } else if (right < width) {
            dx = width - right;
        }
        float height = view.getHeight();
        RectF vertical = view.displayRect;
        float top = vertical.top;
        float bottom = vertical.bottom;
        if (bottom - top < height) {
            dy = (height - (bottom + top)) / 2.0F;
        } else if (top > 0.0F) {
            dy = -top;
        } else if (bottom < height) {
            dy = height - bottom;
        }
        // Small corrections are applied at once, larger ones are animated.
        if (!(Math.abs(dx) > 20.0F) && !(Math.abs(dy) > 20.0F) || immediate) {
            view.imageMatrix.postTranslate(dx, dy);
            view.invalidate();
            return;
        }
        PanAnimator animator = view.panAnimator;
        if (!animator.running) {
            animator.startTime = -1L;
            animator.x = dx;
            animator.y = dy;
            animator.stop = false;
            animator.running = true;
            // Posted with a 250 ms delay, so a larger correction starts after a short pause.
            animator.host.postDelayed(animator, 250L);
        }
    }

    /**
     * Moves by the requested offset but never past an edge, centering any axis smaller than the
     * view. Example: width 1000, left -300, right 1200 and dx 500 give min(300, 500) = 300, so the
     * left edge stops at 0. Returns true only when neither axis was clamped; onScroll ignores the
     * result.
     */
    public static boolean scrollClamped(PhotoView view, float dx, float dy) {
        view.displayRect.set(view.imageRect);
        view.imageMatrix.mapRect(view.displayRect);
        float width = view.getWidth();
        RectF horizontal = view.displayRect;
        float left = horizontal.left;
        float right = horizontal.right;
        float translateX;
        if (right - left < width) {
            translateX = (width - (right + left)) / 2.0F;
        } else {
            translateX = Math.max(width - right, Math.min(-left, dx));
        }
        float height = view.getHeight();
        RectF vertical = view.displayRect;
        float top = vertical.top;
        float bottom = vertical.bottom;
        float translateY;
        if (bottom - top < height) {
            translateY = (height - (bottom + top)) / 2.0F;
        } else {
            translateY = Math.max(height - bottom, Math.min(-top, dy));
        }
        view.imageMatrix.postTranslate(translateX, translateY);
        view.invalidate();
        return translateX == dx && translateY == dy;
    }

    private int getCropSize() {
        return 0;
    }

    private int getMidScreenX() {
        return getScreenWidth() >> 1;
    }

    private int getMidScreenY() {
        return getScreenHeight() >> 1;
    }

    /**
     * When the context is not an Activity the window manager passed on is null.
     */
    private int getScreenHeight() {
        return DimensionUtil.getDisplaySize(getContext(), getWindowManager()).y;
    }

    private int getScreenWidth() {
        return DimensionUtil.getDisplaySize(getContext(), getWindowManager()).x;
    }

    private WindowManager getWindowManager() {
        Context context = getContext();
        return context instanceof Activity ? ((Activity) context).getWindowManager() : null;
    }

    /**
     * Animated calls hand the angle to rotateAnimator and leave rotation and imageMatrix to it;
     * immediate calls update both at once around the view center.
     */
    public final void rotateBy(float degrees, boolean animate) {
        if (animate) {
            RotateAnimator animator = rotateAnimator;
            if (animator.running) {
                // A second call during an animation extends the same target, so two quick 90
                // degree calls end 180 degrees from the start.
                animator.targetRotation += degrees;
            } else {
                animator.targetRotation = degrees;
                animator.currentRotation = 0.0F;
                animator.startTime = -1L;
                animator.view.post(animator);
            }
            // Recomputed from the combined target, e.g. 90 degrees gives 0.3.
            animator.velocity = animator.targetRotation / 300.0F;
            animator.stop = false;
            animator.running = true;
            return;
        }
        rotation += degrees;
        imageMatrix.postRotate(degrees, getWidth() >> 1, getHeight() >> 1);
        invalidate();
    }

    /**
     * Replacing the drawable forces a full rebuild through minScale 0; passing null clears the
     * drawable, and updateBaseMatrix then does nothing and onDraw draws nothing.
     */
    public final void setPhoto(Bitmap bitmap) {
        BitmapDrawable drawable = photoDrawable;
        boolean sizeChanged;
        if (drawable != null) {
            // The same bitmap returns early: no rebuild, no redraw, no analytics event.
            if (bitmap == drawable.getBitmap()) {
                return;
            }
            // Only a non-null bitmap whose size differs from the old drawable counts as a size
            // change.
            if (bitmap != null
                    && (photoDrawable.getIntrinsicWidth() != bitmap.getWidth()
                            || photoDrawable.getIntrinsicHeight() != bitmap.getHeight())) {
                sizeChanged = true;
            } else {
                sizeChanged = false;
            }
            minScale = 0.0F;
            photoDrawable = null;
        } else {
            sizeChanged = false;
        }
        if (bitmap != null) {
            Resources resources = getResources();
            photoDrawable = new BitmapDrawable(resources, bitmap);
        }
        // Zeroed sizes make the next rebuild treat the layout as changed, so the initial scale is
        // reapplied unless both ignore flags are set.
        if (sizeChanged) {
            lastWidth = 0;
            lastHeight = 0;
        }
        if (analyticsEnabled) {
            String source = productSource;
            // productSource must be non-null while analytics is enabled, since isEmpty is called
            // on it; the event is logged only with a non-empty source and a source info object.
            if (!source.isEmpty() && photoSourceInfo != null) {
                BaseAnalyticsEvent event = new AnalyticsEvent("fblite_photo_zoom");
                event.extras.put("zoom_product_source", source);
                BaseAnalyticsEvent.log(event);
            }
        }
        updateBaseMatrix(this, sizeChanged);
        invalidate();
    }

    /**
     * Enables the orientation listener only when the gesturesEnabled field and the argument are
     * both true; the field itself is not changed here.
     */
    public final void setGesturesEnabled(boolean enabled) {
        if (gesturesEnabled && enabled) {
            orientationListener.enable();
            return;
        }
        orientationListener.disable();
    }

    public Bitmap getCroppedPhoto() {
        return null;
    }

    public long getCurrImageId() {
        return currImageId;
    }

    public float getMaxScale() {
        return maxScale;
    }

    public float getMinScale() {
        return minScale;
    }

    /**
     * Returns null when no photo is set.
     */
    public Bitmap getPhoto() {
        BitmapDrawable drawable = photoDrawable;
        if (drawable != null) {
            return drawable.getBitmap();
        }
        return null;
    }

    public float getScale() {
        return scale;
    }

    public long getTargetImageId() {
        return targetImageId;
    }

    @Override
    public final boolean onDoubleTap(MotionEvent event) {
        if (doubleTapEnabled && interactive) {
            if (!suppressTap) {
                float currentScale = scale;
                float min = minScale;
                float target = Math.max(min, currentScale == min ? 2.5F : min);
                float newScale = Math.min(maxScale, target);
                if (newScale == min) {
                    atMinScale = true;
                    scaleAnimator.start(currentScale, newScale, getWidth() >> 1, getHeight() >> 1, 200L);
                } else {
                    atMinScale = false;
                    scaleAnimator.start(currentScale, newScale, event.getX(), event.getY(), 200L);
                }
            }
            // Cleared whether or not the tap was swallowed, so only one double tap is ignored
            // after a pinch.
            suppressTap = false;
        }
        return true;
    }

    @Override
    public final boolean onDown(MotionEvent event) {
        if (interactive) {
            FlingAnimator fling = flingAnimator;
            fling.running = false;
            fling.stop = true;
            PanAnimator pan = panAnimator;
            pan.running = false;
            pan.stop = true;
        }
        return true;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (photoDrawable != null) {
            int saveCount = canvas.getSaveCount();
            canvas.save();
            Matrix matrix = drawMatrix;
            if (matrix != null) {
                canvas.concat(matrix);
            }
            photoDrawable.draw(canvas);
            // restoreToCount undoes the concat so later drawing on the canvas is not transformed.
            canvas.restoreToCount(saveCount);
            if (isVideo) {
                getWidth();
            }
            displayRect.set(photoDrawable.getBounds());
            // Swapping right and bottom is only valid because the bounds start at 0,0.
            if (Math.abs(rotation % 180.0F) == 90.0F) {
                RectF rect = displayRect;
                float right = rect.right;
                rect.right = rect.bottom;
                rect.bottom = right;
            }
            Matrix mapMatrix = drawMatrix;
            if (mapMatrix != null) {
                mapMatrix.mapRect(displayRect);
            }
            if (scale == minScale && atMinScale && scaleListener != null) {
                scaleListener.onMinScaleReached();
            }
        }
    }

    @Override
    public final boolean onFling(MotionEvent event, MotionEvent event1, float velocityX, float velocityY) {
        if (interactive) {
            FlingAnimator animator = flingAnimator;
            if (!animator.running) {
                animator.startTime = -1L;
                animator.velocityX = velocityX;
                animator.velocityY = velocityY;
                animator.stop = false;
                animator.running = true;
                animator.view.post(animator);
            }
        }
        return true;
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        laidOut = true;
        getWidth();
        getHeight();
        updateBaseMatrix(this, changed);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = fixedHeight;
        if (height != -1) {
            super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
            setMeasuredDimension(getMeasuredWidth(), fixedHeight);
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public final boolean onScale(ScaleGestureDetector detector) {
        if (interactive) {
            scaling = false;
            float newScale = scale * detector.getScaleFactor();
            ScaleListener listener = scaleListener;
            if (listener != null) {
                listener.onScaleChanged(newScale);
            }
            zoomTo(this, newScale, detector.getFocusX(), detector.getFocusY(), false);
        }
        return true;
    }

    @Override
    public final boolean onScaleBegin(ScaleGestureDetector detector) {
        if (interactive) {
            ScaleAnimator animator = scaleAnimator;
            animator.cancelled = false;
            animator.active = true;
            scaling = true;
        }
        return true;
    }

    @Override
    public final void onScaleEnd(ScaleGestureDetector detector) {
        if (interactive && scaling) {
            suppressTap = true;
            imageMatrix.set(savedMatrix);
            scale = pendingScale;
            invalidate();
        }
    }

    @Override
    public final boolean onScroll(MotionEvent event, MotionEvent event1, float distanceX, float distanceY) {
        if (interactive) {
            scrollClamped(this, -distanceX, -distanceY);
        }
        return true;
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent event) {
        View.OnClickListener listener = clickListener;
        if (listener != null && !scaling) {
            listener.onClick(this);
        }
        scaling = false;
        return true;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        ScaleGestureDetector detector = scaleDetector;
        if (detector != null && gestureDetector != null) {
            detector.onTouchEvent(event);
            gestureDetector.onTouchEvent(event);
            int action = event.getAction();
            // The raw action is compared, so events such as a second finger lifting never match UP
            // or CANCEL.
            if (action != MotionEvent.ACTION_UP) {
                // A cancelled gesture recenters the image, animated if far off, unless a fling is
                // still running.
                if (action == MotionEvent.ACTION_CANCEL && !flingAnimator.running) {
                    centerImage(this, false);
                }
            } else if (resetOnRelease) {
                float currentScale = scale;
                float min = minScale;
                if (currentScale > min) {
                    ScaleAnimator animator = scaleAnimator;
                    if (animator != null) {
                        // Animates back to minScale around the view center in 100 ms; the listener
                        // is given minScale minus 1.
                        animator.start(currentScale, min, getWidth() >> 1, getHeight() >> 1, 100L);
                        ScaleListener listener = scaleListener;
                        if (listener != null) {
                            listener.onScaleChanged(minScale - 1.0F);
                            return true;
                        }
                    }
                }
            }
        }
        return true;
    }

    /**
     * The measured height is set at once; on a real change the matrix is rebuilt with the current
     * size and requestLayout leads to another rebuild in onLayout.
     */
    public void setFixedHeight(int height) {
        boolean changed = height != fixedHeight;
        fixedHeight = height;
        setMeasuredDimension(getMeasuredWidth(), fixedHeight);
        if (changed) {
            updateBaseMatrix(this, true);
            requestLayout();
        }
    }

    /**
     * 0 restores use of the real view height.
     */
    public void setHeightForInitialScaleCalculation(int height) {
        heightForInitialScale = height;
    }

    public void setIgnoreRescaleOnHeightChange(boolean ignore) {
        ignoreRescaleOnHeightChange = ignore;
    }

    public void setIgnoreRescaleOnWidthChange(boolean ignore) {
        ignoreRescaleOnWidthChange = ignore;
    }

    /**
     * Example: 0.05 lets a 1.0125 ratio between the axis fill scales trigger filling the view.
     */
    public void setInitialFitTolerance(float tolerance) {
        initialFitTolerance = tolerance;
    }

    public void setInitialScaleType(ScaleType scaleType) {
        initialScaleType = scaleType;
    }

    public void setIsVideo(boolean video) {
        isVideo = video;
    }

    /**
     * zoomTo and onDoubleTap clamp against it at once; minScale is recomputed only on the next
     * full rebuild.
     */
    public void setMaxScale(float max) {
        maxScale = max;
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        clickListener = listener;
    }

    public void setScaleListener(ScaleListener listener) {
        scaleListener = listener;
    }

    /**
     * Same setup as the three-argument constructor.
     */
    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Context viewContext = getContext();
        orientationListener = new PhotoOrientationListener(this, viewContext);
        targetImageId = -1L;
        viewRect = new RectF();
        imageRect = new RectF();
        displayRect = new RectF();
        initialize(this);
    }

    /**
     * Same setup as the three-argument constructor.
     */
    public PhotoView(Context context) {
        super(context);
        Context viewContext = getContext();
        orientationListener = new PhotoOrientationListener(this, viewContext);
        targetImageId = -1L;
        viewRect = new RectF();
        imageRect = new RectF();
        displayRect = new RectF();
        initialize(this);
    }

    @Override
    public final boolean onDoubleTapEvent(MotionEvent event) {
        return true;
    }

    @Override
    public final void onLongPress(MotionEvent event) {}

    @Override
    public final void onShowPress(MotionEvent event) {}

    /**
     * Clicks are delivered from onSingleTapConfirmed, so a tap that becomes a double tap does not
     * also click.
     */
    @Override
    public final boolean onSingleTapUp(MotionEvent event) {
        return false;
    }
}
