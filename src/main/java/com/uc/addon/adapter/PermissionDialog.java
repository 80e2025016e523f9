/*
 * Shows one PermissionRequest as a dialog with the add-on's icon and name, a text for the
 * requested permission and a checkbox, and reports the choice to a PermissionRequestListener. The
 * constructor builds the whole view tree and fills it from the request at once, so later changes
 * to the request are not shown. Yes records "always_allow" only when the box is checked,
 * dismisses, then fires the request's callbacks; no records "always_prohibit" only when checked
 * and dismisses. onDismiss, and a failure inside show or dismiss, each call onRequestRemoved on
 * the callback and onDismissed on the dismiss listener, so both setters must run before show for
 * either to be told.
 */
package com.uc.addon.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.MelvaLor.bp.R;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.Utilities;
import com.uc.widget.Button;
import com.uc.widget.CheckBox;
import com.uc.widget.dialog.BaseDialog;
import com.uc.widget.dialog.CustomDialog;

/**
 * Permission Dialog
 *
 *
 */
public final class PermissionDialog extends BaseDialog implements DialogInterface.OnDismissListener, View.OnClickListener {
	/**
	 * View id handed to the wrapper when the checkbox is created; onClick finds the checkbox again
	 * through this id to read its state.
	 */
	private static final int CHECKBOX = 1001;

	/**
	 * The request this dialog shows; it is passed unchanged to every listener call.
	 */
	private PermissionRequest request;
	/**
	 * Receives results, removal and notification; null until setCallback, and every use checks for
	 * null so a dialog without it still opens and closes.
	 */
	private PermissionRequestListener callback;
	/**
	 * Told after the dialog is gone or failed to show; null-checked the same way as callback.
	 */
	private DismissedListener dismissListener;

	private ImageView iconView;
	private TextView titleView;
	private TextView addonNameTitleView;
	/**
	 * Filled with request.name once the layout is complete.
	 */
	private TextView addonNameView;
	private TextView permissionTitleView;
	/**
	 * Filled at the end of the constructor from the PermissionTable lookup, with a fallback text.
	 */
	private TextView permissionDetailView;

	/**
	 * Builds the layout top down: a weighted vertical content column holding the title bar and a
	 * weighted scroll view, then a divider row, then the negative and positive buttons. Only after
	 * all views exist are the permission text, icon and add-on name filled in from the request.
	 */
	public PermissionDialog(Context context, PermissionRequest request_) {
		super(context);
		this.context = context;

		request = request_;
		ResourceProvider uiRes = ThemeManager.getInstance().getResourceProvider();

		//permission dialog content layout
		LinearLayout.LayoutParams contentLVP = new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.FILL_PARENT, 0);
		// Height 0 with weight 1 lets the content column take whatever height its row leaves; the
		// same params are reused for the wrapper row that holds it.
		contentLVP.weight = 1;
		LinearLayout permissionDialogContentLayout = new LinearLayout(context);
		permissionDialogContentLayout.setOrientation(LinearLayout.VERTICAL);
		permissionDialogContentLayout.setLayoutParams(contentLVP);

		//titlebar
		ResourceProvider res = ThemeManager.getInstance().getResourceProvider();

		LinearLayout dialogTitleLayout = new LinearLayout(context);
		// The title bar height is a fixed dimension resource, and the icon and title text sit side
		// by side inside it.
		LinearLayout.LayoutParams titleLVP = new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.FILL_PARENT,
			(int) ResourceProvider.getDimension(R.dimen.addon_permission_dialog_titlebar_height));
		dialogTitleLayout.setLayoutParams(titleLVP);
		dialogTitleLayout.setOrientation(LinearLayout.HORIZONTAL);
		Drawable dialogTitleBKDrawable = res.getDrawable("dialog_title_background.9.png");
		dialogTitleLayout.setBackgroundDrawable(dialogTitleBKDrawable);
		permissionDialogContentLayout.addView(dialogTitleLayout);

		//icon
		RelativeLayout iconContainer = new RelativeLayout(context);
		ImageView iconBkView = new ImageView(context);
		int maskSize = (int) ResourceProvider.getDimension(R.dimen.addon_permission_dialog_titleicon_mask_size);
		// The background image and the icon are both centered in one RelativeLayout and added mask
		// first, so the icon of iconSize is drawn on top of the mask of maskSize.
		RelativeLayout.LayoutParams bkLVP = new RelativeLayout.LayoutParams(maskSize, maskSize);
		bkLVP.addRule(RelativeLayout.CENTER_IN_PARENT);
		Drawable bkDrawable = res.getDrawable("addon_mgr_listitem_icon_bg.png");
		iconBkView.setBackgroundDrawable(bkDrawable);
		iconBkView.setLayoutParams(bkLVP);
		iconContainer.addView(iconBkView);

		iconView = new ImageView(context);
		int iconSize = (int) ResourceProvider.getDimension(R.dimen.addon_permission_dialog_titleicon_size);
		RelativeLayout.LayoutParams iconLVP = new RelativeLayout.LayoutParams(iconSize, iconSize);
		iconLVP.addRule(RelativeLayout.CENTER_IN_PARENT);
		iconView.setLayoutParams(iconLVP);
		iconContainer.addView(iconView);

		LinearLayout.LayoutParams iconLLP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		iconLLP.setMargins((int) ResourceProvider.getDimension(R.dimen.addon_permission_dialog_titleicon_margin_left),
				(int) ResourceProvider.getDimension(R.dimen.addon_permission_dialog_titleicon_margin_top),
				(int) ResourceProvider.getDimension(R.dimen.addon_permission_dialog_titleicon_margin_right),
				(int) ResourceProvider.getDimension(R.dimen.addon_permission_dialog_titleicon_margin_bottom));
		dialogTitleLayout.addView(iconContainer, iconLLP);

		//title name
		titleView = new TextView(context);
		titleView.setTextColor(ResourceProvider.getColor("addon_permission_dialog_titlename_color"));
		// Dimensions from getDimension are applied with COMPLEX_UNIT_PX, so the value is used as
		// pixels and not scaled a second time; the other text views follow the same rule.
		titleView.setTextSize(
			TypedValue.COMPLEX_UNIT_PX,
			ResourceProvider.getDimension(R.dimen.addon_permission_dialog_titlename_text_size));
		titleView.setGravity(Gravity.CENTER_VERTICAL);
		ThemeManager.getInstance().getResourceProvider();
		titleView.setText(ResourceProvider.getString(1286));
		LinearLayout.LayoutParams titleTVP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.FILL_PARENT);
		titleTVP.gravity = Gravity.CENTER;
		dialogTitleLayout.addView(titleView, titleTVP);

		//scroll bar
		ScrollView scrollBar = new ScrollView(context);
		LinearLayout.LayoutParams scrollBarLVP = new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.FILL_PARENT, 0);
		// As with the content column, height 0 and weight 1 make the scroll view fill the space
		// below the title bar, so long permission text scrolls while the title bar stays put.
		scrollBarLVP.weight = 1;
		scrollBar.setLayoutParams(scrollBarLVP);

		//scrollbar
		Utilities.setVerticalScrollbarThumb(scrollBar,
			uiRes.getDrawable("scrollbar_thumb.9.png"));

		//edge
		Utilities.setScrollViewEdgeGlow(scrollBar,
			uiRes.getDrawable("overscroll_edge.png"),
			uiRes.getDrawable("overscroll_glow.png"));

		permissionDialogContentLayout.addView(scrollBar);

		//base layout
		LinearLayout baseLayout = new LinearLayout(context);
		baseLayout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams baseLayoutLVP = new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.FILL_PARENT,
			LinearLayout.LayoutParams.WRAP_CONTENT);
		// A ScrollView takes a single child, so this vertical column holds the name section, the
		// permission section and the checkbox, added in that order.
		scrollBar.addView(baseLayout, baseLayoutLVP);

		ThemeManager.getInstance().getResourceProvider();

		//addon name
		LinearLayout addonNameBase = new LinearLayout(context);
		addonNameBase.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams addonNameLLP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		addonNameLLP.setMargins((int) ResourceProvider.getDimension(R.dimen.addon_permission_dialog_addon_name_margin_left),
				(int) ResourceProvider.getDimension(R.dimen.addon_permission_dialog_addon_name_margin_top),
				(int) ResourceProvider.getDimension(R.dimen.addon_permission_dialog_addon_name_margin_right),
				(int) ResourceProvider.getDimension(R.dimen.addon_permission_dialog_addon_name_margin_bottom));
		addonNameBase.setLayoutParams(addonNameLLP);
		baseLayout.addView(addonNameBase);

		LinearLayout.LayoutParams addonNameTitleLLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		addonNameTitleView = new TextView(context);
		ThemeManager.getInstance().getResourceProvider();
		addonNameTitleView.setText(ResourceProvider.getString(1287));
		addonNameTitleView.setTextColor(ResourceProvider.getColor("addon_permission_dialog_addon_name_title_color"));
		addonNameTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceProvider.getDimension(R.dimen.addon_permission_dialog_addonname_title_text_size));
		addonNameBase.addView(addonNameTitleView, addonNameTitleLLP);

		LinearLayout.LayoutParams addonNameLLP2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		addonNameView = new TextView(context); 
		addonNameView.setTextColor(ResourceProvider.getColor("addon_permission_dialog_addon_name_color"));
		addonNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceProvider.getDimension(R.dimen.addon_permission_dialog_addonname_text_size));
		// Adds nothing and multiplies the line height by 1.3, so a 20 px line becomes 26 px; the
		// permission detail uses the same spacing.
		addonNameView.setLineSpacing(0.0f, 1.3f);
		addonNameBase.addView(addonNameView, addonNameLLP2);

		//permission
		ThemeManager.getInstance().getResourceProvider();
		
		LinearLayout permissionBase = new LinearLayout(context);
		permissionBase.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams permissionLLP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		permissionLLP.setMargins((int) ResourceProvider.getDimension(R.dimen.addon_permission_dialog_permission_margin_left),
				(int) ResourceProvider.getDimension(R.dimen.addon_permission_dialog_permission_margin_top),
				(int) ResourceProvider.getDimension(R.dimen.addon_permission_dialog_permission_margin_right),
				(int) ResourceProvider.getDimension(R.dimen.addon_permission_dialog_permission_margin_bottom));
		permissionBase.setLayoutParams(permissionLLP);
		baseLayout.addView(permissionBase);

		LinearLayout.LayoutParams permissionTitleLLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		permissionTitleView = new TextView(context);
		ThemeManager.getInstance().getResourceProvider();
		permissionTitleView.setText(ResourceProvider.getString(1288));
		permissionTitleView.setTextColor(ResourceProvider.getColor("addon_permission_dialog_permission_title_color"));
		permissionTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceProvider.getDimension(R.dimen.addon_permission_dialog_permission_title_text_size));
		permissionBase.addView(permissionTitleView, permissionTitleLLP);

		//permission detail
		LinearLayout.LayoutParams permissionDetailLLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		permissionDetailView = new TextView(context); 
		permissionDetailView.setTextColor(ResourceProvider.getColor("addon_permission_dialog_permission_detail_color"));
		permissionDetailView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceProvider.getDimension(R.dimen.addon_permission_dialog_permission_detail_text_size));
		permissionDetailView.setLineSpacing(0.0f, 1.3f);
		permissionBase.addView(permissionDetailView, permissionDetailLLP);

		//checkbox
		ThemeManager.getInstance().getResourceProvider();
		ThemeManager.getInstance().getResourceProvider();

		int checkboxMarginTop = (int)ResourceProvider.getDimension(R.dimen.addon_permission_dialog_checkbox_margin_top);
		int checkboxMarginLeft = (int)ResourceProvider.getDimension(R.dimen.addon_permission_dialog_checkbox_margin_left);
		int checkboxMarginRight = (int)ResourceProvider.getDimension(R.dimen.addon_permission_dialog_checkbox_margin_right);
		int checkboxMarginBottom = (int)ResourceProvider.getDimension(R.dimen.addon_permission_dialog_checkbox_margin_bottom);

		String prompt = ResourceProvider.getString(1289);
		// The wrapper creates the checkbox with the CHECKBOX id, which is the only link onClick
		// has to its checked state.
		CheckBox checkbox = getWrapper().createCheckBox(prompt, CHECKBOX);
		LinearLayout.LayoutParams checkBoxLVP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
			ViewGroup.LayoutParams.WRAP_CONTENT);
		checkBoxLVP.setMargins(checkboxMarginLeft, checkboxMarginTop, checkboxMarginRight, checkboxMarginBottom);
		checkbox.setLayoutParams(checkBoxLVP);
		checkbox.setTextSize(
			TypedValue.COMPLEX_UNIT_PX,
			ResourceProvider.getDimension(R.dimen.addon_permission_dialog_checkbox_text_size));
		baseLayout.addView(checkbox);

		// A centered row is added before each addView, so the content column and later the divider
		// each go into a row of their own.
		getWrapper().addRowWithParams(Gravity.CENTER, contentLVP);
		getWrapper().addView(permissionDialogContentLayout);

		//divider
		ImageView divider = new ImageView(context);
		LinearLayout.LayoutParams divideranLVP = new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.FILL_PARENT,
			LinearLayout.LayoutParams.WRAP_CONTENT);
		int smarginh = (int) ResourceProvider.getDimension(R.dimen.addon_permission_dialog_divider_marginHorizontal);
		int smarginb = (int) ResourceProvider.getDimension(R.dimen.addon_permission_dialog_divider_marginBottom);
		// The divider is inset by the same horizontal margin on both sides and spaced only below.
		divideranLVP.setMargins(smarginh, 0, smarginh, smarginb);
		divider.setBackgroundDrawable(uiRes.getDrawable("newfunc_liner.9.png"));

		getWrapper().addRowWithParams(Gravity.CENTER, divideranLVP);
		getWrapper().addView(divider);

		//buttons
		setTitleButton();
		getWrapper().addNegativeButton(ResourceProvider.getString(1290));
		// Both buttons are fetched by the CustomDialog ids and given this object as click
		// listener, so every press goes through onClick.
		Button okButton = (Button) getWrapper().findViewById(CustomDialog.yesButtonId);
		okButton.setOnClickListener(this);
		ThemeManager.getInstance().getResourceProvider();
		okButton.setText(ResourceProvider.getString(1291));
		Button cancelButton = (Button) getWrapper().findViewById(CustomDialog.noButtonId);
		cancelButton.setOnClickListener(this);
		ThemeManager.getInstance().getResourceProvider();
		cancelButton.setText(ResourceProvider.getString(1290));
		// Marks the yes button as the highlighted choice.
		getWrapper().setHighlightButton(CustomDialog.yesButtonId);

		ResourceProvider ui = ThemeManager.getInstance().getResourceProvider();
		// PermissionTable maps permissionKey to a string id. A key with no entry gives a null code
		// and uses id 1309, and a known id whose string is null also falls back to 1309.
		Integer i = PermissionTable.getCode(request.permissionKey);
		String permission = ResourceProvider.getString(null == i ? 1309 : i.intValue());

		permissionDetailView.setText(null == permission ? ResourceProvider.getString(1309) : permission);

		// The request's bitmap is wrapped in a new drawable and passed through applyDrawable
		// before it is set on the icon view.
		BitmapDrawable drawable = new BitmapDrawable(request.icon);
		ui.applyDrawable(drawable);
		iconView.setImageDrawable(drawable);
		addonNameView.setText(request.name);

		// Registered last, after every view exists, so onDismiss runs the removal cleanup whenever
		// the wrapper closes.
		getWrapper().setOnDismissListener(this);
	}

	/**
	 * Must be set before show for clicks and dismissals to be reported; a later call replaces any
	 * earlier listener.
	 */
	public final void setCallback(PermissionRequestListener geolocationPermissionRequestCallback) {
		callback = geolocationPermissionRequestCallback;
	}

	/**
	 * Replaces any earlier listener; it is only called after the dialog ends or fails to show.
	 */
	public final void setDismissListener(DismissedListener listener) {
		dismissListener = listener;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void onClick(View button) {
		int id = button.getId();

		// On the positive path, "always_allow" is recorded only if checked, then dismiss runs, and
		// only then are the request's callbacks fired through notifyCallbacks.
		if (id == CustomDialog.yesButtonId) {
			// The cast relies on the view with the CHECKBOX id being the CheckBox created in the
			// constructor.
			boolean isChecked = ((CheckBox) getWrapper().findViewById(CHECKBOX)).isChecked();
			if (isChecked && callback != null) {
				callback.onRequestResult(request, "always_allow");
			}
			dismiss();		
			if (callback != null) {
				callback.notifyCallbacks(request);
			}
		} else if (id == CustomDialog.noButtonId) {
			// On the negative path, "always_prohibit" is recorded only if checked and the dialog
			// dismisses without notifyCallbacks, so the request's callbacks are not executed here;
			// with the box unchecked neither branch calls onRequestResult.
			boolean isChecked = ((CheckBox) getWrapper().findViewById(CHECKBOX)).isChecked();
			if (isChecked && callback != null) {
				callback.onRequestResult(request, "always_prohibit");
			}		
			dismiss();
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void show() {
		// If restart throws, the request is removed and the dismiss listener is told, the same
		// cleanup onDismiss does, so a dialog that never appeared leaves no pending request
		// behind.
		try {
			super.restart();
		} catch (Exception e) {
			if (null != callback) {
				callback.onRequestRemoved(request);
			}
			if (null != dismissListener) {
				dismissListener.onDismissed();
			}
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void dismiss() {
		// An exception from unregisterAndRelease is not rethrown; it triggers the same removal and
		// dismiss notification as onDismiss instead.
		try {
			super.unregisterAndRelease();
		} catch (Exception e) {
			if (null != callback) {
				callback.onRequestRemoved(request);
			}
			if (null != dismissListener) {
				dismissListener.onDismissed();
			}
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void onDismiss(DialogInterface dialog) {
		// Removal goes first, so by the time the dismiss listener checks for pending requests this
		// request no longer counts.
		if (null != callback) {
			callback.onRequestRemoved(request);
		}
		if (null != dismissListener) {
			dismissListener.onDismissed();
		}
	}

}
