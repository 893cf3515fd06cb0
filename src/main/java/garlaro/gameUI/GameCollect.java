/*
 * Shows a pet collection screen with six element tabs. For the selected tab it builds a 19-slot
 * list with owned pets first and default placeholders after them, loads a portrait for each slot
 * and an animated character for the focused slot, and draws the tabs, a four-row scrolling list
 * and a detail panel. touchKey turns touch events into key codes that mainKey and mainKeyOther use
 * to move tap_X, tap_Y, index and keyLoop. changeState must run before anything is drawn, because
 * it fills petData, touXiang, num and renWu.
 */
package garlaro.gameUI;

import android.view.KeyEvent;
import android.view.MotionEvent;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import scene.DCharacter;
import scene.ResManager;

import garlaro.data.AddPetData;
import garlaro.data.PetData;
import garlaro.data.PetDataBase;
import garlaro.data.SavePetData;
import garlaro.data.UIData;
import garlaro.gameBase.BtnFocus;
import garlaro.gameBase.DrawBack;
import garlaro.main.MainCanvas;
import garlaro.main.MainMIDlet;
import garlaro.utils.DDeBug;
import garlaro.utils.Father;
import garlaro.utils.ImageCreat;
import garlaro.utils.Message;
import garlaro.utils.Tools;

/**
 * 宠物库存 功能类
 */
public class GameCollect implements Father {

	public BtnFocus btnFocus;// 按钮框

	/**
	 * -1 means no tab is loaded yet, so the first changeState has nothing to clear.
	 */
	public int state = -1;
	private Image[] ziti_title;
	/** 字体,土，火，水，电，草，风 **/
	public String[] shuXing = { "/ziti/zt06.png", "/ziti/zt07.png",
			"/ziti/zt08.png", "/ziti/zt09.png", "/ziti/zt10.png",
			"/ziti/zt11.png" };
	public String[] shuXingTu = { "/ui/tub05.png", "/ui/tub06.png",
			"/ui/tub07.png", "/ui/tub08.png", "/ui/tub09.png", "/ui/tub10.png" };
	/** 字体,土，火，水，电，草，风 **/
	public String[] nameString = { "土", "火", "水", "电", "草", "风" };

	private Image jmian04, jmian08, jmian09, jmian00, jmian03, jmian55,
			dao07;

	private Image tub11;
	private Image tub[];
	public Image[] touXiang;
	public PetData[] petData;
	/** 当前按键 **/
	public int index;

	/** 0 为上面,1为下面标签 **/
	public int tap_Y;
	/**
	 * Selected tab, 0 to 5, following the TU..FENG constants and indexing nameString and
	 * ziti_title.
	 */
	public int tap_X;
	/** 面板 **/
	public DrawBack drawBack;
	public DCharacter renWu;
	public MainCanvas mainCanvas;
	/**
	 * First list row shown; four rows are visible, from keyLoop to keyLoop + 3.
	 */
	public int keyLoop;
	public final static int TU = 0, HUO = 1, SHUI = 2, DIAN = 3, CAO = 4,
			FENG = 5;
	public int whsint;
	public final int numPrePage = 3;// 每页显示的条数
	public final int allNum = 18;// 总条数
	public final int pageMax = 3;// 最多页数
	/**
	 * Count of owned pets for the current tab; slots at or past num hold unowned placeholders.
	 */
	public int num;
	/**
	 * Fill cursors used only while initRess builds petData: owned pets go from the front,
	 * placeholders from num onward.
	 */
	public int isHaveNum, noHaveNum;

	public Message msg;
	/** 拖动: 按在列表上时的 y (每换一行移动 82), 不在列表上为 -1 */
	private float dragY = -1;
	/**
	 * Set once a drag has produced a step, so that lifting the finger is not also taken as a tap.
	 */
	private boolean isDrag;

	/**
	 * init runs changeState before initData loads the draw images, so the pet list and portraits
	 * exist before any drawing.
	 */
	public GameCollect(MainCanvas mainCanvas, int whsint) {
		this.mainCanvas = mainCanvas;
		this.whsint = whsint;
		init();
		initData();
	}

	public void init() {
		msg = new Message();
		btnFocus = new BtnFocus();

		drawBack = new DrawBack("/ziti/zt119.png", 1);

		changeState(0);

	}

	public void initData() {
		ziti_title = new Image[6];
		for (int i = 0; i < ziti_title.length; i++) {
			ziti_title[i] = ImageCreat.createImage(shuXing[i]);

		}

		jmian04 = ImageCreat.createImage("/ui/jmian04.png");
		jmian08 = ImageCreat.createImage("/ui/jmian08.png");
		jmian09 = ImageCreat.createImage("/ui/jmian09.png");
		jmian00 = ImageCreat.createImage("/ui/jmian00.png");
		jmian03 = ImageCreat.createImage("/ui/jmian03.png");
		jmian55 = ImageCreat.createImage("/ui/jmian55.png");

		tub = new Image[6];
		for (int i = 0; i < tub.length; i++) {

			tub[i] = ImageCreat.createImage(shuXingTu[i]);
		}

		tub11 = ImageCreat.createImage("/ui/tub11.png");
		dao07 = ImageCreat.createImage("/ui_rollegg/dao07.png");
	}

	public void free() {
		if (btnFocus != null) {
			btnFocus.free();
			btnFocus = null;
		}

	}

	public void run() {

	}

	public void draw(Graphics g) {
		drawBack.draw(g);
		Tools.drawSquares(g, jmian04, 623, 380, 11, 90);

		// The selected tab uses jmian09 and the others use jmian08; titles are centred 50 px into
		// each tab.
		for (int i = 0; i < nameString.length; i++) {
			if (i == tap_X) {
				Tools.drawImage(g, jmian09, i * jmian09.getWidth() + 22,
						96 - jmian09.getHeight(), false);

				if (tap_Y == 0) { // 选择框
					Tools.drawRoundRect(g, 30 + i * jmian09.getWidth(), 63, 83,
							31, 10, 10, 0xFF99FF);
				}

			} else {
				Tools.drawImage(g, jmian08, i * jmian08.getWidth() + 22,
						96 - jmian08.getHeight(), false);
			}
			Tools.drawImage(g, ziti_title[i], i * jmian09.getWidth() + 72
					- ziti_title[i].getWidth() / 2, 65, false);
		}

		changeDraw(g);

		drawTu(g);

		if (msg.isShow()) {
			msg.draw(g);
		}

	}

	/**
	 * Returns three element indices for a tab. Slot 1 is the large icon in drawTu, and all three
	 * appear in a row in drawShuXing. For type 0 the result is {2, 5, 4}. A type outside 0 to 5
	 * leaves {0, 0, 0}.
	 */
	public int[] zhongZu(int type) {
		int zhongZu[] = new int[3];

		switch (type) {
		case 0:/* 土 */
			zhongZu[1] = 5;/* 风 */
			zhongZu[0] = 2;/* 水 */
			zhongZu[2] = 4;/* 草 */
			break;
		case 1:/* 火 */
			zhongZu[1] = 1;/* 火 */
			zhongZu[0] = 0;/* 土 */
			zhongZu[2] = 2;/* 水 */
			break;
		case 2:/* 水 */
			zhongZu[1] = 2;/* 水 */
			zhongZu[0] = 1;/* 火 */
			zhongZu[2] = 5;/* 风 */
			break;
		case 3:/* 电 */
			zhongZu[1] = 3;/* 电 */
			zhongZu[0] = 4;/* 草 */
			zhongZu[2] = 0;/* 土 */
			break;
		case 4:/* 草 */
			zhongZu[1] = 0;/* 土 */
			zhongZu[0] = 3;/* 电 */
			zhongZu[2] = 1;/* 火 */
			break;
		case 5:/* 风 */
			zhongZu[1] = 4;/* 草 */
			zhongZu[0] = 5;/* 风 */
			zhongZu[2] = 3;/* 电 */
			break;
		}
		return zhongZu;
	}

	private void drawTu(Graphics g) {

		Tools.drawSquares(g, jmian03, 230, 306, 41, 137);
		Tools.drawRoundRect(g, 59, 170, 194, 206, 10, 10, 0x3324C5);

		Tools.drawImage(g, jmian55, 155 - jmian55.getWidth() / 2, 270
				- jmian55.getHeight() / 2, false);
		// Owned slots show the element icon, the character and the element row; placeholder slots
		// show dao07 instead.
		if (index < num) {

			Tools.drawImage(g, tub[zhongZu(tap_X)[1]], 60, 157, false);

			if (renWu != null) {
				renWu.paint(g, 165, 358, false);
			}

			drawShuXing(g);
		} else {
			Tools.drawImage(g, dao07, 155 - dao07.getWidth() / 2, 270
					- dao07.getHeight() / 2, false);
		}

	}

	/**
	 * Four row backgrounds sit at y = 132 + i * 82; only their first 77 px count as a row for
	 * taps.
	 */
	private void changeDraw(Graphics g) {
		for (int i = 0; i < 4; i++) {
			Tools.drawSquares(g, jmian00, 302, 77, 283, 132 + i * 82);

		}
		// j is the screen row and i the list slot. With keyLoop = 2, slots 2 to 5 fill rows 0 to
		// 3. index is capped at 18, so slots stay inside the 19-entry arrays.
		for (int i = keyLoop, j = 0; i < keyLoop + 4; i++, j++) {
			if (i >= num) {
				Tools.drawRoundRect(g, 287, 136 + j * 82, 293, 68, 10, 10, 0x0F931401);
				Tools.drawString(g, "尚未拥有", 434, 156 + j * 82, 0xffffff, 35, false, 0, 1);
			} else {

				Tools.drawImage(g, touXiang[i], 322
						- touXiang[i].getWidth() / 2, 170 + j * 82
						- touXiang[i].getHeight() / 2, false);
				Tools.drawString(g, "品质:", 380,
						145 + j * 82, 0x0, 35, false, 0, 0);
				Tools.drawString(g, "名字:", 380,
						170 + j * 82, 0x0, 35, false, 0, 0);
				UIData.drawPetPinZhi(g, 440, 145 + j * 82, petData[i]);
				UIData.drawPetName1(g, 440, 170 + j * 82, petData[i]);
			}

			// The focus frame is drawn only while the list, not the tab bar, has focus.
			if (i == index && tap_Y == 1) {
				btnFocus.draw(g, 304, 78, 282, 132 + j * 82);
			}
		}

	}

	private void drawShuXing(Graphics g) {
		Tools.drawImage(g, tub11, 420 - tub11.getWidth() / 2 - 300,
				182 - tub11.getHeight() / 2 + 225, false);
		Tools.drawImage(g, tub11, 500 - tub11.getWidth() / 2 - 300,
				182 - tub11.getHeight() / 2 + 225, false);

		// The icons land at x = 70, 145 and 220, and the two tub11 images drawn above fall between
		// them at x = 120 and 200.
		for (int k = 0; k < 3; k++) {
			Tools.drawImage(g, tub[zhongZu(tap_X)[k]], 370 + k * 75 - 300,
					182 - tub[tap_X].getHeight() / 2 + 225, false);
		}
	}

	public void keyDown(MotionEvent event) {
		if (msg.isShow()) {
			msgKey(event);
		} else {
			mainKey(event);
		}

	}

	public void keyUp(int keyCode) {

	}

	/**
	 * The hardware back key leaves the screen only when no message is open.
	 */
	public void keyDown(int keyCode) {
		if (keyCode == KeyEvent.KEYCODE_BACK && !msg.isShow()) {
			mainCanvas.otherBack(21, whsint);
		}
	}

	/**************************************** 按键 *****************************************/
	private void msgKey(MotionEvent event) {
		if (msg.isOnButton(event)) {
			if (msg.getMsgType() == 1) {
				if (msg.getMsgEvent() == 0)
					msg.closeMsg();
			} else if (msg.getMsgType() == 2) {
				if (msg.getCmdID() == 0) {
					msg.closeMsg();
				} else {
					msg.closeMsg();
				}
			}
		}
	}

	/**
	 * The back button is checked first and returns, so a tap on it never reaches the tab or list
	 * handling.
	 */
	private void mainKey(MotionEvent event) {
		// 返回
		if (drawBack.isKeyDown(event)) {
			MainCanvas.playClickSound();
			mainCanvas.otherBack(21, whsint);
			return;
		}

		// touchKey may already change tap_X, tap_Y and index, so the state checks below read the
		// values it left.
		int key = touchKey(event);
		if (tap_Y == 0) {// 选择界面

			switch (key) {
			case -4:
				if (tap_X < nameString.length - 1) {
					tap_X++;
					changeState(tap_X);// 当前页面换人物
				}
				break;

			case -3:

				if (tap_X > 0) {
					tap_X--;
					changeState(tap_X);// 当前页面换人物
				}
				break;

			// Entering the list always focuses slot 0.
			case -2:
			case -5:
				index = 0;
				tap_Y = 1;
				break;
			case -7:
				mainCanvas.otherBack(21, whsint);
				break;

			}
		} else {// 列表界面
			// The character is reloaded after every list event, including events that return 0, so
			// renWu always matches index.
			mainKeyOther(key);
			initRenWu();
		}

	}

	private void mainKeyOther(int key) {
		switch (key) {
		case -1:
			if (index > 0) {
				cutIndexY();
			} else {
				tap_Y = 0;
			}
			break;

		case -2:
			addIndexY();
			break;

		case -7:
			tap_Y = 0;
			index = 0;
			keyLoop = 0;
			break;

		}
	}

	/**
	 * 触屏换成按键值: 在列表上拖过一行为 -2 (向上) 或 -1 (向下); 点别的标签为 -4 或 -3, 先把 tap_X 放在
	 * 它旁边 (在列表里先离开列表); 点一行把焦点放在那一行 (进入列表), 为 0.
	 */
	private int touchKey(MotionEvent event) {
		// Screen coordinates are divided by the scale factors so that hit tests use the layout's
		// own pixel values.
		float x = event.getX() / MainMIDlet.scaleX;
		float y = event.getY() / MainMIDlet.scaleY;
		boolean onList = x > 283 && x < 585 && y > 132 && y < 132 + 4 * 82;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			dragY = onList ? y : -1;
			isDrag = false;
			break;
		case MotionEvent.ACTION_MOVE:
			// dragY follows the finger in 82 px steps, so a drag of 164 px gives two steps across
			// two move events. Moving up gives -2, which moves to the next slot.
			if (dragY >= 0 && Math.abs(y - dragY) >= 82) {
				isDrag = true;
				int key = y < dragY ? -2 : -1;
				dragY += key == -2 ? -82 : 82;
				return key;
			}
			break;
		case MotionEvent.ACTION_UP:
			// A drag suppresses the tap handling on release.
			if (isDrag) {
				break;
			}
			for (int i = 0; i < nameString.length; i++) {
				int tabX = i * jmian09.getWidth() + 22;
				// Tab hit boxes use the same x and y as the tab images drawn in draw.
				if (i != tap_X && x > tabX && x < tabX + jmian09.getWidth() && y > 96 - jmian09.getHeight() && y < 96) {
					if (tap_Y == 1) {
						mainKeyOther(-7);
					}
					// tap_X is set next to the target so that mainKey's single step lands on it.
					// With tap_X = 1 and tab 4 tapped, tap_X becomes 3, the key is -4, and mainKey
					// moves to 4 and calls changeState(4). In list mode, -7 first returns focus to
					// the tabs, so mainKey takes the tab branch.
					int key = i > tap_X ? -4 : -3;
					tap_X = i > tap_X ? i - 1 : i + 1;
					return key;
				}
			}
			// The modulo ignores the 5 px gap under each 77 px row background.
			if (onList && (y - 132) % 82 < 77) {
				MainCanvas.playClickSound();
				tap_Y = 1;
				index = keyLoop + (int) (y - 132) / 82;
			}
			break;
		}
		return 0;
	}

	/**
	 * When focus moves above the visible rows, the view scrolls so the focused slot becomes the
	 * top row.
	 */
	private void cutIndexY() {
		index = --index < 0 ? 0 : index;

		if (index < keyLoop)
			keyLoop = index;
	}

	/**
	 * index is capped at allNum (18). The view then scrolls so the focused slot is the bottom row:
	 * with index 4 and keyLoop 0, keyLoop becomes 1 and slots 1 to 4 are shown.
	 */
	public void addIndexY() {
		index = ++index <= allNum ? index : allNum;

		if (index > numPrePage && index - keyLoop > numPrePage)
			keyLoop = index - numPrePage;
	}

	/**
	 * 渲染不同状态下界面
	 * **/

	public void changeState(int newState) {
		// The old state's cached images and animations are released before the new tab loads.
		// Every tab releases them the same way.
		switch (state) {
		case TU:
			DDeBug.pl("清空TU界面");
			ImageCreat.removeAllImage();
			ResManager.removeAll();
			break;
		case HUO:
			DDeBug.pl("清空HUO界面");
			ImageCreat.removeAllImage();
			ResManager.removeAll();
			break;
		case SHUI:
			DDeBug.pl("清空SHUI界面");
			ImageCreat.removeAllImage();
			ResManager.removeAll();
			break;
		case DIAN:
			DDeBug.pl("清空DIAN界面");
			ImageCreat.removeAllImage();
			ResManager.removeAll();
			break;
		case CAO:
			DDeBug.pl("清空CAO界面");
			ImageCreat.removeAllImage();
			ResManager.removeAll();
			break;
		case FENG:
			DDeBug.pl("清空FENG界面");
			ImageCreat.removeAllImage();
			ResManager.removeAll();
			break;
		}

		// index is kept as it is, so initRenWu below uses the slot currently focused in the new
		// list.
		state = newState;

		initRess(state);

		// ------------------ /头像 遍历 -------------------------------

		switch (state) {
		case TU:
			touXiang = new Image[19];
			break;
		case HUO:
			touXiang = new Image[19];
			break;
		case SHUI:
			touXiang = new Image[19];
			break;
		case DIAN:
			touXiang = new Image[19];
			break;
		case CAO:
			touXiang = new Image[19];
			break;
		case FENG:
			touXiang = new Image[19];
			break;
		}

		for (int i = 0; i < touXiang.length; i++) {
			touXiang[i] = ImageCreat.createImage(getCharacterName(petData[i]
					.getPetId()));
		}

		initRenWu();

	}

	/**
	 * The previous character's images are released before the new one loads, so only one character
	 * stays loaded.
	 */
	private void initRenWu() {
		removeRenWu();

		renWu = new DCharacter(ResManager.getDAnimat(
				getPCName(petData[index].getPetId()), 0));
	}

	private void removeRenWu() {
		if (renWu != null) {
			renWu.removeAllImage();
			ResManager.removeAll();
			renWu = null;
		}
	}

	/**
	 * 加载具体数据 (主角拥有的此属性宠物)
	 * **/
	private void initRess(int temp) {

		// Each tab holds 19 pet ids, temp * 100 + 0 to 18. For temp = 2, with 201 and 207 owned:
		// num = 2, slots 0 and 1 hold the saved 201 and 207, and slots 2 to 18 hold default data
		// for the other ids in order.
		petData = new PetData[19];

		// num must be set before initPetDate runs, because placeholders are written from slot num
		// onward.
		num = getIsHaveNum(temp);
		noHaveNum = 0;
		isHaveNum = 0;

		for (int i = 0; i < petData.length; i++) {
			initPetDate(temp * 100 + i);
		}

		// Each slot is given the highest saved quality for its id; placeholders get 1 from
		// getPinZhi.
		for (int i = 0; i < 19; i++) {
			petData[i].setQuality(getPinZhi(petData[i].getPetId()));
		}

	}

	public String getCharacterName(int temp) {
		return PetDataBase.getPetTouXiang(temp);
	}

	public String getName(int temp) {
		return PetDataBase.getPetName(temp);
	}

	public String getPCName(int temp) {
		return PetDataBase.getPetChName(temp);
	}

	/**
	 * 某属性的宠物有多少
	 */
	public int getIsHaveNum(int temp) {

		// The break counts each id at most once even when it is saved more than once. This matches
		// initPetDate, which also takes only the first match, so owned and placeholder slots add
		// up to 19.
		int num = 0;

		for (int i = 0; i < 19; i++) { // SavePetData.getNum()
										// 当前主角宠物库存总数
			for (int j = 0; j < SavePetData.getNum(); j++) {
				if (temp * 100 + i == SavePetData.getAll()[j].getPetId()) {
					num++;
					break;
				}
			}
		}

		return num;
	}

	/**
	 * 取出宠物最高品质,0普通，1魔，2神，3变
	 */
	public int getPinZhi(int temp) {

		// Starting at 1 means the result is never below 1, even when no entry matches. A quality
		// of 3 ends the scan early.
		int num = 1;
		for (int j = 0; j < SavePetData.getNum(); j++) {

			if (temp == SavePetData.getAll()[j].getPetId()) {
				if (SavePetData.getAll()[j].getQuality() == 3) {
					num = 3;
					break;
				} else {

					if (num < SavePetData.getAll()[j].getQuality()) {
						num = SavePetData.getAll()[j].getQuality();
					}
				}
			}
		}

		return num;

	}

	public void initPetDate(int temp) {

		boolean b = false;

		for (int i = 0; i < SavePetData.getNum(); i++) {
			if (temp == SavePetData.getAll()[i].getPetId()) {
				// Owned pets fill slots in id order, using the first saved entry for each id.
				petData[isHaveNum] = SavePetData.getAll()[i];
				isHaveNum++;
				b = true;
				break;
			}
		}
		if (!b) {
			petData[num + noHaveNum] = AddPetData.normalPetData(temp);
			noHaveNum++;
		}

	}

}
