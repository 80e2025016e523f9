/*
 * Prompt panel, created with the id 110, that shows a plugin check. showChecking makes it visible
 * and starts the checking state. showResult either shows the success state and schedules a
 * PromptHideTask to dismiss it two seconds later, or dismisses it at once. Dismissing reports a
 * window exit to the callback with false.
 */
package com.uc.browser.guide;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.LinearLayout;

import com.MelvaLor.bp.R;
import com.uc.framework.WindowCallback;

/**
 * 插件安全验证提示窗
 */
public final class PluginValidatePrompt extends LinearGuidePanel {

	private boolean visible = false;
	private Context hostContext;
	private WindowCallback windowListener;
	private PromptContent contentView;

	public PluginValidatePrompt(Context context, WindowCallback cb) {
		super(110, context, cb);
		hostContext = context;
		windowListener = cb;
		int width = (int) context.getResources().getDimension(
				R.dimen.plugin_validate_prompt_width);
		int height = (int) context.getResources().getDimension(
				R.dimen.plugin_validate_prompt_height);
		contentView = new PromptContent(this, context);
		// The content gets a fixed pixel width and height from the prompt dimensions.
		addContentView(contentView,
				new LinearLayout.LayoutParams(width, height));
		
		hideLoading();
	}

	public final void dismiss() {
		if (windowListener != null) {
			windowListener.onWindowExitEvent(false);
		}
	}

	public final void showChecking() {
		if (contentView != null) {
			visible = true;
			contentView.showChecking();
			invalidate();
		}
	}

	public final void showResult(String name, boolean immediately) {
		if (immediately) {
			if (contentView != null) {
				contentView.showSuccess(name);
			}
			// 2000 milliseconds after the success state is shown, the posted task calls dismiss.
			postDelayed(new PromptHideTask(this), 2000);
		} else {
			dismiss();
		}
	}

	// Nothing is drawn until checking has been shown
	@Override
	public final void draw(Canvas canvas) {
		if (visible) {
			super.draw(canvas);
		}
	}
}
