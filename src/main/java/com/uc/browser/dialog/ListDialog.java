/*
 * Builds a modal list dialog: a title, optional content text, and a vertical container holding a
 * scrolling list of ListItem rows above one footer button, placed in a centered row of the dialog
 * wrapper. The static create method wires these pieces together and attaches three helpers. The
 * footer button's click listener dismisses the dialog and then calls the registered Callback. The
 * show listener and the touch listener's screen-change hook both call updateListHeight, which
 * resizes the container once the list has rows and caps it when all rows would take more than half
 * the screen.
 */
package com.uc.browser.dialog;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.ItemStyle;
import com.uc.util.StringUtils;
import com.uc.util.Utilities;
import com.uc.widget.DialogButton;
import com.uc.widget.ListViewEx;
import com.uc.widget.dialog.BaseDialog;
import com.uc.widget.dialog.CustomDialog;

import java.util.ArrayList;

public final class ListDialog extends BaseDialog 

{

	/**
	 * Set through setKeyListener and read by ListDialogConfirmListener after the footer button
	 * dismisses the dialog; when it stays null, a click only dismisses.
	 */
	Callback listener;
	
	private ListViewEx listView;
	
	private LinearLayout container;
	
	private DialogButton footerButton;
	
	private int itemHeight = 0;
	
	private ListItemAdapter adapter = null;
	
    /**
     * Base layout for the container: create adds a 12-pixel bottom margin, and updateListHeight
     * copies it, margins included, instead of changing it.
     */
    private LinearLayout.LayoutParams listParams = new LinearLayout.LayoutParams(
    		LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	
	private ListDialog(Context context) {
		super(context);
	}

	
	/**
	 * The private constructor leaves every view field unset, so create is the only way to get a
	 * usable dialog. The adapter keeps the items list passed here, so later changes to it appear
	 * after prepare calls notifyDataSetChanged.
	 */
	public static ListDialog create(Context context, String title, String contentText, ArrayList items)
	{
		ListDialog dialog = new ListDialog(context);
        
        String titleText = title; 
        // An empty or null title falls back to a string from the resource provider.
        if (StringUtils.isEmpty(title))
        {
        	ThemeManager.getInstance().getResourceProvider();
            titleText = ResourceProvider.getString(685);
        }
        dialog.getWrapper().addMessage(titleText);    

        if (!StringUtils.isEmpty(contentText))
        { 
        	dialog.setContentText(contentText);
        }
        
        dialog.container = new LinearLayout(dialog.context);
        dialog.container.setOrientation(LinearLayout.VERTICAL);
        
        dialog.listParams.setMargins(0, 0, 0, 12);	
        dialog.container.setLayoutParams(dialog.listParams);
        
        dialog.listView = new ListViewEx(dialog.context);      
        // Height 0 with weight 1 lets the list take the space the container has left after the
        // footer button.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
        		LinearLayout.LayoutParams.FILL_PARENT, 0);
        param.weight=1.0f;
        dialog.listView.setLayoutParams(param);
        dialog.container.addView(dialog.listView);        
        dialog.adapter = new ListItemAdapter(dialog, items);
        dialog.listView.setAdapter(dialog.adapter);
        dialog.listView.setScrollingCacheEnabled(false);
        
        ItemStyle is = new ItemStyle();
    	dialog.listView.setDivider(new ColorDrawable(is.getDividerColor()));
    	dialog.listView.setSelector(new ColorDrawable(0)); 
    	dialog.listView.setDividerHeight(1);  
    	dialog.listView.setFadingEdgeLength(0);  
    	dialog.listView.setFocusable(true);  
    	dialog.listView.setAdapter(dialog.adapter);

     	dialog.footerButton = new DialogButton(dialog.context);
     	ThemeManager.getInstance().getResourceProvider();
    	dialog.footerButton.setText(ResourceProvider.getString(261));
    	LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
	    		LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 12, 0, 12);
        dialog.footerButton.setLayoutParams(params);
        dialog.container.addView(dialog.footerButton); 
        dialog.footerButton.setOnClickListener(new ListDialogConfirmListener(dialog));
        
        CustomDialog row = dialog.getWrapper().addCenteredRow();
         row.addView(dialog.container);
        
        dialog.applyTheme();
        
        dialog.getWrapper().setOnShowListener(new ListDialogShowListener(dialog));
        dialog.setTouchListener(new ScrollChangeListener(dialog));
        return dialog;
	}
	/**
	 * Returns at once when the adapter has no rows. Otherwise it measures the first visible row
	 * unconstrained and multiplies row height plus divider height by the row count. Example: a
	 * screen height of 1200, rows 60 high, a divider of 1 and 20 rows give 61 × 20 = 1220, which
	 * is above the 600 limit, so the container is fixed at 400. With 5 rows, 305 fits, and the
	 * container wraps its content.
	 */
	public final void updateListHeight()
	{
        if (listView.getCount() == 0)
        {
            return;
        }
        
        int halfHeight;
        // Both branches give half the screen height, because the integer result of totalH*2/4
        // equals that of totalH/2.
        if (Utilities.getOrientation() == Configuration.ORIENTATION_LANDSCAPE)
        {
        	int totalH = Utilities.screenHeight;
        	halfHeight = totalH/2;
        }
        else
        {
        	int totalH = Utilities.screenHeight;
        	halfHeight = totalH*2/4;
        }
       
        View firstView = listView.getChildAt(0);
        firstView.measure(0, 0);
        itemHeight = firstView.getMeasuredHeight();
        int realH = 0;
        realH = (itemHeight + listView.getDividerHeight())* listView.getCount();
        LinearLayout.LayoutParams locp = new LinearLayout.LayoutParams((ViewGroup.MarginLayoutParams) listParams);
        if (realH > halfHeight)
        { 
        	locp.height = Utilities.screenHeight/3;
        	container.setLayoutParams(locp);
        }
        else
        {
        	locp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        	container.setLayoutParams(locp);
        }
	}
	
	

	/**
	 * Called from create and prepare. It skips the list styling while no list exists and otherwise
	 * gives the list the theme's scrollbar thumb and overscroll edge and glow drawables.
	 */
	private void applyTheme()
	{
	    ResourceProvider drm = ThemeManager.getInstance().getResourceProvider();
	    
        if (listView != null)
        {	  
        	listView.setCacheColorHint(Color.TRANSPARENT);
            Utilities.setVerticalScrollbarThumb(listView,
                drm.getDrawable("scrollbar_thumb.9.png"));

            Utilities.setAbsListViewEdgeGlow(listView,
                drm.getDrawable("overscroll_edge.png"),
                drm.getDrawable("overscroll_glow.png"));
        }
	}
	
	
	
	/**
	 * Re-themes the list and makes the adapter rebuild its rows through ListItem.createView before
	 * the dialog is shown again.
	 */
	@Override
public final void prepare()
{
      super.prepare();
	  applyTheme();
      if (adapter != null)
      {
    	  adapter.notifyDataSetChanged();
      }	
      
}
	
	public final void setKeyListener(Callback listener) {
		this.listener = listener;
	}
	
	
}
