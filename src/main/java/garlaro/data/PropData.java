/*
 * Parallel tables indexed by prop id 0..6: name, icon, code, price, description and pack size must
 * keep the same length and order. propsNum holds owned counts; the four constants are crystal
 * prices for services.
 */
package garlaro.data;

/**
 * 道具 0..6 与各项水晶价格。propsNum 随商店部分一起保存。
 * 1 与 5 按场数计 (剩余场数), 其余按个数计; 0 是礼包, 买下时分给其他道具。
 */
public class PropData {
	/**
	 * Saved as a length-prefixed int array, so its length is part of the slot file layout.
	 */
	public static int[] propsNum = new int[7];

	public static String[] propsName = { "新手大礼包", "双倍经验卡", "普通数码球", "粘着剂", "普通强化石", "圣兽丹", "超级数码球" };

	/** 图标 "/ui_rollegg/" + propsIcon[i] + ".png" */
	public static String[] propsIcon = { "dao0", "dao1", "dao2", "dao3", "dao4", "dao5", "dao6" };

	public static String[] propsCode = { "DJ0", "DJ1", "DJ2", "DJ3", "DJ4", "DJ5", "DJ6" };

	/** 水晶价格, -1 不能用水晶购买 */
	public static int[] propsMoneyIntJ = { 3000, 500, 100, 150, 200, 800, -1 };

	public static String[] propsDes = {
			"内含圣兽丹5场、双倍经验卡15场、普通强化石5个、普通数码球30个、粘着剂5个",
			"战斗胜利后萌兽获得双倍经验，每场战斗消耗1场",
			"战斗胜利后用于捕捉萌兽，萌兽品阶越高越难抓捕",
			"捕捉萌兽时使用，萌兽将不会逃跑",
			"萌兽融合时消耗1个",
			"拥有时所有萌兽属性提升10%，每场战斗消耗1场",
			"捕捉萌兽100%成功，只能在命运大厅获得" };

	/** 每次购买增加的数量 (礼包另算) */
	public static int[] propsCount = { 1, 10, 5, 3, 1, 10, 1 };

	/** 重新融合 */
	public static final int niZhuang = 200;
	/** 解锁技能槽 */
	public static final int jiNengCang = 500;
	/** 重置资质 */
	public static final int chongZhiGuo = 300;
	/** 恢复疲劳值 */
	public static final int move = 100;
}
