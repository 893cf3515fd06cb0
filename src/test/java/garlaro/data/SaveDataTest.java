/*
 * Checks that a save slot round-trips. Values in every saved area are set and written through
 * MainCanvas.saveData, wiped from the static fields, then read back after a restart and reopening
 * slot 1. The pets helper turns each pet store into one string, so the stores can be compared
 * before and after.
 */
package garlaro.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import garlaro.gameUI.GameMain;
import garlaro.main.GameHost;
import garlaro.main.GameRunner;
import garlaro.main.MainCanvas;

@RunWith(GameRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class SaveDataTest {

	/**
	 * Joins the fields each pet must keep across a save (id, level, quality, aptitude, second
	 * skill, stats, unique id, arena loss mark), comma-separated with one pet per semicolon, so
	 * two lists compare with a single assertEquals.
	 */
	private static String pets(PetData[] all) {
		StringBuilder s = new StringBuilder();
		for (PetData p : all) {
			s.append(p.getPetId()).append(',').append(p.getLevel()).append(',').append(p.getQuality()).append(',')
					.append(p.getPinZhi()).append(',').append(p.getSkill_2()).append(',').append(p.getZooidATK())
					.append(',').append(p.getMaxEndHP()).append(',').append(p.getPetAllId()).append(',')
					.append(p.getJjcLose()).append(';');
		}
		return s.toString();
	}

	/** Slot 1 written with all four parts and the shared file, wiped in memory, restarted and opened again. */
	@Test
	public void slotComesBackAfterRestart() {
		GameHost host = new GameHost();
		host.newGame();
		PetData pet = AddPetData.normalPetData(305, 3, 20);
		SavePetData.addPetData(pet);
		// The values set here cover the crystals and team slot in SHOP_NUM, a prop count, the
		// arena flag, opponents and stall, both timers, MOVE_CARD and TECHE_GUANKA entries, and
		// the music setting.
		NeedSaveData.SHOP_NUM[0] = 1234;
		NeedSaveData.SHOP_NUM[4] = pet.getPetAllId();
		PropData.propsNum[2] = 7;
		JJCSavePetData.jjc = true;
		JJCSavePetData.addPetData(AddPetData.normalPetData(102, 1, 5));
		JJCSavePetData.vector.elementAt(0).setJjcLose(1);
		JJCSavePetData.addPaiMai(AddPetData.normalPetData(410, 2, 8));
		MainCanvas.JJCTIME = 111;
		MainCanvas.PMTIME = 222;
		NeedSaveData.MOVE_CARD[0] = 12;
		NeedSaveData.MOVE_CARD[13] = 4;
		NeedSaveData.TECHE_GUANKA[7] = 2;
		MainCanvas.isHaveMusic = 1;
		// The slot's name and time are captured before saving because the wipe below overwrites
		// them, and they must come back from storage.
		String name = MainCanvas.gameName[0], time = MainCanvas.gameTime[0];
		String mine = pets(SavePetData.getAll()), jjc = pets(JJCSavePetData.getAll()),
				paiMai = pets(JJCSavePetData.vectorPaiMai.toArray(new PetData[0]));
		// All four areas are handed to saveData before start, and after one frame the test
		// requires sendType to be 1.
		MainCanvas.saveData.saveShopData(0, 0, 0);
		MainCanvas.saveData.savePetData(0, 0, 0);
		MainCanvas.saveData.saveMOVE_CARD(0, 0, 0);
		MainCanvas.saveData.saveTECHE_GUANKA(0, 0, 0);
		MainCanvas.saveData.start();
		host.frames(1);
		assertEquals(1, MainCanvas.saveData.sendType);

		// Every value set above is reset in memory, with the slot's name and time set to the
		// empty-slot text, so only a reload can bring them back.
		NeedSaveData.SHOP_NUM[0] = NeedSaveData.SHOP_NUM[4] = PropData.propsNum[2] = 0;
		NeedSaveData.MOVE_CARD[0] = NeedSaveData.MOVE_CARD[13] = NeedSaveData.TECHE_GUANKA[7] = 0;
		SavePetData.pets.clear();
		JJCSavePetData.vector.clear();
		JJCSavePetData.vectorPaiMai.clear();
		JJCSavePetData.jjc = false;
		MainCanvas.JJCTIME = MainCanvas.PMTIME = 0;
		MainCanvas.gameName[0] = "无存档";
		MainCanvas.gameTime[0] = "null";
		MainCanvas.isHaveMusic = 0;
		// The restart alone brings back the slot list and the music setting; the rest is checked
		// only after slot 1 is opened below.
		host.restart();
		assertEquals(name, MainCanvas.gameName[0]);
		assertEquals(time, MainCanvas.gameTime[0]);
		assertEquals(1, MainCanvas.isHaveMusic);

		// Menu at (640, 360), then slot 1 at (600, 270); three frames let the load finish and
		// GameMain appear.
		host.tap(640, 360);
		host.tap(600, 270);
		host.frames(3);
		assertTrue(host.canvas().screen instanceof GameMain);
		// The getters are checked against the raw entries set above: 1234 in SHOP_NUM[0], 12 in
		// MOVE_CARD[0] and 4 in MOVE_CARD[13].
		assertEquals(1234, NeedSaveData.getJinBi());
		assertEquals(pet.getPetAllId(), NeedSaveData.SHOP_NUM[4]);
		assertEquals(7, PropData.propsNum[2]);
		assertEquals(12, NeedSaveData.getMove());
		assertEquals(4, NeedSaveData.getFuseNum());
		assertEquals(2, NeedSaveData.TECHE_GUANKA[7]);
		assertEquals(mine, pets(SavePetData.getAll()));
		assertEquals(jjc, pets(JJCSavePetData.getAll()));
		assertEquals(paiMai, pets(JJCSavePetData.vectorPaiMai.toArray(new PetData[0])));
		assertTrue(JJCSavePetData.jjc);
		assertEquals(111, MainCanvas.JJCTIME);
		assertEquals(222, MainCanvas.PMTIME);
	}
}
