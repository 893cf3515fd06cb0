/*
 * Stand-in for the J2ME image (javax.microedition.lcdui.Image): an android.graphics.Bitmap.
 */
package javax.microedition.lcdui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/**
 * Unlike MIDP's Image, this stub holds a decoded Android Bitmap in a public field and closes the
 * input stream after decoding.
 */
public class Image {
	public Bitmap bitmap;

	private Image(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public static Image createImage(InputStream is) throws IOException {
		Bitmap b = BitmapFactory.decodeStream(is);
		is.close();
		if (b == null) {
			throw new IOException("not an image");
		}
		return new Image(b);
	}

	public int getWidth() {
		return bitmap.getWidth();
	}

	public int getHeight() {
		return bitmap.getHeight();
	}
}
