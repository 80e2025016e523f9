/*
 * Hosts the screenshot flow in one activity by swapping panels inside a RelativeLayout. With an
 * imgpath extra it loads that file and opens the graffiti panel. Otherwise it captures the browser
 * window, fixes orientation and brightness, and opens the capture panel. When the capture panel
 * reports a bitmap, that image moves on to the graffiti panel. currentPage, set by showPage and
 * onCreate, decides how back and finish behave.
 */
package com.MelvaLor.ScreenshotsGraffiti;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.uc.browser.BrowserController;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.SystemFacade;
import com.uc.util.Utilities;

import java.io.File;
import java.io.FileInputStream;

public class SGActivity extends Activity implements PageListener {

	/**
	 * Rotation of the captured image in degrees, given to both panels so they can tell landscape
	 * from portrait.
	 */
	private int originalOrientation = 0;

	private RelativeLayout container;

	private BasePanel capturePage;
	private BasePanel graffitiPage;
	private BasePanel currentPage;

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The activity closes at once unless BrowserController reports ready; finish checks the
		// same flag.
		if (!BrowserController.isReady()) {
			this.finish();
			return;
		}

		if (null == container) {
			container = new RelativeLayout(this);
		}
		setContentView(container);

		final Intent startIntent = getIntent();
		boolean isFullScreen = false;
		int brightness = -1;
		String imgPath = null;
		if (null != startIntent) {
			isFullScreen = startIntent.getBooleanExtra("isFullScreen", false);
			brightness = startIntent.getIntExtra("brightness", -1);
			imgPath = startIntent.getStringExtra("imgpath");
		}

		if (null != imgPath) {
			// Graffiti
			if (isFullScreen) {
				getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
						WindowManager.LayoutParams.FLAG_FULLSCREEN);
			}
			if (null == this.graffitiPage) {
				this.graffitiPage = new GraffitiPanel(this);
				this.graffitiPage.setPageListener(this);
			}

			// A null bitmap closes the activity with one message. An OutOfMemoryError that escapes
			// loadBitmap's own retry lands here and closes it with another.
			try {
				final Bitmap bMap = loadBitmap(imgPath);
				if (null != bMap) {
					showPage(this.graffitiPage, bMap);
				} else {
					final ThemeManager tman = ThemeManager.getInstance();
					tman.getTheme();
					Toast.makeText(this,
							ResourceProvider.getString(1051),
							Toast.LENGTH_SHORT).show();
					this.finish();
				}
			} catch (OutOfMemoryError e) {
				final ThemeManager tman = ThemeManager.getInstance();
				tman.getTheme();
				Toast.makeText(this,
						ResourceProvider.getString(1052),
						Toast.LENGTH_SHORT).show();
				this.finish();
			}
		} else {
			// capture
			final int originOrie = (null != startIntent) ? startIntent
					.getIntExtra("orientation", 0) : 0;
			int newOri = 1;
			// The extra is a rotation index from 0 to 3. For setRequestedOrientation it maps to 1
			// portrait, 0 landscape, 9 reverse portrait and 8 reverse landscape, and it also gives
			// 0, 90, 180 or 270 degrees. Any other value keeps portrait and 0.
			switch (originOrie) {
			case 0:
				newOri = 1;
				this.originalOrientation = 0;
				break;
			case 1:
				newOri = 0;
				this.originalOrientation = 90;
				break;
			case 2:
				newOri = 9;
				this.originalOrientation = 180;
				break;
			case 3:
				newOri = 8;
				this.originalOrientation = 270;
				break;
			default:
				break;
			}

			int targetBrightness = -1;
			// With no extra the value stays -1, and -1/255 is negative, which Android treats as
			// using the preferred brightness. Values below 30 are raised to 30, so 10 becomes
			// 30/255, about 0.12.
			if (brightness >= 0) {
				targetBrightness = (brightness >= 30) ? brightness : 30;
			}
			final android.view.WindowManager.LayoutParams layoutParams = getWindow()
					.getAttributes();
			layoutParams.screenBrightness = targetBrightness / 255.0f;
			getWindow().setAttributes(layoutParams);

			setRequestedOrientation(newOri);
			new StringBuilder().append(
					"initForScreenShots, isFullScreen=" + isFullScreen)
					.toString();

			if (isFullScreen) {
				getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
						WindowManager.LayoutParams.FLAG_FULLSCREEN);
			}
			// The capture panel is built once. The captured window bitmap is stored on it, then
			// handed back through showPage as setContent's parameter.
			if (null == currentPage && null == capturePage) {
				this.capturePage = new CaptureEditPage(this);
				this.capturePage.setOrientation(originalOrientation);
				new StringBuilder().append(
						"initForScreenShots mOriginalImgOrientation="
								+ originalOrientation).toString();
				this.capturePage.setPageListener(this);
				BrowserController.getInstance();
				final Bitmap bmp = BrowserController.captureWindowBitmap();
				this.capturePage.setBitmap(bmp);

				this.currentPage = this.capturePage;
			}

			if (null != currentPage) {
				showPage(this.currentPage, this.currentPage.getBitmap());
			}
		}

		if (SystemFacade.hasSmartBar()) {
			Utilities.supportsSystemUiVisibility(getWindow().getDecorView());
		}
	}

	/**
	 * Returns null for a null path, a missing file or any decode exception. On OutOfMemoryError it
	 * reads only the bounds and decodes again downsampled, using the smaller of the two rounded
	 * ratios. A 2160 x 3840 image on a 1080 x 1920 screen gives ratios 2 and 2, halving both
	 * sides.
	 */
	private static Bitmap loadBitmap(final String path) {
		if (null != path) {
			final File file = new File(path);
			if (file.exists()) {
				try {
					final BitmapDrawable drawable = (BitmapDrawable) Drawable
							.createFromStream(new FileInputStream(file), "");
					return (null != drawable) ? drawable.getBitmap() : null;
				} catch (Exception e) {
				} catch (OutOfMemoryError e) {
					final BitmapFactory.Options options = new BitmapFactory.Options();
					options.inJustDecodeBounds = true;
					BitmapFactory.decodeFile(path, options);
					final int w = options.outWidth;
					final int h = options.outHeight;
					final int wMax = Utilities.screenWidth;
					final int hMax = Utilities.screenHeight;
					int i = 1;
					if (h > hMax || w > wMax) {
						final int heightRatio = Math.round((float) h
								/ (float) hMax);
						final int widthRatio = Math.round((float) w
								/ (float) wMax);
						i = (heightRatio < widthRatio) ? heightRatio
								: widthRatio;
					}
					options.inSampleSize = i;
					options.inJustDecodeBounds = false;
					final Bitmap retBitmap = BitmapFactory.decodeFile(path,
							options);
					return retBitmap;
				}
			}
		}
		return null;
	}

	@Override
	public final void onCaptureDone(final BasePanel page) {
		// Only the capture panel leads on to graffiti, and only with a non-null bitmap. A cancel,
		// or completion of any other panel, ends the activity.
		if (page == capturePage) {
			final Bitmap img = capturePage.getBitmap();
			if (null != img) {
				if (null == graffitiPage) {
					graffitiPage = new GraffitiPanel(this);
					graffitiPage.setOrientation(originalOrientation);
					graffitiPage.setPageListener(this);
				}
				showPage(graffitiPage, capturePage.getBitmap());
			} else {
				finish();
			}
		} else {
			finish();
		}
	}

	@Override
	public void finish() {
		super.finish();
		if (BrowserController.isReady()) {
			// 全屏截屏，Activity切换少一帧
			if (currentPage == capturePage) {
				overridePendingTransition(0, 0);
			}
		}
	}

	private void showPage(final BasePanel page, final Object param) {
		// The graffiti panel always runs in portrait, whatever orientation capture used.
		if (page == this.graffitiPage) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		page.setContent(param);
		// The container holds one panel at a time; the old one is removed before the new panel
		// fills it.
		this.container.removeAllViews();
		final RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT);
		this.container.addView(page.getPanelView(), lp);
		this.currentPage = page;
	}

	@Override
	public boolean dispatchKeyEvent(final KeyEvent keyevent) {
		// Back is consumed on key-down. On the graffiti panel it asks to save instead of leaving;
		// on any other panel it finishes.
		if (KeyEvent.ACTION_DOWN == keyevent.getAction()
				&& KeyEvent.KEYCODE_BACK == keyevent.getKeyCode()) {
			if (currentPage == graffitiPage && null != graffitiPage) {
				((GraffitiPanel) graffitiPage).showSaveDialog();
			} else {
				finish();
			}
			return true;
		}
		return super.dispatchKeyEvent(keyevent);
	}
}
