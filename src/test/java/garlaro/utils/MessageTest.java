/*
 * Taps the Message dialog's buttons at design coordinates and checks isShow and whether the
 * activity finishes. Back on the main menu opens the quit dialog; the left button at x 370
 * finishes the activity, while the right at 900 only closes the dialog.
 */
package garlaro.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import garlaro.main.GameHost;
import garlaro.main.GameRunner;
import garlaro.ui.MainMenu;
import garlaro.ui.Voluation;

@RunWith(GameRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class MessageTest {

	/** Type 2 (the menu's quit dialog): a tap off the buttons keeps it, 取消 closes it, 确认 leaves. */
	@Test
	public void confirmCancelDialog() {
		GameHost host = new GameHost();
		Message msg = ((MainMenu) host.canvas().screen).msg;
		host.back();
		host.tap(640, 300);
		host.tap(620, 525);
		assertTrue(msg.isShow());
		host.tap(900, 525);
		assertFalse(msg.isShow());
		assertFalse(host.controller.get().isFinishing());
		host.back();
		host.tap(370, 525);
		assertTrue(host.controller.get().isFinishing());
	}

	/** Type 1 (an empty slot's delete): one centred button; where 取消 would be does nothing. */
	@Test
	public void oneButtonDialog() {
		GameHost host = new GameHost();
		host.tap(640, 360);
		host.tap(1100, 250);
		Message msg = ((Voluation) host.canvas().screen).msg;
		assertTrue(msg.isShow());
		// Taps where the two-button dialog puts its buttons; both must leave the one-button dialog
		// open.
		host.tap(920, 525);
		host.tap(370, 525);
		assertTrue(msg.isShow());
		host.tap(640, 525);
		assertFalse(msg.isShow());
	}
}
