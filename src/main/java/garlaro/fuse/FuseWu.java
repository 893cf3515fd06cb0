/*
 * Runs a screen that fuses two pets into a new one: it shows the chosen pets, the cost and the
 * quality odds, then builds the result pet and removes the inputs from storage and from the team.
 * A touch goes through keyDown to msgKey, resKey or mainKey, depending on whether a dialog is open
 * and whether a result is showing. The fusion order is: tryFuse opens a confirm dialog, msgKey
 * calls putInBag and raises isRongHeing, and run() blocks input and starts a timer. Once the timer
 * passes CLOSE_TIME, run() plays a star animation; when it ends, run() swaps the input visuals for
 * the result images. temp holds the result pet, so putInBag must run before initImage and
 * initSkill, which read it.
 */
package garlaro.fuse;

import android.view.MotionEvent;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import scene.DCharacter;
import scene.ResManager;

import garlaro.data.AddPetData;
import garlaro.data.NeedSaveData;
import garlaro.data.PetData;
import garlaro.data.PetDataBase;
import garlaro.data.PetExp;
import garlaro.data.PropData;
import garlaro.data.SavePetData;
import garlaro.data.UIData;
import garlaro.gameBagTeam.Bag_RongHe;
import garlaro.gameBase.BtnFocus;
import garlaro.main.MainCanvas;
import garlaro.main.MainMIDlet;
import garlaro.utils.Father;
import garlaro.utils.GameTime;
import garlaro.utils.ImageCreat;
import garlaro.utils.Maths;
import garlaro.utils.Message;
import garlaro.utils.Tools;

/**
 * Owned by a Bag_RongHe, reached through rongHeWu; the screen writes slot count, pet ids and focus
 * back to it and uses it to switch states.
 */
public class FuseWu implements Father {
	/** 无操作时间 */
	public static final int CLOSE_TIME = 1000;

	public int xiuGai=30;
	/**
	 * Crystal cost of the fusion, set by setIndex when both pets are present; tryFuse checks it
	 * against the balance and cutProp deducts it.
	 */
	public int rongCount = 0;
	/**
	 * Set to 1 once both pets are present; drawYao shows it beside dao01.
	 */
	public int goleCount = 0;
	/**
	 * Takes xiuGai's value when the object is built, so later changes to xiuGai do not reach it;
	 * reset passes its negative to saveShopData.
	 */
	public int resCount = xiuGai;
	public Image jmian07, jmian12, jmian18, zt[], name_1, name_2,
	name_3, name_4;
	private Image jmian02, xzdk, jmian03;
	/** 颜色 */
	public int color = 0x931401;
	public DCharacter character;
	private Image[] jmian45;
	private Image ronghcl;
	private Image zhuachons;
	private Image lvsj;
	private Image dao01;
	private Image dao02;
	/**
	 * Slot (0 or 1) that has focus. drawMain frames it, drawPanel blinks its label when it is
	 * empty, and a second tap on it in mainKey opens the warehouse.
	 */
	public int index = 1;
	/** 选中的对象 */
	public int loop = 0;
	/**
	 * Hit box of the left pet slot; the right slot is rhwight further right. drawPanel assigns
	 * these each frame, so mainKey needs at least one draw first.
	 */
	public int rhX, rhY, rhW, rhH, rhwight;
	/**
	 * Hit box of the left result button; resKey shifts it by rongHeWith for the right button.
	 * drawXinXi assigns these.
	 */
	public int rongHeX, rongHeY, rongHeW, rongHeH, rongHeWith;
	public DCharacter[] petImage;
	private Image[] shuImage;
	public int space = 0;
	public GameTime gameTime;
	public boolean isCanNotKey;
	public DCharacter tx_star;
	/** 属性 */
	public Image shuXing;
	public boolean isRongHeed;
	public boolean isRongHeing;
	public boolean[] isEnter;// 默认为false
	/**
	 * initYao sets only [0][1]. While [0][1] holds, drawYao shows dao01 with goleCount. [0][2]
	 * moves odds toward higher quality in getGaiLv.
	 */
	public boolean[][] chooseEnter;
	public int choose;
	public boolean isUp;
	public int state = 0;
	String[] petName = { "选择萌兽A", "选择萌兽B" };
	public final int main = 0;
	public Bag_RongHe rongHeWu;// 父亲指针
	public String[] sting = { "普通：", "珍品：", "史诗：" };
	public int addX = 495, addY = 560, addW = 120, addH = 122, addHight = 125,
			key1rhX = 485, key1rhY = 225, key1rhW = 302, key1rhH = 275;
	public int downX = 120, downY = 122, downW = 495, downH = 560;
	/**
	 * The fused pet. putInBag creates it, reset rerolls it, and the result-screen drawing and the
	 * image release code read it. It is null before the first fusion.
	 */
	public PetData temp;
	public DCharacter rohe01;
	public PetData petData[];
	public Message msg;
	public BtnFocus btnFocus;
	public FuseMaybe fuseMaybe;

	/**
	 * Average of the two levels times 50, in integer math: levels 3 and 4 give (7 * 50) / 2 = 175.
	 */
	private int getCount(PetData petData1, PetData petData2) {
		return ((petData1.getLevel() + petData2.getLevel()) * 50) / 2;
	}

	/**
	 * Keeps the caller's array itself, so the nulls that resKey writes into it are seen by the
	 * caller too.
	 */
	public FuseWu(Bag_RongHe rongHeWu, PetData[] petData) {
		this.rongHeWu = rongHeWu;
		this.petData = petData;
		changeState(main);
		// init() runs inside here, after rohe01 is created, because setIndex turns rohe01 to
		// direction 1 when both pets are present.
		initResources();

	}

	public void changeState(int _state) {
		this.state = _state;
	}

	private void initResources() {
		rohe01 = new DCharacter(ResManager.getDAnimat("/ui_mode/rohe01.role",
				0));
		rohe01.setDire((byte) 2);
		init();
		xzdk = ImageCreat.createImage("/ui/xzdk.png");
		jmian45 = new Image[4];
		for (int i = 0; i < jmian45.length; i++) {
			jmian45[i] = ImageCreat.createImage("/ui/jmian" + (i + 45) + ".png");
		}
		shuImage = new Image[2];
		for (int i = 0; i < shuImage.length; i++) {
			// Only filled slots get an attribute icon; drawPanel reads shuImage[i] only when
			// petData[i] is non-null.
			if (petData[i] != null) {
				shuImage[i] = ImageCreat
						.createImage(UIData.getShuXingTu(petData[i]));
			}
		}
		dao01 = ImageCreat.createImage("/ui_rollegg/dao01.png");
		dao02 = ImageCreat.createImage("/ui_rollegg/dao02.png");
		lvsj = ImageCreat.createImage("/ui_rollegg/lvsj.png");
		ronghcl = ImageCreat.createImage("/ziti/ronghcl.png");
		zhuachons = ImageCreat.createImage("/ziti/zhuachons.png");
	}

	// 两只萌兽都为空
	public boolean isNull() {
		for (int i = 0; i < 2; i++) {
			if (petData[i] != null) {
				return false;
			}
		}
		return true;
	}

	public void init() {
		initYao();
		msg = new Message();
		btnFocus = new BtnFocus();
		fuseMaybe = new FuseMaybe();
		gameTime = new GameTime();
		// The array must exist before setIndex fills it. setIndex replaces it with null when both
		// slots are empty.
		petImage = new DCharacter[2];
		setIndex();
	}

	private void initYao() {
		rongCount = 0;
		goleCount = 0;
		isUp = true;
		choose = 0;
		isEnter = new boolean[2];
		chooseEnter = new boolean[3][3];
		// The item marker starts set, so drawYao first shows dao01 with goleCount.
		chooseEnter[0][1] = true;
	}

	/**
	 * Handles four cases. With both pets, focus follows rongHeWu.indexID (1 stays 1, anything else
	 * gives 0). With one pet, focus moves to the empty slot, and that pet's id goes into
	 * rongHeWu.petID[0] whichever slot holds it.
	 */
	private void setIndex() {
		if (petData[0] != null && petData[1] != null) {//两个都不为空
			rongCount = getCount(petData[0], petData[1]);
			goleCount = 1;
			if (rongHeWu.indexID == 1) {
				index = 1;
			} else {
				index = 0;
			}
			rohe01.setDire((byte) 1);
			rongHeWu.countInt = 2;
			// petID's length bounds this loop, so it must not exceed the two petData entries.
			for (int i = 0; i < rongHeWu.petID.length; i++) {
				rongHeWu.petID[i] = petData[i].getPetAllId();
				// The slot index goes in as the direction, so slot 1 loads the second animation
				// name.
				petImage[i] = new DCharacter(ResManager.getDAnimat(
						getCharacterName(petData[i], i), 0));
			}
		} else if (petData[0] == null && petData[1] == null) {//两个都为空
			index = 0;
			rongHeWu.countInt = 0;
			petImage = null;
		} else if (petData[0] == null) {//后一个不为空
			index = 0;
			rongHeWu.countInt = 1;
			rongHeWu.petID[0] = petData[1].getPetAllId();
			petImage[1] = new DCharacter(ResManager.getDAnimat(
					getCharacterName(petData[1], 1), 0));
			petImage[0] = null;
		} else if (petData[1] == null) {//第一个不为空
			index = 1;
			rongHeWu.countInt = 1;
			rongHeWu.petID[0] = petData[0].getPetAllId();
			petImage[0] = new DCharacter(ResManager.getDAnimat(
					getCharacterName(petData[0], 0), 0));
			petImage[1] = null;
		}
	}

	public void initData() {

	}

	public void free() {
		// The null check lets free be called more than once.
		if (btnFocus != null) {
			btnFocus.free();
			btnFocus = null;
		}
	}

	public void run() {
		switch (state) {
		case main:
			// A one-shot flag from msgKey after putInBag. It blocks input, turns rohe01 to
			// direction 0 and restarts the timer that checkTime reads.
			if (isRongHeing) {
				isRongHeing = false;
				isCanNotKey = true;
				rohe01.setDire((byte) 0);
				gameTime.restart();
			}
			if (checkTime()) {
				// The star animation is created once, only after the delay and only while input is
				// still blocked.
				if (isCanNotKey) {
					if (tx_star == null) {
						tx_star = new DCharacter(ResManager.getDAnimat(
								"/ui_mode/tx_star.role", 0));
					}
				}
			}
			// When the stars finish, this releases them and shows the result. Input visuals are
			// released before initImage and initSkill load the result pet's images.
			if (tx_star != null && tx_star.isOver()) {
				tx_star.removeAllImage();
				ResManager.remove("/ui_mode/tx_star.role");
				tx_star = null;
				isRongHeed = true;
				MainCanvas.isPrompt = true;
				isCanNotKey = false;
				removePet();
				rohe01.setDire((byte) 1);
				initImage();
				initSkill();
			}
			break;
		}
	}

	/**
	 * Needs temp. characterName is stored so removeImage can release the same animation resource
	 * later.
	 */
	private void initImage() {
		jmian07 = ImageCreat.createImage("/ui/jmian07.png");
		jmian02 = ImageCreat.createImage("/ui/jmian02.png");
		jmian12 = ImageCreat.createImage("/ui/jmian12.png");
		jmian18 = ImageCreat.createImage("/ui/jmian18.png");
		characterName = getCharacterName(temp);
		character = new DCharacter(ResManager.getDAnimat(characterName, 0));
		shuXing = ImageCreat.createImage(UIData.getShuXingTu(temp));
		jmian03 = ImageCreat.createImage("/ui/jmian03.png");
		zt = new Image[2];
		for (int i = 0; i < zt.length; i++) {
			zt[i] = ImageCreat.createImage("/ziti/zt" + (i + 120) + ".png");
		}
	}

	public String characterName;

	/**
	 * Same name as the two-argument form with direction 0; used for the result pet.
	 */
	public String getCharacterName(PetData petData) {
		return PetDataBase.getPetChName(petData.getPetId());
	}

	public boolean checkTime() {
		return (gameTime.getDeltaTime() >= CLOSE_TIME);
	}

	public void draw(Graphics g) {
		switch (state) {
		case main:
			drawPanel(g);
			break;
		}
	}

	/**
	 * Blink counter for the empty focused slot. It cycles 1..6 then 0, and the label shows while
	 * it is below 4, which is 4 of every 7 frames.
	 */
	public int play;

	private void drawPanel(Graphics g) {
		Tools.fillRect(g, 120, 206, 401, 473, 0xfa6d78);
		if (!isRongHeed) {
			for (int i = 0; i < 2; i++) {
				Tools.drawImage(g, xzdk, 130 + i * 660, 180, false);
				if (petData[i] != null) {
					if (petImage[i] != null) {
						Tools.drawImage(g, shuImage[i], 155 + i * 660, 185,
								false);
						petImage[i].paint(g, 320 + i * 640, 455, false);
					}
					UIData.drawPetName2(g, 310 + i * 660, 497, petData[i]);
				} else {
					if (i == index) {
						if (play < 6) {
							play++;
						} else {
							play = 0;
						}
						if (play < 4) {
							Tools.drawString(g, petName[i], 310 + i * 660, 307,
									0, 35, false, 0, 1);
						}
					} else {
						Tools.drawString(g, petName[i], 310 + i * 660, 307, 0,
								35, false, 0, 1);
					}
				}
			}
		} else {
			drawXinXi(g);
		}
		// Reassigned on every draw; mainKey tests taps against these values.
		rhX = 130;
		rhY = 180;
		rhW = 352;
		rhH = 383;
		rhwight = 660;
		if (isRongHeed) {
			drawXinXi(g);
		} else {
			drawRongHe(g);
		}
		if (tx_star != null) {
			tx_star.paint(g, 620, 300, false);
			tx_star.paint(g, 835, 415, false);
			tx_star.paint(g, 460, 450, false);
		}
		// An empty message text marks the fusion confirm dialog that tryFuse opens, so the odds
		// are drawn over it. getGaiLv reads both pets, and that dialog only opens when both are
		// present.
		if (msg.isShow()) {
			msg.draw(g);
			if (msg.getMsgInfo().equals("")) {
				Tools.drawString(g, "是否融合,概率如下:", 547, 230, 460, 0x97011a, 35);
				// Each line recomputes the odds, and getjiji clamps them to 0..100 for display.
				Tools.drawString(g, sting[0] + getjiji(getGaiLv()[0]) + "%", 547, 290,
						450, UIData.color(1), 35);
				Tools.drawString(g, sting[1] + getjiji(getGaiLv()[1]) + "%", 547, 335,
						450, UIData.color(2), 35);
				Tools.drawString(g, sting[2] + getjiji(getGaiLv()[2]) + "%", 547, 380,
						450, UIData.color(3), 35);
			}
		}
	}

	private void drawRongHe(Graphics g) {
		drawMain(g);
		drawYao(g);
	}

	private void drawMain(Graphics g) {
		Tools.drawImage(g, jmian45[0], 556, 310, 40);
		Tools.drawImage(g, jmian45[2], 718, 310, 36);
		Tools.drawImage(g, jmian45[1], 561, 362, 24);
		Tools.drawImage(g, jmian45[3], 713, 362, 20);
		rohe01.paint(g, 637, 355, false);
		for (int i = 0; i < 2; i++) {
			if (i == index) {
				// The focus frame shows only when the bag's tap_Y is 1 and input is not blocked by
				// the fusion animation.
				if (rongHeWu.gameBag.tap_Y == 1) {
					if (!isCanNotKey) {
						btnFocus.draw(g, 358, 389, 127 + i * 660, 177);
					}
				}
			}
		}
	}

	private void drawYao(Graphics g) {
		// The crystal cost is always shown. The second item shows as dao01 with goleCount while
		// chooseEnter[0][1] is set, and as dao02 otherwise.
		Tools.drawImage(g, ronghcl, 470 - ronghcl.getWidth(), 621
				- ronghcl.getHeight() / 2, false);
		Tools.drawImage(g, lvsj, 670, 621 - lvsj.getHeight() / 2, false);
		Tools.drawString(g, "x ", 780, 640, 0xffffff, 35, true, 0x870a1a, 0);
		Tools.drawNumber(g, "" + rongCount, zhuachons, "0123456789", 805, 640,
				0, 0, false);
		if (chooseEnter[0][1]) {
			Tools.drawImage(g, dao01, 555 - dao01.getWidth() / 2, 621
					- dao01.getHeight() / 2, false);
			Tools.drawString(g, "x ", 595, 640, 0xffffff, 35, true, 0x870a1a, 0);
			Tools.drawNumber(g, "" + goleCount, zhuachons, "0123456789", 620,
					640, 0, 0, false);
		} else {
			Tools.drawImage(g, dao02, 555 - dao02.getWidth() / 2, 621
					- dao02.getHeight() / 2, false);
		}
	}

	private void drawXinXi(Graphics g) {
		Tools.drawSquares(g, jmian07, 1032, 540, 122, 160);
		Tools.drawSquares(g, jmian02, 590, 400, 527, 175);
		Tools.drawSquares(g, jmian18, 960, 90, 157, 590);
		for (int i = 0; i < 2; i++) {
			Tools.drawSquares(g, jmian12, 220, 65, 195 + i * 660, 635
					- jmian12.getHeight() / 2);
			Tools.drawImage(g, zt[i], 305 + i * 660 - zt[i].getWidth() / 2,
					635 - zt[i].getHeight() / 2, false);
		}
		// resKey tests the left button at rongHeX and the right one at rongHeX + rongHeWith, with
		// rongHeY taken from jmian12's height, so this must run before result-screen touches.
		rongHeX = 250;
		rongHeY = 635 - jmian12.getHeight() / 2;
		rongHeW = 220;
		rongHeH = 65;
		rongHeWith = 660;
		Tools.drawSquares(g, jmian03, 340, 400, 156, 175);
		Tools.drawRoundRect(g, 171, 191, 311, 323, 15, 15, 0x3324c5);
		Tools.drawRoundRect(g, 171, 520, 311, 42, 10, 10, 0x3324c5);
		drawTu(g);
		drawShuXing(g);
		drawSkill(g);
	}

	/**
	 * Each pass picks one of the two pools with even odds and then a random id from it, and
	 * repeats until notFixFuse accepts. The pools must hold at least one accepted id, or the loop
	 * does not end.
	 */
	public int suiJiFuse() {
		int enemyId = 0;
		while (true) {
			int value = Maths.nextInt(2);
			if (value == 0) {
				enemyId = FuseMaybe.rongheEnemy[Maths.nextInt(FuseMaybe.rongheEnemy.length)];
			} else {
				enemyId = FuseMaybe.yeshengEnemy[Maths.nextInt(FuseMaybe.yeshengEnemy.length)];
			}
			// Hundreds are the series, the rest is the kind: 317 gives series 3, kind 17.
			int zhongZu = enemyId / 100, zhongLei = enemyId % 100;
			if (notFixFuse(zhongZu, zhongLei)) {
				break;
			}
		}
		return enemyId;
	}

	/**
	 * Rejects exactly the ids that fixFuse can return (16, 18, 116, 117, 216, 217, 317, 318, 416,
	 * 418, 516, 518), so random fusion never gives a recipe-only pet.
	 */
	public boolean notFixFuse(int zhongZu, int zhongLei) {
		return !((zhongZu == 0 || zhongZu == 4 || zhongZu == 5)
				&& (zhongLei == 16 || zhongLei == 18) || (zhongZu == 1 || zhongZu == 2)
				&& (zhongLei == 16 || zhongLei == 17) || zhongZu == 3
				&& (zhongLei == 18 || zhongLei == 17));
	}

	/**
	 * Pair recipes that ignore order: pets 105 and 115, in either slot, give 117. Returns 0 when
	 * no pair matches. Both pets must be non-null.
	 */
	public int fixFuse() {
		int enemyId = 0;
		if (petData[0].getPetId() == 8 && petData[1].getPetId() == 513
				|| petData[1].getPetId() == 8 && petData[0].getPetId() == 513) {
			enemyId = 16;
		}
		if (petData[0].getPetId() == 12 && petData[1].getPetId() == 207
				|| petData[1].getPetId() == 12 && petData[0].getPetId() == 207) {
			enemyId = 18;
		}
		if (petData[0].getPetId() == 105 && petData[1].getPetId() == 115
				|| petData[1].getPetId() == 105 && petData[0].getPetId() == 115) {
			enemyId = 117;
		}
		if (petData[0].getPetId() == 108 && petData[1].getPetId() == 211
				|| petData[1].getPetId() == 108 && petData[0].getPetId() == 211) {
			enemyId = 116;
		}
		if (petData[0].getPetId() == 202 && petData[1].getPetId() == 214
				|| petData[1].getPetId() == 202 && petData[0].getPetId() == 214) {
			enemyId = 217;
		}
		if (petData[0].getPetId() == 208 && petData[1].getPetId() == 4
				|| petData[1].getPetId() == 208 && petData[0].getPetId() == 4) {
			enemyId = 216;
		}
		if (petData[0].getPetId() == 305 && petData[1].getPetId() == 505
				|| petData[1].getPetId() == 305 && petData[0].getPetId() == 505) {
			enemyId = 317;
		}
		if (petData[0].getPetId() == 312 && petData[1].getPetId() == 114
				|| petData[1].getPetId() == 312 && petData[0].getPetId() == 114) {
			enemyId = 318;
		}
		if (petData[0].getPetId() == 411 && petData[1].getPetId() == 406
				|| petData[1].getPetId() == 411 && petData[0].getPetId() == 406) {
			enemyId = 418;
		}
		if (petData[0].getPetId() == 507 && petData[1].getPetId() == 405
				|| petData[1].getPetId() == 507 && petData[0].getPetId() == 405) {
			enemyId = 416;
		}
		if (petData[0].getPetId() == 512 && petData[1].getPetId() == 513
				|| petData[1].getPetId() == 512 && petData[0].getPetId() == 513) {
			enemyId = 518;
		}
		if (petData[0].getPetId() == 508 && petData[1].getPetId() == 310
				|| petData[1].getPetId() == 508 && petData[0].getPetId() == 310) {
			enemyId = 516;
		}
		return enemyId;
	}

	public boolean isHaveYao() {
		// Only case 0 exists. Any other loop value returns false without a dialog.
		switch (loop) {
		case 0:
			// This is the same stock that cutProp decrements. When it is empty, a purchase dialog
			// with event 31 opens and false is returned.
			if (PropData.propsNum[4] > 0) {
				return true;
			} else {
				msg.setMsg("普通强化石不足,是否购买", (byte) 2, 31);
				msg.showMsg();
			}
			break;
		}
		return false;
	}

	private void drawTu(Graphics g) {
		Tools.drawImage(g, shuXing, 175, 195, false);
		// character and temp come from initImage and putInBag, so this draws only on the result
		// screen.
		character.paint(g, 325, 485, false);
		UIData.drawPetName2(g, 331, 522, temp);
	}

	private void drawShuXing(Graphics g) {
		int x = 590, y = 200;
		Tools.drawString(g, "属性:" + UIData.getPetColor(temp)[1], x, y, color, 35, false,
				0, 0);
		Tools.drawString(g, "品质:", 850, y, color, 35, false, 0, 0);
		UIData.drawPetPinZhi(g, 950, y + 5, temp);
		Tools.drawString(g, "生命:" + temp.getMaxEndHP(), x, y + 45, color, 35, false, 0,
				0);
		Tools.drawString(g, "防御:" + temp.getMaxEndDEF(), 850, y + 45, color, 35, false,
				0, 0);
		Tools.drawString(g, "攻击:" + temp.getMaxEndATK(), x, y + 90, color, 35, false, 0,
				0);
		Tools.drawString(g, "速度:" + temp.getMaxEndSPEED(), 850, y + 90, color, 35, false,
				0, 0);
	}

	private void drawSkill(Graphics g) {
		// The eight images load together in initSkill and clear together in remSkill, so testing
		// skill_1 covers all of them.
		if (skill_1 != null) {
			Tools.drawImage(g, name_1, 660,
					393 - name_1.getHeight() / 2 + 10, false);
			Tools.drawImage(g, name_2, 660,
					488 - name_2.getHeight() / 2 + 10, false);
			Tools.drawImage(g, name_3, 935,
					393 - name_1.getHeight() / 2 + 10, false);
			Tools.drawImage(g, name_4, 935,
					488 - name_2.getHeight() / 2 + 10, false);
			Tools.drawImage(g, skill_1, 560,
					393 - skill_1.getHeight() / 2 + 10, false);
			Tools.drawImage(g, skill_2, 560,
					488 - skill_2.getHeight() / 2 + 10, false);
			Tools.drawImage(g, skill_3, 835,
					393 - skill_3.getHeight() / 2 + 10, false);
			Tools.drawImage(g, skill_4, 835,
					488 - skill_4.getHeight() / 2 + 10, false);
		}
	}

	public Image skill_1, skill_2, skill_3, skill_4;

	public void initSkill() {
		space = 0;
		// The paths come from temp's current skills, and remSkill rebuilds the same paths, so
		// temp's skills must not change between the two calls.
		skill_1 = ImageCreat.createImage("/ui_tubiao/"
				+ UIData.skill(temp.getSkill_1()));
		skill_2 = ImageCreat.createImage("/ui_tubiao/"
				+ UIData.skill(temp.getSkill_2()));
		skill_3 = ImageCreat.createImage("/ui_tubiao/"
				+ UIData.skill(temp.getSkill_3()));
		skill_4 = ImageCreat.createImage("/ui_tubiao/"
				+ UIData.skill(temp.getSkill_4()));
		name_1 = ImageCreat.createImage(UIData.getJiNengNAME(temp.getSkill_1()));
		name_2 = ImageCreat.createImage(UIData.getJiNengNAME(temp.getSkill_2()));
		name_3 = ImageCreat.createImage(UIData.getJiNengNAME(temp.getSkill_3()));
		name_4 = ImageCreat.createImage(UIData.getJiNengNAME(temp.getSkill_4()));
	}

	public void remSkill() {
		if (skill_1 != null) {
			ImageCreat.removeImage("/ui_tubiao/"
					+ UIData.skill(temp.getSkill_1()));
			ImageCreat.removeImage("/ui_tubiao/"
					+ UIData.skill(temp.getSkill_2()));
			ImageCreat.removeImage("/ui_tubiao/"
					+ UIData.skill(temp.getSkill_3()));
			ImageCreat.removeImage("/ui_tubiao/"
					+ UIData.skill(temp.getSkill_4()));
			ImageCreat.removeImage(UIData.getJiNengNAME(temp.getSkill_1()));
			ImageCreat.removeImage(UIData.getJiNengNAME(temp.getSkill_2()));
			ImageCreat.removeImage(UIData.getJiNengNAME(temp.getSkill_3()));
			ImageCreat.removeImage(UIData.getJiNengNAME(temp.getSkill_4()));
			skill_1 = null;
			skill_2 = null;
			skill_3 = null;
			skill_4 = null;
			name_1 = null;
			name_2 = null;
			name_3 = null;
			name_4 = null;
		}
	}

	public int getShengJiJingYan() {
		// levelExp is indexed by level minus one: at level 1 this reads entry 0.
		return PetExp.levelExp()[temp.getLevel()- 1];
	}

	public void keyDown(MotionEvent event) {
		// Input is ignored while the fusion animation runs. An open dialog takes the touch first,
		// then the result screen or the selection screen gets it.
		if (!isCanNotKey) {
			if (msg.isShow()) {
				msgKey(event);
			} else {
				if (isRongHeed) {
					resKey(event);
				} else {
					mainKey(event);
				}
			}
		}
	}

	public void keyDown(int keyCode) {
		
	}
	
	private void resKey(MotionEvent event) {
		// Screen coordinates are divided by the scale to reach the layout space used for the hit
		// boxes.
		float x = event.getX() / MainMIDlet.scaleX;
        float y = event.getY() / MainMIDlet.scaleY;
		// Left button: releases the result images, resets counters, turns rohe01 back and empties
		// both slots for a new selection.
		if (x > rongHeX
				&& x < rongHeX + rongHeW && y > rongHeY
				&& y < rongHeY + rongHeH) {
			MainCanvas.playClickSound();
			isRongHeed = false;
			MainCanvas.isPrompt = false;
			remSkill();
			removeImage();
			initYao();
			rohe01.setDire((byte) 2);
			petData[0] = petData[1] = null;
		}
		if (x > rongHeX + rongHeWith 
				&& x < rongHeX + rongHeWith + rongHeW && y > rongHeY
				&& y < rongHeY + rongHeH) {
			// Right button: asks to re-fuse for niZhuang crystals (event 20), or offers a purchase
			// (event 30) when the balance is short.
			if (NeedSaveData.getJinBi() >= PropData.niZhuang) {
				msg.setMsg("是否消耗" + PropData.niZhuang + "水晶重新融合萌兽",
						(byte) 2, 20);
				msg.showMsg();
			} else {
				msg.setMsg("重新融合需要" + PropData.niZhuang + "水晶\n水晶不足,是否购买",
						(byte) 2, 30);
				msg.showMsg();
			}
		}
	}

	private void msgKey(MotionEvent event) {
		// cmdID 0 is the confirm button. Type 1 dialogs only close.
		if (msg.isOnButton(event)) {
			if (msg.getMsgType() == 1) {
				if (msg.getMsgEvent() == 0) {
					msg.closeMsg();
				}
			} else if (msg.getMsgType() == 2) {
				if (msg.getMsgEvent() == 10) {
					if (0 == msg.getCmdID()) {
						msg.closeMsg();
						// The order matters: putInBag fills temp and charges costs, then
						// isRongHeing makes the next run() start the animation.
						addFuseNum();//添加一个融合卡
						putInBag();
						isRongHeing = true;
					} else {
						msg.closeMsg();
					}
				} else if (msg.getMsgEvent() == 20) {
					if (0 == msg.getCmdID()) {
						msg.closeMsg();
						// The cached images are named after the old pet, so they go before reset.
						remSkill();
						removeImage();
						reset();
						isCanNotKey = true;
						isRongHeed = false;
						MainCanvas.isPrompt = false;
						// Unlike the first fusion, stars start at once, without the CLOSE_TIME
						// wait.
						tx_star = new DCharacter(ResManager.getDAnimat(
								"/ui_mode/tx_star.role", 0));
					} else {
						msg.closeMsg();
					}
				} else if (0 == msg.getCmdID()) {
					// Event 30 opens the crystal shop. Event 31 first sets the canvas tab and
					// index fields, then opens another page.
					if (msg.getMsgEvent() == 30) {// 买水晶
						rongHeWu.gameBag.mainCanvas.otherFrom(3, 0);
					} else if (msg.getMsgEvent() == 31) {// 买强化石
						rongHeWu.gameBag.mainCanvas.tap_y = 1;
						rongHeWu.gameBag.mainCanvas.tap_x = 0;
						rongHeWu.gameBag.mainCanvas.indexX = 0;
						rongHeWu.gameBag.mainCanvas.indexY = 1;
						rongHeWu.gameBag.mainCanvas.otherFrom(10, 0);
					}
					msg.closeMsg();
				} else {
					msg.closeMsg();
				}
			}
		}
	}

	/**
	 * Rerolls the existing temp in place, with a new quality, id, individual values and skills,
	 * then charges niZhuang. petData still holds the inputs here, because removePet releases only
	 * their images, so fixFuse and getGaiLv can read them.
	 */
	private void reset() {
		if (NeedSaveData.isPassRHTeach()) {
			temp.setQuality(pinZhiFuse());
		} else {
			temp.setQuality(3);
		}
		int fixEnemyId = fixFuse();//融合之后的萌兽数据
		if (fixEnemyId == 0) {
			fixEnemyId = suiJiFuse();
		}
		temp.setPetId(fixEnemyId);//重新融合后的萌兽id
		// The series follows the id: 317 becomes series 3.
		temp.setSeriesNum(fixEnemyId / 100);//更换id需要设置系列号
		temp.shengChengGeTi();
		// Skills are cleared to -1 before shengChengSkill generates new ones.
		temp.setSkill(-1, -1, -1, -1);
		temp.shengChengSkill();
		NeedSaveData.SHOP_NUM[0] -= PropData.niZhuang;
		MainCanvas.saveData.savePetData(0, 0, 0);
		MainCanvas.saveData.saveShopData(0, -resCount, 0);
		MainCanvas.saveData.start();
	}

	private void tryFuse() {
		if (isNotNull()) {
			// Leaves the item state and choice reset before any dialog opens.
			isEnter[loop] = false;
			choose = 0;
			if (!isHaveQiangHuaShi()) {
				msg.setMsg("请放入强化石", (byte) 1, 0);
				msg.showMsg();
			} else if (!isHaveYaoJi()) {
				msg.setMsg("请放入融合药剂", (byte) 1, 0);
				msg.showMsg();
			} else {
				// The balance is checked last. Event 10 with empty text is the confirm dialog that
				// drawPanel recognizes to draw the odds.
				if (NeedSaveData.getJinBi() < rongCount) {
					msg.setMsg("萌兽融合需要" + rongCount + "水晶\n水晶不足,是否购买",
							(byte) 2, 30);
					msg.showMsg();
					return;
				}
				msg.setMsg("", (byte) 2, 10);
				msg.showMsg();
			}
		} else {
			msg.setMsg("两只萌兽才能进行融合", (byte) 1, 0);
			msg.showMsg();
		}
	}

	/**
	 * Returns a new array of normal, rare and epic percentages. With chooseEnter[0][2], up to 20
	 * points move out of normal, giving rare up to +10 and epic up to +10, taken from lower tiers
	 * first. The total stays the same.
	 */
	public int[] getGaiLv() {
		int[] gailv = fuseMaybe.compute(petData[0].getLevel(),
				petData[0].getQuality(), petData[1].getLevel(),
				petData[1].getQuality());
		if (chooseEnter[0][2]) {
			// [50, 40, 10] becomes [30, 50, 20].
			if (gailv[0] >= 20) {
				gailv[0] -= 20;
				gailv[2] = gailv[2] + 10;
				gailv[1] = gailv[1] + 10;
			} else if (gailv[0] >= 10) {
				// Rare is updated before normal is zeroed: [15, 30, 5] becomes [0, 35, 15].
				gailv[2] = gailv[2] + 10;
				gailv[1] = gailv[1] + gailv[0] - 10;
				gailv[0] = 0;
			} else if (gailv[0] > 0) {
				// [5, 3, 2] cannot give rare its share, so epic takes everything: [0, 0, 10]. With
				// normal above 0 and rare at 0, nothing changes.
				if (gailv[1] >= (10 - gailv[0])) {
					gailv[2] = gailv[2] + 10;
					gailv[1] = gailv[1] - (10 - gailv[0]);
					gailv[0] = 0;
				} else if (gailv[1] > 0) {
					gailv[2] = gailv[2] + gailv[1] + gailv[0];
					gailv[1] = 0;
					gailv[0] = 0;
				}
			} else if (gailv[1] > 0) {
				// With normal at 0, up to 10 points move from rare to epic: [0, 25, 75] becomes
				// [0, 15, 85].
				if (gailv[1] >= 10) {
					gailv[1] = gailv[1] - 10;
					gailv[2] = gailv[2] + 10;
				} else {
					gailv[2] = gailv[2] + gailv[1];
					gailv[1] = 0;
				}
			}
		}
		return gailv;
	}

    /**
     * Clamps to 0..100: -5 gives 0 and 120 gives 100.
     */
    public int getjiji(int value) {
        if (value < 0) {
            return 0;
        }
        if (value > 100) {
            return 100;
        }
        return value;
    }

	/**
	 * The draw is 0..99. Draws below the epic share give quality 3, the next rare-share draws give
	 * 2, and the rest give 1.
	 */
	public int pinZhiFuse() {
		int tempPinZhi;
		// With odds [60, 30, 10], draws 0..9 give 3, draws 10..39 give 2 and draws 40..99 give 1.
		// getGaiLv is recomputed at each use.
		int suiJiShu = Maths.nextInt(100);
		if (suiJiShu < getGaiLv()[2]) {
			tempPinZhi = 3;
		} else {
			if (suiJiShu < getGaiLv()[2] || suiJiShu >= getGaiLv()[1] + getGaiLv()[2]) {
				tempPinZhi = 1;
			} else
				tempPinZhi = 2;
		}
		return tempPinZhi;
	}

	private void mainKey(MotionEvent event) {
		float x = event.getX() / MainMIDlet.scaleX;
        float y = event.getY() / MainMIDlet.scaleY;
		// Only a finger lift counts. The first tap on a slot focuses it. A tap on the already
		// focused slot stores it in rongHeWu.indexID and switches the bag to the warehouse state.
		if(event.getAction() == MotionEvent.ACTION_UP) {
			for (int i = 0; i < 2; i++) {
				if( x > rhX +rhwight*i
						&& x < rhX +rhwight*i+ rhW &&
	    				y > rhY 
	    				&& y < rhY + rhH){
					MainCanvas.playClickSound();
					if (index != i) {
						index = i;
					} else {
						rongHeWu.indexID = index;
						rongHeWu.changeState(Bag_RongHe.CANGKU);
					}
				}
			}
			// The fuse button works only while isEnter[loop] is false; without both pets tryFuse
			// says two are needed.
			if( x > key1rhX 
					&& x < key1rhX + key1rhW &&
    				y > key1rhY 
    				&& y < key1rhY + key1rhH && !isEnter[loop]){
				// With both pets, the item stock must pass isHaveYao, which opens its own purchase
				// dialog on failure.
				if (!isNotNull() || isHaveYao()) {
					tryFuse();
				}
			}
		}
	}

	/**
	 * Each pet's total experience is the level table summed below its level plus its current
	 * experience, cut to 70% in integer math. The larger total, with ties going to pet 0, is
	 * turned back into level and leftover. If the table were [100, 200, ...], level 3 with 50
	 * experience gives 350, then 245, then level 2 with 145 left over.
	 */
	public int[] getLv() {
        int[] level = new int[2];
        int[] expTotal = new int[2];

        for (int i = 0; i < 2; i++) {
            for (int j = 0; j < petData[i].getLevel() - 1; j++) {
                expTotal[i] += PetExp.levelExp()[j];
            }
            expTotal[i] += petData[i].getExperience();
            expTotal[i] = expTotal[i] * 70 / 100;//当前经验值 * 0.7
        }

        if (expTotal[0] >= expTotal[1]) {
            level[0] = setLv(expTotal[0])[0];
            level[1] = setLv(expTotal[0])[1];
        } else {
            level[0] = setLv(expTotal[1])[0];
            level[1] = setLv(expTotal[1])[1];
        }
		
		return level;
	}
	
    /**
     * Starting at level 1, whole level costs are subtracted while they fit. The result is the
     * level and the experience left over. The table must have an entry for every level reached.
     */
    public int[] setLv(int curExp) {
        int[] level = new int[2];
        int upLevelExp;
        level[0] = 1;
        level[1] = 0;
        
        while(true) {
            upLevelExp = getUpExp(level[0]);
            if (curExp >= upLevelExp) {
                curExp -= upLevelExp;
                level[0] += 1;
            } else {
                break;
            }
        }
        level[1] = curExp;
        return level;
    }

	/**
	 * Experience needed to leave level lv.
	 */
	public int getUpExp(int lv) {
		return PetExp.levelExp()[lv - 1];
	}
	
	public boolean isHaveQiangHuaShi() {
		for(int i=0;i<3;i++) {
			if(chooseEnter[0][i]) {
				return true;
			}
		}
		return true;
	}
	
	public boolean isHaveYaoJi() {
		for(int i=0;i<3;i++) {
			if(chooseEnter[1][i]) {
				return true;
			}
		}
		return true;
	}
	private void addFuseNum() {
		// Adds one to MOVE_CARD[13] and saves, but only while getFuseNum() is below 3.
		if (NeedSaveData.getFuseNum() < 3) {
			NeedSaveData.MOVE_CARD[13]++;
			MainCanvas.saveData.saveMOVE_CARD(0, 0, 0);
		}
	}

	/**
	 * Takes the higher pinZhi of the two inputs, divides it by 4 and caps it by temp's quality:
	 * inputs 300 and 200 give 75, which stays 75 at quality 2 and drops to 60 at quality 1.
	 */
	public int getTempPinZhi() {
		int k;
		if (petData[0].getPinZhi() >= petData[1].getPinZhi()) {
			k = setTempPinZhi(petData[0].getPinZhi() / 4);
		} else {
			k = setTempPinZhi(petData[1].getPinZhi() / 4);
		}
		return k;
	}
	
	public int setTempPinZhi(int k) {
		int pinZhi = 0;
		// Caps are 60, 120 and 255 for qualities 1, 2 and 3. Any other quality gives 0.
		switch (temp.getQuality()) {
		case 1:
			if (k >= 60) {
				pinZhi = 60;
			} else {
				pinZhi = k;
			}
			break;
		case 2:
			if (k >= 120) {
				pinZhi = 120;
			} else {
				pinZhi = k;
			}
			break;
		case 3:
			if (k >= 255) {
				pinZhi = 255;
			} else {
				pinZhi = k;
			}
			break;
		}
		return pinZhi;
	}

	/**
	 * Builds the fused pet, with quality 2 while the fusion tutorial is unpassed. Quality is set
	 * before setPinZhi because setTempPinZhi reads it.
	 * Both input pets must be non-null.
	 */
	public void putInBag() {
		int tempPinZhi;
		if (NeedSaveData.isPassRHTeach()) {
			tempPinZhi = pinZhiFuse();
		} else {
			tempPinZhi = 2;
		}
		// A matching recipe wins. Otherwise a random id that is not a recipe result is drawn.
		int fixId = fixFuse();//融合之后的萌兽数据
		if (fixId == 0) {
			temp = AddPetData.normalPetData(suiJiFuse(), tempPinZhi
					, getLv()[0]);
		} else {
			temp = AddPetData.normalPetData(fixId, tempPinZhi, getLv()[0]);
		}
		// Carries over the leftover experience that getLv computed for the new level.
		temp.setExperience(getLv()[1]);
		temp.setPinZhi(getTempPinZhi());
		// The new pet is stored before the inputs are removed, so its id is ready for the team
		// slots below.
		SavePetData.addPetData(temp);
		// SHOP_NUM[4 + k] holds team slot k. The first fused pet found in the team is replaced by
		// the new pet. A second one is taken out and the later slots move down, so no gap is left.
		int useNum = 0;// 用于多只萌兽融合
		for (int i = 0; i < 2; i++) {
			for (int k = 0; k < NeedSaveData.getNowChosePet().length; k++) {
				if (petData[i].getPetAllId() == NeedSaveData.getNowChosePet()[k]) {
					useNum++;
					if (useNum == 1) {
						NeedSaveData.SHOP_NUM[k + 4] = temp.getPetAllId();
					} else {
						// With team [A, B, C] and inputs A and B, A's slot takes the new pet and
						// B's slot is closed up, giving [new, C, -1]. SHOP_NUM must reach index 6.
						for (int j = k + 4; j < 6; j++) {
							NeedSaveData.SHOP_NUM[j] = NeedSaveData.SHOP_NUM[j + 1];
						}
						NeedSaveData.SHOP_NUM[6] = -1;
					}
				}
			}
			SavePetData.removeByOnePet(petData[i]);
		}
		// The slots count as empty for the bag, and focus returns to slot 0.
		rongHeWu.countInt = 0;
		index = 0;
		cutProp();
		MainCanvas.saveData.savePetData(0, 0, 0);
		MainCanvas.saveData.saveShopData(0, 0, 0);
		MainCanvas.saveData.start();
	}

	private void cutProp() {
		// Charges the crystal cost and one of the items isHaveYao checks.
		NeedSaveData.SHOP_NUM[0] -= rongCount;
		PropData.propsNum[4]--;
		MainCanvas.saveData.start();
	}

	private void removePet() {
		for (int i = 0; i < petData.length; i++) {
			// Releases only images and animations. petData keeps the inputs, which reset still
			// needs.
			if (petData[i] != null && petImage[i] != null) {
				ImageCreat.removeImage(UIData.getShuXingTu(petData[i]));
				shuImage[i] = null;
				petImage[i].removeAllImage();
				ResManager.remove(getCharacterName(petData[i], i));
				petImage[i] = null;
			}
		}
	}

	/**
	 * Releases what initImage loaded. It runs only on result-screen paths, where initImage has
	 * already run and zt is set.
	 */
	private void removeImage() {
		ImageCreat.removeImage("/ui/jmian07.png");
		ImageCreat.removeImage("/ui/jmian02.png");
		ImageCreat.removeImage("/ui/jmian12.png");
		ImageCreat.removeImage("/ui/jmian18.png");
		ImageCreat.removeImage("/ui/jmian03.png");
		ImageCreat.removeImage(UIData.getShuXingTu(temp));
		jmian02 = jmian07 = jmian12 = jmian18 = jmian03 = shuXing = null;
		for (int i = 0; i < zt.length; i++) {
			ImageCreat.removeImage("/ziti/zt" + (i + 120) + ".png");
		}
		zt = null;
		if (character != null) {
			character.removeAllImage();
			ResManager.remove(characterName);
			character = null;
		}
	}

	/**
	 * True only when both slots hold a pet; isNull is its counterpart for both empty.
	 */
	public boolean isNotNull() {
		for (int i = 0; i < 2; i++) {
			if (petData[i] == null) {
				return false;
			}
		}
		return true;
	}

	public String getCharacterName(PetData petData, int dir) {
		// Direction 0 gives the first animation name and any other value gives the second;
		// setIndex passes the slot index here.
		return dir == 0 ? PetDataBase.getPetChName(petData.getPetId()) : PetDataBase.getPetChName_2(petData.getPetId());
	}

	public void keyUp(int keyCode) {
		
	}

}
