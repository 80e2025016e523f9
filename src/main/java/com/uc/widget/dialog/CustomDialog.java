/*
 * Builds themed modal dialogs through a chained API: a caller obtains one from create, adds title
 * items, rows and controls in order, then shows it. Row methods replace currentRow, and later
 * control methods append into that row, while lastView follows the newest addition. Each themed
 * piece is also stored in items, and applyTheme walks that list on every onStart. Clicks on the
 * yes, no, cancel and close ids dismiss the dialog unless a ClickInterceptor consumes them. Start,
 * stop, hide and back-key release are reported to the DialogDismissListener as event codes, and
 * screen changes are observed between onStart and onStop.
 */
package com.uc.widget.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.MelvaLor.context.AppContext;
import com.MelvaLor.model.SettingModel;
import com.uc.browser.dialog.DialogManager;
import com.uc.browser.dialog.Dismissible;
import com.uc.framework.AppEvent;
import com.uc.framework.EventDispatcher;
import com.uc.framework.NotificationListener;
import com.uc.framework.WindowHelper;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.Utilities;
import com.uc.widget.Button;
import com.uc.widget.CheckBox;
import com.uc.widget.DialogButton;
import com.uc.widget.EditText;

import java.util.ArrayList;

/**
 * Implements the listener interfaces itself so that every button, edit text, radio button, check
 * box and close button it creates can use this object as its listener; Dismissible brings in
 * dismiss2 and NotificationListener brings in notify.
 */
public class CustomDialog extends DialogWindow
									 implements						 
											    View.OnClickListener,
	                                            View.OnTouchListener,
										        TextView.OnEditorActionListener,
										        Dismissible,
											    NotificationListener
{
	/**
	 * The static sizes below are shared by all instances and are reloaded from resources by every
	 * constructor call, so each dialog lays out with the values read by the most recent
	 * construction.
	 */
	private static int    titleHeight;//标题行的高度

	private static int    panelWidth;//dialog的宽度

	private static int shadowTop;//阴影的宽度
	private static int shadowLeft;//阴影的宽度
	private static int shadowRight;//阴影的宽度
	private static int shadowBottom;//阴影的宽度
	
	private static int contentLeftPadding;//内容左边距
	private static int contentRightPadding;//内容右边距
	
	/** Button text size */
	private static int    buttonTextSize;//按钮文字的大小

	private static int threeButtonTextSize;//三个按钮的标题大小
	
	private static int    itemTextSize;//列表的大小

	private static int    margin;//每个按钮之间的空间
	/** Margin between three buttons */
	private static int    threeButtonMargin;//三个按钮之间的空间
	/** Height of a edit text */
	private static int    editHeight;//编辑框高度

	private static int    editTopMargin;
	/** Left and right padding of a edit text */
	private static int    editXPadding;//输入框 左右padding
	private static int    editRightPadding;//输入框 右padding
	
	private static int    buttonHeight;//按钮高度
	
	private static int    buttonVerticalMargin;

	private static String yesText;//yes
	private static String noText;//no
	
	static int radioIconSize;
	static int radioLeftPadding;
	static int radioTopPadding;
	private static int    imageEditTopPadding;
	private static int imageEditBottomPadding;
	
	/**
	 * Decides the left-to-right order of the yes and no buttons. Each constructor sets it to true
	 * below API level 11 and to false otherwise, so yes comes first only on those older devices.
	 */
	private static boolean legacyButtonOrder = true;
	
    /**
     * Ids are assigned once at class load from Utilities.nextId. onClick dismisses for yes, no,
     * cancel and close; neutral, first, second and third are left to a ClickInterceptor.
     */
    public final static int yesButtonId = Utilities.nextId();
	public final static int noButtonId = Utilities.nextId();
	public final static int cancelButtonId = Utilities.nextId();
	public final static int neutralButtonId = Utilities.nextId();
	public final static int firstButtonId = Utilities.nextId();
	public final static int secondButtonId = Utilities.nextId();
	public final static int thirdButtonId = Utilities.nextId();
	public final static int closeButtonId =Utilities.nextId();
	
	
	/**
	 * Unlike the fields above, these final sizes are read once when the class initializes, through
	 * AppContext, so that context must be available before the class is first touched.
	 */
	public final static int titleBottomMargin = (int)AppContext.getContext().getResources().getDimension(com.MelvaLor.bp.R.dimen.dialog_title_row_margin_bottom);//标题下边的高度
	
	public final static int bodyLeftPadding = (int)AppContext.getContext().getResources().getDimension(com.MelvaLor.bp.R.dimen.dialog_content_left_padding);
	public final static int bodyRightPadding = (int)AppContext.getContext().getResources().getDimension(com.MelvaLor.bp.R.dimen.dialog_content_right_padding);
	
	public final static int buttonRowLeftMargin = (int)AppContext.getContext().getResources().getDimension(com.MelvaLor.bp.R.dimen.dialog_button_row_left_margin);
	public final static int buttonRowRightMargin = (int)AppContext.getContext().getResources().getDimension(com.MelvaLor.bp.R.dimen.dialog_button_row_right_margin);
	
	public final static int buttonTopMargin = (int)AppContext.getContext().getResources().getDimension(com.MelvaLor.bp.R.dimen.dialog_button_top_margin);
	public final static int buttonBottomMargin = (int)AppContext.getContext().getResources().getDimension(com.MelvaLor.bp.R.dimen.dialog_button_bottom_margin);
	
	public final static int buttonLeftMargin = (int)AppContext.getContext().getResources().getDimension(com.MelvaLor.bp.R.dimen.dialog_button_left_margin);
	public final static int buttonRightMargin = (int)AppContext.getContext().getResources().getDimension(com.MelvaLor.bp.R.dimen.dialog_button_right_margin);
	
	public final static int bottomTipPadding = (int)AppContext.getContext().getResources().getDimension(com.MelvaLor.bp.R.dimen.dialog_bottom_tip_vertical_padding);
	
	final Context context;
	/**
	 * The handler is bound to the main looper, so scheduleRefresh runs refreshRunnable on the UI
	 * thread whichever thread calls it.
	 */
	private Handler handler;//用于执行refreshRunnable
	private DialogDismissListener dismissListener;
	private ClickInterceptor clickInterceptor;
	private View.OnTouchListener touchHandler;
	private TextView.OnEditorActionListener editorActionHandler;
	private DialogViewListener motionEventHandler;
	private DialogKeyListener keyEventHandler;
	/**
	 * Vertical root of the content. Title items, rows, scroll rows and tips are stacked into it in
	 * the order of the calls.
	 */
	private DialogContentView rootView;
	/**
	 * Set and cleared by the attach and detach callbacks; notify acts only while this is true.
	 */
	private boolean attached;
	private DialogTouchListener notifyHandler;
	/**
	 * Only stored and returned by the shown code.
	 */
	private int mode;
	/**
	 * Returned by getCurrentView. Row methods and the combined label/edit adders set it to the
	 * row, while single-control adders set it to the control itself.
	 */
	private View lastView;
	/**
	 * Target of every control adder. It is null until addRow, addScrollRow or addScrollableRow
	 * runs, so calling addText or a button adder first throws NullPointerException.
	 */
	private LinearLayout currentRow;
	/**
	 * Most recent title item, which the setLastItem methods modify.
	 */
	private DialogTitleView lastItem = null;
	
	/**
	 * Everything applyTheme restyles, in insertion order. Each entry is cast to Refreshable there,
	 * so only such objects may be added.
	 */
	private ArrayList items = new ArrayList();
	private Object payload;
	
	/**
	 * Set by a back-key down and cleared by the matching up, so a release is reported only after
	 * this dialog has seen the press.
	 */
	private boolean keyDownPending = false;
	
	/**
	 * -1 means no button is highlighted.
	 */
	private int highlightButtonId = -1;
	
	/**
	 * These are built in the constructor and shared. Every title item uses the same titleParams
	 * object, and every button added without explicit params uses buttonParams, so changing one of
	 * them changes all views laid out with it.
	 */
	public LinearLayout.LayoutParams titleParams = null;
	public LinearLayout.LayoutParams bodyParams = null;
	public LinearLayout.LayoutParams buttonRowParams = null;
	public LinearLayout.LayoutParams buttonParams = null;
	
	/**
	 * Posted by scheduleRefresh and given this dialog to work on.
	 */
	private Runnable refreshRunnable = new RefreshRunnable(this);
	
	/** Toggles the soft keyboard of the given dialog's context */
	static void toggleSoftInput(CustomDialog dialog)
	{
		((InputMethodManager) dialog.context.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}
	
	/**
	 * Removes every child of rootView. The items list, currentRow and lastView are not reset, so a
	 * new row has to be added before more controls.
	 */
	public final void clearContent()
	{
		if(this.rootView != null)
		rootView.removeAllViews();
	}
	public final int getMode()
	{
		return mode;
	}

	public final void setMode(int mode)
	{
		this.mode = mode;
	}

	/**
	 * Private, so instances come from create. The static sizes are loaded first because the layout
	 * params built below read them.
	 */
	private CustomDialog(Context context)
	{
		super(context, com.MelvaLor.bp.R.style.dialog_theme);
		
		Resources resources = context.getResources();
		
		panelWidth=(int)resources.getDimension(com.MelvaLor.bp.R.dimen.dialog_panel_width);
		
		titleHeight = (int)resources.getDimension(com.MelvaLor.bp.R.dimen.dialog_title_height);
		
		shadowTop = (int)resources.getDimension(com.MelvaLor.bp.R.dimen.dialog_bg_shadow_top);
		shadowBottom = (int)resources.getDimension(com.MelvaLor.bp.R.dimen.dialog_bg_shadow_bottom);
		shadowLeft = (int)resources.getDimension(com.MelvaLor.bp.R.dimen.dialog_bg_shadow_left);
		shadowRight = (int)resources.getDimension(com.MelvaLor.bp.R.dimen.dialog_bg_shadow_right);
		
		contentLeftPadding = (int)resources.getDimension(com.MelvaLor.bp.R.dimen.dialog_content_left_padding);
		contentRightPadding = (int)resources.getDimension(com.MelvaLor.bp.R.dimen.dialog_content_right_padding);
		
		buttonTextSize =(int)resources.getDimension(com.MelvaLor.bp.R.dimen.dialog_button_text_size);
		threeButtonTextSize =(int)resources.getDimension(com.MelvaLor.bp.R.dimen.dialog_three_button_text_size);
		
		itemTextSize =(int)resources.getDimension(com.MelvaLor.bp.R.dimen.dialog_item_text_size);
		
		editHeight =(int)resources.getDimension(com.MelvaLor.bp.R.dimen.dialog_edittext_height);
		editXPadding =(int)resources.getDimension(com.MelvaLor.bp.R.dimen.dialog_edittext_xpadding);
		editRightPadding=(int)resources.getDimension(com.MelvaLor.bp.R.dimen.dialog_edittext_xpadding_right);
		editTopMargin = (int)resources.getDimension(com.MelvaLor.bp.R.dimen.dialog_edittext_top_margin);
		buttonHeight =(int)resources.getDimension(com.MelvaLor.bp.R.dimen.dialog_button_height);
		
		buttonVerticalMargin = (int)resources.getDimension(com.MelvaLor.bp.R.dimen.dialog_button_top_margin);
		
		margin =(int)resources.getDimension(com.MelvaLor.bp.R.dimen.dialog_margin);
		threeButtonMargin =(int)resources.getDimension(com.MelvaLor.bp.R.dimen.dialog_three_button_margin);

		yesText = ThemeManager.getInstance().getResourceProvider().getString(269);
		noText = ThemeManager.getInstance().getResourceProvider().getString(261);
		
		radioIconSize = (int)resources.getDimension(com.MelvaLor.bp.R.dimen.dialog_radio_btn_img_size);
		radioLeftPadding = (int)resources.getDimension(com.MelvaLor.bp.R.dimen.dialog_radio_btn_left_padding);
		radioTopPadding = (int)resources.getDimension(com.MelvaLor.bp.R.dimen.dialog_radio_btn_top_padding);
		
		imageEditTopPadding = (int)resources.getDimension(com.MelvaLor.bp.R.dimen.dialog_image_edit_top_padding);
		imageEditBottomPadding = (int)resources.getDimension(com.MelvaLor.bp.R.dimen.dialog_image_edit_bottom_padding);
		
		// Title rows span the full width at the fixed titleHeight, with titleBottomMargin below
		// each one.
		titleParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
                titleHeight);

		titleParams.setMargins(0, 0, 0, titleBottomMargin);
		
		// Button height wraps its content in the international version and is fixed to
		// buttonHeight otherwise. Width 0 with weight 1 splits the row evenly: for example, two
		// buttons in a 400px row each get 200px before margins.
		if (SettingModel.isInternationalVersion()){
		     buttonParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
		}else {
			buttonParams = new LinearLayout.LayoutParams(0, buttonHeight);
		}
	    buttonParams.weight = 1.0f; 
	    buttonParams.setMargins(buttonLeftMargin, buttonTopMargin, buttonRightMargin, buttonBottomMargin);
		
		bodyParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);		
		bodyParams.setMargins(bodyLeftPadding, 0, bodyRightPadding, 0);

		buttonRowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);	
		buttonRowParams.setMargins(buttonRowLeftMargin, 0, buttonRowRightMargin, 0);
			
		this.context = context;
		// rootView is placed first in items, so applyTheme refreshes it before any child piece.
		rootView = new DialogContentView(this, context);
	    items.add(rootView);
		// The padding keeps content inside the shadow border of the background.
		rootView.setPadding(shadowLeft,shadowTop,shadowRight,shadowBottom);//给定白色背景的padding
		rootView.setOrientation(LinearLayout.VERTICAL);
		this.setContentView(rootView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		
		Window window = this.getWindow();
		window.setWindowAnimations(com.MelvaLor.bp.R.style.contextmenu_anim);

		if (Build.VERSION.SDK_INT < 11) {
			legacyButtonOrder = true;
		} else {
			legacyButtonOrder = false;
		}
		
		
		// Dims the activity behind the dialog to 0.3. The flag must be present for dimAmount to
		// take effect.
		WindowManager.LayoutParams wl = window.getAttributes();  
        // 背景变暗的程度
        wl.dimAmount = 0.3f;  
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);  
        window.setAttributes(wl); 
		
		// Taps outside the panel do not dismiss it.
		setCanceledOnTouchOutside(false);
		handler = new Handler(Looper.getMainLooper());
	}
	
	/** Create a dialog with specified context */
	public static CustomDialog create(Context context)
	{
		return new CustomDialog(context);
	}
	
	/** Set listener for dialog events */
	public final void setShowListener(DialogDismissListener listener)
	{
		dismissListener = listener;
	}
	
	/** Set listener to intercept button clicks */
	public final void setClickInterceptor(ClickInterceptor interceptor)
	{
		clickInterceptor = interceptor;
	}
	
	/** Set motioneventhandler */
	public final void setMotionEventHandler(DialogViewListener motioneventhandler){
		this.motionEventHandler = motioneventhandler;
	}
	
	/** Set listener for key events */
	public final void setKeyEventHandler(DialogKeyListener eventhandler)
	{
		this.keyEventHandler = eventhandler;
	}
	public final CustomDialog addCenteredRow(){
		return addRow(Gravity.CENTER_VERTICAL);
	}
	/**
	 * Add a horizontal linear layout. All the following addXXXX() calls will
	 * add the element to the newly added layout until another call to addXXX()
	 * is made.
	 */
	public final CustomDialog addRow(int gravity)
	{
		return addRowWithParams(gravity, null);
        
	}
	
	/**
	 * The new row replaces currentRow; an earlier row stays in rootView but receives no more
	 * additions. Null params fall back to the shared bodyParams with their body side margins.
	 */
	public final CustomDialog addRowWithParams(int gravity, LinearLayout.LayoutParams params)
	{
		currentRow = new LinearLayout(context);
		
		currentRow.setGravity(gravity);	
		
		if(params == null){
			params = bodyParams;
		}
		
		rootView.addView(currentRow, params);
		lastView = currentRow;	
		
		return this;
	}
	
	
	/**
	 * Add a scrollable row. It's used to display long items in a small width. 
	 */
	public final CustomDialog addScrollableRow()
	{
		// The scroll view gets height 0 and weight 1, so it takes whatever vertical space rootView
		// has left. The inner row fills the width and grows downward inside it.
		ScrollView scrollView = new ScrollView(getContext());
		 LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					0);
		    params.weight = 1.0f;

		    params.setMargins(contentLeftPadding, 0,
		    		contentRightPadding, 0);
	   
			rootView.addView(scrollView, params);
		
		currentRow = new LinearLayout(context);
		currentRow.setGravity(Gravity.CENTER_VERTICAL);
		scrollView.addView(currentRow, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
		
		return this;
	}
	
	/** Add a scrollable row (default) */
	public final CustomDialog addDefaultRow()
	{
		return addScrollRow(null);
	}

	/**
	 * Add a scrollable row with specified layout params. The layout params are
	 * used to control height and width of the scroll view. It's used to allow
	 * long text in a small width.
	 */
	public final CustomDialog addScrollRow(LinearLayout.LayoutParams params)
	{
		// With null params, the scroll view spans the full width, wraps its content, keeps the
		// content side margins and has weight 1.
		ResourceProvider resourceProvider = ThemeManager.getInstance().getResourceProvider();
		
		if(params == null){
			params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			
			   params.setMargins(contentLeftPadding, 0,
			    		contentRightPadding, 0);
			   
			 params.weight = 1.0f;
		}
		
		 ScrollView scrollView = new ScrollView(context);
		 scrollView.setHorizontalFadingEdgeEnabled(false);
		 scrollView.setVerticalFadingEdgeEnabled(false);
		 // The scrollbar and edge drawables are taken from the current theme once, at creation.
		 Utilities.setVerticalScrollbarThumb(scrollView, resourceProvider.getDrawable("scrollbar_thumb.9.png"));
		 Utilities.setScrollViewEdgeGlow(scrollView, resourceProvider.getDrawable("overscroll_edge.png"),
				 resourceProvider.getDrawable("overscroll_glow.png"));
		    
		currentRow = new LinearLayout(context);
		currentRow.setGravity(Gravity.CENTER_VERTICAL);
		LinearLayout.LayoutParams currentRowPram = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			
		// The row goes into the scroll view, the scroll view goes into rootView, and lastView
		// points at the inner row, so getCurrentView returns the row.
		scrollView.addView(currentRow, currentRowPram);
		rootView.addView(scrollView, params);
		lastView = currentRow;
		
		return this;
	}

	/** Add an item without title. Just add a blank area */
	public final CustomDialog addItem(TitleStyle type)
	{
		return addItemWithOptions(type, null, false);
	}


	/** Add an item with title. */
	public final CustomDialog addItemWithTitle(TitleStyle type, CharSequence title)
	{
		return addItemWithOptions(type, title, false);
	}

	/**
	 * Add an item with a title.If the specified title is null, nothing is
	 * shown.
	 */
	public final CustomDialog addItemWithOptions(TitleStyle type, CharSequence title, boolean needCloseButton)
	{
		// Title items go straight into rootView rather than currentRow, so they can be added
		// before any row exists. The close button uses closeButtonId with this dialog as listener,
		// so a tap on it dismisses through onClick unless it is intercepted.
		DialogTitleView v = new DialogTitleView(context, type, title);		
		
		if(needCloseButton){
			v.addCloseButton(closeButtonId, this, this);
		}
		
		rootView.addView(v, titleParams);	
		// The item joins items for theming and becomes lastItem for the setLastItem methods.
		items.add(v);
		lastView = v;
		lastItem = v;
		
		return this;
	}

	/**
	 * Add a title item with the given message.
	 */
	public final CustomDialog addMessage(CharSequence message)
	{
		addItemWithOptions(TitleStyle.Default, message, false);
		return this;
	}
	
	/**
	 * Add a labeled edittext. The label and edittext are added to the current
	 * row.
	 */
	public final CustomDialog addLabeledEditText(CharSequence labelText, int editId)
	{
		// The label is styled as the left part of the input box, with its own background and
		// colour, so it and the edit text read as one field.
		TextView textView = new TextView(context);		
		textView.setText(labelText);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemTextSize);
		textView.setGravity(Gravity.CENTER);

		int[] padding = new int[]{editXPadding, 0, editRightPadding, 0};
		TextViewStyler textviewStyler = new TextViewStyler(this, textView, "dialog_input_text_normal.9.png", "dialog_input_text_text_color", padding);
		items.add(textviewStyler);
		
		EditText editText = new EditText(context);
		editText.setId(editId);
		editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemTextSize);
		editText.setGravity(Gravity.CENTER_VERTICAL);
		int[] editPadding = new int[]{editXPadding, 0, editXPadding, 0};
		EditTextStyler edittextStyler = new EditTextStyler(this, editText, "dialog_input_edit_selector.xml", "editview_text_color_selector.xml", editPadding);
		items.add(edittextStyler);
		editText.setOnFocusChangeListener(new EditFocusListener(this, editText));
		editText.setOnEditorActionListener(this);
		
		// The label wraps its text while the edit text gets width 0 and weight 1 and takes the
		// rest. For example, a 300px row with a 100px label leaves 200px for the input. Both share
		// editHeight with editTopMargin above and below.
		LinearLayout.LayoutParams param1 =  new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,  editHeight);
		LinearLayout.LayoutParams param2 =  new LinearLayout.LayoutParams(0, editHeight);
		param1.setMargins(0, editTopMargin, 0, editTopMargin);
		param2.setMargins(0, editTopMargin, 0, editTopMargin);
		param2.weight = 1.0f;
        
		currentRow.addView(textView, param1);

		currentRow.addView(editText, param2);
        // lastView is the row here, not the edit text.
        lastView = currentRow;
		return this;
	}
	
	/**
	 * Add an image and an edittext to the current row.
	 */
	public final CustomDialog addImageEditText(int imageId, int editId)
	{
		ImageView imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		imageView.setId(imageId);
		
		// The image takes the left padding of the input box, with its own top and bottom insets.
		int[] padding = new int[]{editXPadding, imageEditTopPadding, editRightPadding, imageEditBottomPadding};
		ImageViewStyler imageviewStyler = new ImageViewStyler(this, imageView, "dialog_input_text_normal.9.png", padding);
		items.add(imageviewStyler);
		
		EditText editText = new EditText(context);
		editText.setId(editId);
		editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemTextSize);
		editText.setGravity(Gravity.CENTER_VERTICAL);
		int[] editpadding = new int[]{editXPadding, 0, editXPadding, 0};
		EditTextStyler edittextStyler = new EditTextStyler(this, editText, "dialog_input_edit_selector.xml", "editview_text_color_selector.xml", editpadding);
		items.add(edittextStyler);
		
		editText.setOnFocusChangeListener(new ImageEditFocusListener(this, editText));
		editText.setOnEditorActionListener(this);
		
		LinearLayout.LayoutParams param1 =  new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,  editHeight);
		LinearLayout.LayoutParams param2 =  new LinearLayout.LayoutParams(0, editHeight);
		param1.setMargins(0, editTopMargin, 0, editTopMargin);
		param2.setMargins(0, editTopMargin, 0, editTopMargin);
		param2.weight = 1.0f;
        
		currentRow.addView(imageView, param1);
        currentRow.addView(editText, param2);
        lastView = currentRow;
		return this;
	}
	
	
	
	/**
	 * Add a label and a directory button to the current row.
	 */
	public final CustomDialog addDirectoryInput(CharSequence labelText, int buttonId)
	{
		TextView textView = new TextView(context);
		textView.setText(labelText);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemTextSize);
		textView.setGravity(Gravity.CENTER);
		int[] padding = new int[]{editXPadding, 0, editRightPadding, 0};
		TextViewStyler textviewStyler = new TextViewStyler(this, textView, "input_dir_text_background.9.png", "dialog_input_text_text_color", padding);
		items.add(textviewStyler);
		
		// Starts with empty text and left padding only; the caller fills the directory text later
		// through the button id.
		DialogButton button = createPaddedButton("", buttonId, new int[]{editXPadding, 0, 0, 0});
		button.setBackgroundName("dialog_input_dir_selector.xml");
		button.setTextColorName("dialog_edit_button_text_color_selector.xml");
		button.setMinimumHeight(buttonHeight);
		button.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		// Ellipsizing at the start keeps the end of a long path visible.
		button.setEllipsize(TextUtils.TruncateAt.START);
		// The button's own background and colour names are applied immediately, instead of waiting
		// for the dialog's theme pass.
		button.applyTheme();

		LinearLayout.LayoutParams params1 =  new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,  editHeight);
		LinearLayout.LayoutParams params2 =  new LinearLayout.LayoutParams(0, editHeight);
		params1.setMargins(0, editTopMargin, 0, editTopMargin);
		params2.setMargins(0, editTopMargin, 0, editTopMargin);
		params2.weight = 1.0f;
        
		currentRow.addView(textView, params1);
        currentRow.addView(button, params2);
        lastView = currentRow;		
		return this;
	}
	/**
	 * Add a paragraph of text.
	 */
	public final CustomDialog addText(CharSequence message)
	{
		// Wraps its text, is centred vertically in the row and becomes lastView itself.
		TextView textView = createTextView(message);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		params.gravity = Gravity.CENTER_VERTICAL;
		params.setMargins(0, 0, 0, 0);

		currentRow.addView(textView, params);
		lastView = textView;
		
		return this;
	}

	/** Add a paragraph of small text. */
	public final CustomDialog addSmallText(CharSequence message)
	{
		TextView textView = createTextView(message);
		// The small size and top margin are read from resources on each call.
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(com.MelvaLor.bp.R.dimen.dialog_small_text_size));
		
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		params.gravity = Gravity.CENTER_VERTICAL;
		params.setMargins(0, (int) context.getResources().getDimension(com.MelvaLor.bp.R.dimen.dialog_small_text_top_margin), 0, 0);

		currentRow.addView(textView, params);
		lastView = textView;
		
		return this;
	}
	
	/**
	 * Add a edit text item.
	 */
	public final CustomDialog addEditText(int id)
	{
		
		EditText editText = new EditText(context);
	
		editText.setId(id);
		editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemTextSize);
		editText.setGravity(Gravity.CENTER_VERTICAL);
		// This dialog handles click, touch and editor action; onTouch and onEditorAction return
		// false, so the edit text's default focus and IME handling still run.
		editText.setOnClickListener(this);
		editText.setOnTouchListener(this);
		editText.setOnEditorActionListener(this);
		
		// Fills the row and carries weight 1, so it shares the space with other weighted children.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, editHeight);
		params.weight = 1.0f;
		params.setMargins(0, 0, 0, 0);
		
		EditTextStyler edittextStyler = new EditTextStyler(this, editText, "dialog_edit_selector.xml", "editview_text_color_selector.xml");
		items.add(edittextStyler);

		currentRow.addView(editText, params);
		lastView = editText;
		
		return this;
	}

	public final CustomDialog addImage(Drawable image)
	{
		ImageView imageView = new ImageView(context);
		// The drawable is set as background, so under WRAP_CONTENT the view takes the drawable's
		// size. The image is not put in items, so applyTheme leaves it unchanged.
		imageView.setBackgroundDrawable(image);
		
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(0, 0, 0, 0);
		
		currentRow.addView(imageView, params);
		lastView = imageView;
		
		return this;
	}

	/**
	 * Add a image item.
	 */
	public final CustomDialog addImageByName(String name)
	{
		// The drawable is looked up once in the current theme.
		return addImage(ThemeManager.getInstance().getResourceProvider().getDrawable(name));
	}
	
	/**
	 * Add a image item with margins.
	 */
	public final CustomDialog addImageWithMargins(String name)
	{
		Drawable image = ThemeManager.getInstance().getResourceProvider().getDrawable(name);
		
		ImageView imageView = new ImageView(context);
		imageView.setBackgroundDrawable(image);
		
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		Resources rs = getContext().getResources();
		// Side margins come from the big-icon dimensions, with none above or below.
		int leftOffset = (int)rs.getDimension(com.MelvaLor.bp.R.dimen.dialog_big_icon_margin_left);//左边距
		int rightOffset = (int)rs.getDimension(com.MelvaLor.bp.R.dimen.dialog_big_icon_margin_right); //右边距
		params.setMargins(leftOffset, 0, rightOffset, 0);
		
		currentRow.addView(imageView, params);
		lastView = imageView;
		
		return this;
	}
	
	/**
	 * Add a button item.
	 */
	public final CustomDialog addButton(String pictureName, int id)
	{
		// A plain Button whose look comes from ButtonStyler with pictureName; it wraps its content
		// with no margins.
		Button button = new Button(context);
		button.setId(id);
		button.setOnClickListener(this);
		button.setOnTouchListener(this);
		
		ButtonStyler buttonStyler = new ButtonStyler(this, button, pictureName);
		items.add(buttonStyler);
		
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(0, 0, 0, 0);
		
		currentRow.addView(button, params);
		lastView = button;
		
		return this;
	}
	
	/**
	 * Add a text button.
	 */
	public final CustomDialog addTextButton(CharSequence text, int id)
	{
		addTextButtonWithParams(text, id, null);
		return this;
	}
	
	public final CustomDialog addTextButtonWithParams(CharSequence text, int id, LinearLayout.LayoutParams params)
	{
		// Null params mean the shared buttonParams. Padding is zeroed so the text centres in
		// buttonHeight.
		if(params==null)
			params= buttonParams;
		DialogButton button = createButton(text, id);
		button.setMinimumHeight(buttonHeight);
		button.setPadding(0,0,0,0);
		
		currentRow.addView(button, params);
		lastView = button;
				
		return this;
	}
	
	/**
	 * Add a weighted button.
	 */
	public final CustomDialog addWeightedButton(CharSequence text, int id)
	{
		// Each call builds fresh params: width 0, weight 1 and buttonHeight, with margin on the
		// sides and buttonVerticalMargin above and below. The row is centred so that a single
		// button sits in the middle.
		DialogButton button = createButton(text, id);
		
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, buttonHeight);
        params.weight = 1.0f;
		params.setMargins(margin, buttonVerticalMargin, margin, buttonVerticalMargin);
		
		currentRow.setGravity(Gravity.CENTER);
		currentRow.addView(button, params);
		lastView = button;
		
		return this;
	}
	
	/** Add the default positive button */
	public final CustomDialog addDefaultButtons()
	{
		// Adds yesText under yesButtonId.
		return addWeightedButton(yesText, yesButtonId);
	}
	
	public final CustomDialog addPositiveButton(String text)
	{
		return addWeightedButton(text, yesButtonId);
	}
	
	/** Add the default negative button */
	public final CustomDialog addDefaultPositiveButton()
	{
		// Adds noText under noButtonId.
		return addWeightedButton(noText, noButtonId);
	}
	
	public final CustomDialog addNegativeButton(String text)
	{
		return addWeightedButton(text, noButtonId);
	}
	
	/** Add the default yes-no button row */
	public final CustomDialog addDefaultNegativeButton()
	{
		// Two buttons through addTextButton, so both share buttonParams. On API below 11 the order
		// is yes then no; otherwise it is no then yes.
		return legacyButtonOrder ? addTextButton(yesText, yesButtonId).addTextButton(noText, noButtonId)
				: addTextButton(noText, noButtonId).addTextButton(yesText, yesButtonId);
	}
	
	
	
	/** Add the YesButton with title yesTitle and NoButton with noTitle */
	public final CustomDialog addButtons(String yesTittle, String noTittle)
	{
		// Same ordering rule as above, with caller-supplied titles.
		if (legacyButtonOrder == true) {
			return addTextButton(yesTittle, yesButtonId).addTextButton(noTittle, noButtonId);
		} else {
			return addTextButton(noTittle, noButtonId).addTextButton(yesTittle, yesButtonId);
		}
	}

	public final CustomDialog addThreeButtons(String yesTittle, String firstButton, String secondButton)
	{
		// Three ids with three names, so addButtonsWithParams uses the three-button style.
		return addButtonsWithParams(new int[]{firstButtonId, secondButtonId, thirdButtonId}, new String[]{yesTittle, firstButton, secondButton});
	}
	
	public final CustomDialog addButtonsWithParams(int[] ids, String[] names)
	{		
		// The loop runs over the longer of the two arrays.
		int length = 0;
		
		if(ids.length >= names.length)
			length = ids.length;
		else
			length = names.length;
					
		boolean isThreeButtonStyle = false;
		
		// Three or more buttons get their own params with the narrower threeButtonMargin. Fewer
		// buttons pass null, which falls back to buttonParams.
		if(length >= 3)
			isThreeButtonStyle = true;
		
		LinearLayout.LayoutParams params = null;
		
		if(isThreeButtonStyle){
		    params = new LinearLayout.LayoutParams(-1, buttonHeight);
		    params.weight=1;
		    params.setMargins(threeButtonMargin, buttonVerticalMargin, threeButtonMargin, buttonVerticalMargin);
		}
		
		int i=0;
		
		// If the arrays differ in length, the out-of-range access throws and the empty catch ends
		// the loop. For example, 3 ids and 2 names add two buttons, names[2] throws, and nothing
		// reaches the caller.
		try {
			while(i < length){
				int buttonId = ids[i];
				addTextButtonWithParams(names[i], ids[i], params);
				
				// The smaller text size is applied after adding, by looking the id up in rootView,
				// so ids need to be unique within the dialog.
				if(isThreeButtonStyle){
					((Button)(findViewById(buttonId))).setTextSize(TypedValue.COMPLEX_UNIT_PX, threeButtonTextSize);
				}
				
				i++;
			}
		}
		catch(Exception e){
		}
		
		return this;
	}
	
	/**
	 * Add a check box.
	 */
	public final CustomDialog addCheckBox(CharSequence text, int id)
	{
		CheckBox checkBox = createCheckBox(text, id);
		// Check boxes always start unchecked.
		checkBox.setChecked(false);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		
		currentRow.addView(checkBox, params);
		lastView = checkBox;
		
		return this;
	}

	/**
	 * Add a view.
	 */
	public final CustomDialog addView(View view)
	{
		// Full width and wrap content inside currentRow.
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		currentRow.addView(view, params);
		lastView = view;
		return this;
	}
	/**
	 * Add a view.
	 */
	public final CustomDialog addViewWithParams(View view, LinearLayout.LayoutParams params)
	{
		currentRow.addView(view, params);
		lastView = view;
		return this;
	}
	public final CustomDialog addCustomItem(CustomItem item){
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	    // A null item is ignored. Otherwise its view is placed and the item itself joins items, so
	    // applyTheme reaches it.
	    if(item != null){
			 currentRow.addView(item.getView(), params);
			 items.add(item);
			 lastView = item.getView();
	    }
	    return this;
	}
	/** Find view by the specified id */
	@Override
	public View findViewById(int id)
	{
		// Searches only the content tree under rootView.
		return rootView.findViewById(id);
	}
	
	/** Create a <hr> divider blank */
	public final ImageView createDivider()
	{
		// The create methods build a view and register its styler in items but do not place it;
		// the caller adds it to a row.
		ImageView imageView = new ImageView(context);
		
		ImageViewStyler imageviewStyler = new ImageViewStyler(this, imageView, "newfunc_liner.9.png");
		items.add(imageviewStyler);

        return imageView;
	}
	
	/** Create a text view */
	public final TextView createTextView(CharSequence text)
	{
		TextView textView = new TextView(context);		
		textView.setText(text);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemTextSize);

		TextViewStyler textviewStyler = new TextViewStyler(this, textView, "dialog_text_color");
		items.add(textviewStyler);
		
		return textView;
	}
	
	/** Create a button */
	public final DialogButton createButton(CharSequence text, int id)
	{
		// Registered as a ButtonItem so that applyTheme styles it. Click and touch go to this
		// dialog, so the standard ids dismiss through onClick.
		DialogButton button = new DialogButton(context);
		button.setId(id);		
		button.setText(text);
		button.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonTextSize);
		button.setOnClickListener(this);
		button.setOnTouchListener(this);
		
		ButtonItem buttonItem = new ButtonItem(this, button);
		items.add(buttonItem);
		
		return button;
	}
	/** Create a button with padding */
	public final DialogButton createPaddedButton(CharSequence text, int id, int[] padding)
	{
		DialogButton button = new DialogButton(context);
		button.setId(id);		
		button.setText(text);
		button.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonTextSize);
		button.setOnClickListener(this);
		button.setOnTouchListener(this);
		
		ButtonItem buttonItem = new ButtonItem(this, button, padding);
		items.add(buttonItem);
		
		return button;
	}
	
	/** Create a radio button */
	public final RadioButton createRadioButton(CharSequence text, int id)
	{
		RadioButton radioButton = new RadioButton(context); 
		radioButton.setId(id);		
		radioButton.setText(text);
		radioButton.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		radioButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemTextSize);
		// A transparent button drawable hides the default radio circle; RadioButtonStyler supplies
		// the selector images instead.
		radioButton.setButtonDrawable(android.R.color.transparent);
		radioButton.setOnClickListener(this);
		radioButton.setOnTouchListener(this);
		
		RadioButtonStyler radiobuttonStyler = new RadioButtonStyler(this, radioButton, "dialog_text_color", "dialog_radio_btn_selector.xml", "dialog_radio_btn_bg_selector.xml");
		items.add(radiobuttonStyler);
		
		return radioButton;
	}

	/**
	 * Create a check box.
	 */
	public final CheckBox createCheckBox(CharSequence text, int id)
	{
		CheckBox checkBox = new CheckBox(context);
		checkBox.setId(id);
		checkBox.setText(text);
		checkBox.init();
		checkBox.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		checkBox.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemTextSize);
		checkBox.setOnClickListener(this);
		checkBox.setOnTouchListener(this);
		
		CheckBoxItem checkBoxItem = new CheckBoxItem(this, checkBox, "dialog_text_color", "dialog_checkbox_selector.xml");
		items.add(checkBoxItem);
		
		return checkBox;
	}
	
	@Override
    public void onStart()
    {
        super.onStart();
        
        // Registered here and removed in onStop, so notify receives screen changes only while the
        // dialog is started.
        EventDispatcher.getInstance().registerObserver(this, EventDispatcher.EVENT_SCREEN_CHANGED);   
        // dialog show event
		if(dismissListener!=null)
		dismissListener.onDialogEvent(this, 9507092);
		
		// Fixes the window to panelWidth with wrap-content height for this showing.
		WindowManager.LayoutParams wl = getWindow().getAttributes();
		wl.width=panelWidth;
		wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
		// Paired with unregister in onStop.
		DialogManager.register(this);
		// Runs on each start, so theme changes made while the dialog was hidden are applied before
		// it is seen.
		applyTheme();
    }
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev){
		// The handler sees every touch before normal dispatch. Its result is not used, and the
		// event always continues to super.
		if(motionEventHandler!=null)
		this.motionEventHandler.onMotionEvent(ev);
		return super.dispatchTouchEvent(ev);
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event){
		if(keyEventHandler!=null)
		this.keyEventHandler.onKeyEvent(this,event);
	    // Pressing back only arms the flag; the report comes on release.
	    if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
	    	keyDownPending = true;
	    }
	    // If back was pressed before this dialog took focus and released while it is showing, the
	    // flag is still false and nothing is reported.
	    if (keyDownPending && event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
	    	keyDownPending = false;
	    	if(dismissListener!=null)dismissListener.onDialogEvent(this, 9508093);
	    }
		return super.dispatchKeyEvent(event);
		
	}
    
	@Override
    public void onStop()
    {
    	// Reverses onStart: stops screen-change notifications, reports the stop and removes the
    	// dialog from DialogManager.
    	EventDispatcher.getInstance().unregisterObserver(this, EventDispatcher.EVENT_SCREEN_CHANGED);
    	
    	if(dismissListener!=null)
    	dismissListener.onDialogEvent(this, 9507094);
    	
    	DialogManager.unregister(this);
    }	
	
	@Override
    public void hide(){
    	// The event is reported before the window is actually hidden.
    	if(dismissListener!=null)
    	dismissListener.onDialogEvent(CustomDialog.this, 9507093);
		super.hide();
    }
	/** Dismisses the dialog for the standard buttons unless the click is intercepted */
	@Override
	public void onClick(View view)
	{
		// An interceptor returning true consumes the click, so even the standard ids leave the
		// dialog open.
		if (clickInterceptor != null) {
			if (clickInterceptor.handleClick(this, view.getId())) {
				return;
			}
		}
		// Only these four ids dismiss; any other id is left to the interceptor.
		if(view.getId() == yesButtonId || view.getId() == noButtonId || view.getId() == cancelButtonId || view.getId() == closeButtonId){
			dismiss();
		}
	}
	
	@Override
	public boolean onTouch(View view, MotionEvent event)
	{
		// Returning false lets the view's own touch handling proceed.
		if(touchHandler !=null){
			view.getId();
		}
		return false;
	}
	
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Returning false lets the default IME action run.
		if(editorActionHandler !=null){
			v.getId();
		}
		return false;
	}
	
	public final void applyTheme()
	{		
		// A transparent window background lets rootView's own themed background and shadow padding
		// show.
		getWindow().setBackgroundDrawableResource(com.MelvaLor.bp.R.drawable.transparent);
		
		int size = items.size();
		
		// Items are refreshed in insertion order, starting with rootView.
		for(int i = 0; i < size; i++){
			Refreshable refreshItem = (Refreshable)(items.get(i)) ;			
			refreshItem.apply();
		}	
		
		// Runs after the loop, so the highlight background and text colour are the last values set
		// on that button.
		if(highlightButtonId != -1){
			View view = findViewById(highlightButtonId);
			
			// Only a DialogButton is restyled; a missing view or any other type is skipped.
			if(view != null && view instanceof DialogButton){
				DialogButton button = (DialogButton)view;
				
				button.setBackgroundDrawable(ThemeManager.getInstance().getResourceProvider().getDrawable("dialog_highlight_button_bg_selector.xml"));
				button.setTextColor(ResourceProvider.getColor("dialog_highlight_button_text_default_color"));				
			}
		}
	}
	
	/**
	 * Takes effect at the next applyTheme, which runs on every onStart.
	 */
	public final void setHighlightButton(int id){
		highlightButtonId = id;
	}
	
	public final void clearHighlightButton(){
		highlightButtonId = -1;
	}
	
	/**
	 * Asks WindowHelper to hide the soft keyboard for rootView.
	 */
	public final void refreshLayout(){
		if(rootView != null)
			WindowHelper.hideSoftInput(context, rootView);
	}
	public final void scheduleRefresh(){
		// Runs refreshRunnable 80 ms later on the main thread; each call queues another run.
		handler.postDelayed(refreshRunnable,80);
	}
	public final void setPayload(Object payload){
	    this.payload = payload;
    }
	 
	public final Object getPayload(){
	    return payload;
    }
	@Override
	public void onAttachedToWindow()
	{
		attached=true;
		super.onAttachedToWindow();
	
	}
	@Override
	public void onDetachedFromWindow(){
		attached=false;
		super.onDetachedFromWindow();
	}

	@Override
	public void notify(AppEvent e) {
		// Acts only on screen-change events and only while attached. It writes panelWidth back
		// through setAttributes so the window keeps its width after the change.
		if(e.type == EventDispatcher.EVENT_SCREEN_CHANGED && attached){
			WindowManager.LayoutParams wl = getWindow().getAttributes();
			wl.width=panelWidth;
			wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
			getWindow().setAttributes(wl);
			// An Integer payload is passed to notifyHandler as the new screen mode; other payloads
			// are ignored.
			if(e.data instanceof Integer){
				int mode = (Integer)e.data;
				if(this.notifyHandler!=null){
					 notifyHandler.onScreenChanged(mode);
				}
			}
		}
	}

	public final void setNotifyHandler(DialogTouchListener notifyHandler) {
		this.notifyHandler = notifyHandler;
	}
	
	/** Get the current view row */
	public final View getCurrentView(){
		return lastView;
	}
	
	/**
	 * Forwards to setIcon on the most recent title item; does nothing if no title item was added.
	 */
	public final void setLastItemText(String text){
		if(lastItem != null){
			lastItem.setIcon(text);
		}
	}

	/**
	 * Forwards to setTitle on the most recent title item; does nothing without one.
	 */
	public final void setLastItemSubtitle(String text){
		if(lastItem != null){
			lastItem.setTitle(text);
		}
	}
	
	/**
	 * titleParams is shared, so this changes the bottom margin of every title item built with it,
	 * including ones already added, once they are laid out again.
	 */
	public final void setTitleBottomMargin(int margin){
		if(titleParams != null){
			titleParams.setMargins(0, 0, 0, margin);
		}
	}	
	
	/**
	 * Forwards to setCloseIcon on the most recent title item.
	 */
	public final void setLastItemTip(String tip){
		if(lastItem != null){
			lastItem.setCloseIcon(tip);
		}
	}	
	
	public final CustomDialog addThreeButtonsOrdered(String yesTittle, String firstButton, String secondButton)
	{
		int[] buttonIds = null;
		String[] names = null;

		// Both branches map yesTittle to yesButtonId, firstButton to cancelButtonId and
		// secondButton to noButtonId; only the left-to-right order flips with legacyButtonOrder.
		if (legacyButtonOrder == true) {
			buttonIds = new int[]{yesButtonId, cancelButtonId, noButtonId};
			names = new String[]{yesTittle, firstButton, secondButton};
		} else {
			buttonIds = new int[]{noButtonId, cancelButtonId, yesButtonId};
			names = new String[]{secondButton, firstButton, yesTittle};
		}		
		return addButtonsWithParams(buttonIds, names);
	}	
	
	/**
	 * Calls DialogWindow's dismiss directly, skipping the catch in this class's dismiss.
	 */
	public final void dismissDirectly(){
		super.dismiss();
	}
	
	/**
	 * Calls DialogWindow's show directly, skipping the catch in this class's show.
	 */
	public final void showDirectly(){
		super.show();
	}
	
	@Override
	public final void dismiss2(){ // used for dispatch dismiss event
		// Handled like a click on noButtonId: an interceptor returning true keeps the dialog open;
		// otherwise it is dismissed.
		boolean intercepted = false;
		if(clickInterceptor!=null){
			if(!clickInterceptor.handleClick(this, noButtonId)){
			}else{
				intercepted = true;
			}
		}
		if(!intercepted){
			this.dismiss();
		}
	}
	
	/**
	 *  某些地方自定义dismiss
	 */
	@Override
	public void dismiss(){
		// Any Throwable from the base dismiss is discarded, so callers get no signal when
		// dismissal fails.
		try {
			super.dismiss();
		} catch (Throwable e) {
			// Exception if host is not attached to a window
		}
	}

	/**
	 * 某些地方自定义show
	 */
	@Override
	public void show(){
		// Any Throwable from the base show is discarded the same way.
		try {
			super.show();
		} catch (Throwable e) {
			// Exception if host is not attached to a window
		}
	}
	
	/**
	 * Adds a full-width tip below the current content as an icon-less title view padded by
	 * dialog_margin. It goes straight into rootView, not into items.
	 */
	public final void addTip(CharSequence tipText) {
		final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		final int padding = (int) context.getResources().getDimension(com.MelvaLor.bp.R.dimen.dialog_margin);
		final DialogTitleView v = new DialogTitleView(context, TitleStyle.NoIcon, tipText);
		v.setTitlePadding(padding, padding);
		rootView.addView(v, params);
		// The vertical padding is set after the view is added and replaces any padding the view
		// had, with zero on the sides.
		v.setPadding(0, bottomTipPadding, 0, bottomTipPadding);
		lastView = v;
	}	
}
