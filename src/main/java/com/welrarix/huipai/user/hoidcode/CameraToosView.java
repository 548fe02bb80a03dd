/*
 * Lays out the capture tools, namely flash, image decode, manual input and NFC, behind an
 * open/close button. The constructor restores whether the menu is open from the
 * "setting_menu_state" preference, and onFinishInflate binds the children and shows or hides the
 * panel from that flag. onClick acts only while the menu is open. It hands photo picking and the
 * input result to the activity given through setActivity, so setActivity must be called before any
 * click. The show, hide and rotate methods build the animations; their listeners are
 * ShowAnimationListener, HideAnimationListener, RotationValueListener and ToggleTask.
 */
package com.welrarix.huipai.user.hoidcode;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrarix.huipai.user.CaptureBaseActivity;
import com.welrarix.huipai.user.R;
import com.welrarix.huipai.user.camera.CameraManager;
import com.nineoldandroids.animation.ValueAnimator;

/**
 * CameraPreviewActivity calls setToolsVisible from configureCamera, so inflation must finish
 * before the first mode configuration.
 */
public class CameraToosView extends RelativeLayout implements View.OnClickListener {

    private TextView imageDecodeButton;
    private TextView inputButton;
    private TextView flashButton;
    private TextView nfcButton;
    View toolsPanel;
    private View imageDecodeLine;
    /**
     * Follows the flash icon and flips only after updateFlashlight reports success.
     */
    private boolean flashOn = false;
    /**
     * Loaded in the constructor, before onFinishInflate reads it to set the panel visibility.
     */
    boolean menuOpen = true;
    ImageButton openCloseButton;
    Matrix matrix = new Matrix();

    /**
     * CameraPreviewActivity sets this to null in onDestroy.
     */
    private CaptureBaseActivity activity;
    private SharedPreferences prefs;

    public CameraToosView(Context context) {
        this(context, null);
    }

    public CameraToosView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraToosView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Uses the same "applyAmount" preference file in which CameraPreviewActivity saves
        // setting_menu_state on pause and destroy.
        prefs = context.getSharedPreferences("applyAmount", Context.MODE_PRIVATE);
        menuOpen = prefs.getBoolean("setting_menu_state", true);
    }

    /**
     * Slides the panel up from its own height while fading it in.
     */
    void showToolsPanel(View button, View panel) {
        button.getLocationInWindow(new int[2]);
        panel.getLocationInWindow(new int[2]);
        AnimationSet set = new AnimationSet(true);
        // Starts the panel one panel height below its place and moves it up to 0. A 200 pixel
        // panel starts 200 pixels lower; fillAfter keeps it at the end state.
        TranslateAnimation translate = new TranslateAnimation(0.0F, 0.0F, panel.getHeight(), 0.0F);
        translate.setDuration(400L);
        translate.setFillAfter(true);
        translate.setAnimationListener(new ShowAnimationListener(this));
        AlphaAnimation alpha = new AlphaAnimation(0.3F, 1.0F);
        alpha.setDuration(400L);
        alpha.setFillAfter(true);
        set.addAnimation(translate);
        set.addAnimation(alpha);
        panel.startAnimation(set);
    }

    /**
     * Slides the panel towards the button while fading it out.
     */
    void hideToolsPanel(View button, View panel) {
        int[] buttonLocation = new int[2];
        button.getLocationInWindow(buttonLocation);
        int[] panelLocation = new int[2];
        panel.getLocationInWindow(panelLocation);
        AnimationSet set = new AnimationSet(true);
        // Moves the panel down by the vertical gap to the button. A button at y 1700 and a panel
        // at y 1400 give a 300 pixel drop.
        TranslateAnimation translate = new TranslateAnimation(0.0F, 0.0F, 0.0F, buttonLocation[1] - panelLocation[1]);
        translate.setFillAfter(true);
        translate.setDuration(400L);
        translate.setAnimationListener(new HideAnimationListener(this));
        AlphaAnimation alpha = new AlphaAnimation(1.0F, 0.0F);
        alpha.setDuration(400L);
        alpha.setFillAfter(true);
        set.addAnimation(translate);
        set.addAnimation(alpha);
        panel.startAnimation(set);
    }

    /**
     * Animates the open/close button between 0 and -45 degrees.
     */
    void rotateOpenCloseButton(boolean reverse) {
        // With reverse false the button turns from 0 to −45 degrees; with reverse true it turns
        // back to 0.
        ValueAnimator animator = ValueAnimator.ofInt(!reverse ? new int[]{0, -45} : new int[]{-45, 0});
        animator.addUpdateListener(new RotationValueListener(this));
        animator.setDuration(200L);
        animator.addListener(new ToggleTask(this));
        animator.start();
    }

    public final void setActivity(CaptureBaseActivity activity) {
        this.activity = activity;
    }

    public final void setToolsVisible(boolean visible) {
        // The image decode button and its divider line are shown or hidden together.
        imageDecodeButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        imageDecodeLine.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public final boolean isMenuOpen() {
        return this.menuOpen;
    }

    public final void setFlashOn(boolean flashOn) {
        this.flashOn = flashOn;
        Drawable drawable = this.getResources().getDrawable(flashOn ?
                R.drawable.flash_on_nor : R.drawable.flash_close_icon);
        // setCompoundDrawables draws only with explicit bounds, so the bounds are set to the
        // drawable's minimum size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        flashButton.setCompoundDrawables(null, drawable, null, null);
    }

    @Override
    public void onClick(View view) {
        // Clicks on any tool do nothing while the menu is closed.
        if (menuOpen)
            switch (view.getId()) {
                case R.id.flash:
                    // The target state is saved as "1" or "0" under preferences_front_light in the
                    // "setting" file before the flashlight is updated.
                    boolean turnOn = !flashOn;
                    activity.getSharedPreferences("setting", Context.MODE_PRIVATE)
                            .edit().putString("preferences_front_light", turnOn ? "1" : "0").commit();
                    if (CameraManager.getInstance().updateFlashlight()) {
                        setFlashOn(!flashOn);
                    }
                    break;
                case R.id.image_decode:
                    this.activity.pickPhoto();
                    break;
                case R.id.input:
                    Intent intent = new Intent("com.welrarix.huipai.user.INPUT_CODE");
                    // Request code 2, so the input screen's result returns to the activity's
                    // onActivityResult.
                    activity.startActivityForResult(intent, 2);
                    break;
                case R.id.nfc:
                    Intent nfcIntent = new Intent("com.welrarix.huipai.user.NFC");
                    // The NFC screen starts from the view's context without expecting a result.
                    getContext().startActivity(nfcIntent);
                    break;
            }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        openCloseButton = (ImageButton) findViewById(R.id.open_close_btn);
        openCloseButton.setScaleType(ImageView.ScaleType.MATRIX);
        openCloseButton.setOnClickListener(new ToggleClickListener(this));
        toolsPanel = findViewById(R.id.tools_panel);
        flashButton = (TextView) findViewById(R.id.flash);
        inputButton = (TextView) findViewById(R.id.input);
        nfcButton = (TextView) findViewById(R.id.nfc);
        imageDecodeButton = (TextView) findViewById(R.id.image_decode);
        imageDecodeLine = findViewById(R.id.line_image_decode);
        flashButton.setOnClickListener(this);
        inputButton.setOnClickListener(this);
        nfcButton.setOnClickListener(this);
        imageDecodeButton.setOnClickListener(this);
        // INVISIBLE rather than GONE keeps the panel laid out, so it still has a height to animate
        // from.
        toolsPanel.setVisibility(menuOpen ? View.VISIBLE : View.INVISIBLE);
        openCloseButton.setImageResource(R.drawable.tools_close);
        // Posted so the initial rotation runs after the current pass.
        openCloseButton.post(new RotateRunnable(this));
    }
}
