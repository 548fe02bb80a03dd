package com.welrarix.huipai.user.tools;

import android.app.Activity;
import android.media.AudioManager;
import android.media.ToneGenerator;

/**
 * Plays the short beep of a successful scan on the music stream. attach() prepares it when the
 * scanning screen resumes, release() frees it when the screen is destroyed.
 */
public final class CameraHelper {

	private ToneGenerator toneGenerator;

	/**
	 * Lets the volume keys of the activity control the beep's stream.
	 */
	public final void attach(Activity activity) {
		activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		if (toneGenerator == null) {
			try {
				toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, ToneGenerator.MAX_VOLUME);
			} catch (RuntimeException e) {
				// No audio output is available; the scan stays silent.
				toneGenerator = null;
			}
		}
	}

	public final void playBeep() {
		if (toneGenerator != null) {
			toneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP, 150);
		}
	}

	public final void release() {
		if (toneGenerator != null) {
			toneGenerator.release();
			toneGenerator = null;
		}
	}
}
