/*
 * Stand-in for the J2ME drawing layer (javax.microedition.lcdui) that the game was written on:
 * no registry serves it. A small working replacement that draws on android.graphics.Canvas.
 */
package javax.microedition.lcdui;

import android.graphics.Canvas;
import android.graphics.Paint;

public class Graphics {
	public static final int HCENTER = 1;

	public Canvas canvas;
	public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Font font = new Font(35);

	public Graphics(Canvas canvas) {
		this.canvas = canvas;
	}

	/** Saves the canvas, then clips; restore() gives the earlier clip back. */
	public void clipRect(int x, int y, int w, int h) {
		// J2ME only intersects the clip; here the canvas is also saved, needing a restore().
		canvas.save();
		canvas.clipRect(x, y, x + w, y + h);
	}

	public void restore() {
		canvas.restore();
	}

	public void setAlpha(int alpha) {
		paint.setAlpha(alpha);
	}

	public int getAlpha() {
		return paint.getAlpha();
	}

	public void setFont(Font font) {
		this.font = font;
	}

	public Font getFont() {
		return font;
	}
}
