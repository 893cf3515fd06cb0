/*
 * Runs a ten-cell prize wheel that costs NEED_DQ crystals per spin. getPropIndex fills the ten
 * cells when initData runs, and each cell is a weighted pick of prop index, count and win weight
 * from a fixed table. A tap on the button opens a confirm dialog, and on confirm msgKey deducts
 * and saves the crystals and doRandomItem picks the winning cell. run then steps the highlight
 * around the ring, slowing near the end. On arrival it adds the prize to PropData.propsNum, syncs
 * the count through propsUpdate_send and shows a result dialog. drawAward draws the ring from
 * drawIndex and stores the button hit area that mainKey uses.
 */
package garlaro.gameUI;

import android.view.MotionEvent;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import garlaro.data.NeedSaveData;
import garlaro.data.PropData;
import garlaro.gameBase.DrawBack;
import garlaro.main.MainCanvas;
import garlaro.main.MainMIDlet;
import garlaro.utils.Father;
import garlaro.utils.ImageCreat;
import garlaro.utils.Message;
import garlaro.utils.Tools;

/**
 * 老虎机
 */
public class GameLao implements Father {
	private MainCanvas mainCanvas;
	private DrawBack drawBack;
	private Message msg;
	private Image jmian04, lunpdk, anni1, anni2;
	private Image lhjyt;
	private Image annid;

	/**
	 * Start button hit area; drawAward overwrites these values with the centred 460x150 button on
	 * each frame.
	 */
	public int menuX = 320, menuY = 250, menuW = 260, menuH = 90;
	private static final int NEED_DQ = 500;// 每次抽奖需要的水晶
	public int[] itemIndex;// 道具下标
	public int[] itemValue;// 道具权重
	public int[] itemNum;// 道具数量
	private Image[] itemIcon;// 道具图标
	/**
	 * selectIndex is the target step count (cell + 30), drawIndex is the highlight position that
	 * counts up to it, and countIndex is the number of ticks waited on the current cell.
	 */
	private boolean startRandom;// 开始抽奖
	private int selectIndex;// 选择的道具
	private int drawIndex;// 画道具下标
	private int countIndex;// 画道具计数

	public int play;

	public GameLao(MainCanvas mainCanvas) {
		this.mainCanvas = mainCanvas;
		init();
	}

	@Override
	public void init() {
		msg = new Message();
		drawBack = new DrawBack("/ziti/zt57.png", 0);

		jmian04 = ImageCreat.createImage("/ui/jmian04.png");
		lunpdk = ImageCreat.createImage("/ui/lunpdk.png");

		anni1 = ImageCreat.createImage("/ui/anni1.png");
		anni2 = ImageCreat.createImage("/ui/anni2.png");
		lhjyt = ImageCreat.createImage("/ziti/lhjyt.png");
		annid = ImageCreat.createImage("/ui/xsj.png");
		initData();
	}

	@Override
	public void initData() {
		getPropIndex();
	}

	// 随机道具
	private void getPropIndex() {
		int[][] item = {
				// 下标，数量，出现权重，抽中权重
				{ 4, 3, 100, 81 },
				{ 6, 1, 50, 1 },
				{ 1, 1, 35, 1 },
				{ 2, 5, 100, 7 },
				{ 3, 3, 100, 8 },
				{ 5, 1, 70, 2 },

		};
		int[] value = new int[item.length];
		for (int i = 0; i < value.length; i++) {
			value[i] = item[i][2];
		}
		// 随机概率
		int[] num = new int[10];
		// Each of the ten draws is independent, so the same table row can fill several cells.
		for (int i = 0; i < num.length; i++) {
			num[i] = Tools.getProbaIndex(value);
		}
		// 赋值给道具
		itemIndex = new int[10];
		for (int i = 0; i < num.length; i++) {
			itemIndex[i] = item[num[i]][0];
		}
		// 道具数量
		itemNum = new int[10];
		for (int i = 0; i < num.length; i++) {
			itemNum[i] = item[num[i]][1];
		}
		// 抽中权重
		itemValue = new int[10];
		// Win weights are kept per cell, so a row that lands on several cells has more chance of
		// being won.
		for (int i = 0; i < num.length; i++) {
			itemValue[i] = item[num[i]][3];
		}
		// 加载图片
		itemIcon = new Image[itemValue.length];
		for (int i = 0; i < itemIcon.length; i++) {
			itemIcon[i] = ImageCreat.createImage("/ui_rollegg/" + PropData.propsIcon[itemIndex[i]] + ".png");
		}
	}
	// 选中道具
	private void doRandomItem() {
		// 多转几圈后停在选中的道具上
		selectIndex = Tools.getProbaIndex(itemValue) + 30;

		startRandom = true;
		countIndex = 0;
		// Brings the last stop back into 0..9 so the target is always ahead; for example,
		// drawIndex 7 with winning cell 4 (target 34) means 27 steps.
		drawIndex %= 10;

	}

	@Override
	public void free() {
		drawBack.free();
		// Releases each cell's icon by the same path that getPropIndex loaded it from.
		for (int i = 0; i < itemIcon.length; i++) {
			ImageCreat.removeImage("/ui_rollegg/" + PropData.propsIcon[itemIndex[i]] + ".png");
			itemIcon[i] = null;
		}
		itemIcon = null;
	}

	@Override
	public void run() {

		// Button blink counter, held at 0 while the wheel spins.
		if (play < 10 && !startRandom) {
			play++;
		} else {
			play = 0;
		}
		if (startRandom) {
			int temp = 0;
			// i is the number of steps left. With more than 5 left, temp is 0 and the highlight
			// moves every tick. From 5 down to 1 it waits 6 - i ticks per step, and at 0 it waits
			// 6 ticks before awarding.
			int i = selectIndex - drawIndex;
			if (i <= 5) {

				temp = 6 - i;
			}
			if (countIndex < temp) {
				countIndex++;
			} else {
				if (i == 0) {
					startRandom = false;
					msg.setMsg("恭喜你抽中了道具\n"
							+ PropData.propsName[itemIndex[selectIndex % 10]],
							(byte) 1, 0);
					msg.showMsg();
					// 给予道具
					PropData.propsNum[itemIndex[selectIndex % 10]] += itemNum[selectIndex % 10];
					// Sends the prop code and its new total as a "code-total" string.
					mainCanvas.propsUpdate_send(PropData.propsCode[itemIndex[selectIndex
							% 10]]
							+ "-"
							+ PropData.propsNum[itemIndex[selectIndex % 10]]);// 同步道具数量
				} else {
					drawIndex++;
					countIndex = 0;
				}
			}
		}

	}

	@Override
	public void draw(Graphics g) {
		drawBack.draw(g);

		drawMain(g);
		if (msg.isShow()) {
			msg.draw(g);
		}

	}

	private void drawMain(Graphics g) {
		Tools.drawSquares(g, jmian04, 1116, 558, 80, 140);
		// 奖品信息
		drawAward(g);

	}

	private void drawAward(Graphics g) {

		// Ring positions in cell units, clockwise from the top-left: four across the top, down the
		// right side, back along the bottom and up the left side.
		int[][] xy = {

				{ 0, 0 },

				{ 1, 0 },

				{ 2, 0 },

				{ 3, 0 },

				{ 3, 1 },

				{ 3, 2 },

				{ 2, 2 },

				{ 1, 2 },

				{ 0, 2 },

				{ 0, 1 } };

		int w = lunpdk.getWidth(), h = lunpdk.getHeight();

		// The cell pitch adds 100 across and 10 down. x centres four columns whose span is three
		// pitches plus one cell width.
		int dw = w + 100, dh = h + 10;

		int x = (MainMIDlet.WIDTH - dw * 3 - w) >> 1;

		int y = 200;

		int dx = 6;
		for (int i = 0; i < xy.length; i++) {

			Tools.drawImage(g, lunpdk, x + xy[i][0] * dw, y + xy[i][1] * dh, 0);

			int color = 0xffffff, tempIndex = drawIndex % 10;
			// The highlighted cell gets a filled inset and black text.
			if (i == tempIndex) {
				Tools.fillRect(g, x + dx + xy[tempIndex][0] * dw,
						 y + dx + xy[tempIndex][1] * dh, w - 12, h - 12,15792774);
				color = 0;
			}
			Tools.drawImage(g, itemIcon[i], x + xy[i][0] * dw + (dw >> 1) - 50,
					y + xy[i][1] * dh + 25, 80);

			Tools.drawString(g, PropData.propsName[itemIndex[i]] + "x"
					+ itemNum[i], x + xy[i][0] * dw + (dw >> 1) - 48,
					y + xy[i][1] * dh + 110, 300, 0, color, 22, 80);

		}

		int w1 = 460, h1 = 150, x1 = (MainMIDlet.WIDTH - w1) / 2, y1 = 360;

		menuX = x1;
		menuY = y1;
		menuW = w1;
		menuH = h1;

		// While idle, the button alternates images at play 5.
		if (play < 5) {
			Tools.drawSquares(g, anni1, w1, h1, x1, y1);
		} else {
			Tools.drawSquares(g, anni2, w1, h1, x1, y1);
		}
		Tools.drawImage(g, lhjyt, MainMIDlet.WIDTH / 2 - lhjyt.getWidth() / 2, 435 - lhjyt.getHeight() / 2, 0);

		Tools.drawRoundRect(g, 900, 78, 100, 40, 15, 15, 8849946);
		Tools.drawImage(g, annid, 940 - annid.getWidth() / 2 - 220 + 280, 62, false);

		// The price label is a literal and must stay in step with NEED_DQ.
		Tools.drawString(g, "500", 937, 76, 0xffffff, 35, false, 0, 1);

		Tools.drawString(g, " / 次", annid.getWidth() / 2 + 940 - 210 + 300, 76, 9896218, 35, false, 0,
				1);

	}

	@Override
	public void keyDown(int keyCode) {

	}

	public void keyDown(MotionEvent event) {
		// All input, including the dialog, is ignored while the wheel spins.
		if (!startRandom) {
			if (msg.isShow()) {
				msgKey(event);
			} else {
				mainKey(event);
			}
		}
	}

	@Override
	public void keyUp(int keyCode) {

	}

	// 按键处理
	private void msgKey(MotionEvent event) {
		if (msg.isOnButton(event)) {
			if (msg.getMsgType() == 1) {
				if (msg.getMsgEvent() == 0) {
					msg.closeMsg();
				}
			} else if (msg.getMsgType() == 2) {
				if (msg.getCmdID() == 0) {
					// Event 1 is the spend confirmation; the funds are checked through getJinBi
					// and taken from SHOP_NUM[0].
					if (msg.getMsgEvent() == 1) {// 确认抽奖
						if (NeedSaveData.getJinBi() >= NEED_DQ) {

							NeedSaveData.SHOP_NUM[0] -= NEED_DQ;
							MainCanvas.saveData.saveShopData(0, 0, 0);
							MainCanvas.saveData.start();
							
							msg.closeMsg();
							doRandomItem();

						} else {// 充值

							// Replaces the confirm dialog with the recharge prompt, event 2, whose
							// confirm opens the purchase page.
							msg.setMsg("大转轮需要" + NEED_DQ + "水晶\n水晶不足,是否购买",
									(byte) 2, 2);
							msg.showMsg();
						}
					} else if (msg.getMsgEvent() == 2) {
						mainCanvas.otherFrom(3, 0);
						msg.closeMsg();
					}

				} else
					msg.closeMsg();

			}
		}
	}

	// 按键处理
	private void mainKey(MotionEvent event) {

		final float x = event.getX() / MainMIDlet.scaleX;
		final float y = event.getY() / MainMIDlet.scaleY;

		if (event.getAction() == MotionEvent.ACTION_UP) {

			if (x > menuX && x < menuX + menuW && y > menuY && y < menuY + menuH) {

				msg.setMsg("是否消耗500水晶\n进行抽奖？", (byte) 2, 1);

				msg.showMsg();
			}
		}

		// The back and pay buttons of the title bar are checked on every touch action.
		if (drawBack != null && drawBack.isKeyDown(event)) {
			MainCanvas.playClickSound();
			mainCanvas.process_set(13);
		}
		if (drawBack != null && drawBack.isKeyDownPay(event)) {
			MainCanvas.playClickSound();
			mainCanvas.otherFrom(3, 0);
		}

	}

}
