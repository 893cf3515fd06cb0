/*
 * Bag screen with three tabs, each backed by its own sub-screen, of which only the one for state
 * exists at a time. changeState drops the old sub-screen and clears the image and resource caches
 * before building the new one. run, draw and touch or key input are forwarded to the current
 * sub-screen. The tab hit boxes (pageX, pageY, pageW, pageH, widh) are set in draw, so mainKey
 * depends on at least one draw having happened.
 */
package garlaro.gameUI;

import android.view.KeyEvent;
import android.view.MotionEvent;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import scene.ResManager;

import garlaro.gameBagTeam.Bag_BaoBao;
import garlaro.gameBagTeam.Bag_BianDui;
import garlaro.gameBagTeam.Bag_RongHe;
import garlaro.gameBase.DrawBack;
import garlaro.main.MainCanvas;
import garlaro.main.MainMIDlet;
import garlaro.utils.DDeBug;
import garlaro.utils.Father;
import garlaro.utils.ImageCreat;
import garlaro.utils.Message;
import garlaro.utils.Tools;

public class GameBag implements Father {

	private Image jmian04, jmian08, jmian09;
	private Image jmian03;

	public Message msg;

	private Image ziti_title[];

	public DrawBack drawBack;

	/**
	 * Starts at -1 so that the first changeState in init has nothing to release.
	 */
	public int state = -1;
	public int xiuGai = 30;

	public int pageX, pageY, pageW, pageH, tap_X, tap_Y;
	public int widh;

	public MainCanvas mainCanvas;

	public static final int BAOBAO = 0;

	public static final int RONGHE = 1;

	public static final int COLLECT = 3;

	public static final int JICUN = 2;

	public Bag_BianDui bianDui;

	public Bag_BaoBao baoBao;

	public Bag_RongHe rongHe;

	public GameCollect gameCollect;

	public String tabStr[] = { "/ziti/zt65.png", "/ziti/zt64.png", "/ziti/zt66.png", "/ziti/bbsc1.png", };
	public String nameString[] = { "融合", "宝宝", "寄存" };

	public GameBag(MainCanvas mainCanvas) {
		this.mainCanvas = mainCanvas;
		init();
		initData();
	}

	@Override
	public void init() {
		// The initial tab and focus row are taken from the canvas, and tap_X also chooses the
		// first sub-screen.
		tap_X = mainCanvas.tap_x;
		tap_Y = mainCanvas.tap_y;

		msg = new Message();

		drawBack = new DrawBack("/ziti/zt58.png", 0);
		changeState(tap_X);

	}

	@Override
	public void initData() {

		ziti_title = new Image[3];
		for (int i = 0; i < ziti_title.length; i++) {
			ziti_title[i] = ImageCreat.createImage(tabStr[i]);

		}

		jmian04 = ImageCreat.createImage("/ui/jmian04.png");
		jmian08 = ImageCreat.createImage("/ui/jmian08.png");
		jmian09 = ImageCreat.createImage("/ui/jmian09.png");
		jmian03 = ImageCreat.createImage("/ui/jmian03.png");

	}

	@Override
	public void free() {

	}

	@Override
	public void run() {
		switch (state) {
		case BAOBAO:
			if (baoBao != null)
				baoBao.run();
			break;

		case RONGHE:
			if (rongHe != null)
				rongHe.run();
			break;
		case JICUN:
			if (this.bianDui != null)
				bianDui.run();
			break;
		case COLLECT:
			if (this.gameCollect != null)
				gameCollect.run();

		default:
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

		// Tab i spans x from 135 + i * (tab width + 10), with the same 10 px gap that the drawing
		// loop uses.
		pageX = 95 + 40;
		pageY = 95 - jmian09.getHeight() + 60;
		pageW = jmian09.getWidth();
		pageH = jmian09.getHeight();

		widh = jmian09.getWidth() + 10;

		int temp = nameString.length;

		// While the baby screen is in its skill mode, only the first tab is drawn.
		if (baoBao != null && baoBao.isJiNeng) {
			temp = 1;
		}

		for (int i = 0; i < temp; i++) {
			if (i == tap_X) {
				Tools.drawImage(g, jmian09, (jmian09.getWidth() + 10) * i + 40 + 95, 95 - jmian09.getHeight() + 60,
						false);

			} else {
				Tools.drawImage(g, jmian08, (jmian08.getWidth() + 10) * i + 40 + 95, 95 - jmian08.getHeight() + 60,
						false);
			}

			// 文字
			Tools.drawImage(g, ziti_title[i], 234 - ziti_title[i].getWidth() / 2 + (jmian09.getWidth() + 10) * i,
					124 - ziti_title[i].getHeight() / 2, false);
		}

		changeDraw(g);

		if (msg.isShow()) {
			msg.draw(g);
		}

	}

	private void changeDraw(Graphics g) {
		switch (state) {
		case BAOBAO:
			if (baoBao != null) {
				baoBao.draw(g);
			}
			break;
		case JICUN:
			if (bianDui != null) {
				bianDui.draw(g);
			}

			break;
		case RONGHE:
			if (rongHe != null) {
				rongHe.draw(g);
			}
			break;
		case COLLECT:
			if (this.gameCollect != null)
				gameCollect.draw(g);

		default:
			break;
		}

	}

	public void keyDown(MotionEvent event) {
		if (msg.isShow()) {
			msgKey(event);
		} else {
			mainKey(event);
		}
	}

	@Override
	public void keyDown(int keyCode) {
		// The back key leaves the bag only when no prompt or message is up.
		// Otherwise the key goes to the sub-screen for state, which must exist.
		if (keyCode == KeyEvent.KEYCODE_BACK && !MainCanvas.isPrompt && !msg.isShow()) {
			mainCanvas.process_set(9);
		} else {
			// 进入子状态
			switch (state) {
			case BAOBAO:
				baoBao.keyDown(keyCode);
				break;

			case RONGHE:
				rongHe.keyDown(keyCode);
				break;

			case JICUN:
				bianDui.keyDown(keyCode);
				break;
			case COLLECT:
				gameCollect.keyDown(keyCode);
				break;

			default:
				break;

			}
		}
	}

	private void msgKey(MotionEvent event) {
		if (msg.isOnButton(event)) {
			if (msg.getMsgType() == 1) {
				if (msg.getMsgEvent() == 0) {
					msg.closeMsg();
				}
			} else if (msg.getMsgType() == 2) {
				// Either button of a two-button message only closes it.
				if (msg.getCmdID() == 0) {
					msg.closeMsg();
				} else {
					msg.closeMsg();
				}
			}
		}
	}

	private void mainKey(MotionEvent event) {
		float x = (event.getX() / MainMIDlet.scaleX), y = (event.getY() / MainMIDlet.scaleY);

		// While a canvas-wide prompt is up, tab switching, back and pay are ignored, but the event
		// is still forwarded below.
		if (!MainCanvas.isPrompt) {
			if (event.getAction() == MotionEvent.ACTION_UP) {

				for (int i = 0; i < 3; i++) {
					// E.g. with a tab image 200 px wide, tab 1 is hit only for 345 < x < 545.
					if (x > pageX + widh * i && x < pageX + widh * i + pageW && y > pageY && y < pageY + pageH) {
						if (tap_X != i) {
							MainCanvas.playClickSound();
							// Choosing a tab sets tap_Y to 1, which lets later touches reach the
							// sub-screen.
							tap_Y = 1;
							tap_X = i;
							changeState(tap_X);

						}
					}

				}

			}

			if (drawBack != null) {
				if (drawBack.isKeyDown(event)) {
					MainCanvas.playClickSound();
					mainCanvas.process_set(9);
				}

				// 充值
				if (drawBack.isKeyDownPay(event)) {
					MainCanvas.playClickSound();
					mainCanvas.otherFrom(3, 0);
				}
			}

		}

		// 进入子状态
		if (tap_Y == 1 || MainCanvas.isPrompt) {

			// The sub-screen for state must exist here: the calls are made without null checks.
			switch (state) {
			case BAOBAO:
				baoBao.keyDown(event);
				break;

			case RONGHE:
				rongHe.keyDown(event);
				break;

			case JICUN:
				bianDui.keyDown(event);
				break;
			case COLLECT:
				gameCollect.keyDown(event);
				break;
			default:
				break;

			}
		}
	}

	public void changeState(int _state) {
		// The first switch releases the outgoing sub-screen, and the caches are cleared before the
		// new constructor loads its images.
		switch (state) {
		case BAOBAO:
			DDeBug.pl("清空baoBao界面");
			baoBao = null;
			ImageCreat.removeAllImage();
			ResManager.removeAll();
			break;

		case RONGHE:
			DDeBug.pl("清空rongHe界面");
			rongHe = null;
			ImageCreat.removeAllImage();
			ResManager.removeAll();

			break;

		case JICUN:
			DDeBug.pl("清空jiCun界面");
			bianDui = null;
			ImageCreat.removeAllImage();
			ResManager.removeAll();
			break;

		case COLLECT:
			DDeBug.pl("清空gameCollect界面");
			gameCollect = null;
			ImageCreat.removeAllImage();
			ResManager.removeAll();
			break;
		}
		state = _state;
		// Only the three tab states get a new sub-screen here; tab indices 0, 1 and 2 map to
		// BAOBAO, RONGHE and JICUN.
		switch (state) {
		case BAOBAO:
			baoBao = new Bag_BaoBao(this, 1);
			break;

		case RONGHE:
			rongHe = new Bag_RongHe(this);
			break;

		case JICUN:
			bianDui = new Bag_BianDui(this);
			break;

		}
	}

	@Override
	public void keyUp(int keyCode) {

	}

}
