/*
 * Runs the shop as four tabbed sub-shops, and only one of them exists at a time. changeState frees
 * the current sub-shop, empties the image and resource caches and builds the next one. run, draw
 * and touches are forwarded to whichever sub-shop matches state. The tab hit areas are computed in
 * draw and read by the touch handler, so draw must run before tabs respond.
 */
package garlaro.gameUI;

import android.view.KeyEvent;
import android.view.MotionEvent;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import scene.ResManager;

import garlaro.gameBase.DrawBack;
import garlaro.gameShopTeam.Shop_JiNeng;
import garlaro.gameShopTeam.Shop_Pen;
import garlaro.gameShopTeam.Shop_QingHua;
import garlaro.gameShopTeam.Shop_ZaHuo;
import garlaro.main.MainCanvas;
import garlaro.main.MainMIDlet;
import garlaro.utils.DDeBug;
import garlaro.utils.Father;
import garlaro.utils.ImageCreat;
import garlaro.utils.Tools;

/**
 * 商城: tab-switched sub-screens like GameBag's. The state values double as tab indices, so tab i
 * opens state i. whsint is the process the shop was opened from: 9 when it is process 10 itself,
 * any other when it was opened over that process.
 */
public class GameShop implements Father {

	private Image jmian04, jmian08, jmian09;
	private Image jmian03;

	public DrawBack drawBack;

	/**
	 * -1 means no sub-shop has been built yet; changeState uses it to skip freeing and cache
	 * clearing on its first call.
	 */
	public int state = -1;

	/**
	 * tap_X is the selected tab; tap_Y equal to 1 means touches are passed on to the sub-shop.
	 */
	public int pageX, pageY, pageW, pageH, tap_X, tap_Y;
	public int widh;

	public int whsint;

	public MainCanvas mainCanvas;

	/**
	 * These four values are both the state and the tab index, so they must stay 0 to 3 in the
	 * order of nameString.
	 */
	public static final int ZAHUO = 0;

	public static final int PEN = 1;

	public static final int QINGHUA = 2;

	public static final int JINENG = 3;

	public Shop_ZaHuo zaHuo;

	public Shop_Pen pen;

	public Shop_QingHua qingHua;

	public Shop_JiNeng jiNeng;

	public String nameString[] = { "杂货", "招财", "VIP", "技能" };

	public GameShop(MainCanvas mainCanvas, int whsint) {
		this.mainCanvas = mainCanvas;
		this.whsint = whsint;
		init();
		initData();
	}

	@Override
	public void init() {
		// The first tab and whether the focus is inside it come from MainCanvas; Shop_ZaHuo reads
		// its focused slot from mainCanvas.indexX/indexY.
		tap_X = mainCanvas.tap_x;
		tap_Y = mainCanvas.tap_y;

		drawBack = new DrawBack("/ziti/scbt.png", 0);
		// If MainCanvas.tap_x is outside 0 to 3, state takes that value and no sub-shop is built,
		// so run and draw forward nothing.
		changeState(tap_X);
	}

	@Override
	public void initData() {
		jmian04 = ImageCreat.createImage("/ui/jmian04.png");
		jmian08 = ImageCreat.createImage("/ui/jmian08.png");
		jmian09 = ImageCreat.createImage("/ui/jmian09.png");
		jmian03 = ImageCreat.createImage("/ui/jmian03.png");
	}

	@Override
	public void free() {
		// Only the zaHuo sub-shop gets a free call here; the others are released by dropping their
		// reference in changeState.
		if (zaHuo != null) {
			zaHuo.free();
		}
	}

	@Override
	public void run() {
		switch (state) {
		case ZAHUO:
			zaHuo.run();
			break;
		case PEN:
			pen.run();
			break;
		case QINGHUA:
			qingHua.run();
			break;
		case JINENG:
			jiNeng.run();
			break;
		}
	}

	@Override
	public void draw(Graphics g) {
		drawBack.draw(g);
		// 框
		Tools.drawSquares(g, jmian04, 1116, 543, 80, 155);

		// 菜单背景框
		Tools.drawSquares(g, jmian03, 393, 460, 121, 213);

		// The tab bounds are set while drawing, so no tab can be hit before the first draw.
		pageX = 95 + 40;
		// The tab top is placed so the tab's bottom edge is at y 155 (95 + 60) whatever the image
		// height.
		pageY = 95 - jmian09.getHeight() + 60;
		pageW = jmian09.getWidth();
		pageH = jmian09.getHeight();

		// widh is the step between tab hit areas; a 150-wide tab gives 160, so tab 2 starts at 135
		// + 320 = 455. The gap of 10 keeps neighbouring hit areas from overlapping.
		widh = jmian09.getWidth() + 10;

		for (int i = 0; i < nameString.length; i++) {
			if (i == tap_X) {
				Tools.drawImage(g, jmian09, widh * i + pageX, pageY, false);
			} else {
				Tools.drawImage(g, jmian08, (jmian08.getWidth() + 10) * i + pageX, 95 - jmian08.getHeight() + 60, false);
			}

			// 文字
			Tools.drawString(g, nameString[i], pageX + widh * i + pageW / 2, 106, i == tap_X ? 0xffff00 : 0xffffff,
					35, true, 0x000000, 1);
		}

		changeDraw(g);
	}

	private void changeDraw(Graphics g) {
		switch (state) {
		case ZAHUO:
			zaHuo.draw(g);
			break;
		case PEN:
			pen.draw(g);
			break;
		case QINGHUA:
			qingHua.draw(g);
			break;
		case JINENG:
			jiNeng.draw(g);
			break;
		}
	}

	public void keyDown(MotionEvent event) {
		float x = (event.getX() / MainMIDlet.scaleX), y = (event.getY() / MainMIDlet.scaleY);

		// While a prompt is up, the tabs and the back and pay buttons are ignored, but the
		// sub-screen still gets the event.
		if (!MainCanvas.isPrompt) {
			// Tabs switch only on release, so a press that slides off a tab does nothing.
			if (event.getAction() == MotionEvent.ACTION_UP) {
				for (int i = 0; i < nameString.length; i++) {
					if (x > pageX + widh * i && x < pageX + widh * i + pageW && y > pageY && y < pageY + pageH) {
						// Tapping the active tab does nothing, so the sub-screen is not rebuilt.
						if (tap_X != i) {
							MainCanvas.playClickSound();
							// Setting tap_Y to 1 lets the new sub-shop receive the rest of this
							// event at once, in the forwarding step below.
							tap_Y = 1;
							tap_X = i;
							changeState(tap_X);
						}
					}
				}
			}

			// 返回: Shop_ZaHuo takes the back button itself whenever it is handed the event.
			if (drawBack.isKeyDown(event) && (state != ZAHUO || tap_Y != 1)) {
				MainCanvas.playClickSound();
				back();
			}

			// 充值
			if (drawBack.isKeyDownPay(event)) {
				MainCanvas.playClickSound();
				// The pay screen is opened as an overlay over MainCanvas's current process.
				mainCanvas.otherFrom(3, 0);
			}
		}

		// 进入子状态
		if (tap_Y == 1 || MainCanvas.isPrompt) {
			switch (state) {
			case ZAHUO:
				zaHuo.keyDown(event);
				break;
			case PEN:
				pen.keyDown(event);
				break;
			case QINGHUA:
				qingHua.keyDown(event);
				break;
			case JINENG:
				jiNeng.keyDown(event);
				break;
			}
		}
	}

	@Override
	public void keyDown(int keyCode) {
		if (keyCode == KeyEvent.KEYCODE_BACK && !MainCanvas.isPrompt) {
			back();
		}
	}

	/** 返回: to process 9, or to the process the shop was opened over. */
	private void back() {
		// whsint 9 means the shop is process 10 itself, so process_set(9) frees it. Otherwise it
		// is an overlay, and otherBack closes it and rebuilds the underlying screen only when
		// whsint differs from the current process.
		if (whsint == 9) {
			mainCanvas.process_set(9);
		} else {
			mainCanvas.otherBack(10, whsint);
		}
	}

	public void changeState(int _state) {
		// The old sub-screen is dropped and the caches emptied before the next one loads. At
		// startup state is -1, so nothing is freed.
		switch (state) {
		// The switch runs on the old state, so it must come before state is overwritten.
		case ZAHUO:
			DDeBug.pl("清空zaHuo界面");
			zaHuo.free();
			zaHuo = null;
			break;
		case PEN:
			DDeBug.pl("清空pen界面");
			pen = null;
			break;
		case QINGHUA:
			DDeBug.pl("清空qingHua界面");
			qingHua = null;
			break;
		case JINENG:
			DDeBug.pl("清空jiNeng界面");
			jiNeng = null;
			break;
		}
		// Caches are emptied only on a real switch between sub-shops. The frame and tab images
		// held in this object's fields stay referenced even after the cache is cleared.
		if (state != -1) {
			ImageCreat.removeAllImage();
			ResManager.removeAll();
		}
		state = _state;
		switch (state) {
		case ZAHUO:
			// Shop_ZaHuo alone also gets whsint.
			zaHuo = new Shop_ZaHuo(this, whsint);
			break;
		case PEN:
			pen = new Shop_Pen(this);
			break;
		case QINGHUA:
			qingHua = new Shop_QingHua(this);
			break;
		case JINENG:
			jiNeng = new Shop_JiNeng(this);
			break;
		}
	}

	@Override
	public void keyUp(int keyCode) {

	}

}
