/*
 * Shows a 4-column grid of twelve item frames with six prop icons, plus a panel for the selected
 * prop with its name, count, crystal price and description, and sells props by touch. A first tap
 * on an icon selects it, and a second tap on the selected icon opens a confirm message (type 2,
 * event 10). Confirming runs doBuItem, which either deducts the price, adds the props, sends the
 * update and starts a save, or opens an event-20 message that leads to the recharge screen. Touch
 * goes to msgKey while a message shows, otherwise to mainKey; run polls buyRun each frame.
 */
package garlaro.gameShopTeam;

import android.view.MotionEvent;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import garlaro.data.NeedSaveData;
import garlaro.data.PetData;
import garlaro.data.PropData;
import garlaro.gameBase.BtnFocus;
import garlaro.gameUI.GameShop;
import garlaro.main.MainCanvas;
import garlaro.main.MainMIDlet;
import garlaro.pet.Pet;
import garlaro.pet.PetFather;
import garlaro.utils.Father;
import garlaro.utils.ImageCreat;
import garlaro.utils.Message;
import garlaro.utils.Tools;

public class Shop_ZaHuo implements Father {

	public GameShop gameShop;

	public Pet pet;
	public PetData[] petName;
	private Image jmian00;

	private Image djsm123;

	public Message msg;
	public BtnFocus btnFocus;

	public int xiuGai = 30;

	private Image[] dao;
	public Image zt55;

	public int index;

	/**
	 * Cell geometry shared with getContact: cells are 120x122, the column step is 160, the row
	 * step is 155, and the grid origin is (550, 227). drawRenWu repeats these numbers as literals,
	 * so changing them here alone moves only the hit boxes.
	 */
	public int itemW = 120, itemWidh = 160, itemX = 550, itemY = 205 + 22, itemH = 122, itemHight = 155;
	public boolean isLogic;

	public int whsint;
	public Image jmian02;

	public Image[] touXiang;
	public Image skill[];

	public Image jmian07;
	public Image tuBiao[];
	public Image jmian18;
	public Image jmian12;

	public Shop_ZaHuo(GameShop g, int whsint) {
		gameShop = g;
		this.whsint = whsint;
		init();
		initData();
	}

	@Override
	public void init() {
		msg = new Message();

		btnFocus = new BtnFocus();
		pet = new Pet();
		// Row-major cell index with 4 columns, taken from the canvas cursor, e.g. indexX 1 and
		// indexY 1 give 5.
		index = gameShop.mainCanvas.indexX + gameShop.mainCanvas.indexY * 4;

	}

	@Override
	public void initData() {
		jmian00 = ImageCreat.createImage("/ui/jmian00.png");
		djsm123 = ImageCreat.createImage("/ziti/djsm123.png");
		// 道具
		dao = new Image[6];
		// Icon i comes from propsIcon[i], so grid cell i, icon i and every PropData lookup by
		// index refer to the same prop.
		for (int i = 0; i < dao.length; i++) {
			dao[i] = ImageCreat.createImage("/ui_rollegg/" + PropData.propsIcon[i] + ".png");
		}
	}

	@Override
	public void free() {
		if (btnFocus != null) {
			btnFocus.free();
			btnFocus = null;
		}
	}

	@Override
	public void run() {
		buyRun();
	}

	@Override
	public void draw(Graphics g) {
		drawRenWu(g);
		drawXinXi(g);

		if (msg.isShow()) {
			msg.draw(g);
		}
	}

	private void drawXinXi(Graphics g) {
		Tools.drawRoundRect(g, 141, 277, 353, 160, 15, 15, 0x3324C5);
		Tools.drawRoundRect(g, 141, 447, 353, 200, 15, 15, 0x3324C5);

		Tools.drawString(g, PropData.propsName[getIndexXY()], 158, 290, 0xffff00, 35, false, 0, 0);

		Tools.drawImage(g, djsm123, 320 - djsm123.getWidth() / 2, 225 - djsm123.getHeight() / 2, false);

		drawYou(g);

		// 价格
		Tools.drawString(g, "价格:", 158, 380, 0xFFFFFF, 35, false, 0, 0);
		// A price of -1 is shown as not buyable with crystals instead of as a number.
		if (PropData.propsMoneyIntJ[getIndexXY()] == -1) {
			Tools.drawString(g, "水晶无法购买", 158 + 87, 380, 0xffff00, 35, false, 0, 0);
		} else {
			Tools.drawString(g, PropData.propsMoneyIntJ[getIndexXY()] + " 水晶", 158 + 87, 380, 0xffff00, 35, false, 0,
					0);
		}

		// 介绍
		Tools.drawString(g, PropData.propsDes[getIndexXY()], 157, 455, 160 * 1 + 180, 45, 0xFFFFFF, 35, false, 0);

	}

	/** 画对应多少 还 有多少 存在 */
	private void drawYou(Graphics g) {
		// Props 1 and 5 show remaining matches. Prop 0 shows no count, because buying it spreads
		// fixed amounts over other props in updateProp.
		if (getIndexXY() == 5 || getIndexXY() == 1) {
			Tools.drawString(g, "剩余场数: " + PropData.propsNum[getIndexXY()], 158, 335, 0xFFFFFF, 35, false, 0, 0);
		} else if (getIndexXY() != 0) {
			Tools.drawString(g, "已拥有: " + PropData.propsNum[getIndexXY()], 158, 335, 0xFFFFFF, 35, false, 0, 0);
		}
	}

	private void drawRenWu(Graphics g) {
		for (int i = 0; i < 12; i++) {
			// Column is i % 4 and row is i / 4, e.g. i = 5 gives the frame at (710, 382).
			Tools.drawSquares(g, jmian00, 120, 122, i % 4 * 160 + 550, i / 4 * 155 + 205 + 22);
		}

		for (int i = 0; i < dao.length; i++) {
			if (dao[i] != null) {
				// Only the first six of the twelve frames get an icon, centred 60 px into the cell
				// and shifted 12 px down.
				Tools.drawImage(g, dao[i], 610 - dao[i].getWidth() / 2 + (i % 4) * 160, 276 - dao[i].getHeight() / 2
						+ (i / 4) * 155 + 12, false);

			}
			if (i == index) {
				// The focus frame appears only while the shop's tap_Y is 1.
				if (gameShop.tap_Y == 1) {
					btnFocus.draw(g, 127, 128, i % 4 * 160 + 546, i / 4 * 155 + 212 + 12);
				}

			}

		}

	}

	@Override
	public void keyDown(int keyCode) {

	}

	public void keyDown(MotionEvent event) {
		if (msg.isShow()) {
			msgKey(event);
		} else {
			mainKey(event);
		}
	}

	/**************************** 水晶 逻辑 ************************************************/

	/***************** 金币 支付 逻辑 ************************************/
	private void cutJinBi() {
		NeedSaveData.SHOP_NUM[0] = NeedSaveData.SHOP_NUM[0] - PropData.propsMoneyIntJ[getIndexXY()];
		MainCanvas.saveData.saveShopData(0, 0, 0);
	}

	private void updateProp() {
		String s = "";

		// Index 0 is a bundle: it adds 5, 15, 5, 30 and 5 to props 5, 1, 4, 2 and 3, and sends an
		// empty update string. Any other prop gains propsCount of itself and sends "code-count|"
		// with the new total, e.g. 3 owned plus a count of 2 sends code-5|.
		if (getIndexXY() == 0) {
			PropData.propsNum[5] += 5;
			PropData.propsNum[1] += 15;
			PropData.propsNum[4] += 5;
			PropData.propsNum[2] += 30;
			PropData.propsNum[3] += 5;
		} else {
			PropData.propsNum[getIndexXY()] += PropData.propsCount[getIndexXY()];

			s = PropData.propsCode[getIndexXY()] + "-" + PropData.propsNum[getIndexXY()] + "|";
		}
		gameShop.mainCanvas.propsUpdate_send(s);
	}

	private void isBuyMove() {
		if (NeedSaveData.MOVE_CARD[8] == 0) {
			NeedSaveData.MOVE_CARD[8] = 1;
			MainCanvas.saveData.saveMOVE_CARD(0, 0, 0);
		}
	}

	private void yuanBaoJieSuan() {

		doBuItem(getIndexXY());
	}

	/***************** 金币 支付 逻辑 ************************************/

	private void msgKey(MotionEvent event) {
		// Event 20 is the not-enough-crystals prompt, whose confirm button (cmdID 0) opens the
		// same otherFrom(3, 0) screen as the bag's pay button. Event 10 is the purchase confirm,
		// whose confirm button runs the purchase. Any other button only closes the message.
		if (msg.isOnButton(event)) {
			if (msg.getMsgType() == 1) {
				if (msg.getMsgEvent() == 0) {
					msg.closeMsg();
				}
			} else if (msg.getMsgType() == 2) {
				if (msg.getMsgEvent() == 20) {
					if (msg.getCmdID() == 0) {
						msg.closeMsg();
						gameShop.mainCanvas.otherFrom(3, 0);
					} else {
						msg.closeMsg();
					}
				} else if (msg.getMsgEvent() == 10) {
					if (msg.getCmdID() == 0) {
						msg.closeMsg();
						yuanBaoJieSuan();
					} else {
						msg.closeMsg();
					}
				}
			}
		}
	}

	/**
	 * True as soon as any of the first three PetFather.levelTrue flags is set.
	 */
	public boolean levelTrue() {
		boolean is = false;
		for (int i = 0; i < 3; i++) {
			if (PetFather.levelTrue[i]) {
				is = true;
				break;
			}
		}
		return is;
	}

	private void mainKey(MotionEvent event) {
		// Converts screen pixels to the design coordinates used by the drawing code.
		float x = (event.getX() / MainMIDlet.scaleX), y = (event.getY() / MainMIDlet.scaleY);

		if (event.getAction() == MotionEvent.ACTION_UP) {

			for (int i = 0; i < dao.length; i++) {
				// Only the six icon cells are hit-tested on release, so taps on empty frames do
				// nothing.
				if (getContact(i, x, y)) {
					if (index == i) {

						// 提示 是否 花 钱 买 这个道具 提示 花多少水晶 钱不够 就会 到充值界面

						msg.setMsg("是否消耗" + PropData.propsMoneyIntJ[getIndexXY()] + "水晶\n购买"
								+ PropData.propsName[getIndexXY()], (byte) 2, 10);
						msg.showMsg();

					} else {
						MainCanvas.playClickSound();
						index = i;
					}

				}
			}
		}

		// 返回
		if (gameShop.drawBack != null) {
			if (gameShop.drawBack.isKeyDown(event)) {
				MainCanvas.playClickSound();
				// The back check runs for every touch action, not only on release; whsint picks
				// between returning to process 9 and otherBack(10, whsint).
				if (whsint == 9) {
					gameShop.mainCanvas.process_set(9);
				} else {
					gameShop.mainCanvas.otherBack(10, whsint);
				}
			}
		}
	}

	public int getIndexXY() {
		return index;
	}

	public boolean getContact(int i, float x, float y) {
		int x1 = itemX + i % 4 * itemWidh, y1 = itemY + i / 4 * itemHight;
		// Bounds are exclusive, e.g. i = 5 hits only when 710 < x < 830 and 382 < y < 504.
		return x > x1 && x < x1 + itemW && y > y1 && y < y1 + itemH;
	}

	private void doBuItem(int index) {
		// The check uses the currently selected index from getIndexXY for both the balance
		// comparison and the price.
		if (NeedSaveData.getJinBi() >= PropData.propsMoneyIntJ[getIndexXY()]) {
			cutJinBi();
			updateProp();
			// The save starts after both the balance and the prop counts have changed, so it
			// covers both.
			MainCanvas.saveData.start();
			msg.setMsg("购买成功", (byte) 1, 0);
			msg.showMsg();
		} else {

			// 是否 花费水晶 进去充值 并购买
			msg.setMsg("该道具需要" + PropData.propsMoneyIntJ[getIndexXY()] + "水晶\n水晶不足,是否购买", (byte) 2, 20);
			msg.showMsg();
		}
	}

	public void buyRun() {
		// Reports the outcome only while isLogic is set and the save has stopped; sendType 1 means
		// success. Clearing isLogic makes each result show once.
		if (isLogic) {
			if (MainCanvas.saveData.isSaving) {
				if (MainCanvas.saveData.stop) {
					if (MainCanvas.saveData.sendType == 1) { // 成功
						// 成功 提示 界面
						msg.setMsg("购买成功！", (byte) 1, 0);
						msg.showMsg();

						isLogic = false;

					} else {
						msg.setMsg("购买失败！", (byte) 1, 0);
						msg.showMsg();
						isLogic = false;
					}

				}
			}
		}

	}

	@Override
	public void keyUp(int keyCode) {

	}

}
