/*
 * Minimal dialog whose wrapper starts with a title item in the Delete style. Two static factories
 * build it, one also setting the content text, and the protected constructor lets subclasses reuse
 * the same setup.
 */
package com.uc.browser.dialog;

import android.content.Context;

import com.uc.widget.dialog.BaseDialog;
import com.uc.widget.dialog.TitleStyle;

/**
 * 提供一个最基本的UI风格的dialog框体，也可作为基类使用。
 */
public class SimpleDialog extends BaseDialog{

    protected SimpleDialog(Context context) {
    	super(context);
        getWrapper().addItem(TitleStyle.Delete);
    }
	
	/**
	 * @param context 上下文
	 * @return SimpleDialog
	 */
    public static SimpleDialog create (Context context) {
        return new SimpleDialog(context);
    }
	
	/**
	 * @param context 上下文
	 * @param message 字符串
	 * @return 带文本的SimpleDialog
	 */
    public static SimpleDialog createWithText(Context context, CharSequence message) { 
        SimpleDialog dialog = new SimpleDialog(context);
        dialog.setContentText(message);
        return dialog;
    }
	
}
