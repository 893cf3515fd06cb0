/*
 * Derives every species property from its id alone: id / 100 picks the series, its stat bias and
 * its art files, while id % 100 picks the name and stage. Only names and stages are tabled per
 * species, so art is shared within a series.
 */
package garlaro.data;

/**
 * 萌兽图鉴: 种类 id = 系列 * 100 + 0..18 (系列 0..5 = 土 火 水 电 草 风)。
 * 名字、头像、动画与基础属性都由 id 算出; 头像和动画每个系列一套。
 */
public class PetDataBase {
	private static final String[] XI = { "土", "火", "水", "电", "草", "风" };

	private static final String[] MING = { "灵兽", "幼兽", "角兔", "甲虫", "尾狐", "牙狼", "爪熊", "鳞蛇", "羽鹰",
			"角鹿", "鬃狮", "晶龟", "影豹", "灵猿", "圣麟", "魔龙", "神凰", "天马", "兽王" };

	/** 每种类的阶段, 与 GameEgg.petJie 的分组一致 (18 为隐藏萌兽, 算最高阶) */
	static final int[] JIE = { 0, 0, 1, 1, 2, 2, 2, 3, 3, 3, 4, 4, 4, 5, 5, 5, 5, 5, 5 };

	/** 各系列对 {体质, 攻击, 防御, 速度} 的偏向 */
	private static final int[][] PIAN = { { 10, 0, 10, -10 }, { 0, 12, -4, 2 }, { 8, 2, 4, -4 },
			{ -4, 6, -4, 12 }, { 12, -2, 6, -6 }, { -6, 6, -6, 10 } };

	public static String getPetName(int petId) {
		// Example: id 103 joins XI[1] and MING[3].
		return XI[petId / 100] + MING[petId % 100];
	}

	/** 头像 */
	public static String getPetTouXiang(int petId) {
		return "/touxiang/pet" + petId / 100 + ".png";
	}

	/** 动画 (朝右) */
	public static String getPetChName(int petId) {
		return "/pet/pet" + petId / 100 + ".role";
	}

	/** 动画 (朝左) */
	public static String getPetChName_2(int petId) {
		return "/pet/pet" + petId / 100 + "_2.role";
	}

	/** 基础属性 {体质, 攻击, 防御, 速度} */
	public static int[] getJiChu(int petId) {
		int zhong = petId % 100;
		// Example: id 215 gives zhong 15, stage 5, base 45 + 50 + 0 = 95, plus the water bias {8,
		// 2, 4, -4} for {103, 97, 99, 91}; species 18 gets an extra 10.
		int base = 45 + JIE[zhong] * 10 + zhong % 3 * 2 + (zhong == 18 ? 10 : 0);
		int[] pian = PIAN[petId / 100];
		return new int[] { base + pian[0], base + pian[1], base + pian[2], base + pian[3] };
	}
}
