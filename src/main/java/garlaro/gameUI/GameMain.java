/*
 * Draws the main game screen and turns a finished tap on one of its eight buttons into a screen
 * change through MainCanvas. The screen shows the map background, a player panel and a grid of two
 * rows by four columns. The panel holds the player icon, the name of the loaded save slot, the
 * crystals and the fatigue. draw and the touch handler compute button positions from the same
 * geometry fields, so the tap areas always match what is drawn. The back key returns to process 0.
 */
package garlaro.gameUI;

import android.view.KeyEvent;
import android.view.MotionEvent;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import garlaro.data.NeedSaveData;
import garlaro.data.UIData;
import garlaro.gameBase.MapBack;
import garlaro.main.MainCanvas;
import garlaro.main.MainMIDlet;
import garlaro.utils.Father;
import garlaro.utils.ImageCreat;
import garlaro.utils.Tools;

/**
 * 游戏主界面: 地图背景, 玩家信息, 和通往各界面的按钮
 */
public class GameMain implements Father {

	public MainCanvas mainCanvas;
	public MapBack mapBack;
	private Image jmian00, touXiang;

	/**
	 * nameString and process are parallel arrays, so label i always opens process[i] and both must
	 * keep the same length and order.
	 */
	public String[] nameString = {"宠物中心", "商店", "命运大厅", "每日任务", "萌兽摆摊", "竞技场", "萌兽图鉴", "充值"};
	/** 按钮对应的process, 最后两个(图鉴 充值)用otherFrom打开在本界面之上 */
	public int[] process = {11, 10, 13, 12, 14, 18, 21, 3};
	// 按钮: 两行四列
	public int btnX = 95, btnY = 480, btnW = 260, btnH = 90, btnWidh = 280, btnHight = 110;

	public GameMain(MainCanvas mainCanvas) {
		this.mainCanvas = mainCanvas;
		init();
		initData();
	}

	@Override
	public void init() {
		mapBack = new MapBack(0);
	}

	@Override
	public void initData() {
		jmian00 = ImageCreat.createImage("/ui/jmian00.png");
		touXiang = ImageCreat.createImage(UIData.getPlayerIcon());
	}

	@Override
	public void free() {
		mapBack.free();
	}

	@Override
	public void run() {
	}

	@Override
	public void draw(Graphics g) {
		MapBack.draw(g);
		// 玩家信息
		Tools.drawSquares(g, jmian00, 620, 130, 20, 20);
		// The icon is centred on (85, 85) whatever its size.
		Tools.drawImage(g, touXiang, 85 - touXiang.getWidth() / 2, 85 - touXiang.getHeight() / 2, false);
		Tools.drawString(g, MainCanvas.gameName[MainCanvas.gameLoginNum], 160, 30, 0xffffff, 35, true, 0, 0);
		Tools.drawString(g, "水晶: " + NeedSaveData.getJinBi(), 160, 85, 0xffff00, 35, true, 0, 0);
		Tools.drawString(g, "疲劳值: " + NeedSaveData.getMove() + "/30", 360, 85, 0xffffff, 35, true, 0, 0);
		for (int i = 0; i < nameString.length; i++) {
			// Button i sits in column i % 4 and row i / 4; for i = 5 that is column 1, row 1, so x
			// = 95 + 280 = 375 and y = 480 + 110 = 590.
			int x = btnX + i % 4 * btnWidh, y = btnY + i / 4 * btnHight;
			Tools.drawSquares(g, jmian00, btnW, btnH, x, y);
			Tools.drawString(g, nameString[i], x + btnW / 2, y + 25, 0xffffff, 35, true, 0, 1);
		}
	}

	@Override
	public void keyDown(int keyCode) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			mainCanvas.process_set(0);
		}
	}

	public void keyDown(MotionEvent e) {
		// Touch coordinates are divided by the scale factors so they are in the 1280 x 720 design
		// space the buttons are laid out in.
		float x = e.getX() / MainMIDlet.scaleX, y = e.getY() / MainMIDlet.scaleY;
		if (e.getAction() != MotionEvent.ACTION_UP) {
			return;
		}
		for (int i = 0; i < nameString.length; i++) {
			int bx = btnX + i % 4 * btnWidh, by = btnY + i / 4 * btnHight;
			// The bounds are strict, so a release exactly on a button edge does not count.
			if (x > bx && x < bx + btnW && y > by && y < by + btnH) {
				MainCanvas.playClickSound();
				// 背包和商店从第一页进入, 如FuseWu打开商店前所设
				mainCanvas.tap_x = 0;
				mainCanvas.tap_y = 1;
				mainCanvas.indexX = 0;
				mainCanvas.indexY = 0;
				// Indices 0 to 5 replace this screen, which frees it; 6 and 7 open an overlay and
				// leave this screen alive underneath.
				if (i < 6) {
					mainCanvas.process_set(process[i]);
				} else {
					mainCanvas.otherFrom(process[i], 0);
				}
				// Only the first matching button acts on a release.
				return;
			}
		}
	}

	@Override
	public void keyUp(int keyCode) {
	}

}
