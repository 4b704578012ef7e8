/*
 * Plays the shake animation resource on a view, loading it with the view's own context on each
 * call.
 */
package com.iflytek.utility;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.iflytek.colltolistenring.R;

public class ViewAnimUtils {
	public static final void shakeView(View _view) {
		Animation shake = AnimationUtils.loadAnimation(_view.getContext(),
				R.anim.shake);
		_view.startAnimation(shake);
	}
}
