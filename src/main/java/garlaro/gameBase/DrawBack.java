/*
 * Draws a menu-screen frame: a solid background, a tiled top border, a centred title image and a
 * back button at the top right, plus a coin counter and a pulsing purchase button. Which parts
 * appear depends on isHavePlay and whether titleName is empty. initData loads images under the
 * same tests that draw uses, so draw only touches images that were loaded. The touch handlers
 * scale screen coordinates into logical coordinates and set pressed flags that drawUp and drawPay
 * read. A tap counts only when the release lands inside the button.
 */
package garlaro.gameBase;

import android.view.MotionEvent;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import scene.ResManager;

import garlaro.data.NeedSaveData;
import garlaro.main.MainMIDlet;
import garlaro.utils.Father;
import garlaro.utils.ImageCreat;
import garlaro.utils.Tools;

public class DrawBack implements Father {

	public static final int SHOP = 0;

	public static final int MODE = 1;

	/**
	 * Top-left corner of the purchase button's hit box, used only by isKeyDownPay; isKeyDown uses
	 * its own local variables of the same names.
	 */
	public int beatX = 21, beatY = 6;

	public boolean isBeat; // 是否按下右上角按钮(返回)

	private boolean isBeatPay; // 是否已按下购买按钮

	private Image jmian01, jmian06,
			sjs, annid, ziti_Title;

	public Image button_l_0, button_l_1;

	private Image jiahao1, jiahao2;

	public String titleName;

	public int isHavePlay; // 0：画购买按钮;2：不画金币;3：只画背景

	public int alpha; // 透明度

	public boolean isalpha; // 透明度是否在递减

	public DrawBack(String titleName, int isHavePlay) {
		this.titleName = titleName;
		this.isHavePlay = isHavePlay;
		init();
		initData();
	}

	@Override
	public void init() {
		isalpha = false;
		alpha = 0;
	}

	@Override
	public void initData() {
		if (titleName != null && !titleName.equals("")) {
			jmian01 = ImageCreat.createImage("/ui/jmian01.png");
			ziti_Title = ImageCreat.createImage(titleName);
			if (isHavePlay != 2) {
				sjs = ImageCreat.createImage("/ui/sjs.png");
				annid = ImageCreat.createImage("/ui/annid.png");
			}
		}
		jmian06 = ImageCreat.createImage("/ui/jmian06.png");
		button_l_0 = ImageCreat.createImage("/ui/button_l_0.png");
		button_l_1 = ImageCreat.createImage("/ui/button_l_1.png");
		if (isHavePlay == 0) {
			jiahao1 = ImageCreat.createImage("/ui/jiahao1.png");
			jiahao2 = ImageCreat.createImage("/ui/jiahao2.png");
		}
	}

	@Override
	public void free() {
		// These are shared static removal calls, not a release of only this object's images.
		ImageCreat.removeAllImage();
		ResManager.removeAll();
	}

	@Override
	public void run() {

	}

	@Override
	public void draw(Graphics g) {
		drawDow(g);
		if(isHavePlay!=3){
			drawUp(g);
			if (titleName != null && !titleName.equals("") && isHavePlay != 2) {
				drawMoney(g);
			}
			if (isHavePlay == 0) {
				drawPay(g);
			}
		}
	}

	private void drawMoney(Graphics g) {
		// 画金币
		int temp = NeedSaveData.getJinBi();
		// The loop body runs once, with i = 0.
		for (int i = 0; i < 1; i++) {
			Tools.drawSquares(g, annid, 260, 48, i * 435 + 60, 27);
			Tools.drawImage(g, sjs, i * 435 + 55 - sjs.getWidth() / 2, 6, false);
			// Caps the number at seven digits so it fits the panel.
			if (temp >= 9999999)
				temp = 9999999;
			Tools.drawString(g, temp + "", 100, sjs.getHeight() / 2 - 17,
					0xffffff, 35, false, 0, 0);
		}

	}

	public void drawDow(Graphics g) {
		// 画背景
		Tools.fillRect(g, 0, 0, MainMIDlet.WIDTH, MainMIDlet.HEIGHT, 0xf9c544);
		// 边界
		for (int i = 0; i < 9; i++) {
			Tools.drawImage(g, jmian06, jmian06.getWidth() * i, 0, false);
		}
		// title

		if (titleName != null && !titleName.equals("")) {
			
			Tools.drawImage(g, jmian01, MainMIDlet.WIDTH / 2 - jmian01.getWidth()
					/ 2, 0, false);
			Tools.drawImage(g, ziti_Title, MainMIDlet.WIDTH / 2
					- ziti_Title.getWidth() / 2, 2, false);
		}
	}

	public void drawUp(Graphics g) {
		// 返回变暗按钮
		if (isBeat) {
			Tools.drawImage(g, button_l_1, MainMIDlet.WIDTH - button_l_1.getWidth(), 4, false);
		} else {
			Tools.drawImage(g, button_l_0, MainMIDlet.WIDTH - button_l_0.getWidth(), 4, false);
		}
	}

	public void drawPay(Graphics g) {
		// After the first fade-in, alpha swings between 180 and 240. Starting from 0 it climbs by
		// 30 each frame to 240. The next frame flips the flag without changing alpha. It then
		// falls to 210 and 180, flips again, and climbs back.
		if (!isalpha) {
			if (alpha < 240) {
				alpha += 30;
			} else
				isalpha = true;
		} else {
			if (alpha > 180) {
				alpha -= 30;
			} else
				isalpha = false;
		}
			if (isBeatPay) {
				Tools.drawImage(g, jiahao2, 340, 15 + 8, false);
			} else {
				g.setAlpha(alpha);
				Tools.drawImage(g, jiahao1, 340, 15 + 8, false);
				// Restores full opacity so the drawing that follows is not faded.
				g.setAlpha(255);
			}
	}

	@Override
	public void keyDown(int keyCode) {

	}

	public boolean isKeyDown(MotionEvent e) {
		
		float x = e.getX() / MainMIDlet.scaleX;
		float y = e.getY() / MainMIDlet.scaleY;
		// The hit box is the button_l_1 image at the top-right corner: x from WIDTH minus its
		// width up to WIDTH, y from 4 to 4 plus its height. Its edges do not count as hits.
		int beatX = MainMIDlet.WIDTH - button_l_1.getWidth(), beatY = 4, beatW = button_l_1
				.getWidth(), beatH = button_l_1.getHeight();
		if (e.getAction() == MotionEvent.ACTION_DOWN) {
			if (x > beatX && x < beatX + beatW && y > beatY
					&& y < beatY + beatH) {
				isBeat = true;
			}
		}
		if (e.getAction() == MotionEvent.ACTION_UP) {
			// A release anywhere lifts the button.
			isBeat = false;
			if (x > beatX && x < beatX + beatW && y > beatY
					&& y < beatY + beatH) {
				return true;
			}
		}
		return false;
	}

	public boolean isKeyDownPay(MotionEvent e) {
		// 是否点击购买按钮
		float x = e.getX() / MainMIDlet.scaleX;
		float y = e.getY() / MainMIDlet.scaleY;
		// In logical coordinates the box spans x 21 to 394 and y 6 to 94. It responds only when
		// isHavePlay is 0.
		int beatW = 373, beatH = 88;
		if (e.getAction() == MotionEvent.ACTION_DOWN) {
			if (x > beatX && x < beatX + beatW && y > beatY
					&& y < beatY + beatH) {
				if (isHavePlay == 0)
						isBeatPay = true;
			}
		}
		if (e.getAction() == MotionEvent.ACTION_UP) {
			// Any release clears the pressed look, even one outside the box.
			isBeatPay = false;
			if (x > beatX && x < beatX + beatW && y > beatY
					&& y < beatY + beatH) {
				if (isHavePlay == 0) {
						return true;
				}
			}
		}
		return false;
	}

	@Override
	public void keyUp(int keyCode) {

	}

}
