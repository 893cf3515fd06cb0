/*
 * Keeps per-save counters in three public int arrays that other code reads and writes directly;
 * the accessors here only give names to fixed indexes. SaveData writes each array whole with its
 * length, so resizing an array changes the save layout.
 */
package garlaro.data;

/**
 * 每个存档保存的数据 (SaveData 写入和读回)。
 * SHOP_NUM: [0] 水晶, [4..6] 出战萌兽的 all-id (-1 空), [9] 玩家头像。
 * MOVE_CARD: [0] 疲劳值 (最大 30), [1] 战斗场数, [2..12] 任务状态 ([5] 首次扭蛋), [13] 融合次数。
 * TECHE_GUANKA: [0] 开场已过, [5] 查看萌兽教学已过, [6] 充值金额, [7] VIP 等级。
 */
public class NeedSaveData {
	public static int[] SHOP_NUM = { 0, 0, 0, 0, -1, -1, -1, 0, 0, 0 };
	public static int[] MOVE_CARD = new int[14];
	public static int[] TECHE_GUANKA = new int[8];

	public static int getJinBi() {
		return SHOP_NUM[0];
	}

	public static int getPlayerTou() {
		return SHOP_NUM[9];
	}

	public static int getMove() {
		return MOVE_CARD[0];
	}

	public static int getMatch() {
		return MOVE_CARD[1];
	}

	public static int getFuseNum() {
		return MOVE_CARD[13];
	}

	public static boolean isPassKaiPian() {
		return TECHE_GUANKA[0] != 0;
	}

	public static boolean isPassLookTeach() {
		return TECHE_GUANKA[5] != 0;
	}

	/** 已经扭过一次蛋 */
	public static boolean isPassEggTeach() {
		return MOVE_CARD[5] != 0;
	}

	/** 融合过一次以上 */
	public static boolean isPassRHTeach() {
		return getFuseNum() > 1;
	}

	/** 已占用的出战位数 */
	public static int choosePetNum() {
		int num = 0;
		// Slots 4..6 hold all-ids and -1 marks an empty slot.
		for (int i = 4; i <= 6; i++) {
			if (SHOP_NUM[i] != -1) {
				num++;
			}
		}
		return num;
	}

	/** 出战萌兽的 all-id, 按出战位顺序 */
	public static int[] getNowChosePet() {
		// Occupied slots are packed in slot order, e.g. {7, -1, 3} gives {7, 3}; the array is
		// sized by choosePetNum, so both loops must test the same condition.
		int[] ids = new int[choosePetNum()];
		int k = 0;
		for (int i = 4; i <= 6; i++) {
			if (SHOP_NUM[i] != -1) {
				ids[k++] = SHOP_NUM[i];
			}
		}
		return ids;
	}
}
