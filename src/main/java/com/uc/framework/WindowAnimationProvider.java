/*
 * Loads window transition animations by a numeric flag: 0 is push, 1 is pop, and 2 and 3 both give
 * the still animation. Any other flag returns null, which callers must handle. Each call loads a
 * new Animation from resources through AnimationUtils.
 */
package com.uc.framework;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.MelvaLor.bp.R;

public final class WindowAnimationProvider {
	private Context context;

	public WindowAnimationProvider(Context context) {
		this.context = context;
	}

	public final Animation createAnimation(int flag) {
		Animation animation = null;
		switch (flag) {
		default:
			break;

		case 0:
			animation = AnimationUtils.loadAnimation(context, R.anim.window_push);
			break;
		case 1:
			animation = AnimationUtils.loadAnimation(context, R.anim.window_pop);
			break;

		case 2:
			animation = AnimationUtils.loadAnimation(context, R.anim.still);
			break;
		case 3:
			animation = AnimationUtils.loadAnimation(context, R.anim.still);
			break;
		}
		return animation;
	}
}
