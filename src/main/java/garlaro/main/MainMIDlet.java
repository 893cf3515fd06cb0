/*
 * Holds the fixed 1280 x 720 design size and the scale factors MainActivity sets from the display;
 * debugCatch logs an exception and prints its stack trace.
 */
package garlaro.main;

import garlaro.utils.DDeBug;

/**
 * 设计尺寸与缩放：每个界面把触摸坐标除以 scaleX / scaleY 换成 1280 x 720 的设计坐标。
 */
public class MainMIDlet {
	public static final int WIDTH = 1280;
	public static final int HEIGHT = 720;

	public static float scaleX = 1, scaleY = 1;

	public static void debugCatch(Exception e) {
		DDeBug.pl("debugCatch: " + e);
		e.printStackTrace();
	}
}
