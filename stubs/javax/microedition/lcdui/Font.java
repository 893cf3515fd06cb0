/*
 * Stand-in for the J2ME font (javax.microedition.lcdui.Font): a text size measured with an
 * android.graphics.Paint.
 */
package javax.microedition.lcdui;

import android.graphics.Paint;

public class Font {
	public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	/**
	 * J2ME instead makes fonts only through getFont.
	 */
	public Font(int size) {
		paint.setTextSize(size);
	}

	public int stringWidth(String s) {
		return (int) paint.measureText(s);
	}

	public int getHeight() {
		return (int) Math.ceil(paint.getFontSpacing());
	}
}
