/*
 * Static names, icons and descriptions for skills, one set of three parallel arrays per table.
 * Within a table the three arrays share an index, which is the skill id % 100; the table is chosen
 * by id / 100, where 1..6 follow the series order 土 火 水 电 草 风 used by PetData.shengChengSkill.
 */
package garlaro.data;

/**
 * 技能表。技能 id: 0..99 通用, 100 + 下标 土系, 200 + 火系, 300 + 水系, 400 + 电系, 500 + 草系, 600 + 风系。
 * NAME 是技能名字图片 (/ui_tubiao/ 下, 图上写的字见各行注释), TuBiao 是技能图标, MiaoShu 是描述。
 */
public class SkillData {
	/** 撞击 守护 */
	public static String[] tongYongNAME = { "jnm0.png", "jnm1.png" };
	/**
	 * Only two common skills are listed, so common ids here are 0 and 1.
	 */
	public static String[] tongYongTuBiao = { "jnt0.png", "jnt1.png" };
	public static String[] tongYongMiaoShu = { "用身体撞击敌方单体，造成少量伤害", "本回合防御提升，受到的伤害减半" };

	/** 落石 地震 沙暴 岩盾 */
	public static String[] tuXiNAME = { "jnm100.png", "jnm101.png", "jnm102.png", "jnm103.png" };
	/**
	 * Image names embed the full skill id, e.g. jnt102.png for id 102.
	 */
	public static String[] tuXiTuBiao = { "jnt100.png", "jnt101.png", "jnt102.png", "jnt103.png" };
	/**
	 * Each series table holds exactly four entries, matching the four ids PetData can roll per
	 * series.
	 */
	public static String[] tuXiMiaoShu = { "召唤落石攻击敌方单体，造成土系伤害", "震动大地攻击敌方全体，造成土系伤害",
			"卷起沙暴，使敌方单体陷入混乱", "岩石护体，自身防御提升" };

	/** 火球 烈焰 火墙 爆炎 */
	public static String[] huoXiNAME = { "jnm200.png", "jnm201.png", "jnm202.png", "jnm203.png" };
	public static String[] huoXiTuBiao = { "jnt200.png", "jnt201.png", "jnt202.png", "jnt203.png" };
	public static String[] huoXiMiaoShu = { "发射火球攻击敌方单体，造成火系伤害", "喷出烈焰，有几率使敌方单体烧伤",
			"升起火墙攻击敌方全体，造成火系伤害", "引发爆炸，造成大量火系伤害" };

	/** 水枪 冰箭 漩涡 治愈之泉 */
	public static String[] shuiXiNAME = { "jnm300.png", "jnm301.png", "jnm302.png", "jnm303.png" };
	public static String[] shuiXiTuBiao = { "jnt300.png", "jnt301.png", "jnt302.png", "jnt303.png" };
	public static String[] shuiXiMiaoShu = { "喷射水流攻击敌方单体，造成水系伤害", "射出冰箭，有几率使敌方单体冰冻",
			"卷起漩涡攻击敌方全体，造成水系伤害", "召唤泉水，恢复自身生命" };

	/** 电击 雷鸣 电网 落雷 */
	public static String[] dianXiNAME = { "jnm400.png", "jnm401.png", "jnm402.png", "jnm403.png" };
	public static String[] dianXiTuBiao = { "jnt400.png", "jnt401.png", "jnt402.png", "jnt403.png" };
	public static String[] dianXiMiaoShu = { "放出电流攻击敌方单体，造成电系伤害", "雷声轰鸣，有几率使敌方单体麻痹",
			"张开电网攻击敌方全体，造成电系伤害", "召唤落雷，造成大量电系伤害" };

	/** 藤鞭 飞叶 催眠花粉 毒刺 */
	public static String[] caoXiNAME = { "jnm500.png", "jnm501.png", "jnm502.png", "jnm503.png" };
	public static String[] caoXiTuBiao = { "jnt500.png", "jnt501.png", "jnt502.png", "jnt503.png" };
	public static String[] caoXiMiaoShu = { "挥动藤鞭攻击敌方单体，造成草系伤害", "飞叶如刀攻击敌方全体，造成草系伤害",
			"撒出花粉，使敌方单体睡眠", "射出毒刺，使敌方单体中毒" };

	/** 风刃 旋风 龙卷风 疾风步 */
	public static String[] fengXiNAME = { "jnm600.png", "jnm601.png", "jnm602.png", "jnm603.png" };
	public static String[] fengXiTuBiao = { "jnt600.png", "jnt601.png", "jnt602.png", "jnt603.png" };
	public static String[] fengXiMiaoShu = { "放出风刃攻击敌方单体，造成风系伤害", "卷起旋风，使敌方单体陷入混乱",
			"召唤龙卷风攻击敌方全体，造成风系伤害", "身形如风，自身速度提升" };
}
