/*
 * Click handler shared by a URL row's left area and right arrow. On the left area, a title that
 * passes UrlItemView.isUrlPrefix sends the row to onItemAction; otherwise a custom stat is
 * recorded and onItemUrlAction receives the visit URL. The arrow always calls onItemAction.
 */
package com.uc.widget.titlebar;

import android.view.View;

import com.MelvaLor.bp.R;
import com.MelvaLor.model.StatsModel;

final class UrlItemClickHandler
    implements android.view.View.OnClickListener
{
    final UrlItemView owner;

    UrlItemClickHandler(UrlItemView itemview)
    {
    	owner = itemview;
    }

    @Override
    public final void onClick(View view)
    {
        int id = view.getId();
        switch(id){
            case (R.id.left_side):
            	if(UrlItemView.isUrlPrefix(owner.info.mTitle)){
                    owner.callback.onItemAction(owner.info);
            	}else{
                    StatsModel.addCustomStats("input_box_click");
                    owner.callback.onItemUrlAction(owner.info.mVisitURL, owner.info);
            	}
                
                break;
            case (R.id.right_drawable):
                owner.callback.onItemAction(owner.info);
                break;
            default :
                break;
        }

    }
}
