/*
 * Runs a paid lucky-cat draw: tapping the panel asks the player to confirm the cost, and
 * confirming pays out one of four crystal tiers. mainKey opens a confirm box (event 10) when
 * NeedSaveData.SHOP_NUM[0] covers jiaGe, or a buy-crystals prompt (event 100) otherwise, and
 * msgKey handles the answer. On confirm the tier is rolled, the crystals are settled and saved,
 * msgTime is restarted and onlyOne is set. run() then waits CLOSE_TIME milliseconds, resets the
 * cat animation and shows the result box; msgKey closes that box and releases its banner image.
 */
package garlaro.gameShopTeam;

import android.view.MotionEvent;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import scene.DCharacter;
import scene.ResManager;

import garlaro.data.NeedSaveData;
import garlaro.gameUI.GameShop;
import garlaro.main.MainCanvas;
import garlaro.main.MainMIDlet;
import garlaro.utils.Father;
import garlaro.utils.GameTime;
import garlaro.utils.ImageCreat;
import garlaro.utils.Maths;
import garlaro.utils.Message;
import garlaro.utils.Tools;

public class Shop_Pen implements Father {

	private Image jmian00;

	private GameTime msgTime;// 显示正在打开的信息的时间

	public final static int CLOSE_TIME = 1000;// 招财动画的显示时长(毫秒)

	private DCharacter zhaocm;// 招财喵的动画

	public Message msg;// 显示提示物品的信息

	private Image djsm123;

	/**
	 * Tier index 0 to 3 into huoDe, set by judge() and read by cutProp() and by the result text in
	 * run().
	 */
	public int random;// 随机出结果

	/**
	 * Set on confirm and cleared by run() on its first call past CLOSE_TIME, so the result box
	 * appears once per draw.
	 */
	public boolean onlyOne;// 只起一次作作用

	public int jiaGe = 500;// 招财的价格

	/**
	 * Tap area in layout units runs from x 563 to 1126 and y 230 to 650, inside the panel drawn in
	 * draw().
	 */
	public int rectX = 563;

	public int rectY = 230;

	public int rectW = 563;

	public int rectH = 420;

	private Image gxhd1;

	/**
	 * After paying jiaGe of 500, the net change per tier is -200, 0, +500 or +2000.
	 */
	public int[] huoDe = { 300, 500, 1000, 2500 };// 各档招财获得的水晶

	public GameShop gameShop;

	public Shop_Pen(GameShop gameShop) {

		this.gameShop = gameShop;
		init();
		initData();
	}

	public void init() {
		msg = new Message();
		msgTime = new GameTime();
	}

	public void initData() {
		jmian00 = ImageCreat.createImage("/ui/jmian00.png");
		zhaocm = new DCharacter(ResManager.getDAnimat("/ui_mode/zhaocm.role", 0));
		djsm123 = ImageCreat.createImage("/ziti/djsm123.png");
	}

	public void free() {
	}

	public void run() {
		if (checkTime()) {
			if (onlyOne) {
				onlyOne = false;
				zhaocm.setDire((byte) 0);
				gxhd1 = ImageCreat.createImage("/ui/gxhd1.png");
				if (random == 3) {
					msg
							.setMsg(
									"您太幸运了,居然触发了猫咪"
											+ "的疯狂招财模式!恭喜您获得水晶2500水晶",
									(byte) 1, 0);
				} else {
					msg.setMsg("恭喜您招财成功,\n" + "获得" + huoDe[random] + "水晶",
							(byte) 1, 0);
				}
				msg.showMsg();
			}
		}
	}

	/** 召唤的动画是否正常显示完毕 */
	public boolean checkTime() {
		if (msgTime.getDeltaTime() >= CLOSE_TIME) {
			return true;
		}
		return false;
	}

	public void draw(Graphics g) {
		Tools.drawSquares(g, jmian00, 632, 478, 531, 205);

		zhaocm.paint(g, 845, 430, false);

		Tools.drawRoundRect(g, 141, 277, 353, 160, 15, 15, 0x3324C5);
		Tools.drawRoundRect(g, 141, 447, 353, 200, 15, 15, 0x3324C5);
		Tools.drawString(g, "价格：" + jiaGe + "水晶", 158, 290, 340, 45, 0xffffff,
				35, false, 0x000000);
		Tools.drawString(g, "每次招财都有几率触发疯狂招财模式"
				+ ",收益会翻五倍呦！", 157, 455, 340, 45, 0xffffff, 35, false,
				0x000000);

		Tools.drawImage(g, djsm123, 320 - djsm123.getWidth() / 2, 225
				- djsm123.getHeight() / 2, false);

		if (msg.isShow()) {
			msg.draw(g);
			// gxhd1 is loaded only in run() for the result box, so confirm prompts are drawn
			// without it.
			if (gxhd1 != null) {
				Tools.drawImage(g, gxhd1, 300 - gxhd1.getWidth() / 2, 120,
						false);
			}

		}

	}

	public void keyDown(int keyCode) {
	}

	public void keyDown(MotionEvent event) {
		if (msg.isShow()) {
			msgKey(event);
		} else {
			mainKey(event);
		}
	}

	/***************************************************************************
	 * 普通按键
	 * */
	private void mainKey(MotionEvent event) {

		float mx = event.getX() / MainMIDlet.scaleX;
		float my = event.getY() / MainMIDlet.scaleY;
		// Only ACTION_UP is checked, so the release position alone decides whether the panel was
		// tapped.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (mx > rectX && mx < rectX + rectW) {
				if (my > rectY && my < rectY + rectH) {
					MainCanvas.playClickSound();
					random = 0;
					if (NeedSaveData.SHOP_NUM[0] >= jiaGe) {
						msg.setMsg("是否消耗" + jiaGe + "水晶开启疯狂招财",
								(byte) 2, 10);
						msg.showMsg();
					} else {
						msg.setMsg("招财猫需要" + jiaGe + "水晶\n水晶不足,是否购买",
								(byte) 2, 100);
						msg.showMsg();
					}
				}
			}
		}
	}

	/**
	 * 提示的键
	 * */
	private void msgKey(MotionEvent event) {
		if (!msg.isOnButton(event)) {
			return;
		}

		switch (msg.getMsgType()) {
		case 1:
			// Event 0 is the result box from run(); closing it also releases the banner image
			// loaded for it.
			if (msg.getMsgEvent() == 0) {
				msg.closeMsg();
				if (gxhd1 != null) {
					ImageCreat.removeImage("/ui/gxhd1.png");
					gxhd1 = null;
				}
			}
			break;
		case 2:
			if (msg.getMsgEvent() == 10) {// 是否消耗水晶开启招财
				if (msg.getCmdID() == 0) {
					// judge() must run before cutProp(), which pays out huoDe[random].
					judge();
					msg.closeMsg();
					msgTime.restart();
					onlyOne = true;
					zhaocm.setDire((byte) 1);
					gameShop.tap_Y = 1;
					// The crystals are settled here at confirm time, while the animation is still
					// playing and before the result is shown.
					isBuyPen();
					cutProp();
				} else {
					msg.closeMsg();
				}
			} else if (msg.getMsgEvent() == 100) {// 是否购买水晶
				if (msg.getCmdID() == 0) {
					msg.closeMsg();
					gameShop.mainCanvas.otherFrom(3, 0);
				} else {
					msg.closeMsg();
				}
			}
			break;
		}
	}

	/**
	 * Maps the 100 values: 0-65 (66 of them) to tier 0, 66-91 (26) to tier 1, 92-98 (7) to tier 2
	 * and 99 to tier 3; a roll of 95 gives tier 2, worth 1000 crystals.
	 */
	private void judge() {
		int randoom = Maths.nextInt(100);
		if (randoom < 66) {
			random = 0;
		} else if (randoom < 92) {
			random = 1;
		} else if (randoom < 99) {
			random = 2;
		} else {
			random = 3;
		}
	}

	/**
	 * Subtracts jiaGe and adds the tier payout, so a balance of 800 with tier 1 ends at 800 - 500
	 * + 500 = 800; the shop counts are then passed to MainCanvas.saveData.
	 */
	private void cutProp() {
		NeedSaveData.SHOP_NUM[0] -= jiaGe;
		NeedSaveData.SHOP_NUM[0] += huoDe[random];
		MainCanvas.saveData.saveShopData(0, 0, 0);
		MainCanvas.saveData.start();
	}

	/** 记录已购买过招财喵 */
	private void isBuyPen() {
		// Index 9 is a once-only flag, so the save call runs only on the first purchase.
		if (NeedSaveData.MOVE_CARD[9] == 0) {
			NeedSaveData.MOVE_CARD[9] = 1;
			MainCanvas.saveData.saveMOVE_CARD(0, 0, 0);
		}

	}

	public void keyUp(int keyCode) {
	}

}
