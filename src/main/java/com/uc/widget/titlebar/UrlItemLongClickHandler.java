/*
 * Long-click handler for a URL row's left area. It passes the row's SmartURLListInfo to
 * onItemLongAction and consumes the event.
 */
package com.uc.widget.titlebar;

import android.view.View;

final class UrlItemLongClickHandler implements android.view.View.OnLongClickListener {
   final UrlItemView owner;

   UrlItemLongClickHandler (UrlItemView view1){
       owner = view1;
    }

       @Override
       public final boolean onLongClick(View view){
    	owner.callback.onItemLongAction(owner.info);
        return true;
    }
}
