/*
 * Builds a banner from an inflated layout holding a message, two buttons and an icon stub, which
 * callers then fill in. The constructor inflates the layout chosen by getLayoutId, passes it to
 * the base class with setView, and decides from the platform version which physical button is the
 * positive one. The icon and the info line are created lazily on first use. applyTheme, run
 * through refreshTheme, themes those two only once they exist. Subclasses change the layout and
 * extend theming and click wiring.
 */
package com.uc.widget.banner;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.MelvaLor.bp.R;
import com.MelvaLor.model.SettingModel;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.Utilities;

public class CommonBanner extends Banner {

	/**
	 * One id computed once when the class loads and shared by every instance; the button group and
	 * icon layout rules point at it.
	 */
	private static final int infoViewId = Utilities.nextId();

	private ViewGroup contentView = null;
	private TextView messageView = null;
	private Button positiveButton = null;
	protected Button negativeButton = null;
	private ViewStub iconStub = null;
	private ImageView iconView = null;
	private TextView infoView = null;

	public CommonBanner(Context context) {
		// Called from the constructor before any subclass field initializer runs, so an override
		// must return a value that needs no subclass state.
		int layoutId = getLayoutId();
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = (ViewGroup) inflater.inflate(layoutId, null);
		setView(contentView);
		messageView = (TextView) contentView.findViewById(R.id.msg);
		if (SettingModel.isInternationalVersion()) {
			messageView.setMaxLines(3);
		}
		Button leftButton = (Button) contentView.findViewById(R.id.leftButton);
		Button rightButton = (Button) contentView
				.findViewById(R.id.rightButton);
		// Below API level 11 the positive action sits on the left button, from 11 onward on the
		// right; the ids set below follow the role, not the position.
		if (Build.VERSION.SDK_INT < 11) {
			positiveButton = leftButton;
			negativeButton = rightButton;
		} else {
			positiveButton = rightButton;
			negativeButton = leftButton;
		}
		positiveButton.setId(BUTTON_ID);
		negativeButton.setId(BASE_ID);
		iconStub = (ViewStub) contentView.findViewById(R.id.iconStub);
	}

	// Subclasses override it to use a different layout.
	protected int getLayoutId() {
		return R.layout.banner_common_layout;
	}

	protected void applyTheme() {
		ResourceProvider theme = ThemeManager.getInstance().getResourceProvider();

		contentView.setBackgroundDrawable(theme
				.getDrawable("banner_background.9.png"));
		messageView.setTextColor(ResourceProvider
				.getColor("banner_text_field_color"));

		positiveButton.setBackgroundDrawable(theme
				.getDrawable("banner_positive_button_bg.xml"));
		positiveButton.setTextColor(ResourceProvider
				.getColor("banner_button_text_color"));

		negativeButton.setBackgroundDrawable(theme
				.getDrawable("banner_negative_button_bg.xml"));
		negativeButton.setTextColor(ResourceProvider
				.getColor("negative_banner_button_text_color"));

		// infoView and iconView exist only after setInfoText or setIcon has run, so each is
		// checked before theming.
		if (infoView != null) {
			infoView.setTextColor(ResourceProvider
					.getColor("banner_info_field_color"));
		}

		if (iconView != null) {
			Drawable temp = iconView.getBackground();
			if (temp != null) {
				theme.transformDrawable(temp);
			}
		}
	}

	public final void setMessage(CharSequence text) {
		messageView.setText(text);
	}
	
	public final void setMessageEllipsize(TextUtils.TruncateAt value){
		messageView.setEllipsize(value);
	}

	public final void setIcon(Drawable resId) {
		if (iconView == null) {
			// A ViewStub can be inflated only once, so the stub is dropped afterwards and later
			// calls only swap the icon background.
			iconView = (ImageView) iconStub.inflate();
			iconStub = null;
			
			// Once the icon is inflated, the message drops its left margin.
			if(messageView.getLayoutParams() instanceof RelativeLayout.LayoutParams){
				((RelativeLayout.LayoutParams) messageView.getLayoutParams()).leftMargin = 0;
			}
		}
		iconView.setBackgroundDrawable(resId);
	}

	public final void setPositiveText(String text) {
		positiveButton.setText(text);
	}

	public final void setNegativeText(String text) {
		negativeButton.setText(text);
	}

	public final void setInfoText(String text) {
		// The first call builds the info line and rearranges the layout; later calls only change
		// its text.
		if (infoView == null) {
			ResourceProvider theme = ThemeManager.getInstance().getResourceProvider();
			int infoFieldTextSize = (int) theme
					.getDimension(R.dimen.banenr_common_info_field_textsize);

			infoView = new TextView(this.getView().getContext());
			infoView.setId(infoViewId);
			infoView.setTextSize(TypedValue.COMPLEX_UNIT_PX, infoFieldTextSize);
			infoView.setSingleLine();
			infoView.setEllipsize(TextUtils.TruncateAt.END);
			infoView.setPadding(0, 0, 0, 0);

			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			// Placed under the message and left-aligned with it; the button group is then moved
			// below the info line so the two don't overlap.
			lp.addRule(RelativeLayout.ALIGN_LEFT, R.id.msg);
			lp.addRule(RelativeLayout.BELOW, R.id.msg);
			contentView.addView(infoView, lp);

			ViewGroup.LayoutParams buttonGroupLayoutParams = contentView
					.findViewById(R.id.buttonGroup).getLayoutParams();
			if (buttonGroupLayoutParams instanceof RelativeLayout.LayoutParams) {
				((RelativeLayout.LayoutParams) buttonGroupLayoutParams)
						.addRule(RelativeLayout.BELOW, infoViewId);
			}

			// With an info line present, the message is cut to a single line and its minimum
			// heights are cleared, which keeps the banner compact.
			messageView.setMaxLines(1);
			messageView.setSingleLine();
			messageView.setMinHeight(0);
			messageView.setMinimumHeight(0);

			// The icon is bottom-aligned with the info line only if setIcon ran before the first
			// setInfoText; an icon inflated later gets no such rule.
			if (iconView != null
					&& iconView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
				((RelativeLayout.LayoutParams) iconView.getLayoutParams())
						.addRule(RelativeLayout.ALIGN_BOTTOM, infoViewId);
			}
		}
		infoView.setText(text);
	}

	public void setButtonsClickListener(View.OnClickListener l) {
		// Both buttons share one listener, which can tell them apart by the ids set in the
		// constructor.
		positiveButton.setOnClickListener(l);
		negativeButton.setOnClickListener(l);
	}

	@Override
	public final void refreshTheme() {
		applyTheme();
	}
}
