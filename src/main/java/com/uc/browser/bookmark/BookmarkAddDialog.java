/*
 * Builds the add-bookmark form as a scroll view around an inflated layout with title and URL
 * fields, three choice rows and a folder row. The constructor looks up and sizes every view, calls
 * apply() for theme colours, drawables and padding, then fills in the texts and attaches click
 * listeners. apply() delegates to applyIconTints, which reads the image and colour-key fields, and
 * to applyFolderStyle, which picks backgrounds by mode. Taps on the folder label go to the
 * ClickInterceptor set through setCallback, but only while mode is 11; the getters expose the
 * entered text and the mode.
 */
package com.uc.browser.bookmark;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.MelvaLor.bp.R;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.SelectorDrawable;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.resources.CompositeDrawable;
import com.uc.util.Utilities;
import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.CustomItem;

public final class BookmarkAddDialog implements View.OnClickListener, CustomItem{

	/**
	 * Resource names read by applyIconTints. They are non-final package fields, so code that
	 * reassigns them must call applyIconTints or apply() to see the change.
	 */
	String bkIconImage = "bookmark_adddlg_bk_icon_enable.png";
	String homepageIconImage = "bookmark_adddlg_homepage_icon_disable.png";
	String launcherIconImage = "bookmark_adddlg_launcher_icon_disable.png";
	String folderTitleColorKey = "bookmark_newdlg_folderregion_text_enable_color";
	String folderDetailColorKey = "bookmark_newdlg_folderregion_text_enable_color";
	String chooseDetailColorKey = "bookmark_newdlg_chosedetail_text_enable_color";
	String chooseDetailDisabledColorKey = "bookmark_newdlg_chosedetail_text_disable_color";
	String chooseDetailDisabledTextColorKey = "bookmark_newdlg_chosedetail_text_disable_color";
	
	/**
	 * Assigned to the folder label, so it is the id onClick passes to the callback; getViewId lets
	 * the caller recognise it.
	 */
	private int viewId;
	/**
	 * While mode is 11, the folder region gets its active look and folder taps reach the callback;
	 * any other value turns off both.
	 */
	int mode = 11;
	/**
	 * Stays null until setCallback is called, and folder taps are ignored until then.
	 */
	private ClickInterceptor callback;
	private ScrollView rootScroll;
	private LinearLayout contentLayout,  folderRegion,  launcherRegion,  homepageRegion,  bookmarkRegion;
	
	private TextView titleLabel, folderTitleLabel,  launcherLabel, homepageLabel,  bookmarkLabel, detailTitleLabel, urlLabel, folderDetailLabel;
	private ImageView launcherIcon,  homepageIcon,  bookmarkIcon;
	private EditText titleEdit, urlEdit;
	
	public BookmarkAddDialog(Context context, String title, String url, String dir) {
		viewId = Utilities.nextId();
		rootScroll = new ScrollView(context);
		rootScroll.setVerticalFadingEdgeEnabled(false);
		rootScroll.setHorizontalFadingEdgeEnabled(false);
		// fillViewport stretches the form to the scroll view's height when the form is shorter.
		rootScroll.setFillViewport(true);
		
		LayoutInflater inflater = 
			LayoutInflater.from(context);
		// Inflated with no parent, so the layout params are given explicitly when it is added to
		// the scroll view.
		contentLayout = (LinearLayout)inflater.inflate(R.layout.dialog_addnewbookmark, null, false);
		rootScroll.addView(contentLayout, 
				new FrameLayout.LayoutParams(
						FrameLayout.LayoutParams.FILL_PARENT,
						FrameLayout.LayoutParams.FILL_PARENT));
		
		ThemeManager.getInstance().getResourceProvider();
		
		titleLabel = (TextView)contentLayout.findViewById(R.id.tv_webtitle_title);
		// Text sizes are passed in pixel units.
		titleLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceProvider.getDimension(R.dimen.dialog_item_text_size));
		titleEdit = (EditText)contentLayout.findViewById(R.id.et_webtitle_detail);
		titleEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceProvider.getDimension(R.dimen.dialog_item_text_size));
		
		urlLabel = (TextView)contentLayout.findViewById(R.id.tv_weburl_title);
		urlLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceProvider.getDimension(R.dimen.dialog_item_text_size));
		urlEdit = (EditText)contentLayout.findViewById(R.id.et_weburl_detail);
		urlEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceProvider.getDimension(R.dimen.dialog_item_text_size));
		
		detailTitleLabel = (TextView)contentLayout.findViewById(R.id.tv_detail_title);
		detailTitleLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, 
				ResourceProvider.getDimension(R.dimen.bookmark_newdlg_detail_title_text_size));
		
		bookmarkRegion = (LinearLayout)contentLayout.findViewById(R.id.ll_bookmark_region);
		bookmarkIcon = (ImageView)contentLayout.findViewById(R.id.iv_cd_bookmark_icon);
		bookmarkIcon.setScaleType(ImageView.ScaleType.CENTER);
		bookmarkLabel = (TextView)contentLayout.findViewById(R.id.tv_cd_bookmark);
		bookmarkLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				ResourceProvider.getDimension(R.dimen.bookmark_newdlg_chosedetail_text_size));
		
		homepageRegion = (LinearLayout)contentLayout.findViewById(R.id.ll_homepage_region);
		homepageIcon = (ImageView)contentLayout.findViewById(R.id.iv_cd_homepage_icon);
		homepageIcon.setScaleType(ImageView.ScaleType.CENTER);
		homepageLabel = (TextView)contentLayout.findViewById(R.id.tv_cd_homepage);
		homepageLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				ResourceProvider.getDimension(R.dimen.bookmark_newdlg_chosedetail_text_size));
		
		launcherRegion = (LinearLayout)contentLayout.findViewById(R.id.ll_launcher_region);
		launcherIcon = (ImageView)contentLayout.findViewById(R.id.iv_cd_launcher_icon);
		launcherIcon.setScaleType(ImageView.ScaleType.CENTER);
		launcherLabel = (TextView)contentLayout.findViewById(R.id.tv_cd_launcher);
		launcherLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				ResourceProvider.getDimension(R.dimen.bookmark_newdlg_chosedetail_text_size));
		
		folderRegion = (LinearLayout)contentLayout.findViewById(R.id.ll_folder_region);
		folderTitleLabel = (TextView)contentLayout.findViewById(R.id.tv_folder_title);
		folderTitleLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, 
				ResourceProvider.getDimension(R.dimen.bookmark_newdlg_folderregion_text_size));
		folderDetailLabel = (TextView)contentLayout.findViewById(R.id.tv_folder_detail);
		folderDetailLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, 
				ResourceProvider.getDimension(R.dimen.bookmark_newdlg_folderregion_text_size));
		// Long folder paths are cut with an ellipsis at the end.
		folderDetailLabel.setEllipsize(TextUtils.TruncateAt.END);
		folderDetailLabel.setId(viewId);
		// Only the folder label uses this object as its click listener.
		folderDetailLabel.setOnClickListener(this);
		
		// apply() dereferences every view field, so it must run after all of them are looked up
		// above.
		apply();
		
		ThemeManager.getInstance().getResourceProvider();
		titleLabel.setText(ResourceProvider.getString(364));
		titleLabel.setFocusableInTouchMode(true);
		titleEdit.setText(title);
		// title must be non-null here because its length is read; url and dir go straight to
		// setText.
		titleEdit.setSelection(title.length());//将光标放在最后
		urlLabel.setText(ResourceProvider.getString(365));
		urlEdit.setText(url);
		
		detailTitleLabel.setText(ResourceProvider.getString(1809));
		bookmarkLabel.setText(ResourceProvider.getString(314));
		homepageLabel.setText(ResourceProvider.getString(1810));
		launcherLabel.setText(ResourceProvider.getString(1811));
		folderTitleLabel.setText(ResourceProvider.getString(1812));
		folderDetailLabel.setText(dir);
		// Each choice region gets its own listener built around this dialog.
		bookmarkRegion.setOnClickListener(new  AddDialogStyleListener(this));
		homepageRegion.setOnClickListener(new  AddDialogThemeListener(this));
		launcherRegion.setOnClickListener(new ModeSwitchListener(this));
	}
	public final void setCallback(ClickInterceptor callback) {
		this.callback = callback;
	}
	@Override
	public final void apply() {
		ResourceProvider resources = ThemeManager.getInstance().getResourceProvider();
		applyIconTints();
		applyFolderStyle();
		
		titleLabel.setTextColor(ResourceProvider.getColor("dialog_input_text_text_color"));
		titleLabel.setBackgroundDrawable(resources.getDrawable("dialog_input_text_normal.9.png"));
		urlLabel.setTextColor(ResourceProvider.getColor("dialog_input_text_text_color"));
		urlLabel.setBackgroundDrawable(resources.getDrawable("dialog_input_text_normal.9.png"));
		
		titleEdit.setTextColor(ResourceProvider.getColorStateList("editview_text_color_selector.xml"));
		titleEdit.setBackgroundDrawable(resources.getDrawable("dialog_input_edit_selector.xml"));
		urlEdit.setTextColor(ResourceProvider.getColorStateList("editview_text_color_selector.xml"));
		urlEdit.setBackgroundDrawable(resources.getDrawable("dialog_input_edit_selector.xml"));

		detailTitleLabel.setTextColor(ResourceProvider.getColor("bookmark_newdlg_detail_title_text_color"));
		
		int xpadding = (int)ResourceProvider.getDimension(R.dimen.dialog_edittext_xpadding);
		int xpadding2 = (int)ResourceProvider.getDimension(R.dimen.dialog_edittext_xpadding_right);
		// Labels use a separate right padding, while the edit fields use the same padding on both
		// sides.
		titleLabel.setPadding(xpadding, 0, xpadding2, 0);
		urlLabel.setPadding(xpadding, 0, xpadding2, 0);
		folderTitleLabel.setPadding(xpadding, 0, xpadding2, 0);
		titleEdit.setPadding(xpadding, 0, xpadding, 0);
		urlEdit.setPadding(xpadding, 0, xpadding, 0);
	}
	/**
	 * Mode 11 gives the folder region its active three-part background and gives the folder label
	 * a selector that changes colour when pressed. Any other mode uses the plain background and
	 * removes the label's background.
	 */
	final void applyFolderStyle() {
		ResourceProvider resources = ThemeManager.getInstance().getResourceProvider();
		CompositeDrawable ld;
		if(mode == 11){
			ld = new CompositeDrawable(new Drawable[]{ 
					resources.getDrawable("bookmark_adddlg_folder_active_bg_left.9.png"),
					resources.getDrawable("bookmark_adddlg_folder_active_bg_middle.9.png"),
					resources.getDrawable("bookmark_adddlg_folder_active_bg_right.9.png") });
			
			SelectorDrawable ab = new SelectorDrawable();
			ab.addStateDrawable(new int[]{ android.R.attr.state_pressed },  
					new ColorDrawable(ResourceProvider.getColor(
									"bookmark_newdlg_folderregion_detail_pressed_color")));
			ab.addStateDrawable(new int[]{ }, 
					new ColorDrawable(ResourceProvider.getColor(
									"bookmark_newdlg_folderregion_detail_normal_color")));
			
			folderDetailLabel.setBackgroundDrawable(ab);
		}else{
			ld = new CompositeDrawable(new Drawable[]{ 
					resources.getDrawable("bookmark_adddlg_folder_bg_left.9.png"),
					resources.getDrawable("bookmark_adddlg_folder_bg_middle.9.png"),
					resources.getDrawable("bookmark_adddlg_folder_bg_right.9.png") });
			folderDetailLabel.setBackgroundDrawable(null);
		}
		ld.setRatio(0.14f);
		folderRegion.setBackgroundDrawable(ld);
		
		int xpadding = (int)ResourceProvider.getDimension(R.dimen.dialog_edittext_xpadding);
		// Padding is set after the background for the same reason as in apply().
		folderDetailLabel.setPadding(xpadding, 0, xpadding, 0);
	}
	/**
	 * Reads the image and colour-key fields on each call, so the result follows their current
	 * values.
	 */
	final void applyIconTints() {
		ResourceProvider resources = ThemeManager.getInstance().getResourceProvider();
		bookmarkIcon.setBackgroundDrawable(resources.getDrawable(bkIconImage));
		homepageIcon.setBackgroundDrawable(resources.getDrawable(homepageIconImage));
		launcherIcon.setBackgroundDrawable(resources.getDrawable(launcherIconImage));
		bookmarkLabel.setTextColor(ResourceProvider.getColor(chooseDetailColorKey));
		homepageLabel.setTextColor(ResourceProvider.getColor(chooseDetailDisabledColorKey));
		launcherLabel.setTextColor(ResourceProvider.getColor(chooseDetailDisabledTextColorKey));
		folderTitleLabel.setTextColor(ResourceProvider.getColor(folderTitleColorKey));
		folderDetailLabel.setTextColor(ResourceProvider.getColor(folderDetailColorKey));
	}
	@Override
	public final View getView() {
		// Returns the scroll container rather than the inflated layout.
		return rootScroll;
	}
	@Override
	public final void onClick(View v) {
		// The callback gets a null dialog and the clicked view's id, which is viewId.
		if(callback != null && mode == 11)
			callback.handleClick(null, v.getId());
	}
	public final int getViewId() {
		return viewId;
	}
	public final String getTitleText() {
		// These read the live widget text, so they include the user's edits; null is returned only
		// if a field is unset.
		return  titleEdit != null ? titleEdit.getText().toString() : null;
	}
	public final String getUrlText() {
		return urlEdit != null ? urlEdit.getText().toString() : null;
	}
	public final String getFolderText() {
		return folderDetailLabel != null ?  folderDetailLabel.getText().toString() : null;
	}
	public final int getMode() {
		return mode;
	}

}
