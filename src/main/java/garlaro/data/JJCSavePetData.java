/*
 * Holds the arena opponent list and the auction stalls as shared static state, with flags telling
 * whether each list has been generated; SaveData writes and reads all four.
 */
package garlaro.data;

import java.util.Vector;

/** 竞技场对手与拍卖摊位 (随萌兽部分保存) */
public class JJCSavePetData {
	/** 竞技场对手已生成 */
	public static boolean jjc;
	/** 拍卖摊位已生成 */
	public static boolean pm;
	/** 36 个竞技场对手: 0-11 困难, 12-23 普通, 24-35 容易 */
	public static Vector<PetData> vector = new Vector<PetData>();
	/** 3 只拍卖萌兽 */
	public static Vector<PetData> vectorPaiMai = new Vector<PetData>();

	public static PetData[] getAll() {
		// Returns a new array, so callers can loop over it while the Vector changes, but the
		// PetData objects in it are shared.
		return vector.toArray(new PetData[0]);
	}

	public static void addPetData(PetData pet) {
		vector.addElement(pet);
	}

	public static void addPaiMai(PetData pet) {
		vectorPaiMai.addElement(pet);
	}
}
