/*
 * Keeps a ModifyScrollView disabled while its child's animation runs. When the animation ends, it
 * clears it, lays the child back out at the saved originalRect, zeroes that rect and enables the
 * view again.
 */
package com.welrarix.huipai.user.widget;

import android.view.animation.Animation;

final class ScrollAnimationListener
	implements Animation.AnimationListener
{

	final ModifyScrollView view;

	ScrollAnimationListener(ModifyScrollView modifyscrollview)
	{
		super();
		view = modifyscrollview;
	}

	@Override
	public final void onAnimationEnd(Animation animation)
	{
		view.child.clearAnimation();
		view.child.layout(view.originalRect.left, view.originalRect.top, view.originalRect.right, view.originalRect.bottom);
		view.originalRect.setEmpty();
		view.enabled = true;
	}

	@Override
	public final void onAnimationRepeat(Animation animation)
	{
	}

	@Override
	public final void onAnimationStart(Animation animation)
	{
		view.enabled = false;
	}
}
