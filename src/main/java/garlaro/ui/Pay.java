/*
 * Shows four top-up tiers as tiles over a back bar and panel, and starts a purchase for the tile
 * the player taps. Each tile shows its tier image, crystal count and price. A touch release inside
 * a tile stores the tier in index and opens a yes/no dialog. While the dialog shows, every touch
 * goes to msgKey, and confirming calls toPay, which orders through MainActivity's mmPay with that
 * tier's index and code. The back control returns to settings or goes through
 * MainCanvas.otherBack, depending on whosint.
 */
package garlaro.ui;

import android.view.MotionEvent;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import garlaro.gameBase.DrawBack;
import garlaro.main.MainActivity;
import garlaro.main.MainCanvas;
import garlaro.main.MainMIDlet;
import garlaro.utils.Father;
import garlaro.utils.ImageCreat;
import garlaro.utils.Message;
import garlaro.utils.Tools;

/**
 * 支付界面
 */

public class Pay implements Father {
	/** 进入支付界面的来源，0 表示从设置进入 */
	public int whosint;

	public Image jmian03;

	public Image jmian04;

	/** 各档充值的图片 */
	public Image[] czjm;

	public Image czjm5;
	public DrawBack drawBack;
	public MainCanvas mc;

	/** 初始化消息类 */
	public Message msg = new Message();

	/**
	 * Entry i is the code passed to the order for tier i, in step with pice and shuiJing.
	 */
	public static final String[] countCode = new String[] { "30000799030401",
			"30000799030402", "30000799030403", "30000799030404" };

	public int index;// 选择哪一个

	public int xiuGai = 30;

	/** 数据 4种钱的数字 */
	public String[] pice = new String[] { "4.88元", "9.88元", "14.88元", "19.88元" };
	/**
	 * Crystals granted per tier, indexed like pice; for example, tier 1 pairs "2500" with "9.88元".
	 */
	public String[] shuiJing = new String[] { "1000", "2500", "5000", "8000" };

	/**
	 * Touch boxes for the tiles: tile i spans x from 120+268i to 345+268i and y from 240 to 627,
	 * so i=2 covers x 656 to 881.
	 */
	public int beatX = 120, beatY = 240, beatW = 225, beatH = 387, beatWight = 268;

	/**
	 * The back bar and the images are built here, so draw can run right after construction.
	 */
	public Pay(MainCanvas mc, int whosint) {
		this.mc = mc;
		this.whosint = whosint;
		init();
		initData();
	}

	@Override
	public void init() {
		drawBack = new DrawBack("/ziti/czmz.png", 1);
	}

	@Override
	public void initData() {
		jmian04 = ImageCreat.createImage("/ui/jmian04.png");
		jmian03 = ImageCreat.createImage("/ui/jmian03.png");
		czjm = new Image[4];
		for (int i = 0; i < czjm.length; i++) {
			czjm[i] = ImageCreat.createImage("/ui/czjm" + (i + 1) + ".png");
		}
		czjm5 = ImageCreat.createImage("/ui/czjm5.png");
	}

	@Override
	public void free() {
	}

	@Override
	public void run() {
	}

	@Override
	public void draw(Graphics g) {

		drawBack.draw(g);
		Tools.drawSquares(g, jmian04, 1116, 558, 80, 140);
		drawMain(g);
		if (msg.isShow()) {
			msg.draw(g);
		}
	}

	private void drawMain(Graphics g) {
		for (int i = 0; i < 4; i++) {
			// Tile i is drawn 268 units right of tile i-1, with a 5-unit shift added.
			Tools.drawSquares(g, jmian03, 225, 387, 120 + i * 268 + 5, 240);
			// 中间的 金币===各种钱
			Tools.drawImage(g, czjm[i], i * 268 + 232 - czjm[i].getWidth() / 2
					+ 5, 433 - czjm[i].getHeight() / 2, false);
			// 多少水晶
			Tools.drawNumber(g, shuiJing[i], czjm5, "0123456789元.",
					i * 268 + 235 + 5, 305 - czjm5.getHeight() / 2, -3, 2);
			// drawNumber draws from the czjm5 glyph strip in the order "0123456789元.", so every
			// character of pice and shuiJing must come from that set.
			Tools.drawNumber(g, pice[i], czjm5, "0123456789元.",
					i * 268 + 235 + 5, 575 - czjm5.getHeight() / 2, -3, 2);
		}
	}

	// 事件等
	@Override
	public void keyDown(int keycode) {

	}

	@Override
	public void keyUp(int keycode) {

	}

	public void keyDown(MotionEvent e) {
		if (msg.isShow()) {
			msgKey(e);
		} else {
			// Divides by the scale factors to turn screen pixels into the fixed layout coordinates
			// that the hit boxes use.
			float x = e.getX() / MainMIDlet.scaleX;
			float y = e.getY() / MainMIDlet.scaleY;

			// Tiles react only on release, but the back control is checked on every touch event.
			if (e.getAction() == MotionEvent.ACTION_UP) {
				for (int i = 0; i < 4; i++) {
					if (x > beatX + beatWight * i
							&& x < beatX + beatWight * i + beatW && y > beatY
							&& y < beatY + beatH) {
						MainCanvas.playClickSound();
						index = i;
						tiShi(i);
					}
				}
			}
			if (drawBack != null && drawBack.isKeyDown(e)) {
				MainCanvas.playClickSound();
				if (whosint == 0) {
					mc.baoCun = 1;
					mc.process_set(0);
				} else {
					mc.otherBack(3, whosint);
				}
			}
		}
	}

	private void msgKey(MotionEvent e) {
		if (msg.isOnButton(e)) {
			// 普通的框
			if (msg.getMsgType() == (byte) 1) {

				// Event 0 is the id that tiShi passes to setMsg, so this branch handles the
				// purchase prompt.
				if (msg.getMsgEvent() == 0) {
					msg.closeMsg();
				}
				// 选择框
			} else if (msg.getMsgType() == (byte) 2) {
				if (msg.getMsgEvent() == 0) {
					// 确认购买
					if (msg.getCmdID() == 0) {
						// The dialog is closed before the order is placed, so touches stop going
						// to msgKey.
						msg.closeMsg();
						toPay();
						// 取消
					} else {
						msg.closeMsg();
					}
				}
			}
		}
	}

	// 去支付
	public void toPay() {
		MainActivity.gactiviy.mmPay.order(index, countCode[index]);
	}

	// 选择提示框的显示
	private void tiShi(int i) {
		// Reads the field index instead of the parameter; keyDown sets index to i just before the
		// call, so both name the same tier.
		msg.setMsg("购买" + shuiJing[index] + "水晶," + "\n"
				+ "信息费" + pice[index] + "(不含通信费)" + "\n" + "是否确认购买?",
				(byte) 2, 0, 1);
		msg.showMsg();
	}

}
