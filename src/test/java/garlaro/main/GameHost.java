/*
 * Drives MainActivity under Robolectric for tests. The constructor resets the MainCanvas statics,
 * gives every track a day's length, builds the activity and runs two frames. The input helpers
 * scale design coordinates by MainMIDlet.scaleX and scaleY, dispatch to the canvas and then run
 * one frame, so every tap, back or touch leaves the game a frame ahead. frames advances the paused
 * main looper by MainCanvas.FRAME_TIME, waits on the loading and saving flags, then draws into one
 * fixed 1280x720 bitmap, which draw() also returns.
 */
package garlaro.main;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Test helper: MainActivity under Robolectric, driven by taps and frames of the game's own loop.
 */
public class GameHost {
	public ActivityController<MainActivity> controller;
	/**
	 * Every draw reuses this bitmap, so a Bitmap returned by draw() is overwritten by the next
	 * frame.
	 */
	private Bitmap screen = Bitmap.createBitmap(1280, 720, Bitmap.Config.ARGB_8888);

	public GameHost() {
		// Each test gets empty files; the shared statics start as on a new install.
		MainCanvas.gameName = new String[] { "无存档", "无存档", "无存档" };
		MainCanvas.gameTime = new String[] { "null", "null", "null" };
		MainCanvas.isHaveMusic = 0;
		// Each time a looping track ends, Robolectric's player schedules its next end twice (once on
		// restarting it, once after the event), so the pending events double every track length and
		// soon stall the host. A track of a day never ends within a run.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(24 * 60 * 60 * 1000, 0));
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		// Two frames let the first screen load and draw, which sets its hit boxes, before a test
		// taps it.
		frames(2);
	}

	/** Menu, slot 1, the first character (tapped twice): a new game on the main screen (process 9). */
	public void newGame() {
		tap(640, 360);
		tap(600, 270);
		tap(740, 270);
		tap(740, 270);
		frames(2);
	}

	public MainCanvas canvas() {
		return controller.get().mainCanvas;
	}

	/** Finishes the activity and starts it again; the saved files stay. */
	public void restart() {
		controller.pause().stop().destroy();
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		frames(2);
	}

	public void touch(int action, float x, float y) {
		// Scales design coordinates to view pixels: with a scale of 1.5, a design x of 640 becomes
		// 960.
		MotionEvent e = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action,
				x * MainMIDlet.scaleX, y * MainMIDlet.scaleY, 0);
		canvas().dispatchTouchEvent(e);
		frames(1);
	}

	/** A tap in design coordinates (screens set their hit boxes in draw). */
	public void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	public void back() {
		controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		frames(1);
	}

	/**
	 * Lets the game's own loop run n frames, waiting for its loading and saving threads; each frame
	 * is drawn, as the view is on a device (the screens advance their animations in draw).
	 */
	public void frames(int n) {
		for (int i = 0; i < n; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(MainCanvas.FRAME_TIME));
			// Waits at most 2000 sleeps of 5 ms, about 10 s, while loading is flagged or the save
			// thread has not stopped; after that the frame goes on regardless.
			for (int k = 0; k < 2000 && (MainCanvas.sendLoading || !MainCanvas.saveData.stop); k++) {
				try {
					Thread.sleep(5);
				} catch (InterruptedException e) {
					throw new RuntimeException(e);
				}
			}
			draw();
		}
	}

	/** Draws the screen as the view shows it. */
	public Bitmap draw() {
		screen.eraseColor(0);
		canvas().draw(new Canvas(screen));
		return screen;
	}
}
