/*
 * Paints the address bar's animated switch between edit and search layouts on large screens, and
 * otherwise hands drawing and layout to AddressBarView. switchState sets the animation length and
 * notifies the ToolbarCallback. Each animated onDraw then adds the frame's elapsed time, runs
 * layoutEditTransition for states 0 and 1 or layoutSearchTransition for states 2 and 3, and paints
 * the rects those methods placed. A bitmap given to setBitmap is drawn as two slices whose
 * on-screen rects, bitmapSrcRect and bitmapDstRect, both layout methods move along with the
 * inputs. Per-frame state such as animating, idle, elapsedTime and the rects lives in inherited
 * fields.
 */
package com.uc.widget.titlebar;

import android.content.Context;
import android.graphics.Canvas;

public final class AnimatedTitleBar extends AddressBarView {
	private ToolbarCallback listener;
	/**
	 * When true, onDraw paints nothing and does not advance the animation clock.
	 */
	private boolean suppressDraw = false;
	/**
	 * Needed for the custom animation; while null, onDraw falls back to super.onDraw.
	 */
	private android.graphics.Bitmap bitmap;
	/**
	 * Bitmap column where the right-hand slice starts; that slice runs from here to
	 * Utilities.cachedWidth.
	 */
	private int bitmapOffset;
	/**
	 * Width of the bitmap's left-hand slice, and the left edge of the collapsed address input in
	 * layoutEditTransition.
	 */
	private int bitmapWidth;
	/**
	 * Both rects are created by setBitmap and repositioned every frame; the layout methods leave
	 * them alone while they are null.
	 */
	private android.graphics.Rect bitmapSrcRect;
	private android.graphics.Rect bitmapDstRect;
	
	public AnimatedTitleBar(Context context) {
		super(context);
	}

	public final void setListener(ToolbarCallback callback) {
		listener = callback;
	}

	public final void setSuppressDraw(boolean suppress) {
		suppressDraw = suppress;
	}

	@Override
	protected final void onDraw(Canvas canvas) {
		// animStartTime is not updated while suppressed, so the next animated frame adds the whole
		// suppressed gap to elapsedTime.
		if (suppressDraw) {
			// do nothing
		} else if (!com.uc.util.Utilities.isLargeScreen || !animating || bitmap == null) {
			super.onDraw(canvas);
		} else {
			if (bitmap != null) {
				// The left slice (columns 0..bitmapWidth) goes into bitmapSrcRect as placed by the
				// previous frame's layout, because layout for this frame runs below.
				android.graphics.Rect cache = new android.graphics.Rect(0, 0, bitmapWidth, (int)barHeight);
				canvas.drawBitmap(bitmap, cache, bitmapSrcRect, textPaint);
			}
			
			long curTime = System.currentTimeMillis();
			// abs keeps the step non-negative; with animStartTime 1000 and now 1016, elapsedTime
			// grows by 16.
			elapsedTime += java.lang.Math.abs(curTime - animStartTime);
			animStartTime = curTime;
			long animTime = elapsedTime;
            
			// States 1 and 3 play backwards: with animDuration 250 and elapsedTime 50, animTime is
			// 200, so the layout starts near its expanded end.
			if (state == 1 || state == 3) {
				animTime = animDuration - elapsedTime;
			}
            
			if (state == 1 || state == 0) {
				layoutEditTransition(animTime);
			} else if (state == 3 || state == 2) {
				layoutSearchTransition(animTime);
			}
            
			boolean stateChange = true;
			// At the end of the animation, drawing stops being animated and a redraw is flagged.
			if (idle) {
				animating = false;
				pendingRedraw = true;
				if (state == 1 || state == 3) {
					// For the reverse states the text area is cut by bitmapOffset - bitmapWidth,
					// the whole bitmap is painted at the origin, and stateChange false both
					// reports the end and skips invalidate.
					textRect.right = (textRect.left + (bitmapOffset - bitmapWidth));
					if (bitmap != null) {
						canvas.drawBitmap(bitmap, 0, 0, textPaint);
					}
					stateChange = false;
					dispatchStateChange(stateChange, true);
				}
 				
                
				if (listener != null) {
					if (state == 1) {
						ToolbarCallback callback = listener;
					} else if (state == 3) {
						ToolbarCallback callback = listener;
					}
				}
			}
 			
            
			// invalidate queues the next frame, which keeps the animation running.
			if (stateChange) {
				invalidate();
			}
            
			drawClipped(canvas, urlBackground, textRect, null);
			canvas.save();
			// Later content is clipped to textRect inset by inputTextPadding on both sides, so
			// sliding inputs cannot spill past the field.
			canvas.clipRect(textRect.left + inputTextPadding, textRect.top, textRect.right - inputTextPadding, textRect.bottom);
			drawClipped(canvas, inputBackground, addressInputRect, null);
			float s = inputPadding + inputTextPadding;
 			
			if (leftIcon != null) {
				android.graphics.Rect icon_rect = leftIcon.getBounds();
				iconRect.set(icon_rect);
				iconRect.left = addressInputRect.left + (int)inputLeftOffset;
				// Centers the icon vertically: barHeight 48 and icon height 24 give top 12.
				iconRect.top = (int)((barHeight - icon_rect.height()) / 2.0F);
				iconRect.right = iconRect.left + icon_rect.width();
				iconRect.bottom = iconRect.top + icon_rect.height();
				// Padding becomes icon width plus inputLeftOffset plus the icon's offset inside
				// the input; with width 24 and offset 8 that is 24 + 8 + 8 = 40.
				s = (icon_rect.width() + inputLeftOffset - addressInputRect.left) + iconRect.left;
			}
			
			drawText(canvas, urlText, addressInputRect, (int)s,  (int)inputPadding, inputTextColor, textSize, android.graphics.Paint.Align.LEFT, true);
			if (leftIcon != null) {
				drawClipped(canvas, leftIcon, iconRect, addressInputRect);
			}
			drawClipped(canvas, quickBtnBackground, searchInputRect, null);
			// Search hint text starts just right of the search icon, plus searchIconTextPadding.
			searchTextRect.set((int)(iconRect2.right + searchIconTextPadding), searchInputRect.top, searchInputRect.right, searchInputRect.bottom);
			drawText(canvas, hintText, searchTextRect, (int)inputPadding, (int)inputPadding, inputTextColor, textSize, android.graphics.Paint.Align.LEFT, false);
			drawClipped(canvas, searchIconWithBg, iconRect2, null);
			canvas.restore();
			// The right-hand slice is drawn only while its left edge is at or before the cancel
			// button, and it is clipped at cancelRect.left so it slides under the button.
			if (bitmap != null && canvas != null && bitmapDstRect.left <= cancelRect.left) {
				canvas.save();
				canvas.clipRect(bitmapDstRect.left, bitmapDstRect.top, cancelRect.left, bitmapDstRect.bottom);
				android.graphics.Rect srcRect = new android.graphics.Rect(bitmapOffset, 0, com.uc.util.Utilities.cachedWidth, (int)barHeight);
				canvas.drawBitmap(bitmap, srcRect, bitmapDstRect, textPaint);
				canvas.restore();
			}
			// Cancel text is drawn last so it sits above the bitmap slices.
			drawText(canvas, cancelText, cancelRect, 0, 0, cancelTextColor, cancelTextSize, android.graphics.Paint.Align.CENTER, false);
		}
	}

	@Override
	public final void switchState(int state) {
		// Duration is 250 ms on large screens and 200 ms otherwise, set before super.switchState
		// runs.
		animDuration = com.uc.util.Utilities.isLargeScreen ? 250L : 200L;
		super.switchState(state);
		if (com.uc.util.Utilities.isLargeScreen && listener != null) {
			// this.state is read after the base call; the parameter with the same name is not.
			if (this.state == 0) {
				listener.loadBackground();
			} else if (this.state == 2) {
				listener.onScreenshotRefresh();
			}
		}
	}

	@Override
	protected final void layoutSearchTransition(long animTime) {
		if (!com.uc.util.Utilities.isLargeScreen) {
			super.layoutSearchTransition(animTime);
		} else {
			float halfWidth = com.uc.util.Utilities.screenWidth / 2;
			// sMinWidth is the larger of hint plus icon width and about 40% of half the screen:
			// screenWidth 1280 gives 256, so with hint plus icon 200 it is 256 and addW is 384.
			float sMinWidth = java.lang.Math.max(hintWidth + searchIconWidth,
					0.39999998F * halfWidth);
			float addW = halfWidth - sMinWidth;

			viewWidth = com.uc.util.Utilities.screenWidth;
			float sMaxWidth = viewWidth - cancelButtonWidth - editTextPaddingLeft;
			float centerX = editTextPaddingLeft + sMaxWidth / 2.0F;
			float percent = (float)animTime / animDuration;
			float centerOri = bitmapWidth + addW + (sMinWidth / 2.0F);
			// Length and center move linearly with percent: sMinWidth 256, sMaxWidth 1000 and
			// percent 0.5 give sLen 628.
			float sLen = sMinWidth + ((sMaxWidth - sMinWidth) * percent);
			float sCenter = ((centerOri + ((centerX - centerOri) * percent)));
			float sLeft = sCenter - (sLen / 2.0F);
			String str = (new StringBuilder("addW=")).append(addW).append(",")
					.append("searchW=").append(sMinWidth).append(",")
					.append("sMaxW=").append(sMaxWidth).append(",")
					.append("centerX").append(centerX).append(",")
					.append("deltaTime=").append(animTime).append(",")
					.append("centerOri").append(centerOri).append(",")
					.append("sLen").append(sLen).append(",")
					.append("sCenter").append(sCenter).toString();
			// At either end the position is pinned exactly and reset() is called; otherwise
			// sMaxWidth is reused as the current search width for the rects below.
			if ((state == 2) && (sLen >= sMaxWidth)) {
				percent = 1.0F;
				sLeft = editTextPaddingLeft;
				reset();
			} else if ((state == 3) && (sLen <= sMinWidth)) {
				percent = 0.0F;
				sMaxWidth = sMinWidth;
				sLeft = bitmapWidth + addW;
				reset();
			} else {
				sMaxWidth = sLen;
			}
			str = (new StringBuilder("-----------sLeft=")).append(sLeft)
					.append(",addW=").append(addW).toString();
			
			// The address input stays addW to the left of the search input so both slide together,
			// and the left bitmap slice sits bitmapWidth further left.
			float iconLeft = sLeft - addW;
			float tLeft = sLeft - addW;
			// The cancel button slides in from the right edge: percent 0 puts it at viewWidth,
			// percent 1 at viewWidth - cancelButtonWidth.
			float cLeft = viewWidth - (percent * cancelButtonWidth);
			float rightLeft = iconLeft - bitmapWidth;
			// Despite its name this is an x position: the right bitmap slice starts after the
			// search input plus hitRect.right.
			float top = sLeft + sMaxWidth + hitRect.right;
			addressInputRect.set((int)tLeft, 0, ((int)tLeft + (int)addW), (int)barHeight);
			searchInputRect.set((int)sLeft, 0, ((int)sLeft + (int)sMaxWidth), (int)barHeight);
			if (bitmapSrcRect != null && bitmapDstRect != null) {
				bitmapSrcRect.set((int)rightLeft, 0, ((int)rightLeft + bitmapWidth), (int)barHeight);
				bitmapDstRect.set((int)top, 0, ((int)top + (com.uc.util.Utilities.cachedWidth - bitmapOffset)), (int)barHeight);
			}
			
			quickBtnRect.setEmpty();
			cancelRect.set((int)cLeft, 0, ((int)cLeft + (int)cancelButtonWidth), (int)barHeight);
			
			// The text area's left edge never goes below editTextPaddingLeft.
			int textLeft = (int)(iconLeft > editTextPaddingLeft ? iconLeft : editTextPaddingLeft);
			
			if (state == 3 && bitmap == null) {
				textLeft = 0;
			}
			
			textRect.set(textLeft, (int)(barHeight - inputHeight) / 2, (int)top, (int)(barHeight - inputHeight) / 2 + inputHeight);
			
			// One-pixel separator at the search input's left edge, vertically centered.
			separatorRect.set((int)sLeft, (int)(barHeight - separatorHeight) / 2, ((int)sLeft + 1), (int)(barHeight - separatorHeight) / 2 + separatorHeight);
			leftRect.set(0, 0, separatorRect.left, (int)barHeight);
			iconRect2.left = (int)(searchInputRect.left + addSearchIconPadding);
			iconRect2.right = iconRect2.left + searchIconWithBg.getIntrinsicWidth();
			iconRect2.top = ((int)barHeight - searchIconWithBg.getIntrinsicHeight()) / 2;
			iconRect2.bottom = iconRect2.top + searchIconWithBg.getIntrinsicHeight();
		}
	}

	@Override
	protected final void layoutEditTransition(long animTime) {
		if (com.uc.util.Utilities.isLargeScreen) {
			float halfWidth = com.uc.util.Utilities.screenWidth / 2;
			float sMinWidth = java.lang.Math.max(hintWidth + searchIconWidth,
					0.39999998F * halfWidth);
			float addW = halfWidth - sMinWidth;

			viewWidth = com.uc.util.Utilities.screenWidth;
			// Full width leaves room for the cancel button and the barcode area on the left.
			float sMaxWidth = viewWidth - cancelButtonWidth - barcodePaddingLeft - barcodePaddingRight - barcodeWidth;
			float centerX = barcodePaddingLeft + barcodePaddingRight + barcodeWidth + (sMaxWidth / 2.0F);
			float percent = (float)animTime / animDuration;
			float centerOri = bitmapWidth + (addW / 2.0F);
			float sLen = addW + ((sMaxWidth - addW) * percent);
			float sCenter = (centerOri + ((centerX - centerOri) * percent));
			float left = sCenter - (sLen / 2.0F);
			float right = sCenter + (sLen / 2.0F);
			
			float cLeft;
			// At the ends the address input is pinned and reset() is called; between them
			// sMaxWidth holds the current width.
			if (state == 0 && sLen >= sMaxWidth) {
				percent = 1.0F;
				left = barcodePaddingLeft + barcodePaddingRight + barcodeWidth;
				right = left + sMaxWidth;
				reset();
			} else if (state == 1 && sLen <= addW) {
				percent = 0.0F;
				sMaxWidth = addW;
				left = bitmapWidth;
				reset();
				right = left + sMaxWidth;
			} else {
				sMaxWidth = sLen;
			}
			
			// Search width is the gap between the address input and the cancel button, clamped to
			// 0..sMinWidth: cLeft 1160 and right 1100 give 60.
			float cWidth = (cLeft = viewWidth - (percent * cancelButtonWidth)) - right;
			if (cWidth < 0.0F) {
				cWidth = 0;
			}
			if (cWidth > sMinWidth) {
				cWidth = sMinWidth;
			}
			// In state 0 with no room left, the quick button background is hidden.
			if (cWidth == 0 && state == 0) {
				quickBtnBackground.setVisible(false, false);
			}
			
			// Negative while the address input is wider than its collapsed width addW.
			scrollOffset = addW - sMaxWidth;
			addressInputRect.set((int)left, 0, ((int)left + (int)sMaxWidth), (int)barHeight);
			searchInputRect.set((int)right, 0, ((int)right + (int)cWidth), (int)barHeight);
			quickBtnRect.setEmpty();
			cancelRect.set((int)cLeft, 0, ((int)cLeft + (int)cancelButtonWidth), (int)barHeight);
			
			// Text area starts at left - hitRect.left but never before hitRect.left.
			int minLeftBarPos = (int)(left - hitRect.left > hitRect.left ? left - hitRect.left : hitRect.left);
			int selfRight = (int)(right + cWidth);
			textRect.set(minLeftBarPos, (int)(barHeight - inputHeight) / 2, selfRight, (int)(barHeight - inputHeight) / 2 + inputHeight);
			separatorRect.set((int)right, (int)(barHeight - separatorHeight) / 2, ((int)right + 1), (int)(barHeight - separatorHeight) / 2 + separatorHeight);
			leftRect.set(0, 0, separatorRect.left, (int)barHeight);
			iconRect2.left = (int)(searchInputRect.left + addSearchIconPadding);
			iconRect2.right = iconRect2.left + searchIconWithBg.getIntrinsicWidth();
			iconRect2.top = ((int)barHeight - searchIconWithBg.getIntrinsicHeight()) / 2;
			iconRect2.bottom = iconRect2.top + searchIconWithBg.getIntrinsicHeight();
			// The left slice ends at the address input's left edge; the right slice starts
			// sMinWidth plus hitRect.right after the search input's left edge.
			float rightLeft = left - bitmapWidth;
			float top = right + sMinWidth + hitRect.right;
			if (bitmapSrcRect != null && bitmapDstRect != null) {
				bitmapSrcRect.set((int)rightLeft, 0, ((int)rightLeft + bitmapWidth), (int)barHeight);
				bitmapDstRect.set((int)top, 0, ((int)top + (com.uc.util.Utilities.cachedWidth - bitmapOffset)), (int)barHeight);
			}	
		} else {
			super.layoutEditTransition(animTime);
		}
	}

	/**
	 * Stores the bitmap and puts both rects at their start positions: left slice over
	 * 0..bitmapWidth, right slice over bitmapOffset..cachedWidth, both using the current
	 * barHeight.
	 */
	public final void setBitmap(
			android.graphics.Bitmap bitmap, int bitmapWidth,
			int bitmapOffset) {
		this.bitmap = bitmap;
		this.bitmapWidth = bitmapWidth;
		this.bitmapOffset = bitmapOffset;
		bitmapSrcRect = new android.graphics.Rect(0, 0, bitmapWidth, (int)barHeight);
		bitmapDstRect = new android.graphics.Rect(bitmapOffset, 0, com.uc.util.Utilities.cachedWidth, (int)barHeight);
	}

	@Override
	protected final void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Widths larger than the larger screen dimension are ignored, so the base sizing is not
		// rerun for them.
		if (w <= java.lang.Math.max(com.uc.util.Utilities.screenWidth, com.uc.util.Utilities.screenHeight)) {
			super.onSizeChanged(w, h, oldw, oldh);
		}
	}
	
	/**
	 * Small screens return the separator's right edge; large screens return cachedWidth minus
	 * (global left × 1.4 + address input width), e.g. 1280 - (100 × 1.4 + 400) = 740.
	 */
	public final int getSeparatorRight() {
		int i = separatorRect.right;
		if (!com.uc.util.Utilities.isLargeScreen)
		{
			i = separatorRect.right;
		} else {
			android.graphics.Rect inGlobalScreenRect = new android.graphics.Rect();
			getGlobalVisibleRect(inGlobalScreenRect);
			i = (int)(com.uc.util.Utilities.cachedWidth - ((inGlobalScreenRect.left * 1.4) + addressInputRect.width()));
		}
		return i;
	}
}
