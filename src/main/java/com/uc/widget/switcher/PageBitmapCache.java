/*
 * Keeps up to three page bitmaps keyed by page index, plus one spare bitmap, and reuses slots by
 * least recent use. obtain returns a cached bitmap for an index, or fills a free or oldest slot,
 * clears it and asks the listener to render it through onBitmapReady. shiftUp and shiftDown
 * renumber slots around base while moving current the same way. setCurrent and releaseAll recycle
 * everything and call onRelease.
 */
package com.uc.widget.switcher;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.uc.util.Utilities;

final class PageBitmapCache {
    
    /**
     * Number of index-keyed slots; the spare bitmap is kept separately.
     */
    private static final int CAPACITY = 3;

    /** 当前页面 */
    private int current;

    /** 用于获取其他页面的离屏图片 */
    private PageBitmap spare;
    
    private PageBitmap[] slots = new PageBitmap[CAPACITY];
    
    private PageBitmapListener listener;

    public PageBitmapCache(PageBitmapListener listener) {
        spare = new PageBitmap();

        this.listener = listener;
        for (int i = 0; i < CAPACITY; i++) {
            slots[i] = new PageBitmap();
        }
    }

    public void setCurrent(int index) {
        current = index;
        releaseAll();
    }

    /**
     * Indexes above base grow by one, and the slot at base is freed. Example: slots 2, 3 and 5
     * with base 3 become 2, -1 and 6.
     */
    public void shiftUp(int base) {
        ++current;

        for (PageBitmap pb : slots) {
            if (pb.getIndex() > base) {
                pb.setIndex(pb.getIndex() + 1);

            } else if (pb.getIndex() == base) {
                pb.setIndex(-1);
            }
        }
    }

    public void shiftDown(int base) {
        --current;

        for (PageBitmap pb : slots) {
            if (pb.getIndex() > base) {
                pb.setIndex(pb.getIndex() - 1);

            } else if (pb.getIndex() == base) {
                pb.setIndex(-1);
            }
        }
    }

    public Bitmap getBitmap() {
        return spare.getBitmap();
    }

    /**
     * 清空像素
     */
    public void clearSpare() {
        // The spare is set up at the cached size with index 0 and timestamp 0, cleared to
        // transparent, then passed to onBitmapRecycled.
        spare.setup(0, 0, Utilities.cachedWidth, Utilities.cachedHeight);
        if (spare.getBitmap() != null) {
            spare.getBitmap().eraseColor(Color.TRANSPARENT);
            listener.onBitmapRecycled(spare.getBitmap());
        }
    }

    /**
     * 获取离屏绘制。会尝试从已存在的队列中找
     * @param index
     * @return
     */
    public Bitmap obtain(int index) {
        // 该页是否渲染过（取最后一个匹配的槽）
        long now = System.currentTimeMillis();
        PageBitmap matched = null;
        // If several slots hold the same index, the last one wins.
        for (PageBitmap pb : slots) {
            if (pb.getIndex() == index) {
                matched = pb;
            }
        }

        if (matched == null) {
            // 查找空余的队列槽中、或者最久没使用的
            for (PageBitmap pb : slots) {
                if (pb.getIndex() == -1) {
                    matched = pb;
                    break;
                }
            }

            // With all three slots taken, the one with the smallest timestamp is reused; on a tie
            // the earliest slot is kept.
            if (matched == null) {
                for (PageBitmap pb : slots) {
                    if (matched == null || matched.getTimestamp() > pb.getTimestamp()) {
                        matched = pb;
                    }
                }
            }

            // The listener is called only when a slot is newly bound, after its pixels are
            // cleared. A cache hit just refreshes the timestamp, which delays its eviction.
            matched.setup(index, now, Utilities.cachedWidth, Utilities.cachedHeight);
            if (matched.getBitmap() != null) {
                matched.getBitmap().eraseColor(Color.TRANSPARENT);
                listener.onBitmapReady(index, matched.getBitmap());
            }
        } else {
            matched.setTimestamp(now);
        }

        return matched.getBitmap();
    }

    /**
     * Every slot is freed to index -1 and its pixels released, the spare included, before the
     * listener is told.
     */
    public void releaseAll() {
        for (PageBitmap pb : slots) {
            pb.recycle();
        }

        spare.recycle();
        listener.onRelease();
    }

    public int getCurrent() {
        return current;
    }
}
