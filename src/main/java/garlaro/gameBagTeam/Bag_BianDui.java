/*
 * Shows the bag's team screen: a scrollable grid of owned pets, a detail panel for the focused
 * pet, and a prompt listing the three battle slots. Slots 4–6 of NeedSaveData.SHOP_NUM hold the
 * picked pets' getPetAllId values, with -1 for an empty slot. Touches go to the message box when
 * it is shown, otherwise to the grid or the prompt. Hit-test rectangles are filled in while
 * drawing, so draw must run before touches are handled. Each change to the team goes through
 * figure, which rewrites the slots, reloads the pet list and icons, and saves.
 */
package garlaro.gameBagTeam;

import android.view.KeyEvent;
import android.view.MotionEvent;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import garlaro.data.NeedSaveData;
import garlaro.data.PetData;
import garlaro.data.PetDataBase;
import garlaro.data.PetExp;
import garlaro.data.PropData;
import garlaro.data.SavePetData;
import garlaro.data.UIData;
import garlaro.gameBase.BtnFocus;
import garlaro.gameUI.GameBag;
import garlaro.main.MainCanvas;
import garlaro.main.MainMIDlet;
import garlaro.utils.Father;
import garlaro.utils.ImageCreat;
import garlaro.utils.Message;
import garlaro.utils.Tools;

/**
 * 背包编队页面
 * 
 */
public class Bag_BianDui implements Father {
	// 菜单框
	private Image jmian00;
	// 标示组队
	private Image[] canZhan;
	// 伙伴头像
	private Image[] touXiang;
	// btn焦点
	public BtnFocus btnFocus;
	// 萌兽数据
	public PetData[] petData;
	// 提示消息
	public Message msg;

	private Image jmian07;
	private Image jmian02;
	private Image zt100;

	private Image jmian12;
	private Image djsm123;

	public GameBag gameBag;

	public boolean isTiShi;

	/**
	 * The prompt draws and hit-tests one row per entry, so its slot count comes from this array's
	 * length.
	 */
	public String[] str = { "备    战1", "备    战2", "备    战3" };

	public int xiuGai = 30;
	/**
	 * writDown holds the y at press; writMove holds the scroll offset kept at the last release.
	 * During a drag the offset is y - writDown + writMove.
	 */
	public float writDown = 0.0F;
	public float writMove = 0.0F;

	/**
	 * Top-left corner of the prompt's close button, in scaled screen units.
	 */
	public int beatX = 960, beatY = 80;
	public int beatW = 0, beatH = 0;
	// n: 当前滚动后第一格的下标; m: 上一次选中的下标
	public int clearX, clearY, clearW, clearH, menuX, menuY, menuW, menuH, menuHi, widh, hight, n, loop,
			petMoveUp, index, m, itemH, itemW, itemX, itemY, yanSe;

	private Image jmian18;
	private Image button_r_0;
	private Image button_r_1;
	private boolean isBeat;
	public boolean isStarMove;

	public Bag_BianDui(GameBag gameBag) {
		this.gameBag = gameBag;
		init();
		initData();
	}

	public void init() {
		msg = new Message();
		btnFocus = new BtnFocus();
		petData = SavePetData.getPetALL_OneIsChuZhan();
	}

	// 初始化所有图片
	public void initAllIcon() {
		touXiang = new Image[petData.length];
		for (int i = 0; i < petData.length; i++) {
			if (petData[i] != null) {
				petData[i].makeAll();
				// When propsNum[5] is positive, every pet is flagged and AddShuXing is applied to
				// it. Otherwise the flag is cleared, so rebuilding the icons also brings this flag
				// up to date.
				if (PropData.propsNum[5] > 0) {
					petData[i].setIsUseJiaoNang(1);
					petData[i].AddShuXing(petData[i]);
				} else {
					petData[i].setIsUseJiaoNang(0);
				}
				touXiang[i] = ImageCreat.createImage(getTouXiang(petData[i]));
			}
		}
	}

	public void initData() {
		initMove();
		index = 0;
		initAllIcon();
		jmian00 = ImageCreat.createImage("/ui/jmian00.png");
		canZhan = new Image[3];
		for (int i = 0; i < canZhan.length; i++) {
			// Loads zt59, zt60 and zt61 as the marks for slots 0–2.
			canZhan[i] = ImageCreat.createImage("/ziti/zt" + (i + 59) + ".png");
		}
		jmian18 = ImageCreat.createImage("/ui/jmian18.png");
		djsm123 = ImageCreat.createImage("/ziti/djsm123.png");
	}

	public String getTouXiang(PetData petData) {
		return PetDataBase.getPetTouXiang(petData.getPetId());
	}

	public void initTiShi() {
		jmian07 = ImageCreat.createImage("/ui/jmian07.png");
		jmian02 = ImageCreat.createImage("/ui/jmian02.png");
		jmian12 = ImageCreat.createImage("/ui/jmian12.png");
		zt100 = ImageCreat.createImage("/ziti/zt100.png");
		button_r_0 = ImageCreat.createImage("/ui/button_r_0.png");
		button_r_1 = ImageCreat.createImage("/ui/button_r_1.png");
	}

	public void free() {

	}

	public void freeTiShi() {
		ImageCreat.removeImage("/ui/jmian07.png");
		ImageCreat.removeImage("/ui/jmian02.png");
		ImageCreat.removeImage("/ui/jmian12.png");
		ImageCreat.removeImage("/ziti/zt100.png");
		jmian07 = null;
		jmian02 = null;
		jmian12 = null;
		zt100 = null;
	}

	public void freeAllIcon() {
		for (int i = 0; i < petData.length; i++) {
			ImageCreat.removeImage(getTouXiang(petData[i]));
		}
		touXiang = null;
	}

	public void run() {
		// Copied to MainCanvas.isPrompt on every run, which keeps the canvas's prompt state in
		// step with this page.
		if (isTiShi) {
			MainCanvas.isPrompt = true;
		} else {
			MainCanvas.isPrompt = false;
		}
	}

	// 绘制所有萌兽
	public void drawAllPet(Graphics g) {
		// 绘制所有 框
		g.clipRect(540, 220, 615, 445);
		int size;
		// Pads the grid to whole rows of four, with at least 12 frames (three rows). For example,
		// 14 pets gives 14%4=2, so 2 are added for 16 frames; 10 pets gives 12.
		if (petData.length % 4 != 0) {
			size = 4 - petData.length % 4;
		} else {
			size = 0;
		}
		if (petData.length < 12) {
			size = 12;
		} else {
			size += petData.length;
		}
		for (int i = 0; i < size; i++) {
			// A row's top is row*155+227+petMoveUp. Frames are drawn only while that value lies
			// strictly between 72 and 692.
			if (i / 4 * 155 + 205 + 22 + petMoveUp > 72 && i / 4 * 155 + 205 + 22 + petMoveUp < 692) {
				Tools.drawSquares(g, jmian00, 120, 122, i % 4 * 160 + 550, i / 4 * 155 + 205 + 22 + petMoveUp);
			}
		}
		// 绘制所有 头像
		for (int i = 0; i < petData.length; i++) {
			if (i / 4 * 155 + 205 + 22 + petMoveUp > 72 && i / 4 * 155 + 205 + 22 + petMoveUp < 692) {
				if (touXiang[getIndexXY(i)] != null) {
					Tools.drawImage(g, touXiang[getIndexXY(i)],
							i % 4 * 160 + 610 - touXiang[getIndexXY(i)].getWidth() / 2,
							i / 4 * 155 + 288 - touXiang[getIndexXY(i)].getHeight() / 2 + petMoveUp, false);
				}
			}
		}
		g.restore();
		// 绘制焦点
		itemX = 550;
		itemY = 227;
		itemW = 120;
		widh = 160;
		itemH = 122;
		hight = 155;
		if (gameBag.tap_Y == 1 && !isTiShi && !isStarMove) {
			// The focus frame shows only on tab 1, and is hidden while the prompt is open or a
			// drag is under way.
			btnFocus.draw(g, 127, 128, index % 4 * 160 + 546, index / 4 * 155 + 212 + 12 + petMoveUp);
		}
		// 绘制组队标识
		if (petMoveUp > -155 && !isStarMove) {
			for (int i = 0; i < 3; i++) {
				if (i < NeedSaveData.choosePetNum()) {
					Tools.drawImage(g, canZhan[i], i * 160 + 610 - canZhan[i].getWidth() / 2, petMoveUp + 310, false);
				}
			}
		}
	}

	// 绘制说明
	private void drawShuoMing(Graphics g) {

		Tools.drawRoundRect(g, 136, 265, 362, 393, 15, 15, 0x3324C5);
		Tools.drawImage(g, djsm123, 320 - djsm123.getWidth() / 2, 225 - djsm123.getHeight() / 2, false);
		// 绘制品质
		UIData.drawPetPinZhi(g, 160, 280, petData[getIndexXY(index)]);
		// 绘制名字
		UIData.drawPetName1(g, 280, 280, petData[getIndexXY(index)]);
		// 属性
		Tools.drawString(g, "属性: " + UIData.getPetColor(petData[getIndexXY(index)])[1], 160, 320, 0xffffff, 35,
				false, 0, 0);
		// 等级
		Tools.drawString(g, "等级: " + petData[getIndexXY(index)].getLevel(), 160, 360, 0xffffff, 35, false, 0, 0);
		// 经验 等级达到90时显示最大值
		if (petData[getIndexXY(index)].getLevel() >= 90) {
			// Pets at level 90 or above show no experience target, because getShengJiJingYan is
			// not called for them.
			Tools.drawString(g, "经验: 最大值", 160, 400, 0xffffff, 35, false, 0, 0);
		} else {
			Tools.drawString(g, "经验: " + petData[getIndexXY(index)].getExperience() + "/" + getShengJiJingYan(), 160,
					400, 0xffffff, 35, false, 0, 0);
		}

		// 资质

		Tools.drawString(g, "资质: " + petData[getIndexXY(index)].getPinZhi() + "/" + getPinZhiMax(), 160, 440, 0xffffff,
				35, false, 0, 0);

		// 生命
		Tools.drawString(g, "生命: " + petData[getIndexXY(index)].getMaxEndHP(), 160, 480, 0xffffff, 35, false, 0, 0);
		// 防御
		Tools.drawString(g, "防御: " + petData[getIndexXY(index)].getMaxEndDEF(), 160, 520, 0xffffff, 35, false, 0, 0);
		// 攻击
		Tools.drawString(g, "攻击: " + petData[getIndexXY(index)].getMaxEndATK(), 160, 560, 0xffffff, 35, false, 0, 0);
		// 速度
		Tools.drawString(g, "速度: " + petData[getIndexXY(index)].getMaxEndSPEED(), 160, 600, 0xffffff, 35, false, 0,
				0);
	}

	// 伙伴当前晋级经验值
	public int getShengJiJingYan() {
		// levelExp is indexed by level minus one, so a level 1 pet reads element 0.
		return PetExp.levelExp()[petData[getIndexXY(index)].getLevel() - 1];
	}

	// 资质上限
	private int getPinZhiMax() {
		int i = 0;
		// Quality 1, 2 and 3 give caps of 60, 120 and 255; any other quality gives 0.
		switch (petData[getIndexXY(index)].getQuality()) {
		case 1:
			i = 60;
			break;
		case 2:
			i = 120;
			break;
		case 3:
			i = 255;
			break;
		default:
			break;
		}
		return i;
	}

	public void draw(Graphics g) {
		// With no pets saved, the grid and detail panel are skipped, because drawShuoMing would
		// index into an empty list.
		if (SavePetData.getNum() > 0) {
			drawAllPet(g);
			drawShuoMing(g);
		}
		if (isTiShi) {
			drawTiShi(g);
		}
		if (msg.isShow()) {
			msg.draw(g);
		}
	}

	// 绘制提示框
	private void drawTiShi(Graphics g) {
		Tools.drawSquares(g, jmian07, 715, 585, 305, 105);
		Tools.drawSquares(g, jmian02, 660, 430, 330, 130);
		for (int i = 0; i < str.length; i++) {
			Tools.drawSquares(g, jmian00, 120, 122, 450, i * 135 + 120 + 30);
			if (i < NeedSaveData.choosePetNum()) {
				Tools.drawImage(g, touXiang[getIndexXY(i)], 510 - touXiang[getIndexXY(i)].getWidth() / 2, i * 135 + 181
						- touXiang[getIndexXY(i)].getHeight() / 2 + 30, false);
			}
			Tools.drawImage(g, jmian12, 775 - jmian12.getWidth() / 2, 181 - jmian12.getHeight() / 2 + i * 135 + 30,
					false);
			Tools.drawImage(g, canZhan[i], 775 - canZhan[i].getWidth() / 2, 181 - canZhan[i].getHeight() / 2 + i * 135
					+ 30, false);
			if (i == loop) {
				btnFocus.draw(g, 207, 76, 671, i * 135 + 144 + 30);
			}
		}
		// The slot-row rectangle and the clear button's rectangle are stored so that keyTISHI can
		// test touches against them. The rows are menuHi=135 apart.
		menuX = 775 - jmian12.getWidth() / 2;
		menuY = 181 - jmian12.getHeight() / 2 + 30;
		menuW = jmian12.getWidth();
		menuH = jmian12.getHeight();
		menuHi = 135;
		Tools.drawSquares(g, jmian18, 660, 81, 330, 575);
		Tools.drawImage(g, zt100, (MainMIDlet.WIDTH - zt100.getWidth()) / 2, 585 - zt100.getHeight() / 2 + 30, false);
		clearX = (MainMIDlet.WIDTH - zt100.getWidth()) / 2;
		clearY = 585 - zt100.getHeight() / 2 + 30;
		clearW = zt100.getWidth();
		clearH = zt100.getHeight();
		// isBeat is set by a press on the close button and cleared on any release, which switches
		// its image.
		if (isBeat) {
			Tools.drawImage(g, button_r_1, beatX, beatY, false);
		} else {
			Tools.drawImage(g, button_r_0, beatX, beatY, false);
		}
	}

	public void keyUp(int keyCode) {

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
		// Back closes the prompt only when no message box is up, so the message keeps the key
		// first.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && !msg.isShow() && isTiShi) {
			xiaoShi();
		}
	}

	private void msgKey(MotionEvent event) {
		if (msg.isOnButton(event)) {
			// A type-1 message only closes. The type-2 message with event 10 is the clear
			// confirmation raised in keyTISHI: command 0 clears the team, and any other command
			// just closes.
			if (msg.getMsgType() == 1) {
				msg.closeMsg();
			} else if (msg.getMsgType() == 2 && msg.getMsgEvent() == 10) {
				if (msg.getCmdID() == 0) {
					msg.closeMsg();
					qingChu();
				} else {
					msg.closeMsg();
				}
			}
		}
	}

	// 清除
	private void qingChu() {
		// Empties all three battle slots, closes the prompt and saves the shop data before start.
		for (int i = 0; i < 3; i++) {
			NeedSaveData.SHOP_NUM[i + 4] = -1;
		}
		isTiShi = false;
		freeTiShi();
		MainCanvas.saveData.saveShopData(0, 0, 0);
		MainCanvas.saveData.start();
	}

	private void mainKey(MotionEvent event) {
		if (!isTiShi) {
			mainKeyOther(event);
		} else {
			// 按键管理 绘制提示
			keyTISHI(event);
		}
	}

	private void mainKeyOther(MotionEvent event) {
		float x = event.getX() / MainMIDlet.scaleX;
		float y = event.getY() / MainMIDlet.scaleY;
		// 点击
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			writDown = y;
		}
		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			// Scrolling needs more than 12 pets (more than three rows) and a move of at least 10
			// units. The offset never goes above 0.
			if (petData.length > 12 && Math.abs(y - writDown) >= 10) {
				isStarMove = true;
				petMoveUp = (int) (y - writDown + writMove);
				if (petMoveUp >= 0) {
					petMoveUp = 0;
				}
				int fatYu = petData.length % 4;
				int fatShang = petData.length / 4;
				// The lowest offset shows the last row at the bottom of three visible rows (465 =
				// 3*155). For example, 14 pets gives 4 rows, so 4*155-465 = 155 and petMoveUp
				// stops at -155.
				if (fatYu == 0) {
					if (-petMoveUp + 465 >= fatShang * 155) {
						petMoveUp = -fatShang * 155 + 465;
					}
				}
				if (fatYu != 0) {
					if (-petMoveUp + 465 >= (fatShang + 1) * 155) {
						petMoveUp = -(fatShang + 1) * 155 + 465;
					}
				}
			}
		}
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (isStarMove) {
				// On release the offset snaps to a whole row. Integer division truncates toward
				// zero, so -200 becomes -155. Focus moves to the first cell of the top row, and n
				// records that base.
				index = Math.abs(petMoveUp) / 155 * 4;
				n = index;
				petMoveUp = petMoveUp / 155 * 155;
				writMove = petMoveUp;
				isStarMove = false;
			} else {
				// A tap tests the 12 visible cells, whose positions map to n+i. Tapping the
				// focused pet runs figure. A cell past the end of the list puts the focus back on
				// the old index.
				for (int i = 0; i < 12; i++) {
					if (getContact(i, x, y)) {
						if (index == n + i) {
							figure();
						} else {
							m = index;
							index = n + i;
							if (index >= petData.length) {
								index = m;
							} else {
								// 播放点击声音
								MainCanvas.playClickSound();
							}
						}
					}
				}
			}
		}
	}

	public boolean getContact(int j, float x, float y) {
		// Touches below y=710 never count as cells.
		if (y > 710) {
			return false;
		}
		int x1 = itemX + j % 4 * widh;
		int y1 = itemY + j / 4 * hight;
		return x > x1 && x < x1 + itemW && y > y1 && y < y1 + itemH;
	}

	public int getIndexXY(int i) {
		return i;
	}

	private void keyTISHI(MotionEvent event) {
		float x = event.getX() / MainMIDlet.scaleX;
		float y = event.getY() / MainMIDlet.scaleY;
		int beatW = button_r_0.getWidth();
		int beatH = button_r_0.getHeight();

		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (x > beatX && x < beatX + beatW && y > beatY && y < beatY + beatH) {
				// 播放点击声音
				MainCanvas.playClickSound();
				isBeat = true;
			}
		}
		if (event.getAction() == MotionEvent.ACTION_UP) {
			// A release anywhere lifts the close button.
			isBeat = false;
			for (int i = 0; i < str.length; i++) {
				if (x > menuX && x < menuX + menuW && y > menuY + menuHi * i && y < menuY + menuHi * i + menuH) {
					MainCanvas.playClickSound();
					if (loop != i) {
						loop = i;
						// Focus cannot pass the first empty slot. For example, with one pet
						// chosen, tapping the third row sets loop to 1.
						if (loop >= NeedSaveData.choosePetNum()) {
							loop = NeedSaveData.choosePetNum();
						}
					} else {
						// Tapping the focused row again commits through figure, which acts on the
						// grid's index and not on loop, then closes the prompt.
						figure();
						xiaoShi();
					}
				}
			}
			if (x > beatX && x < beatX + beatW && y > beatY && y < beatY + beatH) {
				xiaoShi();
			}
			// Clear closes the prompt first and then asks for confirmation. The type-2 message
			// with event 10 sends the answer to msgKey.
			if (x > clearX && x < clearX + clearW && y > clearY && y < clearY + clearH) {
				xiaoShi();
				msg.setMsg("是否清除所有参战萌兽", (byte) 2, 10);
				msg.showMsg();
			}
		}
	}

	// 消失
	private void xiaoShi() {
		isTiShi = false;
		freeTiShi();
		loop = 0;
	}

	/**
	 * Updates the slots from the focused pet and resets scrolling. The list and icons are then
	 * reloaded so they match the new slots, and pet and shop data are saved before start.
	 */
	public void figure() {
		refreshPet();
		initMove();
		petData = SavePetData.getPetALL_OneIsChuZhan();
		initAllIcon();
		MainCanvas.saveData.savePetData(0, 0, 0);
		MainCanvas.saveData.saveShopData(0, 0, 0);
		MainCanvas.saveData.start();
	}

	private void initMove() {
		// Until isPassKaiPian holds, focus starts on index 1 instead of 0.
		if (!NeedSaveData.isPassKaiPian()) {
			index = 1;
		}
		petMoveUp = 0;
		writDown = 0;
		writMove = 0;
		isStarMove = false;
		n = 0;
		m = 0;
	}

	/**
	 * Slots fill from 4 upward. If 4 is empty, any pet fills it. If 5 is empty, index 0 clears
	 * slot 4 and other indices fill slot 5. If 6 is empty, index 0 shifts 5 into 4 and index 1
	 * clears 5; others fill 6. When all three are full, index 0, 1 or 2 removes that slot and
	 * shifts later slots down, while any other index shows the three-pet limit.
	 */
	public void refreshPet() {
		if (getIndexXY(index) <= petData.length - 1 && getIndexXY(index) >= 0) {
			if (NeedSaveData.SHOP_NUM[4] == -1) {
				// 播放点击声音
				MainCanvas.playClickSound();
				NeedSaveData.SHOP_NUM[4] = petData[getIndexXY(index)].getPetAllId();
				index = 0;
			} else if (NeedSaveData.SHOP_NUM[5] == -1) {
				// 播放点击声音
				MainCanvas.playClickSound();
				if (getIndexXY(index) == 0) {
					NeedSaveData.SHOP_NUM[4] = -1;
					index = 0;
				} else {
					NeedSaveData.SHOP_NUM[5] = petData[getIndexXY(index)].getPetAllId();
					index = 1;
				}
			} else if (NeedSaveData.SHOP_NUM[6] == -1) {
				// 播放点击声音
				MainCanvas.playClickSound();
				if (getIndexXY(index) == 0) {
					NeedSaveData.SHOP_NUM[4] = NeedSaveData.SHOP_NUM[5];
					NeedSaveData.SHOP_NUM[5] = -1;
					index = 0;
				} else if (getIndexXY(index) == 1) {
					NeedSaveData.SHOP_NUM[5] = -1;
					index = 0;
				} else {
					NeedSaveData.SHOP_NUM[6] = petData[getIndexXY(index)].getPetAllId();
					index = 2;
				}
			} else {
				if (getIndexXY(index) == 0) {
					// 播放点击声音
					MainCanvas.playClickSound();
					NeedSaveData.SHOP_NUM[4] = NeedSaveData.SHOP_NUM[5];
					NeedSaveData.SHOP_NUM[5] = NeedSaveData.SHOP_NUM[6];
					NeedSaveData.SHOP_NUM[6] = -1;
					index = 0;
				} else if (getIndexXY(index) == 1) {
					// 播放点击声音
					MainCanvas.playClickSound();
					NeedSaveData.SHOP_NUM[5] = NeedSaveData.SHOP_NUM[6];
					NeedSaveData.SHOP_NUM[6] = -1;
					index = 0;
				} else if (getIndexXY(index) == 2) {
					// 播放点击声音
					MainCanvas.playClickSound();
					NeedSaveData.SHOP_NUM[6] = -1;
					index = 0;
				} else {
					msg.setMsg("参战萌兽最多为3个", (byte) 1, 10);
					msg.showMsg();
				}
			}
		}
	}
}
