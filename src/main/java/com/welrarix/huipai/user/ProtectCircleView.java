/*
 * Draws a pulsing touch prompt for the camera protection screen: a grey centre disc, a growing set
 * of fading rings, a finger image and a hint image. The paint, frame counter, ring radius and
 * alpha table all live on the activity. Each draw advances the frame and schedules the next draw
 * 700 ms later.
 */
package com.welrarix.huipai.user;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.welrarix.huipai.user.tools.DensityUtils;

final class ProtectCircleView extends View {

	final CameraProtectActivity activity;
    public ProtectCircleView(CameraProtectActivity cameraprotectactivity, Context context) {
    	super(context);
    	activity = cameraprotectactivity;
    }
    @Override
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        activity.paint.setAntiAlias(true);
        activity.paint.setStyle(Paint.Style.FILL);
        activity.paint.setColor(Color.parseColor("#7f7f7f"));
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, DensityUtils.dpToPx(getContext(), 15F), activity.paint);
        // Ring i has a radius of 22 dp plus 10 dp per step. For example, with frameIndex 3 the
        // rings are 22, 32 and 42 dp, each using alphas[i].
        for (int i = 0; i < activity.frameIndex; i++) {
            if (i == 0) {
                activity.radius = DensityUtils.dpToPx(getContext(), 22F);
            } else {
                activity.radius = activity.radius + DensityUtils.dpToPx(getContext(), 10F);
            }
            activity.paint.setStyle(Paint.Style.STROKE);
            activity.paint.setStrokeWidth(DensityUtils.dpToPx(getContext(), 4F));
            // setColor with 0xaaaaaa leaves the alpha at zero, so the setAlpha call just after
            // supplies the visible opacity.
            activity.paint.setColor(0xaaaaaa);
            activity.paint.setAlpha(activity.alphas[i]);
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, activity.radius, activity.paint);
        }

        // Each frame adds one ring; when the count reaches 5, the activity rewinds the counter.
        activity.frameIndex = activity.frameIndex + 1;
        if (activity.frameIndex == 5)
            activity.resetFrameIndex();
        // Resetting the paint clears the stroke style and alpha left by the rings before the
        // bitmaps are drawn.
        activity.paint.reset();
        // The finger image's left edge sits one third of its width left of centre, with its top at
        // the vertical centre. The third is taken with integer division.
        float f = activity.fingerBitmap.getWidth() / 3;
        canvas.drawBitmap(activity.fingerBitmap, getWidth() / 2 - f, getHeight() / 2, activity.paint);
        canvas.drawBitmap(activity.touchHintBitmap, (getWidth() - activity.touchHintBitmap.getWidth()) / 2, getHeight() / 2 - DensityUtils.dpToPx(getContext(), 125F), activity.paint);
        // Each draw schedules the next one, so the rings advance every 700 ms.
        postInvalidateDelayed(700L);
    }
}
