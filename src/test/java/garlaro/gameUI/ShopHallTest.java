/*
 * Covers the main screen's remaining buttons: the shop with its lucky cat and VIP tab, the hall of
 * fortune's egg and prize wheel, the tasks, the stall, the arena's fatigue and group rewards, Pay,
 * and the collection and skill lists with their drags. Each test begins with a new game. Helpers
 * open a button by index, answer dialogs after a draw, play frames for a time span, and restart
 * into slot 1 to check what was saved.
 */
package garlaro.gameUI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.view.MotionEvent;

import java.util.Random;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import garlaro.data.AddPetData;
import garlaro.data.JJCSavePetData;
import garlaro.data.NeedSaveData;
import garlaro.data.PropData;
import garlaro.data.SavePetData;
import garlaro.gameJJC.JJCChoose;
import garlaro.gameJJC.JJCFight;
import garlaro.main.GameHost;
import garlaro.main.GameRunner;
import garlaro.main.MainCanvas;
import garlaro.ui.Pay;
import garlaro.utils.Maths;

/** The shop, the hall of fortune, the tasks, the stall, the arena, Pay and the collection, from the main screen. */
@RunWith(GameRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class ShopHallTest {
	private GameHost host;

	@Before
	public void start() {
		host = new GameHost();
		host.newGame();
	}

	/** Main screen button i: 宠物中心 商店 命运大厅 每日任务 / 萌兽摆摊 竞技场 萌兽图鉴 充值. */
	private void open(int i) {
		// Centers of a grid with four buttons per row: button 0 at (224, 525), button 5 at (504,
		// 635).
		host.tap(97 + i % 4 * 280 + 127, 483 + i / 4 * 110 + 42);
	}

	/** A dialog's buttons: the view has drawn it (its hit boxes are set while drawing). */
	private void confirm() {
		host.draw();
		// Dialog buttons: the left one at x 375, the right at 920 and a single one at 640, all on
		// y 527.
		host.tap(375, 527);
	}

	private void cancel() {
		host.draw();
		host.tap(920, 527);
	}

	private void ok() {
		host.draw();
		host.tap(640, 527);
	}

	private void backButton() {
		host.tap(1220, 38);
	}

	private MainCanvas mc() {
		return host.canvas();
	}

	/** Runs the frames of ms milliseconds and then more, each drawn, as the view does. */
	private void play(long ms, int frames) {
		// ms / FRAME_TIME drops any remainder; the extra frames cover it.
		for (int i = 0; i < ms / MainCanvas.FRAME_TIME + frames; i++) {
			host.frames(1);
			host.draw();
		}
	}

	private void restartSlot1() {
		host.restart();
		host.tap(640, 360);
		host.tap(600, 270);
		host.frames(2);
	}

	@Test
	public void shopItemsBuyAndShortLeadsToPay() {
		open(1);
		GameShop shop = (GameShop) mc().screen;
		// The first tap selects item 1 and the second opens its buy dialog. 500 crystals buy 10 of
		// prop 1, and both values survive a reload.
		host.tap(770, 288);
		assertEquals(1, shop.zaHuo.index);
		host.tap(770, 288);
		confirm();
		assertEquals(4500, NeedSaveData.getJinBi());
		assertEquals(10, PropData.propsNum[1]);
		ok();
		restartSlot1();
		assertEquals(4500, NeedSaveData.getJinBi());
		assertEquals(10, PropData.propsNum[1]);

		// With 100 crystals the item at (610, 440) is refused and nothing is taken; confirming the
		// shortage message opens Pay.
		NeedSaveData.SHOP_NUM[0] = 100;
		open(1);
		shop = (GameShop) mc().screen;
		host.tap(610, 440);
		host.tap(610, 440);
		confirm();
		assertTrue(shop.zaHuo.msg.getMsgInfo().contains("水晶不足"));
		assertEquals(100, NeedSaveData.getJinBi());
		assertEquals(0, PropData.propsNum[4]);
		confirm();
		assertTrue(mc().other instanceof Pay);
	}

	@Test
	public void luckyCatSpends500AndPaysItsWin() throws InterruptedException {
		open(1);
		GameShop shop = (GameShop) mc().screen;
		// Tab at x 440, lucky cat at (845, 440). The 500 is taken and the win added at once, so
		// the win is the balance above 4500. Its message shows only after about 1100 ms of frames.
		host.tap(440, 125);
		host.tap(845, 440);
		confirm();
		int won = NeedSaveData.getJinBi() - 4500;
		assertTrue(won == 300 || won == 500 || won == 1000 || won == 2500);
		assertFalse(shop.pen.msg.isShow());
		play(1100, 2);
		assertTrue(shop.pen.msg.getMsgInfo().contains(won + "水晶"));
	}

	@Test
	public void vipBarAndLevelFourthTabAndBack() {
		NeedSaveData.TECHE_GUANKA[6] = 10;
		NeedSaveData.TECHE_GUANKA[7] = 1;
		open(1);
		host.tap(650, 125);
		Bitmap b = host.draw();
		// 10 of the 20 yuan for level 2: a yellow bar 459 wide from x 180
		assertEquals(0xffffff00, b.getPixel(600, 300));
		assertNotEquals(0xffffff00, b.getPixel(700, 300));
		host.tap(858, 125);
		assertEquals(GameShop.JINENG, ((GameShop) mc().screen).state);
		host.draw();
		backButton();
		assertTrue(mc().screen instanceof GameMain);

		// Opened over the pet center (as the fusion's stone prompt does), back returns there.
		open(0);
		// otherFrom(10, 0) opens the shop, process 10, as an overlay on the pet center, so back
		// drops the overlay and leaves the pet center showing.
		mc().otherFrom(10, 0);
		backButton();
		assertNull(mc().other);
		assertTrue(mc().screen instanceof GameBag);
	}

	@Test
	public void firstEggIsEpicOfFirstTierAndShortAsksToBuy() throws InterruptedException {
		open(2);
		host.tap(300, 430);
		GameEgg egg = (GameEgg) mc().screen;
		// The first egg costs 500 and gives a quality-3 pet whose id ends in 00 or 01.
		host.tap(1000, 270);
		confirm();
		assertEquals(4500, NeedSaveData.getJinBi());
		assertEquals(1, SavePetData.getNum());
		assertEquals(3, SavePetData.getAll()[0].getQuality());
		assertTrue(SavePetData.getAll()[0].getPetId() % 100 <= 1);
		assertTrue(egg.isStart);
		// Up to 300 drawn rounds, the first covering 1600 ms, until the egg's result prompt shows
		// that pet.
		for (int i = 0; i < 300 && !egg.isTiShi; i++) {
			play(i == 0 ? 1600 : 0, 1);
		}
		assertTrue(egg.isTiShi);
		assertEquals(SavePetData.getAll()[0], egg.petData);
		// The highest draw falls to the last stage, which takes its one share.
		Maths.random = new Random() {
			@Override
			public int nextInt(int n) {
				return n - 1;
			}
		};
		// The weights total 100, and the top draw of 99 lies past every running sum (90, 95, 97,
		// 98, 99), hence index 5.
		assertEquals(5, egg.makeRandom(new int[] { 90, 5, 2, 1, 1, 1 }));
		// The shared generator is put back so later draws are random again.
		Maths.random = new Random();
		ok();
		assertFalse(egg.isTiShi);

		// 2000 crystals fall short of the price at (1000, 590); the shortage prompt leads to Pay,
		// and no pet is added.
		NeedSaveData.SHOP_NUM[0] = 2000;
		host.tap(1000, 590);
		host.tap(1000, 590);
		assertTrue(egg.msg.getMsgInfo().contains("水晶不足"));
		confirm();
		assertTrue(mc().other instanceof Pay);
		assertEquals(1, SavePetData.getNum());
	}

	@Test
	public void prizeWheelTakes500AndRaisesThePropItStopsOn() {
		open(2);
		// The wheel's entrance is tapped twice, and the spin at (640, 435) costs 500 crystals; 80
		// frames let the wheel stop.
		host.tap(980, 430);
		host.tap(980, 430);
		GameLao lao = (GameLao) mc().screen;
		host.tap(640, 435);
		confirm();
		assertEquals(4500, NeedSaveData.getJinBi());
		host.frames(80);
		int won = -1;
		// Exactly one prop count must now be above zero, and one of the wheel's ten slots must
		// show that prop with that count.
		for (int p = 0; p < PropData.propsNum.length; p++) {
			if (PropData.propsNum[p] > 0) {
				assertEquals(-1, won);
				won = p;
			}
		}
		boolean onWheel = false;
		for (int k = 0; k < 10; k++) {
			onWheel |= lao.itemIndex[k] == won && lao.itemNum[k] == PropData.propsNum[won];
		}
		assertTrue(onWheel);
	}

	/** 20 fights recorded: 战斗20 is done when the tasks open, claimed once (saved), 战斗50 refused. */
	@Test
	public void tasksDoneByTheRecordClaimOnceAndRefuseUnfinished() {
		// MOVE_CARD[1] holds the fight count. The first row's reward is one each of props 4 and 3,
		// and the claimed state survives a reload.
		NeedSaveData.MOVE_CARD[1] = 20;
		open(3);
		GameRenWu renWu = (GameRenWu) mc().screen;
		assertEquals("未领取奖励", renWu.isShan());
		host.tap(610, 276);
		host.frames(2);
		assertEquals(1, PropData.propsNum[4]);
		assertEquals(1, PropData.propsNum[3]);
		assertEquals("领取成功", renWu.msg.getMsgInfo());
		ok();
		restartSlot1();
		open(3);
		renWu = (GameRenWu) mc().screen;
		assertEquals("奖励已领取", renWu.isShan());
		host.tap(610, 276);
		assertEquals("任务奖励不能重复领取", renWu.msg.getMsgInfo());
		ok();
		// The second row is unfinished, so the prop count stays at 1.
		host.tap(770, 276);
		host.tap(770, 276);
		assertEquals("任务未完成不能领取", renWu.msg.getMsgInfo());
		assertEquals(1, PropData.propsNum[4]);
	}

	@Test
	public void stallBuysAPetOrAsksToBuyCrystalsOrCloses() {
		// 20000 crystals cover any price; the stall offers three pets and shows the refresh time
		// "29".
		NeedSaveData.SHOP_NUM[0] = 20000;
		open(4);
		GamePaiMai paiMai = (GamePaiMai) mc().screen;
		assertEquals(3, paiMai.petData.length);
		assertTrue(paiMai.money[0] > 0 && paiMai.money[2] > 0);
		assertEquals("29", paiMai.getRefFen());
		// After CLOSE_TIME the stall's prompt shows, and (276, 500) closes it.
		play(GamePaiMai.CLOSE_TIME, 1);
		assertTrue(paiMai.tishiFlag);
		host.tap(276, 500);
		assertFalse(paiMai.tishiFlag);
		// Confirmed twice before the save reports: one purchase.
		host.draw();
		// Two confirms arrive before any frame runs, yet only one purchase is made and charged.
		MotionEvent up = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 375, 527, 0);
		paiMai.keyDown(up);
		paiMai.keyDown(up);
		host.frames(2);
		assertEquals(20000 - paiMai.money[0], NeedSaveData.getJinBi());
		assertEquals(1, SavePetData.getNum());
		assertEquals(paiMai.petData[0].getPetId(), SavePetData.getAll()[0].getPetId());
		assertEquals("购买成功", paiMai.msg.getMsgInfo());
		ok();
		assertFalse(paiMai.isStop);

		NeedSaveData.SHOP_NUM[0] = 0;
		// With no crystals, the second pet's purchase ends in the shortage message. Cancel, and
		// the third pet's dialog closed at (1060, 130), leave the stall open and the pet store
		// unchanged.
		host.tap(641, 500);
		confirm();
		assertTrue(paiMai.msg.getMsgInfo().contains("水晶不足"));
		cancel();
		assertFalse(paiMai.isStop);
		host.tap(1006, 500);
		host.tap(1060, 130);
		assertFalse(paiMai.isStop);
		assertEquals(1, SavePetData.getNum());
	}

	@Test
	public void arenaChallengeCostsFatigueAndRefillCostsCrystals() {
		open(5);
		JJCChoose jjc = (JJCChoose) mc().screen;
		assertEquals("29", jjc.getRefFen());
		// The first tap selects tile 1; the second starts the fight for one fatigue.
		host.tap(690, 330);
		assertEquals(1, jjc.index);
		host.tap(690, 330);
		assertTrue(mc().screen instanceof JJCFight);
		assertEquals(3, mc().petAllId);
		assertEquals(29, NeedSaveData.getMove());

		// Back in the arena with fatigue 0, a tile offers the refill. Confirming restores 30 for
		// PropData.move crystals and sets MOVE_CARD[8] to 1, all kept after a reload.
		mc().process_set(18);
		NeedSaveData.MOVE_CARD[0] = 0;
		host.tap(515, 330);
		confirm();
		assertEquals(30, NeedSaveData.getMove());
		assertEquals(5000 - PropData.move, NeedSaveData.getJinBi());
		restartSlot1();
		assertEquals(30, NeedSaveData.getMove());
		assertEquals(1, NeedSaveData.MOVE_CARD[8]);
		assertEquals(5000 - PropData.move, NeedSaveData.getJinBi());
	}

	@Test
	public void arenaGroupPaysItsRewardOnce() {
		open(5);
		// After the first visit the vector holds the 36 opponents; marking 24 to 35 as beaten
		// completes a group.
		backButton();
		for (int i = 24; i < 36; i++) {
			JJCSavePetData.vector.elementAt(i).setJjcLose(1);
		}
		// Reopening pays the group's reward once, one prop 2 with a message; a later visit shows
		// nothing and pays nothing.
		open(5);
		assertEquals(1, PropData.propsNum[2]);
		assertTrue(((JJCChoose) mc().screen).msg.getMsgInfo().contains("容易"));
		ok();
		backButton();
		open(5);
		assertEquals(1, PropData.propsNum[2]);
		assertFalse(((JJCChoose) mc().screen).msg.isShow());
	}

	@Test
	public void payOrderIsAnsweredUnpaidAndCancelCloses() {
		open(7);
		Pay pay = (Pay) mc().other;
		// The first pay item, confirmed, fails. The failure appears in a toast once the main
		// looper runs, and no crystals or VIP amount are added.
		host.tap(230, 430);
		confirm();
		ShadowLooper.idleMainLooper();
		assertEquals("订购失败", ShadowToast.getTextOfLatestToast());
		assertEquals(5000, NeedSaveData.getJinBi());
		assertEquals(0, NeedSaveData.TECHE_GUANKA[6]);
		// The second item opens a dialog that cancel closes; back then removes Pay.
		host.tap(500, 430);
		assertTrue(pay.msg.isShow());
		cancel();
		assertFalse(pay.msg.isShow());
		backButton();
		assertNull(mc().other);
	}

	/**
	 * 萌兽图鉴: each tab lists its series' owned pets first; a tapped row shows its pet; a drag over the
	 * list moves the focus and scrolls to the last entry; a tab tapped from the list selects it.
	 */
	@Test
	public void collectionTabsRowsAndDragShowOwnedPets() {
		// Pets 3 and 7 land on the first tab, 105 and 110 on the second.
		SavePetData.addPetData(AddPetData.normalPetData(7, 2, 1));
		SavePetData.addPetData(AddPetData.normalPetData(105, 1, 1));
		SavePetData.addPetData(AddPetData.normalPetData(3, 1, 1));
		SavePetData.addPetData(AddPetData.normalPetData(110, 1, 1));
		open(6);
		GameCollect collect = (GameCollect) mc().other;
		// num counts owned entries, which are listed first in id order; entry 2 is an unowned one
		// with id 0.
		assertEquals(2, collect.num);
		assertEquals(3, collect.petData[0].getPetId());
		assertEquals(7, collect.petData[1].getPetId());
		assertEquals(2, collect.petData[1].getQuality());
		assertEquals(0, collect.petData[2].getPetId());
		host.tap(319, 65);
		assertEquals(1, collect.tap_X);
		assertEquals(2, collect.num);
		assertEquals(105, collect.petData[0].getPetId());
		assertEquals(110, collect.petData[1].getPetId());
		Object shown = collect.renWu;
		// A row tap selects that row and replaces the pet view shown.
		host.tap(434, 250);
		assertEquals(1, collect.tap_Y);
		assertEquals(1, collect.index);
		assertNotSame(shown, collect.renWu);
		// Five drags, each 328 px upward in 82 px steps, take the focus to entry 18 and the scroll
		// to 15.
		for (int i = 0; i < 5; i++) {
			host.touch(0, 434, 450);
			for (int k = 1; k <= 4; k++) {
				host.touch(2, 434, 450 - 82 * k);
			}
			host.touch(1, 434, 122);
		}
		assertEquals(18, collect.index);
		assertEquals(15, collect.keyLoop);
		host.draw();
		// Tab 4 resets row, scroll and owned count, since none of the added pets belongs to that
		// series.
		host.tap(913, 65);
		assertEquals(4, collect.tap_X);
		assertEquals(0, collect.tap_Y);
		assertEquals(0, collect.keyLoop);
		assertEquals(0, collect.num);
		backButton();
		assertNull(mc().other);
		assertTrue(mc().screen instanceof GameMain);
	}

	/** 技能: a tapped cell takes the focus; a drag up moves it down a row at a time and scrolls. */
	@Test
	public void skillCellTapAndDrag() {
		open(1);
		host.tap(857, 124);
		GameShop shop = (GameShop) mc().screen;
		assertEquals(GameShop.JINENG, shop.state);
		// (520, 285) takes cell 3 in row 2; a 246 px drag in 82 px steps then moves the focus down
		// three rows to 5 and scrolls by 2.
		host.tap(520, 285);
		assertEquals(1, shop.tap_Y);
		assertEquals(3, shop.jiNeng.indexX);
		assertEquals(2, shop.jiNeng.indexY);
		host.touch(0, 430, 435);
		for (int k = 1; k <= 3; k++) {
			host.touch(2, 430, 435 - 82 * k);
		}
		host.touch(1, 430, 189);
		assertEquals(5, shop.jiNeng.indexY);
		assertEquals(2, shop.jiNeng.keyLoop);
	}
}
