/*
 * A button meant to live in its own window that replaces the normal touch handling.
 * dispatchTouchEvent handles down, up and move itself and never calls the superclass, so clicks
 * reach the stored listener only through this code. A drag beyond the touch slop moves the window
 * by editing the shared layout parameters and cancels the pending click. A second tap that comes
 * soon after the previous one is swallowed.
 */
package com.MelvaLor.debug;

import android.content.Context;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.Button;

import com.uc.AppState;
import com.uc.framework.WindowHelper;

public final class FloatingButton extends Button {
    private FloatingButtonCallback callback;
    /**
     * Kept here instead of in View because setOnClickListener is overridden; only
     * dispatchTouchEvent calls it.
     */
    private OnClickListener clickListener;

    /**
     * Set on down and cleared once a move passes the slop, so a drag never ends in a click.
     */
    private boolean pressed = false;

    /**
     * Raw screen position that each drag step is measured from.
     */
    private float downX;
    private float downY;
    private final int touchSlop = AppState.touchSlop;

    boolean clicked = false;
    /**
     * Zero means no earlier tap is waiting to be compared. The first down records its time, and a
     * later up clicks or swallows depending on the gap since then.
     */
    private long lastDownTime = 0;

    protected WindowManager.LayoutParams layoutParams;

    public FloatingButton(Context context, WindowManager.LayoutParams layoutParams) {
        super(context);
        this.layoutParams = layoutParams;
    }

    @Override
    public final void setOnClickListener(OnClickListener onClickListener) {
        this.clickListener = onClickListener;
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent motionEvent) {
        if (motionEvent != null) {
            boolean handleClickOutside = false;

            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    pressed = true;
                    downX = motionEvent.getRawX();
                    downY = motionEvent.getRawY();

                    // Example: taps whose downs come at 0 ms and 200 ms. The first tap clicks and
                    // keeps its time. The second sees a 200 ms gap, which is at most 250, so it is
                    // swallowed and the timer resets; a third tap then clicks again.
                    if (lastDownTime == 0) {
                        lastDownTime = System.currentTimeMillis();
                        clicked = true;
                    } else {
                        clicked = false;
                    }

                    break;
                case MotionEvent.ACTION_UP:

                    if (pressed) {
                        if (clicked) {
                            handleClickOutside = false;
                        } else if (System.currentTimeMillis() - lastDownTime <= 250) {
                            lastDownTime = 0;
                            clicked = true;
                            handleClickOutside = true;
                        } else {
                            lastDownTime = 0;
                            clicked = true;
                            handleClickOutside = false;
                        }
                    } else {
                        // An up that ends a drag gives no click and clears the tap timer.
                        clicked = true;
                        lastDownTime = 0;
                        handleClickOutside = false;
                    }

                    if (handleClickOutside) {
                        if (callback != null) {
                            // a quick second tap is swallowed; the callback declares nothing to call
                        }
                    } else {
                        if (pressed && clickListener != null) {
                            clickListener.onClick(this);
                        }
                    }

                    break;
                case MotionEvent.ACTION_MOVE:
                    float currentX = motionEvent.getRawX();
                    float currentY = motionEvent.getRawY();

                    int moveX = (int) (currentX - downX);
                    int moveY = (int) (currentY - downY);
                    // Moves within the slop are ignored, so a shaky tap still counts as a click.
                    if (Math.abs(moveX) > touchSlop || Math.abs(moveY) > touchSlop) {
                        pressed = false;
                        // downX and downY now hold the current touch point, which the edge tests
                        // below use.
                        downX += moveX;
                        downY += moveY;

                        int halfWidth = getWidth() / 2;
                        boolean adjustX;
                        // A touch within half the button width of either screen edge blocks
                        // horizontal movement.
                        if (downX <= halfWidth ||
                            downX >= com.uc.util.Utilities.screenWidth - halfWidth) {
                            adjustX = true;
                        } else {
                            adjustX = false;
                        }

                        // halfWidth is reused here to hold half the height.
                        halfWidth = getHeight() / 2;
                        boolean adjustY;
                        // The top limit is Utilities.noValue plus half the height; the bottom
                        // limit is the screen height less half the height.
                        if (downY <= com.uc.util.Utilities.noValue + halfWidth ||
                            downY >= com.uc.util.Utilities.screenHeight - halfWidth) {
                            adjustY = true;
                        } else {
                            adjustY = false;
                        }

                        if (layoutParams != null) {
                            // Example: with the anchor at x 100 and the finger at 112, away from
                            // the edges, x grows by 12 and the anchor becomes 112. Near an edge, x
                            // stays put and the anchor goes back to 100.
                            if (!adjustX) {
                                layoutParams.x = layoutParams.x + moveX;
                                downX = currentX;
                            } else {
                                downX = downX - moveX;
                            }

                            if (!adjustY) {
                                layoutParams.y = layoutParams.y + moveY;
                                downY = currentY;
                            } else {
                                downY = downY - moveY;
                            }

                            // Applies the new position to the window; this is the layoutParams
                            // object DebugSwitchPrompt added the window with.
                            WindowHelper.updateWindowView(mContext, this, layoutParams);
                        }
                    }

                    break;
            }

            return false;
        }
        return false;
    }
}
