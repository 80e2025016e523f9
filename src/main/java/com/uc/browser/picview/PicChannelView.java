/*
 * Builds the picture-mode channel card from a layout, themes its picture and entry button, and
 * turns clicks on it into PhotoViewActions calls. The card root, the picture and the button all
 * share one click handler, so the id of the clicked view picks which callback runs.
 */
package com.uc.browser.picview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.MelvaLor.bp.R;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.widget.Button;

/**
 * 图片频道
 * 
 *
 */
public final class PicChannelView implements View.OnClickListener {
	private ImageView pictureImage;
	private Button entryButton;
	private ResourceProvider provider = null;
	private PhotoViewActions listener = null;
	private View rootView = null;

	public PicChannelView(Context context, PhotoViewActions pva) {
		pictureImage = null;
		entryButton = null;
		provider = null;
		listener = null;
		rootView = null;
		// The root is inflated without a parent, so whoever calls getView must attach it to a
		// container.
		rootView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.picturemode_channel, null);
		pictureImage = (ImageView) rootView.findViewById(R.id.picturemode_channel_picture);
		entryButton = (Button) rootView.findViewById(R.id.picturemode_channel_button);
		listener = pva;
		provider = ThemeManager.getInstance().getResourceProvider();
		entryButton.setOnClickListener(this);
		pictureImage.setOnClickListener(this);
		rootView.setOnClickListener(this);
		pictureImage.setBackgroundDrawable(provider.getDrawable("picture_mode_channel_pic.jpg"));
		entryButton.setBackgroundName("picture_mode_entry_button.xml");
		entryButton.setTextColorName("picture_mode_entry_button_color.xml");
		entryButton.setText(ResourceProvider.getString(1542));
		entryButton.applyTheme();
	}

	public final View getView() {
		return rootView;
	}

	@Override
	public final void onClick(View view) {
		// Only a view whose id is picturemode_channel_all reports a tap. The picture, the button
		// and any other id fall through to onImageChanged, which PictureModeWindow handles by
		// leaving picture mode and opening the recommended page.
		switch (view.getId()) {
		case R.id.picturemode_channel_all: {
			if (listener != null) {
				listener.onViewTapped();
			}
			break;
		}
		case R.id.picturemode_channel_picture:
		case R.id.picturemode_channel_button:
		default: {
			if (listener != null) {
				listener.onImageChanged();
			}
			break;
		}
		}
	}
}
