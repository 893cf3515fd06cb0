/*
 * Drives the start menu and the main screen: a new game with the second character, continuing a
 * saved slot, deleting a slot, and each main-screen button. slot1 opens the menu and slot 1
 * whether it holds a save or not. The continue and delete tests restart the host to show that
 * their changes were stored.
 */
package garlaro.gameUI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import garlaro.data.NeedSaveData;
import garlaro.data.UIData;
import garlaro.gameJJC.JJCChoose;
import garlaro.main.GameHost;
import garlaro.main.GameRunner;
import garlaro.main.MainCanvas;
import garlaro.ui.Pay;
import garlaro.ui.Voluation;
import garlaro.utils.Father;

@RunWith(GameRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class GameMainTest {
	private GameHost host = new GameHost();

	/** host.newGame() taps the first character once: that confirms it only while it is the one selected. */
	@Before
	public void firstCharacter() {
		NeedSaveData.SHOP_NUM[9] = 0;
	}

	/** Menu, then slot 1 (loaded or empty). */
	private void slot1() {
		host.tap(640, 360);
		host.frames(2);
		host.tap(600, 270);
		host.frames(2);
	}

	@Test
	public void newGameWithTheChosenCharacter() {
		slot1();
		// The second character's cell, selected then confirmed, starts the game with its name and
		// icon, 5000 crystals and 30 fatigue.
		host.tap(900, 270);
		host.tap(900, 270);
		host.frames(2);
		assertTrue(host.canvas().screen instanceof GameMain);
		assertEquals("可爱多", MainCanvas.gameName[0]);
		assertEquals("/touxiang/rtx2.png", UIData.getPlayerIcon());
		assertEquals(5000, NeedSaveData.getJinBi());
		assertEquals(30, NeedSaveData.getMove());
	}

	@Test
	public void continueReadsTheSavedSlot() {
		host.newGame();
		// An arena challenge spends one fatigue and is saved. After the restart, fatigue and
		// portrait are set to other values in memory, and loading the slot replaces them with the
		// saved 29 and 0.
		host.tap(505, 635);
		host.tap(515, 320);
		host.tap(640, 527);
		assertTrue(host.canvas().screen instanceof JJCChoose);
		host.restart();
		NeedSaveData.MOVE_CARD[0] = 0;
		NeedSaveData.SHOP_NUM[9] = 5;
		slot1();
		assertTrue(host.canvas().screen instanceof GameMain);
		assertEquals("龙炎", MainCanvas.gameName[0]);
		assertEquals(0, NeedSaveData.getPlayerTou());
		assertEquals(29, NeedSaveData.getMove());
	}

	@Test
	public void deleteEmptiesTheSlot() {
		host.newGame();
		// Back from the main screen to the start menu, then on to the slot list.
		host.back();
		host.tap(640, 360);
		host.frames(2);
		Voluation voluation = (Voluation) host.canvas().screen;
		// (1100, 250) is slot 1's delete. Tried again on the now empty slot it reports that there
		// is no save, and the slot stays empty after a restart.
		host.tap(1100, 250);
		assertEquals("是否确认删除此存档", voluation.msg.getMsgInfo());
		host.tap(375, 527);
		assertEquals("无存档", MainCanvas.gameName[0]);
		host.tap(1100, 250);
		assertEquals("该档无存档", voluation.msg.getMsgInfo());
		host.restart();
		assertEquals("无存档", MainCanvas.gameName[0]);
	}

	@Test
	public void eachButtonOpensItsScreenAndComesBack() {
		host.newGame();
		// Buttons sit four to a row, 280 px apart, with rows 110 px apart; each opens the process
		// number listed, and the back loop below stops once process is 9, the main screen.
		int[] process = { 11, 10, 13, 12, 14, 18 };
		for (int i = 0; i < 6; i++) {
			host.tap(225 + i % 4 * 280, 525 + i / 4 * 110);
			assertEquals(process[i], host.canvas().process);
			// the first visit to the pet center shows its teach, which the first tap closes
			for (int k = 0; k < 2 && host.canvas().process != 9; k++) {
				host.tap(1220, 40);
			}
			assertTrue(host.canvas().screen instanceof GameMain);
		}
		Father main = host.canvas().screen;
		// (1065, 635) opens Pay as an overlay on the same main screen object; (785, 635) opens the
		// collection the same way.
		host.tap(1065, 635);
		assertTrue(host.canvas().other instanceof Pay);
		host.tap(1220, 40);
		assertSame(main, host.canvas().screen);
		assertEquals(null, host.canvas().other);
		host.tap(785, 635);
		assertTrue(host.canvas().other instanceof GameCollect);
		assertSame(main, host.canvas().screen);
	}
}
