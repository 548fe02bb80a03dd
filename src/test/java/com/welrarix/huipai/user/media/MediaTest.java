/*
 * Exercises the complaint form's video and voice recorders and the app's two video players, using
 * Robolectric's camera, recorder and media player shadows. Each test gets a new Phone, collects
 * every MediaPlayer the app creates so lastPlayer can read the newest one's shadow state, and
 * registers a back camera. The backend's port is published once, before any test runs. Where the
 * shadows do nothing by themselves, helpers act for the system: they fire the SurfaceHolder and
 * TextureView callbacks and write the recorded audio file. Every wait polls its condition through
 * phone.waitFor and fails the test after the given number of seconds.
 */
package com.welrarix.huipai.user.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.welrarix.huipai.user.AudioRecordActivity;
import com.welrarix.huipai.user.Backend;
import com.welrarix.huipai.user.DrareviaPaths;
import com.welrarix.huipai.user.FixVideoPlayActivity;
import com.welrarix.huipai.user.LocalHoidApplication;
import com.welrarix.huipai.user.Phone;
import com.welrarix.huipai.user.ProductFeedBackActivity;
import com.welrarix.huipai.user.R;
import com.welrarix.huipai.user.VideoPlayActivity;
import com.welrarix.huipai.user.PhoneHardware;
import com.welrarix.huipai.user.VideoRecordActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Recording a video or a voice note for a complaint and the two video players,
 * as far as Robolectric's camera, MediaRecorder and MediaPlayer stand-ins go: the test plays the
 * system's part for surfaces and, where the recorder writes nothing, for the recorded file.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LocalHoidApplication.class)
public class MediaTest {

	private Phone phone;

	private Application app;

	/**
	 * Holds every MediaPlayer made during a test, in the order it was made. The create listener
	 * fills it and lastPlayer reads it, both under the list's own lock.
	 */
	private final List<MediaPlayer> players = new ArrayList<MediaPlayer>();

	@BeforeClass
	public static void backend() throws Exception {
		// The port that ensureRunning returns is published as backend.port before any test starts.
		System.setProperty("backend.port", String.valueOf(Backend.ensureRunning(0)));
	}

	@Before
	public void freshProcess() {
		phone = new Phone(new PrintStream(OutputStream.nullOutputStream()));
		app = RuntimeEnvironment.getApplication();
		// Set again before each test so that new players go into this instance's list. The add
		// uses the same lock that lastPlayer takes.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> {
			synchronized (players) {
				players.add(player);
			}
		});
		// Registers one back-facing camera at index 0 for the recorder screen to open.
		Camera.CameraInfo back = new Camera.CameraInfo();
		back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
		ShadowCamera.addCameraInfo(0, back);
	}

	// ------------------------------------------------------------------

	/**
	 * From the complaint form, record a clip, see it attached, play it back, then delete it.
	 */
	@Test
	public void complaintVideoIsRecordedPlayedAndRemoved() throws Exception {
		complaintForm();
		phone.tap("video_panel");
		Activity recorder = phone.current();
		// On a form with no video, the video panel opens the recorder.
		assertTrue("recorder: " + recorder, recorder instanceof VideoRecordActivity);
		assertEquals(app.getString(R.string.record_video), text("title"));
		// The preview surface is reported as created before recording starts, as a device would do
		// after layout.
		surfaceCreated(recorder);

		phone.tap("record");
		// The hint changes as soon as recording starts.
		assertEquals(app.getString(R.string.captching), text("text_hint"));
		// Waits for the timer to read 14/s before stopping, so this take lasts longer than the
		// immediate stop in tooShortVideoIsNotAttached.
		waitUntil(() -> "14/s".equals(text("timer_text")), 3);
		phone.tap("record");
		// Stopping shows the success toast, closes the recorder and marks the video on the form.
		assertEquals(app.getString(R.string.record_success), ShadowToast.getTextOfLatestToast());
		assertTrue(recorder.isFinishing());
		assertTrue(phone.current() instanceof ProductFeedBackActivity);
		assertEquals(app.getString(R.string.play_video), text("video_text"));
		assertEquals(View.VISIBLE, phone.find("video_check").getVisibility());

		// the clip is played back from the same screen
		String clip = DrareviaPaths.rootDir + "/product_report_video";
		// The player reads the clip from this path. Registering 2000 ms of media with no
		// preparation delay lets the shadow player prepare it and play it through.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip), new MediaInfo(2000, 0));
		phone.tap("video_panel");
		Activity player = phone.current();
		// The same activity class plays the clip back once one exists; its title tells the two
		// roles apart.
		assertTrue(player instanceof VideoRecordActivity);
		assertEquals(app.getString(R.string.video_play), text("title"));
		assertEquals(app.getString(R.string.click_to_play), text("text_hint"));
		surfaceCreated(player);
		// record toggles playback: the first tap starts it, the second pauses it, and the third
		// resumes it.
		phone.tap("record");
		assertEquals(app.getString(R.string.pause), text("text_hint"));
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(lastPlayer()).getState());
		phone.tap("record");
		assertEquals(app.getString(R.string.play), text("text_hint"));
		assertEquals(ShadowMediaPlayer.State.PAUSED, shadowOf(lastPlayer()).getState());
		phone.tap("record");
		// Idling the main looper for 3 seconds runs past the end of the 2-second clip, so
		// completion fires.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(ShadowMediaPlayer.State.PLAYBACK_COMPLETED, shadowOf(lastPlayer()).getState());
		assertEquals(app.getString(R.string.play), text("text_hint"));

		// delete: the form goes back to "add a video"
		phone.tap("trash_can");
		// clear_all confirms the deletion, which closes the player and resets the form.
		assertTrue(phone.tap("clear_all"));
		assertTrue(player.isFinishing());
		assertEquals(app.getString(R.string.add_video), text("video_text"));
		// video_check is reached through the root view of video_text to check that it is now gone.
		assertEquals(View.GONE, phone.find("video_text").getRootView().findViewById(R.id.video_check).getVisibility());
	}

	/** A take stopped under a second fails as a phone's recorder does; no video reaches the form. */
	@Test
	@Config(shadows = PhoneHardware.Recorder.class)
	public void tooShortVideoIsNotAttached() {
		// Start and stop come with no wait between them, so the take lasts well under a second.
		complaintForm();
		phone.tap("video_panel");
		surfaceCreated(phone.current());
		phone.tap("record");
		phone.tap("record");
		assertEquals(app.getString(R.string.time_too_short), ShadowToast.getTextOfLatestToast());
		assertTrue(phone.current() instanceof ProductFeedBackActivity);
		// No video was attached, so the form still offers to add one.
		assertEquals(app.getString(R.string.add_video), text("video_text"));
	}

	// ------------------------------------------------------------------

	/** A voice note of a few seconds is recorded and attached to the complaint. */
	@Test
	public void complaintVoiceNoteIsRecorded() throws Exception {
		complaintForm();
		phone.tap("mic_panel");
		Activity recorder = phone.current();
		assertTrue("recorder: " + recorder, recorder instanceof AudioRecordActivity);
		assertEquals(app.getString(R.string.record_audio), text("title"));

		phone.tap("record");
		assertEquals(app.getString(R.string.recording), text("text_hint"));
		// The file is written after recording starts and before the stop, so it is there when the
		// take ends.
		recorderWrites(DrareviaPaths.drareviaDir + "/product_report_audio");
		// Waits for the timer to read 58/s, giving the take a few seconds.
		waitUntil(() -> "58/s".equals(text("timer_text")), 4);
		phone.tap("record");
		assertEquals(app.getString(R.string.record_success), ShadowToast.getTextOfLatestToast());
		assertTrue(recorder.isFinishing());
		assertEquals(app.getString(R.string.plays_audio), text("mic_text"));
		assertEquals(View.VISIBLE, phone.find("mic_check").getVisibility());
	}

	/** Stopped at once, nothing was recorded: a warning, and the note stays off the form. */
	@Test
	public void tooShortVoiceNoteIsRefused() {
		complaintForm();
		// Deletes any audio file left behind, so this take records nothing.
		new File(DrareviaPaths.drareviaDir + "/product_report_audio").delete();
		phone.tap("mic_panel");
		Activity recorder = phone.current();
		phone.tap("record");
		phone.tap("record");
		// After a failed take the recorder stays open, showing a warning dialog until it is
		// confirmed.
		assertEquals(app.getString(R.string.record_fail), text("text_hint"));
		assertEquals(app.getString(R.string.msg_record_audio_bug), text("warn_two_text"));
		assertFalse(recorder.isFinishing());
		// Confirming the warning closes the recorder without attaching a note.
		phone.tap("warn_two_submit");
		assertTrue(recorder.isFinishing());
		assertEquals(app.getString(R.string.add_audio), text("mic_text"));
	}

	/** A take that recorded nothing leaves the screen open, and a second take there records. */
	@Test
	public void secondTakeOnTheSameScreenRecords() throws Exception {
		complaintForm();
		String path = DrareviaPaths.drareviaDir + "/product_report_audio";
		new File(path).delete();
		phone.tap("mic_panel");
		Activity recorder = phone.current();
		phone.tap("record");
		phone.tap("record");
		assertEquals(app.getString(R.string.record_fail), text("text_hint"));
		// The same screen accepts a new take after the failure. This time the file is written
		// before the stop.
		phone.tap("record");
		recorderWrites(path);
		waitUntil(() -> "58/s".equals(text("timer_text")), 4);
		phone.tap("record");
		assertEquals(app.getString(R.string.record_success), ShadowToast.getTextOfLatestToast());
		assertTrue(recorder.isFinishing());
	}

	// ------------------------------------------------------------------

	/**
	 * A live replay from a result page: buffering dialog until the stream is prepared, full
	 * screen in landscape, Back returns to portrait, then leaves and stops the stream.
	 */
	@Test
	public void liveReplayPlaysAndGoesFullScreen() throws Exception {
		String url = "http://video.example/replay/live.mp4";
		// 60 seconds of media with a 200 ms preparation delay, so the caching dialog is still up
		// when first checked.
		MediaInfo stream = new MediaInfo(60000, 200);
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), stream);
		Intent intent = new Intent("com.welrarix.huipai.user.VIDEO_PLAY_ACTIVITY");
		intent.putExtra("url", url);
		intent.putExtra("title", "Factory tour");
		Activity screen = phone.start(intent);
		assertTrue("player: " + screen, screen instanceof VideoPlayActivity);
		// The latest dialog right after the start is taken to be the caching dialog.
		Dialog caching = ShadowDialog.getLatestDialog();
		assertTrue("the caching dialog shows while the stream opens", caching.isShowing());
		waitUntil(() -> !caching.isShowing(), 5);
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(lastPlayer()).getState());

		phone.tap("full");
		// full requests landscape, hides the title bar and sets the full-screen window flag.
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, screen.getRequestedOrientation());
		assertEquals(View.GONE, phone.find("root").findViewById(R.id.player_title).getVisibility());
		assertTrue((screen.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		// Rotating after the request must keep the same activity instance rather than recreate it.
		phone.rotate("land");
		assertTrue("the player keeps playing when turned", screen == phone.current());
		assertEquals("Factory tour", ((TextView) screen.findViewById(R.id.live_title)).getText().toString());
		// a tap shows the title over the picture
		assertEquals(View.GONE, screen.findViewById(R.id.live_title_panel).getVisibility());
		// The overlay is the second child of root, and tapping it shows the title panel.
		overlayTap(screen);
		assertEquals(View.VISIBLE, screen.findViewById(R.id.live_title_panel).getVisibility());

		// In landscape, Back only returns to portrait. A second Back, after rotating to portrait,
		// finishes the screen.
		phone.back();
		assertFalse("Back in landscape only leaves full screen", screen.isFinishing());
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, screen.getRequestedOrientation());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.player_title).getVisibility());
		phone.rotate("port");
		phone.back();
		assertTrue(screen.isFinishing());
		// Leaving the screen releases the player, and the shadow reports that state as END.
		waitUntil(() -> shadowOf(lastPlayer()).getState() == ShadowMediaPlayer.State.END, 3);
	}

	/** A stall shows the caching dialog until the stream goes on; the end of the replay closes it. */
	@Test
	public void liveReplayBuffersAndEnds() throws Exception {
		String url = "http://video.example/replay/short.mp4";
		MediaInfo stream = new MediaInfo(1500, 0);
		// 1.5 seconds of media with no preparation delay and a 300 ms stall at 500 ms. The dialog
		// hides once the stream is prepared, shows during the stall, hides again, and the screen
		// finishes at the end.
		stream.scheduleBufferUnderrunAtOffset(500, 300);
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), stream);
		Intent intent = new Intent("com.welrarix.huipai.user.VIDEO_PLAY_ACTIVITY");
		intent.putExtra("url", url);
		Activity screen = phone.start(intent);
		Dialog caching = ShadowDialog.getLatestDialog();
		waitUntil(() -> !caching.isShowing(), 5);
		waitUntil(caching::isShowing, 3);
		waitUntil(() -> !caching.isShowing(), 3);
		waitUntil(screen::isFinishing, 5);
		assertTrue("the replay closes at its end", screen.isFinishing());
	}

	// ------------------------------------------------------------------

	/**
	 * A traceability video: it starts by itself once prepared, the play button pauses and goes
	 * on, and after the end it starts again from the beginning; a stall shows the caching dialog.
	 */
	@Test
	public void traceabilityVideoPlaysPausesAndReplays() throws Exception {
		String url = "http://video.example/source/farm.mp4";
		MediaInfo video = new MediaInfo(3000, 100);
		// 3 seconds of video, 100 ms to prepare, and a 300 ms stall at 1 second.
		video.scheduleBufferUnderrunAtOffset(1000, 300);
		// Keyed by the context and a Uri, unlike the string-keyed sources used for the other
		// player.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(url)), video);
		Intent intent = new Intent("com.welrarix.huipai.user.fix.VIDEO_PLAY_ACTIVITY");
		intent.putExtra("url", url);
		intent.putExtra("title", "Our farm");
		Activity screen = phone.start(intent);
		assertTrue("player: " + screen, screen instanceof FixVideoPlayActivity);
		Dialog caching = ShadowDialog.getLatestDialog();
		assertTrue(caching.isShowing());
		// The surface texture is reported before the test waits for the dialog to close.
		textureAvailable(screen);
		waitUntil(() -> !caching.isShowing(), 5);
		MediaPlayer player = lastPlayer();
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());

		// a stall in the stream
		waitUntil(caching::isShowing, 3);
		waitUntil(() -> !caching.isShowing(), 3);

		phone.tap("video_play");
		assertEquals(ShadowMediaPlayer.State.PAUSED, shadowOf(player).getState());
		phone.tap("video_play");
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());
		// Left alone, playback runs on to completion, after which the play button is visible.
		waitUntil(() -> shadowOf(player).getState() == ShadowMediaPlayer.State.PLAYBACK_COMPLETED, 5);
		assertEquals(View.VISIBLE, phone.find("video_play").getVisibility());
		phone.tap("video_play");
		// A tap after the end starts playback again. A position under 1000 ms shows it began from
		// the start instead of carrying on from 3000.
		assertEquals("replays from the start", ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());
		assertTrue(player.getCurrentPosition() < 1000);
		phone.back();
		assertTrue(screen.isFinishing());
	}

	// ------------------------------------------------------------------ helpers

	private void complaintForm() {
		Intent intent = new Intent("com.welrarix.huipai.user.cropimage.PRODUCT_FEED_BACK_ACTIVITY");
		intent.putExtra("companyID", "C1");
		intent.putExtra("productID", "P1");
		intent.putExtra("batchID", "B1");
		Activity form = phone.start(intent);
		assertTrue("complaint form: " + form, form instanceof ProductFeedBackActivity);
	}

	/** The system made the screen's SurfaceView surface. */
	private void surfaceCreated(Activity activity) {
		// Both the recorder layout and the player layout use the id surface for their SurfaceView.
		SurfaceView view = (SurfaceView) activity.findViewById(R.id.surface);
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(view).getFakeSurfaceHolder();
		// The callbacks are copied first, so a callback that adds or removes another one does not
		// disturb the loop.
		for (SurfaceHolder.Callback cb : new ArrayList<SurfaceHolder.Callback>(holder.getCallbacks())) {
			cb.surfaceCreated(holder);
		}
		phone.settle();
	}

	/** The system made the TextureView's surface texture. */
	private void textureAvailable(Activity activity) {
		TextureView view = (TextureView) activity.findViewById(R.id.video_view);
		// A texture with name 0 and a size of 320 by 240 is handed straight to the view's
		// listener.
		view.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 320, 240);
		phone.settle();
	}

	/** Taps the picture (the view under the controls that takes overlayEvent). */
	private void overlayTap(Activity activity) throws InterruptedException {
		View root = activity.findViewById(R.id.root);
		// Takes the second child of root as the overlay, then waits 0.7 seconds before the caller
		// checks visibility.
		View overlay = ((android.view.ViewGroup) root).getChildAt(1);
		assertTrue(overlay.performClick());
		phone.waitFor(0.7);
	}

	/** What the microphone recorded: the stand-in recorder writes nothing, so the test does. */
	private static void recorderWrites(String path) throws IOException {
		File f = new File(path);
		// Makes the parent directories so the write works even when the app's directory does not
		// exist yet.
		f.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(f)) {
			// A few bytes are enough for the file to exist and have content.
			out.write(new byte[] { '#', '!', 'A', 'M', 'R', '\n', 1, 2, 3, 4 });
		}
	}

	private MediaPlayer lastPlayer() {
		synchronized (players) {
			// Fails with a clear message instead of indexing an empty list.
			assertFalse("no player was made", players.isEmpty());
			return players.get(players.size() - 1);
		}
	}

	private void waitUntil(BooleanSupplier done, int seconds) throws InterruptedException {
		long end = System.currentTimeMillis() + seconds * 1000L;
		// Polls every 50 ms until done holds or time runs out.
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			phone.waitFor(0.05);
		}
		// done is checked once more, so a condition that turns true just at the deadline still
		// passes.
		assertTrue("not within " + seconds + " s", done.getAsBoolean());
	}

	private String text(String id) {
		View v = phone.find(id);
		assertNotNull("no view " + id, v);
		// The cast means an id that names a view of another type fails with a ClassCastException.
		return ((TextView) v).getText().toString();
	}
}
