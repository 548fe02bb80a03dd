/*
 * Records a voice note to one fixed file, or plays that file back, as chosen by the isAddMic extra
 * read in onCreate. In recording mode a tap starts a MediaRecorder, a bright-screen wake lock and
 * a one-second Timer task that works with the handler and the seconds field. Another tap, Back or
 * leaving the screen ends the take through stopRecording. The outcome goes back to the caller in
 * the launching Intent: type 1 with audioPath for a usable take, type 2 for a failed take or a
 * delete chosen in playback mode.
 */
package com.welrarix.huipai.user;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.Timer;

public class AudioRecordActivity extends BaseActivity 
		implements MediaPlayer.OnCompletionListener, View.OnClickListener {
	private TextView statusText;
	TextView timerText;
	private TextView hintText;
	private ImageView recordButton;
	private MediaPlayer player;
	private MediaRecorder recorder;
	private PowerManager.WakeLock wakeLock;
	private Timer timer;
	//语音播放获取录制的语音
	private boolean playbackMode = false;
	private boolean playerPrepared = false;
	
	//存放录制的语音路径
	private String audioPath = DrareviaPaths.drareviaDir + "/product_report_audio";
	private boolean recording = false;
	/**
	 * Starts at 60; stopRecording accepts a take only once this has fallen below 59.
	 */
	int seconds = 60;
	private Dialog clearDialog;
	Dialog warnDialog;
	/**
	 * Any earlier warning is dismissed first so only one shows; it cannot be cancelled, so its OK
	 * button is the only way to leave it.
	 */
	void showWarnDialog() {
		if (warnDialog != null) warnDialog.dismiss();
		warnDialog = new Dialog(AudioRecordActivity.this, R.style.register_dialog_theme);
		View view = LayoutInflater.from(AudioRecordActivity.this).inflate(R.layout.dialog, null);
		TextView warnTwoText = (TextView)view.findViewById(R.id.warn_two_text);
		TextView dialogTitle = (TextView)view.findViewById(R.id.dialog_title);
		warnTwoText.setText(R.string.msg_record_audio_bug);
		dialogTitle.setText(R.string.toast);
		TextView buttonText = (TextView)view.findViewById(R.id.warn_two_submit);
		buttonText.setText(R.string.ok);
		buttonText.setOnClickListener(new AudioRecordCloseListener(this));
        warnDialog.setContentView(view);
		warnDialog.setCancelable(false);
		warnDialog.show();
	}

    /**
     * Messages with what 256 are removed whenever a take ends or fails to start, so none is
     * handled after that.
     */
    Handler handler = new AudioCountdownHandler(this);

    /**
     * With no take running it only finishes when asked. Otherwise it stops the recorder and
     * accepts the take if the file is non-empty and seconds is below 59, returning type 1 with
     * audioPath and closing. A failed take returns type 2 and stays open behind the warning. Both
     * paths release the timer, message and recorder.
     */
    private void stopRecording(boolean isFinish) {
        if (recording) {
            recording = false;
            File audioFile = new File(audioPath);
            try {
                recorder.stop();
                Intent intent = getIntent();
                intent.putExtra("type",1);
                intent.putExtra("audioPath", audioPath);
                recordButton.setImageResource(R.drawable.av_record);
                if (wakeLock.isHeld()) wakeLock.release();
                if(audioFile.exists()&&audioFile.length()>0&&seconds<59)
                {
                	hintText.setText(getString(R.string.record_success));
                	statusText.setText(getString(R.string.record_success));
                	Toast.makeText(this, getString(R.string.record_success), Toast.LENGTH_SHORT).show();
                	setResult(RESULT_OK, intent);
                }else{
                	hintText.setText(getString(R.string.record_fail));
                	statusText.setText(getString(R.string.record_fail));
                	showWarnDialog();
                }
            } catch (Exception e) {
            	// MediaRecorder.stop throws when it has received no usable audio; the cleanup
            	// below still runs.
            	Toast.makeText(this, getString(R.string.time_too_short), Toast.LENGTH_SHORT).show();	
            }
            if (wakeLock.isHeld()) wakeLock.release();
            timer.cancel();
            handler.removeMessages(256);
            recorder.release();
            recorder = null;
            if(audioFile.exists()&&audioFile.length()>0&&seconds<59)
            {
            	finish();
            }else{
	            Intent intent = getIntent();
				intent.putExtra("type",2);
	            setResult(RESULT_OK, intent);
            }
        } else {
            if (isFinish) {
                finish();
            }
        }
    }

	
	@Override
	public void onBackPressed() {
		if (playbackMode) {
			super.onBackPressed();
		} else {
            stopRecording(true);
		}
	}	
	
	/**
	 * Dismisses the delete dialog, reports type 2 to the caller and closes.
	 */
	public void onClearAll(View view) {
		clearDialog.dismiss();
        Intent intent = getIntent();
        intent.putExtra("type", 2);
        setResult(RESULT_OK, intent);
        finish();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.record) {
			if (playbackMode) {
				if (!playerPrepared) {
					return;
				}
				if (player.isPlaying()) {
					recordButton.setImageResource(R.drawable.av_record);
					player.pause();
					hintText.setText(getString(R.string.paused));
					statusText.setText(getString(R.string.play));
				} else {
					statusText.setText(getString(R.string.pause));
					recordButton.setImageResource(R.drawable.av_pause);
					player.start();
					hintText.setText(getString(R.string.playing));
				}
			} else {
				if (recording) {
                    stopRecording(false);
				} else {
					try {
						// A cancelled Timer takes no more tasks: each take gets its own.
						timer = new Timer();
						File audioFile = new File(audioPath);
						// An existing file is deleted and recreated empty before the new take
						// writes to it.
						if (audioFile.exists() && audioFile.delete())
							audioFile.createNewFile();
						// An ended or failed take released and nulled the recorder, so a fresh one
						// is made for each retry.
						if (recorder == null)
							recorder = new MediaRecorder();
						recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
						recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
						recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
						recorder.setOutputFile(audioPath);
						recorder.prepare();
						recorder.start();
						hintText.setText(getString(R.string.recording));
						statusText.setText(getString(R.string.recording));
						wakeLock.acquire();
						recordButton.setImageResource(R.drawable.av_stop);
						// First tick one second after start, then every second; recording is set
						// only after every step succeeded, so a failure leaves stopRecording
						// nothing to stop.
						timer.schedule(new AudioCountdownTask(this), 1000, 1000);
						recording = true;
					} catch (Exception e) {
						// Undoes the partial start: cancels the timer, drops pending messages and
						// releases the recorder before warning the user.
						timer.cancel();
						handler.removeMessages(256);
						recorder.release();
						recorder = null;
						showWarnDialog();
						e.printStackTrace();
					}
				}
			}
		}
		// Shows the delete option in a sheet at the bottom of the screen, its width set to the
		// display width in pixels.
		if (id == R.id.trash_can) {
			View clear = getLayoutInflater().inflate(R.layout.clear_history_record, null);
			DisplayMetrics dm = new DisplayMetrics();
			this.getWindowManager().getDefaultDisplay().getMetrics(dm);
			int windowsWidth = dm.widthPixels;
			RelativeLayout clearAllLinear = (RelativeLayout)clear.findViewById(R.id.clear_all_linear);
			FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
			param.width = windowsWidth;
			clearAllLinear.setLayoutParams(param);
			
			TextView clearAll = (TextView)clear.findViewById(R.id.clear_all);
			clearAll.setText(R.string.del);
			
			clearDialog.getWindow().setGravity(Gravity.BOTTOM);
			clearDialog.setContentView(clear);
			clearDialog.setCancelable(true);
			clearDialog.setCanceledOnTouchOutside(true);
			clearDialog.show();
			
			
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		recordButton.setImageResource(R.drawable.av_record);
		statusText.setText(getString(R.string.play));
		hintText.setText(getString(R.string.play_over));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.audio_record_activity);
		PowerManager manager = (PowerManager)getSystemService(Context.POWER_SERVICE);
		wakeLock = manager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "AudioRecordActivity");
		initCustomTitle();
		playbackMode = getIntent().getBooleanExtra("isAddMic", playbackMode);
		recordButton = (ImageView) findViewById(R.id.record);
		recordButton.setOnClickListener(this);
		timerText = (TextView) findViewById(R.id.timer_text);
		statusText = (TextView) findViewById(R.id.text_hint);
		hintText = (TextView) findViewById(R.id.hint_text);
		clearDialog = new Dialog(this, R.style.dialog_theme);
		// Playback prepares synchronously; if the file cannot be opened, playerPrepared stays
		// false and taps on the button are ignored.
		if (playbackMode) {
			player = new MediaPlayer();
			player.setOnCompletionListener(this);
			try {
				player.setDataSource(audioPath);
				player.prepare();
				playerPrepared = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
			timerText.setVisibility(View.GONE);
			ImageView view = getTrashCanView();
			view.setVisibility(View.VISIBLE);
			view.setImageResource(R.drawable.title_del_selector);
			hintText.setText(getString(R.string.plays_audio));
			statusText.setText(getString(R.string.play));
			view.setOnClickListener(this);
		} else {
			// Recording mode creates its recorder up front; onClick makes another when an ended
			// take nulled it.
			recorder = new MediaRecorder();
		}
		setTitle(playbackMode ? getString(R.string.plays_audio) : getString(R.string.record_audio));
	}
	
	@Override
	protected void onDestroy() {
		// Releases whichever media object is still held.
		if (playbackMode && player != null) {
			if (player.isPlaying()) player.stop();
			player.release();
			player = null;
		}
		if (recorder != null) {
			recorder.release();
			recorder = null;
		}
		super.onDestroy();
	}
	
	@Override
	protected void onPause() {
		// Leaving the screen pauses playback with the button reset to Play, or ends a running take
		// without closing the screen.
		if (playbackMode) {
			if (player != null && player.isPlaying()) {
				hintText.setText(getString(R.string.paused));
				statusText.setText(getString(R.string.play));
				recordButton.setImageResource(R.drawable.av_record);
				player.pause();
			}
		} else {
            stopRecording(false);
		}
		super.onPause();
	}
}
