/*
 * Shows a layout without a title bar, attaches FinishOnTouchListener to its root, and adds a
 * ProtectCircleView that is given this activity. The activity decodes the finger and touch-hint
 * bitmaps and holds the frame, radius, alpha and paint fields used with that view.
 */
package com.welrarix.huipai.user;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.Window;
import android.widget.LinearLayout;

public class CameraProtectActivity extends BaseActivity {

    private LinearLayout rootLayout;

    Bitmap fingerBitmap;//指纹图片
    Bitmap touchHintBitmap;//手指点击提示

    int frameIndex = 0;//当前帧
    int radius = 50;//当前半径


    /**
     * Five alpha levels, from 160 down to 32 in steps of 32.
     */
    final int[] alphas = new int[] {
        160, 128, 96, 64, 32
    };

    Paint paint = new Paint();

    /**
     * Rewinds frameIndex to 0 and returns that value.
     */
    int resetFrameIndex() {
        frameIndex = 0;
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.customTitleEnabled = true;
        super.onCreate(savedInstanceState);
        // requestWindowFeature must be called before setContentView adds content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.camera_protect);
        rootLayout = (LinearLayout)findViewById(R.id.protect_root);
        rootLayout.setOnTouchListener(new FinishOnTouchListener(this));

        // The bitmaps are decoded before ProtectCircleView is built, so they are ready when it is
        // constructed with this activity.
        fingerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.finger);
        touchHintBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.touch_hint);
        final ProtectCircleView circleView = new ProtectCircleView(this, this);
        rootLayout.addView(circleView);

    }
}
