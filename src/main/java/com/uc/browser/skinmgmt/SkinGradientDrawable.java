/*
 * Fills its bounds with a vertical gradient of one RGB color whose alpha rises from transparent at
 * the top to opaque at the bottom. setColor only stores the RGB parts, and setBounds builds the
 * shader from them and the alpha table, so a color change shows only after the next setBounds.
 */
package com.uc.browser.skinmgmt;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

public final class SkinGradientDrawable extends Drawable {

	/**
	 * Gradient stops, paired index by index with alphas; at 0.37 of the height, for example, alpha
	 * 0.65 becomes (int)(0.65 * 255) = 165.
	 */
	private float positions[] = {
		0.0F, 0.11F, 0.25F, 0.37F, 0.6F, 1.0F
	};
	private float alphas[] = {
		0.0F, 0.0F, 0.25F, 0.65F, 1.0F, 1.0F
	};
	private int colors[] = new int[6];
	private LinearGradient gradient;
	private Paint paint;
	private int color;
	private int red;
	private int green;
	private int blue;

	public SkinGradientDrawable() {
		paint = new Paint(1);
		color = 0xececec;
		red = Color.red(color);
		green = Color.green(color);
		blue = Color.blue(color);
	}

	public static float getDefaultAlpha() {
		return 0.6F;
	}

	@Override
	public final void draw(Canvas canvas) {
		// Only a color of exactly zero skips drawing.
		if (color != 0) {
			Rect rect = getBounds();
			canvas.drawRect(rect, paint);
		}
	}

	@Override
	public final int getOpacity() {
		return 0;
	}

	@Override
	public final void setAlpha(int i) {
	}

	@Override
	public final void setBounds(int i, int j, int k, int l) {
		super.setBounds(i, j, k, l);
		for (int i1 = 0; i1 < colors.length; i1++) {
			colors[i1] = Color.argb((int)(alphas[i1] * 255F), red, green, blue);
		}

		gradient = new LinearGradient(i, j, i, l, colors, positions, Shader.TileMode.CLAMP);
		paint.setShader(gradient);
	}

	public final void setColor(int i) {
		color = i;
		red = Color.red(color);
		green = Color.green(color);
		blue = Color.blue(color);
	}

	@Override
	public final void setColorFilter(ColorFilter colorfilter) {
	}
}
