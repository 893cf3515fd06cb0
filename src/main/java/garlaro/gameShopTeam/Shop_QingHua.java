/*
 * Draws the VIP page from two saved values: NeedSaveData.TECHE_GUANKA[6], the amount recharged,
 * and TECHE_GUANKA[7], the VIP level. draw() fills a progress bar toward the next threshold in
 * yuan and prints the recharged/target text centred. For level 1 and up it also adds the level
 * number and that level's privilege text from teQuan. The input handlers are empty, so the page
 * only displays.
 */
package garlaro.gameShopTeam;

import android.view.MotionEvent;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import garlaro.data.NeedSaveData;
import garlaro.gameUI.GameShop;
import garlaro.main.MainMIDlet;
import garlaro.utils.Father;
import garlaro.utils.ImageCreat;
import garlaro.utils.Tools;

public class Shop_QingHua implements Father {

	private Image jmian35;

	private Image[] zt;// 文字图片

	public String[] teQuan = {
			"每天获得普通强化石1个",
			"每天获得普通强化石1个、圣兽丹2个、普通数码球1个",
			"每天获得普通强化石1个、圣兽丹3个、超级数码球1个",
			"每天获得普通强化石1个、圣兽丹3个、黏着剂1个、普通数码球1个、超强数码求1个" };

	/**
	 * Target amount per level, indexed by TECHE_GUANKA[7], so levels 0 to 4 each have a threshold.
	 */
	public int[] yuan = { 5, 20, 50, 100, 100 };

	public String shuoMing = "VIP说明：您只要消费5元就会成为我们的VIP用户,每天上线都会获得上线道具奖励,VIP等级越高,上线奖励越多";

	public int xiuGai = 30;

	public GameShop gameShop;

	public Shop_QingHua(GameShop gameShop) {
		this.gameShop = gameShop;
		init();
		initData();
	}

	public void init() {
	}

	public void initData() {
		jmian35 = ImageCreat.createImage("/ui/jmian35.png");
		// Six images, zt111.png to zt116.png; zt[1] and zt[5] are passed to drawNumber with the
		// character set "123456".
		zt = new Image[6];
		for (int i = 0; i < zt.length; i++) {
			zt[i] = ImageCreat.createImage("/ziti/zt11" + (i + 1) + ".png");
		}
	}

	public void free() {
	}

	public void run() {
	}

	public void draw(Graphics g) {
		Tools.fillRect(g, 109, 216, 416, 458, 0xFA6D78);
		Tools.drawSquares(g, jmian35, 945, 122, 167, 216);
		// Bar width scales 918 by recharged/target: 10 at level 1, whose target is 20, gives 10 *
		// 918 / 20 = 459, half the bar. Multiplying before the integer division keeps small
		// amounts from truncating to 0.
		Tools.drawRoundRect(g, 180, 226, NeedSaveData.TECHE_GUANKA[6] * 918
				/ yuan[NeedSaveData.TECHE_GUANKA[7]], 103, 15, 15, 0xffff00);

		Tools.drawImage(g, zt[0], 204, 277 - zt[0].getHeight() / 2, false);
		int index = zt[0].getWidth();
		if (NeedSaveData.TECHE_GUANKA[7] > 0) {
			Tools.drawNumber(g, NeedSaveData.TECHE_GUANKA[7] + "", zt[1],
					"123456", 204 + index + 20, 277 - zt[1].getHeight() / 2, 0,
					0);
		}
		String yuanStr = "充值满：" + NeedSaveData.TECHE_GUANKA[6] + "元/"
				+ yuan[NeedSaveData.TECHE_GUANKA[7]] + "元";
		// The box is sized from the current font's width of yuanStr and centred on
		// MainMIDlet.WIDTH / 2, matching the HCENTER text drawn next.
		Tools.drawRoundRect(g,
				MainMIDlet.WIDTH / 2 - g.getFont().stringWidth(yuanStr) / 2
						- 5, 345,
				g.getFont().stringWidth(yuanStr) + 12,
				g.getFont().getHeight() + 5, 15, 15, 0xD03325);
		Tools.drawString(g, yuanStr, MainMIDlet.WIDTH / 2, 343, 0xFFF747, 35,
				false, 0, Graphics.HCENTER);

		Tools.drawRoundRect(g, 167, 396, 945, 263, 15, 15, 0xD03325);

		if (NeedSaveData.TECHE_GUANKA[7] > 0) {

			Tools.drawImage(g, zt[2], 205, 430 - zt[2].getHeight() / 2, false);

			int index1 = zt[2].getWidth();
			int index2 = zt[4].getWidth();

			// zt[4] sits 20 units to the right of zt[2], and the level digits follow zt[4] 10
			// units further on.
			Tools.drawImage(g, zt[4], (index1 + 205 + 20), 430
					- zt[4].getHeight() / 2, false);
			Tools.drawNumber(g, NeedSaveData.TECHE_GUANKA[7] + "", zt[5],
					"123456", (index1 + 205 + 20) + index2 + 10, 430
							- zt[5].getHeight() / 2, 0, 0);

			// teQuan has four entries and is read at level - 1, which covers levels 1 to 4.
			Tools.drawString(g, "VIP" + NeedSaveData.TECHE_GUANKA[7] + "特权："
					+ teQuan[NeedSaveData.TECHE_GUANKA[7] - 1], 208, 550, 858,
					43, 0xffff00, 35, false, 0x00);

		}
		Tools.drawString(g, shuoMing, 208, 460, 858, 43, 0xffff00, 35, false,
				0x00);

	}

	public void keyDown(int keyCode) {
	}

	public void keyDown(MotionEvent event) {

	}

	public void keyUp(int keyCode) {
	}

}
