/*
 * Checks pet stat generation against the pet center's own figures, and the spread of new aptitude
 * values for each quality. The first test drives a started game into the pet center to reach its
 * Bag_BaoBao. The second works on PetData alone.
 */
package garlaro.data;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import garlaro.gameBagTeam.Bag_BaoBao;
import garlaro.gameUI.GameBag;
import garlaro.main.GameHost;
import garlaro.main.GameRunner;

@RunWith(GameRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class PetDataTest {

	/** makeAll gives the stats that the pet center's getOld spells out, for every quality. */
	@Test
	public void statsFollowThePetCentersFormula() {
		GameHost host = new GameHost();
		host.newGame();
		// Opens the pet center from the main screen, the same button the other tests tap at (225,
		// 525).
		host.tap(225, 525);
		Bag_BaoBao baoBao = ((GameBag) host.canvas().screen).baoBao;
		for (int q = 1; q <= 3; q++) {
			// Pets 208, 209 and 210 with qualities 1 to 3 and levels 13, 26 and 39. shengChengGeTi
			// rolls their individual values before getOld reads the pet from petDataSkill.
			PetData pet = AddPetData.normalPetData(207 + q, q, 13 * q);
			pet.shengChengGeTi();
			baoBao.petDataSkill = pet;
			baoBao.getOld();
			assertEquals(baoBao.HP_old, pet.getMaxEndHP());
			assertEquals(baoBao.ATK_old, pet.getMaxEndATK());
			assertEquals(baoBao.DEF_old, pet.getMaxEndDEF());
			assertEquals(baoBao.SP_old, pet.getMaxEndSPEED());
		}
	}

	/** A new aptitude stays within its quality's cap 60 / 120 / 255 and reaches it. */
	@Test
	public void aptitudeCapsByQuality() {
		int[] cap = { 60, 120, 255 };
		for (int q = 1; q <= 3; q++) {
			PetData pet = new PetData(0, q, 1);
			int min = Integer.MAX_VALUE, max = -1;
			// Aptitude is drawn at random, so 5000 draws are taken to see both the lowest value 0
			// and the quality's cap.
			for (int i = 0; i < 5000; i++) {
				int p = pet.addPinZhi();
				min = Math.min(min, p);
				max = Math.max(max, p);
			}
			assertEquals(0, min);
			assertEquals(cap[q - 1], max);
		}
	}
}
