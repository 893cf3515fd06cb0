/*
 * Checks that the activity's music player follows its lifecycle: started after setup, paused and
 * resumed with the activity, and stopped once it is destroyed, even after 400 frames of play.
 */
package garlaro.main;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;

@RunWith(GameRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class MainActivityTest {

	@Test
	public void musicFollowsTheActivity() {
		ShadowMediaPlayer[] music = new ShadowMediaPlayer[1];
		// Keeps the shadow of the last player created, so music[0] holds the game's track once
		// GameHost has set up.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> music[0] = shadow);
		GameHost host = new GameHost();
		assertEquals(State.STARTED, music[0].getState());
		host.controller.pause();
		assertEquals(State.PAUSED, music[0].getState());
		host.controller.resume();
		assertEquals(State.STARTED, music[0].getState());
		host.frames(400);
		host.controller.pause().stop().destroy();
		assertEquals(State.STOPPED, music[0].getState());
	}
}
