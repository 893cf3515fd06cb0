/*
 * Buys through the Pay overlay and checks the outcome. By default Purchase answers 401, so the
 * toast reports a failure and the crystals and card flags stay unchanged. With pay code 102 the
 * same purchase succeeds and adds 2500 to the starting 5000.
 */
package mobile.mm.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import mm.purchasesdk.Purchase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import garlaro.data.NeedSaveData;
import garlaro.main.GameHost;
import garlaro.main.GameRunner;
import garlaro.ui.Pay;

@RunWith(GameRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class MMpayTest {

	/** Buys the 2500-crystal card from the main screen's 充值 and confirms. */
	private static void buy(GameHost host) {
		host.tap(1060, 635);
		assertTrue(host.canvas().other instanceof Pay);
		host.tap(500, 430);
		host.tap(370, 525);
		host.frames(1);
		// Runs tasks still queued on the main looper, so the toast that follows the billing answer
		// is shown before it is read.
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void unpaidUnlessTheTestSetsIt() {
		GameHost host = new GameHost();
		host.newGame();
		buy(host);
		assertEquals("订购失败", ShadowToast.getTextOfLatestToast());
		assertEquals(5000, NeedSaveData.getJinBi());
		assertEquals(0, NeedSaveData.TECHE_GUANKA[7]);

		Purchase.setPayCode(102);
		try {
			host.tap(1220, 40);
			buy(host);
		} finally {
			// Put back in finally because the code is static and would otherwise carry over into
			// later tests.
			Purchase.setPayCode(401);
		}
		assertEquals("购买成功", ShadowToast.getTextOfLatestToast());
		assertEquals(7500, NeedSaveData.getJinBi());
		assertEquals(10, NeedSaveData.TECHE_GUANKA[6]);
		assertEquals(1, NeedSaveData.TECHE_GUANKA[7]);
	}
}
