/*
 * Draws the lottery board: a background bitmap plus a walking figure cut from a 4x4 sprite sheet
 * and placed at one of 16 board points. onFinishInflate finds the child views, loads and slices
 * the bitmaps, builds the points from two resource arrays and starts a tick thread, which
 * onDetachedFromWindow interrupts. The public methods set the walk state: state chooses the sprite
 * row, frameIndex the column, frameX/frameY the pixel position, and round and step the progress.
 * onDraw reads that state. reset() reads point 0, so it needs onFinishInflate to have run first.
 */
package com.welrarix.huipai.user.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrarix.huipai.user.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 大转盘主界面    转盘控件
 *
 */
public class BigLottoView extends MyRelativeLayout {
	/**
	 * Picks the sprite row in onDraw: 1→3, 2→0, 3→1, anything else (including the initial 4)→2.
	 */
	int state;
	int round;
	int step;
	int tick;
	int result;
	public TextView    infoText;
	public TextView    attendUserText;
	public TextView    availTimeText;
	public ImageView   picView;
	public ImageView   startButton;
	Handler handler;
	public boolean     started;
	boolean     finished;
	int frameX;
	int frameY;
	/**
	 * Sprite column, 0 to 3, since frames is 4x4.
	 */
	int frameIndex;
	private Bitmap[][] frames;
	private Bitmap     bgBitmap;
	private Bitmap     personBitmap;
	List<BigLottoPoint> points;
	private Context context;
	public boolean locked;
	/**
	 * Board steps treated as prize steps by isPrizeStep.
	 */
	public int[] prizeSteps;
	private Thread tickThread;
	
	public final void setHandler(Handler handler) {
		this.handler = handler;
	}
	
	/**
	 * Linear scan, e.g. with the default {3,6,8,10,12}, step 8 is a prize step and 9 is not.
	 */
	public final boolean isPrizeStep(int step) {
		for (int n = 0; n < prizeSteps.length; n++) {
			if (prizeSteps[n] == step) {
				return true;
			}
		}
		return false;
	}
	
	public final void setStep(int step) {
		this.step = step;
	}
	
	public final boolean isComplete() {
		// The walk counts as done once round plus step reaches 16, e.g. round 1 and step 15.
		return round+step >= 16;
	}
	
	/**
	 * Puts the figure back on point 0 with the initial state 4, round 1 and zero step, tick and
	 * result.
	 */
	public final void reset() {
		tick = 0;
		round = 1;
		step = 0;
		state = 4;
		frameIndex = 0;
		frameX = points.get(0).column;
		frameY = points.get(0).row;
		result = 0;
		locked = false;
	}
	
	public final void setResult(int r) {
		result = r;
	}
	
	public final void resetFrame() {
		frameIndex = 0;
	}
	
	public final int getRound() {
		return round;
	}
	
	public final void resetRound() {
		round = 1;
	}
	
	public final void resetTick() {
		tick = 0;
	}
	
	public final int getResult() {
		return result;
	}

	/** Lets the figure walk again from its place: a new round of steps starts at tick 0. */
	public final void prepareDraw() {
		started = false;
		finished = false;
		resetTick();
	}

	/** The figure walks the given number of points. */
	public final void showResult(int steps) {
		setStep(steps);
	}

	public final boolean isDrawFinished() {
		return isComplete();
	}

	/** Stops the walk (the tick thread only redraws). */
	public final void stopDraw() {
		started = true;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		// bgBitmap and frames are filled only in onFinishInflate, so drawing relies on inflation
		// having run.
		canvas.drawBitmap(bgBitmap, 0, 0, linePaint);
		
		// 按状态选择人物动画所在的行
		int row = 3;
		if (state == 1) {
			row = 3;
		} else if (state == 3) {
			row = 1;
		} else if (state == 2) {
			row = 0;
		} else {
			row = 2;
		}
		
		// Frame slots that are null are skipped, leaving only the background.
		if (frames[row][frameIndex] != null) {
			canvas.drawBitmap(frames[row][frameIndex], frameX, frameY, linePaint);
		}
	}
	
	/**
	 * Both constructors set the same start state; context is kept for reading the point arrays in
	 * onFinishInflate.
	 */
	public BigLottoView(Context context) {
		super(context);
		frames = new Bitmap[4][4];
		frameX = 0;
		frameY = 0;
		bgBitmap = null;
		personBitmap = null;
		state = 4;
		frameIndex = 0;
		started = false;
		finished = false;
		locked = false;
		prizeSteps = new int[]{3,6,8,10,12};
		round = 1;
		step = 0;
		tick = 0;
		result = 0;
		this.context = context;
	}

	public BigLottoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		frames = new Bitmap[4][4];
		frameX = 0;
		frameY = 0;
		bgBitmap = null;
		personBitmap = null;
		state = 4;
		frameIndex = 0;
		started = false;
		finished = false;
		locked = false;
		prizeSteps = new int[]{3,6,8,10,12};
		round = 1;
		step = 0;
		tick = 0;
		result = 0;
		this.context = context;
	}
	public final void recycleBitmaps() {
		// Both bitmaps are decoded in onFinishInflate, so this must be called only after
		// inflation.
		if (! bgBitmap.isRecycled())
			bgBitmap.recycle();
		if (! personBitmap.isRecycled())
			personBitmap.recycle();
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		infoText = (TextView) findViewById(R.id.txt_big_lotto_info);
		attendUserText = (TextView) findViewById(R.id.txt_big_lotto_attend_user);
		availTimeText  = (TextView) findViewById(R.id.txt_big_lotto_avail_time);
		picView = (ImageView) this.findViewById(R.id.img);
		startButton = (ImageView) this.findViewById(R.id.img_big_lotto_start);
		
		bgBitmap = BitmapFactory.decodeResource(this.getContext().getResources(), R.drawable.big_lotto_bg);
		personBitmap = BitmapFactory.decodeResource(this.getContext().getResources(), R.drawable.img_big_lotto_person);
		// Each frame is a quarter of the sheet in each direction, e.g. a 256x256 sheet gives 64x64
		// frames, frame (r, c) starting at (c*64, r*64).
		int frameWidth = personBitmap.getWidth() / 4;
		int frameHeight = personBitmap.getHeight() / 4;
		for (short r = 0; r < 4; r++) {
			for (short c = 0; c < 4; c++) {
				frames[r][c] = Bitmap.createBitmap(personBitmap, (int)( c * frameWidth), (int)( r * frameHeight), frameWidth, frameHeight);
			}
		}
		
		// Both arrays need at least 16 entries because indices 0 to 15 are read below; x values go
		// into column and y values into row, which onDraw uses as pixel x and y.
		int[] x = context.getResources().getIntArray(R.array.big_lotto_x);
		int[] y = context.getResources().getIntArray(R.array.big_lotto_y);
		points = new ArrayList<BigLottoPoint>();
		
		BigLottoPoint p0 = new BigLottoPoint(this);
		p0.column = x[0];
		p0.row = y[0];
		points.add(p0);
		
		BigLottoPoint p1 = new BigLottoPoint(this);
		p1.column = x[1];
		p1.row = y[1];
		points.add(p1);
		
		BigLottoPoint p2 = new BigLottoPoint(this);
		p2.column = x[2];
		p2.row = y[2];
		points.add(p2);
		
		BigLottoPoint p3 = new BigLottoPoint(this);
		p3.column = x[3];
		p3.row = y[3];
		points.add(p3);
		
		BigLottoPoint p4 = new BigLottoPoint(this);
		p4.column = x[4];
		p4.row = y[4];
		points.add(p4);
		
		BigLottoPoint p5 = new BigLottoPoint(this);
		p5.column = x[5];
		p5.row = y[5];
		points.add(p5);
		
		BigLottoPoint p6 = new BigLottoPoint(this);
		p6.column = x[6];
		p6.row = y[6];
		points.add(p6);
		
		BigLottoPoint p7 = new BigLottoPoint(this);
		p7.column = x[7];
		p7.row = y[7];
		points.add(p7);
		
		BigLottoPoint p8 = new BigLottoPoint(this);
		p8.column = x[8];
		p8.row = y[8];
		points.add(p8);
		
		BigLottoPoint p9 = new BigLottoPoint(this);
		p9.column = x[9];
		p9.row = y[9];
		points.add(p9);
		
		BigLottoPoint p10 = new BigLottoPoint(this);
		p10.column = x[10];
		p10.row = y[10];
		points.add(p10);
		
		BigLottoPoint p11 = new BigLottoPoint(this);
		p11.column = x[11];
		p11.row = y[11];
		points.add(p11);
		
		BigLottoPoint p12 = new BigLottoPoint(this);
		p12.column = x[12];
		p12.row = y[12];
		points.add(p12);
		
		BigLottoPoint p13 = new BigLottoPoint(this);
		p13.column = x[13];
		p13.row = y[13];
		points.add(p13);
		
		BigLottoPoint p14 = new BigLottoPoint(this);
		p14.column = x[14];
		p14.row = y[14];
		points.add(p14);
		
		BigLottoPoint p15 = new BigLottoPoint(this);
		p15.column = x[15];
		p15.row = y[15];
		points.add(p15);
		
		// The figure starts on point 0, the same spot reset() returns to.
		frameX = p0.column;
		frameY = p0.row;
		// A new tick thread is started on each inflation and is stopped only through the interrupt
		// in onDetachedFromWindow.
		tickThread = new Thread(new BigLottoTickRunnable(this, (byte) 0));
		tickThread.start();

		this.setFocusable(true);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// The view leaves its window with its screen, so the tick thread ends here.
		if (tickThread != null) {
			tickThread.interrupt();
		}
	}
}
