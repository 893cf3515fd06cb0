/*
 * Runs the capsule-machine screen, where the player picks one of three priced tiers, confirms
 * spending crystals and receives a randomly generated pet. mainKey selects a tier and opens either
 * a confirm dialog or a recharge dialog. On confirm, msgKey sets jie, calls jieSuan to roll the
 * stage, pet and quality and store the pet in petData, and then deducts the price. run plays the
 * machine animation after CLOSE_TIME has passed on msgTime, then plays the star effect, and
 * finally shows the result panel that draw builds from petData. The tap areas come from menu
 * fields that drawEgg writes on each frame, so draw must run before a tap can match a tier.
 */
package garlaro.gameUI;

import android.view.KeyEvent;
import android.view.MotionEvent;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import scene.DCharacter;
import scene.ResManager;

import garlaro.data.AddPetData;
import garlaro.data.NeedSaveData;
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
import garlaro.utils.GameTime;
import garlaro.utils.ImageCreat;
import garlaro.utils.Maths;
import garlaro.utils.Message;
import garlaro.utils.Tools;

/***
 * 扭转扭蛋机
 */

public class GameEgg implements Father {
	public MainCanvas mainCanvas;

	public DrawBack drawBack;

	public BtnFocus btnFocus;

	// 基本属性
	public boolean isStart;

	public int width;

	public PetData petData;
	public boolean isTiShi;// 界面提示
	public GameTime msgTime;
	/**
	 * Wait, measured by msgTime.getDeltaTime from the restart at confirm, before the ball
	 * animation begins; checkTime compares against it.
	 */
	public final static int CLOSE_TIME = 1500;
	public boolean changeFrame;

	public int xiuGai = 30;

	/**
	 * jie is the rolled row of petJie, index is the selected tier 0..2 that indexes money, ji,
	 * laBaGailv and pinZhiGailv, and play is a blink counter for the selected button.
	 */
	public int jie, index, play;

	public Message msg;

	/**
	 * Hit area of the first tier button, written by drawEgg and read by mainKey; width holds the
	 * 160 pitch between tier rows.
	 */
	public int menuH;
	public int menuW;
	public int menuX;
	public int menuY;

	private Image anni1;
	private Image anni2;
	private Image jmian03a;

	private Image ndxct;
	private Image[] ndzt;
	private Image xsj;
	public DCharacter ndjj;
	private DCharacter shumaqiugunchu, tx_star;

	// 类型
	public String[] ji = { "普通", "珍品", "史诗" };

	// 钱数
	public int money[] = { 500, 1000, 2500 };

	// 概率
	public final int[][] laBaGailv = {

	{ 90, 5, 2, 1, 1, 1 },

	{ 2, 5, 90, 1, 1, 1 },

	{ 1, 1, 1, 90, 5, 2 } };

	/**
	 * Row jie is the pet pool for stage jie, and jieDuan picks one entry from it. laBaGailv has
	 * one row per tier with six weights, one for each row here, so both must keep six stages.
	 */
	public int[][] petJie = {

	{ 0, 1 },

	{ 2, 3 },

	{ 4, 5, 6 },

	{ 7, 8, 9 },

	{ 10, 11, 12 },

	{ 13, 14, 15, 16, 17 } };

	/**
	 * One row per tier of weights for quality 1, 2 and 3, and pinZhiFuse adds 1 to the picked
	 * column. makeRandom never picks a zero weight, so tiers 0 and 1 never give quality 3.
	 */
	public final int[][] pinZhiGailv =

	{

	{ 98, 2, 0 },

	{ 60, 40, 0 },

	{ 10, 40, 50 } };

	private Image jmian04;
	private Image niudan_72;
	private Image jmian35;
	private Image touXiang;

	public GameEgg(MainCanvas mainCanvas) {
		this.mainCanvas = mainCanvas;
		init();
		initData();

	}

	@Override
	public void init() {
		isStart = false;
		isTiShi = false;
		msg = new Message();
		msgTime = new GameTime();
		btnFocus = new BtnFocus();

		drawBack = new DrawBack("/ziti/ndbt.png", 0);

	}

	@Override
	public void initData() {

		jmian04 = ImageCreat.createImage("/ui/jmian04.png");
		jmian35 = ImageCreat.createImage("/ui/jmian35.png");

		anni1 = ImageCreat.createImage("/ui/anni1.png");
		anni2 = ImageCreat.createImage("/ui/anni2.png");

		jmian03a = ImageCreat.createImage("/ui/jmian03.png");
		xsj = ImageCreat.createImage("/ui/xsj.png");

		ndxct = ImageCreat.createImage("/ui/ndxct.png");
		ndzt = new Image[3];

		for (int i = 0; i < ndzt.length; i++) {
			ndzt[i] = ImageCreat.createImage("/ziti/ndzt" + (i + 1) + ".png");
		}

		ndjj = new DCharacter(ResManager.getDAnimat("/ui_mode/ndjj.role", 0));
		shumaqiugunchu = new DCharacter(ResManager.getDAnimat(
				"/ui_mode/shumaqiugunchu.role", 0));

		niudan_72 = ImageCreat.createImage("/ui_mode/niudan_72.png");

	}

	@Override
	public void free() {
	}

	@Override
	public void run() {

		// While idle, play counts up to 10 and wraps to 0, which drives the blink in drawEgg;
		// during a spin it is held at 0.
		if (play < 10 && !isStart) {
			play++;
		} else {
			play = 0;
		}

		// Nothing animates until CLOSE_TIME has passed since the confirm, and changeFrame makes
		// the ball animation start only once.
		if (checkTime() && isStart) {
			if (!changeFrame) {
				changeFrame = true;
				shumaqiugunchu.setDire((byte) 1);
			}

			// There are two phases. When the ball ends, it switches to direction 2 and the star
			// effect is loaded. When the star ends, its resource is released and all spin state is
			// reset so a new tier can be picked.
			if (shumaqiugunchu.isOver()) {
				if (tx_star == null) {
					shumaqiugunchu.setDire((byte) 2);
					tx_star = new DCharacter(ResManager.getDAnimat(
							"/ui_mode/tx_star.role", 0));
				} else if (tx_star.isOver()) {
					tx_star.removeAllImage();
					ResManager.remove("/ui_mode/tx_star.role");
					tx_star = null;

					isStart = false;
					isTiShi = true;
					ndjj.setDire((byte) 0);
					shumaqiugunchu.setDire((byte) 0);
					changeFrame = false;
					// The portrait is for the pet that jieSuan stored in petData; draw reads it
					// while isTiShi is set.
					touXiang = ImageCreat.createImage(PetDataBase
							.getPetTouXiang(petData.getPetId()));
					// Message type 1 with event 0 is the result dialog; closing it in msgKey
					// clears isTiShi and hides the panel.
					msg.setMsg("", (byte) 1, 0);
					msg.showMsg();
				}

			}

		}

	}

	// 检查动画
	public boolean checkTime() {
		return msgTime.getDeltaTime() >= CLOSE_TIME;
	}

	@Override
	public void draw(Graphics g) {
		drawBack.draw(g);

		Tools.drawSquares(g, jmian04, 1116, 558, 80, 140);
		for (int i = 0; i < 2; i++) {
			Tools.drawSquares(g, jmian03a, 358, 461, 117 + i * 370, 205);
		}
		Tools.drawImage(g, ndxct, MainMIDlet.WIDTH / 2 - 535, 435 - ndxct.getHeight() / 2, false);
		// 绘制蛋
		drawEgg(g);
		drawNiu(g);
		if (tx_star != null) {
			tx_star.paint(g, 620, 300, false);
			tx_star.paint(g, 835, 415, false);
			tx_star.paint(g, 460, 450, false);
		}

		if (msg.isShow()) {
			msg.draw(g);
		}

		if (isTiShi) {
			Tools.drawSquares(g, jmian35, 120, 122, 355, 245);
			Tools.drawImage(g, touXiang, 415 - touXiang.getWidth() / 2, 306
					- touXiang.getHeight() / 2, false);
			Tools.drawString(g, "恭喜您获得:", 600, 250, 9896218, 35, false, 0, 1);
			UIData.drawPetPinZhi(g, 500, 320, petData);
			UIData.drawPetName1(g, 610, 320, petData);

		}

	}

	private void drawNiu(Graphics g) {
		ndjj.paint(g, 662, 565, false);
		if (isStart) {
			shumaqiugunchu.paint(g, 662, 360, false);
		} else {
			Tools.drawImage(g, niudan_72, 662 - niudan_72.getWidth() / 2, 222, false);
		}
	}

	private void drawEgg(Graphics g) {
		// The buttons are right-aligned to x 1155 and each tier row sits 160 below the one before;
		// the same numbers are stored for hit testing.
		int x = 1155 - anni1.getWidth();
		int y = 200;

		menuX = x;
		menuY = y;
		menuW = anni1.getWidth();
		menuH = anni1.getHeight();
		width = 160;

		for (int i = 0; i < 3; i++) {
			if (i == index) {
				// The selected button alternates images, showing anni1 while play is 0..6 and
				// anni2 while it is 7..10.
				if (play < 7) {
					Tools.drawImage(g, anni1, x, y + i * 160, false);
				} else {
					Tools.drawImage(g, anni2, x, y + i * 160, false);
				}
				btnFocus.draw(g, 318-10, 138+10, 850, 196 + i * 160);
			} else {
				Tools.drawImage(g, anni2, x, y + i * 160, false);

			}

			Tools.drawImage(g, ndzt[i], 1010 - ndzt[i].getWidth() / 2, 210 + i * 160, false);
			Tools.drawRoundRect(g, 940, 268 + i * 160+7, 150, 40, 15, 15, 8849946);
			Tools.drawImage(g, xsj, 940 - xsj.getWidth() / 2, 252 + i * 160+7, false);
			Tools.drawString(g, money[i] + "", 1027, 284 - 17 + i * 160+7, 0xffffff, 35,
					false, 0, 1);

		}	
	}


	@Override
	public void keyDown(int keyCode) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {// 返回键
			// Back is ignored during a spin or while a dialog is open.
			if (!isStart && !msg.isShow())
				mainCanvas.process_set(13);
		}

	}

	public void keyDown(MotionEvent event) {

		// A dialog takes input first; taps on the machine are ignored during a spin.
		if (msg.isShow()) {
			msgKey(event);
		} else if (!isStart) {
			mainKey(event);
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
					isTiShi = false;
				}
			} else if (msg.getMsgType() == 2) {

				// Event 10 is the recharge prompt from mainKey, and cmd 0 opens the purchase page.
				if (msg.getMsgEvent() == 10) {// 充值
					if (msg.getCmdID() == 0) {// 确定
						msg.closeMsg();
						mainCanvas.otherFrom(3, 0);
					} else {// 取消
						msg.closeMsg();
					}
				} else {
					// Any other type 2 event is the spend confirmation that mainKey opens with
					// event 0.
					if (msg.getCmdID() == 0) {// 确定

						msg.closeMsg();
						// Order matters here. jie must be set before jieSuan, which also sets the
						// petData that run reads. msgTime.restart starts the CLOSE_TIME wait. The
						// pet is saved before the crystals are deducted.
						isStart = true;
						ndjj.setDire((byte) 1);

						msgTime.restart();

						// 未通过扭蛋教学时固定为第一档
						if (!NeedSaveData.isPassEggTeach()) {
							jie = 0;
						} else {
							// The stage is a weighted pick from the tier's row; for example, tier
							// 1 gives stage 2 for 90 of its 100 weight.
							jie = makeRandom(laBaGailv[index]);

						}
						// 计算
						jieSuan();
						isRoleEgg();
						// 扣水晶
						cutProp();

						DDeBug.pl("概率: " + index + "/" + jie);

					} else {// 取消
						msg.closeMsg();
					}
				}

			}
		}
	}

	// 扣水晶
	private void cutProp() {
		// Deducts from SHOP_NUM[0], while mainKey checks the balance through getJinBi; the shop
		// data is saved and the save is started.
		NeedSaveData.SHOP_NUM[0] -= money[index];
		MainCanvas.saveData.saveShopData(0, 0, 0);
		MainCanvas.saveData.start();
	}

	// 首次扭蛋标记
	private void isRoleEgg() {
		// MOVE_CARD[5] is set to 1 and saved on the first confirmed spin only.
		if (NeedSaveData.MOVE_CARD[5] == 0) {
			NeedSaveData.MOVE_CARD[5] = 1;
			MainCanvas.saveData.saveMOVE_CARD(0, 0, 0);
			MainCanvas.saveData.start();
		}
	}

	// 按键
	private void mainKey(MotionEvent event) {

		// Dividing by the screen scale turns touch positions into the design coordinates that draw
		// uses.
		final float x = event.getX() / MainMIDlet.scaleX;
		final float y = event.getY() / MainMIDlet.scaleY;

		if (event.getAction() == MotionEvent.ACTION_UP) {
			for (int i = 0; i < 3; i++) {
				// Row i spans from menuY + 160*i down by the button height.
				if (x > menuX && x < menuX + menuW && y > menuY + width * i && y < menuY
						+ width * i + menuH) {
					// The first tap selects a tier. A second tap on the selected tier opens the
					// confirm dialog (event 0) if getJinBi covers the price, or the recharge
					// dialog (event 10) if it does not.
					if (index != i) {
						MainCanvas.playClickSound();
						index = i;
					} else {
						if (NeedSaveData.getJinBi() >= money[index]) {
							msg.setMsg("是否消耗" + money[index] + "水晶\n开启" + ji[index]
									+ "扭蛋", (byte) 2, 0);
							msg.showMsg();
						} else {
							msg.setMsg("扭蛋机需要" + money[index] + "水晶\n水晶不足,是否购买",
									(byte) 2, 10);
							msg.showMsg();
						}

					}
				}

			}

		}
		// The back and pay buttons of the title bar are checked for every touch action, not only
		// ACTION_UP.
		if (drawBack != null && drawBack.isKeyDown(event)) {
			MainCanvas.playClickSound();
			mainCanvas.process_set(13);
		}
		if (drawBack != null && drawBack.isKeyDownPay(event)) {
			MainCanvas.playClickSound();
			mainCanvas.otherFrom(3, 0);
		}

	}

	/*********************************************************************/

	public void jieSuan() {
		// Before the egg teaching is passed, pinZhiFuse fixes the quality at 3.
		int pinZhi = pinZhiFuse();

		// 出隐藏
		int rand = Maths.nextInt(1000);
		// The special result exists only on the third tier. It ignores jie and the rolled quality
		// and always uses quality 3.
		if (rand < 1 && index == 2) {
			putInBag(318, 3);
		} else {
			// Each case passes jie to jieDuan unchanged. A jie outside 0..5 adds no pet and leaves
			// petData as it was.
			switch (jie) {
			case 0:// 1
				putInBag(jieDuan(0), pinZhi);
				break;
			case 1:// 2
				putInBag(jieDuan(1), pinZhi);
				break;
			case 2:// 3
				putInBag(jieDuan(2), pinZhi);
				break;
			case 3:// 4
				putInBag(jieDuan(3), pinZhi);
				break;
			case 4:// 5
				putInBag(jieDuan(4), pinZhi);
				break;
			case 5:// 最高
				putInBag(jieDuan(5), pinZhi);
				break;
			}
		}

	}

	// 随机
	public int makeRandom(int[] gaiLv) {
		// The total weight sets the draw range; for example, the row {98,2,0} sums to 100.
		int sum = 0;
		for (int i = 0; i < gaiLv.length; i++) {
			sum += gaiLv[i];
		}
		// Returns the first j whose running total is above rand, so entry j takes gaiLv[j] of the
		// draws. Example with {90,5,2,1,1,1}: rand 89 gives 0, rand 90 gives 1, rand 99 gives 5.
		int rand = Maths.nextInt(sum);
		sum = 0;
		for (int j = 0; j < gaiLv.length; j++) {
			sum += gaiLv[j];
			if (rand >= sum) {
				continue;
			}
			return j;
		}
		// Reached only if the draw is not below the total, and then it falls back to the first
		// entry.
		return 0;
	}

	// 精灵制造
	public int jieDuan(int id) {
		// Picks one pool entry at random and adds a multiple of 100 from Maths.nextInt(6); for
		// example, stage 2 drawing entry 5 with multiplier 3 gives pet id 305.
		return petJie[id][Maths.nextInt(petJie[id].length)]
				+ Maths.nextInt(6) * 100;
	}

	public void putInBag(int petId, int pinzhi) {
		// Stores the new pet in petData, which run and draw read for the result, then adds it to
		// the saved pet list and starts a save.
		petData = AddPetData.normalPetData(petId, pinzhi, 1);

		SavePetData.addPetData(petData);

		MainCanvas.saveData.savePetData(0, 0, 0);
		MainCanvas.saveData.start();

	}

	// 品质抽取
	private int pinZhiFuse() {

		// For example, tier 0 weights {98,2,0} give quality 1 or 2 but never 3.
		return !NeedSaveData.isPassEggTeach() ? 3 : makeRandom(pinZhiGailv[index]) + 1;
	}
}
