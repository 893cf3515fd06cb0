/*
 * Runs an arena fight with no player input: up to three team pets from the slots in NeedSaveData
 * face three consecutive opponents from JJCSavePetData. Every ACT_TIME frames the next living pet
 * in speed order hits the first living pet on the other side. isOver checks after each hit and,
 * once a side is empty, records the result, starts a save and shows a message that halts run until
 * it is dismissed.
 */
package garlaro.gameJJC;

import android.view.KeyEvent;
import android.view.MotionEvent;

import javax.microedition.lcdui.Graphics;

import scene.DCharacter;
import scene.ResManager;

import garlaro.data.JJCSavePetData;
import garlaro.data.NeedSaveData;
import garlaro.data.PetData;
import garlaro.data.PetDataBase;
import garlaro.data.PropData;
import garlaro.data.SavePetData;
import garlaro.data.UIData;
import garlaro.gameBase.MapBack;
import garlaro.main.MainCanvas;
import garlaro.utils.Father;
import garlaro.utils.GameAudio;
import garlaro.utils.Message;
import garlaro.utils.Tools;

/**
 * 竞技场战斗: 出战的宝宝与对手的三只宝宝自动战斗, 按速度出手
 */
public class JJCFight implements Father {

	/** 几帧出手一次 */
	public static final int ACT_TIME = 10;
	/** 被克制的一方受到的伤害倍数(十分之) */
	public static final int KE_ZHI = 15;
	/** KE[系] = 它克的系: 土克水 水克火 火克草 草克电 电克风 风克土 (0土 1火 2水 3电 4草 5风) */
	public static final int[] KE = {2, 4, 1, 5, 3, 0};

	public MainCanvas mainCanvas;
	/** 0-2 我方, 3-5 对手, 空位为null */
	public PetData[] pet = new PetData[6];
	/**
	 * Current HP per position, filled from maxEndHP in initData.
	 */
	public int[] hp = new int[6];
	public DCharacter[] character = new DCharacter[6];
	/** 出手顺序, 速度快的在前 */
	public int[] order;
	/**
	 * turn indexes order and wraps at 6; time counts frames since the last action.
	 */
	public int turn, time;
	public Message msg;

	public JJCFight(MainCanvas mainCanvas) {
		this.mainCanvas = mainCanvas;
		init();
		initData();
	}

	@Override
	public void init() {
		msg = new Message();
		new MapBack(0);
		for (int i = 0; i < 3; i++) {
			// An empty slot leaves pet[i] null; later loops skip null positions.
			if (NeedSaveData.SHOP_NUM[i + 4] != -1) {
				pet[i] = SavePetData.getOneByPetAllId(NeedSaveData.SHOP_NUM[i + 4]);
			}
			// 对手是JJCSavePetData.vector里从petAllId起的三只
			pet[i + 3] = JJCSavePetData.vector.elementAt(mainCanvas.petAllId + i);
		}
	}

	@Override
	public void initData() {
		order = new int[6];
		for (int i = 0; i < 6; i++) {
			order[i] = i;
			if (pet[i] == null) {
				continue;
			}
			// Stats are recomputed first so the prop bonus applies once per fight instead of
			// stacking; these are the stored pet objects, so the new values stay on them.
			pet[i].makeAll();
			// 圣兽丹只加我方, 如背包界面
			if (i < 3 && PropData.propsNum[5] > 0) {
				pet[i].AddShuXing(pet[i]);
			}
			hp[i] = pet[i].getMaxEndHP();
			String name = i < 3 ? PetDataBase.getPetChName(pet[i].getPetId()) : PetDataBase.getPetChName_2(pet[i].getPetId());
			character[i] = new DCharacter(ResManager.getDAnimat(name, 0));
			character[i].setFrameSpeed((byte) 3);
		}
		for (int i = 1; i < 6; i++) {
			// Insertion sort by descending speed; null positions rank -1 and fall to the end, and
			// ties keep index order, so our pet acts first.
			for (int j = i; j > 0 && speed(order[j]) > speed(order[j - 1]); j--) {
				int t = order[j];
				order[j] = order[j - 1];
				order[j - 1] = t;
			}
		}
		// A side with no pets at all ends the fight at once.
		isOver();
	}

	private int speed(int i) {
		return pet[i] == null ? -1 : pet[i].getMaxEndSPEED();
	}

	/** 系series1是否克系series2 */
	public static boolean keZhi(int series1, int series2) {
		return KE[series1] == series2;
	}

	/** gong打shou的伤害: 攻击 - 防御/2, 克制时乘1.5, 至少1 */
	public static int shangHai(PetData gong, PetData shou) {
		// Example: ATK 100 against DEF 60 gives 70; with the counter it becomes 105.
		int n = gong.getMaxEndATK() - shou.getMaxEndDEF() / 2;
		if (keZhi(gong.getSeriesNum(), shou.getSeriesNum())) {
			n = n * KE_ZHI / 10;
		}
		return Math.max(n, 1);
	}

	/** 第一个活着的宝宝, side 0我方 1对手, 没有则-1 */
	public int getLive(int side) {
		for (int i = side * 3; i < side * 3 + 3; i++) {
			if (pet[i] != null && hp[i] > 0) {
				return i;
			}
		}
		return -1;
	}

	/** 一方没有宝宝则结束: 显示结果, 记一场战斗, 胜利时标记对手已挑战, 并保存 */
	private void isOver() {
		boolean win = getLive(1) == -1;
		if (!win && getLive(0) != -1) {
			return;
		}
		if (win) {
			// All three opponents are marked beaten, and the pet part is flagged so the marks are
			// saved.
			for (int i = 3; i < 6; i++) {
				pet[i].setJjcLose(1);
			}
			MainCanvas.saveData.savePetData(0, 0, 0);
		}
		// 胜负都算一场战斗
		NeedSaveData.MOVE_CARD[1]++;
		MainCanvas.saveData.saveMOVE_CARD(0, 0, 0);
		MainCanvas.saveData.start();
		MainCanvas.gameSound.play(win ? GameAudio.SOUND_SHENGLI : GameAudio.SOUND_SHIBAI, false);
		msg.setMsg(win ? "挑战胜利" : "挑战失败", (byte) 1, 0);
		msg.showMsg();
	}

	@Override
	public void free() {
		for (int i = 0; i < 6; i++) {
			if (character[i] != null) {
				character[i].removeAllImage();
				character[i] = null;
			}
		}
		ResManager.removeAll();
	}

	@Override
	public void run() {
		// The shown message stops the fight; otherwise only every ACT_TIME-th call acts.
		if (msg.isShow() || ++time < ACT_TIME) {
			return;
		}
		time = 0;
		// 下一个活着的宝宝出手(未结束时两边都有)
		int a;
		// This loop ends because isOver has shown the message unless both sides still have a
		// living pet.
		do {
			a = order[turn];
			turn = (turn + 1) % 6;
		} while (pet[a] == null || hp[a] <= 0);
		// d is never -1 here for the same reason.
		int d = getLive(a < 3 ? 1 : 0);
		hp[d] = Math.max(hp[d] - shangHai(pet[a], pet[d]), 0);
		isOver();
	}

	@Override
	public void draw(Graphics g) {
		MapBack.draw(g);
		for (int i = 0; i < 6; i++) {
			if (pet[i] == null) {
				continue;
			}
			// Team at x 150, 330, 510; opponents at 770, 950, 1130.
			int x = (i < 3 ? 150 : 770) + i % 3 * 180, y = 430;
			// Fallen pets are not painted but keep their name and an empty HP bar.
			if (hp[i] > 0) {
				character[i].paint(g, x, y, false);
			}
			UIData.drawPetName2(g, x, y + 5, pet[i]);
			Tools.fillRect(g, x - 80, y + 50, 160, 12, 0x333333);
			// The max with 1 keeps a zero max HP from dividing by zero.
			Tools.fillRect(g, x - 80, y + 50, 160 * hp[i] / Math.max(pet[i].getMaxEndHP(), 1), 12, 0x33cc33);
		}
		if (msg.isShow()) {
			msg.draw(g);
		}
	}

	@Override
	public void keyDown(int keyCode) {
		// Back only acts once the result is shown; during the fight it is ignored.
		if (keyCode == KeyEvent.KEYCODE_BACK && msg.isShow()) {
			msg.closeMsg();
			mainCanvas.process_set(18);
		}
	}

	public void keyDown(MotionEvent e) {
		if (msg.isShow() && msg.isOnButton(e)) {
			msg.closeMsg();
			mainCanvas.process_set(18);
		}
	}

	@Override
	public void keyUp(int keyCode) {
	}

}
