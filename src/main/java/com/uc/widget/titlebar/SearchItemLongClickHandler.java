/*
 * Long-click handler for a search row's left area. It reports the row's SuggestItem through
 * onSelected and returns true to consume the event.
 */
package com.uc.widget.titlebar;

import android.view.View;

final class SearchItemLongClickHandler implements android.view.View.OnLongClickListener {
   final SearchInputItemView owner;

   SearchItemLongClickHandler (SearchInputItemView view1){
       owner = view1;
    }

       @Override
       public final boolean onLongClick(View view){
        owner.callback.onSelected(owner.panel);
        return true;
    }
}
