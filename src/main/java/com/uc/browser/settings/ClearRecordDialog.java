/*
 * Builds the clear-records dialog: a title, a set of checkboxes, then a yes/no button row. The
 * number of checkboxes depends on SettingModel.isInternationalVersion. There are 4, one per row,
 * or 8, two per row. Their starting states come from a comma-separated flag string. Checked states
 * live in the static mCheckBoxChecked array. Each construction replaces that array,
 * onCheckedChanged updates it by mapping a checkbox id back to an index through idBase, and
 * getChecked hands it to callers. Dialogs are made through create, which supplies the title.
 */
package com.uc.browser.settings;

import android.content.Context;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.MelvaLor.bp.R;
import com.MelvaLor.model.SettingModel;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.Utilities;
import com.uc.widget.dialog.CheckBoxDialog;
import com.uc.widget.dialog.CustomDialog;
import com.uc.widget.dialog.TitleStyle;

public final class ClearRecordDialog extends CheckBoxDialog
{
	/**
	 * Shared by all instances and null until the first dialog is constructed. Afterwards it holds
	 * one entry per checkbox of the most recently built dialog.
	 */
	private static boolean mCheckBoxChecked[];
	/**
	 * Read once when the class loads. Checkbox i gets id idBase + i, so the ids run from idBase up
	 * to at most idBase + 7.
	 */
	public static final int idBase = Utilities.nextId();
	
    private ClearRecordDialog(Context context, CharSequence title, String strNum)
    {
        super(context);
        
        ThemeManager.getInstance().getResourceProvider();
        getWrapper().addItemWithTitle(TitleStyle.Select, title);
        
        // The bottom margin is adjusted only when the view just added exists and uses LinearLayout
        // parameters. Otherwise its layout is left as it is.
        if( getWrapper().getCurrentView() != null &&
                getWrapper().getCurrentView().getLayoutParams() instanceof LinearLayout.LayoutParams){
            ((LinearLayout.LayoutParams)getWrapper().getCurrentView().getLayoutParams())
            				.bottomMargin = (int)ResourceProvider.getDimension(R.dimen.dialog_clearrecord_title_bottom_margin);
        }
        
        String[] capi;
        boolean isIntlVersion = SettingModel.isInternationalVersion();
        if( isIntlVersion )//国际版加载4项
        {
        	capi = new String[4];
        	ThemeManager.getInstance().getResourceProvider();
            capi[0] = ResourceProvider.getString(809);
            ThemeManager.getInstance().getResourceProvider();
            capi[1] = ResourceProvider.getString(811);
            ThemeManager.getInstance().getResourceProvider();
            capi[2] = ResourceProvider.getString(813);
            ThemeManager.getInstance().getResourceProvider();
            capi[3] = ResourceProvider.getString(814);
        }//国内版加载8项，布局与国际版不同
        else{
        	capi = new String[8];
        	ThemeManager.getInstance().getResourceProvider();
            capi[0] = ResourceProvider.getString(805);
            ThemeManager.getInstance().getResourceProvider();
            capi[1] = ResourceProvider.getString(806);
            ThemeManager.getInstance().getResourceProvider();
            capi[2] = ResourceProvider.getString(807);
            ThemeManager.getInstance().getResourceProvider();
            capi[3] = ResourceProvider.getString(808);
            ThemeManager.getInstance().getResourceProvider();
            capi[4] = ResourceProvider.getString(809);
            ThemeManager.getInstance().getResourceProvider();
            capi[5] = ResourceProvider.getString(810);
            ThemeManager.getInstance().getResourceProvider();
            capi[6] = ResourceProvider.getString(811);
            ThemeManager.getInstance().getResourceProvider();
            capi[7] = ResourceProvider.getString(812);
        }

        int length = capi.length;
        // Allocated fresh with every entry false. A null strNum therefore leaves all boxes
        // unchecked, and states left by an earlier dialog are discarded.
        mCheckBoxChecked = new boolean[length];
        
        if (strNum != null)
        {
            boolean isIntlVer_ = SettingModel.isInternationalVersion();
            // strNum holds comma-separated flags, with "1" for checked and any other text for
            // unchecked. Trailing empty fields are kept, so an 8-flag list ending in commas still
            // has 8 entries.
            String[] strNuArray = strNum.split(",", -1);
            int nsize_ = strNuArray.length;

            // An 8-flag record read by the 4-box layout maps flags 4, 6, 0 and 3 onto boxes 0 to
            // 3. For example, "0,0,0,1,1,0,1,0" gives checked, checked, unchecked, checked. Any
            // other size, and every record in the 8-box layout, goes through the index-by-index
            // loop.
            if (isIntlVer_ && 8 == nsize_)
            {
                // 从8项的记录中取出国际版对应的4项
                mCheckBoxChecked[0] = strNuArray[4].equals("1");
                mCheckBoxChecked[1] = strNuArray[6].equals("1");
                mCheckBoxChecked[2] = strNuArray[0].equals("1");
                mCheckBoxChecked[3] = strNuArray[3].equals("1") ? true : false;
            }
            else
            {            
                // Flag i sets checkbox i, and missing flags stay unchecked. Flags beyond the
                // number of checkboxes are ignored.
                for (int i = 0; i < nsize_ && i < length; i++)
                {
                    if (strNuArray[i].equals("1"))
                    {
                        mCheckBoxChecked[i] = true;
                    }
                    else
                    {
                        mCheckBoxChecked[i] = false;
                    }
                }
            }
        }
        
        int veretMargin = (int)ResourceProvider.getDimension(R.dimen.dialog_clearrecord_checkbox_veretmargin);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, newlineHeight);
        lp.setMargins(paddingHorizontal, veretMargin, paddingHorizontal, veretMargin);
        lp.weight = 1.0f;

        CustomDialog wrapper = getWrapper();
        // The 4-box layout starts a new row for every checkbox. The 8-box layout starts a row at
        // each even index, so 8 boxes fill 4 rows of two.
        for (int i = 0; i < length; i++)
        {
        	if (isIntlVersion)
        	{
        		wrapper.addCenteredRow();
        	}
        	else if (i % 2 == 0)
	        { 
	        	wrapper.addCenteredRow();
	        }
        	
            // The id offset is what onCheckedChanged subtracts to find which entry of
            // mCheckBoxChecked to update.
            addCheckBox(capi[i], mCheckBoxChecked[i], idBase + i);
        }
        
    	wrapper.setHighlightButton(CustomDialog.yesButtonId);

        // This row is added after every checkbox row, so the yes/no buttons sit below the
        // checkboxes.
        CustomDialog row = wrapper.addCenteredRow();
        ThemeManager.getInstance().getResourceProvider();
        String btYesString = ResourceProvider.getString(756);
        ThemeManager.getInstance().getResourceProvider();
        String btNoString =  ResourceProvider.getString(757);
        row.addButtons(btYesString, btNoString);
        
        wrapper.setHighlightButton(CustomDialog.yesButtonId);
    }
    
    /**
     * Factory method to create ClearRecordDialog
     * @param context
     * @return a new ClearRecordDialog
     */
    public static ClearRecordDialog create(Context context, String num) 
    {
    	ThemeManager.getInstance().getResourceProvider();
        // num is passed through unchanged as the flag string, so null leaves every box unchecked.
        return new ClearRecordDialog(context, ResourceProvider.getString(804), num);
    }
    
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        // Ids outside idBase to idBase + length - 1 give an out-of-range index and are ignored.
        // For example, a view with id idBase + 2 updates entry 2.
        int index = buttonView.getId() - idBase;
        if( index >=0 && index < mCheckBoxChecked.length ){
            mCheckBoxChecked[index] = isChecked ;
        }
    }
    
    /**
     * Returns the shared array itself, not a copy. Callers therefore see later checkbox changes,
     * and get null if no dialog has been built yet.
     */
    public static boolean[] getChecked(){
        return mCheckBoxChecked ;
    }
}
