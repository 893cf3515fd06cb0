/*
 * The lifecycle every screen follows: init and initData on creation, then run and draw each frame,
 * the key handlers for input, and free when the screen is left.
 */
package garlaro.utils;

import javax.microedition.lcdui.Graphics;

/**
 * 每个界面都实现的接口，由 MainCanvas 驱动。
 */
public interface Father {
	public void init();

	public void initData();

	public void free();

	public void run();

	public void draw(Graphics g);

	public void keyDown(int keyCode);

	public void keyUp(int keyCode);
}
