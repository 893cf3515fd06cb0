/*
 * Drives the pet center through taps: its tabs and teach, the pet menu (view, skill-slot unlock,
 * aptitude reset, release, team entry), team building and fusion. Each test starts a new game
 * through GameHost, adds pets with SavePetData, opens the pet center and checks the screen's
 * fields, the pet store and the crystals left. Several reload slot 1 after a restart to show that
 * the change was written.
 */
package garlaro.gameUI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import garlaro.data.AddPetData;
import garlaro.data.NeedSaveData;
import garlaro.data.PetData;
import garlaro.data.PetExp;
import garlaro.data.PropData;
import garlaro.data.SavePetData;
import garlaro.fuse.FuseWu;
import garlaro.gameBagTeam.Bag_BaoBao;
import garlaro.main.GameHost;
import garlaro.main.GameRunner;
import garlaro.ui.Pay;

/** 宠物中心: 萌兽、融合、编队三页, 从主界面进入 */
@RunWith(GameRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class GameBagTest {
	private GameHost host = new GameHost();

	/** A new game holding pets of the given ids (level 5), then the pet center, teach tapped away. */
	private GameBag open(int... ids) {
		// Fresh game, pets added, pet center opened at (225, 525); the tap at (640, 600) dismisses
		// the teach shown on the first visit.
		host.newGame();
		for (int id : ids) {
			SavePetData.addPetData(AddPetData.normalPetData(id, 1, 5));
		}
		host.tap(225, 525);
		host.tap(640, 600);
		return (GameBag) host.canvas().screen;
	}

	private String msg(garlaro.utils.Message m) {
		// A hidden message gives null, so an assertion fails if the message never appeared.
		return m.isShow() ? m.getMsgInfo() : null;
	}

	@Test
	public void tabsPayAndTeachOnce() {
		host.newGame();
		host.tap(225, 525);
		// The teach shows on the first visit only; closing it sets isPassLookTeach.
		assertTrue(host.canvas().isTeach);
		host.tap(640, 600);
		assertFalse(host.canvas().isTeach);
		assertTrue(NeedSaveData.isPassLookTeach());
		GameBag bag = (GameBag) host.canvas().screen;
		// The tabs sit on y 124: x 370 is fusion and x 650 is team. Switching to team drops the
		// fusion view.
		host.tap(370, 124);
		assertEquals(GameBag.RONGHE, bag.state);
		host.tap(650, 124);
		assertTrue(bag.bianDui != null && bag.rongHe == null);
		// (370, 52) opens Pay over the bag. The first back closes Pay and keeps the same screen;
		// the second returns to the main screen, where reopening shows no teach.
		host.tap(370, 52);
		assertTrue(host.canvas().other instanceof Pay);
		host.tap(1220, 38);
		assertNull(host.canvas().other);
		assertTrue(host.canvas().screen == bag);
		host.tap(1220, 38);
		host.tap(225, 525);
		assertFalse(host.canvas().isTeach);
	}

	/** 查看, 解锁技能槽, 重置资质 (放弃结果): both costs survive a restart. */
	@Test
	public void viewUnlockAndResetAreSaved() {
		GameBag bag = open(8, 513);
		// A first tap on a cell selects it (index 1); a second tap on the same cell opens its
		// menu, whose item at (640, 211) is 查看.
		host.tap(770, 290);
		assertEquals(1, bag.baoBao.index);
		host.tap(770, 290);
		host.tap(640, 211);
		PetData pet = bag.baoBao.petDataSkill;
		assertTrue(bag.baoBao.isJiNeng && pet == SavePetData.getPetALL_OneIsChuZhan()[1]);
		assertFalse(pet.unlockSkill(2));
		// (937, 491), tapped twice, selects and then opens the locked second skill slot;
		// confirming unlocks slot 2 only.
		host.tap(937, 491);
		host.tap(937, 491);
		host.tap(375, 527);
		assertTrue(pet.unlockSkill(2) && !pet.unlockSkill(3));
		int pinZhi = pet.getPinZhi();
		// (330, 640) is the reset, confirmed. (860, 608) gives up the new result, so the aptitude
		// stays as it was while the cost is kept.
		host.tap(330, 640);
		host.tap(375, 527);
		assertTrue(bag.baoBao.addSucess);
		host.tap(860, 608);
		assertEquals(pinZhi, pet.getPinZhi());
		// Both prices come from PropData and are taken from the 5000 crystals of a new game.
		int left = 5000 - PropData.jiNengCang - PropData.chongZhiGuo;
		assertEquals(left, NeedSaveData.getJinBi());
		host.restart();
		host.tap(640, 360);
		host.tap(600, 270);
		host.frames(2);
		assertEquals(left, NeedSaveData.getJinBi());
		assertEquals(1, SavePetData.getPetALL_OneIsChuZhan()[1].getUnlockSkill());
	}

	/** Short of crystals the reset offers the buy prompt, which opens Pay. */
	@Test
	public void resetShortOfCrystalsOffersPay() {
		GameBag bag = open(8);
		// One crystal short of the reset price; message event 40 is the buy prompt.
		NeedSaveData.SHOP_NUM[0] = PropData.chongZhiGuo - 1;
		host.tap(610, 290);
		host.tap(640, 211);
		host.tap(330, 640);
		assertEquals(40, bag.baoBao.msg.getMsgEvent());
		host.tap(375, 527);
		assertTrue(host.canvas().other instanceof Pay);
	}

	/** 放生: a team pet is refused, another leaves the store; 编队 opens the team tab's prompt; drag scrolls. */
	@Test
	public void releaseTeamEntryAndScroll() {
		host.newGame();
		// The first pet added will hold the team's first slot, which release refuses.
		NeedSaveData.SHOP_NUM[4] = 1;
		GameBag bag = open(1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14);
		// Cell 0 is selected when the page opens, so one tap opens its menu; (640, 481) is 放生.
		// After the refusal is acknowledged, the second pet is released and confirmed.
		host.tap(610, 290);
		host.tap(640, 481);
		assertEquals("出战萌兽不可以放生", msg(bag.baoBao.msg));
		host.tap(640, 527);
		host.tap(770, 290);
		host.tap(770, 290);
		host.tap(640, 481);
		host.tap(375, 527);
		assertEquals(13, SavePetData.getNum());
		assertNull(SavePetData.getOneByPetAllId(2));
		host.tap(640, 527);
		// A 300 px drag upward in two moves; the scroll offset settles at -155.
		host.touch(0, 770, 600);
		host.touch(2, 770, 400);
		host.touch(2, 770, 300);
		host.touch(1, 770, 300);
		assertEquals(-155, bag.baoBao.petMoveUp);
		// Two taps open a cell's menu; its 编队 item at (640, 346) switches to the team tab with its
		// prompt open.
		host.tap(610, 290);
		host.tap(610, 290);
		host.tap(640, 346);
		assertEquals(GameBag.JICUN, bag.state);
		assertTrue(bag.bianDui.isTiShi);
	}

	/** 编队 from the second pet's menu: the first slot takes that pet. */
	@Test
	public void teamEntryPlacesThePetChosen() {
		GameBag bag = open(1, 2);
		PetData second = SavePetData.getPetALL_OneIsChuZhan()[1];
		host.tap(770, 290);
		host.tap(770, 290);
		host.tap(640, 346);
		assertTrue(bag.bianDui.isTiShi);
		// (775, 211) is the prompt's first team slot; only that slot is filled.
		host.tap(775, 211);
		assertEquals(second.getPetAllId(), NeedSaveData.SHOP_NUM[4]);
		assertEquals(1, NeedSaveData.choosePetNum());
	}

	/** 编队: three pets in, one out, the fourth refused, then the team cleared. */
	@Test
	public void teamUpToThreeAndClear() {
		GameBag bag = open(1, 2, 3, 4);
		host.tap(650, 124);
		// (610, 290) and the loop's cells at x 770, 930 and 1090, each selected then tapped, offer
		// four pets, so the fourth is refused.
		host.tap(610, 290);
		for (int x = 770; x < 1100; x += 160) {
			host.tap(x, 290);
			host.tap(x, 290);
		}
		assertEquals("参战萌兽最多为3个", msg(bag.bianDui.msg));
		assertEquals(3, NeedSaveData.choosePetNum());
		host.tap(640, 527);
		// Tapping a team member's cell again takes it out.
		host.tap(770, 290);
		host.tap(770, 290);
		assertEquals(2, NeedSaveData.choosePetNum());
		// Back on the pet tab, 编队 from a pet's menu opens the team tab. There (640, 615) clears,
		// and confirming empties all three slots.
		host.tap(210, 124);
		host.tap(610, 290);
		host.tap(640, 346);
		host.tap(640, 615);
		host.tap(375, 527);
		assertEquals(0, NeedSaveData.choosePetNum());
	}

	private void fuseFrames(FuseWu fuse) {
		// Fusion blocks keys while it animates. This runs up to 400 frames, each drawn, until keys
		// are back and the fusion is marked done.
		for (int k = 0; k < 400 && (fuse.isCanNotKey || !fuse.isRongHeed); k++) {
			host.frames(1);
			host.draw();
		}
	}

	/** Fusing the team's third pet with its first: the new pet takes the first's place, no gap left. */
	@Test
	public void fusedTeamPetsLeaveTheTeamInOrder() {
		GameBag bag = open(1, 2, 3);
		PetData[] all = SavePetData.getAll();
		// The team order is pets 0, 2, 1; the fusion screen takes pet 1 into its slot 0 and pet 0
		// into its slot 1.
		NeedSaveData.SHOP_NUM[4] = all[0].getPetAllId();
		NeedSaveData.SHOP_NUM[5] = all[2].getPetAllId();
		NeedSaveData.SHOP_NUM[6] = all[1].getPetAllId();
		PropData.propsNum[4] = 1;
		host.tap(370, 124);
		host.tap(300, 370);
		host.tap(930, 290);
		host.tap(930, 290);
		host.tap(960, 370);
		host.tap(610, 290);
		assertTrue(bag.rongHe.petData[0] == all[1] && bag.rongHe.petData[1] == all[0]);
		// (636, 360) starts the fusion, confirmed. Afterwards the team keeps pet 2 in front, the
		// new pet follows, and the last slot is cleared to -1.
		host.tap(636, 360);
		host.tap(375, 527);
		assertEquals(all[2].getPetAllId(), NeedSaveData.SHOP_NUM[4]);
		assertEquals(bag.rongHe.fuseWu.temp.getPetAllId(), NeedSaveData.SHOP_NUM[5]);
		assertEquals(-1, NeedSaveData.SHOP_NUM[6]);
	}

	/** 融合: 8 + 513 gives pet 16; crystals and one stone taken; reroll; a new fusion. */
	@Test
	public void fuseRerollAndStartAgain() throws Exception {
		GameBag bag = open(8, 513);
		host.tap(370, 124);
		host.tap(300, 370);
		// Starting with only one pet placed shows the two-pet message.
		host.tap(610, 290);
		host.tap(636, 360);
		assertEquals("两只萌兽才能进行融合", msg(bag.rongHe.fuseWu.msg));
		host.tap(640, 527);
		// The second slot's list holds one pet and leaves out the one already placed.
		host.tap(960, 370);
		assertEquals(1, bag.rongHe.cangKu.petData.length);
		assertFalse(bag.rongHe.cangKu.petData[0] == bag.rongHe.petData[0]);
		host.tap(610, 290);
		FuseWu fuse = bag.rongHe.fuseWu;
		host.tap(636, 360);
		// With no stone, event 31 offers the shop; confirming opens it over the bag at its second
		// row.
		assertEquals(31, fuse.msg.getMsgEvent());
		host.tap(375, 527);
		assertTrue(host.canvas().other instanceof GameShop);
		assertEquals(1, host.canvas().indexY);
		host.tap(1220, 38);
		PropData.propsNum[4] = 1;
		host.tap(636, 360);
		// The three outcome odds shown in the dialog add up to 100 percent.
		int[] odds = fuse.getGaiLv();
		assertEquals(100, odds[0] + odds[1] + odds[2]);
		host.tap(375, 527);
		fuseFrames(fuse);
		// The fusion took 250 crystals and the stone, and used up both parents, leaving one pet.
		assertEquals(5000 - 250, NeedSaveData.getJinBi());
		assertEquals(0, PropData.propsNum[4]);
		assertEquals(1, SavePetData.getNum());
		PetData made = SavePetData.getAll()[0];
		assertEquals(16, made.getPetId());
		// The expected level: the exp of levels 1 to 4 is summed (what a level-5 pet has), 70
		// percent of it is kept, and levels are climbed from 1 while the remainder covers the next
		// level's need.
		int exp = 0;
		for (int i = 0; i < 4; i++) {
			exp += PetExp.levelExp()[i];
		}
		exp = exp * 70 / 100;
		int level = 1;
		while (exp >= PetExp.levelExp()[level - 1]) {
			exp -= PetExp.levelExp()[level++ - 1];
		}
		assertEquals(level, made.getLevel());
		// (1020, 635) rerolls for PropData.niZhuang crystals; (360, 635) then starts a new fusion
		// and empties the slots.
		host.tap(1020, 635);
		host.tap(375, 527);
		fuseFrames(fuse);
		assertEquals(5000 - 250 - PropData.niZhuang, NeedSaveData.getJinBi());
		host.tap(360, 635);
		assertFalse(fuse.isRongHeed);
		assertTrue(fuse.isNull());
	}
}
