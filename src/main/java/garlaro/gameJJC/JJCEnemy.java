/*
 * Rolls one arena opponent whose level, quality and species range follow the difficulty.
 */
package garlaro.gameJJC;

import garlaro.data.AddPetData;
import garlaro.data.PetData;
import garlaro.utils.Maths;
import garlaro.utils.Tools;

/** 竞技场对手 */
public class JJCEnemy {
	/** 各难度 (0 容易, 1 普通, 2 困难) 的种类范围 {最小, 最大} */
	private static final int[][] ZHONG = { { 0, 6 }, { 4, 12 }, { 10, 17 } };

	/**
	 * 一只对手: 容易比 level 低 2..4 级、品质 1; 普通在 level 上下 1 级、品质 2; 困难高 2..4 级、品质 3;
	 * 等级在 1..90 之间, 系列随机。
	 */
	public PetData petData(int level, int difficulty) {
		// The offset is (difficulty - 1) * 3 plus -1..1: difficulty 0 at level 20 gives 16..18.
		int lv = level + (difficulty - 1) * 3 + Maths.nextInt(3) - 1;
		lv = Math.max(1, Math.min(90, lv));
		int zhong = Tools.nextInt(ZHONG[difficulty][1], ZHONG[difficulty][0]);
		return AddPetData.normalPetData(Maths.nextInt(6) * 100 + zhong, difficulty + 1, lv);
	}
}
