/*
 * Callbacks for a SuggestItem row: selection, plus click and long click, each carrying a URL.
 */
package com.uc.widget.titlebar;

public interface InputItemListener {
    public abstract void onSelected(SuggestItem panel);

    public abstract void onItemClick(String url, SuggestItem panel);

    public abstract void onItemLongClick(String url, SuggestItem panel);
}
