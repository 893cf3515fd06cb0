/*
 * Builds the species pools for fusion and wild encounters and computes the quality odds of a
 * fusion result.
 */
package garlaro.fuse;

/** 融合的品质几率与随机融合的萌兽池 */
public class FuseMaybe {
	/** 融合萌兽池: 每系列第 7..15 种 (没有配方专有的萌兽) */
	public static int[] rongheEnemy = chi(7, 15);
	/** 野生萌兽池: 每系列第 0..6 种 */
	public static int[] yeshengEnemy = chi(0, 6);

	private static int[] chi(int from, int to) {
		int n = to - from + 1;
		int[] ids = new int[6 * n];
		for (int i = 0; i < ids.length; i++) {
			// i / n is the series and i % n the offset from from: in the fusion pool (n = 9), i =
			// 10 gives 100 + 7 + 1 = 108.
			ids[i] = i / n * 100 + from + i % n;
		}
		return ids;
	}

	/**
	 * {普通, 珍品, 史诗} 的百分比, 和为 100。两只品质越高, 珍品和史诗越多; 等级和再给史诗至多 10。
	 * 两只都是品质 1、等级 1: {70, 25, 5}; 两只都是品质 3、等级 90: {0, 45, 55}。
	 */
	public int[] compute(int lv1, int q1, int lv2, int q2) {
		int pin = q1 + q2 - 2;
		// Qualities 2 and 3 at levels 30 and 45: pin 3, epic 5 + 30 + 4 = 39, rare 40, common 21.
		int epic = 5 + pin * 10 + Math.min(lv1 + lv2, 180) / 18;
		int rare = 25 + pin * 5;
		return new int[] { 100 - rare - epic, rare, epic };
	}
}
