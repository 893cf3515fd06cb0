/*
 * Runs the -Dplay script through GameHost as one test, taking a screenshot before the first step
 * and after each later one. Steps are split on ';' and then on whitespace; empty steps are skipped
 * and an unknown word throws. One more frame runs after every step, before its shot.
 */
package garlaro.main;

import android.graphics.Bitmap;
import android.view.MotionEvent;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/**
 * The host's part: starts MainActivity on a 1280x720 screen, plays the steps of -Dplay
 * ("tap X Y; drag X1 Y1 X2 Y2; back; wait N; restart"), and after each step writes the screen to
 * target/play/NN.png and prints the current screen's class.
 */
@RunWith(GameRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class Play {
	private GameHost host;

	@Test
	public void play() throws Exception {
		File dir = new File("target/play");
		dir.mkdirs();
		host = new GameHost();
		shot(dir, 0, "start");
		int n = 1;
		for (String step : System.getProperty("play", "").split(";")) {
			String[] a = step.trim().split("\\s+");
			// A blank step splits to a single empty string, as from a trailing ';' or an unset
			// property, so it is skipped without using up a shot number.
			if (a[0].isEmpty()) {
				continue;
			}
			switch (a[0]) {
			case "tap":
				host.tap(Float.parseFloat(a[1]), Float.parseFloat(a[2]));
				break;
			case "drag":
				float x1 = Float.parseFloat(a[1]), y1 = Float.parseFloat(a[2]);
				float x2 = Float.parseFloat(a[3]), y2 = Float.parseFloat(a[4]);
				host.touch(MotionEvent.ACTION_DOWN, x1, y1);
				// Five moves at fifths of the way, each a frame apart: from x 100 to 200 gives
				// 120, 140, 160, 180, 200.
				for (int i = 1; i <= 5; i++) {
					host.touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 5, y1 + (y2 - y1) * i / 5);
				}
				host.touch(MotionEvent.ACTION_UP, x2, y2);
				break;
			case "back":
				host.back();
				break;
			case "wait":
				host.frames(Integer.parseInt(a[1]));
				break;
			case "restart":
				host.restart();
				break;
			default:
				throw new IllegalArgumentException("unknown step: " + step);
			}
			host.frames(1);
			shot(dir, n++, step.trim());
		}
	}

	private void shot(File dir, int n, String step) throws Exception {
		String name = String.format("%02d.png", n);
		try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
			host.draw().compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		MainCanvas mc = host.canvas();
		// Reports 'finished' once back or a quit has finished the activity; otherwise it gives the
		// screen's class, plus the overlay in other if one is open.
		String screen = host.controller.get().isFinishing() ? "finished" : mc.screen.getClass().getSimpleName()
				+ (mc.other != null ? " + " + mc.other.getClass().getSimpleName() : "");
		System.out.println("PLAY " + name + " [" + step + "] -> " + screen);
	}
}
