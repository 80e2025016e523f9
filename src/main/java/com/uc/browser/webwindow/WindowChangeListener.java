package com.uc.browser.webwindow;

public interface WindowChangeListener {
   /**
    * type is 0 for insert, 1 for removal with a null item, and 2 for update, as dispatched by
    * WindowList.
    */
   void onWindowChanged(int type, int index, WindowItem item);
}
