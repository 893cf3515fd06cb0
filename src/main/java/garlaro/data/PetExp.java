/*
 * Precomputes the experience needed per level, 50 + 5 * level squared, so level 1 needs 55 and
 * level 90 needs 40550.
 */
package garlaro.data;

/** 升级经验 */
public class PetExp {
	private static final int[] EXP = new int[90];
	static {
		for (int i = 0; i < EXP.length; i++) {
			EXP[i] = 50 + (i + 1) * (i + 1) * 5;
		}
	}

	/** 下标 = 等级 - 1, 等级 1..90: 从该等级升到下一级需要的经验 */
	public static int[] levelExp() {
		// Returns the shared table itself, so a write by any caller changes it for everyone.
		return EXP;
	}
}
