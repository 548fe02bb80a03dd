package com.welrarix.huipai.user.widget;

import com.nineoldandroids.animation.Animator;

/**
 * Animator listener whose callbacks do nothing. Subclasses override the no-argument hooks:
 * start hooks run when the animation starts, end hooks when it ends.
 */
public class NoOpListener
	implements Animator.AnimatorListener
{
	public NoOpListener(){
		super();
	}

	public void onStart()
	{
	}

	public void onFinish()
	{
	}

	public void onAnimationStart()
	{
	}

	public void onAnimationEnd()
	{
	}

	public void onEnd()
	{
	}

	public void onToggle()
	{
	}

	@Override
	public void onAnimationStart(Animator animation)
	{
		onAnimationStart();
		onStart();
	}

	@Override
	public void onAnimationEnd(Animator animation)
	{
		onAnimationEnd();
		onEnd();
		onToggle();
		onFinish();
	}

	@Override
	public void onAnimationCancel(Animator animation)
	{
	}

	@Override
	public void onAnimationRepeat(Animator animation)
	{
	}
}
