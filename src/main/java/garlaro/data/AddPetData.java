/*
 * Builds PetData instances in two forms: a fully rolled pet at a given quality and level, or a
 * bare species entry that only carries its id.
 */
package garlaro.data;

/** 生成萌兽 */
public class AddPetData {
	/** 一只新萌兽: 种类 id, 品质 1..3, 等级; 资质、个体值、技能、属性都已生成 */
	public static PetData normalPetData(int id, int quality, int level) {
		// id / 100 is the series, and the constructor sets petId to that series' first species, so
		// setPetId must follow it.
		PetData pet = new PetData(id / 100, quality, level);
		pet.setPetId(id);
		pet.shengChengGeTi();
		pet.shengChengSkill();
		return pet;
	}

	/** 图鉴中未拥有的萌兽: 只有种类, 品质 1, 等级 1 */
	public static PetData normalPetData(int id) {
		PetData pet = new PetData(id / 100, 1, 1);
		pet.setPetId(id);
		return pet;
	}
}
