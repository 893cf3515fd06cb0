/*
 * Plays a loaded role animation in three directions at frame speeds 1 and 2, counting paints until
 * isOver. Each count must equal the action's frame count times the speed; a cap of 100 stops a
 * loop that never ends. Setting a direction afterwards restarts the animation, and a sampled pixel
 * count shows something was drawn.
 */
package scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import javax.microedition.lcdui.Graphics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import garlaro.main.GameHost;
import garlaro.main.GameRunner;

@RunWith(GameRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class DCharacterTest {

	/** Paints until isOver: one paint per frame (two at frame speed 2), and pixels are drawn. */
	@Test
	public void roleAnimationPlaysThrough() {
		// Built only so that the activity is set up before ResManager loads the animation.
		new GameHost();
		DAnimat animat = ResManager.getDAnimat("/ui_mode/tx_star.role", 0);
		Bitmap bitmap = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
		Graphics g = new Graphics(new Canvas(bitmap));
		DCharacter c = new DCharacter(animat);
		for (byte dire = 0; dire < 3; dire++) {
			for (int speed = 1; speed <= 2; speed++) {
				c.setDire(dire);
				c.setFrameSpeed((byte) speed);
				int paints = 0;
				while (!c.isOver() && paints < 100) {
					c.paint(g, 200, 200, dire == 2);
					paints++;
				}
				assertEquals(animat.action[dire].frames.length * speed, paints);
			}
		}
		assertTrue(animat.action[0].frames.length > 1);
		c.setDire((byte) 0);
		assertFalse(c.isOver());
		assertTrue(countDrawn(bitmap) > 0);
	}

	private static int countDrawn(Bitmap b) {
		int n = 0;
		// Samples every fourth pixel in each direction, 10000 of the 160000, and counts every
		// pixel that is not fully zero.
		for (int y = 0; y < b.getHeight(); y += 4) {
			for (int x = 0; x < b.getWidth(); x += 4) {
				if (b.getPixel(x, y) != 0) {
					n++;
				}
			}
		}
		return n;
	}
}
