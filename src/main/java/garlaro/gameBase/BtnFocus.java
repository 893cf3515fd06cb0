/*
 * Draws selection frames in two styles: bars filled around the edges, or a nine-slice frame from a
 * loaded image. Only the image style holds a resource, which freeAnNiu releases by name.
 */
package garlaro.gameBase;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import garlaro.utils.ImageCreat;
import garlaro.utils.Tools;

/**
 * 选中框：draw 画一个闪烁的框；drawAnNiu 用给定图片做九宫格画框。
 */
public class BtnFocus {
	private String imageName;
	private Image image;

	public BtnFocus() {
	}

	public BtnFocus(String imageName) {
		this.imageName = imageName;
		image = ImageCreat.createImage(imageName);
	}

	/** 闪烁的选中框，w x h，左上角在 x, y */
	public void draw(Graphics g, int w, int h, int x, int y) {
		// Four 6-px bars along the edges; the color comes from Tools.getColor with two candidates.
		int color = Tools.getColor(0xfff000, 0xff3300);
		Tools.fillRect(g, x, y, w, 6, color);
		Tools.fillRect(g, x, y + h - 6, w, 6, color);
		Tools.fillRect(g, x, y, 6, h, color);
		Tools.fillRect(g, x + w - 6, y, 6, h, color);
	}

	/**
	 * Arguments are x, y, w, h, unlike draw; it needs the image constructor, since the no-arg one
	 * leaves image null.
	 */
	public void drawAnNiu(Graphics g, int x, int y, int w, int h) {
		Tools.drawSquares(g, image, w, h, x, y);
	}

	public void free() {
		// 闪烁框不占图片，没有要放的
	}

	public void freeAnNiu() {
		ImageCreat.removeImage(imageName);
		image = null;
	}
}
