/*
 * Displays notice images in a ViewFlipper with a page indicator. The user can swipe between them,
 * and a background ticker flips them automatically. onFinishInflate loads the four slide
 * animations and looks up the flipper and indicator, so addNoticeView and the gesture callbacks
 * depend on it having run. The first added image clears the layout's placeholder children and
 * starts the autoFlipTask thread once. A fling sets flipDirection, which autoFlip reuses so
 * automatic flipping continues in the last swiped direction. Taps on the flipper go through a
 * GestureDetector, and a single tap passes the current image to the registered listener.
 */
package com.welrarix.huipai.user;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

/**
 * 公告视图
 * 
 */
public class PublicNotice extends RelativeLayout implements GestureDetector.OnGestureListener,
        View.OnTouchListener {
    /** viewflipper */
    ViewFlipper flipper;
    /** 右进入动画 */
    Animation rightInAnim;
    /** 左进入动画 */
    Animation leftInAnim;
    /** 右移出动画 */
    Animation rightOutAnim;
    /** 左移出动画 */
    Animation leftOutAnim;
    /** 手势检测器 */
    private GestureDetector gestureDetector;
    /** 页数指示器 */
    PageControl pageControl;
    /** 新view滑入时的方向,0:左滑,1:右滑 */
    int flipDirection = 0;
    /** viewflipper是不是被重新添加过 */
    private boolean viewsCleared = false;

    /** 自动轮询计数器 */
    int autoFlipCounter = 10;
    /** 是否自动轮播 */
    boolean autoFlipping = false;
    /**
     * The ticker thread is started at most once per autoFlipping cycle, from addNoticeView.
     */
    private Runnable autoFlipTask = new PublicNoticeTicker(this);
    /** 轮播处理器 */
    Handler autoFlipHandler = new PublicNoticeHandler(this);
    /** 视图点击监听 */
    private ViewClickListener clickListener;
    /** 上下文 */
    private Context context;

    /**
     * 构造方法
     * 
     * @param context
     *            上下文
     */
    public PublicNotice(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * 构造方法
     * 
     * @param context
     *            上下文
     * @param attrs
     *            属性集合
     */
    public PublicNotice(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * 重置自动轮播计数器
     */
    static int resetAutoFlipCounter(PublicNotice notice) {
        // Returns the new value so a caller can reset and read the counter in one expression.
        notice.autoFlipCounter = 10;
        return 10;
    }

    /**
     * 按当前方向自动切换到下一个视图
     */
    static void autoFlip(PublicNotice notice) {
        // With fewer than two children there is nothing to flip to, so nothing happens.
        if (notice.flipper.getChildCount() > 1) {
            // Direction 0 enters from the right and moves forward; direction 1 enters from the
            // left and moves back. These are the same pairs onFling uses.
            if (notice.flipDirection == 0) {
                notice.flipper.setInAnimation(notice.rightInAnim);
                notice.flipper.setOutAnimation(notice.leftOutAnim);
                notice.flipper.showNext();
                if (notice.pageControl != null) {
                    // The indicator is moved to the index the flipper now shows, wrapping at
                    // either end.
                    notice.pageControl.setCurrentPage(notice.flipper.getDisplayedChild());
                }
            } else if (notice.flipDirection == 1) {
                notice.flipper.setInAnimation(notice.leftInAnim);
                notice.flipper.setOutAnimation(notice.rightOutAnim);
                notice.flipper.showPrevious();
                if (notice.pageControl != null) {
                    notice.pageControl.setCurrentPage(notice.flipper.getDisplayedChild());
                }
            }
        }
    }

    /**
     * 添加消息
     * 
     * @param image
     *            添加的视图
     */
    public final void addNoticeView(ImageView image) {
        // Children inflated from the layout are removed on the first add only. Later calls keep
        // adding to the real notices.
        if (!viewsCleared) {
            flipper.removeAllViews();
            viewsCleared = true;
        }
        flipper.addView(image);
        // The flag ensures that repeated adds start a single ticker thread.
        if (!autoFlipping) {
            autoFlipping = true;
            new Thread(autoFlipTask).start();
        }
        pageControl.setVisibility(View.VISIBLE);
        // The page count is the indicator's current child count plus one. For example, 2 existing
        // dots become 3 pages.
        pageControl.setPageCount(pageControl.getChildCount() + 1);
        pageControl.setCurrentPage(flipper.getDisplayedChild());
    }

    /**
     * 设置点击监听
     * 
     * @param clickListener
     *            点击监听器
     */
    public final void setOnNoticeClickListener(ViewClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Clearing the flag lets a later addNoticeView start a new ticker after the view is
        // reattached.
        autoFlipping = false;
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Returning false here is offset by setLongClickable in onFinishInflate, which keeps the
        // rest of the gesture flowing to onTouch.
        return false;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        rightInAnim = AnimationUtils.loadAnimation(context, R.anim.push_right_in);
        leftInAnim = AnimationUtils.loadAnimation(context, R.anim.push_left_in);
        rightOutAnim = AnimationUtils.loadAnimation(context, R.anim.push_right_out);
        leftOutAnim = AnimationUtils.loadAnimation(context, R.anim.push_left_out);
        flipper = (ViewFlipper) findViewById(R.id.viewflipper);
        gestureDetector = new GestureDetector(context, this);
        flipper.setOnTouchListener(this);
        // Being long-clickable makes the flipper consume the down event itself, so later move and
        // up events still reach the gesture detector.
        flipper.setLongClickable(true);
        pageControl = (PageControl) findViewById(R.id.control);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // With a single child the fling is consumed without any flip.
        if (flipper.getChildCount() > 1) {
            // A manual swipe resets the counter to 10 directly, the same value
            // resetAutoFlipCounter sets.
            autoFlipCounter = 10;
            // The threshold is a horizontal travel of more than 60 px. For example, x going from
            // 300 to 200 (a 100 px move left) shows the next view and sets direction 0.
            if (e1.getX() - e2.getX() > 60) {
                Log.i("test", "FLING_LEFT");
                flipper.setInAnimation(rightInAnim);
                flipper.setOutAnimation(leftOutAnim);
                flipper.showNext();
                flipDirection = 0;
                if (pageControl != null) {
                    pageControl.setCurrentPage(flipper.getDisplayedChild());
                }
                return true;
            } else if (e2.getX() - e1.getX() > 60) {
                Log.i("test", "FLING_RIGHT");
                flipper.setInAnimation(leftInAnim);
                flipper.setOutAnimation(rightOutAnim);
                flipper.showPrevious();
                flipDirection = 1;
                if (pageControl != null) {
                    pageControl.setCurrentPage(flipper.getDisplayedChild());
                }
                return true;
            }
            // Horizontal moves of 60 px or less in either direction are not treated as flings.
            return false;
        }
        return true;

    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // The loop finds the current view among the children and reports it to the listener, so
        // each single tap gives at most one callback per matching child.
        for (int i = 0; i < flipper.getChildCount(); i++) {
            if (flipper.getChildAt(i) == flipper.getCurrentView() && clickListener != null) {
                clickListener.onViewClick(flipper.getCurrentView());
            }
        }
        return false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Every flipper touch goes through the detector, and its result decides whether the event
        // is consumed.
        return gestureDetector.onTouchEvent(event);
    }
}
