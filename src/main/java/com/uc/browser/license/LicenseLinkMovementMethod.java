/*
 * Extends the standard link movement so that URL links in a text view are reported to an
 * OnLinkClickListener instead of being opened. Pressing centre or enter reports the URL when the
 * selection covers exactly one link. A touch selects the link under the finger on down and reports
 * its URL on up. Anything not handled this way falls back to LinkMovementMethod.
 */
package com.uc.browser.license;

import android.text.Layout;
import android.text.NoCopySpan;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * 自定义的 LicenseLinkMovementMethod，用于捕获链接（
 * &lt;a href=&quot;...&quot;&gt;&lt;/a&gt;）的 href 属性值。
 */
public final class LicenseLinkMovementMethod extends LinkMovementMethod {
    /**
     * Marker span looked up in the buffer: when it is present and nothing is selected, the
     * selection is taken as the end of the text.
     */
    private static final Object NO_COPY_SPAN = new NoCopySpan.Concrete();
    /**
     * While this is null, the key path reports nothing and falls back to the default, but a
     * touch-up on a link is still consumed.
     */
    private OnLinkClickListener listener = null;
    public final void setListener(OnLinkClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final boolean onKeyDown(TextView widget, Spannable buffer, int keyCode, KeyEvent event) {
        boolean b;
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                // Only the first press acts; repeats go straight to the default handling.
                if (event.getRepeatCount() == 0) {
                    Layout layout = widget.getLayout();
                    // Together these give the visible text range, the characters from the first to
                    // the last line shown in the scrolled area without padding.
                    int padding = widget.getTotalPaddingTop() + widget.getTotalPaddingBottom();
                    int areaTop = widget.getScrollY();
                    int areaBot = areaTop + widget.getHeight() - padding;
                    int lineTop = layout.getLineForVertical(areaTop);
                    int lineBot = layout.getLineForVertical(areaBot);
                    int top = layout.getLineStart(lineTop);
                    int bot = layout.getLineEnd(lineBot);
                    int selStart = Selection.getSelectionStart(buffer);
                    int selEnd = Selection.getSelectionEnd(buffer);
                    int selMin = Math.min(selStart, selEnd);
                    int selMax = Math.max(selStart, selEnd);
                    if (selMin < 0 && buffer.getSpanStart(NO_COPY_SPAN) >= 0) {
                        selMax = selMin = buffer.length();
                    }
                    // A selection lying wholly after or before the visible range is collapsed to a
                    // sentinel, so it counts as empty and is skipped.
                    if (selMin > bot) {
                        selMax = selMin = Integer.MAX_VALUE;
                    }
                    if (selMax < top) {
                        selMax = selMin = -1;
                    }
                    
                    // 选中的恰好是一个 url 链接时，把 url 回调给监听者
                    if (selMin != selMax) {
                        ClickableSpan[] links = buffer.getSpans(selMin, selMax, ClickableSpan.class);
                        // The single clickable span must be a URLSpan; otherwise control falls
                        // through to the default case.
                        if (links.length == 1 && listener != null && links[0] instanceof URLSpan) {
                            listener.onLinkClick(((URLSpan) links[0]).getURL());
                            b = true;
                            break;
                        }
                    }
                }
                // 未处理时交给默认实现
                
            default:
                b = super.onKeyDown(widget, buffer, keyCode, event);
                break;
        }
        
        return b;
    }

    /**
     * 手指抬起时，把点中的 url 回调给监听者；按下时选中该链接。
     */
    @Override
    public final boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();

        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Converts the touch point to layout coordinates by subtracting padding and adding the
            // scroll offset.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            // These are the spans at the touched offset; when several overlap, only the first is
            // used.
            ClickableSpan[] links = buffer.getSpans(off, off, ClickableSpan.class);

            if (links.length != 0) {
                if (action == MotionEvent.ACTION_UP) {
                    if (listener != null && links[0] instanceof URLSpan) {
                        listener.onLinkClick(((URLSpan) links[0]).getURL());
                    }
                } else if (action == MotionEvent.ACTION_DOWN) {
                    Selection.setSelection(buffer, buffer.getSpanStart(links[0]), buffer
                            .getSpanEnd(links[0]));
                }
                // Any touch landing on a link is consumed, even when no URL is reported.
                return true;
            } else {
                // A down or up away from any link clears the selection before the default
                // handling.
                Selection.removeSelection(buffer);
            }
        }

        return super.onTouchEvent(widget, buffer, event);
    }
}
