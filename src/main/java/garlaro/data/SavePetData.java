/*
 * Owns the player's pet list and the all-id scheme that links pets to the team slots in
 * NeedSaveData. Lists for the team and fusion screens are built by putting team members first,
 * then filtering out pets by all-id.
 */
package garlaro.data;

import java.util.Vector;

import garlaro.utils.DDeBug;

/** 玩家拥有的萌兽 (随萌兽部分保存) */
public class SavePetData {
	static Vector<PetData> pets = new Vector<PetData>();

	public static int getNum() {
		return pets.size();
	}

	public static PetData[] getAll() {
		return pets.toArray(new PetData[0]);
	}

	/** 加入一只萌兽, 并给它一个玩家萌兽中唯一的 all-id */
	public static void addPetData(PetData pet) {
		// Next id is the current maximum plus one: an empty list gives 1, ids {1, 4, 2} give 5;
		// removing the highest-id pet lets its id be given out again.
		int id = 0;
		for (int i = 0; i < pets.size(); i++) {
			id = Math.max(id, pets.elementAt(i).getPetAllId());
		}
		pet.setPetAllId(id + 1);
		pets.addElement(pet);
	}

	public static void removeByOnePet(PetData pet) {
		pets.removeElement(pet);
	}

	/** 没有这只时返回 null */
	public static PetData getOneByPetAllId(int allId) {
		for (int i = 0; i < pets.size(); i++) {
			if (pets.elementAt(i).getPetAllId() == allId) {
				return pets.elementAt(i);
			}
		}
		return null;
	}

	/** 出战萌兽在前 (按出战位顺序), 其余在后 */
	public static PetData[] getPetALL_OneIsChuZhan() {
		Vector<PetData> list = new Vector<PetData>();
		int[] chuZhan = NeedSaveData.getNowChosePet();
		// Team ids with no matching pet are skipped rather than adding null.
		for (int k = 0; k < chuZhan.length; k++) {
			PetData pet = getOneByPetAllId(chuZhan[k]);
			if (pet != null) {
				list.addElement(pet);
			}
		}
		for (int i = 0; i < pets.size(); i++) {
			// contains uses equals, which PetData does not override, so this checks for the same
			// object.
			if (!list.contains(pets.elementAt(i))) {
				list.addElement(pets.elementAt(i));
			}
		}
		return list.toArray(new PetData[0]);
	}

	/** 同 getPetALL_OneIsChuZhan, 去掉 all-id 为 allId 的萌兽 (num 为去掉的只数) */
	public static PetData[] getPetALL_OneIsRemove(int allId, int num) {
		return getPetALL_TwoIsRemove(allId, allId, num);
	}

	/** 同 getPetALL_OneIsChuZhan, 去掉 all-id 为 allId1、allId2 的萌兽 (num 为去掉的只数) */
	public static PetData[] getPetALL_TwoIsRemove(int allId1, int allId2, int num) {
		Vector<PetData> list = new Vector<PetData>();
		PetData[] all = getPetALL_OneIsChuZhan();
		for (int i = 0; i < all.length; i++) {
			// Passing the same id twice, as getPetALL_OneIsRemove does, removes only that one pet.
			if (all[i].getPetAllId() != allId1 && all[i].getPetAllId() != allId2) {
				list.addElement(all[i]);
			}
		}
		return list.toArray(new PetData[0]);
	}

	/** 调试: 列出全部萌兽 */
	public static void showAllString() {
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < pets.size(); i++) {
			PetData pet = pets.elementAt(i);
			s.append(pet.getPetAllId()).append(':').append(pet.getPetId()).append(" Lv").append(pet.getLevel())
					.append(" 品质").append(pet.getQuality()).append(" 资质").append(pet.getPinZhi()).append('\n');
		}
		DDeBug.pl(s.toString());
	}
}
