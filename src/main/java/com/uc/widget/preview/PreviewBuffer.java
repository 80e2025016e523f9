/*
 * Holds three preview slots, addressed as left, center and right, each with a bitmap, a visibility
 * flag, a pending flag and a tab index. rotateRight and rotateLeft shift the slots in a ring, so
 * the bitmaps move with the slots instead of being reallocated. They then clear the tab indexes
 * and adjust the flags. resetSlots clears every flag and arms a one-shot marker. Index accessors
 * ignore any index outside 0 to 2 and return false or -1 for it.
 */
package com.uc.widget.preview;

import android.graphics.Bitmap;

import com.uc.util.BitmapUtils;
import com.uc.util.Utilities;

/**
 * Three preview slots: index 0 = left, 1 = center, 2 = right.
 */
public final class PreviewBuffer
{
    /**
     * Counter shared by all buffers. nextId increments it before returning, so the first id is 1.
     */
    private static int counter = 0;

    public static int nextId()
    {
        counter = counter + 1;
        return counter;
    }
    private PreviewSlot[] slots;
    /**
     * Set by resetSlots and consumed by the next rotation, which then leaves its new edge slot not
     * pending.
     */
    private boolean pendingReset;

    public PreviewBuffer()
    {
        pendingReset = false;
        slots = new PreviewSlot[3];
        slots[0] = new PreviewSlot();
        slots[1] = new PreviewSlot();
        slots[2] = new PreviewSlot();
    }

    public final boolean isVisible(int index)
    {
        if (index <= 2 && index >= 0)
        {
            return slots[index].visible;
        }
        return false;
    }

    public final void setVisible(int index, boolean visible)
    {
        if (index <= 2 && index >= 0)
        {
            slots[index].visible = visible;
            dumpState();
        }
    }

    private void dumpState()
    {
        String.format("dumpPreview: left = %s, center = %s, right = %s", new Object[] {
            String.valueOf(slots[0].visible), String.valueOf(slots[1].visible), String.valueOf(slots[2].visible)
        });
    }

    /**
     * Each getter allocates a screen-sized RGB_565 bitmap the first time its slot needs one and
     * returns the same object afterwards, until releaseAll drops it. Slots rotate, so the bitmap
     * returned belongs to whichever slot is now in that position.
     */
    public final Bitmap getLeftBitmap()
    {
        if (slots[0].bitmap == null)
        {
            slots[0].bitmap = BitmapUtils.createBitmap(Utilities.screenWidth, Utilities.screenHeight, Bitmap.Config.RGB_565);
        }
        return slots[0].bitmap;
    }

    public final Bitmap getCenterBitmap()
    {
        if (slots[1].bitmap == null)
        {
            slots[1].bitmap = BitmapUtils.createBitmap(Utilities.screenWidth, Utilities.screenHeight, Bitmap.Config.RGB_565);
        }
        return slots[1].bitmap;
    }

    public final Bitmap getRightBitmap()
    {
        if (slots[2].bitmap == null)
        {
            slots[2].bitmap = BitmapUtils.createBitmap(Utilities.screenWidth, Utilities.screenHeight, Bitmap.Config.RGB_565);
        }
        return slots[2].bitmap;
    }

    /**
     * Example: slots A, B, C become C, A, B. The old right slot wraps to the left and is hidden, B
     * as the new right takes A's visibility, and B is marked pending unless a reset preceded it.
     */
    public final void rotateRight()
    {
        PreviewSlot previewslot = slots[0];
        PreviewSlot previewslot1 = slots[1];
        PreviewSlot previewslot2 = slots[2];
        slots[0] = previewslot2;
        slots[1] = previewslot;
        slots[2] = previewslot1;
        slots[0].pending = false;
        slots[1].pending = false;
        if (!pendingReset)
        {
            slots[2].pending = true;
        } else
        {
            pendingReset = false;
        }
        slots[0].tabIndex = -1;
        slots[1].tabIndex = -1;
        slots[2].tabIndex = -1;
        slots[0].visible = false;
        slots[2].visible = slots[1].visible;
        dumpState();
    }

    /**
     * Mirror of rotateRight: A, B, C become B, C, A. The old left slot wraps to the right and is
     * hidden, the new left takes the new center's visibility, and the new left is the slot marked
     * pending.
     */
    public final void rotateLeft()
    {
        PreviewSlot previewslot = slots[0];
        PreviewSlot previewslot1 = slots[1];
        PreviewSlot previewslot2 = slots[2];
        slots[0] = previewslot1;
        slots[1] = previewslot2;
        slots[2] = previewslot;
        if (!pendingReset)
        {
            slots[0].pending = true;
        } else
        {
            pendingReset = false;
        }
        slots[1].pending = false;
        slots[2].pending = false;
        slots[0].tabIndex = -1;
        slots[1].tabIndex = -1;
        slots[2].tabIndex = -1;
        slots[2].visible = false;
        slots[0].visible = slots[1].visible;
        dumpState();
    }

    public final boolean isPending(int index)
    {
        if (index <= 2 && index >= 0)
        {
            return slots[index].pending;
        }
        return false;
    }

    public final void setPending(int index, boolean pending)
    {
        if (index <= 2 && index >= 0)
        {
            slots[index].pending = pending;
            // Clearing pending also sets the tab index to -1, the value every slot uses for no
            // tab.
            if (!pending)
            {
                slots[index].tabIndex = -1;
            }
        }
    }

    public final void setTabIndex(int index, int tabIndex)
    {
        if (index <= 2 && index >= 0)
        {
            slots[index].tabIndex = tabIndex;
        }
    }

    public final int getTabIndex(int index)
    {
        if (index <= 2 && index >= 0)
        {
            return slots[index].tabIndex;
        }
        return -1;
    }

    public final void resetSlots()
    {
        slots[0].pending = false;
        slots[1].pending = false;
        slots[2].pending = false;
        slots[0].tabIndex = -1;
        slots[1].tabIndex = -1;
        slots[2].tabIndex = -1;
        slots[0].visible = false;
        slots[1].visible = false;
        slots[2].visible = false;
        pendingReset = true;
    }

    /**
     * Only the references are dropped, so the next getter call allocates a fresh bitmap.
     */
    public final void releaseAll()
    {
        slots[0].bitmap = null;
        slots[1].bitmap = null;
        slots[2].bitmap = null;
        resetSlots();
        Utilities.postDelayedTask(100L);
    }
}
