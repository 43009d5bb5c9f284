package com.dorletro.dvr_assist;

import com.dorletro.idvr.R;

/**
 * Animation resource ids. No numbers are pinned for animations, so these are the ones aapt gives.
 */
public final class AnimationRes {
	public static final int alpha_show = R.anim.alpha_show;
	public static final int alpha_dismiss = R.anim.alpha_dismiss;
}
