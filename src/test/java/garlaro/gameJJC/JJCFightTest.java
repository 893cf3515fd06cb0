/*
 * Plays arena fights end to end and checks the type-advantage rule. The fight helper starts a game
 * with one team pet, fills the opponent list, enters the arena, starts a fight and runs frames
 * until the result message shows. The tests then tap through the result and check the loss marks,
 * fatigue and match count, some of them after a restart.
 */
package garlaro.gameJJC;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import garlaro.data.AddPetData;
import garlaro.data.JJCSavePetData;
import garlaro.data.NeedSaveData;
import garlaro.data.PetData;
import garlaro.data.SavePetData;
import garlaro.main.GameHost;
import garlaro.main.GameRunner;
import garlaro.main.MainCanvas;

@RunWith(GameRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class JJCFightTest {
	private GameHost host = new GameHost();

	/** host.newGame() taps the first character once: that confirms it only while it is the one selected. */
	@Before
	public void firstCharacter() {
		NeedSaveData.SHOP_NUM[9] = 0;
	}

	/** A new game with one team pet, 36 arena opponents of level 20; the fight against tile 0 played out. */
	private JJCFight fight(int quality, int level) {
		host.newGame();
		PetData pet = AddPetData.normalPetData(1, quality, level);
		SavePetData.addPetData(pet);
		// The new pet becomes the first team slot, SHOP_NUM[4], so the fight has a pet to send.
		NeedSaveData.SHOP_NUM[4] = pet.getPetAllId();
		JJCSavePetData.jjc = true;
		MainCanvas.JJCTIME = System.currentTimeMillis();
		// The vector is emptied first so that exactly these 36 level-20 opponents are used.
		JJCSavePetData.vector.removeAllElements();
		for (int i = 0; i < 36; i++) {
			JJCSavePetData.addPetData(AddPetData.normalPetData(200, 1, 20));
		}
		// Arena button on the main screen, then tile 0; process 19 is the fight screen.
		host.tap(505, 635);
		host.tap(515, 320);
		assertEquals(19, host.canvas().process);
		JJCFight fight = (JJCFight) host.canvas().screen;
		// Runs up to 1000 frames and stops as soon as the result message shows. The draw that
		// follows lays out the message's buttons, so the next tap hits them.
		for (int i = 0; i < 1000 && !fight.msg.isShow(); i++) {
			host.frames(1);
		}
		host.draw();
		return fight;
	}

	@Test
	public void strongerTeamWinsAndMarksTheOpponents() {
		// Quality 3 at level 90 against level-20, quality-1 opponents.
		JJCFight fight = fight(3, 90);
		assertEquals("挑战胜利", fight.msg.getMsgInfo());
		host.tap(640, 527);
		assertEquals(18, host.canvas().process);
		// A new game starts at 30 fatigue, and the challenge took one.
		assertEquals(29, NeedSaveData.getMove());
		host.tap(515, 320);
		// Tapping the same tile again is refused now that it is beaten.
		assertEquals("该宝宝已挑战胜利", ((JJCChoose) host.canvas().screen).msg.getMsgInfo());
		host.restart();
		host.tap(640, 360);
		host.tap(600, 270);
		host.frames(2);
		// Only the first three opponents are marked lost, and the marks survive a restart and a
		// reload of slot 1.
		for (int i = 0; i < 36; i++) {
			assertEquals(i < 3 ? 1 : 0, JJCSavePetData.vector.elementAt(i).getJjcLose());
		}
		assertEquals(1, NeedSaveData.getMatch());
	}

	@Test
	public void weakerTeamLosesAndMarksNone() {
		// Quality 1 at level 1 loses; the match still counts, and no opponent is marked.
		JJCFight fight = fight(1, 1);
		assertEquals("挑战失败", fight.msg.getMsgInfo());
		host.tap(640, 527);
		assertEquals(18, host.canvas().process);
		for (int i = 0; i < 3; i++) {
			assertEquals(0, JJCSavePetData.vector.elementAt(i).getJjcLose());
		}
		assertEquals(1, NeedSaveData.getMatch());
	}

	/** 土克水: the same pet hits harder as 土 on 水 than the other way, which hits as on its own series. */
	@Test
	public void tuBeatsShui() {
		PetData tu = AddPetData.normalPetData(0, 1, 30);
		PetData shui = AddPetData.normalPetData(0, 1, 30);
		// setGeTi copies tu's individual values, so the two pets differ only in series, 0 against
		// 2.
		shui.setGeTi(tu);
		shui.setSeriesNum(2);
		assertTrue(JJCFight.keZhi(0, 2));
		assertTrue(!JJCFight.keZhi(2, 0));
		// With int arguments, the three-argument assertEquals compares as doubles with a tolerance
		// of 1, leaving room for integer rounding of the 3/2 bonus. The reverse direction must
		// match the same-series damage.
		assertEquals(JJCFight.shangHai(tu, tu) * 3 / 2, JJCFight.shangHai(tu, shui), 1);
		assertEquals(JJCFight.shangHai(tu, tu), JJCFight.shangHai(shui, tu));
	}
}
