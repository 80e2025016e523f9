/*
 * Keeps rendered page content in one ARGB bitmap a little larger than the display and uses it as a
 * buffer that wraps around in both directions, so that after a small scroll just the newly exposed
 * strips are re-rendered. The visible content is split into up to four tiles, each pairing a
 * bitmap area with the content area it shows; scrolling moves tile edges, wraps them past the
 * bitmap edges and trims the side furthest from the view. An owner first calls claimOwner with its
 * view size, which allocates or reuses the bitmap, and dirty areas can be reported through
 * addDirtyRect. Each frame, draw merges those areas, moves the tiles, has the native renderer
 * repaint stale areas and copies the viewport out. releaseIfOwner forgets the layout but keeps the
 * bitmap, and destroy frees it.
 */
package com.MelvaLor.webkit;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.RegionIterator;
import android.view.Display;

import com.MelvaLor.webkit.helper.CanvasIdProvider;
import com.MelvaLor.webkit.helper.TraceLogger;
import com.uc.util.BitmapEx;

/**
 * Only addDirtyRect and the merge at the start of draw take regionLock; all other state is read
 * and written without locking.
 */
final class CacheDrawer {
    /**
     * Static and never changed here; while it is false, the SRC paint is chosen only when a
     * non-zero background colour is passed.
     */
    private static boolean transparentBackground = false;

    private final Display display;
    /**
     * PorterDuff SRC makes a blit copy bitmap pixels, alpha included, over the destination instead
     * of blending with them.
     */
    private final Paint paint;

    /**
     * Filled by drawRegionPart with the bitmap canvas's clip bounds and matrix after translation
     * and scaling; matrixValues is what goes to the native draw.
     */
    private final Rect clipRect = new Rect();
    private final Matrix matrix = new Matrix();
    private final float[] matrixValues = new float[9];
    // Rect bounds for the 4 tiles
    private Rect backTile = new Rect();
    /**
     * Each tile is an area of the bitmap: backTile is the main one, leftTile holds content that
     * wrapped past the bitmap's bottom edge and is stored from row 0, topTile holds content that
     * wrapped past the right edge and is stored from column 0, and cornerTile holds content that
     * wrapped both ways.
     */
    private Rect leftTile = new Rect();
    private Rect topTile = new Rect();
    private Rect cornerTile = new Rect();

    /**
     * Content-space rectangle, in scaled pixels, shown by the tile of the same name; the two are
     * always changed together so they keep the same size.
     */
    private Rect visibleTile = new Rect();
    private Rect visibleLeftTile = new Rect();
    private Rect visibleTopTile = new Rect();
    private Rect visibleCornerTile = new Rect();
    /**
     * Scratch result of getDirtyBounds, overwritten on every call.
     */
    private Rect dirtyUnion = new Rect();
    /**
     * Content areas whose bitmap pixels are stale and must be re-rendered by the next draw; used
     * without the lock.
     */
    private final Region invalidRegion = new Region();
    /**
     * Areas reported through addDirtyRect, guarded by regionLock and moved into invalidRegion at
     * the start of draw.
     */
    private final Region pendingRegion = new Region();

    private final Object regionLock = new Object();
    /**
     * tmpRect and dstRect serve both the region loop and the blits in draw, so those two stages
     * must stay one after the other.
     */
    private Rect tmpRect = new Rect();
    private final Rect srcRect = new Rect();
    private final Rect dstRect = new Rect();

    // original bitmap
    private Bitmap bitmap;
    /**
     * Canvas over the cache bitmap; draw's canvas parameter shadows it, so inside draw the field
     * is used only through drawRegionPart.
     */
    private Canvas canvas;
    /**
     * Set only once both bitmap and canvas exist.
     */
    private boolean bitmapReady;
    /**
     * Once an allocation has failed, prepareBitmap refuses every request until destroy clears
     * this.
     */
    private boolean bitmapFailed = false;
    /**
     * Id of the bitmap canvas from CanvasIdProvider, passed to every native draw.
     */
    private int nativeFlags;
    /**
     * View size from the last successful prepareBitmap; 0 means none yet, and draw then falls back
     * to the WebView's own size.
     */
    private int viewWidth;
    private int viewHeight;
    /**
     * Size the current bitmap was allocated at; it stays unchanged when refreshSize alters
     * tileWidth/tileHeight, and the mismatch makes the next prepareBitmap reallocate.
     */
    private int cachedWidth;
    private int cachedHeight;

    // bitmap dimensions
    private int tileWidth;
    private int tileHeight;

    // the last scroll position.
    private int lastScrollX;
    /**
     * Offset in scaled pixels at which the tiles were last laid out; draw subtracts it from the
     * new offset to get dx and dy.
     */
    private int lastScrollY;
    /**
     * Compared by identity; null while nobody holds the cache.
     */
    private Object owner;
    /**
     * When draw repaints several parts, only the result of the last native call survives here.
     */
    private boolean lastDrawResult = false;
    /**
     * Set by markAllDirty and cleared once draw repaints a non-empty invalid region.
     */
    private boolean fullRedrawNeeded = false;

    public CacheDrawer(Display display) {
        this.display = display;
        // display has to be assigned before this call because updateSizeLimits reads it.
        updateSizeLimits();
        this.paint = new Paint();
        this.paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
    }

    /**
     * Recomputes only the target size; the bitmap is replaced later, when prepareBitmap finds
     * cachedWidth/cachedHeight no longer match.
     */
    final void refreshSize() {
        updateSizeLimits();
    }

    private void updateSizeLimits() {
        // The bitmap is 5% wider and 20% taller than the display, e.g. 720×1280 gives 756×1536;
        // the int cast truncates.
        tileWidth = (int) (display.getWidth() * 1.05);
        tileHeight = (int) (display.getHeight() * 1.2);
    }

    /**
     * Coordinates are in content space (scaled pixels), not bitmap space.
     */
    private void addInvalidRect(int left, int top, int right, int bottom) {
        invalidRegion.op(left, top, right, bottom, Region.Op.UNION);
    }

    public final boolean isOwnedBy(Object obj) {
        return owner == obj;
    }

    public final boolean isLastDrawComplete() {
        return lastDrawResult;
    }

    public final boolean needsFullRedraw() {
        return fullRedrawNeeded;
    }

    /**
     * The first caller while owner is null becomes the owner; any other object gets false and the
     * bitmap is not touched. For the owner the result is whatever prepareBitmap returns, so it is
     * also false after an allocation failure.
     */
    public final boolean claimOwner(Object obj, int width, int height) {
        boolean ok = false;
        if (owner == null) {
            owner = obj;
        }
        boolean match = owner == obj;
        if ((!match) || prepareBitmap(width, height)) {
            ok = match;
        }
        return ok;
    }

    /**
     * Forgets owner, view size, scroll offset, tiles and stale areas, but keeps the bitmap so the
     * next owner can reuse it.
     */
    private void clearState() {
        owner = null;
        viewWidth = 0;
        viewHeight = 0;
        lastScrollX = 0;
        lastScrollY = 0;
        invalidRegion.setEmpty();
        markAllDirty();
    }

    /**
     * With a null argument this also resets when no owner is set, since null == null.
     */
    public final void releaseIfOwner(Object obj) {
        if (obj == owner) {
            clearState();
        }
    }

    /**
     * Resets bitmapFailed as well, so a later claimOwner allocates afresh even after an earlier
     * out-of-memory failure.
     */
    public final void destroy() {
        clearState();
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
        canvas = null;
        bitmapReady = false;
        cachedWidth = 0;
        cachedHeight = 0;
        bitmapFailed = false;
    }

    /**
     * Bounding box in content space of the four visible rects; Rect.union ignores empty arguments
     * and replaces an empty receiver, so unused tiles neither widen nor anchor the box.
     */
    public final Rect getDirtyBounds() {
        dirtyUnion.set(visibleTile);
        dirtyUnion.union(visibleTopTile);
        dirtyUnion.union(visibleLeftTile);
        dirtyUnion.union(visibleCornerTile);
        return dirtyUnion;
    }

    /**
     * Takes regionLock, so it may run alongside draw; the area joins invalidRegion only at the
     * start of the next draw.
     */
    public final void addDirtyRect(int left, int top, int right, int bottom) {
        synchronized (regionLock) {
            pendingRegion.op(left, top, right, bottom, Region.Op.UNION);
        }
    }

    /**
     * With backTile empty, the next draw rebuilds from a single tile covering the view and
     * re-renders all of it; invalidRegion is not cleared here because draw replaces it during that
     * rebuild.
     */
    public final void markAllDirty() {
        fullRedrawNeeded = true;
        backTile.setEmpty();
        topTile.setEmpty();
        leftTile.setEmpty();
        cornerTile.setEmpty();
        visibleTile.setEmpty();
        visibleTopTile.setEmpty();
        visibleLeftTile.setEmpty();
        visibleCornerTile.setEmpty();
    }

    /**
     * Does nothing until a bitmap is ready. rectF.left and rectF.top times scale give the scroll
     * offset in cache pixels; rectF itself is also handed to the native renderer.
     */
    public final void draw(Canvas canvas, WebView webView, RectF rectF, float scale, int backgroundColor) {
        if (bitmapReady) {
            boolean hasAlpha;
            TraceLogger.begin("Cache.draw");
            // After this merge under the lock, only invalidRegion is used, without the lock.
            synchronized (regionLock) {
                if (!pendingRegion.isEmpty()) {
                    Region region = pendingRegion;
                    invalidRegion.op(region, Region.Op.UNION);
                    pendingRegion.setEmpty();
                }
            }
            // Truncated scaled offset, e.g. rectF.left 100.5 at scale 2.0 gives 201.
            int left = (int) (rectF.left * scale);
            int top = (int) (rectF.top * scale);
            int dx = left - lastScrollX;
            int dy = top - lastScrollY;
            // Tiles move only when the offset changed or markAllDirty emptied them; otherwise the
            // last layout is reused as it stands.
            if (dx != 0 || dy != 0 || backTile.isEmpty()) {
                int w;
                int h;
                // A size recorded by prepareBitmap wins over the WebView's current size.
                if (viewWidth != 0) {
                    w = viewWidth;
                } else {
                    w = webView.getWidth();
                }
                if (viewHeight != 0) {
                    h = viewHeight;
                } else {
                    h = webView.getHeight();
                }
                // A jump larger than the bitmap in either direction leaves no cached pixel
                // reusable, so all tiles are dropped and rebuilt below; e.g. with cachedHeight
                // 1536, dy -1600 triggers this and -1500 does not.
                if (Math.abs(dx) > cachedWidth || Math.abs(dy) > cachedHeight) {
                    markAllDirty();
                }
                // Fresh start: one tile at the bitmap origin shows the view at the current offset,
                // and the whole view replaces whatever was in invalidRegion.
                if (backTile.isEmpty()) {
                    backTile.set(0, 0, w, h);
                    visibleTile.set(left, top, left + w, top + h);
                    invalidRegion.set(visibleTile.left, visibleTile.top, visibleTile.right, visibleTile.bottom);
                } else {
                    // Move the tiles along with the scroll offset, wrapping around inside the bitmap.
                    int min;
                    // Scrolling down only needs rows added up to the view's new bottom edge, which
                    // extendBottom handles; scrolling up is done inline.
                    if (dy > 0) {
                        extendBottom(h + top);
                    } else if (dy < 0) {
                        // Rows still missing above the current top edge; the loop adds them in
                        // passes, wrapping when backTile has reached bitmap row 0.
                        int remaining = visibleTile.top - top;
                        while (remaining > 0) {
                            // No bitmap rows are free above backTile: it becomes leftTile, the
                            // content below stored from row 0, and an empty backTile starts at the
                            // bitmap's bottom edge at the same content y; topTile likewise becomes
                            // cornerTile.
                            if (backTile.top == 0) {
                                leftTile.set(backTile);
                                visibleLeftTile.set(visibleTile);
                                backTile.top = backTile.bottom = cachedHeight;
                                visibleTile.top = visibleTile.bottom = visibleLeftTile.top;
                                if (!topTile.isEmpty()) {
                                    cornerTile.set(topTile);
                                    visibleCornerTile.set(visibleTopTile);
                                    topTile.top = topTile.bottom = cachedHeight;
                                    visibleTopTile.top = visibleTopTile.bottom = visibleCornerTile.top;
                                }
                            }
                            // New rows come from the free bitmap rows above backTile and are
                            // invalidated in content space so they get rendered.
                            min = Math.min(backTile.top, remaining);
                            if (min > 0) {
                                backTile.top -= min;
                                visibleTile.top -= min;
                                addInvalidRect(visibleTile.left, visibleTile.top, visibleTile.right, min + visibleTile.top);
                                if (!(cornerTile.isEmpty() && topTile.isEmpty())) {
                                    topTile.top -= min;
                                    visibleTopTile.top -= min;
                                    addInvalidRect(visibleTopTile.left, visibleTopTile.top, visibleTopTile.right, min + visibleTopTile.top);
                                }
                                // Once backTile's rows overlap leftTile's in the bitmap, leftTile
                                // and cornerTile give up the same number of rows at their bottom,
                                // dropping the content furthest below; this happens only on the
                                // pass that uses up the remaining rows.
                                if (backTile.top < leftTile.bottom && remaining == min) {
                                    leftTile.bottom -= min;
                                    visibleLeftTile.bottom -= min;
                                    // A tile with no rows left is reset to all zeros together with
                                    // its visible rect, so later isEmpty checks and bottom
                                    // comparisons see it as unused.
                                    if (leftTile.isEmpty()) {
                                        leftTile.setEmpty();
                                        visibleLeftTile.setEmpty();
                                    }
                                    if (!cornerTile.isEmpty()) {
                                        cornerTile.bottom -= min;
                                        visibleCornerTile.bottom -= min;
                                        if (cornerTile.isEmpty()) {
                                            cornerTile.setEmpty();
                                            visibleCornerTile.setEmpty();
                                        }
                                    }
                                }
                                remaining -= min;
                            }
                        }
                    }
                    if (dx > 0) {
                        // Columns missing to the right of the rightmost cached edge, which lies in
                        // topTile once the buffer has wrapped. Example: cachedWidth 756, w 720,
                        // backTile 0..720 at offset 0 and dx 100 give 100; 36 columns fill
                        // backTile up to 756, the other 64 go to topTile at bitmap 0..64 showing
                        // content 756..820, and backTile shrinks to 64..756, still showing content
                        // 64..756.
                        int remaining = (left + w) - (visibleTopTile.isEmpty() ? visibleTile.right : visibleTopTile.right);
                        while (remaining > 0) {
                            // Free columns right of backTile are used first, with the matching
                            // columns of leftTile.
                            min = Math.min(cachedWidth - backTile.right, remaining);
                            if (min > 0) {
                                backTile.right += min;
                                visibleTile.right += min;
                                addInvalidRect(visibleTile.right - min, visibleTile.top, visibleTile.right, visibleTile.bottom);
                                if (!leftTile.isEmpty()) {
                                    leftTile.right += min;
                                    visibleLeftTile.right += min;
                                    addInvalidRect(visibleLeftTile.right - min, visibleLeftTile.top, visibleLeftTile.right, visibleLeftTile.bottom);
                                }
                                remaining -= min;
                            }
                            // The bitmap is full to the right, so content continues from column 0
                            // in topTile, created empty at visibleTile's right edge if needed, and
                            // in cornerTile for leftTile's rows.
                            if (remaining > 0) {
                                min = Math.min(cachedWidth - topTile.right, remaining);
                                if (min > 0) {
                                    if (topTile.isEmpty()) {
                                        topTile.set(0, backTile.top, 0, backTile.bottom);
                                        visibleTopTile.set(visibleTile.right, visibleTile.top, visibleTile.right, visibleTile.bottom);
                                    }
                                    topTile.right += min;
                                    visibleTopTile.right += min;
                                    addInvalidRect(visibleTopTile.right - min, visibleTopTile.top, visibleTopTile.right, visibleTopTile.bottom);
                                    if (!(leftTile.isEmpty() && cornerTile.isEmpty())) {
                                        if (cornerTile.isEmpty()) {
                                            cornerTile.set(0, leftTile.top, 0, leftTile.bottom);
                                            visibleCornerTile.set(visibleLeftTile.right, visibleLeftTile.top, visibleLeftTile.right, visibleLeftTile.bottom);
                                        }
                                        cornerTile.right += min;
                                        visibleCornerTile.right += min;
                                        addInvalidRect(visibleCornerTile.right - min, visibleCornerTile.top, visibleCornerTile.right, visibleCornerTile.bottom);
                                    }
                                    // topTile now spans the whole bitmap width, so it takes
                                    // backTile's place and cornerTile takes leftTile's.
                                    if (topTile.right == cachedWidth) {
                                        backTile.set(topTile);
                                        visibleTile.set(visibleTopTile);
                                        topTile.setEmpty();
                                        visibleTopTile.setEmpty();
                                        if (!cornerTile.isEmpty()) {
                                            leftTile.set(cornerTile);
                                            visibleLeftTile.set(visibleCornerTile);
                                            cornerTile.setEmpty();
                                            visibleCornerTile.setEmpty();
                                        }
                                    } else if (topTile.right > backTile.left) {
                                        backTile.left += min;
                                        visibleTile.left += min;
                                        if (!leftTile.isEmpty()) {
                                            leftTile.left += min;
                                            visibleLeftTile.left += min;
                                        }
                                    }
                                    remaining -= min;
                                }
                            }
                        }
                    } else if (dx < 0) {
                        // Scrolling left mirrors scrolling up: backTile grows leftwards, and at
                        // column 0 it becomes topTile while a new backTile starts at the bitmap's
                        // right edge.
                        int remaining = visibleTile.left - left;
                        while (remaining > 0) {
                            if (backTile.left == 0) {
                                topTile.set(backTile);
                                visibleTopTile.set(visibleTile);
                                backTile.left = backTile.right = cachedWidth;
                                visibleTile.left = visibleTile.right = visibleTopTile.left;
                                if (!leftTile.isEmpty()) {
                                    cornerTile.set(leftTile);
                                    visibleCornerTile.set(visibleLeftTile);
                                    leftTile.left = leftTile.right = cachedWidth;
                                    visibleLeftTile.left = visibleLeftTile.right = visibleCornerTile.left;
                                }
                            }
                            min = Math.min(backTile.left, remaining);
                            if (min > 0) {
                                backTile.left -= min;
                                visibleTile.left -= min;
                                addInvalidRect(visibleTile.left, visibleTile.top, min + visibleTile.left, visibleTile.bottom);
                                if (!(cornerTile.isEmpty() && leftTile.isEmpty())) {
                                    leftTile.left -= min;
                                    visibleLeftTile.left -= min;
                                    addInvalidRect(visibleLeftTile.left, visibleLeftTile.top, min + visibleLeftTile.left, visibleLeftTile.bottom);
                                }
                                // Same trimming as the upward case: topTile and cornerTile lose
                                // their rightmost columns, dropping the content furthest to the
                                // right.
                                if (backTile.left < topTile.right && remaining == min) {
                                    topTile.right -= min;
                                    visibleTopTile.right -= min;
                                    if (topTile.isEmpty()) {
                                        topTile.setEmpty();
                                        visibleTopTile.setEmpty();
                                    }
                                    if (!cornerTile.isEmpty()) {
                                        cornerTile.right -= min;
                                        visibleCornerTile.right -= min;
                                        if (cornerTile.isEmpty()) {
                                            cornerTile.setEmpty();
                                            visibleCornerTile.setEmpty();
                                        }
                                    }
                                }
                                remaining -= min;
                            }
                        }
                    }
                }
                // Stored only after the tiles moved, so the next dx and dy are measured from this
                // layout.
                lastScrollX = left;
                lastScrollY = top;
            }
            // Each rectangle of the stale area is rendered into every tile whose visible rect it
            // overlaps, and the region is then cleared so each area is rendered once.
            if (!invalidRegion.isEmpty()) {
                fullRedrawNeeded = false;
                RegionIterator regionIterator = new RegionIterator(invalidRegion);
                Rect clip = tmpRect;
                Rect dirty = dstRect;
                while (regionIterator.next(dirty)) {
                    drawRegionPart(webView, rectF, scale, backgroundColor, dirty, clip, backTile, visibleTile);
                    drawRegionPart(webView, rectF, scale, backgroundColor, dirty, clip, topTile, visibleTopTile);
                    drawRegionPart(webView, rectF, scale, backgroundColor, dirty, clip, leftTile, visibleLeftTile);
                    drawRegionPart(webView, rectF, scale, backgroundColor, dirty, clip, cornerTile, visibleCornerTile);
                }
                invalidRegion.setEmpty();
            }
            // True selects the SRC paint in drawTile, so cache pixels replace the target rather
            // than being blended over it.
            if (transparentBackground || backgroundColor != 0) {
                hasAlpha = true;
            } else {
                hasAlpha = false;
            }
            Rect target = tmpRect;
            // Uses the size recorded by prepareBitmap, not the WebView's size.
            Rect viewport = new Rect(left, top, viewWidth + left, viewHeight + top);
            drawTile(canvas, viewport, visibleTile, backTile, target, dstRect, srcRect, hasAlpha);
            drawTile(canvas, viewport, visibleTopTile, topTile, target, dstRect, srcRect, hasAlpha);
            drawTile(canvas, viewport, visibleLeftTile, leftTile, target, dstRect, srcRect, hasAlpha);
            drawTile(canvas, viewport, visibleCornerTile, cornerTile, target, dstRect, srcRect, hasAlpha);
            TraceLogger.end();
        }
    }

    /**
     * Copies the part of one tile inside the viewport: the overlap is found in content space,
     * shifted by the viewport origin for the target and by the tile's offset for the source. E.g.
     * viewport x 100..820, visible 64..756, tile 64..756: overlap 100..756 gives dst 0..656 and
     * src 100..756.
     */
    private void drawTile(Canvas canvas, Rect viewport, Rect visible, Rect tile, Rect clip, Rect dst, Rect src, boolean useSrcPaint) {
        clip.set(viewport);
        if (clip.intersect(visible)) {
            dst.set((clip.left - viewport.left) + 0, (clip.top - viewport.top) + 0, (clip.right - viewport.left) + 0, (clip.bottom - viewport.top) + 0);
            src.set((tile.left + clip.left) - visible.left, (tile.top + clip.top) - visible.top, (tile.left + clip.right) - visible.left, (tile.top + clip.bottom) - visible.top);
            canvas.drawBitmap(bitmap, src, dst, useSrcPaint ? paint : null);
        }
    }

    /**
     * Zero-sized rects, as an unused tile produces, are skipped.
     */
    private void drawTileBitmap(Canvas canvas, Rect dst, Rect src, boolean useSrcPaint) {
        if (!(dst.width() == 0 || dst.height() == 0 || src.width() == 0 || src.height() == 0)) {
            canvas.drawBitmap(bitmap, src, dst, useSrcPaint ? paint : null);
        }
    }

    /**
     * Draws the whole cache rather than the viewport: fills canvas with backgroundColor, then
     * stretches each tile to its visible rect times scale, so positions are absolute content
     * coordinates. Returns true whenever a bitmap exists and false otherwise.
     */
    public final boolean drawTo(Canvas canvas, float scale, int backgroundColor) {
        boolean z = false;
        if (bitmap != null) {
            canvas.drawColor(backgroundColor);
            if (transparentBackground || backgroundColor != 0) {
                z = true;
            }
            Rect rect = tmpRect;
            // E.g. visibleTile 64,0,756,1280 at scale 0.5 maps to 32,0,378,640; the int cast
            // truncates.
            rect.set((int) (((float) visibleTile.left) * scale), (int) (((float) visibleTile.top) * scale), (int) (((float) visibleTile.right) * scale), (int) (((float) visibleTile.bottom) * scale));
            drawTileBitmap(canvas, rect, backTile, z);
            rect.set((int) (((float) visibleTopTile.left) * scale), (int) (((float) visibleTopTile.top) * scale), (int) (((float) visibleTopTile.right) * scale), (int) (((float) visibleTopTile.bottom) * scale));
            drawTileBitmap(canvas, rect, topTile, z);
            rect.set((int) (((float) visibleLeftTile.left) * scale), (int) (((float) visibleLeftTile.top) * scale), (int) (((float) visibleLeftTile.right) * scale), (int) (((float) visibleLeftTile.bottom) * scale));
            drawTileBitmap(canvas, rect, leftTile, z);
            rect.set((int) (((float) visibleCornerTile.left) * scale), (int) (((float) visibleCornerTile.top) * scale), (int) (((float) visibleCornerTile.right) * scale), (int) (((float) visibleCornerTile.bottom) * scale));
            drawTileBitmap(canvas, rect, cornerTile, z);
            // From here z is the return value, no longer the paint choice.
            z = true;
        }
        return z;
    }

    /**
     * Adds rows until the lowest cached content edge reaches bottom, in content space, mirroring
     * the scroll-right code: backTile grows down to cachedHeight, then leftTile continues from
     * bitmap row 0 while backTile gives up its top rows, and a leftTile filling the whole height
     * becomes backTile. topTile and cornerTile follow with matching rows; nothing happens when
     * bottom is at or above that edge.
     */
    private void extendBottom(int bottom) {
        // The lowest edge lies in leftTile once the buffer has wrapped vertically.
        int remaining = bottom - (visibleLeftTile.isEmpty() ? visibleTile.bottom : visibleLeftTile.bottom);
        while (remaining > 0) {
            int rowsAdded = Math.min(cachedHeight - backTile.bottom, remaining);
            if (rowsAdded > 0) {
                backTile.bottom += rowsAdded;
                visibleTile.bottom += rowsAdded;
                addInvalidRect(visibleTile.left, visibleTile.bottom - rowsAdded, visibleTile.right, visibleTile.bottom);
                if (!topTile.isEmpty()) {
                    topTile.bottom += rowsAdded;
                    visibleTopTile.bottom += rowsAdded;
                    addInvalidRect(visibleTopTile.left, visibleTopTile.bottom - rowsAdded, visibleTopTile.right, visibleTopTile.bottom);
                }
                remaining -= rowsAdded;
            }
            if (remaining > 0) {
                int wrappedRowsAdded = Math.min(cachedHeight - leftTile.bottom, remaining);
                if (wrappedRowsAdded > 0) {
                    if (leftTile.isEmpty()) {
                        leftTile.set(backTile.left, 0, backTile.right, 0);
                        visibleLeftTile.set(visibleTile.left, visibleTile.bottom, visibleTile.right, visibleTile.bottom);
                    }
                    leftTile.bottom += wrappedRowsAdded;
                    visibleLeftTile.bottom += wrappedRowsAdded;
                    addInvalidRect(visibleLeftTile.left, visibleLeftTile.bottom - wrappedRowsAdded, visibleLeftTile.right, visibleLeftTile.bottom);
                    if (!(topTile.isEmpty() && cornerTile.isEmpty())) {
                        if (cornerTile.isEmpty()) {
                            cornerTile.set(topTile.left, 0, topTile.right, 0);
                            visibleCornerTile.set(visibleTopTile.left, visibleTopTile.bottom, visibleTopTile.right, visibleTopTile.bottom);
                        }
                        cornerTile.bottom += wrappedRowsAdded;
                        visibleCornerTile.bottom += wrappedRowsAdded;
                        addInvalidRect(visibleCornerTile.left, visibleCornerTile.bottom - wrappedRowsAdded, visibleCornerTile.right, visibleCornerTile.bottom);
                    }
                    if (leftTile.bottom == cachedHeight) {
                        backTile.set(leftTile);
                        visibleTile.set(visibleLeftTile);
                        leftTile.setEmpty();
                        visibleLeftTile.setEmpty();
                        if (!cornerTile.isEmpty()) {
                            topTile.set(cornerTile);
                            visibleTopTile.set(visibleCornerTile);
                            cornerTile.setEmpty();
                            visibleCornerTile.setEmpty();
                        }
                    } else if (leftTile.bottom > backTile.top) {
                        backTile.top += wrappedRowsAdded;
                        visibleTile.top += wrappedRowsAdded;
                        if (!topTile.isEmpty()) {
                            topTile.top += wrappedRowsAdded;
                            visibleTopTile.top += wrappedRowsAdded;
                        }
                    }
                    remaining -= wrappedRowsAdded;
                }
            }
        }
    }

    /**
     * Renders one stale rectangle into one tile: the translation maps content coordinates onto the
     * tile's bitmap area, the clip keeps drawing to the stale part inside that tile, and the scale
     * lets native code draw in unscaled page units. It draws on the canvas field, never on a
     * caller's canvas.
     */
    private void drawRegionPart(WebView webView, RectF rectF, float scale, int backgroundColor, Rect dirty, Rect clip, Rect tile, Rect visible) {
        clip.set(visible);
        if (clip.intersect(dirty)) {
            // save and restore bracket the transform and clip so each call starts from the
            // untransformed bitmap canvas.
            canvas.save();
            canvas.translate((float) (tile.left - visible.left), (float) (tile.top - visible.top));
            canvas.clipRect(clip);
            canvas.scale(scale, scale);
            // With a zero colour the area is cleared to transparent first, so old pixels cannot
            // show through transparent content.
            if (backgroundColor == 0) {
                canvas.drawColor(0, PorterDuff.Mode.CLEAR);
            }
            // Clip bounds and matrix are read back after the transform; the matrix values, the
            // bitmap canvas size and nativeFlags go to nativeCacheDraw.
            canvas.getClipBounds(clipRect);
            canvas.getMatrix(matrix);
            matrix.getValues(matrixValues);
            lastDrawResult = webView.nativeCacheDraw(canvas, rectF, backgroundColor, 0, canvas.getWidth(), canvas.getHeight(), matrixValues, false, nativeFlags);
            canvas.restore();
        }
    }

    /**
     * Bytes at 4 per ARGB_8888 pixel, e.g. 756×1536 gives 4,644,864; based on the target size,
     * which can differ from the allocated one after refreshSize.
     */
    public final int getMemoryUsage() {
        int usage = 0;
        if (bitmapReady) {
            usage = tileWidth * (tileHeight * 4);
        }
        return usage;
    }

    /**
     * Ensures a bitmap of the target size and records the view size; returns false at once after
     * an earlier allocation failure.
     */
    private boolean prepareBitmap(int width, int height) {
        boolean ok = false;
        if (!bitmapFailed) {
            // Bitmap reused: a width change drops all tiles, while a taller view only adds the
            // rows below the old height; viewWidth 0, the first size after clearState, extends
            // nothing.
            if (bitmapReady && cachedWidth == tileWidth && cachedHeight == tileHeight) {
                if (width != viewWidth) {
                    markAllDirty();
                } else if (height > viewHeight && viewWidth != 0) {
                    extendBottom(lastScrollY + height);
                }
            } else {
                // An OutOfMemoryError is caught and handled the same as a null bitmap.
                bitmapReady = false;
                try {
                    this.bitmap = BitmapEx.createBitmap(tileWidth, tileHeight, Bitmap.Config.ARGB_8888);
                    if (bitmap != null) {
                        canvas = new Canvas(bitmap);
                        nativeFlags = CanvasIdProvider.getCanvasId(canvas);
                        if (canvas != null) {
                            bitmapReady = true;
                        }
                    }
                } catch (OutOfMemoryError e) {
                }
                // On success every tile is dropped because the new bitmap holds nothing yet; on
                // failure the flag makes later calls return false, and viewWidth/viewHeight keep
                // their old values.
                if (bitmapReady) {
                    cachedWidth = tileWidth;
                    cachedHeight = tileHeight;
                    markAllDirty();
                } else {
                    bitmap = null;
                    canvas = null;
                    bitmapFailed = true;
                    return ok;
                }
            }
            // Reached only with a usable bitmap.
            viewWidth = width;
            viewHeight = height;
            ok = true;
        }
        return ok;
    }
}
