/*
 * Fills its bounds with a linear gradient built from parallel color and position arrays. The
 * shader is rebuilt on every setBounds call, and orientation stays VERTICAL because nothing in
 * this class changes it.
 */
package com.uc.browser.skinmgmt;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

/**
 * 本类用于绘制线性渐变背景
 */
public final class LinearGradientDrawable extends Drawable {

  private int[] colors;//渐变的颜色值
  private float[] positions;//每个颜色的位置值

  private Paint gradientPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private GradientOrientation orientation = GradientOrientation.VERTICAL;
  private LinearGradient gradient;


  public LinearGradientDrawable(int[] colors, float[] positions) {
    // LinearGradient needs one position per color, so a length mismatch is rejected here rather
    // than when the shader is built.
    if (colors.length != positions.length) throw new IllegalArgumentException("array size must be the same.");
    this.colors = colors;
    this.positions = positions;
  }

  /**
   * 重置大小并按方向生成渐变
   */
  @Override
  public final void setBounds(int left, int top, int right, int bottom) {
    super.setBounds(left, top, right, bottom);
    if (orientation == GradientOrientation.VERTICAL) {
      // Vertical runs along the left edge from top to bottom, so every column gets the same
      // colors. CLAMP repeats the end colors outside the given positions.
      gradient = new LinearGradient(left, top, left, bottom, colors, positions, Shader.TileMode.CLAMP);
    } else if (orientation == GradientOrientation.HORIZONTAL) {
      // Horizontal runs along the top edge from left to right, so every row gets the same colors.
      gradient = new LinearGradient(left, top, right, top, colors, positions, Shader.TileMode.CLAMP);
    }
    gradientPaint.setShader(gradient);
  }
  
  @Override
  public final void draw(Canvas canvas) {
    // Paints the whole bounds rectangle; the shader supplies the colors.
    canvas.drawRect(getBounds(), gradientPaint);
  }
  
  @Override
  public final void setAlpha(int alpha) {}
  
  @Override
  public final void setColorFilter(ColorFilter cf) {}
  
  /**
   * Alpha and color filter are ignored. A value of 0 is PixelFormat.UNKNOWN.
   */
  @Override
  public final int getOpacity() { return 0; }
}
