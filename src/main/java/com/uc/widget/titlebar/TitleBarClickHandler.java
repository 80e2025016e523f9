/*
 * Click handler on the security warning view. It passes the bar's current security state to the
 * listener's onOffsetChanged, and does nothing while no listener is set.
 */
package com.uc.widget.titlebar;

import android.view.View;

final class TitleBarClickHandler implements android.view.View.OnClickListener {
    final BaseTitleBar owner;

    TitleBarClickHandler (BaseTitleBar baseTitleBar){
        owner = baseTitleBar;
        
    }

    @Override
    public final void onClick(View view)
    {
    	if(owner.mListener != null){
    		owner.mListener.onOffsetChanged(owner.mCurrentState);
    	}
    }
}
