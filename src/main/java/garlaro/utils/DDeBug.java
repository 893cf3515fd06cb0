/*
 * Writes debug text to the Android log at debug level under the tag "garlaro".
 */
package garlaro.utils;

import android.util.Log;

public class DDeBug {
	public static void pl(String s) {
		Log.d("garlaro", s);
	}
}
