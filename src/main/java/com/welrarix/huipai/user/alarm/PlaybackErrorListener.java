/*
 * On a playback error, stops and releases the failing player, then tells the klaxon; returning
 * true marks the error handled, so no completion callback follows.
 */
package com.welrarix.huipai.user.alarm;

import android.media.MediaPlayer;
import android.util.Log;

final class PlaybackErrorListener implements MediaPlayer.OnErrorListener {
    final AlarmKlaxon klaxon;

    PlaybackErrorListener(AlarmKlaxon klaxon) {
        this.klaxon = klaxon;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Log.e("test", "Error occurred while playing audio.");
        mp.stop();
        mp.release();
        klaxon.onPlayerError();
        return true;
    }
}
