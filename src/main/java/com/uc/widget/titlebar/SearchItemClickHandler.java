/*
 * Click handler shared by a search row's left area and right arrow. It reads the row's URL, or an
 * empty string when the row has no item, then calls onItemLongClick for the left area and
 * onItemClick for the arrow.
 */
package com.uc.widget.titlebar;

import android.view.View;

import com.MelvaLor.bp.R;

final class SearchItemClickHandler implements android.view.View.OnClickListener {
    final SearchInputItemView owner;

   SearchItemClickHandler (SearchInputItemView item){
       owner = item;
    }

     @Override
     public final void onClick(View view){
         String url;
        if (owner.panel != null) {
            url = owner.panel.url;
        }
        else {
            url = "";
        }
         int id = view.getId();

        switch(id){
            case (R.id.list_item_left_view):
                owner.callback.onItemLongClick(url, owner.panel);
                break;
            case (R.id.right_drawable):
                owner.callback.onItemClick(url, owner.panel);
                break;
            default :
                break;
        }

     }

}
