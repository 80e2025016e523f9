/*
 * Builds a colour picker with a message, a six-column grid of fixed palette swatches, and confirm
 * and cancel buttons. The dialog holds the state its helper classes share. The adapter frames the
 * cell matching selectedColor. The item click listener sets selectedColor and colorChanged, then
 * refreshes the adapter. The confirm and cancel listeners dismiss the dialog and report (0,
 * selectedColor) to the callback after a change, or (-1, initialColor) otherwise. A dismiss
 * listener also reports (-1, initialColor) for one button id.
 */
package com.uc.browser.dialog;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Build;
import android.view.Gravity;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.MelvaLor.bp.R;
import com.uc.browser.webwindow.EventListener;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.Utilities;
import com.uc.widget.DialogButton;
import com.uc.widget.dialog.BaseDialog;

/**
 * Dialog for picking a color from a fixed palette.
 */
public final class ColorPickerDialog extends BaseDialog {

	/**
	 * Palette of packed colour ints in grid order; the adapter's count and items come straight
	 * from this array, six per row.
	 */
	static final int[] COLORS = new int[] { -1644826, -5000269, -8355712,
			-11711155, -15066598, -16777216, -2151, -3350120,
			-8466700, -477871, -877706, -5600835, -2703,
			-8338839, -16730130, -813056, -1283775, -7776351,
			-3840, -14504904, -16747095, -1351424, -1703918,
			-10479226, -4740608, -16155611, -16758394, -5750272,
			-6029312, -12320670, -7700480, -16755169, -16763545,
			-8442624, -8585216, -13565878 };
	/**
	 * Set only by a swatch click; confirm reports the selected colour only when this is true and
	 * the initial colour otherwise.
	 */
	boolean colorChanged = false;

	/**
	 * The colour passed in; reported back on cancel, on dismiss, or on a confirm with no change.
	 */
	int initialColor = 0;
	int selectedColor = 0;
	/**
	 * Stroke-only rounded rectangle the adapter sets as the background of the selected cell.
	 */
	ShapeDrawable selectedFrame = null;

	ColorAdapter adapter = null;

	/**
	 * May be null; each listener checks it before calling onEvent.
	 */
	EventListener callback = null;

	public ColorPickerDialog(Context context, EventListener callback, int defaultColor) {
		super(context);
		this.selectedColor = defaultColor;
		this.initialColor = defaultColor;
		this.callback = callback;
		ThemeManager.getInstance().getResourceProvider();
		float rounded = ResourceProvider.getDimension(R.dimen.color_picker_item_selected_frame_corner);
		float strokeSize = ResourceProvider
				.getDimension(R.dimen.color_picker_item_selected_frame_stroke_size);

		// RoundRectShape takes eight radii, an x and y pair for each of the four corners, and all
		// are equal here.
		float[] roundedArray = { rounded, rounded, rounded, rounded, rounded,
				rounded, rounded, rounded };
		int strokeColor = ResourceProvider
				.getColor("color_picker_selected_frame_color");

		// Null inset and inner radii give a plain rounded rectangle, and the STROKE style set
		// below draws only its outline.
		RoundRectShape mRectangleShape = new RoundRectShape(roundedArray, null, null);
		selectedFrame = new ShapeDrawable(mRectangleShape);
		selectedFrame.getPaint().setColor(strokeColor);
		selectedFrame.getPaint().setStrokeWidth(strokeSize);
		selectedFrame.getPaint().setStyle(Paint.Style.STROKE);

		// ////////////////CONTENT///////////////////////////

		ResourceProvider res = ThemeManager.getInstance().getResourceProvider();

		LinearLayout contentView = new LinearLayout(this.context);
		LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		contentView.setLayoutParams(contentParams);
		contentView.setOrientation(LinearLayout.VERTICAL);
		contentParams.setMargins(0, 0, 0, 12);

		final GridView gridView = new GridView(this.context);
		final int itemPadding = (int) ResourceProvider
				.getDimension(R.dimen.color_picker_item_padding);
		gridView.setHorizontalSpacing(itemPadding);
		gridView.setVerticalSpacing(itemPadding);
		// Six columns; the 36 palette entries therefore fill six rows.
		gridView.setNumColumns(6);
		gridView.setGravity(Gravity.CENTER);
		gridView.setVerticalFadingEdgeEnabled(false);
		Utilities.setVerticalScrollbarThumb(gridView,
				res.getDrawable("scrollbar_thumb.9.png"));
		Utilities.setAbsListViewEdgeGlow(gridView,
				res.getDrawable("overscroll_edge.png"),
				res.getDrawable("overscroll_glow.png"));
		// Columns stretch to share the width, while the adapter fixes each cell's height to the
		// frame size.
		gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
		// A transparent selector keeps the press highlight from covering the swatch, since the
		// frame marks the selection instead.
		gridView.setSelector(new ColorDrawable(
				android.graphics.Color.TRANSPARENT));
		// The adapter must exist before any click arrives, because the item listener refreshes
		// picker.adapter.
		adapter = new ColorAdapter(this);
		gridView.setOnItemClickListener(new ColorItemClickListener(this));
		gridView.setAdapter(adapter);
		LinearLayout.LayoutParams gridParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// Weight 1 lets the grid take the space left after the button row.
		gridParams.weight = 1;

		contentView.addView(gridView, gridParams);
		
		LinearLayout buttonContainer = new LinearLayout(this.context);
		buttonContainer.setGravity(Gravity.CENTER_VERTICAL);
		contentView.addView(buttonContainer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		// The confirm button uses the small style and the cancel button the large one; both share
		// the wrapper's button params.
		DialogButton commButton = getWrapper().createButton(ResourceProvider.getString(269),
				STYLE_SMALL);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		commButton.setLayoutParams(getWrapper().buttonParams);
		commButton.setOnClickListener(new ColorConfirmListener(this));
		
		DialogButton cancelButton = getWrapper().createButton(ResourceProvider.getString(261),
				STYLE_LARGE);
		cancelButton.setLayoutParams(getWrapper().buttonParams);
		cancelButton.setOnClickListener(new ColorCancelListener(this));

		// Below API level 11 confirm is placed first; from 11 on, cancel comes first and confirm
		// second.
		if (Build.VERSION.SDK_INT < 11) {
			buttonContainer.addView(commButton);
			buttonContainer.addView(cancelButton);
		} else {
			buttonContainer.addView(cancelButton);
			buttonContainer.addView(commButton);
		}
		
		// Installs the listener that reports (-1, initialColor) for its single button id.
		getWrapper().setShowListener(new ColorPickerActionListener(this));
		getWrapper().addMessage((CharSequence) ResourceProvider.getString(1767));
		getWrapper().addCenteredRow().addView(contentView);
		// An extra empty centred row follows the grid content.
		getWrapper().addCenteredRow();
	}
}
