/*
 * Holds one pet's identity, growth and battle stats, and derives the stats from species base
 * values, level, individual values, pinZhi and quality. A new pet is rolled in a fixed order: the
 * constructor picks pinZhi from the quality cap, then shengChengGeTi rolls individual values and
 * runs makeAll, then shengChengSkill picks skills. The maxEnd* stats are stored fields, not
 * computed on read, so anything that changes their inputs must call makeAll again. write and read
 * give SaveData a fixed binary layout.
 */
package garlaro.data;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import garlaro.utils.Maths;

/** 一只萌兽 */
public class PetData {
	/** 个体值的除数: 属性加 getZooid* / xiShu */
	public final int xiShu = 3;

	/**
	 * Every field below is written by write() and restored by read() in one fixed order.
	 */
	private int petId, seriesNum, level, quality, pinZhi, experience;
	private int skill_1 = -1, skill_2 = -1, skill_3 = -1, skill_4 = -1;
	private int unlockSkill, isUseJiaoNang, petAllId, jjcLose;
	private int zooidHP, zooidATK, zooidDEF, zooidSPEED;
	private int maxEndHP, maxEndATK, maxEndDEF, maxEndSPEED;

	/**
	 * Leaves skills at -1 and all else at 0; read() fills every field.
	 */
	public PetData() {
	}

	/** 新萌兽: 种类先取系列的第一种 (调用者再 setPetId), 资质随机 */
	public PetData(int series, int quality, int level) {
		this.seriesNum = series;
		this.petId = series * 100;
		this.quality = quality;
		this.level = level;
		// quality is assigned above first because addPinZhi reads it to choose the cap.
		this.pinZhi = addPinZhi();
	}

	/** 属性 = (基础*2*等级/100 + 等级 + 10 + 个体/xiShu + 资质/6) * getCount() / 10 */
	private int shuXing(int jiChu, int zooid) {
		// Example: base 55, level 10, individual 15, pinZhi 30, quality 2 gives (11 + 10 + 10 + 5
		// + 5) * 12 / 10 = 49.
		return (jiChu * 2 * level / 100 + level + 10 + zooid / xiShu + pinZhi / 6) * getCount() / 10;
	}

	public void makeAll() {
		// Call after level, quality, pinZhi, petId or individual values change, since the stored
		// stats are not refreshed otherwise.
		maxEndHP = shuXing(getHabitus(), zooidHP);
		maxEndATK = shuXing(getAssault(), zooidATK);
		maxEndDEF = shuXing(getDefense(), zooidDEF);
		maxEndSPEED = shuXing(getAgile(), zooidSPEED);
	}

	/** 圣兽丹: 四项属性各加 10% */
	public void AddShuXing(PetData pet) {
		// Reads the given pet's current stats, so applying it to itself twice compounds (49 to 53
		// to 58); callers run makeAll first to start from clean values.
		maxEndHP = pet.maxEndHP + pet.maxEndHP / 10;
		maxEndATK = pet.maxEndATK + pet.maxEndATK / 10;
		maxEndDEF = pet.maxEndDEF + pet.maxEndDEF / 10;
		maxEndSPEED = pet.maxEndSPEED + pet.maxEndSPEED / 10;
	}

	/** 随机个体值 0..31, 再算属性 */
	public void shengChengGeTi() {
		zooidHP = Maths.nextInt(32);
		zooidATK = Maths.nextInt(32);
		zooidDEF = Maths.nextInt(32);
		zooidSPEED = Maths.nextInt(32);
		makeAll();
	}

	/** 复制个体值和资质, 再算属性 */
	public void setGeTi(PetData pet) {
		zooidHP = pet.zooidHP;
		zooidATK = pet.zooidATK;
		zooidDEF = pet.zooidDEF;
		zooidSPEED = pet.zooidSPEED;
		pinZhi = pet.pinZhi;
		makeAll();
	}

	/** 属性倍数 (十分之几): 品质 1/2/3 为 10/12/15 */
	public int getCount() {
		switch (quality) {
		case 2:
			return 12;
		case 3:
			return 15;
		default:
			return 10;
		}
	}

	/** 种类的阶段 0..5 (GameEgg.petJie 的分组) */
	public int getJieDuan() {
		// petId % 100 must be 0..18 or the JIE lookup throws.
		return PetDataBase.JIE[petId % 100];
	}

	/** 技能 1、2 取本系列两个不同的技能 (每系列 4 个), 技能 3、4 为空 */
	public void shengChengSkill() {
		int a = Maths.nextInt(4);
		// Series skill ids start at (series + 1) * 100, matching SkillData's 100 for earth up to
		// 600 for wind.
		skill_1 = (seriesNum + 1) * 100 + a;
		// The offset from a is 1..3 taken mod 4, so skill_2 never equals skill_1; e.g. a = 3 with
		// offset 2 gives index 1.
		skill_2 = (seriesNum + 1) * 100 + (a + 1 + Maths.nextInt(3)) % 4;
		skill_3 = -1;
		skill_4 = -1;
	}

	/** 按品质上限 60/120/255 随机一个新资质 (不改本萌兽) */
	public int addPinZhi() {
		// Any quality outside 1..3 gets cap 0.
		int max = quality == 1 ? 60 : quality == 2 ? 120 : quality == 3 ? 255 : 0;
		return Maths.nextInt(max + 1);
	}

	/** 技能槽 slot 是否已解锁: 0、1 总是, 2 要 getUnlockSkill() >= 1, 3 要 >= 2 */
	public boolean unlockSkill(int slot) {
		// With unlockSkill 0, slots 0 and 1 pass; 1 also opens slot 2; 2 also opens slot 3.
		return slot <= unlockSkill + 1;
	}

	public void setSkill(int skill1, int skill2, int skill3, int skill4) {
		skill_1 = skill1;
		skill_2 = skill2;
		skill_3 = skill3;
		skill_4 = skill4;
	}

	public int getHabitus() {
		// Each getter builds a fresh base-stat array from petId through PetDataBase.
		return PetDataBase.getJiChu(petId)[0];
	}

	public int getAssault() {
		return PetDataBase.getJiChu(petId)[1];
	}

	public int getDefense() {
		return PetDataBase.getJiChu(petId)[2];
	}

	public int getAgile() {
		return PetDataBase.getJiChu(petId)[3];
	}

	public int getPetId() {
		return petId;
	}

	public void setPetId(int petId) {
		this.petId = petId;
	}

	public int getSeriesNum() {
		return seriesNum;
	}

	public void setSeriesNum(int seriesNum) {
		this.seriesNum = seriesNum;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int getQuality() {
		return quality;
	}

	public void setQuality(int quality) {
		this.quality = quality;
	}

	public int getPinZhi() {
		return pinZhi;
	}

	public void setPinZhi(int pinZhi) {
		this.pinZhi = pinZhi;
	}

	public int getExperience() {
		return experience;
	}

	public void setExperience(int experience) {
		this.experience = experience;
	}

	public int getSkill_1() {
		return skill_1;
	}

	public void setSkill_1(int skill_1) {
		this.skill_1 = skill_1;
	}

	public int getSkill_2() {
		return skill_2;
	}

	public void setSkill_2(int skill_2) {
		this.skill_2 = skill_2;
	}

	public int getSkill_3() {
		return skill_3;
	}

	public int getSkill_4() {
		return skill_4;
	}

	public int getUnlockSkill() {
		return unlockSkill;
	}

	public void setUnlockSkill(int unlockSkill) {
		this.unlockSkill = unlockSkill;
	}

	/** 1: 圣兽丹加成已算入属性 */
	public void setIsUseJiaoNang(int isUseJiaoNang) {
		this.isUseJiaoNang = isUseJiaoNang;
	}

	public int getZooidHP() {
		return zooidHP;
	}

	public int getZooidATK() {
		return zooidATK;
	}

	public int getZooidDEF() {
		return zooidDEF;
	}

	public int getZooidSPEED() {
		return zooidSPEED;
	}

	public int getMaxEndHP() {
		return maxEndHP;
	}

	public int getMaxEndATK() {
		return maxEndATK;
	}

	public int getMaxEndDEF() {
		return maxEndDEF;
	}

	public int getMaxEndSPEED() {
		return maxEndSPEED;
	}

	public int getPetAllId() {
		return petAllId;
	}

	public void setPetAllId(int petAllId) {
		this.petAllId = petAllId;
	}

	/** 竞技场: 0 未被击败, 1 已击败, 2 (组内第一只) 该组奖励已领 */
	public int getJjcLose() {
		return jjcLose;
	}

	public void setJjcLose(int jjcLose) {
		this.jjcLose = jjcLose;
	}

	void write(DataOutputStream out) throws IOException {
		// 22 ints, 88 bytes per pet; read() must consume the same fields in the same order, and
		// changing either breaks existing save files.
		int[] v = { petId, seriesNum, level, quality, pinZhi, experience, skill_1, skill_2, skill_3, skill_4,
				unlockSkill, isUseJiaoNang, petAllId, jjcLose, zooidHP, zooidATK, zooidDEF, zooidSPEED, maxEndHP,
				maxEndATK, maxEndDEF, maxEndSPEED };
		for (int i = 0; i < v.length; i++) {
			out.writeInt(v[i]);
		}
	}

	static PetData read(DataInputStream in) throws IOException {
		// Uses the empty constructor so nothing is rolled; every field comes from the stream.
		PetData p = new PetData();
		p.petId = in.readInt();
		p.seriesNum = in.readInt();
		p.level = in.readInt();
		p.quality = in.readInt();
		p.pinZhi = in.readInt();
		p.experience = in.readInt();
		p.skill_1 = in.readInt();
		p.skill_2 = in.readInt();
		p.skill_3 = in.readInt();
		p.skill_4 = in.readInt();
		p.unlockSkill = in.readInt();
		p.isUseJiaoNang = in.readInt();
		p.petAllId = in.readInt();
		p.jjcLose = in.readInt();
		p.zooidHP = in.readInt();
		p.zooidATK = in.readInt();
		p.zooidDEF = in.readInt();
		p.zooidSPEED = in.readInt();
		p.maxEndHP = in.readInt();
		p.maxEndATK = in.readInt();
		p.maxEndDEF = in.readInt();
		p.maxEndSPEED = in.readInt();
		return p;
	}
}
