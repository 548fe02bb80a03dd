/*
 * Records a short clip from the back camera into a fixed file under DrareviaPaths.rootDir. When
 * started with the "isAddVideo" extra, it plays that same file back and offers a delete option
 * instead. In record mode, surfaceCreated opens, configures and unlocks the camera and prepares
 * the MediaRecorder. The record button starts recording and a one-second Timer task, and the next
 * press, back or onPause stops it, sets a result and finishes. In play mode, onCreate sets the
 * player's data source, surfaceCreated prepares it, and the record button toggles play and pause.
 * Camera and recorder are released when the surface is destroyed and again in onDestroy, which
 * also releases the player.
 */
package com.welrarix.huipai.user;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;
import java.util.Timer;

/**录制视频 */
public class VideoRecordActivity extends BaseActivity implements MediaPlayer.OnCompletionListener, SurfaceHolder.Callback,
        View.OnClickListener {

    private Camera camera;


    /**
     * Chosen once in onCreate from the intent. Every later method branches between play mode
     * (true) and record mode (false).
     */
    private boolean isAddVideo = false;
    /**
     * True only between a successful mediaRecorder.start in onClick and stopRecording.
     */
    private boolean isRecording = false;
    /**
     * Set only after prepare succeeds in surfaceCreated; onClick refuses to play until then.
     */
    private boolean playerPrepared = false;
    int maxDuration = 15;

    // recorded video file
    private String videoPath = DrareviaPaths.rootDir + "/product_report_video";

    private SurfaceView surfaceView;

    private SurfaceHolder surfaceHolder;

    private ImageView firstFrameView;

    private MediaRecorder mediaRecorder;

    private MediaPlayer mediaPlayer;

    TextView timerText;

    private ImageView recordButton;

    private TextView hintText;

    private Dialog clearHistoryDialog;

    private Timer recordTimer;

    private Bitmap thumbnail;

    private PowerManager.WakeLock wakeLock;

    Dialog errorDialog;


    /**
     * Messages with what 256 are removed from it when a recording stops normally.
     */
    Handler timerHandler = new RecordSpeedHandler(this);


    /**
     * Attached to the camera in surfaceCreated once it has opened.
     */
    private Camera.ErrorCallback cameraErrorCallback = new CameraErrorCallback(this);

    /**
     * Does nothing unless recording. It clears isRecording first, stops the recorder, cancels the
     * timer and releases camera and recorder, then returns the result and finishes the screen.
     */
    void stopRecording() {

        if (isRecording) {



            isRecording = false;
            boolean stopped = false;
            try {
                // MediaRecorder.stop throws a RuntimeException when no valid data was recorded,
                // for example right after start. That path shows the too-short message and leaves
                // stopped false.
                mediaRecorder.stop();
                stopped = true;
                hintText.setText(getString(R.string.captch_finish));
                Toast.makeText(VideoRecordActivity.this, getString(R.string.record_success),
                        Toast.LENGTH_SHORT).show();
                recordButton.setImageResource(R.drawable.av_record);
                if (wakeLock.isHeld()) {
                    wakeLock.release();
                }
                timerHandler.removeMessages(256);
            } catch (Exception e) {
                Toast.makeText(VideoRecordActivity.this, getString(R.string.time_too_short),
                        Toast.LENGTH_SHORT).show();
                if (wakeLock.isHeld()) {
                    wakeLock.release();
                }
            }
            // Cancelled on both paths so RecordCountdownTask stops firing. A cancelled Timer
            // cannot schedule again, which does not matter here because the screen finishes.
            recordTimer.cancel();
            if(null != camera){
                camera.stopPreview();
                camera.release();
                camera = null;
            }

            if(mediaRecorder != null){
                mediaRecorder.release();
                mediaRecorder= null;

            }

            // Returns type 1 with videoPath, or type 2 with no video when the take was too short.
            // onClearAll returns type 2 with no path.
            Intent intent = getIntent();
            intent.putExtra("type", stopped ? 1 : 2);
            intent.putExtra("videoPath", videoPath);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    /**
     * In play mode it loads the file and shows its thumbnail and the trash-can button. In record
     * mode it only creates the recorder, which surfaceCreated configures later.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.video_record_activity);


        PowerManager pm = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
        // Acquired when recording starts, and released in stopRecording on both outcomes.
        wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "AudioRecordActivity");


        Intent intent = getIntent();

        initCustomTitle();

        // Defaults to the field's initial false when the extra is missing.
        isAddVideo = intent.getBooleanExtra("isAddVideo", isAddVideo);

        surfaceView = (SurfaceView) findViewById(R.id.surface);
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);
        // Push-buffer surfaces were needed for camera preview on old platform versions; newer
        // versions set this type themselves and ignore the call.
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        firstFrameView = (ImageView) findViewById(R.id.first_frame);
        timerText = (TextView) findViewById(R.id.timer_text);
        recordButton = (ImageView) findViewById(R.id.record);
        recordButton.setOnClickListener(this);
        hintText = (TextView) findViewById(R.id.text_hint);
        clearHistoryDialog = new Dialog(VideoRecordActivity.this, R.style.dialog_theme);

        if(isAddVideo){
            // Playback reads videoPath, the same file that recording writes to.
            mediaPlayer = new MediaPlayer();

            mediaPlayer.setOnCompletionListener(this);
            thumbnail = null;
            try {
                mediaPlayer.setDataSource(videoPath);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this, getString(R.string.parse_video_err), Toast.LENGTH_SHORT).show();
                finish();
            }

            // The thumbnail is null when no frame can be extracted, and the first-frame view then
            // stays hidden.
            thumbnail = ThumbnailUtils.createVideoThumbnail(videoPath, 1);
            if (thumbnail != null) {
                firstFrameView.setScaleType(ImageView.ScaleType.FIT_XY);
                firstFrameView.setImageBitmap(thumbnail);
                firstFrameView.setVisibility(View.VISIBLE);
            }

            ImageView imageView  = getTrashCanView();
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(R.drawable.title_del_selector);
            imageView.setOnClickListener(this);

            setTitle(getString(R.string.video_play));
            timerText.setVisibility(View.GONE);
            hintText.setText(getString(R.string.click_to_play));

        }else{
            mediaRecorder = new MediaRecorder();
            setTitle(getString(R.string.record_video));
        }

        // One timer serves the whole screen, and stopRecording cancels it.
        recordTimer = new Timer();
    }

    /**
     * Dismisses the delete dialog before finishing so its window is not left attached to a
     * finishing screen.
     */
    public void onClearAll(View v) {
        clearHistoryDialog.dismiss();

        Intent intent = getIntent();
        intent.putExtra("type", 2);
        setResult(Activity.RESULT_OK,intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.trash_can:

                // Builds a bottom-anchored sheet as wide as the screen from the current display
                // metrics. The dialog object is reused, so each tap replaces its content view.
                View view = getLayoutInflater().inflate(R.layout.clear_history_record, null);
                DisplayMetrics dm = new DisplayMetrics();

                getWindowManager().getDefaultDisplay().getMetrics(dm);
                RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.clear_all_linear);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT);
                params.width = dm.widthPixels;
                layout.setLayoutParams(params);
                TextView clearBtn = (TextView) view.findViewById(R.id.clear_all);
                clearBtn.setText(R.string.del);
                clearHistoryDialog.getWindow().setGravity(Gravity.BOTTOM);// 靠底部显示
                clearHistoryDialog.setContentView(view);
                clearHistoryDialog.setCancelable(true);
                clearHistoryDialog.setCanceledOnTouchOutside(true);
                clearHistoryDialog.show();



                break;

            case R.id.record:
                if(isAddVideo){//播放

                    // Prepare failed or has not run yet, so starting the player would fail.
                    if(!playerPrepared){
                        Toast.makeText(this, getString(R.string.parse_video_err), Toast.LENGTH_SHORT).show();
                        break;
                    }
                    firstFrameView.setVisibility(View.GONE);

                    // Pausing keeps the position, so the next press resumes. After the clip ends,
                    // onCompletion resets the button, and a later start replays from the
                    // beginning.
                    if(mediaPlayer.isPlaying()){
                        recordButton.setImageResource(R.drawable.av_record);
                        hintText.setText(getString(R.string.play));
                        mediaPlayer.pause();
                    }else{
                        hintText.setText(getString(R.string.pause));
                        recordButton.setImageResource(R.drawable.av_pause);
                        mediaPlayer.start();
                    }

                }else{//录制



                    // A second press stops through exitRecording(false), which calls stopRecording
                    // and so also finishes the screen.
                    if (isRecording) {
                        exitRecording(false);
                    } else {
                        // The wake lock is taken before start so the screen stays bright for the
                        // whole take.
                        wakeLock.acquire();
                        recordButton.setImageResource(R.drawable.av_stop);
                        mediaRecorder.start();
                        // RecordCountdownTask first runs after one second, then every second until
                        // stopRecording cancels the timer.
                        recordTimer.schedule(new RecordCountdownTask(this), 1000, 1000);
                        hintText.setText(getString(R.string.captching));
                        isRecording = true;
                    }



                }

                break;

        }

    }

    /**
     * Restores the play icon and hint. onPause also calls it with null to reset the same views,
     * which works because mp is not read.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        recordButton.setImageResource(R.drawable.av_record);
        hintText.setText(getString(R.string.play));
    }



    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if(isAddVideo){
            mediaPlayer.setDisplay(holder);
            try {
                // prepare() blocks until the file is ready; a failure is only logged and leaves
                // the player unprepared, so play refuses to start it.
                mediaPlayer.prepare();
                playerPrepared = true;
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }

        }else{
            // The camera is opened at most once per surface lifetime; surfaceDestroyed nulls it so
            // a new surface opens it again.
            if (camera == null) {
                try {
                    camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_BACK);
                    if(null != camera){
                        Camera.Parameters parameters = camera.getParameters();
                        List<String> modeList = parameters.getSupportedFocusModes();
                        // Auto focus is set only when the device lists it; otherwise the default
                        // focus mode stays.
                        if (modeList.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                        }
                        parameters.set("orientation", "portrait");
                        // The preview size matches the 320x240 recording size set below.
                        parameters.setPreviewSize(320, 240);
                        camera.setParameters(parameters);
                        camera.setPreviewDisplay(surfaceHolder);
                    }

                } catch (Exception e) {
                    // A camera that opened before the failure is released so this process does not
                    // keep holding it.
                    if (null != camera) {
                        camera.release();
                    }
                    camera = null;

                    // Dismisses an earlier error dialog so at most one is on screen.
                    if (null != errorDialog) {

                        errorDialog.dismiss();
                    }

                    errorDialog = new Dialog(this, R.style.register_dialog_theme);

                    /** 解析布局文件 */
                    View parent = LayoutInflater.from(this).inflate(R.layout.dialog, null);

                    TextView warn2 = (TextView) parent.findViewById(R.id.warn_two_text);

                    TextView dialogTitle = (TextView) parent.findViewById(R.id.dialog_title);

                    warn2.setText(R.string.msg_camera_video_bug);

                    dialogTitle.setText(R.string.toast);

                    TextView cancel = (TextView) parent.findViewById(R.id.warn_two_submit);

                    cancel.setText(R.string.ok);

                    cancel.setOnClickListener(new RecordCancelListener(this));

                    errorDialog.setContentView(parent);
                    // Not cancelable, so only its OK button, wired to RecordCancelListener, closes
                    // it.
                    errorDialog.setCancelable(false);
                    errorDialog.show();

                    e.printStackTrace();
                    return;
                }

                camera.setErrorCallback(cameraErrorCallback);

                // 垂直
                camera.setDisplayOrientation(90);
                camera.startPreview();
                // The camera must be unlocked before MediaRecorder.setCamera so the recorder can
                // take it over.
                camera.unlock();

            }

            // surfaceDestroyed and stopRecording null the recorder, so a recreated surface needs a
            // new one.
            if(mediaRecorder == null){
                mediaRecorder = new MediaRecorder();
            }


            mediaRecorder.setCamera(camera);
            mediaRecorder.setPreviewDisplay(surfaceHolder.getSurface());

            // MediaRecorder requires this order: sources, then output format, then encoders and
            // their settings, then the output file, then prepare. Calls out of order throw
            // IllegalStateException.
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.MPEG_4_SP);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);

            // Marks the file as rotated 90 degrees, matching the portrait preview set with
            // setDisplayOrientation(90).
            mediaRecorder.setOrientationHint(90);
            mediaRecorder.setVideoSize(320, 240);

            // 512 * 1024 = 524288 bits per second.
            mediaRecorder.setVideoEncodingBitRate(512 * 1024);

            mediaRecorder.setVideoFrameRate(30);
            mediaRecorder.setOutputFile(videoPath);
            try {
                // A prepare() failure is logged and closes the screen.
                mediaRecorder.prepare();
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this, getString(R.string.msg_camera_video_bug), Toast.LENGTH_SHORT).show();
                finish();
            }


        }


    }


    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Releases camera and recorder when the preview surface goes away; surfaceCreated rebuilds
        // both on the next surface.
        if(null != camera){
            camera.stopPreview();
            camera.release();
            camera = null;
        }

        if(mediaRecorder != null){
            mediaRecorder.release();
            mediaRecorder= null;

        }
    }

    /**
     * A back press when not recording just finishes. From the button or onPause, nothing happens
     * unless recording. Both recording cases go through stopRecording, which finishes the screen.
     */
    private void exitRecording(boolean isOnBackPressed){
        if(isOnBackPressed){
            if (isRecording) {
                stopRecording();
            }else{
                finish();
            }
        }else{
            if (isRecording) {
                stopRecording();
            }
        }


    }

    /**
     * Releases player, camera and recorder before super.onDestroy. Each is nulled where it is
     * released, so anything already freed by surfaceDestroyed or stopRecording is skipped.
     */
    @Override
    protected void onDestroy() {
        if(isAddVideo && mediaPlayer != null){
            if(mediaPlayer.isPlaying()){
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }


        if(null != camera){
            camera.stopPreview();
            camera.release();
            camera = null;
        }


        if(mediaRecorder != null){
            mediaRecorder.release();
            mediaRecorder= null;

        }

        super.onDestroy();
    }

    /**
     * In record mode, back goes through exitRecording(true), so a running take is stopped and
     * returned as a result.
     */
    @Override
    public void onBackPressed() {
        if (isAddVideo) {
            super.onBackPressed();
        }else{
            exitRecording(true);
        }
    }

    /**
     * Leaving the screen while recording ends the take and finishes the screen. In play mode,
     * playback pauses and the thumbnail covers the surface again.
     */
    @Override
    protected void onPause() {
        if(isAddVideo){
            if(mediaPlayer != null && mediaPlayer.isPlaying()){
                if (thumbnail != null) {
                    firstFrameView.setVisibility(View.VISIBLE);
                }
                onCompletion(null);
                mediaPlayer.pause();
            }
        }else{
            exitRecording(false);
        }

        super.onPause();
    }
}
