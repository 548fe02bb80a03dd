package com.welrarix.huipai.user;

/**
 * Player states of VideoPlayActivity and FixVideoPlayActivity, kept in an int field. Some states
 * carry two names: the playback handlers wait unless the player is READY (the same state as IDLE,
 * nothing playing), resume a player that onPause SUSPENDED (PAUSED), and a RESUMED player is
 * PLAYING again, so onPause saves its position the next time too.
 */
final class PlayState {

	/** Nothing is playing; the handler may open the video. */
	static final int IDLE = 0;

	static final int READY = IDLE;

	static final int PLAYING = 1;

	static final int RESUMED = PLAYING;

	/** Paused by onPause; the handler resumes it. */
	static final int PAUSED = 2;

	static final int SUSPENDED = PAUSED;

	private PlayState() {
	}
}
