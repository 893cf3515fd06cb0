/*
 * Shows a scrollable grid of numbered cells and moves a focus cell through it by touch. The grid
 * has 4 columns and 11 rows, with 4 rows on screen at a time. keyDown sends touches to the message
 * box while it is shown; otherwise touchKey turns them into a tap that sets the focus, or a drag
 * step that mainKey passes to addIndexY or cutIndexY. indexY is the focused row, indexX the column
 * and keyLoop the first visible row, and the paging methods keep keyLoop <= indexY <= keyLoop + 3.
 * The focus is drawn only while gameShop.tap_Y is 1.
 */
package garlaro.gameShopTeam;

import android.view.MotionEvent;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import garlaro.gameBase.BtnFocus;
import garlaro.gameUI.GameShop;
import garlaro.main.MainCanvas;
import garlaro.main.MainMIDlet;
import garlaro.utils.Father;
import garlaro.utils.ImageCreat;
import garlaro.utils.Message;
import garlaro.utils.Tools;

public class Shop_JiNeng implements Father {

	private Image zt32;// 介绍的文字的图片

	private Image jmian00;

	public BtnFocus btnFocus;

	public Message msg;// 显示提示物品的信息

	public GameShop gameShop;

	public int keyLoop;// tab上键的循环

	public int indexX;// 列

	public int indexY;// 行

	public final int numPrePage = 3;// 每页显示的物品数

	public final int allNum = 10;// 行索引的最大值

	public final int pageMax = numPrePage;// 显示最大的页数

	/**
	 * Indexed [column][row]; each label equals row * 4 + column + 1, so it is one more than
	 * getIndexXY() for that cell.
	 */
	String[][] str = { { "1", "5", "9", "13", "17", "21", "25", "29", "33",
			"37", "41" }, { "2", "6", "10", "14", "18", "22", "26", "30", "34",
			"38", "42" }, { "3", "7", "11", "15", "19", "23", "27", "31", "35",
			"39", "43" }, { "4", "8", "12", "16", "20", "24", "28", "32", "36",
			"40", "44" } };

	/** 拖动: 按在格子上时的 y (每换一行移动 82), 不在格子上为 -1 */
	private float dragY = -1;
	/**
	 * Set once a drag has fired a row step, so the ACTION_UP that ends that gesture does not also
	 * count as a tap.
	 */
	private boolean isDrag;

	public Shop_JiNeng(GameShop gameShop) {
		this.gameShop = gameShop;
		init();
		initData();
	}

	public void init() {
		msg = new Message();
		btnFocus = new BtnFocus();
	}

	public void initData() {
		zt32 = ImageCreat.createImage("/ziti/zt32.png");
		jmian00 = ImageCreat.createImage("/ui/jmian00.png");
	}

	public void free() {
	}

	public void run() {
	}

	public void draw(Graphics g) {
		drawZiTi(g);
		drawRenWu(g);

		if (msg.isShow()) {
			msg.draw(g);
		}
	}

	private void drawRenWu(Graphics g) {

		// Backgrounds for the 16 visible cells at column i % 4 and row i / 4; each is 77 wide on
		// an 82 pitch, leaving a 5-unit gap.
		for (int i = 0; i < 16; i++) {
			Tools.drawSquares(g, jmian00, 77, 77, i % 4 * 82 + 266, i / 4 * 82
					+ 113);
		}

		int ii = 0;
		// Draws rows keyLoop to keyLoop + pageMax, four rows, with ii as the screen row; with
		// keyLoop at its largest value, 7, this reaches row 10, the last index of str.
		for (int j = keyLoop; j < keyLoop + pageMax + 1; j++) {
			for (int i = 0; i < 4; i++) {

				int tishi = 0;

				// The focus frame and green label appear only while tap_Y is 1; otherwise every
				// label is drawn with colour 0.
				if (j == indexY && i == indexX && gameShop.tap_Y == 1) {
					btnFocus.draw(g, 82, 82, i * 82 + 264, ii * 82 + 111);
					tishi = 0x00ff00;
				}

				Tools.drawString(g, str[i][j], i * 82 + 304, ii * 82 + 138,
						tishi, 35, true, 0xffffff, 1);
			}
			ii++;
		}

	}

	private void drawZiTi(Graphics g) {
		Tools.drawImage(g, zt32, 50, 428, false);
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

	/**
	 * 提示的键
	 * */
	private void msgKey(MotionEvent event) {
		if (!msg.isOnButton(event)) {
			return;
		}
		switch (msg.getMsgType()) {
		case 1:
			msg.closeMsg();
			break;
		case 2:
			if (msg.getCmdID() == 0) {
				msg.closeMsg();
			} else {
				msg.closeMsg();
			}
			break;
		}
	}

	/***************************************************************************
	 * 普通按键
	 * */
	private void mainKey(MotionEvent event) {

		switch (touchKey(event)) {
		case -7:
			gameShop.tap_Y = 0;
			indexY = 0;
			indexX = 0;
			keyLoop = 0;
			break;

		case -4:
			if (indexX < 3) {
				indexX++;
			} else if (indexY < allNum) {
				addIndexY();
				indexX = 0;
			}
			break;
		case -3:
			if (indexX > 0) {
				indexX--;
			} else if (indexY > 0) {
				cutIndexY();
				indexX = 3;
			}
			break;

		case -2:
			// A drag upward moves the focus one row down and scrolls when it passes the last
			// visible row.
			addIndexY();
			break;
		case -1:
			// At row 0 a further step up clears tap_Y and hides the focus; touchKey sends 0
			// instead of -1 in that case.
			if (indexY > 0) {
				cutIndexY();
			} else {
				gameShop.tap_Y = 0;
			}
			break;

		}

	}

	/**
	 * 触屏换成按键值: 在格子上拖过一行为 -2 (向上) 或 -1 (向下, 到第一行为止, 免得焦点离开后再收不到触屏);
	 * 点一格把焦点放在那一格, 为 0.
	 */
	private int touchKey(MotionEvent event) {
		// Touch coordinates are divided by the MIDlet scale factors so they compare against the
		// same layout units the draw code uses.
		float x = event.getX() / MainMIDlet.scaleX;
		float y = event.getY() / MainMIDlet.scaleY;
		boolean onGrid = x > 266 && x < 266 + 4 * 82 && y > 113 && y < 113 + 4 * 82;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			dragY = onGrid ? y : -1;
			isDrag = false;
			break;
		case MotionEvent.ACTION_MOVE:
			// Each 82 units of vertical travel yields one step, and dragY moves by 82 each time; a
			// drag from y 150 to 330 therefore gives two -1 steps.
			if (dragY >= 0 && Math.abs(y - dragY) >= 82) {
				isDrag = true;
				int key = y < dragY ? -2 : -1;
				dragY += key == -2 ? -82 : 82;
				return key == -1 && indexY == 0 ? 0 : key;
			}
			break;
		case MotionEvent.ACTION_UP:
			// A tap counts only inside a 77-unit cell, not in the gap: x 350 gives 84 % 82 = 2,
			// column 1, and y 200 gives row keyLoop + 1.
			if (onGrid && !isDrag && (x - 266) % 82 < 77 && (y - 113) % 82 < 77) {
				MainCanvas.playClickSound();
				gameShop.tap_Y = 1;
				indexX = (int) (x - 266) / 82;
				indexY = keyLoop + (int) (y - 113) / 82;
			}
			break;
		}
		return 0;
	}

	/**
	 * Clamps at 0, and when the focus rises above the first visible row it becomes the first
	 * visible row.
	 */
	private void cutIndexY() {
		indexY--;
		indexY = indexY < 0 ? 0 : indexY;
		if (indexY < keyLoop) {
			keyLoop = indexY;
		}
	}

	/**
	 * Clamps at allNum and scrolls so the focus stays on the fourth visible row; with keyLoop 0,
	 * moving to row 4 sets keyLoop to 1.
	 */
	public void addIndexY() {
		indexY++;
		indexY = indexY > allNum ? allNum : indexY;
		if (indexY > numPrePage && indexY - keyLoop > numPrePage) {
			keyLoop = indexY - numPrePage;
		}
	}

	/**
	 * Linear cell index from 0 to 43; row 2, column 1 gives 9.
	 */
	public int getIndexXY() {
		return indexY * 4 + indexX;
	}

	public void keyUp(int keyCode) {
	}

}
