/*
 * Draws the current frame of a DAnimat action piece by piece, then advances the frame counters on
 * the same call. setDire chooses the action and resets the counters, and setFrameSpeed sets how
 * many paint calls one frame stays on screen. paint both draws and steps, so it must run once per
 * displayed frame. removeAllImage hands the animat's named images back to ImageCreat.
 */
package scene;

import javax.microedition.lcdui.Graphics;

import garlaro.utils.ImageCreat;
import garlaro.utils.Tools;

/**
 * Plays one DAnimat: the current action loops, and isOver() turns true once it has played
 * through.
 */
public class DCharacter {
	public DAnimat animat;
	private int dire;
	private int frame;
	private int tick;
	private int frameSpeed = 1;
	private boolean over;

	public DCharacter(DAnimat animat) {
		this.animat = animat;
	}

	/** Picks action 0, 1 or 2 and plays it from its first frame. */
	public void setDire(byte dire) {
		this.dire = dire;
		frame = 0;
		tick = 0;
		over = false;
	}

	public boolean isOver() {
		return over;
	}

	/** Paint calls per frame. */
	public void setFrameSpeed(byte speed) {
		frameSpeed = speed;
	}

	public void paint(Graphics g, int x, int y, boolean mirror) {
		short[] frames = animat.action[dire].frames;
		short[][] pieces = animat.frames[frames[frame]].pieces;
		for (int i = 0; i < pieces.length; i++) {
			// Each piece row holds a module index, resolved through animat.Modules: m[0] picks the
			// image and m[1] to m[4] are passed on to drawRegion.
			short[] m = animat.Modules[pieces[i][0]];
			// Mirroring reflects the piece about the paint point. A piece at x 10 with m[3] 20
			// covers 10..30 unmirrored; mirrored it starts at -30 and so covers -30..-10.
			int px = mirror ? -pieces[i][1] - m[3] : pieces[i][1];
			Tools.drawRegion(g, animat.drawImg[m[0]], m[1], m[2], m[3], m[4], mirror ? 2 : 0,
					x + px, y + pieces[i][2], 20, false);
		}
		// Stepping comes after drawing, so the first paint after setDire always shows frame 0, and
		// with frameSpeed 2 each frame stays for two paints. Passing the last frame loops back to
		// 0, and over then stays true until setDire clears it. A frameSpeed of 0 or less steps on
		// every paint.
		if (++tick >= frameSpeed) {
			tick = 0;
			if (++frame >= frames.length) {
				frame = 0;
				over = true;
			}
		}
	}

	/** Gives back this character's uses of its images. */
	public void removeAllImage() {
		for (int i = 0; i < animat.nameImage.length; i++) {
			ImageCreat.removeImage(animat.nameImage[i]);
		}
	}
}
